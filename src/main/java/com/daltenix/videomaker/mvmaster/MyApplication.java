package com.daltenix.videomaker.mvmaster;

import android.content.Context;

import app.util.StatusPaths;

import d.t.a;
import d.t.b;

import java.io.File;

/**
 * Application object kept in static fields so other code can reach it without a Context.
 */
public class MyApplication extends b {

    public static MyApplication instance;
    public static Context appContext;

    public static synchronized MyApplication getInstance() {
        MyApplication myApplication;
        synchronized (MyApplication.class) {
            myApplication = instance;
        }
        return myApplication;
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Must run right after the base context is attached, before onCreate or any other
        // component starts.
        a.f(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        instance = this;
        // Overwrites the application context with this instance; both refer to the same
        // application.
        appContext = this;

        // Creates the status folders at startup; a failed mkdirs is ignored here.
        if (!StatusPaths.statusDir.exists()) {
            StatusPaths.statusDir.mkdirs();
        }
        File folder = new File(StatusPaths.statusPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

    }
}
