/*
 * Runs a whole boot on the Robolectric host with restrictions read from a JSON file, optionally
 * followed by a change read from a second file. It then prints the captured log, every file in the
 * persist directory and every broadcast. toBundle turns the JSON into the nested Bundles the app
 * reads, and finishThreads waits for background work after each step so the printout is complete.
 */
package com.honeywell.oemconfig;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.honeywell.oemconfig.config.ConfigKeyMaps;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Runs the app on the Robolectric host with a managed configuration from a JSON file:
 * mvn -q -B test -Dtest=HostRun -Dconfig=stubs/managed-config.json [-Dchange=other.json]
 */
@RunWith(RobolectricTestRunner.class)
public class HostRun extends AppHost {

    @Test
    public void run() throws Exception {
        // Threads alive before the boot are remembered, so only the threads the app starts are
        // waited for.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        signPlatform();
        setRestrictions(read(System.getProperty("config", "stubs/managed-config.json")));
        OEMConfigService service = boot();
        finishThreads(before);
        String change = System.getProperty("change");
        if (change != null) {
            change(service, read(change));
            finishThreads(before);
        }

        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Log priorities run from VERBOSE 2 to ASSERT 7, so type - 2 indexes the letter; e.g.
            // INFO, 4, gives I.
            System.out.println("logcat " + "VDIWEA".charAt(item.type - 2) + "/" + item.tag + ": " + item.msg);
        }
        File[] files = new File(ConfigKeyMaps.persistDirectory).listFiles();
        // Sorting by path keeps the printout in the same order on every run.
        Arrays.sort(files);
        for (File file : files) {
            System.out.println("== " + file.getName() + "\n"
                    + new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            System.out.println("broadcast " + intent.getAction() + " package=" + intent.getPackage()
                    + " extras=" + intent.getExtras());
        }
    }

    /** Waits for the threads the app started (the firmware download), then idles its loopers. */
    private void finishThreads(Set<Thread> before) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // HandlerThreads such as the service's looper keep looping until quit, so joining one
            // would wait out the whole timeout; daemon threads are skipped as well.
            if (!before.contains(thread) && !thread.isDaemon() && !(thread instanceof android.os.HandlerThread)) {
                // Waits at most 180000 ms, three minutes, for each thread.
                thread.join(180000);
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Bundle read(String path) throws Exception {
        return toBundle(new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)));
    }

    private static Bundle toBundle(JSONObject json) throws Exception {
        Bundle bundle = new Bundle();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof JSONObject) {
                bundle.putBundle(key, toBundle((JSONObject) value));
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                Bundle[] items = new Bundle[array.length()];
                for (int i = 0; i < items.length; i++) {
                    // Array items must be JSON objects; getJSONObject throws JSONException for any
                    // other element.
                    items[i] = toBundle(array.getJSONObject(i));
                }
                bundle.putParcelableArray(key, items);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else {
                // Other numbers, JSON null and strings are stored as text, e.g. 1.5 becomes "1.5".
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }
}
