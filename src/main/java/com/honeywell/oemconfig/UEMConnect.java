/*
 * Installs a LogcatTree in Timber when the application starts, before services and receivers are
 * created.
 */
package com.honeywell.oemconfig;

import android.app.Application;

import com.honeywell.oemconfig.logging.LogcatTree;
import timber.log.Timber;

public class UEMConnect extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new LogcatTree());

    }
}
