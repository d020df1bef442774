/*
 * Holds five network-related string settings in package-visible static fields, each defaulting to
 * "" and shared process-wide through static getters and setters. String setters store their
 * argument unchecked, so null can be stored.
 */
package com.honeywell.oemconfig.config;

public class NetworkSettings {

    /**
     * Every field starts as "", so a getter called before its setter returns the empty string
     * rather than null.
     */
    static String userName = "";
    static String enabledFlag = "";
    static String authKey = "";
    static String serverName = "";
    static String backupName = "";

    public static String getServerName() {
        return serverName;
    }

    public static void setServerName(String serverName) {
        NetworkSettings.serverName = serverName;
    }

    /**
     * The boolean is stored as text: true becomes "1" and false becomes "0", so getEnabledFlag
     * returns "", "1" or "0".
     */
    public static void setEnabledFlag(boolean enabled) {
        enabledFlag = enabled ? "1" : "0";
    }

    public static String getEnabledFlag() {
        return enabledFlag;
    }

    public static void setUserName(String userName) {
        NetworkSettings.userName = userName;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setAuthKey(String authKey) {
        NetworkSettings.authKey = authKey;
    }

    public static String getAuthKey() {
        return authKey;
    }

    public static void setBackupName(String backupName) {
        NetworkSettings.backupName = backupName;
    }

    public static String getBackupName() {
        return backupName;
    }
}
