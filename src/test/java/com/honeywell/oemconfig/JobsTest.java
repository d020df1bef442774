/*
 * Robolectric tests that boot the app through AppHost, each with one managed configuration, and
 * check what others observe: the files under the persist directory, the broadcasts sent, the
 * shared preferences, the scanner profiles held by ScannerManager and the firmware download.
 * Firmware tests run a local HTTP server and wait for the app's download thread with await.
 * Scanner tests read the profiles back from the latest ScannerManager.
 */
package com.honeywell.oemconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.honeywell.oemconfig.config.ConfigKeyMaps;
import com.honeywell.oemconfig.config.NodeKeyDatabase;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.scanner.profiles.ScannerProfiles;
import scanner.sdk.client.ScannerManager;

/** One test for each job of the app, from the host's call to the result that others see. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest extends AppHost {

    /**
     * A DeviceConfig snippet with the Bluetooth section nested inside Wireless and networks. It is
     * shared by the test of snippet merging and the test of its removal on a change.
     */
    static final String BLUETOOTH_SNIPPET = "<ConfigDoc name=\"DeviceConfig\"><Section name=\"Wireless and networks\">"
            + "<Section name=\"Bluetooth\"><Key name=\"BluetoothDeviceName\">Scanner-7</Key></Section></Section></ConfigDoc>";

    @Test
    public void logcatCarriesInfoButNotDebug() {
        bootWith(bundle("application_configuration", bundle("agent_connect_direct", "true")));

        boolean info = false;
        // Every line under the app's tag must be INFO or higher, and the exact INFO line for the
        // setting must be among them; debug output is dropped while applied settings still show.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HOEMConfig")) {
            assertTrue(item.type >= Log.INFO);
            info |= item.msg.equals("Setting CONFIG_AGENT_CONNECT_DIRECT to: true") && item.type == Log.INFO;
        }
        assertTrue(info);
    }

    @Test
    public void bootStartsTheServiceAndNothingElse() {
        // A broadcast other than boot completed must start nothing.
        new BootCompleted().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertNull(shadowOf(app).getNextStartedService());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(OEMConfigService.class.getName(), started.getComponent().getClassName());
        // The started intent keeps the boot action that triggered it.
        assertEquals(Intent.ACTION_BOOT_COMPLETED, started.getAction());
    }

    @Test
    public void firstStartAppliesPendingRestrictionsOnce() throws Exception {
        bootWith(bundle("display_configuration", bundle("display_brightness_level", "120")));

        // The brightness lands as a key with flags 16 in DeviceConfig.xml, oem_pref gets
        // isProcessed, and the node key database returns the expected key.
        assertTrue(persisted("DeviceConfig.xml").contains("<Key name=\"screen_brightness\" desc=\"\" flags=\"16\">120</Key>"));
        assertTrue(app.getSharedPreferences("oem_pref", Context.MODE_PRIVATE).getBoolean("isProcessed", false));
        assertEquals("NODE_KEY_PLACEHOLDER", new NodeKeyDatabase(app).readKey());

        // a later start of the service finds them processed
        new File(ConfigKeyMaps.persistDirectory, "DeviceConfig.xml").delete();
        OEMConfigService again = Robolectric.buildService(OEMConfigService.class).create().get();
        again.onStartCommand(new Intent(Intent.ACTION_BOOT_COMPLETED), 0, 2);
        idle(again);
        assertNull(persisted("DeviceConfig.xml"));
    }

    @Test
    public void changedRestrictionsAreAppliedAfresh() throws Exception {
        OEMConfigService service = bootWith(bundle(
                "display_configuration", bundle("display_brightness_level", "120"),
                "application_configuration", bundle("configuration_snippets", new Bundle[] {bundle("snippet", BLUETOOTH_SNIPPET)})));
        assertTrue(persisted("DeviceConfig.xml").contains("Scanner-7"));

        // The new configuration carries no snippets.
        change(service, bundle("display_configuration", bundle("display_brightness_level", "90")));

        String deviceConfig = persisted("DeviceConfig.xml");
        assertTrue(deviceConfig.contains("<Key name=\"screen_brightness\" desc=\"\" flags=\"16\">90</Key>"));
        // The old snippet's value is gone, so the document is rebuilt from the current
        // restrictions rather than merged onto the previous file.
        assertFalse(deviceConfig.contains("Scanner-7"));
    }

    @Test
    public void deviceConfigurationHoldsTheValues() throws Exception {
        bootWith(bundle(
                "network_configuration", bundle("roam_intra_band", "true", "hostname", "proxy.local", "dns2", "192.0.2.53",
                        "apn_profiles", new Bundle[] {bundle("apn_name", "Backup")}),
                "system_configuration", bundle("system_time_zone", "Europe/Berlin")));

        String deviceConfig = persisted("DeviceConfig.xml");
        // The string "true" is written as 1.
        assertTrue(deviceConfig.contains("<Key name=\"gRoamIntraBand\" desc=\"\" flags=\"16\">1</Key>"));
        assertTrue(deviceConfig.contains("<Key name=\"Proxy hostname\" desc=\"\" flags=\"16\">proxy.local</Key>"));
        assertTrue(deviceConfig.contains("<Key name=\"EthernetStaticDns2\" desc=\"\" flags=\"16\">192.0.2.53</Key>"));
        assertTrue(deviceConfig.contains("<Key name=\"SelectTimeZone\" desc=\"\" flags=\"16\">Europe/Berlin</Key>"));
        // No template variable marked with a dollar sign is left in the output.
        assertFalse(deviceConfig.contains("$"));
        // Index 1 is the second broadcast the app sent, and the enable broadcast must come at that
        // place.
        Intent sent = shadowOf(app).getBroadcastIntents().get(1);
        assertEquals("com.honeywell.tools.deviceconfig.enabledeviceconfig", sent.getAction());
        assertEquals("com.honeywell.tools.deviceconfig", sent.getPackage());
        // Directory and file name are joined without a separator, so persistDirectory must end
        // with one.
        assertEquals(ConfigKeyMaps.persistDirectory + "DeviceConfig.xml", sent.getStringExtra("path"));
    }

    @Test
    public void toolConfigurationsAreFilledFromTheirTemplates() throws Exception {
        bootWith(bundle("application_configuration",
                bundle("agent_enable", "true", "serverip", "127.0.0.1", "webinterface_enabled", "true")));

        String ssClient = persisted("SSClient.xml");
        assertTrue(ssClient.contains("<Key name=\"Enable\">true</Key>"));
        assertTrue(ssClient.contains("<Key name=\"ServerIP\">127.0.0.1</Key>"));
        // A template key that got no value is written empty.
        assertTrue(ssClient.contains("<Key name=\"BroadcastName\"></Key>"));
        String webInterface = persisted("WebInterface.xml");
        assertTrue(webInterface.contains("<Key name=\"enabled\">true</Key>"));
        // WebInterface.xml has no port key when none was given.
        assertFalse(webInterface.contains("\"port\""));
        // With no EZConfig setting given, neither EZConfig.xml nor its updateconfig broadcast
        // appears.
        assertNull(persisted("EZConfig.xml"));
        List<String> actions = sentActions();
        assertTrue(actions.contains("com.honeywell.ezconfig.intent.action.IMPORT_XML com.honeywell.tools.ssclient"));
        assertTrue(actions.contains("com.honeywell.ezconfig.intent.action.IMPORT_INT_XML com.intermec.webinterface"));
        assertFalse(actions.contains("com.honeywell.ezconfig.updateconfig com.honeywell.tools.ezprovider"));
    }

    @Test
    public void agentConnectionWritesTheRadioMode() throws Exception {
        bootWith(bundle("application_configuration", bundle("agent_connect_direct", "true", "app_blackwhite_list", "")));

        // Connecting the agent directly writes radio mode 4, and an empty app_blackwhite_list does
        // not stop it.
        assertTrue(persisted("DeviceOpIntel.xml").contains("<Key name=\"RadioMode\">4</Key>"));
        assertTrue(sentActions().contains("com.honeywell.ezconfig.intent.action.IMPORT_XML com.honeywell.tools.ssclient"));
    }

    @Test
    public void snippetsAreMergedIntoTheirDocuments() throws Exception {
        String dcs = "<ConfigDoc name=\"DataCollectionService\"><Section name=\"Scanner\"><Key name=\"Beep\">1</Key>"
                + "<Key name=\"Volume\">3</Key></Section></ConfigDoc>";
        String agent = "<ConfigDoc name=\"SSClient\"><Section name=\"Device\"><Key name=\"BluetoothDeviceName\">Scanner-7</Key></Section></ConfigDoc>";
        bootWith(bundle("application_configuration", bundle("configuration_snippets",
                new Bundle[] {bundle("snippet", BLUETOOTH_SNIPPET), bundle("snippet", dcs), bundle("snippet", agent)})));

        String deviceConfig = persisted("DeviceConfig.xml");
        // The Bluetooth snippet's key lands inside its section, and no empty Bluetooth section is
        // left beside it.
        assertTrue(deviceConfig.contains("<Section name=\"Bluetooth\"><Key name=\"BluetoothDeviceName\">Scanner-7</Key></Section>"));
        assertFalse(deviceConfig.contains("<Section name=\"Bluetooth\" />"));
        // The DataCollectionService snippet is written verbatim as that document.
        assertEquals(dcs, persisted("DataCollectionService.xml"));
        // A snippet named SSClient merges into SSClient.xml, and the merged snippets are imported
        // through the ezconfig package.
        assertTrue(persisted("SSClient.xml").contains("<Section name=\"Device\"><Key name=\"BluetoothDeviceName\">Scanner-7</Key></Section>"));
        assertTrue(sentActions().contains("com.honeywell.ezconfig.intent.action.IMPORT_XML com.honeywell.tools.ezconfig"));
    }

    @Test
    public void fileProvisioningWritesTheTasks() throws Exception {
        bootWith(bundle("download_file_settings", bundle("source_path_of_file", "/sdcard/Download/tools.apk",
                "provisioner_destination_path", "/sdcard/honeywell/tools.apk",
                "run_intent", "com.example.tools/.Main", "reboot_required", "true"),
                "multiple_files_download_settings", bundle("multiple_file_download_config", new Bundle[] {
                        bundle("m_source_path_of_file", "/sdcard/Download/a.txt", "m_provisioner_destination_path", "/sdcard/honeywell/a.txt"),
                        bundle("m_source_path_of_file", "/sdcard/Download/b.apk", "m_provisioner_destination_path", "/sdcard/honeywell/b.apk",
                                "m_run_intent", "com.example.b/.Main")})));

        String provisioner = persisted("Provisioner.xml");
        assertTrue(provisioner.contains("<Key name=\"Source\">/sdcard/Download/tools.apk</Key>"));
        assertTrue(provisioner.contains("<Key name=\"Destination\">/sdcard/honeywell/tools.apk</Key>"));
        assertTrue(provisioner.contains("<Key name=\"Launch\">com.example.tools/.Main</Key>"));
        // The Run task precedes the Reboot task, and for the second file of the multiple list its
        // destination comes before its Launch key.
        assertTrue(provisioner.indexOf("Run") < provisioner.indexOf("Reboot"));
        assertTrue(provisioner.indexOf("/sdcard/honeywell/b.apk") < provisioner.indexOf("<Key name=\"Launch\">com.example.b/.Main</Key>"));
        assertTrue(sentActions().contains("com.honeywell.ezconfig.intent.action.IMPORT_INT_XML com.honeywell.tools.provisioner"));
        // The single file's source path is also kept in the default shared preferences.
        assertEquals("/sdcard/Download/tools.apk",
                PreferenceManager.getDefaultSharedPreferences(app).getString("SINGLE_KEY_SOURCE_PATH", ""));
    }

    @Test
    public void secretsAreWrittenEncrypted() throws Exception {
        bootWith(bundle("network_configuration",
                bundle("Supplicant", new Bundle[] {bundle("SSID", "Warehouse", "PSK", "secret123")})));

        // Captures the text of the PSK key, whatever attributes it carries.
        Matcher psk = Pattern.compile("name=\"PSK\"[^>]*>([^<]*)<").matcher(persisted("DeviceConfig.xml"));
        assertTrue(psk.find());
        // Rebuilds the key. The MD5 of the node key plus suffix is 16 bytes, and it is stretched
        // to 24 by repeating its first 8 bytes at the end, as DataCipher.setKey does with 128
        // bits.
        byte[] md5 = MessageDigest.getInstance("MD5").digest("NODE_KEY_PLACEHOLDERSECRET_KEY_SUFFIX".getBytes());
        byte[] key = Arrays.copyOf(md5, 24);
        System.arraycopy(md5, 0, key, 16, 8);
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
        byte[] plain = cipher.doFinal(Base64.decode(psk.group(1), Base64.DEFAULT));
        // "secret123" in UTF-16LE is 9 chars of 2 bytes, 18 bytes in all. The 24-byte plaintext
        // therefore holds 6 bytes of padding, and its last byte is that count, 6.
        byte[] text = "secret123".getBytes(StandardCharsets.UTF_16LE);
        assertEquals(24, plain.length);
        // ISO-8859-1 maps every byte to one char, so these strings compare the raw bytes.
        assertEquals(new String(text, StandardCharsets.ISO_8859_1), new String(plain, 0, 18, StandardCharsets.ISO_8859_1));
        assertEquals(6, plain[23]);
    }

    @Test
    public void alertSettingIsStored() throws Exception {
        bootWith(bundle("application_configuration", bundle("UEMConnect_AlertEnable", "true", "agent_connect_direct", "true")));

        // The alert setting goes to oem_pref, while the direct connection still writes radio mode
        // 4.
        assertTrue(app.getSharedPreferences("oem_pref", Context.MODE_PRIVATE).getBoolean("isShowAlertEnabled", false));
        assertTrue(persisted("DeviceOpIntel.xml").contains(">4<"));
    }

    private Intent awaitAutoInstall() throws InterruptedException {
        // Waits for both the install broadcast and the stored Last-Modified, since they are
        // written separately and the test reads both.
        await(() -> installIntent() != null
                && !app.getSharedPreferences(OtaUpgradeUtils.prefFileName, Context.MODE_PRIVATE)
                        .getString(OtaUpgradeUtils.lastModifiedKey, "").isEmpty());
        return installIntent();
    }

    @Test
    public void firmwareIsDownloadedThenInstalled() throws Exception {
        byte[] image = "firmware image".getBytes(StandardCharsets.UTF_8);
        HttpServer server = serve(image);
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/update.zip";
            OEMConfigService service = bootWith(bundle("fota_download_settings", bundle("url", url, "allow_downgrade", "true")));

            Intent install = awaitAutoInstall();
            String path = ((List<?>) install.getSerializableExtra("InstallFiles")).get(0).toString();
            // The download is saved under the persist directory with a name starting update-.
            assertTrue(path.startsWith(ConfigKeyMaps.persistDirectory + "update-"));
            assertEquals("firmware image", persisted(new File(path).getName()));
            SharedPreferences prefs = app.getSharedPreferences(OtaUpgradeUtils.prefFileName, Context.MODE_PRIVATE);
            // The stored Last-Modified is the fixed one that serve sends.
            assertEquals("Tue, 01 Dec 2026 10:00:00 GMT", prefs.getString(OtaUpgradeUtils.lastModifiedKey, ""));
            // allow_downgrade "true" is expected to appear as a 1 in DeviceConfig.xml.
            assertTrue(persisted("DeviceConfig.xml").contains(">1</Key>"));

            // the server hands over a newer package while the earlier download is still recorded
            change(service, bundle("fota_download_settings", bundle("url", url.replace("update", "newer"))));
            // serve answers every path with the same body, so newer.zip holds the same bytes; the
            // wait ends once the install list names a file starting newer-.
            await(() -> installIntent().getSerializableExtra("InstallFiles").toString().contains("newer-"));
            path = ((List<?>) installIntent().getSerializableExtra("InstallFiles")).get(0).toString();
            assertEquals("firmware image", persisted(new File(path).getName()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void pendingDownloadIsResumedAtStart() throws Exception {
        HttpServer server = serve("rest of the image".getBytes(StandardCharsets.UTF_8));
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pending.zip";
            // A downloader name and URL stored before the boot are what the start finds and
            // resumes, with empty restrictions.
            app.getSharedPreferences(OtaUpgradeUtils.prefFileName, Context.MODE_PRIVATE).edit()
                    .putString(OtaUpgradeUtils.downloaderKey, "FOTAService")
                    .putString(OtaUpgradeUtils.urlKey, url).commit();
            bootWith(new Bundle());

            Intent install = awaitAutoInstall();
            String path = ((List<?>) install.getSerializableExtra("InstallFiles")).get(0).toString();
            assertEquals("rest of the image", persisted(new File(path).getName()));
            // One attempt is counted for the resumed download.
            assertEquals(1, app.getSharedPreferences(OtaUpgradeUtils.prefFileName, Context.MODE_PRIVATE)
                    .getInt(OtaUpgradeUtils.retryCountKey, 0));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void selectedScannerProfileIsAddedWithTypedSettings() {
        bootWith(bundle("dcs_configuration", bundle("ble_selected_profile_settings", new Bundle[] {bundle(
                "profile", bundle("ble_aprofile_name", "Warehouse"),
                "settings", bundle("BLE_TRIG_SCAN_DELAY", "300", "BLE_DEC_CODE128_ENABLED", "true"))})));

        // The BLE_ prefix is removed from each setting and the value is typed: "300" becomes
        // Integer 300 and "true" Boolean true, under the profile key dcs.scanner.ble/Warehouse.
        Map<String, Object> warehouse = ScannerManager.latest().getProfiles().get("dcs.scanner.ble/Warehouse");
        assertEquals(300, warehouse.get("TRIG_SCAN_DELAY"));
        assertEquals(true, warehouse.get("DEC_CODE128_ENABLED"));
    }

    @Test
    public void scannerProfileCallsChangeTheScannerService() {
        // Creates the ScannerManager that latest() returns; the callback does nothing.
        ScannerManager.create(app, manager -> { });
        ScannerProfiles profiles = new ScannerProfiles(ScannerManager.latest());

        assertTrue(profiles.listProfiles().contains("dcs.scanner.imager/DEFAULT"));
        profiles.addProfile("dcs.scanner.imager", "Dock");
        Map<String, Object> properties = new HashMap<>();
        properties.put("IMG_GAIN", 3);
        profiles.setProfileProperties("dcs.scanner.imager", "Dock", properties);
        assertEquals(3, ScannerManager.latest().getProfiles().get("dcs.scanner.imager/Dock").get("IMG_GAIN"));
        // Adding a profile that exists throws, and so does removing one that is gone.
        assertThrows(RuntimeException.class, () -> profiles.addProfile("dcs.scanner.imager", "Dock"));
        profiles.removeProfile("dcs.scanner.imager", "Dock");
        assertFalse(profiles.listProfiles().contains("dcs.scanner.imager/Dock"));
        assertThrows(RuntimeException.class, () -> profiles.removeProfile("dcs.scanner.imager", "Dock"));
    }
}
