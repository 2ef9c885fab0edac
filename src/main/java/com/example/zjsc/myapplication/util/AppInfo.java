/*
 * Builds the list of apps the launcher offers. It asks the PackageManager for every activity that
 * answers a MAIN intent in the LAUNCHER category and sorts them by display name. It then drops one
 * excluded activity class and every package that filterAPK rejects. Each remaining entry becomes
 * an AppData added to the caller's list, which is cleared and refilled in place so the caller
 * keeps the same list object.
 */
package com.example.zjsc.myapplication.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Collections;
import java.util.List;

public class AppInfo {
    /**
     * Set on each getAppData call and used for the icon and label loads in that same call.
     */
    private PackageManager pm = null;
    private Context context;
    public AppInfo() {

    }

    /**
     * The result holds only this call's apps. A package with several launcher activities appears
     * once per activity, because entries are not merged by package name.
     */
    public void getAppData(Context context, List<AppData> al) {
        pm = context.getPackageManager();

        //查询出所有的是Launch的Activity
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolves = pm.queryIntentActivities(intent, 0);

        //按照Activity的名字来排序
        Collections.sort(resolves, new ResolveInfo.DisplayNameComparator(pm));
        al.clear();
        String packagename;
        for(ResolveInfo info:resolves){
            packagename = info.activityInfo.packageName;
            // This test is on the activity class name, not the package, so only that one activity
            // is skipped while any other activity in its package is kept.
            if(info.activityInfo.name.compareTo("com.android.contacts.DialtactsActivity")==0){
                continue ;
            }
            if(filterAPK(packagename)){
                continue;
            }

            AppData data = new AppData();
            // Icon and label are loaded from the resolved activity, so they can differ from the
            // application's own icon and label.
            data.setDrawable(info.loadIcon(pm));
            data.setLable(info.loadLabel(pm).toString());
            data.setPackagename(info.activityInfo.packageName);
            al.add(data);
        }
    }

    /**
     * Returns true for a package that should be hidden. Each test is exact and case-sensitive,
     * because compareTo returning 0 means the strings are equal. A null name throws
     * NullPointerException.
     */
    public static boolean filterAPK(String packagenName){
        //过滤掉的应用
        if(       packagenName.compareTo("com.rockchip.settings")==0
                || packagenName.compareTo("com.example.launcher_haiwei")==0
                || packagenName.compareTo("com.example.all_op")==0
                || packagenName.compareTo("com.rk.setting")==0
                || packagenName.compareTo("com.twitter.android")==0
                || packagenName.compareTo("com.google.android.googlequicksearchbox")==0   //Google
                || packagenName.compareTo("com.google.android.apps.books")==0             //Play图书
                || packagenName.compareTo("com.adobe.flashplayer")==0               //Adobe Flash Plug-in
                || packagenName.compareTo("com.google.android.apps.genie.geniewidget")==0
                || packagenName.compareTo("com.android.calculator2")==0             //Calculator2
                || packagenName.compareTo("com.android.calendar")==0                //Calendar
                || packagenName.compareTo("com.android.videoeditor")==0
                || packagenName.compareTo("com.android.deskclock")==0               //Clock
                || packagenName.compareTo("com.android.development")==0             //Development
                || packagenName.compareTo("com.android.providers.downloads.ui")==0  //Downloads
                || packagenName.compareTo("com.cooliris.media")==0                  //Gallery
                || packagenName.compareTo("com.android.quicksearchbox")==0          //Google 搜索
                || packagenName.compareTo("com.android.camera")==0                  //Camera
                || packagenName.compareTo("com.android.spare_parts")==0             //SpareParts
                || packagenName.compareTo("com.android.speechrecorder")==0          //SpeechRecorder
                || packagenName.compareTo("com.appside.android.VpadMonitor")==0     //VpadMonitor
                || packagenName.compareTo("com.rk.youtube")==0
                || packagenName.compareTo("com.android.contacts")==0
                || packagenName.compareTo("com.google.android.talk")==0
                || packagenName.compareTo("com.google.android.apps.maps")==0
                || packagenName.compareTo("com.rk_itvui.rkxbmc")==0          //媒体中心PRO
                || packagenName.compareTo("com.android.soundrecorder")==0          //音频录制
            ){
            return true;
        }
        if(SDKConfig.getIsAndroid40() && packagenName.compareTo("com.rockchip.settings")==0){
            return true;
        }
        // This settings package is hidden only when SDKConfig reports that flag; otherwise it
        // stays in the list.
        if(SDKConfig.getIsAndroid23() && packagenName.compareTo("com.android.settings")==0){
            return true;
        }
        return false;
    }

}
