/*
 * Handles dcs_selected_profile and passes other keys to BaseConfigHandler; pickIndex returning 0
 * walks the first element of each array outside the dispatcher's fixed keys.
 */
package com.honeywell.oemconfig.settings;

import android.os.Bundle;
import android.os.Parcelable;

public class DcsConfigHandler extends BaseConfigHandler {

    @Override
    public int pickIndex(Parcelable[] entries) {
        return 0;
    }
    @Override
    public void handleEntry(String key, Bundle info) {
        String value = String.valueOf(info.get(key));
        if (! value.isEmpty()) {

            if (key.equals("dcs_selected_profile") && info.containsKey("dcs_selected_profile")) {
               // The value is read but not passed to super, so this key never reaches
               // sharedValues.
               final String selectedProfile = info.getString("dcs_selected_profile");
            }
            else {
                super.handleEntry(key, info);
            }
        }
    }
}
