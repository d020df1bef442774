/*
 * Routes three display keys to StatusHolder setters after parsing them from strings, and passes
 * other keys to BaseConfigHandler. A parse or setter failure is logged, and the remaining keys are
 * still dispatched.
 */
package com.honeywell.oemconfig.settings;

import android.os.Bundle;
import android.os.Parcelable;

import com.honeywell.oemconfig.config.StatusHolder;

import timber.log.Timber;

public class DisplayConfigHandler extends BaseConfigHandler {

    @Override
    public int pickIndex(Parcelable[] entries) {
        return -1;
    }
    @Override
    public void handleEntry(String key, Bundle info) {
        String value = String.valueOf(info.get(key));
        if (! value.isEmpty()) {

            if(key.equals("display_adaptive_brightness") && info.containsKey("display_adaptive_brightness")){

                try {
                    // getString returns null for a value stored as a boolean, and that parses to
                    // false.
                    final boolean isBrightnessAdaptive = Boolean.parseBoolean(info.getString("display_adaptive_brightness"));
                    Timber.tag("HOEMConfig").i("Setting adaptive brightness to: %s", isBrightnessAdaptive);
                    StatusHolder.setFlagValue(isBrightnessAdaptive);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Failure setting adaptive brightness");
                }
            } else if(key.equals("display_screen_timeout") && info.containsKey("display_screen_timeout")){

                try {
                    // Integers must arrive as strings: getString returns null for an int value and
                    // parseInt then throws, as it does for text such as 30s, so the setting is
                    // skipped.
                    final int screenTimeout = Integer.parseInt(info.getString("display_screen_timeout"));
                    Timber.tag("HOEMConfig").i("Setting screen timeout to: %s", screenTimeout);
                    StatusHolder.setFirstLevel(screenTimeout);

                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Failure setting screen timeout");
                }
            } else if (key.equals("display_brightness_level") && info.containsKey("display_brightness_level")) {
                try {
                    // Same parsing rule as the timeout; the number is passed on without a range
                    // check.
                    final int brighntessLevel = Integer.parseInt(info.getString("display_brightness_level"));
                    Timber.tag("HOEMConfig").i("Setting brightness level to: %s", brighntessLevel);
                    StatusHolder.setSignalLevel(brighntessLevel);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Failure setting brightness level");
                }
            }
            else {
                super.handleEntry(key, info);
            }
        }
    }
}
