/*
 * Copies the five unprefixed provisioning keys from a Bundle into SingleProvisionState, one key
 * per handleEntry call, whereas FileSettingsHandler's prefixed keys append list entries. The
 * caller chooses the key, and the method reads only that key's value, sets the matching field and
 * logs it. Other keys and empty values are ignored, and pickIndex gives -1 for every array.
 */
package com.honeywell.oemconfig.settings;

import android.os.Bundle;
import android.os.Parcelable;

import com.honeywell.oemconfig.config.SingleProvisionState;

import timber.log.Timber;

public class ProvisionSettingsHandler extends BundleDispatcher {
    //Source path of file
    public static String sourcePathKey = "source_path_of_file";
    //Provisioner destination path
    public static String destinationPathKey = "provisioner_destination_path";
    //Run intent
    public static String runIntentKey = "run_intent";
    //Reboot required
    public static String rebootRequiredKey = "reboot_required";
    //Prevent repeat of download
    public static String preventRepeatKey = "prevent_repeat_of_download";

    @Override
    public void handleEntry(String key, Bundle bundle) {
        // String.valueOf turns a missing or null value into the text "null", so this test skips
        // only values whose text is empty, such as "".
        String string = String.valueOf(bundle.get(key));
        if (!string.isEmpty()) {
            // The containsKey test is what stops a key absent from the bundle, since the check
            // above lets it through; such a key matches no branch and nothing happens.
            if (key.equals(sourcePathKey)
                    && bundle.containsKey(sourcePathKey)) {
                // Set to: CONFIG_SOURCE_FILE_PATH
                try {
                    String sourcePath = bundle.getString(sourcePathKey);
                    // The info log comes after the setter, so it is written only when the setter
                    // returns; a thrown exception becomes a warning and affects no other key.
                    SingleProvisionState.setSourcePath(sourcePath);
                    Timber.tag("HOEMConfig").i("Setting CONFIG_SOURCE_FILE_PATH to: %s", sourcePath);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Failure setting CONFIG_SOURCE_FILE_PATH");
                }
            } else if (key.equals(destinationPathKey)
                    && bundle.containsKey(destinationPathKey)) {
                // Set to: CONFIG_DESTINATION_FILE_PATH
                try {
                    String destinationPath = bundle.getString(destinationPathKey);
                    SingleProvisionState.setDestinationPath(destinationPath);
                    Timber.tag("HOEMConfig").i("Setting CONFIG_DESTINATION_FILE_PATH to: %s", destinationPath);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Failure setting CONFIG_DESTINATION_FILE_PATH");
                }
            } else if (key.equals(runIntentKey)
                    && bundle.containsKey(runIntentKey)) {
                // Set to: CONFIG_RUN_INTENT
                try {
                    String runIntent = bundle.getString(runIntentKey);
                    SingleProvisionState.setLaunchCommand(runIntent);
                    Timber.tag("HOEMConfig").i("Setting CONFIG_RUN_INTENT to: %s", runIntent);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Failure setting CONFIG_RUN_INTENT");
                }
            } else if (key.equals(rebootRequiredKey)
                    && bundle.containsKey(rebootRequiredKey)) {
                // Set to: CONFIG_REBOOT_FLAG
                try {
                    // parseBoolean gives true only for the text "true" in any letter case; null,
                    // other text, or a non-String value (getString then returns null) gives false.
                    boolean rebootRequired = Boolean.parseBoolean(bundle.getString(rebootRequiredKey));
                    SingleProvisionState.setRebootRequired(rebootRequired);
                    Timber.tag("HOEMConfig").i("Setting CONFIG_REBOOT_FLAG to: %s", rebootRequired);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Failure setting CONFIG_REBOOT_FLAG");
                }
            } else if (key.equals(preventRepeatKey)
                    && bundle.containsKey(preventRepeatKey)) {
                // Set to: PREVENT_REPEAT_OF_DOWNLOAD
                try {
                    // The same parsing applies here, so a value such as "yes" or "1" sets false.
                    boolean preventRepeatDownload = Boolean.parseBoolean(bundle.getString(preventRepeatKey));
                    SingleProvisionState.setForced(preventRepeatDownload);
                    Timber.tag("HOEMConfig").i("Setting PREVENT_REPEAT_OF_DOWNLOAD to: %s", preventRepeatDownload);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Failure setting PREVENT_REPEAT_OF_DOWNLOAD");
                }
            }
        }
    }

    @Override
    public int pickIndex(Parcelable[] xs) {
        // Returns -1 for every input, null or empty included, since the argument is never read.
        return -1;
    }
}
