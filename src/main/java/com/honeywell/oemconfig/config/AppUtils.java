/*
 * Static helpers for a device-configuration app. They turn implicit broadcasts into explicit
 * foreground ones, which startAutoInstall uses to hand a file path to an install action. They also
 * read asset text, and write XML into the app's files directory before copying it into
 * ConfigKeyMaps.persistDirectory and deleting the local copy. encryptData pads text and encrypts
 * it with an MD5 of a key built by getSecretKey. The chains are writeXmlToFile →
 * moveToSecureLocation → copyFile and encryptData → getSecretKey → md5. Most helpers log failures
 * through Timber and return null or do nothing; copyFile alone throws IOException to its caller.
 */
package com.honeywell.oemconfig.config;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import com.honeywell.oemconfig.OtaUpgradeUtils;
import com.honeywell.oemconfig.PrefsStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AppUtils {
    /**
     * On Android O and later, asks PackageManager for broadcast receivers matching the intent and
     * aims a copy at the first one. If none match, or on older versions, the caller's own intent
     * is flagged foreground and returned.
     */
    public static Intent resolveExplicitIntent(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
            if (receivers != null && receivers.size() >= 1) {
                // Only the first matching receiver is used
                for (ResolveInfo resolveInfo : receivers) {
                    // Works on a copy, so on this path the caller's intent keeps no component and
                    // no added flag.
                    Intent explicitIntent = new Intent(intent);
                    ComponentName cn = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                    explicitIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
                    explicitIntent.setComponent(cn);
                    return explicitIntent;
                }
            }
        }
        // On this path the caller's intent object itself is changed and returned.
        intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        return intent;
    }

    /**
     * Key text is the value NodeKeyDatabase reads, with a fixed suffix appended. If the read
     * throws, the exception is logged and the suffix is appended to "", so the result is never
     * empty and md5 never gets an empty string.
     */
    private static String getSecretKey(Context context) {
        String s = "";
        try {
            NodeKeyDatabase db = new NodeKeyDatabase(context);
            s = db.readKey();
            db.close();
        } catch (Exception e) {
            Timber.tag("Util").e("Exception: %s", e.toString());
        }

        s = s + "SECRET_KEY_SUFFIX";
        return s;
    }

    /**
     * Returns the text from the last dot onward, dot included, but only when some dot sits after
     * the first character. "a.tar.xml" gives ".xml", while ".hidden" and "noext" give "".
     */
    public static String getFileExtension(String s) {
        if (s.indexOf(".") > 0)
            return s.substring(s.lastIndexOf("."), s.length());
        else
            return "";
    }

    /**
     * Reads the whole asset named s through the Context held by ps, sizing the buffer from
     * available(), and decodes it with the platform default charset. Returns null if opening or
     * reading throws.
     */
    public static String readAssetText(String s, PrefsStore ps) {
        String xml = null;
        AssetManager am = ps.getContext().getAssets();
        try {
            InputStream is = am.open(s);
            int size = is.available();
            byte[] buffer = new byte[size];
            if (is.read(buffer) == size) {
                Timber.tag("getXml").d("read successful");
            }
            xml = new String(buffer);
            is.close();
        } catch (IOException e) {
            Timber.tag("Util").e("getXml: %s", e.getMessage());
        }
        return xml;
    }

    /**
     * Calls android.os.SystemProperties.get(key, default) by reflection. Any reflective failure is
     * logged and, like a null result, yields s2.
     */
    public static String getSystemProperty(String s, String s2) {
        String s1 = null;
        try {
            s1 = (String) Class.forName("android.os.SystemProperties").getMethod("get", new Class[]{String.class, String.class}).invoke(null, new Object[]{s, s2});
        } catch (Exception exception) {
            Timber.tag("Util").e("Exception: %s", exception.toString());
        }
        if (s1 == null)
            s1 = s2;
        return s1;
    }

    /**
     * Its only action is passing appExt to ToastHelper.showToast.
     */
    public static void installPackage(Context context, String appExt) {
        ToastHelper toastHelper = new ToastHelper(context);
        toastHelper.showToast(appExt);
    }

    /**
     * Copies paramFile1 into paramFile2 with one FileChannel.transferTo call; FileOutputStream
     * creates or truncates the destination. The finally block closes whichever handles were
     * opened, so a failure partway through opening still releases the earlier ones, and the
     * IOException reaches the caller.
     */
    public static void copyFile(File paramFile1, File paramFile2) throws IOException {
        FileInputStream fileInputStream;
        FileOutputStream fileOutputStream;
        FileChannel inputChannel;
        FileChannel outputChannel;
        fileInputStream = null;
        fileOutputStream = null;
        inputChannel = null;
        outputChannel = null;
        try {
            fileInputStream = new FileInputStream(paramFile1);
            fileOutputStream = new FileOutputStream(paramFile2);
            inputChannel = fileInputStream.getChannel();
            outputChannel = fileOutputStream.getChannel();
            Timber.tag("Util").d("copy: isExternalStorageAvailable() %s", isExternalStorageMounted());
            long l = inputChannel.size();
            // The success line is logged only when that single call moved every byte.
            if (inputChannel.transferTo(0L, l, outputChannel) == l)
                Timber.tag("copy").d("successfully copied");
        } finally {
            if (inputChannel != null) inputChannel.close();
            if (outputChannel != null) outputChannel.close();
            if (fileInputStream != null) fileInputStream.close();
            if (fileOutputStream != null) fileOutputStream.close();
        }
    }

    /**
     * A null path does nothing. Otherwise the path goes into a one-element list under the
     * "InstallFiles" extra, the broadcast is made explicit for the first matching receiver, and
     * UserHelper sends it.
     */
    public static void startAutoInstall(String paramString, Context paramContext) {
        if (paramString != null) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(paramString);
            Timber.tag("doAutoinstall").d("doAutoinstall: %s", paramString);
            Intent localIntent = new Intent("com.honeywell.autoinstall.intent.action.INSTALL");
            localIntent.putExtra("InstallFiles", arrayList);
            UserHelper.sendForegroundBroadcast(paramContext,resolveExplicitIntent(paramContext, localIntent));
        }
    }

    /**
     * Writes s as file s1 in the app's files directory, then hands it to moveToSecureLocation to
     * be copied into the persist directory and deleted locally. Any exception, even one before the
     * move, is only logged.
     */
    public static void writeXmlToFile(String s, PrefsStore ps, String s1) {
        try {
            File libdir = new File(ps.getContext().getFilesDir().getPath());
            libdir.mkdirs();
            File file = new File(libdir, s1);
            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();
            // openFileOutput opens a file by name inside the same getFilesDir() directory, so this
            // writes the file just created. The bytes use the platform default charset.
            FileOutputStream fos = ps.getContext().openFileOutput(file.getName(), Context.MODE_PRIVATE);
            fos.write(s.getBytes());
            fos.flush();
            fos.close();

            moveToSecureLocation(file.getAbsolutePath(), s1);
        } catch (Exception e) {
            Timber.tag("Util").e("Exception in writeXMLDataToFile %s", e.getMessage());
        }
    }

    /**
     * Deletes each file in the persist directory whose name begins with "HON660". Only the last
     * matching delete decides the result, which is false when nothing matches or the directory
     * can't be listed.
     */
    public static boolean deleteSecureFiles() {
        File secureDir = new File(ConfigKeyMaps.persistDirectory);
        File files[] = secureDir.listFiles();
        boolean deleted = false;

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().startsWith("HON660")) {
                    deleted = (files[i].delete());
                }
            }
        }
        return deleted;
    }

    public static String getLastPathSegment(String url) {
        String [] pathElements;
        Uri uriPath = Uri.parse(url);

        if (uriPath.getPath() != null) {
            pathElements = uriPath.getPath().split("/");
        } else {
            pathElements = null;
        }

        if (pathElements == null || pathElements.length == 0) {
            return null;
        } else {
            int lastElementIndex = pathElements.length - 1;
            String lastElement = pathElements[lastElementIndex];
            return lastElement;
        }
    }

    /**
     * Encodes the text as UTF-16 bytes, pads them to a multiple of 8, and passes them to
     * DataCipher in encrypt mode with the MD5 of getSecretKey and 128. Returns the Base64 result
     * without line breaks, or null only if the charset is unsupported.
     */
    public static String encryptData(String data, Context context) {
        byte [] dataArray;
        int strIndex = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                dataArray = data.getBytes("UTF-16LE");
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        } else {
            try {
                dataArray = data.getBytes("Unicode");
            } catch (UnsupportedEncodingException e) {
                return null;
            }
            // Skip the byte order mark
            strIndex = 2;
        }

        int dataLen = dataArray.length - strIndex;

        // Pad to a multiple of 8 bytes, each pad byte holding the pad length
        int nextChunk = (dataLen % 8 == 0) ? 8 : 8 - dataLen % 8;

        // Example: "abc" is 6 bytes, so 2 pad bytes of value 2 make 8. "abcd" is already 8 bytes,
        // so a full block of eight 8s makes 16; a padding block is always added.
        byte [] padBuffer = new byte[dataLen + nextChunk];
        System.arraycopy(dataArray, strIndex, padBuffer, 0, dataLen);

        for (int chunk = 0; chunk < nextChunk; chunk++) {
            padBuffer[dataLen + chunk] = (byte)nextChunk;
        }

        DataCipher encryptor = new DataCipher();

        String secretKey = getSecretKey(context);
        // md5 yields a 16-byte digest, which is 128 bits.
        byte [] key = md5(secretKey);

        encryptor.setKey(key, 128);
        encryptor.setEncryptMode(true);

        byte [] encrypted = encryptor.process(padBuffer);
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * Uses the same dot rule as getFileExtension: "a.tar.xml" gives "a.tar", while ".hidden" and
     * "noext" come back unchanged.
     */
    public static String stripExtension(String s) {
        if (s.indexOf(".") > 0)
            return s.substring(0, s.lastIndexOf("."));
        else
            return s;
    }

    /**
     * Creates the persist directory if needed, copies the source over any existing file of that
     * name, then deletes the source unless it is a directory. If copyFile throws, the delete is
     * skipped, so the source stays in place and only a log line records the failure.
     */
    public static void moveToSecureLocation(String sourceFilePath, String fileName) {
        File source = null;
        File secureDir = null;
        File destFile = null;

        try {
            source = new File(sourceFilePath);
            secureDir = new File(ConfigKeyMaps.persistDirectory);

            if (!secureDir.exists()) {
                secureDir.mkdirs();
            }

            destFile = new File(secureDir, fileName);
            destFile.createNewFile();

            Timber.tag("Util").d("Moving file to secure location");

            copyFile(source, destFile);

            if (!source.isDirectory()) {
                source.delete();
            }

            Timber.tag("Util").d("Completed move");
        } catch(IOException e) {
            Timber.tag("Util").e("Exception in move : %s", e.getMessage());
        }
    }

    private static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * True only when the first signing certificate of this app equals the first one of the
     * "android" system package. An unknown package name yields false.
     */
    public static boolean isSystemSigned(Context context) {

        boolean ret = false;

        try {
            PackageManager pckManager = context.getPackageManager();
            PackageInfo appInfo =
                    pckManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            PackageInfo sysInfo = pckManager.getPackageInfo("android", PackageManager.GET_SIGNATURES);
            if (appInfo != null && appInfo.signatures != null &&
                    sysInfo.signatures[0].equals(appInfo.signatures[0]))
                ret = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return ret;
    }

    /**
     * Removes the downloader, URL, version and retry-count entries from the OTA preferences file.
     * commit writes synchronously before returning.
     */
    public static void clearPreferences(Context context){
        SharedPreferences preferences = context.getSharedPreferences(OtaUpgradeUtils.prefFileName, Context.MODE_PRIVATE);
        preferences.getString(OtaUpgradeUtils.urlKey, "");
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(OtaUpgradeUtils.downloaderKey);
        editor.remove(OtaUpgradeUtils.urlKey);
        editor.remove(OtaUpgradeUtils.versionKey);
        editor.remove(OtaUpgradeUtils.retryCountKey);
        editor.commit();
    }

    /**
     * MD5 of the string's default-charset bytes, 16 bytes long. Returns null for an empty string
     * or when MD5 is unavailable.
     */
    private static byte[] md5(String s) {
        if (s.length() == 0) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(s.getBytes());
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            Timber.tag("Util").e("Exception: %s", e.toString());
            return null;
        }
    }
}
