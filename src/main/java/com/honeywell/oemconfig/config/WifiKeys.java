/*
 * Defines file paths and Wi-Fi configuration key names as constants chosen at class load. Paths
 * are built from the external storage directory or fixed roots. Each key name depends on the SDK
 * level, with a different name on newer releases, so callers read the right key for the running
 * platform.
 */
package com.honeywell.oemconfig.config;

import android.os.Build;
import android.os.Environment;

import java.io.File;

public class WifiKeys {

    /**
     * Read once when the class loads. Every path built from it below uses that one value.
     */
    public static final String storageRoot = Environment.getExternalStorageDirectory().getPath();
    /**
     * Fixed paths to two Wi-Fi .ini files under /data/misc/wifi.
     */
    private static final String tiwlanIniFile = "/data/misc/wifi" + File.separator + "tiwlan.ini";
    private static final String wcnssIniFile = "/data/misc/wifi" + File.separator + "WCNSS_qcom_cfg.ini";
    /**
     * Builds the same string as generatedDirectory: storageRoot plus honeywell/ezconfig/generated.
     */
    private static final String externalGeneratedDirectory = storageRoot + File.separator + "honeywell" + File.separator + "ezconfig" + File.separator + "generated";
    /**
     * The same generated subpath under the fixed /storage/IPSM root instead of external storage.
     */
    private static final String ipsmGeneratedDirectory = "/storage/IPSM" + File.separator + "honeywell" + File.separator + "ezconfig" + File.separator + "generated";
    public static final String generatedDirectory = storageRoot + File.separator + "honeywell" + File.separator + "ezconfig" + File.separator + "generated";
    /**
     * Two files in generatedDirectory that differ only in extension, .xml and .rml.
     */
    private static final String deviceConfigTempFile = generatedDirectory + File.separator + "DeviceConfig.xml";
    private static final String deviceConfigFile = generatedDirectory + File.separator + "DeviceConfig.rml";

    /**
     * Three persist directories share the honeywell/persist subpath under different roots:
     * /mnt/ipsm, external storage and /storage/IPSM.
     */
    private static final String multiUserPath = "/mnt/ipsm" + File.separatorChar + "honeywell" + File.separatorChar + "persist";
    private static final String defaultPersistPath = storageRoot + File.separatorChar + "honeywell" + File.separatorChar + "persist";
    private static final String persistPath26 = "/storage/IPSM" + File.separatorChar + "honeywell" + File.separatorChar + "persist";

    /**
     * The first number in the text is 400 on API 26 (O) and above and 500 below, so on O and later
     * it reads "400 = Short".
     */
    private static final String longPressTimeoutValue = String.format("Timeout for considering a press to be a long press in milliseconds, %d = Short, 1000 = Medium, 1500 = Long.", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 400 : 500);
    /**
     * The string "0".
     */
    private static final String zeroValue = String.valueOf(0);

    /**
     * The test is strictly greater than Q (API 29). API 30 and above get the lowercase names, and
     * API 29 and below get the legacy names; on API 29, bandKey is "wifi_frequency_band". All
     * sixteen key constants below use the same test.
     */
    public static final String bandKey = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? "frequency_band" : "wifi_frequency_band";
    public static final String ccxKey = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? "enable_ccx" : "EseEnabled";
    public static final String roamScanPeriodKey = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? "roam_scan_period" : "gRoamScanPeriod";
    public static final String ftKey = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? "enable_ft" : "FTEnable";
    public static final String dot11ModeKey = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? "dot11_mode" : "gDot11Mode";
    public static final String powerSaveKey = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? "enable_power_save" : "PowerSaveEnable";
    public static final String p2pKey = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? "enable_p2p" : "gP2PEnabled";
    public static final String wifiPreferKey = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? "enable_wifi_prefer" : "force_wifi_pref";
    public static final String operatingChannelsKey = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? "operating_channel_list" : "gOperatingChannelList";
    public static final String roamRssiThresholdKey = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? "roam_rssi_threshold" : "gNeighborLookupThreshold";
    public static final String roamRssiDiffKey = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? "roam_rssi_diff" : "RoamRssiDiff";
    public static final String enable11kKey = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? "enable_11k" : "802.11k_enable";
    public static final String band5gPreferKey = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? "enable_5g_band_prefer" : "enable_5g_band_pref";
    public static final String roamScanHiRssiDeltaKey = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? "roam_scan_hirssi_delta" : "gRoamScanHiRssiDelta";
    public static final String roamScanHiRssiDelayKey = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? "roam_scan_hirssi_delay" : "gRoamScanHiRssiDelay";
    public static final String roamScanHiRssiMaxCountKey = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? "roam_scan_hirssi_max_count" : "gRoamScanHiRssiMaxCount";
}
