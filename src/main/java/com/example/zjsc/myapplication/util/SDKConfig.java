/*
 * Answers each version check by comparing the running SDK level with both codes of one Android
 * release, so a maintenance release counts as the same version.
 */
package com.example.zjsc.myapplication.util;

import android.os.Build;

/**
 * Tells which Android version the box runs.
 */
public class SDKConfig {
    //Android 4.0
    public static boolean getIsAndroid40() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }

    //Android 2.3
    public static boolean getIsAndroid23() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1;
    }
}
