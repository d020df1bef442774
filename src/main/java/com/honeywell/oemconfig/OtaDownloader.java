/*
 * Downloads an OS package through a URLConnection into a destination file. A partial file is
 * resumed with an HTTP Range request when the server's Last-Modified matches the saved one.
 * Progress is recorded in shared preferences under OtaUpgradeUtils keys, and the read loop runs
 * only while the OtaUpgradeUtils retry flag stays 0. A package read to its end goes to
 * AppUtils.startAutoInstall; failures call OtaUpgradeUtils.resumePackageDownload.
 */
package com.honeywell.oemconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.honeywell.oemconfig.config.AppUtils;
import timber.log.Timber;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class OtaDownloader{

    /**
     * Set on each downloadFile call; its existing length decides whether resuming is possible.
     */
    private File file;
    /** last modified*/
    private String lastModified;
    /**size of the file being downloaded*/
    private long contentLength = 0;
    /**whether the download starts over instead of resuming a partial file */
    private boolean fresh;
    /**Log Tag*/
    private String logTag = "OTADownloder";

    private int retryCount;

    /**
     * lastModified is the value saved from an earlier download and is compared with the server
     * header. A nonzero retryCount forces a fresh start when the server sends no Last-Modified.
     */
    public OtaDownloader(String lastModified,int retryCount) {
        this.lastModified = lastModified;
        this.fresh = true;
        this.retryCount = retryCount;
    }

    /**
     * Opens a connection to the URL with read and connect timeouts.
     *
     * @throws IOException if the connection cannot be opened
     */
    private URLConnection openConnection(String url) throws IOException {
        URL url2 = new URL(url);
        URLConnection connection = url2.openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(false);
        // Nine-second timeouts make a stalled connect or read throw instead of hanging the
        // download thread.
        connection.setReadTimeout(9000);
        connection.setConnectTimeout(9000);
        return connection;
    }

    public int getRetryCount(){
        return this.retryCount;
    }
    /**
     * Downloads a package from the given URL into the destination file and starts its installation.
     */
    public void downloadFile(String downloadURL, String destination, Context context,int retryCount) throws IOException {
        Timber.tag(this.logTag).d("downloadFile: Url to Download - %s", downloadURL);
        URLConnection connection = openConnection(downloadURL);
        long totalBytesDownloaded = 0;
        file = new File(destination);
        // This first connection is used only for headers; resuming opens a second connection that
        // carries the Range request.
        String lastModifiedRecd = connection.getHeaderField("Last-Modified");
        // getContentLength gives -1 when the length is unknown, which makes any existing file
        // count as complete and forces a fresh download.
        contentLength = connection.getContentLength();
        // A fresh download happens when there is no partial file, the file already reaches the
        // full length, or the server's Last-Modified differs. A 40-byte file against length 100
        // with a matching header resumes from byte 40.
        if (lastModifiedRecd != null) {
            fresh = (!file.exists() || (file.length() >=contentLength)
                    || !lastModifiedRecd.equalsIgnoreCase(lastModified));
        } else {
            // Without a Last-Modified header, a nonzero retry count forces a fresh download; with
            // a zero count, only the file checks apply.
            if(this.getRetryCount() == 0){
                fresh= ((!file.exists() || (file.length() >=contentLength)));
            }else {
                fresh= ((!file.exists() || (file.length() >=contentLength))
                        || this.getRetryCount() != 0);
            }
        }

        // Clears the shared retry flag so the read loop runs; it is set back to 1 once reading
        // stops.
        OtaUpgradeUtils.setRetryCount(0);

        if (!fresh) {
            // ask only for the part that is still missing; a server that sends the whole package
            // again has it written from the start
            connection = openConnection(downloadURL);
            connection.setRequestProperty("Range", "bytes=" + file.length() + "-");
            // Only HttpURLConnection is checked; other connection types keep the resume decision.
            if (connection instanceof HttpURLConnection
                    && ((HttpURLConnection) connection).getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                fresh = true;
            }
        }

        boolean statusOK = false;
        InputStream input=null;
        InputStream inputStrm = connection.getInputStream();
        // http and https URLs are accepted outright, ftp needs available bytes, and any other
        // scheme leaves statusOK false. A rejected stream is closed and the download rescheduled,
        // leaving input null so nothing below runs.
        if (downloadURL.startsWith("http"))
            statusOK = true;
        else if (downloadURL.startsWith("ftp")) {
            statusOK = inputStrm.available() != 0;
        }

        if (statusOK == true) {
            input = new BufferedInputStream(connection.getInputStream(), 8192);
        }else{
            inputStrm.close();
            OtaUpgradeUtils.resumePackageDownload(context,downloadURL);

        }

        if(input!=null) {
            FileOutputStream fileOutPutStream;
            // Resuming appends to the file and starts the byte total at its length. A fresh
            // download truncates the file and takes the server's Last-Modified for saving later.
            if (!fresh) {
                totalBytesDownloaded +=file.length();
                fileOutPutStream = new FileOutputStream(destination,true);
            } else {
                fileOutPutStream = new FileOutputStream(destination);
                lastModified = connection.getHeaderField("Last-Modified");
            }
            SharedPreferences sharedPref;
            // Records the downloader, URL and file name before reading, so
            // OEMConfigService.checkPendingUpdate can resume the download or detect completion
            // after a restart. A failure here is only logged.
            try {
                sharedPref = context.getSharedPreferences(
                        OtaUpgradeUtils.prefFileName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString(OtaUpgradeUtils.downloaderKey, "FOTAService");
                editor.putString(OtaUpgradeUtils.urlKey, downloadURL);
                editor.putString(OtaUpgradeUtils.versionKey,file.getName());
                editor.commit();
            } catch (Exception exception){
                Timber.tag(this.logTag).e("Exception while writing into App's SharedPreferences");
            }

            try {
                byte data[] = new byte[8192];

                long total = totalBytesDownloaded;
                int count = 0;

                // Stops at end of stream, on interruption, or when the retry flag becomes nonzero;
                // count is -1 only in the first case.
                while ((OtaUpgradeUtils.getRetryCount()== 0) && (count = input.read(data)) != -1) {

                    // stop when the thread is interrupted
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }
                    total += count;
                    Timber.tag(this.logTag).d("Downloading.. %s",total);
                    fileOutPutStream.write(data, 0, count);
                }
                // Marks reading as finished by setting the shared flag to 1, before the install or
                // any failure handling.
                OtaUpgradeUtils.setRetryCount(1);
                // only a package read to its end is installed
                if(count == -1) {
                    Timber.tag(this.logTag).d("Download complete event.....");
                    Timber.tag(this.logTag).d("Calling AutoInstall to install the OS Package");
                    AppUtils.startAutoInstall(file.getAbsolutePath(), context);
                }
            } catch (Exception ex) {
                Timber.tag(this.logTag).e("downloadFile: Download Failure...Retry count - " + retryCount+" "+ex.getMessage());
                OtaUpgradeUtils.resumePackageDownload(context,downloadURL);
            } finally {
                OtaUpgradeUtils.setDownloadRunning(false);
                OtaUpgradeUtils.setOtaRunning(false);
                sharedPref = context.getSharedPreferences(
                        OtaUpgradeUtils.prefFileName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                // Store the new last modified value in the preference
                editor.putString(OtaUpgradeUtils.lastModifiedKey,
                        this.getLastModified());
                editor.commit();
                fileOutPutStream.close();
                input.close();
            }
        }
    }

    public String getLastModified() {
        return lastModified;
    }
}
