package com.example.zjsc.myapplication.util;

import android.content.pm.PackageManager;

import com.example.zjsc.myapplication.getcontext.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite packages of the home row, shared by MainActivity, MyAdapter and GameDialog.
 */
public class Some {
    /**
     * One mutable list for the whole process, shared by every screen; tests replace it to act as a
     * fresh process.
     */
    public static List<String> favouritePackages = new ArrayList<>();

    //该包名的应用是否已安装
    public static boolean isAppExist(String packageName) {
        try {
            // Flags 0 ask for no extra detail; an unknown package throws NameNotFoundException,
            // which means not installed.
            MyApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
