/*
 * Holds shared Wi-Fi settings as static strings. Boolean setters store "1" or "0", and string
 * setters store their argument unchecked, including null. Every field starts as "" except wmmFlag.
 */
package com.honeywell.oemconfig.config;

public class WifiSettings {
    static String roamFlag = "";
    static String regionCode = "";
    static String bandValue = "";
    static String ssidValue = "";
    static String passphraseValue = "";
    static String dfsFlag = "";
    /**
     * Defaults to "1", so getWmmFlag reports enabled before setWmmFlag is ever called. The other
     * flags read "" until set.
     */
    static String wmmFlag = "1";
    static String fastTransitionFlag = "";
    static String dataRate = "";

    public static String getRoamFlag() {
        return roamFlag;
    }

    public static void setBandValue(String bandValue) {
        WifiSettings.bandValue = bandValue;
    }

    /**
     * true stores "1" and false stores "0". The other boolean setters in this class use the same
     * mapping.
     */
    public static void setRoamFlag(boolean roamFlag) {
        WifiSettings.roamFlag = roamFlag ? "1" : "0";
    }

    public static String getBandValue() {
        return bandValue;
    }

    /**
     * Stored as given, with no null check or validation, and returned unchanged by
     * getPassphraseValue.
     */
    public static void setPassphraseValue(String passphraseValue) {
        WifiSettings.passphraseValue = passphraseValue;
    }

    public static void setWmmFlag(boolean wmmFlag) {
        WifiSettings.wmmFlag = wmmFlag ? "1" : "0";
    }

    public static String getWmmFlag() {
        return wmmFlag;
    }

    public static void setDataRate(String dataRate) {
        WifiSettings.dataRate = dataRate;
    }

    public static void setFastTransitionFlag(boolean fastTransitionFlag) {
        WifiSettings.fastTransitionFlag = fastTransitionFlag ? "1" : "0";
    }

    public static String getFastTransitionFlag() {
        return fastTransitionFlag;
    }

    public static void setRegionCode(String regionCode) {
        WifiSettings.regionCode = regionCode;
    }

    public static void setDfsFlag(boolean dfsFlag) {
        WifiSettings.dfsFlag = dfsFlag ? "1" : "0";
    }

    public static String getPassphraseValue() {
        return passphraseValue;
    }

    /**
     * No null check, so getSsidValue can return null after setSsidValue(null).
     */
    public static void setSsidValue(String ssidValue) {
        WifiSettings.ssidValue = ssidValue;
    }

    public static String getDataRate() {
        return dataRate;
    }

    public static String getRegionCode() {
        return regionCode;
    }

    public static String getSsidValue() {
        return ssidValue;
    }

    public static String getDfsFlag() {
        return dfsFlag;
    }
}
