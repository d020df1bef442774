/*
 * Applies managed-configuration values that arrive as Android Bundles to device settings.
 * pickIndex picks which entry in an array of APN bundles matches the selected profile. handleEntry
 * maps a single key of a bundle to a single setter call: Wi-Fi, roaming and Ethernet keys go to
 * OemSettings, the DHCP hostname goes to StateHolder, and APN keys and the selected profile go to
 * SettingsHolder. Keys not listed here fall through to BaseConfigHandler. The selected profile is
 * written with SettingsHolder.setGroup and read back in pickIndex with SettingsHolder.getGroup, so
 * matching an APN array depends on that key having been handled first. Each setter call has its
 * own try/catch, so a bad value is logged as a warning and never escapes to the caller.
 */
package com.honeywell.oemconfig.settings;

import android.os.Bundle;
import android.os.Parcelable;

import com.honeywell.oemconfig.config.OemSettings;
import com.honeywell.oemconfig.config.SettingsHolder;
import com.honeywell.oemconfig.config.StateHolder;
import timber.log.Timber;

/**
 * Overrides BaseConfigHandler's pickIndex and handleEntry and keeps no instance state of its own.
 * Every value it applies is handed to static setters on OemSettings, StateHolder or
 * SettingsHolder.
 */
public class BundleSettingsApplier extends BaseConfigHandler {

    /**
     * Log tag attached to every Timber message from this class, so its info and warning lines can
     * be filtered together.
     */
    private static final String TAG = "HOEMConfig";

    // Index of the APN entry whose name matches the selected profile, or -1.
    @Override
    public int pickIndex(Parcelable[] config) {
        // Scans in array order and returns the first match, so with duplicate names the lowest
        // index wins. For example, entries named "internet" and "INTERNET" with group "Internet"
        // give 0. An empty array returns -1 without reading the group at all, and a null array
        // throws on config.length.
        for (int i = 0; i < config.length; i++) {
            // Every element must be a Bundle. Any other Parcelable type throws ClassCastException
            // here. A null element passes the cast but then fails on getString in the next line.
            Bundle entry = (Bundle) config[i];
            String key = entry.getString("apn_name");
            // The null check skips entries that have no apn_name, and the comparison ignores case.
            // If getGroup returns null, equalsIgnoreCase yields false for every entry, so the
            // result is -1.
            if (key != null && key.equalsIgnoreCase(SettingsHolder.getGroup())) {
                return i;
            }
        }
        // -1 is the no-match signal, and callers must test for it before using the result as an
        // index into config.
        return -1;
    }

    /**
     * Dispatches one key of entry by comparing it with each known name in turn, so only the first
     * matching branch runs. The comparison uses equals, so it is case-sensitive: "Port" or "DNS1"
     * match nothing here and go to the base class.
     */
    @Override
    public void handleEntry(String key, Bundle entry) {
        // String.valueOf turns a missing key or a null value into the text "null", which is not
        // empty. Only values whose string form is empty, such as an empty String, are dropped by
        // the next check, and they reach neither a setter nor the base class.
        String value = String.valueOf(entry.get(key));
        if (!value.isEmpty()) {
            // Each branch also requires entry to contain key. If key is a known name but is absent
            // from entry, every condition is false and control falls through to super.handleEntry
            // at the end.
            if (key.equals("wifi_sleep_policy") && entry.containsKey("wifi_sleep_policy")) {
                try {
                    // getInt gives 0 when the stored value is not an int. A sleep policy stored as
                    // the String "2" is therefore applied as 0 instead of reaching the catch.
                    int sleepPolicy = entry.getInt("wifi_sleep_policy");
                    Timber.tag(TAG).i("Setting sleep Policy to: %s", sleepPolicy);
                    OemSettings.setSleepPolicy(sleepPolicy);
                } catch (Exception e) {
                    // The catch covers both reading and applying the value, so a failing setter
                    // only produces this warning and handleEntry returns normally.
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_WIFI_SLEEP_POLICY");
                }
            }else if (key.equals("wifi_frequency_band") && entry.containsKey("wifi_frequency_band")){
                try {
                    // The frequency band is read as text and parsed, so "2" becomes 2. getString
                    // returns null for a value not stored as a String, and parseInt then throws
                    // NumberFormatException, which the catch logs, so no band is set.
                    int freqBand = Integer.parseInt(entry.getString("wifi_frequency_band"));
                    Timber.tag(TAG).i("Setting freqBand to: %s", freqBand);
                    OemSettings.setFrequencyBand(freqBand);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_WIFI_FREQUENCY_BAND");
                }
            }else if (key.equals("wifi_eseEnabled") && entry.containsKey("wifi_eseEnabled")){
                try {
                    // parseBoolean is true only for "true" in any letter case: "TRUE" gives true,
                    // while "yes", "1" or null give false. A value stored as a Boolean rather than
                    // a String reads as null from getString and is therefore applied as false.
                    boolean eseEnabled = Boolean.parseBoolean(entry.getString("wifi_eseEnabled"));
                    Timber.tag(TAG).i("Setting CONFIG_WIFI_ESE to: %s", eseEnabled);
                    OemSettings.setEseEnabled(eseEnabled);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_WIFI_ESE");
                }
            }else if (key.equals("wifi_ftenable") && entry.containsKey("wifi_ftenable")){
                try {
                    // Same parsing rule as wifi_eseEnabled: anything other than the text "true",
                    // in any case, is applied as false rather than rejected.
                    boolean ftEnabled = Boolean.parseBoolean(entry.getString("wifi_ftenable"));
                    Timber.tag(TAG).i("Setting CONFIG_WIFI_FTE to: %s", ftEnabled);
                    OemSettings.setFtEnabled(ftEnabled);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_WIFI_FTE");
                }
            }else if (key.equals("wifi_datastallrecovery") && entry.containsKey("wifi_datastallrecovery")){
                try {
                    // Same parseBoolean rule, so a missing or non-String value turns data-stall
                    // recovery off instead of leaving it unchanged.
                    boolean dataStallRecovery = Boolean.parseBoolean(entry.getString("wifi_datastallrecovery"));
                    Timber.tag(TAG).i("Setting CONFIG_WIFI__DATASTALL_RECOVERY to: %s", dataStallRecovery);
                    OemSettings.setDataStallRecovery(dataStallRecovery);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_WIFI__DATASTALL_RECOVERY");
                }
            }else if (key.equals("wifi_gdot11mode") && entry.containsKey("wifi_gdot11mode")){
                try {
                    // The 802.11 mode is passed through as raw text with no parsing. A non-String
                    // value reaches setDot11Mode as null.
                    String gdotMode = entry.getString("wifi_gdot11mode");
                    Timber.tag(TAG).i("Setting CONFIG_WIFI_GDOT11MODE to: %s", gdotMode);
                    OemSettings.setDot11Mode(gdotMode);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_WIFI_GDOT11MODE");
                }
            }else if (key.equals("wifi_powersave") && entry.containsKey("wifi_powersave")){
                try {
                    // Same parseBoolean rule, so only the text "true" turns power save on.
                    boolean powerSave = Boolean.parseBoolean(entry.getString("wifi_powersave"));
                    Timber.tag(TAG).i("Setting CONFIG_WIFI_POWERSAVE to: %s", powerSave);
                    OemSettings.setPowerSave(powerSave);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_WIFI_POWERSAVE");
                }
            }else if (key.equals("wifi_gp2penabled") && entry.containsKey("wifi_gp2penabled")){
                try {
                    // Same parseBoolean rule; the resulting flag is the only thing passed to
                    // setP2pEnabled.
                    boolean p2pEnabled = Boolean.parseBoolean(entry.getString("wifi_gp2penabled"));
                    Timber.tag(TAG).i("Setting CONFIG_WIFI_GP2PENABLED %s", p2pEnabled);
                    OemSettings.setP2pEnabled(p2pEnabled);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_WIFI_GP2PENABLED");
                }
            }else if (key.equals("wifi_wmm_configuration") && entry.containsKey("wifi_wmm_configuration")){
                try {
                    // Parsed from text like the frequency band. A non-numeric string such as "on"
                    // throws inside the try and leaves the WMM setting untouched.
                    int wifiWmmConfig = Integer.parseInt(entry.getString("wifi_wmm_configuration"));
                    Timber.tag(TAG).i("Setting CONFIG_WIFI_WMM_CONFIGURATION to: %s", wifiWmmConfig);
                    OemSettings.setWmmConfiguration(wifiWmmConfig);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_WIFI_WMM_CONFIGURATION");
                }
            }else if (key.equals("wifi_beacon_loss") && entry.containsKey("wifi_beacon_loss")){
                try {
                    // Read with getInt like the sleep policy, so the value must be stored as an
                    // int; any other type is applied as 0.
                    int wifiBeaconLoss = entry.getInt("wifi_beacon_loss");
                    Timber.tag(TAG).i("Setting CONFIG_WIFI_BEACON_LOSS %s", wifiBeaconLoss);
                    OemSettings.setBeaconLoss(wifiBeaconLoss);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_WIFI_BEACON_LOSS");
                }
            } else if (key.equals("wifi_force_wifi_pref") && entry.containsKey("wifi_force_wifi_pref")){
                try {
                    // Same parseBoolean rule, so any text other than "true" clears the Wi-Fi
                    // preference flag.
                    boolean force_wifi_pref = Boolean.parseBoolean(entry.getString("wifi_force_wifi_pref"));
                    Timber.tag(TAG).i("Setting CONFIG_WIFI_FORCE_WIFI_PREF to: %s", force_wifi_pref);
                    OemSettings.setForceWifiPref(force_wifi_pref);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_WIFI_FORCE_WIFI_PREF");
                }
            } else if (key.equals("wifi_operating_channellist_enable") && entry.containsKey("wifi_operating_channellist_enable")){
                try {
                    // This flat key and wifi_operating_channellist call the same two setters as
                    // the nested wifi_operating_channels_settings bundle further down. Either form
                    // can reach setChannelListEnabled and setChannelList.
                    boolean channelListEnabled = Boolean.parseBoolean(entry.getString("wifi_operating_channellist_enable"));
                    Timber.tag(TAG).i("Setting CONFIG_WIFI_OPERATING_CHANNELLIST_ENABLE to: %s", channelListEnabled);
                    OemSettings.setChannelListEnabled(channelListEnabled);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_WIFI_OPERATING_CHANNELLIST_ENABLE");
                }
            } else if (key.equals("wifi_operating_channellist") && entry.containsKey("wifi_operating_channellist")){
                try {
                    // The channel list string is handed over unparsed, so its format is checked,
                    // if at all, by OemSettings.
                    String opList = (entry.getString("wifi_operating_channellist"));
                    Timber.tag(TAG).i("Setting CONFIG_WIFI_OPERATING_CHANNELLIST to: %s", opList);
                    OemSettings.setChannelList(opList);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_WIFI_OPERATING_CHANNELLIST");
                }
            } else if (key.equals("roaming_rssi_threshold") && entry.containsKey("roaming_rssi_threshold")){
                try {
                    // The RSSI threshold must be stored as an int, because other types read as 0.
                    // setSignalThreshold is also called from the roaming_parameters_settings
                    // bundle.
                    int rssiThreshold = entry.getInt("roaming_rssi_threshold");
                    Timber.tag(TAG).i("Setting CONFIG_ROAMING_RSSI_THRESHOLD to: %s", rssiThreshold);
                    OemSettings.setSignalThreshold(rssiThreshold);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_ROAMING_RSSI_THRESHOLD");
                }
            } else if (key.equals("roam_rssi_diff") && entry.containsKey("roam_rssi_diff")){
                try {
                    // The RSSI difference has the same int-only rule and shares setRssiDiff with
                    // the nested roaming bundle.
                    int rssiDiff = entry.getInt("roam_rssi_diff");
                    Timber.tag(TAG).i("Setting CONFIG_ROAM_INTRA_BAND to: %s", rssiDiff);
                    OemSettings.setRssiDiff(rssiDiff);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_ROAM_RSSI_DIFF");
                }
            } else if (key.equals("roam_intra_band") && entry.containsKey("roam_intra_band")){
                try {
                    // Same parseBoolean rule, so an absent or non-"true" text disables intra-band
                    // roaming.
                    boolean roamIntraBand = Boolean.parseBoolean(entry.getString("roam_intra_band"));
                    Timber.tag(TAG).i("Setting CONFIG_ROAM_INTRA_BAND to: %s", roamIntraBand);
                    OemSettings.setRoamIntraBand(roamIntraBand);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_ROAM_INTRA_BAND");
                }
            } else if (key.equals("reset_roaming_param") && entry.containsKey("reset_roaming_param")){
                try {
                    // Same parseBoolean rule; only the text "true" passes true to setResetRoaming.
                    boolean restRoam = Boolean.parseBoolean(entry.getString("reset_roaming_param"));
                    Timber.tag(TAG).i("Setting CONFIG_RESET_ROAMING_PARAM to: %s", restRoam);
                    OemSettings.setResetRoaming(restRoam);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_RESET_ROAMING_PARAM");
                }
            } else if (key.equals("ethernet_enable") && entry.containsKey("ethernet_enable")){
                try {
                    // Same parseBoolean rule applied to the Ethernet enable flag.
                    boolean etherNetEnabled = Boolean.parseBoolean(entry.getString("ethernet_enable"));
                    Timber.tag(TAG).i("Setting CONFIG_ETHERNET_ENABLE to: %s", etherNetEnabled);
                    OemSettings.setEthernetEnabled(etherNetEnabled);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_ETHERNET_ENABLE");
                }
            } else if (key.equals("ethernet_static") && entry.containsKey("ethernet_static")){
                try {
                    // Same parseBoolean rule, so any text other than "true" passes false to
                    // setEthernetStatic.
                    boolean ethernetStatic = Boolean.parseBoolean(entry.getString("ethernet_static"));
                    Timber.tag(TAG).i("Setting CONFIG_ETHERNET_STATIC to: %s", ethernetStatic);
                    OemSettings.setEthernetStatic(ethernetStatic);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_ETHERNET_STATIC");
                }
            } else if (key.equals("static_ip") && entry.containsKey("static_ip")){
                try {
                    // The static IP, prefix length, gateway and both DNS servers each arrive under
                    // their own key and are applied one call at a time. Nothing here checks their
                    // format or that they arrive together.
                    String staticIp = entry.getString("static_ip");
                    Timber.tag(TAG).i("Setting CONFIG_ETHERNET_STATIC_IP to: %s", staticIp);
                    OemSettings.setStaticIp(staticIp);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_ETHERNET_STATIC_IP");
                }
            } else if (key.equals("nw_prefix_length") && entry.containsKey("nw_prefix_length")){
                try {
                    // The prefix length stays a String here, unlike the int settings above, so a
                    // value stored as an int reads as null.
                    String nwPrefixLength = entry.getString("nw_prefix_length");
                    Timber.tag(TAG).i("Setting CONFIG_ETHERNET_NW_PREFIX_LEN to: %s", nwPrefixLength);
                    OemSettings.setPrefixLength(nwPrefixLength);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_ETHERNET_NW_PREFIX_LEN");
                }
            }else if (key.equals("gateway") && entry.containsKey("gateway")){
                try {
                    // The gateway string goes to setGateway unchanged.
                    String gateway = entry.getString("gateway");
                    Timber.tag(TAG).i("Setting CONFIG_ETHERNET_STATIC_GW to: %s", gateway);
                    OemSettings.setGateway(gateway);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_ETHERNET_STATIC_GW");
                }
            }else if (key.equals("dns1") && entry.containsKey("dns1")){
                try {
                    // dns1 and dns2 are separate branches, so a bundle can set one without the
                    // other.
                    String dns1 = entry.getString("dns1");
                    Timber.tag(TAG).i("Setting CONFIG_ETHERNET_STATIC_DNS1 to: %s", dns1);
                    OemSettings.setDns1(dns1);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_ETHERNET_STATIC_DNS1");
                }
            }else if (key.equals("dns2") && entry.containsKey("dns2")){
                try {
                    String dns2 = entry.getString("dns2");
                    Timber.tag(TAG).i("Setting CONFIG_ETHERNET_STATIC_DNS2 to: %s", dns2);
                    OemSettings.setDns2(dns2);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_ETHERNET_STATIC_DNS2");
                }
            }else if (key.equals("proxy_type") && entry.containsKey("proxy_type")){
                try {
                    // The proxy keys include generic names such as hostname and port. In a bundle
                    // passed here they are always treated as Ethernet proxy settings.
                    String proxyType = entry.getString("proxy_type");
                    Timber.tag(TAG).i("Setting CONFIG_ETHERNET_PROXY_TYPE %s", proxyType);
                    OemSettings.setProxyType(proxyType);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_ETHERNET_PROXY_TYPE");
                }
            }else if (key.equals("hostname") && entry.containsKey("hostname")){
                try {
                    String proxyHostname = entry.getString("hostname");
                    Timber.tag(TAG).i("Setting CONFIG_ETHERNET_PROXY_HOSTNAME %s", proxyHostname);
                    OemSettings.setProxyHostname(proxyHostname);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_ETHERNET_PROXY_HOSTNAME");
                }
            }else if (key.equals("port") && entry.containsKey("port")){
                try {
                    // The proxy port is kept as text and not parsed, so a non-numeric port is
                    // handed to setProxyPort as is.
                    String proxyPort = entry.getString("port");
                    Timber.tag(TAG).i("Setting CONFIG_ETHERNET_PROXY_PORT to: %s", proxyPort);
                    OemSettings.setProxyPort(proxyPort);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_ETHERNET_PROXY_PORT");
                }
            }else if (key.equals("bypass_proxy") && entry.containsKey("bypass_proxy")){
                try {
                    // The bypass list is passed through as a single string.
                    String bypassProxy = entry.getString("bypass_proxy");
                    Timber.tag(TAG).i("Setting CONFIG_ETHERNET_BYPASS_PROXY to: %s", bypassProxy);
                    OemSettings.setBypassProxy(bypassProxy);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_ETHERNET_BYPASS_PROXY");
                }
            }else if (key.equals("proxy_url") && entry.containsKey("proxy_url")){
                try {
                    // The proxy URL is passed through unchanged after being logged.
                    String proxyUrl = entry.getString("proxy_url");
                    Timber.tag(TAG).i("Setting CONFIG_ETHERNET_PROXY_URL to: %s", proxyUrl);
                    OemSettings.setProxyUrl(proxyUrl);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_ETHERNET_PROXY_URL");
                }
            } else if (key.equals("wifi_operating_channels_settings") && entry.containsKey("wifi_operating_channels_settings")){
                try {
                    // getBundle returns null when the key holds no Bundle. The two locals start as
                    // off and an empty string, and both setters still run, so a missing nested
                    // bundle disables the channel list and passes an empty list.
                    Bundle bundleData = entry.getBundle("wifi_operating_channels_settings");
                    boolean channelListEnabled = false;
                    String opList = "";
                    if (bundleData != null) {
                        // getBoolean defaults to false, so a nested bundle without the flag also
                        // leaves opList empty.
                        channelListEnabled = bundleData.getBoolean("wifi_operating_channellist_enable");
                    }
                    // bundleData is only used here when channelListEnabled is true, and that can
                    // only be set after the null check above.
                    if (channelListEnabled) {
                        // If the flag is true but the bundle has no list string, getString returns
                        // null and null is passed to setChannelList.
                        opList = bundleData.getString("wifi_operating_channellist");
                    }
                    Timber.tag(TAG).i("Setting CONFIG_WIFI_OPERATING_CHANNELLIST_ENABLE to: " + channelListEnabled + "enabled list" + opList);
                    // The enable flag is applied before the list. If the first setter throws, the
                    // list is not applied.
                    OemSettings.setChannelListEnabled(channelListEnabled);
                    OemSettings.setChannelList(opList);
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting freqBand to: ");
                }
            } else if (key.equals("roaming_parameters_settings") && entry.containsKey("roaming_parameters_settings")){
                try {
                    // Unlike the channel bundle above, a null nested bundle here skips all four
                    // setters and changes nothing.
                    Bundle bundleData = entry.getBundle("roaming_parameters_settings");
                    if (bundleData != null) {
                        // Missing inner keys take the defaults of getInt and getBoolean, 0 and
                        // false, and those defaults are applied. For example, a bundle holding
                        // only roaming_rssi_threshold = -70 sets threshold -70, difference 0 and
                        // both flags false.
                        int rssiThreshold = bundleData.getInt("roaming_rssi_threshold");
                        int rssiDiff = bundleData.getInt("roam_rssi_diff");
                        boolean roamIntraBand = bundleData.getBoolean("roam_intra_band");
                        boolean restRoam = bundleData.getBoolean("reset_roaming_param");
                        Timber.tag(TAG).i("Setting CONFIG_ROAMING_PARAMETERS_SETTINGS to: "+"threshold" + rssiThreshold + "rssiDiff" + rssiDiff + "roamIntraBand" + roamIntraBand + "restRoam" + restRoam);
                        // The four values are applied in this order. An exception from one setter
                        // skips the rest and goes to the catch.
                        OemSettings.setSignalThreshold(rssiThreshold);
                        OemSettings.setRssiDiff(rssiDiff);
                        OemSettings.setRoamIntraBand(roamIntraBand);
                        OemSettings.setResetRoaming(restRoam);
                    }
                } catch (Exception e) {
                    Timber.tag(TAG).w(e, "Failure Setting freqBand to: ");
                }

            } else if (key.equals("dhcp_hostname") && entry.containsKey("dhcp_hostname")){
                try{
                    // The DHCP hostname is the only key in this method stored through StateHolder.
                    String dhcpHostname = entry.getString("dhcp_hostname");
                    Timber.tag(TAG).i("Setting CONFIG_HOSTNAME to: %s", dhcpHostname);
                    StateHolder.setDhcpHostname(dhcpHostname);

                } catch (Exception e){
                    Timber.tag(TAG).w(e, "Failure setting CONFIG_HOSTNAME");
                }
            } else if (key.equals("apn_name") && entry.containsKey("apn_name")){
                try{
                    // Each APN key is stored through the SettingsHolder setter named in its
                    // branch, with no conversion; here apn_name goes to setServerUrl. The setter
                    // runs before the log line, so a failure logs only the warning.
                    String apnName = entry.getString("apn_name");
                    SettingsHolder.setServerUrl(apnName);
                    Timber.tag(TAG).i("Setting CONFIG_APN_NAME to: %s", apnName);

                } catch (Exception e){
                    Timber.tag(TAG).w(e, "Failure setting CONFIG_APN_NAME");
                }
            } else if (key.equals("apn_provider") && entry.containsKey("apn_provider")){
                try{
                    // apn_provider is stored through setDeviceId as raw text.
                    String apnProvider = entry.getString("apn_provider");
                    SettingsHolder.setDeviceId(apnProvider);
                    Timber.tag(TAG).i("Setting CONFIG_APN_PROVIDER to: %s", apnProvider);

                } catch (Exception e){
                    Timber.tag(TAG).w(e, "Failure setting CONFIG_APN_PROVIDER");
                }
            } else if (key.equals("apn_proxy") && entry.containsKey("apn_proxy")){
                try{
                    // apn_proxy is stored through setProfileName.
                    String apnProxy = entry.getString("apn_proxy");
                    SettingsHolder.setProfileName(apnProxy);
                    Timber.tag(TAG).i("Setting CONFIG_APN_PROXY to: %s", apnProxy);

                } catch (Exception e){
                    Timber.tag(TAG).w(e, "Failure setting CONFIG_APN_PROXY");
                }
            } else if (key.equals("apn_port") && entry.containsKey("apn_port")){
                try{
                    // apn_port stays a String and is stored through setMacAddress without any
                    // numeric parsing.
                    String apnPort = entry.getString("apn_port");
                    SettingsHolder.setMacAddress(apnPort);
                    Timber.tag(TAG).i("Setting CONFIG_APN_PORT to: %s", apnPort);

                } catch (Exception e){
                    Timber.tag(TAG).w(e, "Failure setting CONFIG_APN_PORT");
                }
            } else if (key.equals("apn_uname") && entry.containsKey("apn_uname")){
                try{
                    // apn_uname is stored through setRegion.
                    String apnUname = entry.getString("apn_uname");
                    SettingsHolder.setRegion(apnUname);
                    Timber.tag(TAG).i("Setting CONFIG_APN_UNAME to: %s", apnUname);

                } catch (Exception e){
                    Timber.tag(TAG).w(e, "Failure setting CONFIG_APN_UNAME");
                }
            } else if (key.equals("apn_pwd") && entry.containsKey("apn_pwd")){
                try{
                    // apn_pwd is stored through setCountry.
                    String apnPwd = entry.getString("apn_pwd");
                    SettingsHolder.setCountry(apnPwd);
                    // The password itself is kept out of the log.
                    Timber.tag(TAG).i("Setting CONFIG_APN_PWD");

                } catch (Exception e){
                    Timber.tag(TAG).w(e, "Failure setting CONFIG_APN_PWD");
                }
            } else if (key.equals("apn_server") && entry.containsKey("apn_server")){
                try{
                    // apn_server is stored through setModel.
                    String apnServer = entry.getString("apn_server");
                    SettingsHolder.setModel(apnServer);
                    Timber.tag(TAG).i("Setting CONFIG_APN_SERVER to: %s", apnServer);

                } catch (Exception e){
                    Timber.tag(TAG).w(e, "Failure setting CONFIG_APN_SERVER");
                }
            } else if (key.equals("apn_mmsc_url") && entry.containsKey("apn_mmsc_url")){
                try{
                    // apn_mmsc_url is stored through setSerial.
                    String apnMmscUrl = entry.getString("apn_mmsc_url");
                    SettingsHolder.setSerial(apnMmscUrl);
                    Timber.tag(TAG).i("Setting CONFIG_APN_MMSC_URL to: %s", apnMmscUrl);

                } catch (Exception e){
                    Timber.tag(TAG).w(e, "Failure setting CONFIG_APN_MMSC_URL");
                }
            } else if (key.equals("apn_mms_proxy") && entry.containsKey("apn_mms_proxy")){
                try{
                    // apn_mms_proxy is stored through setFirmware.
                    String apnMmsProxy = entry.getString("apn_mms_proxy");
                    SettingsHolder.setFirmware(apnMmsProxy);
                    Timber.tag(TAG).i("Setting CONFIG_APN_MCC to: %s", apnMmsProxy);

                } catch (Exception e){
                    Timber.tag(TAG).w(e, "Failure setting CONFIG_APN_MMS_PROXY");
                }
            } else if (key.equals("apn_mms_port") && entry.containsKey("apn_mms_port")){
                try{
                    // apn_mms_port is kept as text and stored through setLocale.
                    String apnMmsPort = entry.getString("apn_mms_port");
                    SettingsHolder.setLocale(apnMmsPort);
                    Timber.tag(TAG).i("Setting CONFIG_APN_MMS_PORT to: %s", apnMmsPort);

                } catch (Exception e){
                    Timber.tag(TAG).w(e, "Failure setting CONFIG_APN_MMS_PORT");
                }
            } else if (key.equals("apn_mcc") && entry.containsKey("apn_mcc")){
                try{
                    // apn_mcc is stored through setTimezone as a String, so leading zeros in the
                    // code are kept.
                    String apnMcc = entry.getString("apn_mcc");
                    SettingsHolder.setTimezone(apnMcc);
                    Timber.tag(TAG).i("Setting CONFIG_APN_MCC to: %s", apnMcc);

                } catch (Exception e){
                    Timber.tag(TAG).w(e, "Failure setting CONFIG_APN_MCC");
                }
            } else if (key.equals("apn_mnc") && entry.containsKey("apn_mnc")){
                try{
                    // apn_mnc is stored through setHostname, also as a String.
                    String apnMnc = entry.getString("apn_mnc");
                    SettingsHolder.setHostname(apnMnc);
                    Timber.tag(TAG).i("Setting CONFIG_APN_MCC to: %s", apnMnc);

                } catch (Exception e){
                    Timber.tag(TAG).w(e, "Failure setting CONFIG_APN_MNC");
                }
            } else if (key.equals("apn_authtype") && entry.containsKey("apn_authtype")){
                try{
                    // apn_authtype is read with getString, so a type stored as an int reads as
                    // null and null is stored through setUsername.
                    String apnAuthType = entry.getString("apn_authtype");
                    SettingsHolder.setUsername(apnAuthType);
                    Timber.tag(TAG).i("Setting CONFIG_APN_AUTHTYPE to: %s", apnAuthType);

                } catch (Exception e){
                    Timber.tag(TAG).w(e, "Failure setting CONFIG_APN_AUTHTYPE");
                }
            } else if (key.equals("type") && entry.containsKey("type")){
                try{
                    // The generic key type is treated as an APN field and stored through
                    // setDomain.
                    String apnType = entry.getString("type");
                    SettingsHolder.setDomain(apnType);
                    Timber.tag(TAG).i("Setting CONFIG_APN_TYPE to: %s", apnType);

                } catch (Exception e){
                    Timber.tag(TAG).w(e, "Failure setting CONFIG_APN_TYPE");
                }
            } else if (key.equals("protocol") && entry.containsKey("protocol")){
                try{
                    // protocol is stored through setToken.
                    String apnProtocol = entry.getString("protocol");
                    SettingsHolder.setToken(apnProtocol);
                    Timber.tag(TAG).i("Setting CONFIG_APN_PROTOCOL to: %s", apnProtocol);

                } catch (Exception e){
                    Timber.tag(TAG).w(e, "Failure setting CONFIG_APN_PROTOCOL");
                }
            } else if (key.equals("roaming_protocol") && entry.containsKey("roaming_protocol")){
                try{
                    // roaming_protocol is stored through setPort.
                    String roamProtocol = entry.getString("roaming_protocol");
                    SettingsHolder.setPort(roamProtocol);
                    Timber.tag(TAG).i("Setting CONFIG_APN_ROAMING_PROTOCOL to: %s", roamProtocol);

                } catch (Exception e){
                    Timber.tag(TAG).w(e, "Failure setting CONFIG_APN_ROAMING_PROTOCOL");
                }
            } else if (key.equals("bearer") && entry.containsKey("bearer")){
                try{
                    // bearer is stored through setMode.
                    String apnBearer = entry.getString("bearer");
                    SettingsHolder.setMode(apnBearer);
                    Timber.tag(TAG).i("Setting CONFIG_APN_BEARER to: %s", apnBearer);

                } catch (Exception e){
                    Timber.tag(TAG).w(e, "Failure Setting CONFIG_APN_BEARER");
                }
            } else if (key.equals("mvno_type") && entry.containsKey("mvno_type")){
                try{
                    // mvno_type is stored through setVersion.
                    String apnMvnoType = entry.getString("mvno_type");
                    SettingsHolder.setVersion(apnMvnoType);
                    Timber.tag(TAG).i("Setting CONFIG_APN_MVNO_TYPE to: %s", apnMvnoType);

                } catch (Exception e){
                    Timber.tag(TAG).w(e, "Failure setting CONFIG_APN_MVNO_TYPE");
                }
            } else if (key.equals("mvno_data") && entry.containsKey("mvno_data")){
                try{
                    // mvno_data is stored through setTemplate.
                    String apnMvnoData= entry.getString("mvno_data");
                    SettingsHolder.setTemplate(apnMvnoData);
                    Timber.tag(TAG).i("Setting CONFIG_APN_MVNO_DATA to: %s", apnMvnoData);

                } catch (Exception e){
                    Timber.tag(TAG).w(e, "Failure setting CONFIG_APN_MVNO_DATA");
                }
            } else if (key.equals("apn_selected_profile") && entry.containsKey("apn_selected_profile")){
                try{
                    String apnApnSelectedProfile= entry.getString("apn_selected_profile");
                    // pickIndex reads the group back through getGroup to choose an APN entry. That
                    // choice can only reflect this profile after this branch has run.
                    SettingsHolder.setGroup(apnApnSelectedProfile);
                    Timber.tag(TAG).i("Setting APN_SELECTED_PROFILE to: %s", apnApnSelectedProfile);

                } catch (Exception e){
                    Timber.tag(TAG).w(e, "Failure setting APN_SELECTED_PROFILE");
                }
            } else {
                // Keys not matched above are left to BaseConfigHandler. This includes the known
                // names whenever entry does not contain them.
                super.handleEntry(key, entry);
            }
        }
    }
}
