/*
 * Keeps four parallel static lists for file tasks: source paths, destination paths, launch
 * commands and downloaded flags. The same index in each list describes one task.
 * ProvisionerXmlWriter reads the lists by index and checks hasEntries to decide whether to write a
 * document. clearAll empties all four lists together.
 */
package com.honeywell.oemconfig.config;

import java.util.ArrayList;

public final class ProvisionFileLists {

    /**
     * The getters return these live lists, so a caller's changes to a returned list change the
     * shared state.
     */
    private static ArrayList<String> sourcePaths = new ArrayList<>();
    private static ArrayList<String> destinationPaths = new ArrayList<>();
    private static ArrayList<String> launchCommands = new ArrayList<>();
    private static ArrayList<Boolean> downloadedFlags = new ArrayList<>();

    /**
     * Set by adding a source, destination or launch command, but not by adding a downloaded flag.
     * Only clearAll resets it.
     */
    static boolean hasEntries = false;

    /**
     * The preference key under which the already-handled multi-source paths are stored as a list.
     * It is public and not final, so it can be reassigned.
     */
    public static  String multipleKeySourceKey = "MULTIPLE_KEY_SOURCE_PATH";

    public static ArrayList<String> getDestinationPaths() {
        return destinationPaths;
    }

    /**
     * Adding a flag alone leaves hasEntries unchanged.
     */
    public static void addDownloadedFlag(Boolean downloadedFlag) {
        ProvisionFileLists.downloadedFlags.add(downloadedFlag);
    }

    public static void addDestinationPath(String destinationPath) {
        ProvisionFileLists.destinationPaths.add(destinationPath);
        hasEntries = true;
    }

    public static ArrayList<String> getLaunchCommands() {
        return launchCommands;
    }

    public static void addSourcePath(String sourcePath) {
        ProvisionFileLists.sourcePaths.add(sourcePath);
        hasEntries = true;
    }

    public static ArrayList<String> getSourcePaths() {
        return sourcePaths;
    }

    public static void addLaunchCommand(String launchCommand) {
        ProvisionFileLists.launchCommands.add(launchCommand);
        hasEntries = true;
    }

    public static ArrayList<Boolean> getDownloadedFlags() {
        return downloadedFlags;
    }

    public static void clearAll(){
        sourcePaths.clear();
        destinationPaths.clear();
        launchCommands.clear();
        downloadedFlags.clear();
        hasEntries = false;
    }
}
