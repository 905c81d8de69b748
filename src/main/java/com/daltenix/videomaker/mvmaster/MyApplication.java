/*
 * Application class that keeps a static reference to itself and its context, and creates the
 * status save folders before any screen runs.
 */
package com.daltenix.videomaker.mvmaster;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.statussaver.ui.StatusPaths;

import java.io.File;

public class MyApplication extends MultiDexApplication {

    public static MyApplication instance;
    public static Context appContext;

    /**
     * Returns null until onCreate has stored the instance.
     */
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
        // Installs the secondary dex files before onCreate, so classes stored in them can be
        // resolved.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        instance = this;
        // appContext ends up as the application object itself, overwriting the value assigned two
        // lines above.
        appContext = this;

        if (!StatusPaths.saveFolder.exists()) {
            StatusPaths.saveFolder.mkdirs();
        }
        File folder = new File(StatusPaths.saveFolderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

    }
}
