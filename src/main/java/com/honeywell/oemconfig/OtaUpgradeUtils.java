/*
 * Downloads an over-the-air package on a background thread and retries failed attempts with a
 * counter kept in shared preferences. doOta starts a thread that runs downloadAndUpdate. That
 * method names the thread, resets a used-up counter and calls startPackageDownload, which picks
 * the URL, builds a timestamped target file under ConfigKeyMaps.persistDirectory and hands it to
 * an OtaDownloader. On a network or unexpected failure, resumePackageDownload waits, increments
 * the persisted counter and calls startPackageDownload again, so retries nest on the same thread
 * until the counter reaches 5. Static fields hold the preference keys, the target file and an
 * in-memory retry value shared by all calls.
 */
package com.honeywell.oemconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.honeywell.oemconfig.config.AppUtils;
import com.honeywell.oemconfig.config.ConfigKeyMaps;

import app.common.util.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import timber.log.Timber;

public class OtaUpgradeUtils {
    private static String logTag = "OTAUpgradeUtils";
    /**
     * Replaced on each downloadAndUpdate call; resumePackageDownload builds its own downloader
     * instead of reusing this one.
     */
    private static OtaDownloader downloader;
    /**
     * downloaderKey, urlKey, versionKey, lastModifiedKey and retryCountKey index the private
     * preferences file named by prefFileName; this class only reads or removes the first four, and
     * writes only retryCountKey.
     */
    public static String downloaderKey = "OTADownloader";
    public static String urlKey = "OTADownloadURL";
    public static String versionKey = "OTADownloadVersion";
    public static String lastModifiedKey="OTAmLastModified";

    public static int getRetryCount() {
        return retryCount;
    }

    public static void setRetryCount(int retryCount) {
        OtaUpgradeUtils.retryCount = retryCount;
    }

    /**
     * In-memory value kept apart from the persisted counter: it is set to -1 at the start of
     * downloadAndUpdate and when startPackageDownload gets no URL, and the local retryCount in
     * startPackageDownload shadows it.
     */
    public static int retryCount = 0;
    public static String retryCountKey = "OTADownloadRetryCounter";
    public static String prefFileName = "DownloadPreferenceFile";
    /**
     * Both are set by startPackageDownload and are static, so each call overwrites the previous
     * target; when the URL yields no file name, fileName keeps the last value.
     */
    public static File downloadFile;
    public static String fileName;
    /**
     * Runs one download attempt on the caller's thread and, on a network or unexpected failure,
     * recurses through resumePackageDownload; the attempt number comes from the persisted counter,
     * not from the static retryCount.
     */
    public static void startPackageDownload(Context context, OtaDownloader cloudDownloader, String requestURL) {
        Timber.tag(logTag).d("startPackageDownload");
        String downloadURL = requestURL;
        int retryCount = 0;
        try {
            SharedPreferences prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
            String prevDownloader = prefs.getString(downloaderKey, "");
            retryCount = prefs.getInt(retryCountKey, 0);
            // A non-empty downloader entry means earlier download state exists: a new requestURL
            // clears the saved URL and version and stops other download threads, while a null
            // requestURL resumes from the saved URL.
            if ((prevDownloader != null) && (!Objects.equals(prevDownloader, ""))) {
                String savedURL = prefs.getString(urlKey, "");
                Timber.tag(logTag).d("Requested URL: %s", requestURL);
                Timber.tag(logTag).d("downloadURL: %s", savedURL);
                if (requestURL != null) {
                    SharedPreferences.Editor prefEdit = prefs.edit();
                    prefEdit.remove(urlKey);
                    String downloadVersion = prefs.getString(versionKey, "");
                    if ((downloadVersion != null) && !downloadVersion.isEmpty()) {
                        prefEdit.remove(versionKey);
                    }
                    // stop a download that is still running, but not this request's own worker
                    for (Thread thread : ThreadUtils.enumerateAll()) {
                        if (thread != Thread.currentThread() && thread.getName().equals("DownloadPackageThread")) {
                            thread.interrupt();
                        }
                    }
                    prefEdit.commit();
                } else {
                    downloadURL = savedURL;
                }
            }
        } catch (Exception e) {
            // A failure here leaves retryCount at whatever was read, or 0 if the preferences could
            // not be opened, and the attempt still goes ahead.
            Timber.tag(logTag).e("Unable to Process SharedPreferences");
        }
        // at most 5 attempts
        if (retryCount < 5) {
            String fileNameOnly = downloadURL == null ? null : AppUtils.getLastPathSegment(downloadURL);
            // The suffix is a dash and twelve digits from year to minute, placed between base name
            // and extension, so repeated downloads of one URL get distinct files unless they start
            // in the same minute.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("-yyyyMMddHHmm");
            String currentDateandTime = simpleDateFormat.format(new Date());
            if (fileNameOnly != null) {
                String name = AppUtils.stripExtension(fileNameOnly);
                String extension = AppUtils.getFileExtension(fileNameOnly);
                fileName = String.format("%s%s%s", name, currentDateandTime, extension);
            }
            File dir = new File(ConfigKeyMaps.persistDirectory);
            // Plain concatenation: the file lands inside dir only when persistDirectory ends with
            // a path separator.
            downloadFile = new File(ConfigKeyMaps.persistDirectory + fileName);
            //create directory
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The directory is made first because createNewFile fails when the parent is missing;
            // a failed create is only logged and the download still runs.
            if (!downloadFile.exists()) {
                try {
                    downloadFile.createNewFile();
                } catch (IOException e) {
                    Timber.tag(logTag).e("Failed to create File.");
                }
            }
            try {
                // An empty or null URL ends the attempt with no retry and no failure message,
                // after the target file was already created.
                if (downloadURL == null || downloadURL.isEmpty()) {
                    setRetryCount(-1);
                    return;
                }
                setDownloadRunning(true);
                // The persisted attempt number goes to the downloader; a normal return counts as
                // success and skips the retry.
                cloudDownloader.downloadFile(downloadURL, downloadFile.getAbsolutePath(), context, retryCount);
                setDownloadRunning(false);
                return;
            } catch (SocketException e) {
                Timber.tag(logTag).e("startWSNDownload: Download Failure...  %s", e.getMessage());
            } catch (UnknownHostException e) {
                Timber.tag(logTag).e("startWSNDownload: Download Failure...  %s", e.getMessage());
            } catch (IOException e) {
                Timber.tag(logTag).e("startWSNDownload: Download Failure...IOException. RetryCount: %s", retryCount);
                Timber.tag(logTag).e("startWSNDownload: Download Failure...IOException: %s", e.toString());
                setDownloadRunning(false);
                AppUtils.installPackage(context, context.getText(R.string.file_error).toString());
                return;
            } catch (Exception e) {
                Timber.tag(logTag).e("startWSNDownload: Download Failure...Retry count - %s", retryCount);
                setDownloadRunning(false);
            }
            // Each failed attempt adds a stack frame on the same thread until the counter reaches
            // 5.
            resumePackageDownload(context, downloadURL);
        } else {
            // Counter at 5 or more: the failure is reported through AppUtils.installPackage with
            // the not-successful message and nothing is downloaded.
            AppUtils.installPackage(context, context.getText(R.string.download_not_succesfull).toString());
            Timber.tag(logTag).e(context.getText(R.string.download_not_succesfull).toString());
        }
    }

    /**
     * Returns at once; the download, its retries and their 20-second waits all run on the new
     * thread.
     */
    public static void doOta(Context context, String url) {
        try {
            Thread downloadthread = new Thread(new Runnable() {
                @Override
                public void run() {
                    downloadAndUpdate(context, url);
                }
            });
            downloadthread.start();

        } catch (Exception e) {
            Timber.tag(logTag).e("Exception in doOTA: %s", e.getMessage());
        }
    }

    public static void setOtaRunning(boolean otaRunning) {

    }

    /**
     * Resets the in-memory retry value and loads the saved last-modified value into a fresh
     * OtaDownloader. It names the thread so that a later startPackageDownload with a new URL can
     * find and interrupt it.
     */
    public static void downloadAndUpdate(Context context, String downloadURL) {
        setRetryCount(-1);
        SharedPreferences prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        String lastModified = prefs.getString(lastModifiedKey, "");
        downloader = new OtaDownloader(lastModified, 2);
        if (getRetryCount() != 0) {
            try {
                Thread.currentThread().setName("DownloadPackageThread");
                int prevCount = prefs.getInt(retryCountKey, 0);
                // the previous attempts were used up, start counting again
                if (prevCount == 5) {
                    SharedPreferences.Editor prefEdit = prefs.edit();
                    prefEdit.remove(retryCountKey);
                    prefEdit.commit();
                }
                startPackageDownload(context, downloader, downloadURL);
            } catch (Exception e) {
                Timber.tag(logTag).e("Exception in downloadAndUpdate: %s", e.getMessage());
            }
        }
    }

    public static void setDownloadRunning(boolean b) {

    }

    /**
     * Deletes secure files through AppUtils, waits 20 seconds, then stores prevCount + 1 before
     * the next attempt reads it. Trace: attempts read 0, 1, 2, 3 and 4, each failure writes the
     * next value, and the call that reads 5 gives up. An interrupt during the sleep lands in the
     * catch and ends the retries.
     */
    public static void resumePackageDownload(Context context, String downloadURL) {
        try {
            AppUtils.deleteSecureFiles();
            Thread.sleep(20000);
            SharedPreferences prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
            int prevCount = prefs.getInt(retryCountKey, 0);
            String lastModified = prefs.getString(lastModifiedKey, "");
            OtaDownloader resumeDownloader = new OtaDownloader(lastModified, 2);
            SharedPreferences.Editor prefEdit = prefs.edit();
            prefEdit.putInt(retryCountKey, prevCount + 1);
            prefEdit.commit();
            // Logs the count as it was before the increment.
            Timber.tag(logTag).e("resumePackageDownload: Retry count %s", prevCount);
            startPackageDownload(context, resumeDownloader, downloadURL);
        } catch (Exception e) {
            setDownloadRunning(false);
            setOtaRunning(false);
            Timber.tag(logTag).e("Exception in ResumePackageDownload - %s", e.getMessage());
        }
    }
}
