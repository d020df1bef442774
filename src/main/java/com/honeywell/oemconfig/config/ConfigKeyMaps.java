/*
 * Builds a set of lookup tables once, when the class is first initialised: four maps that turn
 * configuration names into other key strings, two lists of scanner and DPR parameter names, and a
 * persist directory path under external storage. Every table is a public static field. One static
 * initializer fills all of them, so the tables are complete before any code can read them through
 * this class, and every caller in the process shares the same instances. The maps are plain
 * HashMaps and the lists are raw ArrayLists. All lookups are exact and case-sensitive string
 * matches. No setting value is read or applied here; only names and a path are supplied.
 */
package com.honeywell.oemconfig.config;

import android.os.Environment;

import com.honeywell.oemconfig.settings.UpdateConfigHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no instance state and is used only through its static fields. The JVM runs its static
 * initializer once, on first access, under the class-initialization lock. A thread that reads
 * settingKeyMap or any other table through this class therefore sees it fully populated. It can
 * never see a half-built map from the static block.
 */
public class ConfigKeyMaps {
    /**
     * Environment.getExternalStorageDirectory() is called once, during class initialization, so
     * the root is fixed for the life of the process. This field must stay above persistDirectory:
     * Java rejects a static initializer that reads a static field by simple name before its
     * declaration. Moving it below would stop compilation rather than produce a wrong path.
     */
    public static final String storageRoot = Environment.getExternalStorageDirectory().getPath();
    /**
     * Joins the root with three fixed segments and ends with a separator. Callers can therefore
     * append a file name directly, without adding one. For example, a root of /storage/emulated/0
     * with "/" as File.separator gives /storage/emulated/0/honeywell/persist/. The value is
     * computed at class initialization and never recomputed.
     */
    public static final String persistDirectory = storageRoot + File.separator + "honeywell" + File.separator + "persist" + File.separator;

    /**
     * Keyed by the names accepted for general settings, with values that are the key strings each
     * name is translated to. Matching uses String.equals, so case and spaces count. "Password" and
     * "password" are separate entries, as are "CA Certificate" and "CA certificate". get returns
     * null for any name never put below.
     */
    public static Map<String, String> settingKeyMap;
    /**
     * Holds three entries, each of which returns its own key with "ezconfig_" in front; "userpwd",
     * for example, gives "ezconfig_userpwd". It is a separate table from settingKeyMap, so these
     * three names return null when looked up there.
     */
    public static Map<String, String> ezconfigKeyMap;
    /**
     * The names here overlap with settingKeyMap, so the result depends on which table is queried.
     * "Enable" gives "agent_enable" from this map but "Enable" unchanged from settingKeyMap. Code
     * that picks the wrong map gets a valid-looking but different key.
     */
    public static Map<String, String> agentKeyMap;
    /**
     * Holds two lowercase keys. Because lookups are case-sensitive, "port" here gives
     * "webinterface_port_number", while "Port" in settingKeyMap gives "apn_port". Neither string
     * is a key in the other map.
     */
    public static Map<String, String> webInterfaceKeyMap;
    /**
     * Declared as a raw List, so elements come back as Object and callers must cast them to
     * String. The ArrayList keeps insertion order and allows duplicates, and contains is a linear
     * equals-based scan.
     */
    public static List scannerParamNames;
    /**
     * A raw List like scannerParamNames, holding DPR parameter names in insertion order. Its
     * entries are separate from the scanner list: a name found in one list is not found in the
     * other unless it is added to both.
     */
    public static List dprParamNames;

    static {
        String tempDirectory = File.separator + "temp" + File.separator;
        // Each map is created here, before its first put. Until then the static fields hold null,
        // so moving any put above these four lines would throw NullPointerException during class
        // initialization. That failure would surface as ExceptionInInitializerError on first use
        // of the class.
        settingKeyMap = new HashMap<>();
        ezconfigKeyMap = new HashMap<>();
        agentKeyMap = new HashMap<>();
        webInterfaceKeyMap = new HashMap<>();
        // settingKeyMap entries begin here. Some rename the name, as "screen_brightness" does,
        // which gives "display_brightness_level"; many give back the same string. The order of the
        // puts does not matter for lookups. The one exception is a key put twice: HashMap keeps
        // only the last value, and the earlier value is silently replaced.
        settingKeyMap.put("screen_brightness", "display_brightness_level");
        settingKeyMap.put("screen_brightness_mode", "display_adaptive_brightness");
        settingKeyMap.put("screen_off_timeout", "display_screen_timeout");
        settingKeyMap.put("wifi_sleep_policy", "wifi_sleep_policy");
        // This key is the string held in a WifiKeys constant rather than a literal. Whatever that
        // constant contains is the name that must be looked up. If its value ever equalled another
        // key in this block, the later of the two puts would overwrite the earlier one.
        settingKeyMap.put(WifiKeys.bandKey, "wifi_frequency_band");
        settingKeyMap.put(WifiKeys.ccxKey, "wifi_eseEnabled");
        settingKeyMap.put(WifiKeys.ftKey, "wifi_ftenable");
        // A literal key sits among constant-based ones. Mixing the two styles is fine, because the
        // map compares only the resulting strings; where a key came from makes no difference.
        settingKeyMap.put("DataStallRecovery", "wifi_datastallrecovery");
        settingKeyMap.put(WifiKeys.dot11ModeKey, "wifi_gdot11mode");
        settingKeyMap.put(WifiKeys.powerSaveKey, "wifi_powersave");
        settingKeyMap.put(WifiKeys.p2pKey, "wifi_gp2penabled");
        // Keys containing spaces are stored exactly as written. No trimming or case folding
        // happens, so a lookup of "wmm configuration" or " WMM Configuration" returns null.
        settingKeyMap.put("WMM Configuration", "wifi_wmm_configuration");
        settingKeyMap.put("Beacon Loss", "wifi_beacon_loss");
        settingKeyMap.put(WifiKeys.wifiPreferKey, "wifi_force_wifi_pref");
        settingKeyMap.put("gOperatingChannelListEnabled", "wifi_operating_channellist_enable");
        settingKeyMap.put(WifiKeys.operatingChannelsKey, "wifi_operating_channellist");
        settingKeyMap.put(WifiKeys.roamRssiThresholdKey, "roaming_rssi_threshold");
        settingKeyMap.put(WifiKeys.roamRssiDiffKey, "roam_rssi_diff");
        settingKeyMap.put("gRoamIntraBand", "roam_intra_band");
        settingKeyMap.put("ResetRoamingParameters", "reset_roaming_param");
        settingKeyMap.put("hon_net_hostname", "dhcp_hostname");
        // This run of APN entries uses short, generic names. Most of them get an "apn_" value:
        // get("Port") returns "apn_port" and get("Proxy") returns "apn_proxy". These are different
        // entries from "Proxy port" and "Proxy hostname" further down, which give "port" and
        // "hostname".
        settingKeyMap.put("Preferred APN", "apn_selected_profile");
        settingKeyMap.put("NAME", "apn_name");
        settingKeyMap.put("APN", "apn_provider");
        settingKeyMap.put("Proxy", "apn_proxy");
        settingKeyMap.put("Port", "apn_port");
        settingKeyMap.put("Username", "apn_uname");
        // "APN Password" is a separate key from "Password" and from "password" further down. Each
        // one returns its own value, so the exact spelling of the incoming name decides which is
        // chosen.
        settingKeyMap.put("APN Password", "apn_pwd");
        settingKeyMap.put("Server", "apn_server");
        settingKeyMap.put("MCC", "apn_mcc");
        settingKeyMap.put("MNC", "apn_mnc");
        settingKeyMap.put("MMSC", "apn_mmsc_url");
        settingKeyMap.put("MMS Proxy", "apn_mms_proxy");
        settingKeyMap.put("MMS Port", "apn_mms_port");
        settingKeyMap.put("Authentication Type", "apn_authtype");
        // Unlike the APN lines above, these four return values without the "apn_" prefix.
        // get("Type") gives "type" and get("Roaming Protocol") gives "roaming_protocol".
        settingKeyMap.put("Type", "type");
        settingKeyMap.put("Protocol", "protocol");
        settingKeyMap.put("Roaming Protocol", "roaming_protocol");
        settingKeyMap.put("Bearer", "bearer");
        settingKeyMap.put("MVNO_Type", "mvno_type");
        settingKeyMap.put("MVNO Match data", "mvno_data");
        settingKeyMap.put("AppWhiteBlackList", "app_blackwhite_list");
        // Date and time names are renamed into a "system_" family; "auto_time", for example, gives
        // "system_date_time_auto". "auto_time_zone" further down is a different key and returns
        // itself unchanged.
        settingKeyMap.put("auto_time", "system_date_time_auto");
        settingKeyMap.put("time_12_24", "system_date_time_format");
        settingKeyMap.put("SetDateTime", "system_date_time");
        settingKeyMap.put("SelectTimeZone", "system_time_zone");
        settingKeyMap.put("ntp_server", "system_ntpserver");
        settingKeyMap.put("Show NTP server option", "system_ntpenable");
        // The key and value are the same string here. The entry still matters, because without it
        // get("Type of NTP Server") would return null instead of the name.
        settingKeyMap.put("Type of NTP Server", "Type of NTP Server");
        settingKeyMap.put("KeyRemap", "keyremap_configuration");
        settingKeyMap.put("ClearAllKeyRemap", "keyremap_clear_all");
        settingKeyMap.put("KeyWakeUp", "keyremap_wake_up");
        settingKeyMap.put("battery_led_setting", "led_configuration");
        settingKeyMap.put("HXLogger", "honeywell_settings_hxlogger");
        settingKeyMap.put("touch_panel_mode", "touch_configuration");
        settingKeyMap.put("DozeModeEnable", "doze_mode_enable");
        settingKeyMap.put("EthernetEnable", "ethernet_enable");
        settingKeyMap.put("EthernetStatic", "ethernet_static");
        // The Ethernet static names are mapped to short values. "EthernetStaticIP" gives
        // "static_ip" and "EthernetStaticDns1" gives "dns1"; none of these values carries an
        // "ethernet_" prefix.
        settingKeyMap.put("EthernetStaticIP", "static_ip");
        settingKeyMap.put("NetworkPrefixLength", "nw_prefix_length");
        settingKeyMap.put("EthernetStaticGateway", "gateway");
        settingKeyMap.put("EthernetStaticDns1", "dns1");
        settingKeyMap.put("EthernetStaticDns2", "dns2");
        // The global proxy names return the plain values "hostname", "proxy_type", "port",
        // "bypass_proxy" and "proxy_url". They are distinct from the "AP Proxy ..." keys further
        // down, which return themselves unchanged.
        settingKeyMap.put("Proxy hostname", "hostname");
        settingKeyMap.put("Proxy type", "proxy_type");
        settingKeyMap.put("Proxy port", "port");
        settingKeyMap.put("Bypass Proxy for", "bypass_proxy");
        settingKeyMap.put("Proxy url","proxy_url");
        settingKeyMap.put("Authorized applications", "os_sdk");
        // The value is read from UpdateConfigHandler.allowDowngradeKey at class initialization.
        // This lookup therefore returns whatever string that constant holds, rather than a literal
        // written here.
        settingKeyMap.put("enable_downgrade_with_enterprise_reset", UpdateConfigHandler.allowDowngradeKey);
        settingKeyMap.put("Provision mode", "provisioning_mode");
        settingKeyMap.put("Provision password", "provisioning_pwd");
        settingKeyMap.put("Provision whitelist", "provisioning_whitelist");
        // The key is matched exactly as written, "LocaleContry", so an incoming name must use this
        // same spelling to be found. The value is the lowercase "localecontry".
        settingKeyMap.put("LocaleContry", "localecontry");
        settingKeyMap.put("LocaleLanguage", "localelanguage");
        settingKeyMap.put("default_input_method","default_input_method");
        settingKeyMap.put("show_ime_with_hard_keyboard","show_ime_with_hard_keyboard");
        settingKeyMap.put("AutoinstallEnable", "autoinstall_enabled");
        settingKeyMap.put("Restrict Factory Reset in Boot Menu", "reset_factoryreset");
        settingKeyMap.put("EnableBluetoothWhiteList", "bluetooth_whitelist_enable");
        settingKeyMap.put("AddBluetoothWhiteList", "add_bluetooth_whitelist");
        settingKeyMap.put("ClearBluetoothWhiteList", "clear_bluetooth_whitelist");
        settingKeyMap.put("captive_portal_https_url","captive_portal_https_url");
        // "WlanCountryCode" gives "wlan_country_code_desc" and "ClearWlanCountryCode" gives
        // "clear_wlan_country_code". Their values do not share a common pattern, so each must be
        // copied exactly rather than derived from the key.
        settingKeyMap.put("WlanCountryCode", "wlan_country_code_desc");
        settingKeyMap.put("ClearWlanCountryCode", "clear_wlan_country_code");
        settingKeyMap.put("BT FTP Profile", "BT FTP Profile");
        // The quick-settings and restriction names below all return themselves unchanged. The map
        // only recognises them here, and a name missing from this run returns null.
        settingKeyMap.put("restrict_quick_settings_wifi", "restrict_quick_settings_wifi");
        settingKeyMap.put("restrict_quick_settings_bt", "restrict_quick_settings_bt");
        settingKeyMap.put("restrict_quick_settings_airplane_mode", "restrict_quick_settings_airplane_mode");
        settingKeyMap.put("restrict_quick_settings_battery", "restrict_quick_settings_battery");
        settingKeyMap.put("restrict_quick_settings_cast", "restrict_quick_settings_cast");
        settingKeyMap.put("restrict_quick_settings_do_not_disturb", "restrict_quick_settings_do_not_disturb");
        settingKeyMap.put("restrict_quick_settings_flash_light", "restrict_quick_settings_flash_light");
        settingKeyMap.put("restrict_quick_settings_cell", "restrict_quick_settings_cell");
        settingKeyMap.put("restrict_quick_settings_location", "restrict_quick_settings_location");
        settingKeyMap.put("restrict_quick_settings_multiuser", "restrict_quick_settings_multiuser");
        settingKeyMap.put("restrict_quick_settings_settings", "restrict_quick_settings_settings");
        settingKeyMap.put("restrict_quick_settings_rotation", "restrict_quick_settings_rotation");
        settingKeyMap.put("restrict_roamingData", "restrict_roamingData");
        settingKeyMap.put("restrict_netWorkLocationProvider", "restrict_netWorkLocationProvider");
        settingKeyMap.put("restrict_hotspot", "restrict_hotspot");
        settingKeyMap.put("restrict_android_beam", "restrict_android_beam");
        settingKeyMap.put("restrict_bluetooth_profile", "restrict_bluetooth_profile");
        settingKeyMap.put("restrict_cacert_notification", "restrict_cacert_notification");
        settingKeyMap.put("restrict_notification_led", "restrict_notification_led");
        settingKeyMap.put("restrict_system_notifications", "restrict_system_notifications");
        settingKeyMap.put("EnableEmergencyAlerts", "EnableEmergencyAlerts");
        settingKeyMap.put("EnableAmberAlerts", "EnableAmberAlerts");
        settingKeyMap.put("EnableExtremeAlerts", "EnableExtremeAlerts");
        settingKeyMap.put("EnableSevereAlerts", "EnableSevereAlerts");
        settingKeyMap.put("DisallowBluetooth","DisallowBluetooth");
        settingKeyMap.put("DisallowNetworkBridging","DisallowNetworkBridging");
        settingKeyMap.put("sticky_options", "sticky_options");
        settingKeyMap.put("hideEmergencyButton","hide_emergency_button");
        // "suppress_ScanHandleToast" gives "suppress_scan_handle_prompt". The wording differs
        // between key and value, so neither side can be derived from the other.
        settingKeyMap.put("suppress_ScanHandleToast","suppress_scan_handle_prompt");
        settingKeyMap.put("Key Repeat Disable", "key_repeat_disable");
        settingKeyMap.put("Enable defroster", "enable_defroster");
        settingKeyMap.put("Defroster trip point", "defroster_trip_point");
        settingKeyMap.put("Defroster operation mode", "defroster_operation_mode");
        settingKeyMap.put("Defroster state", "defroster_state");
        settingKeyMap.put("vdock_mode", "vdock_mode");
        // "restrict_sdCardAccess" gives "sdcard_access_enabled". The value is returned exactly as
        // put, and nothing in this class changes or interprets it.
        settingKeyMap.put("restrict_sdCardAccess", "sdcard_access_enabled");
        settingKeyMap.put("Lock USB Mode", "lock_usb_mode");
        settingKeyMap.put("Disable USB Pop Up", "disable_usb_popup");
        settingKeyMap.put("Power Mode", "power_mode");
        settingKeyMap.put("Switch State to Sleep", "switch_state_to_sleep");
        settingKeyMap.put("Switch State to Shutdown", "switch_state_to_shutdown");
        settingKeyMap.put("unattended_mode", "unattended_mode");
        settingKeyMap.put("haptic_feedback_enabled", "haptic_feedback_enabled");
        // "VolumeAlarm" gives "volum_alarm", spelled as shown. Anything matching on the returned
        // value must use this exact string, whereas "VolumeMusic" and "VolumeRing" give
        // "music_volume" and "ring_volume" in the reverse word order.
        settingKeyMap.put("VolumeAlarm", "volum_alarm");
        settingKeyMap.put("VolumeMusic", "music_volume");
        settingKeyMap.put("VolumeRing", "ring_volume");
        settingKeyMap.put("notification_sound", "notification_sound");
        settingKeyMap.put("vibrate_when_ringing", "vibrate_when_ringing");
        settingKeyMap.put("ringtone", "ringtone_sound");
        settingKeyMap.put("dtmf_tone", "dtmf_tone_enabled");
        settingKeyMap.put("sound_effects_enabled", "sound_effects_enabled");
        settingKeyMap.put("lockscreen_sounds_enabled", "lockscreen_sounds_enabled");
        settingKeyMap.put("charging_sounds_enabled", "charging_sounds_enabled");
        settingKeyMap.put("AutoinstallNotificationEnable", "AutoinstallNotificationEnable");
        settingKeyMap.put("HLPH Password", "HLPH Password");
        settingKeyMap.put("Clear HLPH Password", "Clear HLPH Password");
        settingKeyMap.put("restrict_guest_user", "restrict_guest_user");
        settingKeyMap.put("restrict_clipboard", "restrict_clipboard");
        settingKeyMap.put("restrict_admin_app", "restrict_admin_app");
        settingKeyMap.put("restrict_log", "restrict_log");
        settingKeyMap.put("restrict_via_share", "restrict_via_share");
        settingKeyMap.put("restrict_datetime", "restrict_datetime");
        settingKeyMap.put("restrict_autofill", "restrict_autofill");
        settingKeyMap.put("DisallowImageCapture", "DisallowImageCapture");
        settingKeyMap.put("DisableAndroidShareOption", "DisableAndroidShareOption");
        // The rotation names are renamed: "accelerometer_rotation" gives "allow_screen_rotation"
        // and "user_rotation" gives "user_selected_rotation". "show_rotation_suggestions" returns
        // itself unchanged.
        settingKeyMap.put("accelerometer_rotation", "allow_screen_rotation");
        settingKeyMap.put("full_accelerometer_rotation", "allow_full_screen_rotation");
        settingKeyMap.put("show_rotation_suggestions", "show_rotation_suggestions");
        settingKeyMap.put("user_rotation", "user_selected_rotation");
        // "Density_Smallest_Width" gives "density_smalest_width", spelled exactly as shown. The
        // key and value do not match letter for letter, so the value cannot be found by
        // lower-casing the key.
        settingKeyMap.put("Density_Smallest_Width", "density_smalest_width");
        settingKeyMap.put("Font_Size", "font_size");
        settingKeyMap.put("wifi_display_on", "wireless_display_enabled");
        settingKeyMap.put("Wallpaper", "wallpaper");
        settingKeyMap.put("screensaver_enabled", "screensaver_enabled");
        settingKeyMap.put("screensaver_components", "screensaver_components");
        settingKeyMap.put("keep_awake_on_motion_enabled_setting", "keep_awake_on_motion");
        settingKeyMap.put("wake_up_on_motion_enabled_setting", "wakeup_on_motion");
        settingKeyMap.put("face_down_suspend_enabled_setting", "face_down_suspend");
        settingKeyMap.put("EnforceOSFipsMode", "enforce_fips_mode");
        // These radio and connectivity names map to themselves unchanged. Note that "WifiEnable"
        // and "BluetoothEnable" are exact-case keys, so "wifienable" returns null.
        settingKeyMap.put("BluetoothEnable", "BluetoothEnable");
        settingKeyMap.put("BluetoothDeviceName", "BluetoothDeviceName");
        settingKeyMap.put("enableBluetoothSilentPairing", "enableBluetoothSilentPairing");
        settingKeyMap.put("BackgroundDataSetting", "BackgroundDataSetting");
        settingKeyMap.put("airplane_mode_on", "airplane_mode_on");
        settingKeyMap.put("BeamEnable", "BeamEnable");
        settingKeyMap.put("NfcEnable", "NfcEnable");
        settingKeyMap.put("mobile_data", "mobile_data");
        settingKeyMap.put("WifiEnable", "WifiEnable");
        settingKeyMap.put("wifi_networks_available_notification_on", "wifi_networks_available_notification_on");
        settingKeyMap.put("onoff_cellularData", "onoff_cellularData");
        settingKeyMap.put("onoff_roamingData", "onoff_roamingData");
        settingKeyMap.put("accessibility_display_magnification_enabled", "accessibility_display_magnification_enabled");
        settingKeyMap.put("high_text_contrast_enabled", "high_text_contrast_enabled");
        settingKeyMap.put("incall_power_button_behavior", "incall_power_button_behavior");
        settingKeyMap.put("long_press_timeout", "long_press_timeout");
        settingKeyMap.put("accessibility_display_inversion_enabled", "accessibility_display_inversion_enabled");
        settingKeyMap.put("accessibility_captioning_enabled", "accessibility_captioning_enabled");
        settingKeyMap.put("accessibility_captioning_locale", "accessibility_captioning_locale");
        settingKeyMap.put("accessibility_captioning_font_scale", "accessibility_captioning_font_scale");
        settingKeyMap.put("accessibility_display_daltonizer_enabled", "accessibility_display_daltonizer_enabled");
        settingKeyMap.put("AutoSyncData", "AutoSyncData");
        settingKeyMap.put("battery_upperlimit", "battery_upperlimit");
        settingKeyMap.put("battery_lowerlimit", "battery_lowerlimit");
        settingKeyMap.put("ups30bay", "ups30bay");
        settingKeyMap.put("Enable Fast Charge", "Enable Fast Charge");
        // The names in this Wi-Fi network block return themselves unchanged. The capitalised
        // "Password", "Identity" and "CA Certificate" here are different keys from the lowercase
        // "password", "identity" and "CA certificate" further down.
        settingKeyMap.put("SSID", "SSID");
        settingKeyMap.put("BSSID", "BSSID");
        settingKeyMap.put("Assoc Mode", "Assoc Mode");
        settingKeyMap.put("PSK", "PSK");
        settingKeyMap.put("Encryption", "Encryption");
        settingKeyMap.put("EAP Method", "EAP Method");
        settingKeyMap.put("Phase 2 authentication", "Phase 2 authentication");
        settingKeyMap.put("Identity", "Identity");
        settingKeyMap.put("Password", "Password");
        settingKeyMap.put("anonymous_identity", "anonymous_identity");
        settingKeyMap.put("Tunnel PAC", "Tunnel PAC");
        settingKeyMap.put("Machine PAC", "Machine PAC");
        settingKeyMap.put("Provisioning", "Provisioning");
        settingKeyMap.put("CA Certificate", "CA Certificate");
        settingKeyMap.put("Client Certificate", "Client Certificate");
        settingKeyMap.put("Private Key", "Private Key");
        settingKeyMap.put("Private Key Password", "Private Key Password");
        settingKeyMap.put("WEP Key Mode", "WEP Key Mode");
        // The four WEP key names differ only in their final digit. Each is its own entry, so a
        // lookup for a fifth index such as "WEP Key4" returns null.
        settingKeyMap.put("WEP Key0", "WEP Key0");
        settingKeyMap.put("WEP Key1", "WEP Key1");
        settingKeyMap.put("WEP Key2", "WEP Key2");
        settingKeyMap.put("WEP Key3", "WEP Key3");
        settingKeyMap.put("Active Key", "Active Key");
        settingKeyMap.put("Active Profile", "Active Profile");
        settingKeyMap.put("AP Proxy type", "AP Proxy type");
        settingKeyMap.put("AP Proxy hostname", "AP Proxy hostname");
        settingKeyMap.put("AP Proxy port", "AP Proxy port");
        settingKeyMap.put("AP Proxy bypass list", "AP Proxy bypass list");
        settingKeyMap.put("AP Proxy PAC URL", "AP Proxy PAC URL");
        settingKeyMap.put("IP type", "IP type");
        settingKeyMap.put("IP address", "IP address");
        settingKeyMap.put("Gateway", "Gateway");
        settingKeyMap.put("Prefix Length", "Prefix Length");
        settingKeyMap.put("DNS 1", "DNS 1");
        settingKeyMap.put("DNS 2", "DNS 2");
        // "Delete Wi-Fi AP" includes a hyphen and spaces exactly as written. The key must match
        // character for character to be found.
        settingKeyMap.put("Delete Wi-Fi AP", "Delete Wi-Fi AP");
        settingKeyMap.put("bluetooth_hci_log","bluetooth_hci_log");
        // Several developer-option names are renamed: "reporting_enabled" gives
        // "bug_report_enabled" and "show_touches" gives "show_taps_enabled". Others, such as
        // "adb_enabled", return themselves unchanged.
        settingKeyMap.put("reporting_enabled","bug_report_enabled");
        settingKeyMap.put("debug_view_attributes","view_attributes_enabled");
        settingKeyMap.put("show_touches","show_taps_enabled");
        settingKeyMap.put("pointer_location","show_pointer_location_enabled");
        settingKeyMap.put("usb_audio_automatic_routing_disabled","usb_audio_automatic_routing_disabled");
        settingKeyMap.put("anr_show_background","show_all_anr_enabled");
        settingKeyMap.put("aggressive_wifi_to_mobile_handover","aggressive_wifi_to_mobile_handover");
        settingKeyMap.put("mobile_data_always_active","mobile_data_always_active");
        settingKeyMap.put("boot_from_charger_mode","boot_from_charger_mode");
        settingKeyMap.put("adb_enabled","adb_enabled");
        // The logger names are mixed-case phrases that map to snake_case values. "Logger path"
        // gives "hxlogger_path" and "Enable Snapshot processInfo" gives
        // "enable_snapshot_process_info"; the value cannot be derived mechanically from the key,
        // because "processInfo" becomes "process_info" while "memInfo" becomes "meminfo".
        settingKeyMap.put("Logger path", "hxlogger_path");
        settingKeyMap.put("Enable ANR plugin", "enable_anr_plugin");
        settingKeyMap.put("Enable Tombstone plugin", "enable_tombstone_plugin");
        settingKeyMap.put("Enable TCPDump plugin", "enable_tcpdump_plugin");
        settingKeyMap.put("TCPDump interface value", "tcpdump_interface_value");
        settingKeyMap.put("Enable Snapshot plugin", "enable_snapshot_plugin");
        settingKeyMap.put("Snapshot log interval", "snapshot_log_interval");
        settingKeyMap.put("Snapshot log keepTime", "snapshot_log_keep_time");
        settingKeyMap.put("Enable Snapshot topCmd", "enable_snapshot_topcmd");
        settingKeyMap.put("Enable Snapshot CPUInfo", "enable_snapshot_cpuinfo");
        settingKeyMap.put("Enable Snapshot memInfo", "enable_snapshot_meminfo");
        settingKeyMap.put("Enable Snapshot diskInfo", "enable_snapshot_diskinfo");
        settingKeyMap.put("Enable Snapshot processInfo", "enable_snapshot_process_info");
        settingKeyMap.put("Enable Dumpsys plugin", "enable_dumpsys_plugin");
        settingKeyMap.put("Dumpsys log interval", "dumpsys_log_interval");
        settingKeyMap.put("Dumpsys log keepTime", "dumpsys_log_keep_time");
        // In the Dumpsys group, "memInfo" becomes "mem_info", while the Snapshot group above turns
        // the same word into "meminfo". Each value has to be copied exactly rather than built from
        // a pattern.
        settingKeyMap.put("Enable Dumpsys audioInfo", "enable_dumpsys_audio_info");
        settingKeyMap.put("Enable Dumpsys batteryInfo", "enable_dumpsys_battery_info");
        settingKeyMap.put("Enable Dumpsys memInfo", "enable_dumpsys_mem_info");
        settingKeyMap.put("Enable Dumpsys NFC", "enable_dumpsys_nfc");
        settingKeyMap.put("Enable Dumpsys locationInfo", "enable_dumpsys_location_info");
        settingKeyMap.put("Enable Dumpsys wifiInfo", "enable_dumpsys_wifi_info");
        settingKeyMap.put("Enable Dumpsys wifiScannerInfo", "enable_dumpsys_wifi_scanner_info");
        settingKeyMap.put("Enable Dumpsys powerInfo", "enable_dumpsys_power_info");
        settingKeyMap.put("Enable DiagMdLog plugin", "enable_diagmdlog_plugin");
        settingKeyMap.put("Enable Camera plugin", "enable_camera_plugin");
        settingKeyMap.put("Enable_keyboard_suggestion", "enable_keyboard_suggestion");
        settingKeyMap.put("enablePublixSetting_HonKeyboard", "enable_publixsetting_honkeyboard");
        settingKeyMap.put("autofill_service","autofill_service");
        settingKeyMap.put("enable_google_keyboard_emoji", "enable_google_keyboard_emoji");
        settingKeyMap.put("enableKeypressSound_PhysicalKeyboard", "enable_keypresssound_physicalkeyboard");
        settingKeyMap.put("vibrate_on_key_press", "vibrate_on_key_press");
        settingKeyMap.put("pointer_speed","pointer_speed");
        settingKeyMap.put("spell_checker_enabled", "spell_checker_enabled");
        settingKeyMap.put("selected_spell_checker", "selected_spell_checker");
        settingKeyMap.put("enabled_input_methods", "enabled_input_methods");
        settingKeyMap.put("tts_default_rate", "tts_default_rate");
        settingKeyMap.put("wifi_scan_always_enabled", "wifi_scan_always_enabled");
        // "ble_scan_always_enabled" gives the longer "bluetooth_low_energy_scan_always_enabled".
        // The "wifi_scan_always_enabled" entry just above returns itself unchanged.
        settingKeyMap.put("ble_scan_always_enabled", "bluetooth_low_energy_scan_always_enabled");
        settingKeyMap.put("location_mode", "location_mode");
        // The key is a full phrase with spaces, and its value is a snake_case name with extra
        // words. The whole phrase must match for the lookup to succeed.
        settingKeyMap.put("Power button instantly locks", "lock_on_power_key_press_always_enabled");
        settingKeyMap.put("silently_activate_device_admin", "silently_activate_device_admin");
        settingKeyMap.put("show_password", "show_password");
        settingKeyMap.put("BatterySaverEnable", "battery_saver_enabled");
        settingKeyMap.put("low_power_trigger_level", "low_power_trigger_level");
        settingKeyMap.put("enabled_print_services", "enabled_print_services");
        settingKeyMap.put("add_users_when_locked", "add_users_when_locked");
        // "None" gives "none", differing only in case. A lookup of "none" returns null, because
        // only the capitalised form is a key.
        settingKeyMap.put("None", "none");
        settingKeyMap.put("SavedScreenLockPassword", "SavedScreenLockPassword");
        settingKeyMap.put("Secure Start-up enabled", "secure_startup_enabled");
        // The screen-lock names mix both styles: "PasswordQuality" gives "password_quality" and
        // "ClearScreenLock" gives "clear_screen_lock", while "ScreenLock" and
        // "SavedScreenLockPassword" return themselves unchanged.
        settingKeyMap.put("PasswordQuality", "password_quality");
        settingKeyMap.put("ScreenLock", "ScreenLock");
        settingKeyMap.put("ClearScreenLock", "clear_screen_lock");
        settingKeyMap.put("Change Screen Lock Type", "change_screen_lock_type");
        // This bare "Enable" key returns "Enable" from this map. The same string looked up in
        // agentKeyMap gives "agent_enable", so the two tables must not be swapped.
        settingKeyMap.put("Enable", "Enable");
        settingKeyMap.put("DeltaT", "DeltaT");
        settingKeyMap.put("EnableT", "EnableT");
        settingKeyMap.put("DisableT", "DisableT");
        settingKeyMap.put("DurationHeater", "DurationHeater");
        settingKeyMap.put("SampleTimes", "SampleTimes");
        settingKeyMap.put("SlowInterval", "SlowInterval");
        settingKeyMap.put("FastInterval", "FastInterval");
        settingKeyMap.put("ChillTime", "ChillTime");
        settingKeyMap.put("DurationLcd", "DurationLcd");
        settingKeyMap.put("DurationScan", "DurationScan");
        settingKeyMap.put("LowBatteryPercent", "LowBatteryPercent");
        settingKeyMap.put("PoweronTime", "PoweronTime");
        // "Preemptive" gives "PreemptiveHeating", while its neighbours "PreemptiveDelay" and
        // "PreemptiveDuty" return themselves unchanged.
        settingKeyMap.put("Preemptive", "PreemptiveHeating");
        settingKeyMap.put("PreemptiveDelay", "PreemptiveDelay");
        settingKeyMap.put("PreemptiveDuty", "PreemptiveDuty");
        settingKeyMap.put("DriverMode", "DriverMode");
        settingKeyMap.put("Blanking", "Blanking");
        // The sound-selection names are renamed to snake_case: "Notification Sound By URI" gives
        // "notification_sound_by_uri". The "Alarm Sound ..." keys further down return themselves
        // unchanged instead.
        settingKeyMap.put("Notification Sound Setting", "notification_sound_setting");
        settingKeyMap.put("Notification Sound By Name", "notification_sound_by_name");
        settingKeyMap.put("Notification Sound By URI", "notification_sound_by_uri");
        settingKeyMap.put("Ringtone Sound Setting", "ringtone_sound_setting");
        settingKeyMap.put("Ringtone Sound By Name", "ringtone_sound_by_name");
        settingKeyMap.put("Ringtone Sound By URI", "ringtone_sound_by_uri");
        settingKeyMap.put("beacon_timeout", "beacon_timeout");
        settingKeyMap.put("bmiss_first_count", "bmiss_first_count");
        settingKeyMap.put("bmiss_final_count", "bmiss_final_count");
        settingKeyMap.put("eap_timeout", "eap_timeout");
        settingKeyMap.put("eap_auth_timeout", "eap_auth_timeout");
        settingKeyMap.put("eap_held_timeout", "eap_held_timeout");
        settingKeyMap.put("eap_start_timeout", "eap_start_timeout");
        settingKeyMap.put("eap_max_retry", "eap_max_retry");
        settingKeyMap.put("enable_ip_reachability", "enable_ip_reachability");
        // This is another key taken from a WifiKeys constant, so the lookup name is that
        // constant's string. The same overwrite rule applies: a duplicate key keeps only the value
        // of the later put.
        settingKeyMap.put(WifiKeys.enable11kKey, "enable_11k");
        settingKeyMap.put(WifiKeys.band5gPreferKey, "enable_5g_band_prefer");
        // Keys may begin with a digit, as "5g_rssi_boost_threshold" does. HashMap places no limit
        // on string content, so these are stored and matched like any other key.
        settingKeyMap.put("5g_rssi_boost_threshold", "5g_rssi_boost_threshold");
        settingKeyMap.put("5g_rssi_boost_factor", "5g_rssi_boost_factor");
        settingKeyMap.put("5g_max_rssi_boost", "5g_max_rssi_boost");
        settingKeyMap.put("5g_rssi_penalize_threshold", "5g_rssi_penalize_threshold");
        settingKeyMap.put(WifiKeys.roamScanHiRssiDeltaKey, "roam_scan_hirssi_delta");
        settingKeyMap.put(WifiKeys.roamScanHiRssiDelayKey, "roam_scan_hirssi_delay");
        settingKeyMap.put(WifiKeys.roamScanHiRssiMaxCountKey, "roam_scan_hirssi_max_count");
        settingKeyMap.put("hupgrader_custom_enable","hupgrader_custom_enable");
        settingKeyMap.put("hupgrader_server_url","hupgrader_server_url");
        settingKeyMap.put("hupgrader_del_after_upgrade","hupgrader_del_after_upgrade");
        settingKeyMap.put("hupgrader_battery_threshold","hupgrader_battery_threshold");
        settingKeyMap.put("hupgrader_time_sharing","hupgrader_time_sharing");
        settingKeyMap.put("hupgrader_check_on_bootup","hupgrader_check_on_bootup");
        settingKeyMap.put("hupgrader_check_on_intent","hupgrader_check_on_intent");
        settingKeyMap.put("hupgrader_alarm","hupgrader_alarm");
        settingKeyMap.put("hupgrader_reboot_after_update","hupgrader_reboot_after_update");
        settingKeyMap.put("hupgrader_check_on_interval","hupgrader_check_on_interval");
        settingKeyMap.put("hupgrader_check_interval_unit","hupgrader_check_interval_unit");
        settingKeyMap.put("hupgrader_check_interval_in_hours","hupgrader_check_interval_in_hours");
        settingKeyMap.put("hupgrader_check_interval_in_days","hupgrader_check_interval_in_days");
        settingKeyMap.put("hupgrader_defer_reboot","hupgrader_defer_reboot");
        settingKeyMap.put("hupgrader_defer_reboot_maxnum","hupgrader_defer_reboot_maxnum");
        // "hupgrader_defer_reboot_unit" gives "unit_hupgrader_defer_reboot", with the words
        // reordered. The "_in_hours" entry two lines down is reordered the same way, but the
        // "_in_minutes" entry between them returns itself unchanged.
        settingKeyMap.put("hupgrader_defer_reboot_unit","unit_hupgrader_defer_reboot");
        settingKeyMap.put("hupgrader_defer_reboot_in_minutes","hupgrader_defer_reboot_in_minutes");
        settingKeyMap.put("hupgrader_defer_reboot_in_hours","in_hours_hupgrader_defer_reboot");
        settingKeyMap.put("hupgrader_server_downgrade_url","hupgrader_server_downgrade_url");
        settingKeyMap.put("hupgrader_downgrade_password","hupgrader_downgrade_password");
        settingKeyMap.put("wifi_white_list","wifi_white_list");
        settingKeyMap.put("restrict_bluetooth","restrict_bluetooth");
        settingKeyMap.put("restrict_googleBackup","restrict_googleBackup");
        settingKeyMap.put("restrict_gpsLocationProvider","restrict_gpsLocationProvider");
        settingKeyMap.put("restrict_installationfromUnknownSources","restrict_installationfromUnknownSources");
        settingKeyMap.put("restrict_nfc","restrict_nfc");
        settingKeyMap.put("restrict_screencapture","restrict_screencapture");
        settingKeyMap.put("restrict_WiFi","restrict_WiFi");
        settingKeyMap.put("restrict_OS_upgrade","restrict_OS_upgrade");
        settingKeyMap.put("restrict_GMS","restrict_GMS");
        settingKeyMap.put("remove_quick_settings_policy","remove_quick_settings_policy");
        settingKeyMap.put("hupgrader_upgrade_major","hupgrader_upgrade_major");
        // The key contains spaces and mixed case and returns itself unchanged, so a caller must
        // pass "Delete All Apns" exactly, including the lowercase "pns".
        settingKeyMap.put("Delete All Apns", "Delete All Apns");
        settingKeyMap.put("ResetToDefault", "ResetToDefault");
        settingKeyMap.put("App Install Whitelist","App Install Whitelist");
        settingKeyMap.put("App Install Blacklist","App Install Blacklist");
        settingKeyMap.put("App Install WhiteBlacklist Mode","App Install WhiteBlacklist Mode");
        settingKeyMap.put("Restrict Gms Apps","Restrict Gms Apps");
        settingKeyMap.put("Clear App Install WhiteBlacklist","Clear App Install WhiteBlacklist");
        settingKeyMap.put("Bluetooth_Device_SPR","Bluetooth_Device_SPR");
        settingKeyMap.put("AuthSetting","AuthSetting");
        // "CA certificate" here is a separate key from "CA Certificate" in the Wi-Fi block above.
        // Both return their own unchanged string, so the case of the incoming name decides which
        // one matches.
        settingKeyMap.put("CA certificate","CA certificate");
        settingKeyMap.put("User certificate","User certificate");
        settingKeyMap.put("identity","identity");
        settingKeyMap.put("Anonymous identity","Anonymous identity");
        // The lowercase "password" is distinct from "Password" and "APN Password". All three can
        // be looked up, and each returns a different value.
        settingKeyMap.put("password","password");
        settingKeyMap.put("private DNS","private DNS");
        settingKeyMap.put("private DNS provider hostname","private DNS provider hostname");
        settingKeyMap.put("clear_wallpaper","clear_wallpaper");
        settingKeyMap.put("captive_portal_mode","captive_portal_mode");
        settingKeyMap.put("hide_system_ui_navigation_button","hide_system_ui_navigation_button");
        settingKeyMap.put("Enable_Android_Splitscreen","Enable_Android_Splitscreen");
        settingKeyMap.put("Enable Home Longpress", "Enable Home Longpress");
        settingKeyMap.put("Disable Notifications For Packages", "Disable Notifications For Packages");
        settingKeyMap.put("Enable Notifications For Packages", "Enable Notifications For Packages");
        settingKeyMap.put("Show battery percentage", "Show battery percentage");
        // The dock display names all return themselves unchanged. Width, height and resolution are
        // three independent keys, so setting one name never affects the lookup of another.
        settingKeyMap.put("display_dock_orientation_portrait", "display_dock_orientation_portrait");
        settingKeyMap.put("display_dock_mode_primary", "display_dock_mode_primary");
        settingKeyMap.put("display_dock_mode_hdmiaudio", "display_dock_mode_hdmiaudio");
        settingKeyMap.put("display_dock_resolution", "display_dock_resolution");
        settingKeyMap.put("display_dock_resolution_width","display_dock_resolution_width");
        settingKeyMap.put("display_dock_resolution_height", "display_dock_resolution_height");
        settingKeyMap.put("display_dock_density", "display_dock_density");
        settingKeyMap.put("display_dock_mouse_right_back", "display_dock_mouse_right_back");
        settingKeyMap.put("Grant Run Time Permissions", "Grant Run Time Permissions");
        settingKeyMap.put("Show Notification On LockScreen", "Show Notification On LockScreen");
        settingKeyMap.put("Battery Optimizations Modes Whitelist","Battery Optimizations Modes Whitelist");
        settingKeyMap.put("captive_portal_use_https","captive_portal_use_https");
        settingKeyMap.put("captive_portal_fallback_url","captive_portal_fallback_url");
        settingKeyMap.put("captive_portal_other_fallback_urls","captive_portal_other_fallback_urls");
        settingKeyMap.put("captive_portal_http_url","captive_portal_http_url");
        settingKeyMap.put("disable_lcd_dimming","disable_lcd_dimming");
        settingKeyMap.put("Disable Android Launcher","Disable Android Launcher");
        settingKeyMap.put("Enable_Clipboard","Enable_Clipboard");
        settingKeyMap.put("Enable_Clipboard_Share","Enable_Clipboard_Share");
        settingKeyMap.put("Allow Notification Dots", "Allow Notification Dots");
        settingKeyMap.put("Enable Led Light on ScreenOn","Enable Led Light on ScreenOn");
        settingKeyMap.put("Disable Physical Keyboard Notification", "Disable Physical Keyboard Notification");
        settingKeyMap.put("Shortcut to prevent ringing", "Shortcut to prevent ringing");
        settingKeyMap.put("Global Freeze Notification","Global Freeze Notification");
        settingKeyMap.put("Freeze Notification","Freeze Notification");
        settingKeyMap.put("Clear Freeze Notification List","Clear Freeze Notification List");
        settingKeyMap.put("Clear Disable Notifications List","Clear Disable Notifications List");
        settingKeyMap.put("Clear Enable Notifications List","Clear Enable Notifications List");
        settingKeyMap.put("Turn on Wi-Fi automatically","Turn on Wi-Fi automatically");
        // The VPN names return themselves unchanged. They are separate from the "VPN"-free names
        // such as "Password" and "Identity", so "VPNPassword" never resolves through the Wi-Fi
        // "Password" entry.
        settingKeyMap.put("VPNProfileName","VPNProfileName");
        settingKeyMap.put("VPNType","VPNType");
        settingKeyMap.put("L2TPSecret","L2TPSecret");
        settingKeyMap.put("IPSecIdentifier","IPSecIdentifier");
        settingKeyMap.put("IPSecPresharedKey","IPSecPresharedKey");
        settingKeyMap.put("IPSecUserCertificate","IPSecUserCertificate");
        settingKeyMap.put("IPSecCACertificate","IPSecCACertificate");
        settingKeyMap.put("IPSecServerCertificate","IPSecServerCertificate");
        settingKeyMap.put("VPNServerAddress","VPNServerAddress");
        settingKeyMap.put("VPNUserName","VPNUserName");
        settingKeyMap.put("VPNPassword","VPNPassword");
        settingKeyMap.put("SaveLogin","SaveLogin");
        settingKeyMap.put("VPNMppe","VPNMppe");
        settingKeyMap.put("DNSSearchDomains","DNSSearchDomains");
        settingKeyMap.put("DNSServers","DNSServers");
        settingKeyMap.put("ForwardingRoutes","ForwardingRoutes");
        settingKeyMap.put("Lock Screen Accordance Left", "Lock Screen Accordance Left");
        settingKeyMap.put("Lock Screen Accordance Right", "Lock Screen Accordance Right");
        settingKeyMap.put("Google Account FRP", "Google Account FRP");
        settingKeyMap.put("ignore keyRemap to PTT", "ignore keyRemap to PTT");
        settingKeyMap.put("Lock Screen Accordance Size", "Lock Screen Accordance Size");
        settingKeyMap.put("Allow to ignore CarMode", "Allow to ignore CarMode");
        settingKeyMap.put("Hide VoLTE icon and notification", "Hide VoLTE icon and notification");
        settingKeyMap.put("Alarm Sound Setting", "Alarm Sound Setting");
        settingKeyMap.put("Alarm Sound By URI", "Alarm Sound By URI");
        settingKeyMap.put("Alarm Sound By Name", "Alarm Sound By Name");
        settingKeyMap.put("Key Record Current Time", "Key Record Current Time");
        settingKeyMap.put("Update time at once", "Update time at once");
        settingKeyMap.put("Set Preferred Network Type", "Set Preferred Network Type");
        settingKeyMap.put("Default Sim for sending SMS", "Default Sim for sending SMS");
        settingKeyMap.put("Default Sim for making Calls", "Default Sim for making Calls");
        settingKeyMap.put("Default Sim for Data or Internet usage", "Default Sim for Data or Internet usage");
        settingKeyMap.put("accessibility_display_remove_animations", "accessibility_display_remove_animations");
        settingKeyMap.put("Power LED", "Power LED");
        settingKeyMap.put("Wifi LED", "Wifi LED");
        settingKeyMap.put("Link LED", "Link LED");
        settingKeyMap.put("Disable application state", "Disable application state");
        settingKeyMap.put("screen_dim_timeout","screen_dim_timeout");
        settingKeyMap.put("OnCharge_Screen_Off_Timeout","OnCharge_Screen_Off_Timeout");
        settingKeyMap.put("screen_off_in_pocket_enabled_setting","screen_off_in_pocket_enabled_setting");
        settingKeyMap.put("High temperature warning threshold","High temperature warning threshold");
        settingKeyMap.put("Disable Scan Trigger Keyguard Locked","Disable Scan Trigger Keyguard Locked");
        settingKeyMap.put("Enable NFC Tag detection on device lock","Enable NFC Tag detection on device lock");
        settingKeyMap.put("VolumeVoiceCall", "VolumeVoiceCall");
        settingKeyMap.put("Max Logger Size", "Max Logger Size");
        settingKeyMap.put("Enable Battery Logs", "Enable Battery Logs");
        settingKeyMap.put("Enable Wifi Background Scan", "Enable Wifi Background Scan");
        settingKeyMap.put("Enable Logfilter plugin", "Enable Logfilter plugin");
        settingKeyMap.put("Toggle Virtual Keyboard","Toggle Virtual Keyboard");
        settingKeyMap.put("ignore_time_sync_with_mobile_network","ignore_time_sync_with_mobile_network");
        settingKeyMap.put("block_install_pkgs","block_install_pkgs");
        settingKeyMap.put("Disable Revoke App Permission if app is not used","Disable Revoke App Permission if app is not used");
        settingKeyMap.put("disable_notify_battery_saver","disable_notify_battery_saver");
        settingKeyMap.put("Power Mode Disable", "Power Mode Disable");
        settingKeyMap.put("Switch Vehicle State to Sleep On", "Switch Vehicle State to Sleep On");
        settingKeyMap.put("Switch Vehicle State to Sleep Off", "Switch Vehicle State to Sleep Off");
        settingKeyMap.put("Switch Vehicle State to Shutdown", "Switch Vehicle State to Shutdown");
        // Parentheses are part of the key, with no space before them. "Switch State to
        // Sleep(Auto)" matches, but "Switch State to Sleep (Auto)" returns null.
        settingKeyMap.put("Switch State to Sleep(Auto)", "Switch State to Sleep(Auto)");
        settingKeyMap.put("Switch State to Shutdown(Auto)", "Switch State to Shutdown(Auto)");
        settingKeyMap.put("Switch State to Sleep(ACDC)", "Switch State to Sleep(ACDC)");
        settingKeyMap.put("Switch State to Shutdown(ACDC)", "Switch State to Shutdown(ACDC)");
        settingKeyMap.put("Switch State to Sleep(Ignition)", "Switch State to Sleep(Ignition)");
        settingKeyMap.put("Switch State to Shutdown(Ignition)", "Switch State to Shutdown(Ignition)");
        settingKeyMap.put("Switch State to Sleep(UPS)", "Switch State to Sleep(UPS)");
        settingKeyMap.put("Switch State to Shutdown(UPS)", "Switch State to Shutdown(UPS)");
        settingKeyMap.put("Switch State to Sleep(IgnitionLost)", "Switch State to Sleep(IgnitionLost)");
        settingKeyMap.put("Switch State to Shutdown(IgnitionLost)", "Switch State to Shutdown(IgnitionLost)");
        settingKeyMap.put("Automatically lock","Automatically lock");
        settingKeyMap.put("Default browser app","Default browser app");
        settingKeyMap.put("Disable Certificate By Name","Disable Certificate By Name");
        settingKeyMap.put("Package Install Unknown Apps Permission","Package Install Unknown Apps Permission");
        settingKeyMap.put("auto_time_zone","auto_time_zone");
        settingKeyMap.put("accessibility_enabled","accessibility_enabled");
        settingKeyMap.put("accessibility_shortcut_enabled","accessibility_shortcut_enabled");
        settingKeyMap.put("accessibility_shortcut_target_service","accessibility_shortcut_target_service");
        settingKeyMap.put("accessibility_shortcut_dialog_shown","accessibility_shortcut_dialog_shown");
        settingKeyMap.put("accessibility_shortcut_on_lock_screen","accessibility_shortcut_on_lock_screen");
        settingKeyMap.put("enabled_accessibility_services","enabled_accessibility_services");
        settingKeyMap.put("tts_default_synth","tts_default_synth");
        settingKeyMap.put("Scan Key Wakeup Behavior","Scan Key Wakeup Behavior");
        settingKeyMap.put("HideProvisionerTasksUI", "HideProvisionerTasksUI");
        settingKeyMap.put("SafeModeEnable", "SafeModeEnable");
        settingKeyMap.put("Assist voice input", "Assist voice input");
        settingKeyMap.put("disable_factory_data_reset_policy","disable_factory_data_reset_policy");
        // This run of section names returns itself unchanged, one key per section. A section name
        // not listed here, or differing in case, returns null.
        settingKeyMap.put("Enable Network and Internet","Enable Network and Internet");
        settingKeyMap.put("Enable Connected Devices","Enable Connected Devices");
        settingKeyMap.put("Enable Apps and Notifications","Enable Apps and Notifications");
        settingKeyMap.put("Enable Battery","Enable Battery");
        settingKeyMap.put("Enable Display","Enable Display");
        settingKeyMap.put("Enable Sound","Enable Sound");
        settingKeyMap.put("Enable Storage","Enable Storage");
        settingKeyMap.put("Enable Privacy","Enable Privacy");
        settingKeyMap.put("Enable Location","Enable Location");
        settingKeyMap.put("Enable Security","Enable Security");
        settingKeyMap.put("Enable Accounts","Enable Accounts");
        settingKeyMap.put("Enable Accessibility","Enable Accessibility");
        settingKeyMap.put("Enable HoneywellSettings","Enable HoneywellSettings");
        settingKeyMap.put("Enable Digital Wellbeing and parental controls","Enable Digital Wellbeing and parental controls");
        settingKeyMap.put("Enable Google","Enable Google");
        settingKeyMap.put("Enable System","Enable System");
        settingKeyMap.put("Enable About phone","Enable About phone");
        settingKeyMap.put("Scan Handle Setting", "Scan Handle Setting");
        settingKeyMap.put("enhance_keyboard_enter_option", "enhance_keyboard_enter_option");
        settingKeyMap.put("enable_hon_networkstack", "enable_hon_networkstack");
        settingKeyMap.put("set_data_warning", "set_data_warning");
        settingKeyMap.put("set_data_limit", "set_data_limit");
        // "set_data_limit_value" gives "set_data_restriction", while "set_data_limit" on the line
        // above returns itself. The two keys share a prefix but are unrelated entries.
        settingKeyMap.put("set_data_limit_value", "set_data_restriction");
        settingKeyMap.put("enable_sync_for_all_volumes", "enable_sync_for_all_volumes");
        settingKeyMap.put("volume_sync_min", "volume_sync_min");
        settingKeyMap.put("volume_sync_max", "volume_sync_max");
        settingKeyMap.put("sync_volume_level", "sync_volume_level");
        settingKeyMap.put("notification_sound_over_bt_headset_when_voip_active", "notification_sound_over_bt_headset_when_voip_active");
        settingKeyMap.put("enable_mac_randomization_support", "enable_mac_randomization_support");
        settingKeyMap.put("MAC Randomization ON or OFF", "MAC Randomization ON or OFF");
        settingKeyMap.put("Enable scan camera", "Enable scan camera");
        settingKeyMap.put("allow_notification_access", "allow_notification_access");
        settingKeyMap.put("auto_time_zone_wlan", "auto_time_zone_wlan");
        settingKeyMap.put("Enable Apps","Enable Apps");
        settingKeyMap.put("Enable Notifications","Enable Notifications");
        // This is the final settingKeyMap entry. The lists and remaining maps below are filled
        // after it within the same static block, and all of them are complete before class
        // initialization ends.
        settingKeyMap.put("Enable Passwords and Accounts","Enable Passwords and Accounts");

        //scanner parameter names
        scannerParamNames = new ArrayList();
        // Each name is added as a plain String and kept in insertion order. A lookup with contains
        // compares by equals, so a prefix or a differently cased name does not match.
        scannerParamNames.add("TRIG_SCAN_DELAY");
        scannerParamNames.add("TRIG_AUTO_MODE_TIMEOUT");
        scannerParamNames.add("TRIG_SCAN_SAME_SYMBOL_TIMEOUT");
        scannerParamNames.add("IMG_ILLUM_INTENSITY");
        scannerParamNames.add("IMG_EXPOSURE");
        scannerParamNames.add("IMG_GAIN");
        scannerParamNames.add("IMG_MAX_EXPOSURE");
        scannerParamNames.add("IMG_MAX_GAIN");
        scannerParamNames.add("IMG_TARGET_VALUE");
        scannerParamNames.add("IMG_TARGET_ACCEPTABLE_OFFSET");
        scannerParamNames.add("IMG_REJECTION_LIMIT");
        scannerParamNames.add("IMG_TARGET_PERCENTILE");
        scannerParamNames.add("DEC_WINDOW_TOP");
        scannerParamNames.add("DEC_WINDOW_BOTTOM");
        scannerParamNames.add("DEC_WINDOW_LEFT");
        scannerParamNames.add("DEC_WINDOW_RIGHT");
        scannerParamNames.add("DEC_SECURITY_LEVEL");
        scannerParamNames.add("DEC_DECODE_FILTER_DEBUG");
        // For Code 128 the MAX name is added before the MIN name, while most other symbologies add
        // MIN first. The order affects only code that walks the list by index, not membership
        // checks.
        scannerParamNames.add("DEC_CODE128_MAX_LENGTH");
        scannerParamNames.add("DEC_CODE128_MIN_LENGTH");
        // GS1-128 has its own MIN and MAX names, separate from the Code 128 pair above. Both pairs
        // must be present for both sets of names to be recognised.
        scannerParamNames.add("DEC_GS1_128_MIN_LENGTH");
        scannerParamNames.add("DEC_GS1_128_MAX_LENGTH");
        scannerParamNames.add("DEC_CODE39_MIN_LENGTH");
        scannerParamNames.add("DEC_CODE39_MAX_LENGTH");
        scannerParamNames.add("DEC_DATAMATRIX_MIN_LENGTH");
        scannerParamNames.add("DEC_DATAMATRIX_MAX_LENGTH");
        scannerParamNames.add("DEC_GRIDMATRIX_MIN_LENGTH");
        scannerParamNames.add("DEC_GRIDMATRIX_MAX_LENGTH");
        scannerParamNames.add("DEC_AZTEC_MIN_LENGTH");
        scannerParamNames.add("DEC_AZTEC_MAX_LENGTH");
        scannerParamNames.add("DEC_HK25_MIN_LENGTH");
        scannerParamNames.add("DEC_HK25_MAX_LENGTH");
        scannerParamNames.add("DEC_CODABAR_MIN_LENGTH");
        scannerParamNames.add("DEC_CODABAR_MAX_LENGTH");
        scannerParamNames.add("DEC_CODABLOCK_A_MIN_LENGTH");
        scannerParamNames.add("DEC_CODABLOCK_A_MAX_LENGTH");
        scannerParamNames.add("DEC_CODABLOCK_F_MIN_LENGTH");
        scannerParamNames.add("DEC_CODABLOCK_F_MAX_LENGTH");
        scannerParamNames.add("DEC_CODE11_MIN_LENGTH");
        scannerParamNames.add("DEC_CODE11_MAX_LENGTH");
        scannerParamNames.add("DEC_CODE93_MIN_LENGTH");
        scannerParamNames.add("DEC_CODE93_MAX_LENGTH");
        scannerParamNames.add("DEC_COMPOSITE_MIN_LENGTH");
        scannerParamNames.add("DEC_COMPOSITE_MAX_LENGTH");
        // This name does not follow the MIN/MAX pattern of its neighbours. It is still an ordinary
        // list entry, matched by equals like the others.
        scannerParamNames.add("DEC_ADD_SEARCH_TIME_UPC_COMPOSITE");
        scannerParamNames.add("DEC_DOTCODE_MIN_LENGTH");
        scannerParamNames.add("DEC_DOTCODE_MAX_LENGTH");
        scannerParamNames.add("DEC_RSS_EXPANDED_MIN_LENGTH");
        scannerParamNames.add("DEC_RSS_EXPANDED_MAX_LENGTH");
        scannerParamNames.add("DEC_HANXIN_MIN_LENGTH");
        scannerParamNames.add("DEC_HANXIN_MAX_LENGTH");
        scannerParamNames.add("DEC_IATA25_MIN_LENGTH");
        scannerParamNames.add("DEC_IATA25_MAX_LENGTH");
        scannerParamNames.add("DEC_I25_MIN_LENGTH");
        scannerParamNames.add("DEC_I25_MAX_LENGTH");
        scannerParamNames.add("DEC_KOREA_POST_MIN_LENGTH");
        scannerParamNames.add("DEC_KOREA_POST_MAX_LENGTH");
        scannerParamNames.add("DEC_M25_MIN_LENGTH");
        scannerParamNames.add("DEC_M25_MAX_LENGTH");
        scannerParamNames.add("DEC_MAXICODE_MIN_LENGTH");
        scannerParamNames.add("DEC_MAXICODE_MAX_LENGTH");
        scannerParamNames.add("DEC_MICROPDF_MIN_LENGTH");
        scannerParamNames.add("DEC_MICROPDF_MAX_LENGTH");
        scannerParamNames.add("DEC_PDF_MIN_LENGTH");
        scannerParamNames.add("DEC_PDF_MAX_LENGTH");
        scannerParamNames.add("DEC_MSI_MIN_LENGTH");
        scannerParamNames.add("DEC_MSI_MAX_LENGTH");
        scannerParamNames.add("DEC_PDF417_MIN_LENGTH");
        scannerParamNames.add("DEC_PDF417_MAX_LENGTH");
        scannerParamNames.add("DEC_QR_MIN_LENGTH");
        scannerParamNames.add("DEC_QR_MAX_LENGTH");
        scannerParamNames.add("DEC_S25_MIN_LENGTH");
        scannerParamNames.add("DEC_S25_MAX_LENGTH");
        scannerParamNames.add("DEC_TELEPEN_MIN_LENGTH");
        scannerParamNames.add("DEC_TELEPEN_MAX_LENGTH");
        // This is the last decoder name before the two port entries. It has no MIN/MAX partner, so
        // it stands alone in the list.
        scannerParamNames.add("DEC_OCR_ACTIVE_TEMPLATES");
        // Looked up after the SERIAL1_/SERIAL2_ marker is stripped, so listed without it.
        scannerParamNames.add("SCANNERPORT_DATABITS");
        // This belongs to the same group as SCANNERPORT_DATABITS just above, under the comment
        // placed there.
        scannerParamNames.add("SCANNERPORT_STOPBITS");

        //DPR parameter names
        dprParamNames = new ArrayList();
        // A DEC_-prefixed name sits in the DPR list. It is a different string from
        // DEC_DECODE_FILTER_DEBUG in the scanner list, so under equals-based matching each name is
        // found only in its own list.
        dprParamNames.add("DEC_DECODE_FILTER");
        dprParamNames.add("DPR_CHARSET");
        // The prefix and suffix names are separate entries. Having one does not imply the other,
        // and membership is checked name by name.
        dprParamNames.add("DPR_PREFIX");
        dprParamNames.add("DPR_SUFFIX");
        dprParamNames.add("DPR_WEDGE_KEY_CHARS");
        dprParamNames.add("DPR_EDIT_DATA_PLUGIN");
        // The four intent names share the DPR_DATA_INTENT_ prefix but are separate entries. Each
        // one must be listed for its own name to match.
        dprParamNames.add("DPR_DATA_INTENT_ACTION");
        dprParamNames.add("DPR_DATA_INTENT_CATEGORY");
        dprParamNames.add("DPR_DATA_INTENT_PACKAGE_NAME");
        dprParamNames.add("DPR_DATA_INTENT_CLASS_NAME");


        //EZConfig key map
        ezconfigKeyMap.put("enableuserpwd", "ezconfig_enableuserpwd");
        // This key maps to a value prefixed with "ezconfig_", the same as the other two entries in
        // this map.
        ezconfigKeyMap.put("userpwd", "ezconfig_userpwd");
        ezconfigKeyMap.put("provisioning_intents_unrestricted", "ezconfig_provisioning_intents_unrestricted");

        //agent key map
        agentKeyMap.put("Enable", "agent_enable");
        // "EnableReceiveBroadcast" gives "enable_receive_broadcast". This key does not appear in
        // settingKeyMap, so looking it up there returns null.
        agentKeyMap.put("EnableReceiveBroadcast", "enable_receive_broadcast");
        agentKeyMap.put("ServerIP", "serverip");
        agentKeyMap.put("BroadcastName", "broadcast_name");
        agentKeyMap.put("AssetMsgSendInterval", "message_send_interval");

        //web interface key map
        webInterfaceKeyMap.put("port", "webinterface_port_number");
        // This is the last put in the static block. Once it returns, class initialization finishes
        // and every field of the class holds its fully populated table.
        webInterfaceKeyMap.put("enabled", "webinterface_enabled");
    }
}
