/*
 * Plain holder for one launcher entry's icon, label and package name; AppInfo.getAppData fills it,
 * and GameDialog passes the list to its grid adapter.
 */
package com.example.zjsc.myapplication.util;

import android.graphics.drawable.Drawable;

public class AppData {
    private Drawable drawable;          //图标
    private String lable;               //应用程序的名字
    private String packagename;         //应用程序的包名

    /**
     * All three fields stay null until their setters run.
     */
    public AppData() {

    }

    public  String getLable() {
        return lable;
    }
    public void setLable(String lable) {
        this.lable = lable;
    }
    public Drawable getDrawable() {
        return drawable;
    }
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public  String getPackagename() {
        return packagename;
    }

    public  void setPackagename(String packagename) {
        this.packagename = packagename;
    }

}
