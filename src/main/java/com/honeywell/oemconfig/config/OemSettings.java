/*
 * Holds Wi-Fi, roaming, Ethernet and proxy settings as static strings, so every caller in the
 * process shares one set of values and instances carry no state. Setters turn input into text:
 * booleans become "1" or "0", and numbers become their decimal form after a range check. Getters
 * hand back that text, where "" means never set or rejected. Out-of-range input is handled three
 * ways: some setters ignore it and keep the prior value, setSignalThreshold clears it to "", and
 * setSleepPolicy and setFrequencyBand clear it and throw InvalidParameterException.
 */
package com.honeywell.oemconfig.config;

import android.os.Build;

import java.security.InvalidParameterException;

public class OemSettings {

    /**
     * Every field starts as "", meaning unset, until its setter stores a value.
     */
    private static String bypassProxy = "";
    private static String proxyType = "";
    private static String proxyUrl = "";
    private static String eseEnabled = "";
    private static String ftEnabled = "";
    private static String sleepPolicy = "";
    private static String frequencyBand = "";
    private static String dataStallRecovery = "";
    private static String dot11Mode = "";
    private static String powerSave = "";
    private static String p2pEnabled = "";
    private static String wmmConfiguration = "";
    private static String beaconLoss = "";
    private static String forceWifiPref = "";
    private static String channelListEnabled = "";
    private static String channelList = "";
    private static String signalThreshold = "";
    private static String rssiDiff = "";
    private static String roamIntraBand = "";
    private static String resetRoaming = "";
    private static String ethernetEnabled = "";
    private static String ethernetStatic = "";
    private static String staticIp = "";
    private static String prefixLength = "";
    private static String gateway = "";
    private static String dns1 = "";
    private static String dns2 = "";
    private static String proxyHostname = "";
    private static String proxyPort = "";

    public OemSettings(){}

    public static String getBypassProxy() {
        return bypassProxy;
    }

    public static String getProxyType() {
        return proxyType;
    }

    public static String getSleepPolicy() {
        return sleepPolicy;
    }

    public static String getSignalThreshold() {
        return signalThreshold;
    }

    public static String getWmmConfiguration() {
        return wmmConfiguration;
    }

    public static String getBeaconLoss() {
        return beaconLoss;
    }

    /**
     * Accepts 10 through 200 inclusive. For example, 150 is stored as "150", while 5 or 201 is
     * ignored and the previous value is kept.
     */
    public static void setBeaconLoss(int beaconLoss) {
        if (beaconLoss < 10 || beaconLoss  > 200)
            return ;

        OemSettings.beaconLoss = "" + beaconLoss;
    }

    /**
     * Stored as given, with no format check; the same holds for the DNS, gateway, prefix, IP and
     * proxy string setters.
     */
    public static void setChannelList(String channelList) {
        OemSettings.channelList = channelList;
    }

    public static void setChannelListEnabled(boolean enabled) {
        OemSettings.channelListEnabled = enabled ? "1" : "0";
    }

    public static String getChannelList() {
        return channelList;
    }

    /**
     * Only 0, 1 and 2 are accepted. Any other value clears the stored band before throwing, so a
     * later getFrequencyBand returns "".
     */
    public static void setFrequencyBand(int pref) {
        if (pref != 0 && pref != 1 &&
                pref != 2) {
            frequencyBand = "";
            throw new InvalidParameterException("Invalid mSleepPolicy Option=" + pref);
        }

        // From Android P on, options 1 and 2 are swapped
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Example: on P or later, pref 1 is stored as "2", 2 as "1" and 0 as "0"; below P the
            // value is stored unchanged.
            if (pref == 1) {
                pref = 2;
            } else if (pref == 2) {
                pref = 1;
            }
        }

        frequencyBand = "" + pref;
    }

    public static void setBypassProxy(String bypassProxy) {
        OemSettings.bypassProxy = bypassProxy;
    }

    public static void setDataStallRecovery(boolean enabled) {
        OemSettings.dataStallRecovery = enabled ? "1" : "0";
    }

    public static String getChannelListEnabled() {
        return channelListEnabled;
    }

    /**
     * Accepts 5 through 50 inclusive; anything outside is ignored and the prior value is kept.
     */
    public static void setRssiDiff(int rssiDiff) {
        if (rssiDiff < 5 || rssiDiff > 50 )
            return ;

        OemSettings.rssiDiff = "" + rssiDiff;
    }

    public static void setDns1(String dns1) {
        OemSettings.dns1 = dns1;
    }

    public static void setEseEnabled(boolean enabled) {
        OemSettings.eseEnabled = enabled ? "1" : "0";
    }

    public static String getDataStallRecovery() {
        return dataStallRecovery;
    }

    /**
     * Same check as setFrequencyBand: invalid input clears the field and throws, but valid values
     * are stored without any remapping.
     */
    public static void setSleepPolicy(int pref) {
        if (pref != 0 && pref != 1 &&
                pref != 2) {
            sleepPolicy = "";
            throw new InvalidParameterException("Invalid mSleepPolicy Option=" + pref);
        }
        sleepPolicy = "" + pref;
    }

    public static void setDns2(String dns2) {
        OemSettings.dns2 = dns2;
    }

    public static void setEthernetEnabled(boolean enabled) {
        OemSettings.ethernetEnabled = enabled ? "1" : "0";
    }

    public static String getEseEnabled() {
        return eseEnabled;
    }

    /**
     * The valid range depends on the release. From O up to but not including R it is -90 through
     * -40, so -70 is stored and -30 is rejected. Below O and from R on it is 10 through 120, so 50
     * is stored. Rejection clears the field to "" rather than keeping the prior value.
     */
    public static void setSignalThreshold(int level) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (level > -40 || level < -90) {
                OemSettings.signalThreshold = "";
                return;
            }
        } else {
            if (level > 120 || level < 10) {
                OemSettings.signalThreshold = "";
                return;
            }
        }

        OemSettings.signalThreshold = "" + level;
    }

    public static void setGateway(String gateway) {
        OemSettings.gateway = gateway;
    }

    public static void setEthernetStatic(boolean enabled) {
        OemSettings.ethernetStatic = enabled ? "1" : "0";
    }

    /**
     * Returns the same field as getBypassProxy.
     */
    public static String getBypassProxyAlias() {
        return bypassProxy;
    }

    /**
     * Only 0, 1 and 2 are stored; other values are ignored and the prior value is kept.
     */
    public static void setWmmConfiguration(int wmmConfiguration) {
        if (wmmConfiguration != 0 && wmmConfiguration != 1 && wmmConfiguration != 2)
            return ;

        OemSettings.wmmConfiguration = "" + wmmConfiguration;
    }

    public static void setPrefixLength(String prefixLength) {
        OemSettings.prefixLength = prefixLength;
    }

    public static void setForceWifiPref(boolean enabled) {
        OemSettings.forceWifiPref = enabled ? "1" : "0";
    }

    public static String getDns1() {
        return dns1;
    }

    public static void setProxyHostname(String proxyHostname) {
        OemSettings.proxyHostname = proxyHostname;
    }

    public static void setFtEnabled(boolean enabled) {
        OemSettings.ftEnabled = enabled ? "1" : "0";
    }

    public static String getDns2() {
        return dns2;
    }

    public static void setProxyPort(String proxyPort) {
        OemSettings.proxyPort = proxyPort;
    }

    public static void setP2pEnabled(boolean p2pEnabled) {
        OemSettings.p2pEnabled = p2pEnabled ? "1" : "0";
    }

    public static String getEthernetEnabled() {
        return ethernetEnabled;
    }

    public static void setProxyType(String proxyType) {
        OemSettings.proxyType = proxyType;
    }

    public static void setPowerSave(boolean enabled) {
        OemSettings.powerSave = enabled ? "1" : "0";
    }

    public static String getGateway() {
        return gateway;
    }

    public static void setProxyUrl(String proxyUrl) {
        OemSettings.proxyUrl = proxyUrl;
    }

    public static void setResetRoaming(boolean enabled) {
        OemSettings.resetRoaming = enabled ? "1" : "0";
    }

    public static String getPrefixLength() {
        return prefixLength;
    }

    public static void setStaticIp(String staticIp) {
        OemSettings.staticIp = staticIp;
    }

    public static void setRoamIntraBand(boolean enabled) {
        OemSettings.roamIntraBand = enabled ? "1" : "0";
    }

    public static String getProxyHostname() {
        return proxyHostname;
    }

    /**
     * Non-numeric text throws NumberFormatException to the caller. Values 0 through 9 are accepted
     * and the original text is stored, so "05" stays "05"; other numbers are ignored.
     */
    public static void setDot11Mode(String dot11Mode) {
        int mode = Integer.parseInt(dot11Mode);

        if ((mode >= 0) && (mode < 10)) {
            OemSettings.dot11Mode = dot11Mode;
        }
    }

    public static String getProxyPort() {
        return proxyPort;
    }

    /**
     * Returns the same field as getProxyType.
     */
    public static String getProxyTypeAlias() {
        return proxyType;
    }

    public static String getProxyUrl() {
        return proxyUrl;
    }

    public static String getEthernetStatic() {
        return ethernetStatic;
    }

    public static String getStaticIp() {
        return staticIp;
    }

    public static String getForceWifiPref() {
        return forceWifiPref;
    }

    public static String getFrequencyBand() {
        return frequencyBand;
    }

    public static String getFtEnabled() {
        return ftEnabled;
    }

    public static String getDot11Mode() {
        return dot11Mode;
    }

    public static String getP2pEnabled() {
        return p2pEnabled;
    }

    public static String getPowerSave() {
        return powerSave;
    }

    public static String getResetRoaming() {
        return resetRoaming;
    }

    public static String getRoamIntraBand() {
        return roamIntraBand;
    }

    public static String getRssiDiff() {
        return rssiDiff;
    }
}
