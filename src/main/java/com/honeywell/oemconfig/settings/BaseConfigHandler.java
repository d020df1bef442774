/*
 * Default handler for dispatched leaf values: strings and booleans are written as text into the
 * static sharedValues map, with a few keys treated first. A snippet key is parsed by a lazily
 * created XmlConfigMerger and not stored, and listed secret keys are encrypted before storing.
 * Subclasses pass unhandled keys through super, so those values land in the same map.
 */
package com.honeywell.oemconfig.settings;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import com.honeywell.oemconfig.PrefsStore;
import com.honeywell.oemconfig.config.AppUtils;
import com.honeywell.oemconfig.config.XmlConfigMerger;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class BaseConfigHandler extends BundleDispatcher {

    private PrefsStore host;
    private Context context;

    // collected configuration values, keyed by setting name
    public static Map<String, String> sharedValues = new HashMap<>();

    /**
     * Returning -1 makes BundleDispatcher skip arrays outside its fixed keys.
     */
    @Override
    public int pickIndex(Parcelable[] entries) {
        return -1;
    }
    /**
     * Must run before dispatch whenever the bundle may hold secret keys or the alert key, since
     * those branches use context and host.
     */
    public void attach(PrefsStore activity) {
        this.host = activity;
        this.context = activity.getContext();
    }

    @Override
    public void handleEntry(String key, Bundle info) {
        Object value = info.get(key);

        // A null value becomes the text null and passes this check, then matches neither type
        // branch and is ignored.
        if (! String.valueOf(value).isEmpty()) {
            if (value instanceof String) {


                // Key matches here and below ignore case, unlike the exact matches in the
                // subclasses.
                if (key.equalsIgnoreCase("snippet")) {
                    String snippetName = (String)value;
                    if (snippet == null)
                        snippet = new XmlConfigMerger();
                    snippet.parse(snippetName);
                    return;
                } else if (key.equalsIgnoreCase("ezconfig_userpwd")
                        || key.equalsIgnoreCase("provisioning_pwd")
                        || key.equalsIgnoreCase("ScreenLock")
                        || key.equalsIgnoreCase("SavedScreenLockPassword")
                        || key.equalsIgnoreCase("PSK")
                        || key.equalsIgnoreCase("Password")
                        || key.equalsIgnoreCase("VPNPassword")
                        || key.equalsIgnoreCase("hupgrader_downgrade_password")) {
                    // secrets are stored encrypted
                    value = AppUtils.encryptData(String.valueOf(value), context);
                    if(value == null){
                        Timber.tag("GenericConfigHandler").e("%s is null", key);
                        // A failed encryption stores an empty string, not the plain text.
                        value = "";
                    }
                } else if(key.equalsIgnoreCase("UEMConnect_AlertEnable")){
                    Timber.tag("HOEMConfig").i("Setting CONFIG_SHOW_ALERT_BOX %s", value);
                    // The value is still stored in the map afterwards; Boolean.valueOf gives true
                    // only for true in any letter case.
                    host.setShowAlertEnabled(Boolean.valueOf((String) value));
                }

                // on Android 10 association mode 7 is stored as 6, and mode 6 is not stored
                if((Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) && key.equalsIgnoreCase("Assoc Mode")){
                    Timber.tag("HOEMConfig").i("Setting WIFI_PROFILE_AMODE: %s", value);
                    final String amValue = (String) value;
                    if(amValue.equals("7") ){
                        sharedValues.put(key,"6");
                        return;
                    }else if(amValue.equals("6")){
                        return;
                    }
                }

                // A key dispatched twice keeps only the later value.
                sharedValues.put(key,(String) value);
            } else if (value instanceof Boolean) {
                sharedValues.put(key,String.valueOf(value));
            } else {
                // Integers and other types are not stored.
                return;
            }
        }
    }

    /**
     * Created on the first snippet key and reused for later ones on the same handler instance.
     */
    private XmlConfigMerger snippet;
}
