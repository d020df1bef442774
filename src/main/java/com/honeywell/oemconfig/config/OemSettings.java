package com.honeywell.oemconfig.config;

import android.os.Build;

import java.security.InvalidParameterException;

public class OemSettings {

    private static String deviceName = "";
    private static String proxyHost = "";
    private static String serverUrl = "";
    private static String wifiEnabled = "";
    private static String bluetoothEnabled = "";
    private static String sleepPolicy = "";
    private static String sleepPolicyInverted = "";
    private static String gpsEnabled = "";
    private static String displayMode = "";
    private static String nfcEnabled = "";
    private static String cameraDisabled = "";
    private static String usbMode = "";
    private static String brightness = "";
    private static String airplaneModeEnabled = "";
    private static String locationEnabled = "";
    private static String kioskPackage = "";
    private static String signalThreshold = "";
    private static String screenTimeout = "";
    private static String vpnEnabled = "";
    private static String hotspotEnabled = "";
    private static String rebootEnabled = "";
    private static String soundEnabled = "";
    private static String timezone = "";
    private static String language = "";
    private static String hostname = "";
    private static String adminUser = "";
    private static String ntpServer = "";
    private static String wallpaperPath = "";
    private static String bootAnimation = "";

    public OemSettings(){}

    public static String getDeviceName() {
        return deviceName;
    }

    public static String getProxyHost() {
        return proxyHost;
    }

    public static String getSleepPolicy() {
        return sleepPolicy;
    }

    public static String getSignalThreshold() {
        return signalThreshold;
    }

    public static String getUsbMode() {
        return usbMode;
    }

    public static String getBrightness() {
        return brightness;
    }

    public static void setBrightness(int brightness) {
        if (brightness < 10 || brightness  > 200)
            return ;

        OemSettings.brightness = "" + brightness;
    }

    public static void setKioskPackage(String kioskPackage) {
        OemSettings.kioskPackage = kioskPackage;
    }

    public static void setLocationEnabled(boolean enabled) {
        OemSettings.locationEnabled = enabled ? "1" : "0";
    }

    public static String getKioskPackage() {
        return kioskPackage;
    }

    public static void setSleepPolicyInverted(int pref) {
        if (pref != 0 && pref != 1 &&
                pref != 2) {
            sleepPolicyInverted = "";
            throw new InvalidParameterException("Invalid mSleepPolicy Option=" + pref);
        }

        // From Android P on, options 1 and 2 are swapped
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (pref == 1) {
                pref = 2;
            } else if (pref == 2) {
                pref = 1;
            }
        }

        sleepPolicyInverted = "" + pref;
    }

    public static void setDeviceName(String deviceName) {
        OemSettings.deviceName = deviceName;
    }

    public static void setGpsEnabled(boolean enabled) {
        OemSettings.gpsEnabled = enabled ? "1" : "0";
    }

    public static String getLocationEnabled() {
        return locationEnabled;
    }

    public static void setScreenTimeout(int timeout) {
        if (timeout < 5 || timeout > 50 )
            return ;

        OemSettings.screenTimeout = "" + timeout;
    }

    public static void setAdminUser(String adminUser) {
        OemSettings.adminUser = adminUser;
    }

    public static void setWifiEnabled(boolean enabled) {
        OemSettings.wifiEnabled = enabled ? "1" : "0";
    }

    public static String getGpsEnabled() {
        return gpsEnabled;
    }

    public static void setSleepPolicy(int pref) {
        if (pref != 0 && pref != 1 &&
                pref != 2) {
            sleepPolicy = "";
            throw new InvalidParameterException("Invalid mSleepPolicy Option=" + pref);
        }
        sleepPolicy = "" + pref;
    }

    public static void setNtpServer(String server) {
        OemSettings.ntpServer = server;
    }

    public static void setRebootEnabled(boolean enabled) {
        OemSettings.rebootEnabled = enabled ? "1" : "0";
    }

    public static String getWifiEnabled() {
        return wifiEnabled;
    }

    public static void setSignalThreshold(int level) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (level > -40 || level < -90) {
                OemSettings.signalThreshold = "";
                return;
            }
        } else {
            if (level > 120 || level < 10) {
                OemSettings.signalThreshold = "";
                return;
            }
        }

        OemSettings.signalThreshold = "" + level;
    }

    public static void setHostname(String hostname) {
        OemSettings.hostname = hostname;
    }

    public static void setSoundEnabled(boolean enabled) {
        OemSettings.soundEnabled = enabled ? "1" : "0";
    }

    public static String getDeviceNameAlias() {
        return deviceName;
    }

    public static void setUsbModeValue(int usbMode) {
        if (usbMode != 0 && usbMode != 1 && usbMode != 2)
            return ;

        OemSettings.usbMode = "" + usbMode;
    }

    public static void setLanguage(String language) {
        OemSettings.language = language;
    }

    public static void setAirplaneModeEnabled(boolean enabled) {
        OemSettings.airplaneModeEnabled = enabled ? "1" : "0";
    }

    public static String getAdminUser() {
        return adminUser;
    }

    public static void setWallpaperPath(String wallpaper) {
        OemSettings.wallpaperPath = wallpaper;
    }

    public static void setBluetoothEnabled(boolean enabled) {
        OemSettings.bluetoothEnabled = enabled ? "1" : "0";
    }

    public static String getNtpServer() {
        return ntpServer;
    }

    public static void setBootAnimation(String bootAnimation) {
        OemSettings.bootAnimation = bootAnimation;
    }

    public static void setCameraDisabled(boolean cameraDisabled) {
        OemSettings.cameraDisabled = cameraDisabled ? "1" : "0";
    }

    public static String getRebootEnabled() {
        return rebootEnabled;
    }

    public static void setProxyHost(String proxyHost) {
        OemSettings.proxyHost = proxyHost;
    }

    public static void setNfcEnabled(boolean enabled) {
        OemSettings.nfcEnabled = enabled ? "1" : "0";
    }

    public static String getHostname() {
        return hostname;
    }

    public static void setServerUrl(String serverUrl) {
        OemSettings.serverUrl = serverUrl;
    }

    public static void setHotspotEnabled(boolean enabled) {
        OemSettings.hotspotEnabled = enabled ? "1" : "0";
    }

    public static String getLanguage() {
        return language;
    }

    public static void setTimezone(String timezone) {
        OemSettings.timezone = timezone;
    }

    public static void setVpnEnabled(boolean enabled) {
        OemSettings.vpnEnabled = enabled ? "1" : "0";
    }

    public static String getWallpaperPath() {
        return wallpaperPath;
    }

    public static void setDisplayMode(String displayMode) {
        int mode = Integer.parseInt(displayMode);

        if ((mode >= 0) && (mode < 10)) {
            OemSettings.displayMode = displayMode;
        }
    }

    public static String getBootAnimation() {
        return bootAnimation;
    }

    public static String getProxyHostAlias() {
        return proxyHost;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static String getSoundEnabled() {
        return soundEnabled;
    }

    public static String getTimezone() {
        return timezone;
    }

    public static String getAirplaneModeEnabled() {
        return airplaneModeEnabled;
    }

    public static String getSleepPolicyInverted() {
        return sleepPolicyInverted;
    }

    public static String getBluetoothEnabled() {
        return bluetoothEnabled;
    }

    public static String getDisplayMode() {
        return displayMode;
    }

    public static String getCameraDisabled() {
        return cameraDisabled;
    }

    public static String getNfcEnabled() {
        return nfcEnabled;
    }

    public static String getHotspotEnabled() {
        return hotspotEnabled;
    }

    public static String getVpnEnabled() {
        return vpnEnabled;
    }

    public static String getScreenTimeout() {
        return screenTimeout;
    }
}
