/*
 * Turns battery-change broadcasts into a battery icon and one-shot low-battery popups. onReceive
 * updates the given ImageView's drawable and level from the broadcast status, and shows a popup at
 * exactly 20% and again at 10% while not charging. The flags in SomeData are shared static state
 * that keeps each popup from repeating until it is rearmed. ChargeState.isCharging is queried
 * separately from this broadcast's own status. The popup is built on the application context as a
 * system-alert window, sized through the Activity saved in onReceive, and dismissed by a Timer
 * after five seconds.
 */
package com.example.zjsc.myapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zjsc.myapplication.getcontext.MyApplication;

import java.util.Timer;
import java.util.TimerTask;

public class BatteryBroadcast extends BroadcastReceiver {
    public BatteryBroadcast(ImageView battery_image) {
        this.battery_image=battery_image;
    }

    public ImageView battery_image;
    private Context mContext;
    @Override
    public void onReceive(Context context, Intent intent) {

        // Kept so showLowBatteryWarning can cast it to Activity for its window manager, so this
        // receiver must be registered with an Activity context.
        mContext=context;

        // getAction() is dereferenced directly, and any action other than ACTION_BATTERY_CHANGED
        // is ignored.
        if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
            // The raw EXTRA_LEVEL value drives both the equality checks against 20 and 10 and the
            // icon level. It defaults to 0 when the extra is missing.
            int current = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);// 获得当前电量
            int total = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);// 获得手机总电量

             // -1 matches no case below, so a missing status leaves the icon as it was.
             int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            // Each warning fires once per drop and rearms only after the level rises above it or
            // charging starts.
            if (current==20&&SomeData.isFirstLowBattery20&&!ChargeState.isCharging()){
                // The flag is cleared before the popup is shown, so a repeated broadcast at 20
                // shows nothing. Example: 21 to 20 shows the popup, 20 again shows nothing, and 21
                // rearms it. Because the test is equality, a jump straight from 21 to 19 never
                // shows it.
                SomeData.isFirstLowBattery20=false;
                showLowBatteryWarning("Only 20% of the battery is remaining ！", Color.rgb(255,128,0));
            }
            if (current==10&&SomeData.isFirstLowBattery10&&!ChargeState.isCharging()){
                SomeData.isFirstLowBattery10=false;
                showLowBatteryWarning("Only 10% of the battery is remaining ！",Color.rgb(255,0,0));
            }

            // Rearms the 20% warning once the level is back above 20 or the device is charging.
            if (20<current||ChargeState.isCharging()){
                if (!SomeData.isFirstLowBattery20){
                    SomeData.isFirstLowBattery20=true;}
            }
            // Rearms the 10% warning once the level is back above 10 or the device is charging.
            if (10<current||ChargeState.isCharging()){
                if (!SomeData.isFirstLowBattery10){
                    SomeData.isFirstLowBattery10=true;}
            }
            // Each handled case sets the drawable first and the level second, so the level applies
            // to the new drawable. FULL shows the charging image, and UNKNOWN leaves the icon
            // untouched.
            switch (status) {
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    Log.e("BATTERY_UNKNOWN","=============");
                    break;
                // 充电状态
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    Log.e("BATTERY_CHARGING","=============");
                    battery_image.setImageResource(R.drawable.batt_charge);
                    battery_image.setImageLevel(current);
                    break;
                // 放电状态
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    Log.e("BATTERY_DISCHARGING","=============");
                    battery_image.setImageResource(R.drawable.batt_no);
                    battery_image.setImageLevel(current);

                    break;
                // 没有充电
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    Log.e("BATTERY_NOT_CHARGING","=============");
                    battery_image.setImageResource(R.drawable.batt_no);
                    battery_image.setImageLevel(current);

                    break;
                // 充满电
                case BatteryManager.BATTERY_STATUS_FULL:
                    Log.e("BATTERY_FULL","=============");
                    battery_image.setImageResource(R.drawable.batt_charge);
                    battery_image.setImageLevel(current);

                    break;
            }
        }

    }
    /**
     * Must run after onReceive has stored mContext, because it casts that context to Activity.
     */
    public  void showLowBatteryWarning(String text, int color) {
        //自定义dialog的布局
        View view1 = LayoutInflater.from(MyApplication.getContext()).inflate(
                R.layout.dialog_layout8, null);
        TextView textView = (TextView) view1.findViewById(R.id.textView);
        textView.setText(text);
        textView.setTextColor(color);

        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
                MyApplication.getContext()).create();
        // The system-alert window type lets a dialog built on the application context appear
        // without an activity window token. That requires the overlay permission.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        WindowManager m = ((Activity)mContext).getWindowManager();
        m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The size is a fixed 480 by 80 pixels, and the attributes are applied after show() has
        // created the window.
        p.width = 480;
        p.height = 80;
        p.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(p);


        // The content view is set last, after the window has been shown and sized.
        dialog.setContentView(view1);
        //5秒后自动消失
        final Timer timer = new Timer();
        // The task runs on the Timer's background thread and cancels the timer once it has fired,
        // which ends that thread.
        TimerTask task = new TimerTask() {
            public void run() {
                dialog.dismiss();
                timer.cancel();
            }
        };
        timer.schedule(task, 5000);

    }

}
