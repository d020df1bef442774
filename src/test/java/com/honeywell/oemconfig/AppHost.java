/*
 * Base for Robolectric tests that drive the app as the platform would. Each test starts in
 * startHost with emptied static state and an emptied persist directory, then signs the platform,
 * sets a restrictions Bundle and boots, which starts OEMConfigService through its boot receiver.
 * change resends the restrictions, and idle drains the service's handler thread and the main
 * looper. The remaining helpers read back what the app wrote, broadcast or downloaded.
 */
package com.honeywell.oemconfig;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.honeywell.oemconfig.config.ConfigKeyMaps;
import com.honeywell.oemconfig.config.StateHolder;
import com.honeywell.oemconfig.config.XmlConfigMerger;
import com.honeywell.oemconfig.settings.BaseConfigHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowRestrictionsManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the Android host for the app: the platform signature, the managed configuration that a
 * device management server hands over, boot and the start of the service.
 */
public abstract class AppHost {

    protected Application app;

    @Before
    public void startHost() {
        app = RuntimeEnvironment.getApplication();
        // The app keeps its collected values in statics; a new host starts from none, as a new
        // process would.
        BaseConfigHandler.sharedValues.clear();
        // Statics outlive a single test, so the merger's per-document and per-key maps would
        // otherwise carry one test's sections and snippets into the next.
        XmlConfigMerger.sectionsByDoc.clear();
        XmlConfigMerger.valuesByKey.clear();
        XmlConfigMerger.snippetsByKey.clear();
        XmlConfigMerger.snippetsByDoc.clear();
        StateHolder.radioMode = "";
        // Files from an earlier test are deleted so that a null from persisted() means this test
        // wrote nothing; listFiles gives null when the directory does not exist, and the loop
        // guard covers that.
        File[] old = new File(ConfigKeyMaps.persistDirectory).listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
    }

    /** Signs the "android" package like the app, as on a device whose platform signed it. */
    protected void signPlatform() {
        // The same Signature goes to the platform package and to the app, so any comparison of
        // their signatures matches.
        Signature signature = new Signature("0123456789abcdef");
        PackageInfo platform = new PackageInfo();
        platform.packageName = "android";
        platform.signatures = new Signature[] {signature};
        shadowOf(app.getPackageManager()).installPackage(platform);
        // The app's own PackageInfo is edited in place rather than installed again.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {signature};
    }

    /** Hands the managed configuration to the app, as the management server does. */
    protected void setRestrictions(Bundle restrictions) {
        RestrictionsManager manager = (RestrictionsManager) app.getSystemService(Context.RESTRICTIONS_SERVICE);
        Shadow.<ShadowRestrictionsManager>extract(manager).setApplicationRestrictions(restrictions);
    }

    /** Boots the device: the app's receiver starts its service, which then runs its start. */
    protected OEMConfigService boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is only delivered once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        // Robolectric records the start but does not run the service, so it is built and created
        // here from the recorded intent, and onStartCommand is called by hand with start id 1.
        OEMConfigService service = Robolectric.buildService(OEMConfigService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        idle(service);
        return service;
    }

    /** Signs the platform, hands the configuration over and boots. */
    protected OEMConfigService bootWith(Bundle restrictions) {
        signPlatform();
        setRestrictions(restrictions);
        return boot();
    }

    /** Sends the change of the managed configuration, as the server does. */
    protected void change(OEMConfigService service, Bundle restrictions) {
        setRestrictions(restrictions);
        app.sendBroadcast(new Intent(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        idle(service);
    }

    /**
     * Lets the service's handler thread finish what it was given, then the main thread what is due
     * within a second.
     */
    protected void idle(OEMConfigService service) {
        // Reads the service's private field named looper; when it is null no handler thread was
        // started, and only the main looper is run.
        Looper looper = ReflectionHelpers.getField(service, "looper");
        if (looper != null) {
            shadowOf(looper).idle();
        }
        // idleFor also moves the clock on by one second, so delayed posts due within that window
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The content of a file under the persist directory, or null. */
    protected static String persisted(String name) throws Exception {
        File file = new File(ConfigKeyMaps.persistDirectory, name);
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }

    /** The actions of the broadcasts that the app sent. */
    protected List<String> sentActions() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Each entry is the action, one space and the target package, e.g. an IMPORT_XML
            // action followed by the ssclient package name; a broadcast without a package gives
            // "null" after the space.
            actions.add(intent.getAction() + " " + intent.getPackage());
        }
        return actions;
    }

    /** Waits up to a minute for what a thread of the app does. */
    protected static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 600 checks 100 ms apart make the minute. When the condition never holds, the method just
        // returns and the caller's assertions fail. The final idle delivers what the thread posted
        // to the main looper.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last AutoInstall broadcast that the app sent, or null. */
    protected Intent installIntent() {
        Intent last = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Keeps overwriting, so the latest matching broadcast wins.
            if ("com.honeywell.autoinstall.intent.action.INSTALL".equals(intent.getAction())) {
                last = intent;
            }
        }
        return last;
    }

    /** A download server on this machine; a Range request gets the rest of the body from there. */
    protected static HttpServer serve(byte[] body) throws Exception {
        // Port 0 lets the system pick a free port; tests read it back with getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Every non-digit of the Range header is stripped, so "bytes=9-" gives an offset of 9
            // and the reply is the last body.length - 9 bytes with status 206; without the header
            // the whole body goes out with 200.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // A fixed Last-Modified lets tests compare it with the value the downloader stores.
            exchange.getResponseHeaders().add("Last-Modified", "Tue, 01 Dec 2026 10:00:00 GMT");
            exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, from, body.length - from);
            }
        });
        server.start();
        return server;
    }

    /**
     * Takes alternating keys and values. A Bundle value is nested, a Bundle[] is stored as a
     * parcelable array and anything else is cast to String, so other types throw
     * ClassCastException and an odd count runs past the end of the array.
     */
    protected static Bundle bundle(Object... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            if (value instanceof Bundle) {
                bundle.putBundle((String) keysAndValues[i], (Bundle) value);
            } else if (value instanceof Bundle[]) {
                bundle.putParcelableArray((String) keysAndValues[i], (Bundle[]) value);
            } else {
                bundle.putString((String) keysAndValues[i], (String) value);
            }
        }
        return bundle;
    }
}
