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

    public static void setValue(String value) {

    }

    public static void setExtraValue(String value) {

    }

    public static void setEnabled(boolean enabled) {

    }

    public static void setFlag(boolean flag) {

    }

    public static void setOption(boolean option) {

    }
}
