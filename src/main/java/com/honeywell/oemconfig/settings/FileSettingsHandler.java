package com.honeywell.oemconfig.settings;

import android.os.Bundle;
import android.os.Parcelable;

import com.honeywell.oemconfig.config.ProvisionFileLists;

import timber.log.Timber;

/**
 * Handles the file-provisioning keys. Each handled key adds one entry to a ProvisionFileLists
 * list. The first of the source, destination and run-intent keys that the bundle holds, in that
 * order, also adds a placeholder ("" or false) to each companion list whose key is absent from the
 * same bundle, so each list gets one entry per bundle. The prevent-repeat branch adds no
 * placeholders.
 */
public class FileSettingsHandler extends BundleDispatcher {
    //Source path of file
    public static String sourcePathKey = "m_source_path_of_file";
    //Provisioner destination path
    public static String destinationPathKey = "m_provisioner_destination_path";
    //Run intent
    public static String runIntentKey = "m_run_intent";
    //Prevent repeat of download
    public static String preventRepeatKey = "m_prevent_repeat_of_download";

    @Override
    public void handleEntry(String key, Bundle bundle) {
        // The key must match and also be present in the bundle. The getString default therefore
        // appears only when the stored value is null or not a String.
        if (key.equals(sourcePathKey)
                && bundle.containsKey(sourcePathKey)) {
            // Set to: CONFIG_SOURCE_FILE_PATH
            try {
                String sourcePath = bundle.getString(sourcePathKey, "Source File Path");
                ProvisionFileLists.addSourcePath(sourcePath);
                Timber.tag("HOEMConfig").i("Setting CONFIG_SOURCE_FILE_PATH to: %s", sourcePath);

                // Placeholders are added only for absent keys. When a companion key is present,
                // its own branch adds its entry.
                if (!bundle.containsKey(runIntentKey))
                    ProvisionFileLists.addLaunchCommand("");
                if (!bundle.containsKey(preventRepeatKey))
                    ProvisionFileLists.addDownloadedFlag(false);
                if (!bundle.containsKey(destinationPathKey))
                    ProvisionFileLists.addDestinationPath("");
            } catch (Exception e) {
                Timber.tag("HOEMConfig").w(e, "Failure setting CONFIG_SOURCE_FILE_PATH");
            }
        } else if (key.equals(destinationPathKey)
                && bundle.containsKey(destinationPathKey)) {
            // Set to: CONFIG_DESTINATION_FILE_PATH
            try {
                String destinationPath = bundle.getString(destinationPathKey, "Destination File Path");
                ProvisionFileLists.addDestinationPath(destinationPath);
                Timber.tag("HOEMConfig").i("Setting CONFIG_DESTINATION_FILE_PATH to: %s", destinationPath);

                // This is the same placeholder rule as the source-path branch, with the source
                // path as the companion; with a source path, that branch adds them.
                if (!bundle.containsKey(runIntentKey) && !bundle.containsKey(sourcePathKey))
                    ProvisionFileLists.addLaunchCommand("");
                if (!bundle.containsKey(preventRepeatKey) && !bundle.containsKey(sourcePathKey))
                    ProvisionFileLists.addDownloadedFlag(false);
                if (!bundle.containsKey(sourcePathKey))
                    ProvisionFileLists.addSourcePath("");
            } catch (Exception e) {
                Timber.tag("HOEMConfig").w(e, "Failure setting CONFIG_DESTINATION_FILE_PATH");
            }
        } else if (key.equals(runIntentKey)
                && bundle.containsKey(runIntentKey)) {
            // Set to: CONFIG_RUN_INTENT
            try {
                String runIntent = bundle.getString(runIntentKey, "Run Intent");
                ProvisionFileLists.addLaunchCommand(runIntent);
                Timber.tag("HOEMConfig").i("Setting CONFIG_RUN_INTENT to: %s", runIntent);

                // This is the same placeholder rule, with the source and destination paths as the
                // companions; with either path, its branch adds them.
                if (!bundle.containsKey(sourcePathKey) && !bundle.containsKey(destinationPathKey)) {
                    if (!bundle.containsKey(preventRepeatKey))
                        ProvisionFileLists.addDownloadedFlag(false);
                    ProvisionFileLists.addSourcePath("");
                    ProvisionFileLists.addDestinationPath("");
                }
            } catch (Exception e) {
                Timber.tag("HOEMConfig").w(e, "Failure setting CONFIG_RUN_INTENT");
            }
        } else if (key.equals(preventRepeatKey)
                && bundle.containsKey(preventRepeatKey)) {
            // Set to: PREVENT_REPEAT_OF_DOWNLOAD
            try {
                // parseBoolean gives true only for "true" in any letter case. "yes", "1" and the
                // "false" default all give false. A value stored as a Boolean rather than a String
                // also gives false, because getString falls back to the default.
                Boolean preventRepeatDownload = Boolean.parseBoolean(bundle.getString(preventRepeatKey, "false"));
                ProvisionFileLists.addDownloadedFlag(preventRepeatDownload);
                Timber.tag("HOEMConfig").i("Setting PREVENT_REPEAT_OF_DOWNLOAD to: %s", preventRepeatDownload);
            } catch (Exception e) {
                Timber.tag("HOEMConfig").w(e, "Failure setting PREVENT_REPEAT_OF_DOWNLOAD");
            }
        }
    }

    @Override
    public int pickIndex(Parcelable[] xs) {
        return -1;
    }
}
