/*
 * Robolectric tests of the rules the jobs depend on: the platform signature check, tolerance of
 * bad values, template filling, snippet placement and repeat prevention. They also cover scanner
 * setting typing and clearing, serial scanners, firmware retries, resume and clearing, log
 * splitting and the StringUtils helpers. Most tests boot through AppHost; the download and log
 * tests call OtaUpgradeUtils, OtaDownloader, LogcatTree and StringUtils directly.
 */
package com.honeywell.oemconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.honeywell.oemconfig.config.ConfigKeyMaps;
import com.honeywell.oemconfig.logging.LogcatTree;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.xml.sax.InputSource;

import java.io.File;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import javax.xml.parsers.DocumentBuilderFactory;

import app.common.util.StringUtils;
import scanner.sdk.client.ScannerManager;
import timber.log.Timber;

/** The rules, branches and error paths that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppHost {

    /**
     * True when some log line under the tag has exactly this priority and a message beginning with
     * the given text.
     */
    private static boolean logged(String tag, int type, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.type == type && item.msg.startsWith(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void unsignedAppStartsNothing() throws Exception {
        // Without signPlatform the platform package carries no matching signature, and the boot
        // must write nothing and leave isProcessed unset.
        setRestrictions(bundle("display_configuration", bundle("display_brightness_level", "120")));
        boot();

        assertNull(persisted("DeviceConfig.xml"));
        assertFalse(app.getSharedPreferences("oem_pref", Context.MODE_PRIVATE).contains("isProcessed"));
    }

    @Test
    public void harmlessMistakesAreLoggedAndTheRestApplies() throws Exception {
        // Four faults at once: a non-numeric timeout, an agent key under the kiosk section, a URL
        // that is no location, and an empty server IP.
        bootWith(bundle(
                "display_configuration", bundle("display_screen_timeout", "soon"),
                "kiosk_configuration", bundle("agent_enable", "true"),
                "fota_download_settings", bundle("url", "not a place"),
                "application_configuration", bundle("agent_connect_direct", "true", "serverip", "")));

        assertTrue(logged("HOEMConfig", Log.WARN, "Failure setting screen timeout"));
        // The misplaced key is reported under tag "b" as a processing error.
        assertTrue(logged("b", Log.ERROR, "processBundle: error"));
        // The empty server IP keeps SSClient.xml from being written. The direct connection still
        // gives radio mode 4, DeviceConfig.xml is still written, and the bad URL sends no install.
        assertNull(persisted("SSClient.xml"));
        assertTrue(persisted("DeviceOpIntel.xml").contains(">4<"));
        assertTrue(persisted("DeviceConfig.xml").contains("<ConfigDoc"));
        assertNull(installIntent());
    }

    @Test
    public void unfilledTemplateKeysAreEmptiedInModeOne() throws Exception {
        bootWith(bundle("application_configuration", bundle("ezconfig_enableuserpwd", "true")));

        String ezConfig = persisted("EZConfig.xml");
        assertTrue(ezConfig.contains("<Key name=\"enableuserpwd\">true</Key>"));
        // The password key was not given, so its template slot is emptied, and the updateconfig
        // broadcast goes to the ezprovider package.
        assertTrue(ezConfig.contains("<Key name=\"userpwd\"></Key>"));
        assertFalse(ezConfig.contains("$"));
        assertTrue(sentActions().contains("com.honeywell.ezconfig.updateconfig com.honeywell.tools.ezprovider"));
    }

    @Test
    public void snippetKeysGoInsideTheirSections() throws Exception {
        String snippet = "<ConfigDoc name=\"DeviceConfig\"><Section name=\"Device\"><Section name=\"Display\">"
                + "<Key name=\"font_scale\">1.3</Key></Section><Section name=\"Battery\"><Key name=\"battery_saver_level\">15</Key>"
                + "</Section><Section name=\"Users\"><Key name=\"guest_user\">0</Key></Section></Section></ConfigDoc>";
        bootWith(bundle("display_configuration", bundle("display_brightness_level", "120", "snippet", snippet)));

        String deviceConfig = persisted("DeviceConfig.xml");
        assertTrue(deviceConfig.contains("<Section name=\"Display\"><Key name=\"font_scale\">1.3</Key>"));
        assertTrue(deviceConfig.contains("<Section name=\"Battery\"><Key name=\"battery_saver_level\">15</Key>"));
        assertTrue(deviceConfig.contains("<Section name=\"Users\"><Key name=\"guest_user\">0</Key></Section>"));
        // Parsing proves the merged document is still well-formed XML.
        DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(deviceConfig)));
        // First and last match coincide, so the Display keys were merged into the one existing
        // section rather than a second Display section.
        assertEquals(deviceConfig.indexOf("name=\"Display\""), deviceConfig.lastIndexOf("name=\"Display\""));
        // The snippet's key comes before the brightness key set by the configuration.
        assertTrue(deviceConfig.indexOf("font_scale") < deviceConfig.indexOf("screen_brightness"));
    }

    @Test
    public void preventRepeatSkipsAnInstalledFileAndNoSettingWritesNothing() throws Exception {
        Bundle download = bundle("download_file_settings", bundle("source_path_of_file", "/sdcard/a.apk",
                "provisioner_destination_path", "/sdcard/b.apk", "prevent_repeat_of_download", "true"));
        OEMConfigService service = bootWith(download);
        assertTrue(persisted("Provisioner.xml").contains("<Key name=\"Source\">/sdcard/a.apk</Key>"));

        // The same download again, with repeat prevention, yields a task list without an
        // InstallFile step.
        change(service, download);
        assertFalse(persisted("Provisioner.xml").contains("InstallFile"));

        change(service, bundle("display_configuration", bundle("display_brightness_level", "100")));
        int provisionerBroadcasts = 0;
        for (String action : sentActions()) {
            provisionerBroadcasts += action.endsWith("com.honeywell.tools.provisioner") ? 1 : 0;
        }
        // Two provisioner broadcasts come from the boot and the repeated download; the
        // display-only change, which has no download setting, adds none.
        assertEquals(2, provisionerBroadcasts);
    }

    @Test
    public void scannerSettingsAreTypedAndStrippedOrDropped() {
        // Settings lose their SERIAL1_ prefix and are typed: "40" becomes Integer 40 and "false"
        // Boolean false, while "True" stays the string "True". "high" for a numeric gain and the
        // empty suffix are left out.
        bootWith(bundle("dcs_configuration", bundle("serial1_selected_profile_settings", new Bundle[] {bundle(
                "profile", bundle("serial1_aprofile_name", "Dock"),
                "settings", bundle("SERIAL1_IMG_GAIN", "high", "SERIAL1_DEC_QR_MAX_LENGTH", "40",
                        "SERIAL1_DPR_PREFIX", "True", "SERIAL1_DEC_QR_ENABLED", "false", "SERIAL1_DPR_SUFFIX", ""))})));

        Map<String, Object> dock = ScannerManager.latest().getProfiles().get("dcs.scanner.serial1/Dock");
        assertEquals(40, dock.get("DEC_QR_MAX_LENGTH"));
        assertEquals("True", dock.get("DPR_PREFIX"));
        assertEquals(false, dock.get("DEC_QR_ENABLED"));
        assertFalse(dock.containsKey("IMG_GAIN"));
        assertFalse(dock.containsKey("DPR_SUFFIX"));
    }

    @Test
    public void clearAllKeepsTheBuiltInProfilesAndSkipsSelected() {
        Bundle profile = bundle("profile", bundle("ble_aprofile_name", "Warehouse"));
        OEMConfigService service = bootWith(bundle("dcs_configuration",
                bundle("ble_selected_profile_settings", new Bundle[] {profile})));
        assertTrue(ScannerManager.latest().getProfiles().containsKey("dcs.scanner.ble/Warehouse"));

        // Clear-all arrives together with a selected profile for the imager scanner.
        change(service, bundle("dcs_configuration", bundle("dsc_clear_all_profiles", "true",
                "dcs_selected_profile_settings", new Bundle[] {bundle("profile", bundle("aprofile_name", "Gate"))})));

        Map<String, Map<String, Object>> profiles = ScannerManager.latest().getProfiles();
        // The profile added at boot is removed and the selected Gate is not added, while the four
        // built-in profiles stay for each of the four scanners.
        assertFalse(profiles.containsKey("dcs.scanner.ble/Warehouse"));
        assertFalse(profiles.containsKey("dcs.scanner.imager/Gate"));
        for (String scanner : new String[] {"imager", "ble", "serial1", "serial2"}) {
            for (String builtIn : new String[] {"DEFAULT", "Learning Engine", "Scanner Settings", "Scanner Port Settings"}) {
                assertTrue(profiles.containsKey("dcs.scanner." + scanner + "/" + builtIn));
            }
        }
    }

    @Test
    public void scannerConnectionReappliesTheSettings() {
        OEMConfigService service = bootWith(new Bundle());
        ScannerManager manager = ScannerManager.latest();
        // no scanner settings have come yet: a connecting scanner finds nothing to apply
        manager.connect("dcs.scanner.serial1");

        change(service, bundle("dcs_configuration", bundle("ble_selected_profile_settings", new Bundle[] {bundle(
                "profile", bundle("ble_aprofile_name", "Warehouse"), "settings", bundle("BLE_TRIG_SCAN_DELAY", "300"))})));
        // The profile is removed directly through ScannerProfiles, so only a reapply on connection
        // can bring it back.
        new app.scanner.profiles.ScannerProfiles(manager).removeProfile("dcs.scanner.ble", "Warehouse");

        // Connecting the BLE scanner makes the app apply the stored settings again, recreating
        // Warehouse with its delay of 300.
        manager.connect("dcs.scanner.ble");

        assertEquals(300, manager.getProfiles().get("dcs.scanner.ble/Warehouse").get("TRIG_SCAN_DELAY"));
    }

    @Test
    public void serialScannersOfVehicleMountsAreConfigured() throws Exception {
        // With this model set, the serial scanner settings are applied.
        ShadowBuild.setModel("VM1A");
        bootWith(bundle("dcs_configuration", bundle("serial_scanner_settings", bundle("serial1_scanner", bundle(
                "Enable Serial Scanner COM1", "true",
                "serial1_port_settings", bundle("SERIAL1_SCANNERPORT_DATABITS", "8"))))));

        String dcs = persisted("DataCollectionService.xml");
        assertTrue(dcs.contains("<Key name=\"Enable Serial Scanner COM1\">true</Key>"));
        // Only COM1 was given, so nothing about COM2 is written. The port setting reaches
        // serial1's Scanner Port Settings profile as Integer 8.
        assertFalse(dcs.contains("COM2"));
        assertEquals(8, ScannerManager.latest().getProfiles()
                .get("dcs.scanner.serial1/Scanner Port Settings").get("SCANNERPORT_DATABITS"));
    }

    @Test
    public void localFirmwareIsInstalledAtOnce() {
        // A URL that is a path under the storage root is sent for install as given, with no
        // download.
        String local = ConfigKeyMaps.storageRoot + "/honeywell/update.zip";
        bootWith(bundle("fota_download_settings", bundle("url", local)));

        assertEquals(local, ((List<?>) installIntent().getSerializableExtra("InstallFiles")).get(0));
    }

    @Test
    public void downloadGivesUpAfterFiveAttempts() {
        // Starting from 4 attempts with an empty URL, the call leaves the retry count at -1.
        app.getSharedPreferences(OtaUpgradeUtils.prefFileName, Context.MODE_PRIVATE).edit()
                .putInt(OtaUpgradeUtils.retryCountKey, 4).commit();
        OtaUpgradeUtils.startPackageDownload(app, new OtaDownloader("", 2), "");
        assertEquals(-1, OtaUpgradeUtils.getRetryCount());

        app.getSharedPreferences(OtaUpgradeUtils.prefFileName, Context.MODE_PRIVATE).edit()
                .putInt(OtaUpgradeUtils.retryCountKey, 5).commit();
        // At 5 attempts the app gives up: after the main looper runs, a toast reports the failure
        // and no install broadcast is sent.
        OtaUpgradeUtils.startPackageDownload(app, new OtaDownloader("", 2), "http://127.0.0.1:1/update.zip");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("The update package could not be downloaded.", ShadowToast.getTextOfLatestToast());
        assertNull(installIntent());
    }

    @Test
    public void partialPackageIsResumedAndOnlyAWholeOneInstalled() throws Exception {
        HttpServer server = serve("firmware image".getBytes(StandardCharsets.UTF_8));
        HttpServer stopped = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A server that promises 20000 bytes and sends half of them. It then waits up to 100 × 50
        // ms = 5 s for the downloader to set the retry count to 0, and sets it to -1 before
        // sending the rest.
        stopped.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 20000);
            OutputStream out = exchange.getResponseBody();
            out.write(new byte[10000]);
            out.flush();
            // a newer request takes over while this package is still coming in
            for (int i = 0; i < 100 && OtaUpgradeUtils.getRetryCount() != 0; i++) {
                LockSupport.parkNanos(50000000L);
            }
            OtaUpgradeUtils.setRetryCount(-1);
            out.write(new byte[10000]);
            out.close();
        });
        stopped.start();
        try {
            File partial = new File(ConfigKeyMaps.persistDirectory, "update.zip");
            partial.getParentFile().mkdirs();
            // The partial file holds the first 9 bytes, so the resumed request asks from offset 9
            // and serve returns "image", completing "firmware image".
            Files.write(partial.toPath(), "firmware ".getBytes(StandardCharsets.UTF_8));
            // The date passed is the one serve sends as Last-Modified.
            new OtaDownloader("Tue, 01 Dec 2026 10:00:00 GMT", 2).downloadFile(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/update.zip", partial.getPath(), app, 0);
            assertEquals("firmware image", persisted("update.zip"));
            // The completed file is then handed to AutoInstall by its path.
            assertEquals(partial.getPath(), ((List<?>) installIntent().getSerializableExtra("InstallFiles")).get(0));

            // Reset so that the server's loop can see the downloader set the count to 0.
            OtaUpgradeUtils.setRetryCount(-1);
            new OtaDownloader("", 2).downloadFile("http://127.0.0.1:" + stopped.getAddress().getPort() + "/big.zip",
                    new File(ConfigKeyMaps.persistDirectory, "big.zip").getPath(), app, 0);
            // The install broadcast still names the earlier file, so the package cut off by the
            // newer request is never installed.
            assertEquals(partial.getPath(), ((List<?>) installIntent().getSerializableExtra("InstallFiles")).get(0));
        } finally {
            server.stop(0);
            stopped.stop(0);
        }
    }

    @Test
    public void pendingUpdateOfTheRunningBuildIsCleared() {
        // The stored URL names a file called after the running build's Build.DISPLAY; the start
        // clears every OTA preference instead of downloading it.
        app.getSharedPreferences(OtaUpgradeUtils.prefFileName, Context.MODE_PRIVATE).edit()
                .putString(OtaUpgradeUtils.downloaderKey, "FOTAService")
                .putString(OtaUpgradeUtils.urlKey, "http://127.0.0.1:1/" + Build.DISPLAY + ".zip")
                .putInt(OtaUpgradeUtils.retryCountKey, 2).commit();
        bootWith(new Bundle());

        assertTrue(app.getSharedPreferences(OtaUpgradeUtils.prefFileName, Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void longMessagesAreSplitAtNewlinesAnd4000Characters() {
        Timber.plant(new LogcatTree());
        // 9000 characters and two newlines give, in order, lines of 4000, 4000 and 1000, an empty
        // line, and the formatted "end 1".
        String line = "x".repeat(9000);
        Timber.tag("Split").e(line + "\n\nend %s", 1);
        // The debug line must not appear, or the ERROR check over all items would fail.
        Timber.tag("Split").d("hidden");

        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("Split");
        assertEquals(4000, items.get(0).msg.length());
        assertEquals(4000, items.get(1).msg.length());
        assertEquals(1000, items.get(2).msg.length());
        assertEquals("", items.get(3).msg);
        assertEquals("end 1", items.get(4).msg);
        for (ShadowLog.LogItem item : items) {
            assertEquals(Log.ERROR, item.type);
        }
    }

    @Test
    public void stringRulesTheMergeAndFillRestOn() {
        // In "<a></S><b></S>" the tag occurs at 3 and 10. Ordinal 1 from the end is 10, ordinal 2
        // is 3, and a missing second occurrence gives -1.
        assertEquals(10, StringUtils.lastOrdinalIndexOf("<a></S><b></S>", "</S>", 1));
        assertEquals(3, StringUtils.lastOrdinalIndexOf("<a></S><b></S>", "</S>", 2));
        assertEquals(-1, StringUtils.lastOrdinalIndexOf("<a></S>", "</S>", 2));
        // Replacement runs once over the input, so the $y put in for $x is not replaced again, and
        // a null replacement leaves $z untouched.
        assertEquals("$y 1 $z", StringUtils.replaceEach("$x $y $z", new String[] {"$x", "$y", "$z"}, new String[] {"$y", "1", null}));
        assertEquals("Doc", StringUtils.removeEnd("Doc.xml", ".xml"));
        assertEquals("<k/>", StringUtils.substringBetween("<C><k/></C>", "<C>", "</C>"));
    }
}
