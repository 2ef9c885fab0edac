/*
 * Holds process-wide static flags, each starting true, that any app code can read or clear.
 */
package com.example.zjsc.myapplication;

public class SomeData {
    //是否为第一次启动这个Activity
    public static boolean isFirstStartMainActivity = true;
    //是否第一次低于百分之20
    public static boolean isFirstLowBattery20=true;
    //是否第一次低于百分之10
    public static boolean isFirstLowBattery10=true;
}
