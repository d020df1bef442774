/*
 * Stand-in for the device scanner service and its SDK client (the device's own, not to be had
 * here). It keeps the profiles in memory, each with its properties, and answers wedge.listProfiles,
 * wedge.addProfile, wedge.setProfileProperties and wedge.removeProfile from them. It starts with
 * the built-in profiles of each scanner and with the imager connected; connect(...) lets a host
 * run or a test connect another scanner. As the device's service binds first, the created manager
 * reaches its callback a moment later, on the main thread.
 */
package scanner.sdk.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import scanner.sdk.ScanResponse;

public class ScannerManager {

    /** Gets the manager once it is created. */
    public interface CreatedCallback {
        void onCreated(ScannerManager manager);
    }

    /** Told when a scanner connects. */
    public interface ConnectionListener {
        void onConnectionEvent(ConnectionEvent event);
    }

    /** A scanner that connected. */
    public static class ConnectionEvent {
    }

    /** A connected scanner. */
    public static class Device {
        private final String name;

        Device(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private static final String[] SCANNERS = {"dcs.scanner.imager", "dcs.scanner.ble", "dcs.scanner.serial1", "dcs.scanner.serial2"};
    private static final String[] BUILT_IN = {"DEFAULT", "Learning Engine", "Scanner Settings", "Scanner Port Settings"};

    private static ScannerManager latest;

    /** "scanner/profile" to its properties, in the order added. */
    private final Map<String, Map<String, Object>> profiles = new LinkedHashMap<>();
    private final List<Device> devices = new ArrayList<>();
    private final List<ConnectionListener> listeners = new ArrayList<>();

    private ScannerManager() {
        for (String scanner : SCANNERS) {
            for (String profile : BUILT_IN) {
                profiles.put(scanner + "/" + profile, new LinkedHashMap<String, Object>());
            }
        }
        devices.add(new Device("dcs.scanner.imager"));
    }

    public static void create(Context context, CreatedCallback callback) {
        ScannerManager manager = new ScannerManager();
        latest = manager;
        new Handler(Looper.getMainLooper()).postDelayed(() -> callback.onCreated(manager), 200);
    }

    /** The manager created last. */
    public static ScannerManager latest() {
        return latest;
    }

    public synchronized void addConnectionListener(ConnectionListener listener) {
        listeners.add(listener);
    }

    public synchronized List<Device> getConnectedDevices() {
        return new ArrayList<>(devices);
    }

    /** The profiles with their properties. */
    public synchronized Map<String, Map<String, Object>> getProfiles() {
        return new LinkedHashMap<>(profiles);
    }

    /** Connects a scanner, lists it and tells the listeners. */
    public void connect(String scannerName) {
        Device device = new Device(scannerName);
        List<ConnectionListener> toTell;
        synchronized (this) {
            devices.add(device);
            toTell = new ArrayList<>(listeners);
        }
        for (ConnectionListener listener : toTell) {
            listener.onConnectionEvent(new ConnectionEvent());
        }
    }

    public synchronized ScanResponse sendRequest(ScanResponse request) {
        try {
            JSONObject body = new JSONObject(request.body);
            String method = body.getString("method");
            JSONObject params = body.getJSONObject("params");
            JSONObject result = new JSONObject();
            if (method.equals("wedge.listProfiles")) {
                JSONArray values = new JSONArray();
                for (String path : profiles.keySet()) {
                    values.put(new JSONObject().put("profile", path));
                }
                result.put("values", values);
                return answer("result", result);
            }
            String path = params.optString("scanner") + "/" + params.optString("profile");
            boolean exists = profiles.containsKey(path);
            if (method.equals("wedge.addProfile") && !exists) {
                profiles.put(path, new LinkedHashMap<String, Object>());
            } else if (method.equals("wedge.setProfileProperties") && exists) {
                JSONObject values = params.getJSONObject("values");
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    profiles.get(path).put(key, values.get(key));
                }
            } else if (method.equals("wedge.removeProfile") && exists) {
                profiles.remove(path);
            } else {
                return answer("error", new JSONObject().put("message", method + " failed for " + path));
            }
            return answer("result", result);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static ScanResponse answer(String name, JSONObject value) throws JSONException {
        return new ScanResponse(new JSONObject().put(name, value).toString());
    }
}
