/*
 * Holds two shared integer levels and one flag string. The signal level is limited to 0–255, with
 * -1 meaning out of range or unset.
 */
package com.honeywell.oemconfig.config;

public final class StatusHolder {

    static int firstLevel = -1;
    static int signalLevel = -1;
    /**
     * Unlike the levels, this starts as null, so getFlagValue returns null until setFlagValue
     * runs.
     */
    private static String flagValue;

    public static String getFlagValue() {
        return flagValue;
    }

    public static void setSignalLevel(int signalLevel) {
        // Values outside 0..255 become -1. For example, 300 gives -1, -5 gives -1, 0 gives 0 and
        // 255 gives 255.
        StatusHolder.signalLevel = (signalLevel < 0 || signalLevel > 255) ? -1 : signalLevel;
    }

    public static void setFlagValue(boolean flagValue) {
        StatusHolder.flagValue = flagValue ? "1" : "0";
    }

    public static int getSignalLevel() {
        return signalLevel;
    }

    public static void setFirstLevel(int firstLevel) {
        // No range check; any int is stored as given.
        StatusHolder.firstLevel = firstLevel;
    }

    public static int getFirstLevel() {
        return firstLevel;
    }
}
