/*
 * Applies the managed configuration that Android's RestrictionsManager delivers to this app.
 * loadRestrictions reads the application restrictions and the manifest entries.
 * processRestrictions then hands each top-level Bundle to a section handler chosen by key. After
 * that it fills XML templates from the shared key/value maps, writes each file and broadcasts an
 * intent telling the receiving package the file's path. The scanner (DCS) section is kept in
 * dcsBundle and turned into scanner profile settings through ScannerProfiles once the
 * asynchronously created ScannerManager exists, and again on every scanner connection event. Steps
 * share BaseConfigHandler.sharedValues, the XmlConfigMerger instance and its static maps,
 * profileList and currentProfile.
 */
package com.honeywell.oemconfig;

import android.content.Context;
import android.content.Intent;
import android.content.RestrictionEntry;
import android.content.RestrictionsManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Patterns;

import com.honeywell.oemconfig.config.AppUtils;
import com.honeywell.oemconfig.config.ConfigKeyMaps;
import com.honeywell.oemconfig.config.DeviceConfigGenerator;
import com.honeywell.oemconfig.config.NetworkSettings;
import com.honeywell.oemconfig.config.OemSettings;
import com.honeywell.oemconfig.config.PreferenceStore;
import com.honeywell.oemconfig.config.ProvisionFileLists;
import com.honeywell.oemconfig.config.ProvisionerXmlWriter;
import com.honeywell.oemconfig.config.SettingsHolder;
import com.honeywell.oemconfig.config.SingleProvisionState;
import com.honeywell.oemconfig.config.StateHolder;
import com.honeywell.oemconfig.config.StatusHolder;
import com.honeywell.oemconfig.config.StubSettings;
import com.honeywell.oemconfig.config.WifiSettings;
import com.honeywell.oemconfig.config.XmlConfigMerger;
import com.honeywell.oemconfig.settings.AppConfigHandler;
import com.honeywell.oemconfig.settings.BaseConfigHandler;
import com.honeywell.oemconfig.settings.BundleSettingsApplier;
import com.honeywell.oemconfig.settings.DcsConfigHandler;
import com.honeywell.oemconfig.settings.DisplayConfigHandler;
import com.honeywell.oemconfig.settings.FileSettingsHandler;
import com.honeywell.oemconfig.settings.InputConfigHandler;
import com.honeywell.oemconfig.settings.ProvisionSettingsHandler;
import com.honeywell.oemconfig.settings.SystemSettingsHandler;
import com.honeywell.oemconfig.settings.UpdateConfigHandler;

import app.common.util.StringUtils;
import app.scanner.profiles.ScannerProfiles;
import scanner.sdk.client.ScannerManager;
import timber.log.Timber;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each instance owns one handler per configuration section. The scanner fields stay null until the
 * ScannerManager creation callback runs, so DCS processing checks them before doing anything.
 */
public class OemConfigHandler {

    private static final String TAG = "b";

    /**
     * Static, so a newly constructed handler replaces the store for all code that reads it.
     * handleProvisionerConfig persists the provisioning source paths here.
     */
    public static PreferenceStore settingsStore;
    /**
     * Set by loadRestrictions. findRestrictionEntry iterates it, so it must be loaded before any
     * lookup.
     */
    List<RestrictionEntry> manifestRestrictions;
    ScannerManager barcodeManager;
    ScannerProfiles dcsProfileManager;
    BaseConfigHandler defaultConfig;
    private PrefsStore service;
    /**
     * Stays null until loadRestrictions succeeds, and is set back to null when no
     * RestrictionsManager is available. processRestrictions skips all work while it is null.
     */
    private Bundle restrictions;
    /**
     * The last dcs_configuration Bundle seen. Together with dcsProfileManager, it gates
     * processDcsConfig, which runs again on connection events.
     */
    private Bundle dcsBundle;
    /**
     * Manifest entry for fota_download_settings. setFotaUrl reads its key to find the FOTA Bundle.
     */
    private RestrictionEntry fotaRestrictionEntry;
    /**
     * Created lazily on first use by processEzConfig, processDcsSnippet, processRestrictions or
     * handleDeviceConfig. All of them share this one merger.
     */
    private XmlConfigMerger xmlTemplate;

    BundleSettingsApplier networkConfig = null;
    SystemSettingsHandler systemConfig = null;
    InputConfigHandler inputOutputConfig = null;
    AppConfigHandler applicationConfig = null;
    DisplayConfigHandler displayConfig = null;
    UpdateConfigHandler fotaConfig = null;
    FileSettingsHandler multiFileConfig = null;
    ProvisionSettingsHandler downloadFileConfig = null;
    DcsConfigHandler dcsConfig = null;

    /**
     * Entries are compared as "scannerName/profileName", for example "dcs.scanner.ble/Warehouse".
     * The list is refreshed at the start of processDcsConfig and after each profile is added.
     */
    List<String> profileList = null;
    /**
     * Shared across the recursion in collectProperties. Properties found after a profile-name key
     * are applied to this profile until a later profile-name key replaces it. removeAllProfiles
     * also overwrites it.
     */
    String currentProfile = null;


    /**
     * Builds every section handler up front so that processBundle can dispatch without null
     * checks. Scanner access arrives later through the callback below.
     */
    public OemConfigHandler(PrefsStore service, Context context) {
        this.service = service;
        this.networkConfig = new BundleSettingsApplier();
        this.systemConfig = new SystemSettingsHandler();
        this.inputOutputConfig = new InputConfigHandler();
        this.applicationConfig = new AppConfigHandler();
        this.displayConfig = new DisplayConfigHandler();
        this.fotaConfig = new UpdateConfigHandler();
        this.dcsConfig = new DcsConfigHandler();
        this.multiFileConfig = new FileSettingsHandler();
        this.downloadFileConfig = new ProvisionSettingsHandler();
        this.defaultConfig = new BaseConfigHandler();
        OemConfigHandler.settingsStore = new PreferenceStore(context);
        // Creation is asynchronous, so loadRestrictions may already have stored dcsBundle by the
        // time the manager arrives. The pending check inside the callback covers that order.
        ScannerManager.create(context, new ScannerManager.CreatedCallback() {
            @Override
            public void onCreated(ScannerManager manager) {
                OemConfigHandler.this.barcodeManager = manager;
                if (OemConfigHandler.this.barcodeManager != null) {
                    OemConfigHandler.this.dcsProfileManager = new ScannerProfiles(OemConfigHandler.this.barcodeManager);
                    // Every connection event re-applies the whole DCS section. This lets a scanner
                    // that connects later still receive its profiles.
                    OemConfigHandler.this.barcodeManager.addConnectionListener(new ScannerManager.ConnectionListener() {
                        @Override
                        public void onConnectionEvent(ScannerManager.ConnectionEvent event) {
                            Timber.tag("OemConfig").d("***onBarcodeDeviceConnectionEvent***");
                            OemConfigHandler.this.processDcsConfig();
                            Timber.tag("OemConfig").d("***Processed DCS Config***");
                        }
                    });
                    // A DCS section loaded before the manager arrived is applied now.
                    if (OemConfigHandler.this.dcsBundle != null) {
                        OemConfigHandler.this.processDcsConfig();
                    }
                }
            }
        });
    }

    /**
     * Walks a configuration Bundle recursively and builds a property map for one scanner. Nested
     * Bundles are merged into the parent map. When the merged map holds profileKey, that value
     * becomes currentProfile and the profile is created if it is missing. The collected properties
     * are then pushed to currentProfile and the map is cleared. Strings are converted:
     * "true"/"false" become Booleans, and keys listed in scannerParamNames become Integers. Empty
     * strings and non-String leaves are dropped. The returned map holds only what was not yet
     * pushed.
     */
    private Map collectProperties(Bundle bundle, String scannerName, String profileKey) {
        HashMap properties = new HashMap();
        Set keys = bundle.keySet();
        Iterator keyIterator = keys.iterator();

        while(keyIterator.hasNext()) {
            Object key = keyIterator.next();
            Object value = bundle.get((String)key);

            if (value instanceof Bundle) {
                // The child's leftover properties join this map, so a profile name found in a
                // nested Bundle can apply to keys collected at this level.
                properties.putAll(this.collectProperties((Bundle)value, scannerName, profileKey));
                boolean hasProfileName = properties.containsKey(profileKey);
                if (hasProfileName) {
                    currentProfile = (String)properties.get(profileKey);
                    if (currentProfile != null) {
                        String prefix = scannerName + "/";
                        String profilePath = prefix.concat(currentProfile);
                        // Example: scannerName "dcs.scanner.ble" with profile "Dock" gives the
                        // path "dcs.scanner.ble/Dock". If that path is absent from profileList,
                        // the profile is added and the list reloaded, so the check below sees it.
                        boolean profileExists = profileList.contains(profilePath);
                        if (!profileExists) {
                            try {
                                dcsProfileManager.addProfile(scannerName, currentProfile);
                            } catch (Exception e) {
                                Timber.tag(TAG).e("Error in addProfile of updateConfig(), exception: %s", e.getMessage());
                            }

                            try {
                                profileList = dcsProfileManager.listProfiles();
                            } catch (Exception e) {
                                Timber.tag(TAG).e("Error in getProfileList of updateConfig(), exception: %s", e.getMessage());
                            }
                        }
                    }
                }


                // Properties are pushed only when the path exists in the current profileList. If
                // addProfile failed, the path is still missing and the properties stay in the map
                // for the caller.
                if (profileKey != null) {
                    String profilePath = scannerName + "/" + currentProfile;
                    boolean profileExists = profileList.contains(profilePath);

                    if (profileExists && properties.size() > 0) {
                        try {
                            dcsProfileManager.setProfileProperties(scannerName, currentProfile, properties);
                        } catch (Exception e) {
                            Timber.tag(TAG).e("Error in setProfileProperties of updateConfig(), exception: %s", e.getMessage());
                        }

                        // Clearing keeps properties that were already applied from being sent
                        // again to a later profile or returned to the caller.
                        properties.clear();
                    }
                }
            } else if (value instanceof Parcelable[]) {
                // The returned maps are discarded here. Each array element only contributes
                // through the profile updates made inside its own recursive call.
                Parcelable[] nestedBundles = (Parcelable[]) value;

                for(int i = 0; i < nestedBundles.length; ++i) {
                    this.collectProperties((Bundle)nestedBundles[i], scannerName, profileKey);
                }
            } else {
                Object rawValue = bundle.get((String)key);
                if (rawValue != null && rawValue instanceof String) {
                    String text = (String)rawValue;
                    if (!text.isEmpty()) {
                        // replaceAll removes every occurrence of the three markers, not only a
                        // leading one. For example, "SERIAL1_baudRate" becomes "baudRate" before
                        // the numeric-key lookup.
                        if (((String) key).startsWith("BLE_") || ((String)key).startsWith("SERIAL1_") || ((String)key).startsWith("SERIAL2_")) {
                            key = ((String)key).replaceAll("(BLE_|SERIAL1_|SERIAL2_)", "");
                        }

                        if (text.equals("true")) {
                            value = true;
                        } else if (text.equals("false")) {
                            value = false;
                        } else {
                            boolean isNumeric = ConfigKeyMaps.scannerParamNames.contains(key);
                            if (isNumeric) {
                                // -99 marks a parse failure. For example, "abc" for a numeric key
                                // is skipped, and so is a literal "-99".
                                int number = -99;

                                try {
                                    number = Integer.parseInt((String)rawValue);
                                } catch (Exception e) {
                                    Timber.tag(TAG).w(e, "updateConfig: ");
                                }

                                if (number == -99) {
                                    continue;
                                }

                                value = number;
                            }
                        }

                        properties.put(key, value);
                    }
                }
            }
        }

        return properties;
    }


    /**
     * Reads one sub-Bundle, such as serial1_port_settings, from a serial scanner Bundle and
     * applies what collectProperties returns to a fixed profile on that scanner. The fixed profile
     * name is also passed as the profile key.
     */
    private void setSerialProperties(Bundle scannerBundle, String scannerName, String settingsKey, String profileName) {
        Bundle settings = scannerBundle.getBundle(settingsKey);
        if(settings != null) {
            Map properties = this.collectProperties(settings, scannerName, profileName);
            if(properties != null && properties.size() > 0) {
                try {
                    this.dcsProfileManager.setProfileProperties(scannerName, profileName, properties);
                } catch (Exception e) {
                    Timber.tag(TAG).e("Error in setProfileProperties of setSerialProperties(), exception: %s", e.getMessage());
                }
            }
        }
    }

    /**
     * Routes one top-level restriction Bundle to its handler by exact key. Keys that match no case
     * go to defaultConfig. Bundles without a manifest entry, or null Bundles, are only logged. The
     * index is used only in the log.
     */
    private void processBundle(String key, int index, Bundle bundle, RestrictionEntry entry) {
        Timber.tag("HOEMConfig").d("Processing config bundle: key=" + key + " index=" + index);
        if(bundle != null && entry != null) {
            if(key.equals("application_configuration")) {
                this.applicationConfig.dispatch(key,bundle);
                // After the application section is dispatched, the device-operation file is
                // regenerated from StateHolder's radio mode.
                processDeviceOpConfig();
            } else if(key.equals("system_configuration")) {
                this.systemConfig.dispatch(key,bundle);
            } else if(key.equals("input_output_configuration")) {
                this.inputOutputConfig.dispatch(key,bundle);
            } else if(key.equals("network_configuration")) {
                this.networkConfig.dispatch(key,bundle);
            } else if(key.equals("display_configuration")) {
                this.displayConfig.dispatch(key,bundle);
            } else if(key.equals("fota_download_settings")) {
                this.fotaConfig.dispatch(key,bundle);
                // The FOTA entry was looked up with the same key as this section's entry, so it is
                // non-null here. The boolean result is ignored.
                this.setFotaUrl(this.restrictions, this.fotaRestrictionEntry);
            } else if(key.equals("dcs_configuration")) {
                // The Bundle is stored before processDcsConfig because that method and every later
                // connection event read the field, not a parameter.
                this.dcsBundle = bundle;
                this.dcsConfig.dispatch(key,bundle);
                this.processDcsConfig();
            } else if(key.equals("download_file_settings")) {
                this.downloadFileConfig.dispatch(key,bundle);
            } else if(key.equals("multiple_files_download_settings")) {
                this.multiFileConfig.dispatch(key,bundle);
            } else {
                this.defaultConfig.dispatch(key,bundle);
            }

        } else {
            Timber.tag(TAG).e("processBundle: error");
        }
    }

    /**
     * Fills an asset template by replacing each "$key" with its value from the map. It drops
     * placeholders that stay unresolved, merges extra sections through xmlTemplate, writes the
     * file and broadcasts the import action to packageName. mode chooses how leftovers are
     * cleaned.
     */
    private void processEzConfig(String fileName, Map<String, String> values, String packageName, String action, int mode) {
        String template = AppUtils.readAssetText(fileName, this.service);
        String[] keys = values.keySet().toArray(new String[0]);
        String[] replacements = values.values().toArray(new String[0]);
        // An empty map means nothing to substitute, so no file is written or broadcast.
        if(replacements.length == 0) {
            return;
        }

        String filled = StringUtils.replaceEach(template, this.prefixAll(keys, "$"), replacements);
        if(filled == null) {
            return;
        }

        // Work is skipped only when none of this document's mapped keys were set and the merger
        // holds no section for it. Either condition alone is enough to write the file.
        if(!isSettingsModified(fileName) && !XmlConfigMerger.sectionsByDoc.containsKey(AppUtils.stripExtension(fileName))) {
            return;
        }

        // Strip placeholders that were left without a value
        String cleaned = "";
        // Mode 1 cuts from a leftover "$" to the last "<" on its line, so "<a>$x</a>" becomes
        // "<a></a>". Mode 2 deletes each whole line containing a "$" placeholder, along with its
        // leading newline. Any other mode leaves cleaned empty.
        switch(mode) {
            case 1:
                cleaned = filled.replaceAll("[\\$].*[<]", "<");
                break;
            case 2:
                cleaned = filled.replaceAll("[\n].*[\\$].*[>]", "");
        }

        // The document name without ".xml" selects the sections the merger adds. For example,
        // "WebInterface.xml" gives "WebInterface".
        String docName = StringUtils.removeEnd(fileName, ".xml");

        if (xmlTemplate == null) {
            // Create new instance
            xmlTemplate = new XmlConfigMerger();
        }

        String merged = xmlTemplate.mergeSnippets(cleaned, docName);
        AppUtils.writeXmlToFile(merged, this.service, fileName);
        Timber.tag(TAG).i("processEZConfig, finalStr for " + docName + ": " + merged);
        this.sendImportIntent(action, packageName, fileName, this.service.getContext());
    }

    /**
     * Applies each profile-settings array from dcsBundle to its scanner. The map value holds the
     * scanner name at [0] and the profile-name key at [1]. Keys missing from dcsBundle are
     * skipped.
     */
    private void applySelectedProfiles(Map<String, String[]> profileSettings) {
        Iterator entryIterator = profileSettings.entrySet().iterator();

        while(entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry)entryIterator.next();
            Parcelable[] profileBundles = this.dcsBundle.getParcelableArray((String) entry.getKey());
            if(profileBundles != null) {
                // The condition is false only on the two listed models for the imager key. That
                // case returns at once, so any entries the HashMap would iterate after it are not
                // applied.
                if(!Build.MODEL.equals("VM1A") && !Build.MODEL.equals("VM3A") || !((String) entry.getKey()).equalsIgnoreCase("dcs_selected_profile_settings")) {
                    String scannerName = ((String[])entry.getValue())[0];
                    String profileKey = ((String[])entry.getValue())[1];

                    for(int i = 0; i < profileBundles.length; ++i) {
                        this.collectProperties((Bundle)profileBundles[i], scannerName, profileKey);
                    }
                } else {
                    // On VM1A and VM3A the imager profile settings end the processing
                    return;
                }
            }
        }

    }

    /**
     * Reads the url from the FOTA Bundle found under the entry's key in restrictions. Web, ftp and
     * sftp addresses start an OTA download. Other values start a local auto-install only when they
     * contain one of the two listed storage paths. Returns true only when one of those actions was
     * started without an exception.
     */
    private boolean setFotaUrl(Bundle restrictionsBundle, RestrictionEntry entry) {
        boolean handled = false;
        String key = entry.getKey();
        Bundle fotaSettings = (Bundle)this.restrictions.get(key);
        if(fotaSettings != null && fotaSettings.containsKey("url")) {
            try {
                String url = fotaSettings.getString("url");
                // Local paths are not web URLs, so they reach the inner branch. ftp and sftp
                // addresses are sent to OTA even when the URL pattern does not match them.
                if(!Patterns.WEB_URL.matcher(url).matches() && !url.startsWith("ftp") && !url.startsWith("sftp")) {
                    if(url.contains(ConfigKeyMaps.storageRoot + File.separator + "honeywell") || url.contains(ConfigKeyMaps.storageRoot + File.separator + "IPSM" + File.separator + "honeywell")) {
                        AppUtils.startAutoInstall(url, this.service.getContext());
                        handled = true;
                    }
                } else {
                    OtaUpgradeUtils.doOta(this.service.getContext(), url);
                    handled = true;
                }
            } catch (Exception e) {
                Timber.tag("HOEMConfig").w(e, "Failure setting FOTA_UPDATE_URL");
            }

            return handled;
        } else {
            return false;
        }
    }

    /**
     * Maps each profile-settings restriction key to its scanner name and the key that names the
     * profile inside each profile Bundle. A new map is built on every call.
     */
    private Map getSelectedProfileSettings(){
        Map<String, String[]> profileSettings = new HashMap<>();
        profileSettings.put("dcs_selected_profile_settings", new String[]{"dcs.scanner.imager","aprofile_name"});
        profileSettings.put("ble_selected_profile_settings", new String[]{"dcs.scanner.ble","ble_aprofile_name"});
        profileSettings.put("serial1_selected_profile_settings", new String[]{"dcs.scanner.serial1","serial1_aprofile_name"});
        profileSettings.put("serial2_selected_profile_settings", new String[]{"dcs.scanner.serial2","serial2_aprofile_name"});
        return profileSettings;
    }

    /**
     * For each "scanner/profile" entry, the part after the first "/" is treated as the profile
     * name. Every removable name is removed from the given scanner. Failures are logged and the
     * loop continues.
     */
    private void removeAllProfiles(String scannerName){
        for(int x = 0; x <profileList.size(); x++){
            currentProfile = profileList.get(x);
            if(currentProfile != null){
                String atvalue = currentProfile;
                String[] atproprname = atvalue.split("/");
                if(isProfileRemovable(atproprname[1])){
                    try {
                        this.dcsProfileManager.removeProfile(scannerName, atproprname[1]);
                    } catch (Exception e) {
                        Timber.tag(TAG).e("Error in removeProfile of DCSClearAllProfiles(), exception: %s", e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Returns true only when dsc_clear_all_profiles is the string "true". The caller then skips
     * applying profiles in the same run.
     */
    private boolean clearAllProfilesIfRequested() {
        String clearAll = this.dcsBundle.getString("dsc_clear_all_profiles");
        if(clearAll != null && clearAll.equals("true")) {
            // The imager is cleared only when it is connected. The BLE and serial scanners are
            // cleared without that check.
            if(this.isDeviceConnected("dcs.scanner.imager")) {
                this.removeAllProfiles("dcs.scanner.imager");
            }
            this.removeAllProfiles("dcs.scanner.ble");
            this.removeAllProfiles("dcs.scanner.serial1");
            this.removeAllProfiles("dcs.scanner.serial2");
            return true;
        } else {
            return false;
        }
    }


    /**
     * Clearing and applying selected profiles never happen in the same run. If the refresh fails,
     * the previous profileList is kept. Nothing runs until both a DCS section and the profile
     * manager are there.
     */
    private void processDcsConfig(){
        if (this.dcsBundle == null || this.dcsProfileManager == null) {
            return;
        }
        try {
            // Refreshed first because clearing and collectProperties both compare against the
            // current list.
            this.profileList = this.dcsProfileManager.listProfiles();
        } catch (Exception e) {
            Timber.tag(TAG).e("Error in getProfileList of processDCSConfig(), exception: %s", e.getMessage());
        }

        // Serial scanner settings are applied before the clear/apply step in every run, including
        // runs that clear all profiles.
        this.processSerialScanners();
        if (!clearAllProfilesIfRequested()) {
            applySelectedProfiles(getSelectedProfileSettings());
        }

    }

    /**
     * Reports whether any key mapped for this document has a value in sharedValues. Unmapped
     * documents return true whenever sharedValues is non-empty. An empty sharedValues gives false
     * for every document.
     */
    private boolean isSettingsModified(String fileName) {
        boolean modified = false;
        String docName = AppUtils.stripExtension(fileName);
        if(!BaseConfigHandler.sharedValues.isEmpty()) {
            Map<String, String> keyMap;
            if(docName.equals("EZConfig")) {
                keyMap = ConfigKeyMaps.ezconfigKeyMap;
            } else if(docName.equals("SSClient")) {
                keyMap = ConfigKeyMaps.agentKeyMap;
            } else if(docName.equals("WebInterface")) {
                keyMap = ConfigKeyMaps.webInterfaceKeyMap;
            } else {
                // For example, DataCollectionService.xml from processSerialScanners reaches this
                // branch and counts as modified.
                return true;
            }

            for (Map.Entry<String, String> entry : keyMap.entrySet()) {
                if (BaseConfigHandler.sharedValues.containsKey(entry.getValue())) {
                    modified = true;
                    break;
                }
            }
        }

        Timber.tag(TAG).d(docName + ", isSettingsModified: " + modified);
        return modified;
    }

    /**
     * Case-insensitive linear search of the manifest entries. Returns null when no entry matches.
     */
    private RestrictionEntry findRestrictionEntry(String key) {
        Iterator entryIterator = this.manifestRestrictions.iterator();

        RestrictionEntry entry;
        do {
            if(!entryIterator.hasNext()) {
                return null;
            }

            entry = (RestrictionEntry)entryIterator.next();
        } while(!entry.getKey().equalsIgnoreCase(key));

        return entry;
    }

    /**
     * Writes the DCS XML collected by the merger to DataCollectionService.xml and broadcasts its
     * import. Nothing happens when the merger returns an empty string.
     */
    private void processDcsSnippet() {
        if (xmlTemplate == null) {
            // Create new instance
            xmlTemplate = new XmlConfigMerger();
        }

        String dcsXml = xmlTemplate.getDcsXml();
        if(!dcsXml.equals("") && !dcsXml.isEmpty() && dcsXml != null) {
            AppUtils.writeXmlToFile(dcsXml, this.service, "DataCollectionService.xml");
            Timber.tag(TAG).d("processDCSSnippet, finalStr for DataCollectionService.xml: " + dcsXml);
            sendImportIntent("com.honeywell.ezconfig.intent.action.IMPORT_XML", "com.honeywell.tools.ezconfig", "DataCollectionService.xml", this.service.getContext());
        }

    }

    /**
     * Replaces the $agent_connect_direct placeholder in the device-operation asset with the stored
     * radio mode, then writes and broadcasts the file. An empty radio mode or an unreadable asset
     * skips all of this.
     */
    private void processDeviceOpConfig() {
        String radioMode = StateHolder.getRadioMode();
        if(!radioMode.isEmpty()) {
            String readString = AppUtils.readAssetText("DeviceOpIntel.xml", this.service);
            if(readString != null) {
                String updated = readString.replace("$agent_connect_direct", radioMode);
                AppUtils.writeXmlToFile(updated, this.service, "DeviceOpIntel.xml");
                sendImportIntent("com.honeywell.ezconfig.intent.action.IMPORT_XML", "com.honeywell.tools.ssclient", "DeviceOpIntel.xml", this.service.getContext());
            }

        }
    }

    /**
     * The four built-in profile names, and null, are never removed by removeAllProfiles.
     */
    private boolean isProfileRemovable(String profileName){
        if(profileName == null
                || profileName.equals("DEFAULT")
                || profileName.equals("Learning Engine")
                || profileName.equals("Scanner Settings")
                || profileName.equals("Scanner Port Settings")){
            return false;
        }
        return true;
    }

    /**
     * Order matters here. Handlers must fill sharedValues during dispatch before the device config
     * and templates are filled from it. The merger's values are folded into sharedValues before
     * any file is generated.
     */
    private void processRestrictions() {
        if(this.restrictions == null) {
            Timber.tag("HOEMConfig").d("Process restrictions: skipped, no restrictions loaded");
            return;
        }

        // The service is attached to the listed handlers before the loop, so dispatch can reach
        // it.
        for (BaseConfigHandler handler : new BaseConfigHandler[] {defaultConfig, networkConfig, systemConfig,
                inputOutputConfig, applicationConfig, displayConfig, dcsConfig}) {
            handler.attach(service);
        }

        if (xmlTemplate == null) {
            // Create new instance
            xmlTemplate = new XmlConfigMerger();
        }

        Timber.tag("HOEMConfig").d("Processing restrictions");
        Set keys = this.restrictions.keySet();
        Iterator keyIterator = keys.iterator();

        // The counter and the iterator advance together, so index is the key's position in
        // iteration order for the log.
        for(int index = 0; index < keys.size(); ++index) {
            String key = (String)keyIterator.next();
            Object value = this.restrictions.get(key);
            // Looked up per key. A key missing from the manifest gives null, and processBundle
            // then skips that Bundle.
            RestrictionEntry entry = findRestrictionEntry(key);
            if(value instanceof Bundle) {
                processBundle(key, index, (Bundle)value, entry);
            } else {
                Timber.tag("HOEMConfig").e("Skipping unknown parceable: key=" + key + " index=" + index + " type=" + (value != null?value.getClass().toString():"null"));
            }
        }

        // Both branches store the merger's value under the same key, so on a collision the
        // merger's value wins over a handler's value.
        if(!XmlConfigMerger.valuesByKey.isEmpty()) {
            Iterator valueIterator = XmlConfigMerger.valuesByKey.entrySet().iterator();

            while(valueIterator.hasNext()) {
                Map.Entry entry = (Map.Entry)valueIterator.next();
                if(BaseConfigHandler.sharedValues.containsKey(entry.getKey())) {
                    BaseConfigHandler.sharedValues.replace((String)entry.getKey(), (String)entry.getValue());
                } else {
                    BaseConfigHandler.sharedValues.put((String)entry.getKey(), (String)entry.getValue());
                }
            }
        }

        // Device Config XML
        DeviceConfigGenerator deviceConfigGenerator = new DeviceConfigGenerator(this.restrictions);
        // Files are generated in this order: device config, the web-interface, provider and client
        // templates, the DCS snippet, then provisioner. Each is written and broadcast to its own
        // package.
        String deviceConfigXml = deviceConfigGenerator.toXmlString();
        this.handleDeviceConfig(deviceConfigXml);

        // Web Interface XML
        this.processEzConfig("WebInterface.xml", BaseConfigHandler.sharedValues, "com.intermec.webinterface", "com.honeywell.ezconfig.intent.action.IMPORT_INT_XML", 2);

        //EZConfig xml
        this.processEzConfig("EZConfig.xml", BaseConfigHandler.sharedValues, "com.honeywell.tools.ezprovider", "com.honeywell.ezconfig.updateconfig", 1);

        // SSClient xml
        this.processEzConfig("SSClient.xml", BaseConfigHandler.sharedValues, "com.honeywell.tools.ssclient", "com.honeywell.ezconfig.intent.action.IMPORT_XML", 1);

        // xml string for datacollectionservice elements
        this.processDcsSnippet();

        //Provisioner xml
        ProvisionerXmlWriter  provisionerXmlWriter = new ProvisionerXmlWriter(this.restrictions);

        String provisionerXml = provisionerXmlWriter.generateXml();
        this.handleProvisionerConfig(provisionerXml);
    }

    /**
     * True when any device in barcodeManager.getConnectedDevices() has a getName() equal to
     * deviceName. A null list gives false. barcodeManager must already be set.
     */
    private boolean isDeviceConnected(String deviceName) {
        boolean connected = false;
        List devices = this.barcodeManager.getConnectedDevices();
        if(devices != null) {
            for(int i = 0; i < devices.size(); ++i) {
                if(((ScannerManager.Device)devices.get(i)).getName().equals(deviceName)) {
                    connected = true;
                    break;
                }
            }
            return connected;
        } else {
            return false;
        }
    }

    private void processSerialScanners() {
        // Runs only on the two listed models. Other devices get no serial scanner handling.
        if(Build.MODEL.equals("VM1A") || Build.MODEL.equals("VM3A")) {
            Bundle serialSettings = this.dcsBundle.getBundle("serial_scanner_settings");
            String com1Enabled = null;
            String com2Enabled = null;
            Bundle serial1 = null;
            Bundle serial2 = null;
            HashMap<String, String> varElement = new HashMap<>();

            if(serialSettings != null) {
                serial1 = serialSettings.getBundle("serial1_scanner");
                serial2 = serialSettings.getBundle("serial2_scanner");
            }

            // Each serial port gets two profiles: port settings and scanner settings. The enable
            // flag, when present, is also queued for the DataCollectionService template.
            if(serial1 != null) {
                com1Enabled = serial1.getString("Enable Serial Scanner COM1");
                if (com1Enabled != null) {
                    varElement.put("Enable Serial Scanner COM1", com1Enabled);
                }
                this.setSerialProperties(serial1, "dcs.scanner.serial1", "serial1_port_settings", "Scanner Port Settings");
                this.setSerialProperties(serial1, "dcs.scanner.serial1", "serial1_scanner_settings", "Scanner Settings");
            }

            if(serial2 != null) {
                com2Enabled = serial2.getString("Enable Serial Scanner COM2");
                if (com2Enabled != null) {
                    varElement.put("Enable Serial Scanner COM2", com2Enabled);
                }
                this.setSerialProperties(serial2, "dcs.scanner.serial2", "serial2_port_settings", "Scanner Port Settings");
                this.setSerialProperties(serial2, "dcs.scanner.serial2", "serial2_scanner_settings", "Scanner Settings");
            }

            // The template is filled with mode 2, so a line whose placeholder was not supplied is
            // removed. For example, with only COM1 given, the COM2 line disappears.
            if(varElement != null && varElement.size() > 0) {
                processEzConfig("DataCollectionService.xml", varElement, "com.honeywell.tools.ezconfig", "com.honeywell.ezconfig.intent.action.IMPORT_XML", 2);
            }
        }

    }

    /**
     * Synchronized so that two loads cannot interleave their use of the shared fields and maps.
     */
    public synchronized void loadRestrictions() {
        Timber.tag("HOEMConfig").d("Loading restrictions");
        RestrictionsManager restrictionsManager = (RestrictionsManager)this.service.getContext().getSystemService(Context.RESTRICTIONS_SERVICE);
        if(restrictionsManager != null) {
            this.restrictions = restrictionsManager.getApplicationRestrictions();
            this.manifestRestrictions = restrictionsManager.getManifestRestrictions(this.service.getContext().getPackageName());

            this.restrictions.get("fota_download_settings");
            // The entry is looked up before processRestrictions because processBundle passes it to
            // setFotaUrl.
            this.fotaRestrictionEntry = this.findRestrictionEntry("fota_download_settings");
            this.processRestrictions();

        } else {
            this.restrictions = null;
        }

        // The service is marked processed even when no RestrictionsManager was available.
        this.service.setProcessed(true);
    }

    /**
     * Fills the device-config template in two passes. First, the fixed placeholders are replaced
     * by position: the i-th name with the i-th getter value. Second, "$key" is replaced from
     * sharedValues and leftovers are stripped. The result is merged with the "DeviceConfig"
     * sections, written and broadcast. Any exception is logged and nothing is broadcast. Empty
     * input is only logged before the passes continue.
     */
    public void handleDeviceConfig(String content) {
        try{
            if (content == null || content.isEmpty()) {
                Timber.tag(TAG).e("handleConfig: not a valid device config string ");
            }

            // The two arrays pair by index, so adding a placeholder requires adding its value at
            // the same position.
            String filteredStr = StringUtils.replaceEach(
                    content,
                    new String[] {"$wifi_sleep_policy",
                            "$wifi_frequency_band",
                            "$dhcp_hostname",
                            "$display_brightness_level",
                            "$display_adaptive_brightness",
                            "$display_screen_timeout",
                            "$wifi_eseEnabled",
                            "$wifi_ftenable",
                            "$wifi_datastallrecovery",
                            "$wifi_gdot11mode",
                            "$wifi_powersave",
                            "$wifi_gp2penabled",
                            "$wifi_wmm_configuration",
                            "$wifi_beacon_loss",
                            "$wifi_force_wifi_pref",
                            "$wifi_operating_channellist_enable",
                            "$wifi_operating_channellist",
                            "$apn_selected_profile",
                            "$apn_name",
                            "$apn_provider",
                            "$apn_proxy",
                            "$apn_port",
                            "$apn_uname",
                            "$apn_pwd",
                            "$apn_server",
                            "$apn_mmsc_url",
                            "$apn_mms_proxy",
                            "$apn_mms_port",
                            "$apn_mcc",
                            "$apn_mnc",
                            "$apn_authtype",
                            "$type",
                            "$protocol",
                            "$roaming_protocol",
                            "$bearer",
                            "$mvno_type",
                            "$mvno_data",
                            "$roaming_rssi_threshold",
                            "$roam_rssi_diff",
                            "$roam_intra_band",
                            "$reset_roaming_param",
                            "$ethernet_enable",
                            "$ethernet_static",
                            "$static_ip",
                            "$nw_prefix_length",
                            "$gateway",
                            "$dns1",
                            "$dns2",
                            "$proxy_type",
                            "$hostname",
                            "$port",
                            "$bypass_proxy",
                            "$proxy_url",
                            "$app_blackwhite_list",
                            "$system_date_time_auto",
                            "$system_date_time_format",
                            "$system_date_time",
                            "$system_time_zone",
                            "$system_ntpserver",
                            "$system_ntpenable",
                            "$keyremap_configuration",
                            "$keyremap_clear_all",
                            "$keyremap_wake_up",
                            "$led_configuration",
                            "$honeywell_settings_hxlogger",
                            "$touch_configuration",
                            "$doze_mode_enable",
                            "$os_sdk",
                            "$" + UpdateConfigHandler.allowDowngradeKey
                    },
                    new String[] {OemSettings.getSleepPolicy(),
                            OemSettings.getFrequencyBand(),
                            StateHolder.getDhcpHostname(),
                            String.valueOf(StatusHolder.getSignalLevel()),
                            String.valueOf(StatusHolder.getFlagValue()),
                            String.valueOf(StatusHolder.getFirstLevel()),
                            OemSettings.getEseEnabled(),
                            OemSettings.getFtEnabled(),
                            OemSettings.getDataStallRecovery(),
                            OemSettings.getDot11Mode(),
                            OemSettings.getPowerSave(),
                            OemSettings.getP2pEnabled(),
                            OemSettings.getWmmConfiguration(),
                            OemSettings.getBeaconLoss(),
                            OemSettings.getForceWifiPref(),
                            OemSettings.getChannelListEnabled(),
                            OemSettings.getChannelList(),
                            SettingsHolder.getGroup(),
							SettingsHolder.getServerUrl(),
							SettingsHolder.getDeviceId(),
							SettingsHolder.getProfileName(),
							SettingsHolder.getMacAddress(),
							SettingsHolder.getRegion(),
							SettingsHolder.getCountry(),
							SettingsHolder.getModel(),
							SettingsHolder.getSerial(),
							SettingsHolder.getFirmware(),
							SettingsHolder.getLocale(),
							SettingsHolder.getTimezone(),
							SettingsHolder.getHostname(),
							SettingsHolder.getUsername(),
							SettingsHolder.getDomain(),
							SettingsHolder.getToken(),
							SettingsHolder.getPort(),
							SettingsHolder.getMode(),
							SettingsHolder.getVersion(),
							SettingsHolder.getTemplate(),
							OemSettings.getSignalThreshold(),
							OemSettings.getRssiDiff(),
							OemSettings.getRoamIntraBand(),
							OemSettings.getResetRoaming(),
							OemSettings.getEthernetEnabled(),
							OemSettings.getEthernetStatic(),
							OemSettings.getStaticIp(),
							OemSettings.getPrefixLength(),
							OemSettings.getGateway(),
							OemSettings.getDns1(),
							OemSettings.getDns2(),
							OemSettings.getProxyType(),
							OemSettings.getProxyHostname(),
							OemSettings.getProxyPort(),
							OemSettings.getBypassProxy(),
							OemSettings.getProxyUrl(),
							StateHolder.getAppBlackWhiteList(),
							WifiSettings.getRoamFlag(),
							WifiSettings.getRegionCode(),
							WifiSettings.getBandValue(),
							WifiSettings.getSsidValue(),
							WifiSettings.getPassphraseValue(),
							WifiSettings.getDfsFlag(),
							NetworkSettings.getUserName(),
							NetworkSettings.getEnabledFlag(),
							NetworkSettings.getAuthKey(),
							NetworkSettings.getServerName(),
							WifiSettings.getFastTransitionFlag(),
							NetworkSettings.getBackupName(),
							WifiSettings.getWmmFlag(),
                            WifiSettings.getDataRate(),
                            StubSettings.getAllowDowngrade()
                    }
            );

            // keys and values are read from the same map, one after the other, so each key lines
            // up with its value for the replacement below.
            String[] keys = BaseConfigHandler.sharedValues.keySet().toArray(new String[0]);
            String[] values = BaseConfigHandler.sharedValues.values().toArray(new String[0]);

            if (keys != null && keys.length > 0) {
                for (String key :
                        keys) {
                    // The check looks for the bare key without its "$" prefix, and only logs a
                    // miss.
                    if (!filteredStr.contains(key)) {
                        Timber.tag(TAG).e("%s: was not available in device config xml", key);
                    }
                }

            }

            String xmlContent = "";
            if (keys != null) {
                // Example: a sharedValues entry "hostname_x"="dev1" turns "$hostname_x" into
                // "dev1". A leftover "$other</t>" then becomes "</t>" through the mode-1 style
                // strip below.
                xmlContent = StringUtils.replaceEach(filteredStr, prefixAll(keys, "$"), values);
                xmlContent = xmlContent.replaceAll("[\\$].*[<]", "<");
            }


            if (xmlTemplate == null) {
                // Create new instance
                xmlTemplate = new XmlConfigMerger();
            }

            // Adds the merger's DeviceConfig sections before writing. The merger is created here
            // if no earlier step made it.
            String authXmlString = xmlTemplate.mergeSnippets(xmlContent, "DeviceConfig");


            AppUtils.writeXmlToFile(authXmlString, service, "DeviceConfig.xml");
            Timber.tag(TAG).i("handleConfig finalStr for DeviceConfig: " + authXmlString);
            sendImportIntent("com.honeywell.tools.deviceconfig.enabledeviceconfig", "com.honeywell.tools.deviceconfig",
                    "DeviceConfig.xml", service.getContext());
        }catch (Exception e){
            Timber.tag("Exception").e("File write failed: %s", e.toString());
        }
    }

    /**
     * Broadcasts intentStr with a "path" extra built from the persist directory and the file name,
     * joined without adding a separator.
     */
    public void sendImportIntent(String intentStr, String packageName, String configFileName, Context context) {
        Intent intent = new Intent();
        intent.setAction(intentStr);

        // From Android O, implicit broadcasts no longer reach most manifest-declared receivers, so
        // the intent is limited to the target package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Timber.tag(TAG).d("Android OS version is Oreo and above");
            // Specify package name for intent for Android Oreo and above
            intent.setPackage(packageName);
        } else {
            Timber.tag(TAG).d("Android OS version is < Oreo");
        }

        intent.putExtra("path", ConfigKeyMaps.persistDirectory+configFileName);
        context.sendBroadcast(intent);
    }

    /**
     * Returns a new array with prefix before each item. For example, {"a","b"} with "$" gives
     * {"$a","$b"}, and an empty array gives an empty array.
     */
    public String[] prefixAll(String[] items, String prefix) {
        String[] prefixed = new String[items.length];

        for(int i = 0; i < items.length; ++i) {
            prefixed[i] = prefix + items[i];
        }

        return prefixed;
    }

    /**
     * "None" means no provisioner XML was generated. Otherwise the file is written and broadcast,
     * and the single and multiple source paths are persisted to settingsStore.
     */
    public void handleProvisionerConfig(String xmlConfig) {
        Timber.tag("OEMConfig").d("handleProvisionerConfig");
        if (!xmlConfig.equals("None")) {
            // Update provision
            AppUtils.writeXmlToFile(xmlConfig, service, "Provisioner.xml");
            Timber.tag(TAG).i("handleConfig: %s", xmlConfig);
            sendImportIntent("com.honeywell.ezconfig.intent.action.IMPORT_INT_XML", "com.honeywell.tools.provisioner", "Provisioner.xml", service.getContext());

            // save update to settings
            settingsStore.putString(SingleProvisionState.singleKeySourceKey, SingleProvisionState.getSourcePath());
            settingsStore.putList(ProvisionFileLists.multipleKeySourceKey, ProvisionFileLists.getSourcePaths());

            Timber.tag(TAG).i("handleConfig: %s", settingsStore.getString(SingleProvisionState.singleKeySourceKey));
            Timber.tag(TAG).i("handleConfig: %s", settingsStore.getList(ProvisionFileLists.multipleKeySourceKey));
        }

        // Runs whether or not a file was written, so the next restrictions load starts with empty
        // provisioning state.
        ProvisionFileLists.clearAll();
        SingleProvisionState.reset();
    }
}
