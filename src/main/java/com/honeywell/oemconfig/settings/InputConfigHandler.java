/*
 * Routes five key-remap, LED and touch keys to NetworkSettings setters and passes every other key
 * to BaseConfigHandler. Each key has its own try, so a failure is logged and dispatch goes on.
 * Strings are forwarded unchanged, and a value not stored as a string arrives as null, because
 * getString returns null for other types.
 */
package com.honeywell.oemconfig.settings;

import android.os.Bundle;
import android.os.Parcelable;

import com.honeywell.oemconfig.config.NetworkSettings;

import timber.log.Timber;

public class InputConfigHandler extends BaseConfigHandler {

    @Override
    public int pickIndex(Parcelable[] entries) {
        return -1;
    }
    @Override
    public void handleEntry(String key, Bundle info) {
        String value = String.valueOf(info.get(key));
        // Only an empty string is skipped; a null value becomes the text null and still reaches a
        // branch or super.
        if (! value.isEmpty()) {

            if (key.equals("keyremap_configuration") && info.containsKey("keyremap_configuration")) {
                try {
                    final String keyRemapConfig = info.getString("keyremap_configuration");
                    Timber.tag("HOEMConfig").i("Setting CONFIG_KEYREMAP to: %s", keyRemapConfig);
                    NetworkSettings.setUserName(keyRemapConfig);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Failure Setting CONFIG_KEYREMAP");
                }
            } else if (key.equals("keyremap_clear_all") && info.containsKey("keyremap_clear_all")) {
                try {
                    // parseBoolean gives true only for true in any letter case; text such as yes
                    // or 1 gives false.
                    final boolean clearallRemap = Boolean.parseBoolean(info.getString("keyremap_clear_all"));
                    Timber.tag("HOEMConfig").i("Setting CONFIG_CLEAR_ALL_KEYREMAP to: %s", clearallRemap);
                    NetworkSettings.setEnabledFlag(clearallRemap);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Failure Setting CONFIG_CLEAR_ALL_KEYREMAP");
                }
            } else if (key.equals("keyremap_wake_up") && info.containsKey("keyremap_wake_up")) {
                try {
                    // The wake-up, LED and touch values are forwarded without validation,
                    // including null.
                    final String wakeupValue = info.getString("keyremap_wake_up");
                    Timber.tag("HOEMConfig").i("Setting CONFIG_KEY_WAKEUP to: %s", wakeupValue);
                    NetworkSettings.setAuthKey(wakeupValue);

                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Setting CONFIG_KEY_WAKEUP to:");
                }
            }else if (key.equals("led_configuration") && info.containsKey("led_configuration")) {
                try {
                    final String batteryLed = info.getString("led_configuration");
                    Timber.tag("HOEMConfig").i("Setting CONFIG_BATTERY_LED to: %s", batteryLed);
                    NetworkSettings.setServerName(batteryLed);

                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Setting CONFIG_BATTERY_LED to:");
                }
            }else if (key.equals("touch_configuration") && info.containsKey("touch_configuration")) {
                try {
                    final String touchMode = info.getString("touch_configuration");
                    Timber.tag("HOEMConfig").i("Setting CONFIG_TOUCH_PANEL_MODE to: %s", touchMode);
                    NetworkSettings.setBackupName(touchMode);

                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Setting CONFIG_TOUCH_PANEL_MODE to:");
                }
            }
            else {
                super.handleEntry(key, info);
            }
        }
    }
}
