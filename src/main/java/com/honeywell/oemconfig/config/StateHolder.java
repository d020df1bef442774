/*
 * Holds three shared string settings: a DHCP hostname, an application list value, and a radio mode
 * kept as "3" or "4". Values default to "" until set.
 */
package com.honeywell.oemconfig.config;

public class StateHolder {

    static String dhcpHostname = "";
    static String appBlackWhiteList = "";
    /**
     * Public, so code can assign it directly and bypass the "3"/"4" mapping in setRadioMode.
     */
    public static String radioMode = "";

    public static String getRadioMode() {
        return radioMode;
    }

    public static void setAppBlackWhiteList(String appBlackWhiteList) {
        StateHolder.appBlackWhiteList = appBlackWhiteList;
    }

    /**
     * true stores "4" and false stores "3". getRadioMode returns "" until this or a direct
     * assignment runs.
     */
    public static void setRadioMode(boolean enabled) {
        if (enabled)
        radioMode = "4";
        else
            radioMode = "3";
    }

    public static String getAppBlackWhiteList() {
        return appBlackWhiteList;
    }

    public static void setDhcpHostname(String dhcpHostname) {
        StateHolder.dhcpHostname = dhcpHostname;
    }

    public static String getDhcpHostname() {
        return dhcpHostname;
    }
}
