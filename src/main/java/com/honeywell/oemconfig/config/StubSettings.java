package com.honeywell.oemconfig.config;

public class StubSettings {

    static String value = "";

    public static String getValue() {
        return value;
    }

    /**
     * Sets "1" for true and "0" for false. value reads "" until this is called.
     */
    public static void setValue(boolean value) {
        StubSettings.value = value ? "1" : "0";
    }

    public static void setLegacyValue(String value) {

    }

    public static void setLegacyName(String value) {

    }

    public static void setLegacyEnabled(boolean enabled) {

    }

    public static void setLegacyFlag(boolean flag) {

    }

    public static void setLegacyOption(boolean option) {

    }
}
