/*
 * Handles app keys of a dispatched bundle: the app list and the direct-connect flag go to
 * StateHolder, and every other key falls to BaseConfigHandler, which stores it in the shared map.
 */
package com.honeywell.oemconfig.settings;

import android.os.Bundle;
import android.os.Parcelable;

import com.honeywell.oemconfig.config.StateHolder;

import timber.log.Timber;

public class AppConfigHandler extends BaseConfigHandler {

    /**
     * Returning -1 makes BundleDispatcher skip every array outside its three fixed keys.
     */
    @Override
    public int pickIndex(Parcelable[] entries) {
        return -1;
    }
    @Override
    public void handleEntry(String key, Bundle info) {
        // String.valueOf turns a missing value into the text null, so only an actual empty string
        // is skipped.
        String value = String.valueOf(info.get(key));
        if (! value.isEmpty()) {

            if(key.equals("app_blackwhite_list") && info.containsKey("app_blackwhite_list")){
                try {
                    final String whiteList = info.getString("app_blackwhite_list");
                    StateHolder.setAppBlackWhiteList(whiteList);
                    Timber.tag("HOEMConfig").i("setAppBlackWhiteList(whiteList): %s", whiteList);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Failure setting setAppBlackWhiteList(whiteList)");
                }
            } else if (key.equals("agent_connect_direct") && info.containsKey("agent_connect_direct")) {

                try {
                    // parseBoolean gives true only for true in any letter case; null or other text
                    // gives false.
                    final boolean isDirect = Boolean.parseBoolean(info.getString("agent_connect_direct"));
                    StateHolder.setRadioMode(isDirect);
                    Timber.tag("HOEMConfig").i("Setting CONFIG_AGENT_CONNECT_DIRECT to: %s", isDirect);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Failure setting CONFIG_AGENT_CONNECT_DIRECT");
                }
            }
            else {
                super.handleEntry(key, info);
            }
        }
    }
}
