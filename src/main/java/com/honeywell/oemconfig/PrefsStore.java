/*
 * Keeps processing and alert flags in the private oem_pref preferences file. openPrefs must run
 * before the setters, which reuse one editor and commit synchronously. isProcessed opens the file
 * itself when needed and defaults to false.
 */
package com.honeywell.oemconfig;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
    private Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PrefsStore(Context context){
        this.context = context;

    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Requires prefs to be loaded first by openPrefs or isProcessed; the editor is created once
     * and kept.
     */
    public void setProcessed(boolean processed) {
        if (editor == null){
            editor = this.prefs.edit();
        }

        editor.putBoolean("isProcessed", processed);
        editor.commit();
    }

    public void setShowAlertEnabled(boolean enabled) {
        if (editor == null){
            editor = this.prefs.edit();
        }

        editor.putBoolean("isShowAlertEnabled", enabled);
        editor.commit();
    }

    public boolean isProcessed() {

        if (this.prefs == null){
            this.prefs = this.context
                    .getSharedPreferences("oem_pref", Context.MODE_PRIVATE);
        }

        return this.prefs.getBoolean("isProcessed", false);
    }

    public void openPrefs() {
        this.prefs = this.context
                .getSharedPreferences("oem_pref", Context.MODE_PRIVATE);

        this.editor = this.prefs.edit();
    }

}
