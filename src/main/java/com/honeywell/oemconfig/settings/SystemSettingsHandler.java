/*
 * Reads date/time, NTP, doze-mode, logger and SDK-named keys from a Bundle, one key per
 * handleEntry call. Each value is parsed as a String or boolean and passed to a static
 * WifiSettings setter. Keys it does not match go to BaseConfigHandler's handleEntry, so this class
 * handles its keys ahead of its parent. Every branch logs the value before setting it and turns
 * any exception into a warning, and pickIndex gives -1 for every array.
 */
package com.honeywell.oemconfig.settings;

import android.os.Bundle;
import android.os.Parcelable;

import com.honeywell.oemconfig.config.WifiSettings;

import timber.log.Timber;

public class SystemSettingsHandler extends BaseConfigHandler {

    @Override
    public void handleEntry(String key, Bundle bundle) {
        // A missing or null value becomes the text "null" and passes; only a value whose text is
        // empty stops here, and then neither these branches nor the parent see the key.
        String string = String.valueOf(bundle.get(key));
        if (!string.isEmpty()) {
            // A listed key absent from the bundle fails its containsKey test and falls through
            // every branch to the final else, so the parent handler receives it.
            if (key.equals("system_date_time_auto")
                    && bundle.containsKey("system_date_time_auto")) {
                // Set to: CONFIG_DATE_TIME_AUTO
                try {
                    // parseBoolean yields true only for "true" in any letter case; "1", "yes",
                    // null or a non-String value (getString then returns null) all give false.
                    Boolean auto = Boolean.parseBoolean(bundle.getString("system_date_time_auto"));
                    // Logging first means the info line appears even when the setter then throws;
                    // the catch below adds the warning.
                    Timber.tag("HOEMConfig").i("Setting CONFIG_DATE_TIME_AUTO: %s", auto);
                    WifiSettings.setRoamFlag(auto);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Failure Setting CONFIG_DATE_TIME_AUTO");
                }
            } else if (key.equals("system_date_time_format")
                    && bundle.containsKey("system_date_time_format")) {
                // Set to: CONFIG_SYSTEM_DATE_TIME_FORMAT
                try {
                    String dtformat = bundle.getString("system_date_time_format");
                    Timber.tag("HOEMConfig").i("Setting CONFIG_SYSTEM_DATE_TIME_FORMAT to: %s", dtformat);
                    WifiSettings.setRegionCode(dtformat);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Setting CONFIG_SYSTEM_DATE_TIME_FORMAT to:");
                }
            } else if (key.equals("system_date_time")
                    && bundle.containsKey("system_date_time")) {
                // This branch and the two after it pass the string on unparsed, so null from a
                // non-String value reaches the setter as null.
                try {
                    String dataTime = bundle.getString("system_date_time");
                    Timber.tag("HOEMConfig").i("Setting dataTime to: %s", dataTime);
                    WifiSettings.setBandValue(dataTime);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Failure Setting setDateTime to: ");
                }
            } else if (key.equals("system_time_zone")
                    && bundle.containsKey("system_time_zone")) {
                try {
                    String timezone = bundle.getString("system_time_zone");
                    Timber.tag("HOEMConfig").i("Setting timezone to: %s", timezone);
                    WifiSettings.setSsidValue(timezone);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Failure Setting timezone to: ");
                }
            } else if (key.equals("system_ntpserver")
                    && bundle.containsKey("system_ntpserver")) {
                try {
                    String ntpServer = bundle.getString("system_ntpserver");
                    Timber.tag("HOEMConfig").i("Setting ntpServer to: %s", ntpServer);
                    WifiSettings.setPassphraseValue(ntpServer);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Failure Setting ntpServer to: ");
                }
            } else if (key.equals("system_ntpenable")
                    && bundle.containsKey("system_ntpenable")) {
                // Set to: CONFIG_SYSTEM_DATE_TIME_NTPSERVER_ENABLE
                try {
                    // The same boolean rule holds for the NTP, doze and logger flags: any text
                    // other than "true" sets false.
                    Boolean ntpEnable = Boolean.parseBoolean(bundle.getString("system_ntpenable"));
                    Timber.tag("HOEMConfig").i("Setting CONFIG_SYSTEM_DATE_TIME_NTPSERVER_ENABLE enable to: %s", ntpEnable);
                    WifiSettings.setDfsFlag(ntpEnable);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Failure Setting ntpServer to: ");
                }
            } else if (key.equals("doze_mode_enable")
                    && bundle.containsKey("doze_mode_enable")) {
                // Set to: CONFIG_OTHER_SETTINGS_DOZE_MODE_ENABLE
                try {
                    Boolean doze = Boolean.parseBoolean(bundle.getString("doze_mode_enable"));
                    Timber.tag("HOEMConfig").i("Setting CONFIG_OTHER_SETTINGS_DOZE_MODE_ENABLE to: %s", doze);
                    WifiSettings.setWmmFlag(doze);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Failure Setting CONFIG_OTHER_SETTINGS_DOZE_MODE_ENABLE");
                }
            } else if (key.equals("honeywell_settings_hxlogger")
                    && bundle.containsKey("honeywell_settings_hxlogger")) {
                // Set to: CONFIG_HXLOGGER
                try {
                    Boolean isHxLogger = Boolean.parseBoolean(bundle.getString("honeywell_settings_hxlogger"));
                    Timber.tag("HOEMConfig").i("Setting CONFIG_HXLOGGER to: %s", isHxLogger);
                    WifiSettings.setFastTransitionFlag(isHxLogger);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Setting CONFIG_HXLOGGER to:");
                }
            } else if (key.equals("os_sdk")
                    && bundle.containsKey("os_sdk")) {
                try {
                    // The value is passed on as one raw string; nothing here splits or checks its
                    // content.
                    String nonacsNames = bundle.getString("os_sdk");
                    Timber.tag("HOEMConfig").i("Setting pkgNames to: %s", nonacsNames);
                    WifiSettings.setDataRate(nonacsNames);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Setting pkgNames to:");
                }
            }
            else
                //To handle parent settings if not handled here
                super.handleEntry(key, bundle);
        }
    }

    @Override
    public int pickIndex(Parcelable[] xs) {
        // Returns -1 for every input, null or empty included, since the argument is never read.
        return -1;
    }
}
