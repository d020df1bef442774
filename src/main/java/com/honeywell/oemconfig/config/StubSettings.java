/*
 * Keeps one stored setting, allowDowngrade, as text. The other setters take their argument and
 * leave all state unchanged.
 */
package com.honeywell.oemconfig.config;

public class StubSettings {

    static String allowDowngrade = "";

    public static String getAllowDowngrade() {
        return allowDowngrade;
    }

    /**
     * Sets "1" for true and "0" for false. allowDowngrade reads "" until this is called.
     */
    public static void setAllowDowngrade(boolean allowDowngrade) {
        StubSettings.allowDowngrade = allowDowngrade ? "1" : "0";
    }

    public static void setSpecificVersion(String specificVersion) {

    }

    public static void setUpdateUrl(String url) {

    }

    public static void setAllowWwan(boolean allowed) {

    }

    public static void setAllowMetered(boolean allowed) {

    }

    public static void setDisallowUpdates(boolean disallowed) {

    }
}
