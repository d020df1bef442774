/*
 * Walks a configuration bundle depth-first and hands each leaf value to handleEntry together with
 * the bundle that holds it. Nested bundles recurse. Arrays under three fixed keys have every
 * bundle element walked, while other arrays are narrowed to one element chosen by the subclass's
 * pickIndex.
 */
package com.honeywell.oemconfig.settings;

import android.os.Bundle;
import android.os.Parcelable;

import timber.log.Timber;

abstract class BundleDispatcher implements ConfigEntryHandler {

    public void dispatch(String key, Bundle bundle)
    {
        for (String subKey : bundle.keySet()) {
            Object primary = bundle.get(subKey);
            if (primary instanceof Bundle) {
                Bundle subBundle = (Bundle) primary;
                dispatch(subKey, subBundle);
            } else if (primary instanceof Parcelable[]) {
                Parcelable[] entries = (Parcelable[])primary;
                // For these keys every element is visited in order.
                if (subKey.equals("Supplicant") || (subKey.equals("configuration_snippets")) || (subKey.equals("multiple_file_download_config"))) {
                    for (int i = 0; i < entries.length; ++i) {
                        if (! (entries[i] instanceof Bundle)) {
                            Timber.tag("HOEMConfig").e("Skipping unknown parceable: key=%s", subKey);
                            continue;
                        }
                        Bundle subBundle = (Bundle) entries[i];
                        dispatch(subKey, subBundle);
                    }
                } else {
                    // pickIndex must return -1 or an index below entries.length; any other value
                    // makes the access below throw.
                    int idx = pickIndex(entries);
                    // No element picked: the array is skipped and the remaining keys of this bundle
                    // are still dispatched.
                    if (-1 == idx)
                        continue;

                    if (! (entries[idx] instanceof Bundle)) {
                        Timber.d("Skipping unknown parceable: key=%s", subKey);
                    } else {
                        Bundle subBundle = (Bundle) entries[idx];
                        dispatch(subKey, subBundle);
                    }
                }
            } else {
                // The containing bundle is passed, so handlers look the value up by key
                // themselves.
                handleEntry(subKey, bundle);
            }
        }
    }

}
