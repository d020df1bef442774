/*
 * Applies system update settings from a dispatched bundle to StubSettings: three booleans, the
 * update URL, a specific version and the downgrade flag. Unlike the other handlers it extends
 * BundleDispatcher directly, so keys outside these six have no fallback and never reach
 * sharedValues. Arrays outside the dispatcher's fixed keys are skipped, because pickIndex returns
 * -1.
 */
package com.honeywell.oemconfig.settings;

import android.os.Bundle;
import android.os.Parcelable;

import com.honeywell.oemconfig.config.StubSettings;

import timber.log.Timber;

public class UpdateConfigHandler extends BundleDispatcher {

    /**
     * Key names are matched exactly and with case, so bundle keys must use these spellings as
     * written.
     */
    public static String disallowUpdatesKey = "disallow_sytem_updates";
    public static String allowMeteredKey = "allow_metered_networks";
    public static String allowWwanKey = "allow_download_wwan";
    public static String urlKey = "url";
    public static String specificVersionKey = "update_specific_version";
    public static String allowDowngradeKey = "allow_downgrade";

    /**
     * Returning -1 skips every array outside BundleDispatcher's fixed keys.
     */
    @Override
    public int pickIndex(Parcelable[] entries) {
        return -1;
    }
    @Override
    public void handleEntry(String key, Bundle info) {
        // A missing value becomes the text null and passes this check; each branch then reads its
        // own key with getString.
        String value = String.valueOf(info.get(key));
        if (! value.isEmpty()) {

            if (key.equals(disallowUpdatesKey) && info.containsKey(disallowUpdatesKey)) {

                try {
                    // An unparsable or non-string value turns into false rather than an error,
                    // since parseBoolean returns false for null and any text other than true.
                    final boolean disallowUpdates = Boolean.parseBoolean(info.getString(disallowUpdatesKey));
                    StubSettings.setDisallowUpdates(disallowUpdates);
                    Timber.tag("HOEMConfig").i("setAllowUpdates: %s", disallowUpdates);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Failure setting setAllowUpdates");
                }
            } else if (key.equals(allowMeteredKey) && info.containsKey(allowMeteredKey)) {
                try {
                    final boolean allowMetered = Boolean.parseBoolean(info.getString(allowMeteredKey));
                    StubSettings.setAllowMetered(allowMetered);
                    Timber.tag("HOEMConfig").i("Setting setAllowMetered to: %s", allowMetered);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Failure setting setAllowMetered");
                }
            } else if (key.equals(allowWwanKey) && info.containsKey(allowWwanKey)) {
                try {
                    final boolean result = Boolean.parseBoolean(info.getString(allowWwanKey));
                    StubSettings.setAllowWwan(result);
                    Timber.tag("HOEMConfig").i("Setting CONFIG_ALLOW_DOWNLOAD_WWAN to: %s", result);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Failure setting CONFIG_ALLOW_DOWNLOAD_WWAN");
                }
            } else if (key.equals(urlKey) && info.containsKey(urlKey)) {
                try {
                    // The URL and version strings are passed on unchecked; a value not stored as a
                    // string arrives as null.
                    final String downloadUrl = info.getString(urlKey);
                    StubSettings.setUpdateUrl(downloadUrl);
                    Timber.tag("HOEMConfig").i("Setting CONFIG_URL to: %s", downloadUrl);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Failure setting CONFIG_URL");
                }
            } else if (key.equals(specificVersionKey) && info.containsKey(specificVersionKey)) {
                try {
                    final String specificVersion = info.getString(specificVersionKey);
                    StubSettings.setSpecificVersion(specificVersion);
                    Timber.tag("HOEMConfig").i("Setting CONFIG_UPDATE_SPECIFIC_VERSION to: %s", specificVersion);
                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Failure setting CONFIG_UPDATE_SPECIFIC_VERSION");
                }
            } else if(key.equals(allowDowngradeKey) && info.containsKey(allowDowngradeKey)){

                try {
                    // As above, only the text true in any letter case enables downgrade.
                    final boolean allowDowngrade = Boolean.parseBoolean(info.getString(allowDowngradeKey));
                    StubSettings.setAllowDowngrade(allowDowngrade);
                    Timber.tag("HOEMConfig").i("Setting CONFIG_DOWNGRADE_SETTING to: %s", allowDowngrade);

                } catch (Exception e) {
                    Timber.tag("HOEMConfig").w(e, "Failure setting CONFIG_DOWNGRADE_SETTING");
                }

            }
        }
    }
}
