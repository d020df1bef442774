package com.honeywell.oemconfig;

import android.app.Application;

import com.honeywell.oemconfig.logging.LogcatTree;
import d.a.a_2;

public class UEMConnect extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        a_2.a(new LogcatTree());

    }
}
