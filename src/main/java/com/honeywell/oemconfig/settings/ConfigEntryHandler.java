/*
 * Callbacks that BundleDispatcher uses for leaf values and array picks.
 */
package com.honeywell.oemconfig.settings;

import android.os.Bundle;
import android.os.Parcelable;

public interface ConfigEntryHandler {
    void handleEntry(String key, Bundle bundle);
    int pickIndex(Parcelable[] entries);
}
