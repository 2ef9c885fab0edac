package com.example.zjsc.myapplication.getcontext;

import android.app.Application;
import android.content.Context;

/**
 * The application; hands its context to classes that have none of their own.
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Only set here, so getContext returns null until the application has been created.
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
