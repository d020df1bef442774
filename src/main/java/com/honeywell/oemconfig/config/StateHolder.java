package com.honeywell.oemconfig.config;

public class StateHolder {

    static String firstValue = "";
    static String secondValue = "";
    public static String radioMode = "";

    public static String getRadioMode() {
        return radioMode;
    }

    public static void setSecondValue(String secondValue) {
        StateHolder.secondValue = secondValue;
    }

    /**
     * Stores "4" when enabled and "3" otherwise. radioMode reads "" until this is first called.
     */
    public static void setRadioMode(boolean enabled) {
        if (enabled)
        radioMode = "4";
        else
            radioMode = "3";
    }

    public static String getSecondValue() {
        return secondValue;
    }

    public static void setFirstValue(String firstValue) {
        StateHolder.firstValue = firstValue;
    }

    public static String getFirstValue() {
        return firstValue;
    }
}
