/*
 * Runs configuration work on a background HandlerThread, off the main thread. On system-signed
 * builds only, onCreate sets up the prefs, the OemConfigHandler and the handler. After that,
 * onStartCommand and the restrictions-changed receiver post boot or reset messages. The handler
 * initializes on its first message, registering that receiver and applying restrictions if the
 * stored flag says they are pending. A reset clears the static caches shared with
 * BaseConfigHandler and XmlConfigMerger before applying restrictions again.
 */
package com.honeywell.oemconfig;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.widget.Toast;

import com.honeywell.oemconfig.config.AppUtils;
import com.honeywell.oemconfig.config.NodeKeyDatabase;
import com.honeywell.oemconfig.config.XmlConfigMerger;
import com.honeywell.oemconfig.settings.BaseConfigHandler;
import timber.log.Timber;

import java.util.Map;

public class OEMConfigService extends Service {

    /**
     * Static, so it is shared across instances and stays set after the service is recreated; it is
     * assigned in onCreate on system-signed builds.
     */
    private static PrefsStore configManager;

    // Handler that receives messages from the thread
    private final class ServiceHandler extends android.os.Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            Timber.tag("HOEMConfig").i("Processing message id=%s", msg.arg1);
            // Initialization waits for the first message of any kind, so it runs on the background
            // thread rather than in onCreate.
            if (!this.initialized){
                this.initialize();
            }
            switch (msg.what){
                case BOOT_ACTION_MSG:
                    // a boot start only needs the handler to be initialized
                    break;
                // Clears every cached value and snippet so restrictions are applied from scratch
                // instead of merged with stale data.
                case RESET_ACTION_MSG:
                    Map<String, String> sharedValues = BaseConfigHandler.sharedValues;
                    if(sharedValues != null) {
                        sharedValues.clear();
                    }

                    if (!XmlConfigMerger.sectionsByDoc.isEmpty()) {
                        XmlConfigMerger.sectionsByDoc.clear();
                    }

                    if (!XmlConfigMerger.valuesByKey.isEmpty()) {
                        XmlConfigMerger.valuesByKey.clear();
                    }

                    if (!XmlConfigMerger.snippetsByKey.isEmpty()) {
                        XmlConfigMerger.snippetsByKey.clear();
                    }

                    if (!XmlConfigMerger.snippetsByDoc.isEmpty()) {
                        XmlConfigMerger.snippetsByDoc.clear();
                    }

                    restrictionsApplier.loadRestrictions();

                    break;
                default:
                    Timber.d("Ignoring unknown msg with id=%s", msg.arg1);

                    break;


            }
        }

        /**
         * Reads the processed flag before registering the receiver. A restrictions change that
         * arrives after registration sets the flag to false and posts a reset.
         */
        private void initialize() {

            Timber.tag("HOEMConfig").d("Initializing service handler");

            restrictionsProcessed = configManager.isProcessed();


            restrictionsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    Timber.tag("HOEMConfig").d("Restrictions changed intent received");
                    configManager.setProcessed(false);
                    requestReset();
                }
            };

            // This broadcast reaches only receivers registered at runtime, so changes are heard
            // only once the handler has initialized.
            IntentFilter filter = new IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED);
            registerReceiver(restrictionsReceiver, filter);

            this.initialized = true;

            // Resets the node key in NodeKeyDatabase and then releases it; this happens once per
            // handler, because initialization runs once.
            NodeKeyDatabase database = new NodeKeyDatabase(getApplicationContext());
            database.resetKey();
            database.releaseDatabase();

            // If the stored flag says the last restrictions were not processed, they are applied
            // now rather than waiting for a change broadcast.
            if (!restrictionsProcessed) {
                Timber.tag("HOEMConfig").d("Processing pending restrictions during service initialization");
                restrictionsApplier.loadRestrictions();
            } else {
                Timber.tag("HOEMConfig").d("No new Restrictions pending during service initialization");
            }
        }

        private boolean initialized;
    }

    private Looper looper;
    private BroadcastReceiver restrictionsReceiver;
    /**
     * Stays null when onCreate skipped setup on a non-system-signed build; requestReset and
     * onStartCommand then post nothing.
     */
    private ServiceHandler serviceHandler;
    private OemConfigHandler restrictionsApplier;
    private String TAG = "OEMConfigService";

    // Requests the service to clear cached configuration and reapply the restrictions
    public void requestReset() {
        // Posting rather than calling directly keeps the reset on the handler thread, after any
        // messages already queued.
        if (serviceHandler != null) {
            serviceHandler.sendEmptyMessage(RESET_ACTION_MSG);
        }
    }

    private boolean restrictionsProcessed = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Compares the OS version named by the last path segment of the stored package URL with
     * Build.DISPLAY. On a match, the update counts as installed and secure files and preferences
     * are cleared. Otherwise, a recorded downloader and URL cause the download to resume on a new
     * thread.
     */
    public void checkPendingUpdate(){
        Context context = configManager.getContext();
        String prefName = OtaUpgradeUtils.prefFileName;
        SharedPreferences sharedPref = context.getSharedPreferences(
                prefName, Context.MODE_PRIVATE);
        String URL = sharedPref.getString(OtaUpgradeUtils.urlKey, "");
        Timber.tag(this.TAG).d("package URL: %s", URL);

        String OSVersion = AppUtils.getLastPathSegment(URL);
        Timber.tag(TAG).d("OSVersion: %s",OSVersion);
        Timber.tag(TAG).d("Build.DISPLAY: %s",Build.DISPLAY);
        // contains is used, so any URL segment that includes the display string counts as a match.
        if(OSVersion!=null && OSVersion.contains(Build.DISPLAY)){
            AppUtils.deleteSecureFiles();
            AppUtils.clearPreferences(this.configManager.getContext());
        }else{
            Timber.tag(TAG).d("Checking if there is any pending Download requests to be taken care of..!");
            prefName = OtaUpgradeUtils.prefFileName;
            sharedPref = configManager.getContext().getSharedPreferences(prefName , Context.MODE_PRIVATE);
            String classname = sharedPref.getString(OtaUpgradeUtils.downloaderKey, "");
            if ((classname!= null) && !classname.isEmpty()){
                 final String downloadURL = sharedPref.getString(OtaUpgradeUtils.urlKey, "");
                 Timber.tag(TAG).d("downloadURL: %s",downloadURL);
                 if ((downloadURL!= null) && !downloadURL.isEmpty()){
                        // The resume runs on its own thread because this method is called from
                        // onCreate on the main thread.
                        Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            OtaUpgradeUtils.resumePackageDownload(OEMConfigService.this.configManager.getContext(),downloadURL);
                        }
                    });
                    thread.start();
                } else {
                    Timber.tag(TAG).d("Download URL is empty..");

                }
           }
        }
    }

    @Override
    public void onCreate() {
        // Start up the thread running the service.  Note that we create a
        // separate thread because the service normally runs in the process's
        // main thread, which we don't want to block.
        boolean isSystem = AppUtils.isSystemSigned(this);

        // On other builds nothing is set up, so the handler, looper and receiver stay null.
        if (isSystem) {
            configManager = new PrefsStore(this.getApplicationContext());
            HandlerThread thread = new HandlerThread("ServiceStartArguments",
                    Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();

            this.looper = thread.getLooper();

            // openPrefs sets both prefs and editor, and setProcessed relies on them when the
            // restrictions receiver fires.
            configManager.openPrefs();
            restrictionsApplier = new OemConfigHandler(configManager, this);
            serviceHandler = new ServiceHandler(this.looper);

            // Called after the handler exists; any resumed download runs on a thread of its own.
            checkPendingUpdate();

        } else {
            Timber.tag(this.TAG).d("onCreate: cant start service as its not a proper device");
        }

    }

    @Override
    public void onDestroy() {
        // Either may be null: the receiver when the handler never initialized, the looper when
        // onCreate skipped setup.
        if (restrictionsReceiver != null) {
            unregisterReceiver(restrictionsReceiver);
        }
        if (looper != null) {
            looper.quit();
        }
        Toast.makeText(this, "OEM config destroyed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        Toast.makeText(this, "UEMConnect starting", Toast.LENGTH_SHORT).show();

        Timber.tag("OEMConfigService").i("onStartCommand: oem package");

        // For each start request, send a message to the handler along with the start ID
        if (serviceHandler != null) {
            Message msg = serviceHandler.obtainMessage();
            // what defaults to 0, which handleMessage only logs. A non-null intent whose action is
            // null or the boot action becomes BOOT_ACTION_MSG, while a null intent, as on a sticky
            // restart, stays 0.
            msg.what = 0;
            msg.arg2 = startId;
            if (intent != null
                    && ((intent.getAction() == null) || (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)))) {
                msg.what = BOOT_ACTION_MSG;
            }
            serviceHandler.sendMessage(msg);
        }

        // If we get killed, after returning from here, restart
        return START_STICKY;
    }

    /**
     * Message codes for handleMessage; any other value is logged and ignored.
     */
    private static final int BOOT_ACTION_MSG = 100;

    private static final int RESET_ACTION_MSG = 101;

}
