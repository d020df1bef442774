/*
 * Holds the static state of one file task: source, destination, launch command, reboot request and
 * a forced flag. Each setter except setForced also sets modified, which
 * ProvisionerXmlWriter.generateXml checks to decide whether a document is needed. reset clears
 * everything except forced.
 */
package com.honeywell.oemconfig.config;

public final class SingleProvisionState {

    private static String sourcePath = "";
    private static String destinationPath = "";
    private static String launchCommand = "";
    private static boolean rebootRequired = false;
    /**
     * Defaults to false. reset leaves it unchanged, so it keeps its last value across resets.
     */
    private static boolean forced;

    /**
     * The preference key of the stored single source, compared with sourcePath to decide whether
     * the single task is skipped.
     */
    public static  String singleKeySourceKey = "SINGLE_KEY_SOURCE_PATH";

    /**
     * Becomes true after any path, command or reboot setter, even when the value set is "" or
     * false. Only reset clears it.
     */
    static boolean modified = false;

    public static String getDestinationPath() {
        return destinationPath;
    }

    public static void setDestinationPath(String destinationPath) {
        SingleProvisionState.destinationPath = destinationPath;
        modified = true;
    }

    /**
     * Does not touch modified, so calling only this method does not make generateXml write a
     * document.
     */
    public static void setForced(boolean force) {
        SingleProvisionState.forced = force;
    }

    public static void setSourcePath(String sourcePath) {
        SingleProvisionState.sourcePath = sourcePath;
        modified = true;
    }

    public static void setRebootRequired(boolean rebootRequired) {
        SingleProvisionState.rebootRequired = rebootRequired;
        modified = true;
    }

    public static boolean isRebootRequired() {
        return rebootRequired;
    }

    public static String getLaunchCommand() {
        return launchCommand;
    }

    public static void setLaunchCommand(String launchCommand) {
        SingleProvisionState.launchCommand = launchCommand;
        modified = true;
    }

    public static String getSourcePath() {
        return sourcePath;
    }

    public static boolean isForced() {
        return forced;
    }

    /**
     * Restores the "" and false defaults and clears modified. forced is left as it was.
     */
    public static void reset() {
        sourcePath = "";
        destinationPath = "";
        launchCommand = "";
        rebootRequired = false;
        modified = false;
    }
}
