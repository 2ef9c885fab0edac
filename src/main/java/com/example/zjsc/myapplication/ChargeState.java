/*
 * Reports whether the device is charging by reading the sticky ACTION_BATTERY_CHANGED intent. A
 * full battery counts as charging.
 */
package com.example.zjsc.myapplication;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.example.zjsc.myapplication.getcontext.MyApplication;

public class ChargeState {
    public static boolean isCharging() {
        /* 获取电池是否在充电状态 */
        boolean isCharging = false;
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver registers nothing and returns the last sticky battery broadcast.
        Intent batteryStatusIntent = MyApplication.getContext().registerReceiver(null, ifilter);
        int status = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        /* 判断是否在充电状态 */
        isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL);
        /* 判断是usb充电还是交流电源充电 */
        int chargePlug = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
        return isCharging;
    }
}
