/*
 * Holds twenty settings as package-visible static strings, each defaulting to "" and exposed
 * through a static getter and setter pair. Values are process-wide, and the last setter call wins.
 * Apart from group, no setter can make a value null, so those getters return "" until set and the
 * last non-null value afterwards.
 */
package com.honeywell.oemconfig.config;

/**
 * Static holder for string settings; all setters except setGroup ignore null.
 */
public class SettingsHolder {

    /**
     * Backs getServerUrl and setServerUrl; no accessor in this class bears this field's name. It
     * is separate from WifiKeys.storageRoot.
     */
    static String storageRoot = "";
    static String deviceId = "";
    static String profileName = "";
    static String macAddress = "";
    static String region = "";
    static String country = "";
    static String model = "";
    static String serial = "";
    static String firmware = "";
    static String locale = "";
    static String timezone = "";
    static String hostname = "";
    static String username = "";
    static String domain = "";
    static String token = "";
    static String port = "";
    static String mode = "";
    static String version = "";
    static String template = "";
    /**
     * The one field whose setter stores null, so getGroup can return null after setGroup(null).
     */
    static String group= "";

    public static String getDeviceId() {
        return deviceId;
    }

    /**
     * A null argument keeps the previous value. After setDeviceId("A") and then setDeviceId(null),
     * getDeviceId still returns "A". The other guarded setters behave the same way.
     */
    public static void setDeviceId(String deviceId) {
        if (deviceId != null) {
            SettingsHolder.deviceId = deviceId;
        }
    }

    public static String getUsername() {
        return username;
    }

    public static void setUsername(String username) {
        if (username != null) {
            SettingsHolder.username = username;
        }
    }

    public static String getMode() {
        return mode;
    }

    public static void setMode(String mode) {
        if (mode != null) {
            SettingsHolder.mode = mode;
        }
    }

    public static String getTimezone() {
        return timezone;
    }

    public static void setTimezone(String timezone) {
        if (timezone != null) {
            SettingsHolder.timezone = timezone;
        }
    }

    public static String getLocale() {
        return locale;
    }

    public static void setLocale(String locale) {
        if (locale != null) {
            SettingsHolder.locale = locale;
        }
    }

    public static String getFirmware() {
        return firmware;
    }

    public static void setFirmware(String firmware) {
        if (firmware != null) {
            SettingsHolder.firmware = firmware;
        }
    }

    public static String getSerial() {
        return serial;
    }

    public static void setSerial(String serial) {
        if (serial != null) {
            SettingsHolder.serial = serial;
        }
    }

    public static String getHostname() {
        return hostname;
    }

    public static void setHostname(String hostname) {
        if (hostname != null) {
            SettingsHolder.hostname = hostname;
        }
    }

    public static String getTemplate() {
        return template;
    }

    public static void setTemplate(String template) {
        if (template != null) {
            SettingsHolder.template = template;
        }
    }

    public static String getVersion() {
        return version;
    }

    public static void setVersion(String version) {
        if (version != null) {
            SettingsHolder.version = version;
        }
    }

    /**
     * Returns storageRoot, the field that setServerUrl writes.
     */
    public static String getServerUrl() {
        return storageRoot;
    }

    public static void setServerUrl(String serverUrl) {
        if (serverUrl != null) {
            SettingsHolder.storageRoot = serverUrl;
        }
    }

    public static String getMacAddress() {
        return macAddress;
    }

    public static void setMacAddress(String macAddress) {
        if (macAddress != null) {
            SettingsHolder.macAddress = macAddress;
        }
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        if (token != null) {
            SettingsHolder.token = token;
        }
    }

    public static String getProfileName() {
        return profileName;
    }

    public static void setProfileName(String profileName) {
        if (profileName != null) {
            SettingsHolder.profileName = profileName;
        }
    }

    public static String getCountry() {
        return country;
    }

    public static void setCountry(String country) {
        if (country != null) {
            SettingsHolder.country = country;
        }
    }

    public static String getPort() {
        return port;
    }

    public static void setPort(String port) {
        if (port != null) {
            SettingsHolder.port = port;
        }
    }

    public static String getGroup() {
        return group;
    }

    /**
     * No null guard. The value is stored as given, including null.
     */
    public static void setGroup(String group) {
        SettingsHolder.group = group;
    }

    public static String getModel() {
        return model;
    }

    public static void setModel(String model) {
        if (model != null) {
            SettingsHolder.model = model;
        }
    }

    public static String getDomain() {
        return domain;
    }

    public static void setDomain(String domain) {
        if (domain != null) {
            SettingsHolder.domain = domain;
        }
    }

    public static String getRegion() {
        return region;
    }

    public static void setRegion(String region) {
        if (region != null) {
            SettingsHolder.region = region;
        }
    }
}
