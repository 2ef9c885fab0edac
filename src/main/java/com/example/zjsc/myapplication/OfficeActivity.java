/*
 * Shows a full-screen page of three tiles above a status bar with clock, Wi-Fi, battery, USB and
 * Bluetooth icons. Two tiles open installed apps by package name, and one opens an activity by
 * action name. onCreate finds the views, wires a shared focus listener and click listener to each
 * tile, creates MyHandler and then starts a thread that formats the time each second and posts it
 * as message 18. MyHandler shows that time together with the AM/PM field. onResume registers four
 * receivers, each handed the icon it updates, and onPause unregisters them in turn, so the two
 * must stay paired.
 */
package com.example.zjsc.myapplication;

import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 办公界面
 */
public class OfficeActivity extends Activity {
    //时间计时
    public TextView time = null;

    public TextView amorpm;
    /**
     * Taken from the context in onCreate and used by the click listener to look up launch intents.
     */
    public PackageManager pm;
    private ImageView powerpoint;
    private ImageView word;
    private ImageView guide;

    //电池广播
    private ImageView bettery;
    /**
     * Replaced by a new receiver on each onResume and released in onPause.
     */
    private BatteryBroadcast batteryReceiver;

    //wifi状态广播对象
    private ImageView wifi;
    private WifiStateReceiver wifiReceiver;

    //usb0广播对象
    private ImageView usb0;
    private UdiskBroadcast mUdiskBroadcast;

    //蓝牙广播
    private ImageView bluetooth;
    private BlueReceiver blueReceiver;

    //子线程刷新时间
    private MyHandler handler;

    //动画效果
    private ScaleAnimEffect animEffect;
    /**
     * Context passed to DateFormat by the clock thread; set at construction and again in onCreate.
     */
    OfficeActivity Office_act = this;


    /**
     * Runs on a separate thread, so it only builds text and leaves view updates to handler on the
     * UI thread.
     */
    Runnable timeUpdater = new Runnable() {
        @Override
        public void run() {
            while (!isDestroyed()) {
                try {
                    // 获取当前时间
                    SimpleDateFormat sdf;
                    // Read on every pass, so a switch between 12- and 24-hour mode takes effect on
                    // the next tick.
                    boolean is24H = DateFormat.is24HourFormat(Office_act);
                    if (is24H) {
                        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    } else {

                        sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    }

                    // The date is split off at the space and substring(0, 5) cuts the seconds:
                    // 09:45:10 turns into 09:45.
                    String now = sdf.format(new Date()).split(" ")[1].substring(0, 5);
                    Message msg = new Message();
                    msg.obj = now;
                    // Same code that handleMessage tests; change both together.
                    msg.what = 18;
                    // Relies on onCreate having assigned handler before the thread starts.
                    handler.sendMessage(msg);

                    // amorpm
                    // The suffix follows the same 24-hour choice as the digits: the system
                    // setting, or the locale's default when it is not set.
                    if (is24H) {
                        // 时间格式为24小时制
                        amPmValues = "";

                    } else {
                        // 时间格式为12小时制
                        if (Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM) {
                            amPmValues = "AM";
                        } else {
                            amPmValues = "PM";
                        }
                    }
                    // The loop ends once the activity is destroyed; an interrupt is printed and
                    // ignored.
                    Thread.sleep(1000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Shared between the clock thread, which writes AM, PM or an empty string, and MyHandler,
     * which reads it.
     */
    private String amPmValues;


    /**
     * 焦点
     */
    View.OnFocusChangeListener focuslistener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Log.e("focuslistener", "=================================================");

            // Gaining focus swaps in the large drawable and scales up; losing it restores the
            // normal drawable and scales back, so a new tile needs a case in each switch.
            if (hasFocus) {
                switch (v.getId()) {
                    case R.id.powerpoint:
                        ((ImageView) v).setImageResource(R.drawable.an_big);
                        showOnFocusAnimation(v);
                        break;
                    case R.id.word:
                        ((ImageView) v).setImageResource(R.drawable.ioo_big);
                        showOnFocusAnimation(v);
                        break;
                    case R.id.guide:
                        ((ImageView) v).setImageResource(R.drawable.guide_big);
                        showOnFocusAnimation(v);
                        break;
                }
            } else {
                switch (v.getId()) {
                    case R.id.powerpoint:
                        ((ImageView) v).setImageResource(R.drawable.an);
                        showLooseFocusAinimation(v);
                        break;
                    case R.id.word:
                        ((ImageView) v).setImageResource(R.drawable.ioo);
                        showLooseFocusAinimation(v);
                        break;
                    case R.id.guide:
                        ((ImageView) v).setImageResource(R.drawable.guide);
                        showLooseFocusAinimation(v);

                        break;
                }

            }

        }
    };

    /**
     * 点击组件事件监听器
     */
    View.OnClickListener onclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tiles open other apps or screens; any error while starting one is printed and
            // swallowed.
            switch (v.getId()) {
                //点击PPT后的行为
                case R.id.powerpoint:
                    try{
                        Log.v("@@@","word 被点击了");
                        // getLaunchIntentForPackage returns null for a package that is not
                        // installed, and startActivity then throws; the catch keeps the page open.
                        startActivity(pm.getLaunchIntentForPackage("com.rockchip.wfd"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                //点击word后的行为
                case R.id.word:
                    try{
                        Log.v("@@@","word 被点击了");
                        startActivity(pm.getLaunchIntentForPackage("com.hpplay.happyplay.aw"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                //点击指南后的行为
                case R.id.guide:
                    try {
                        Log.v("@@@", "guide 被点击了");
                        // An implicit intent with this action string; if no activity declares it,
                        // the ActivityNotFoundException is caught below.
                        startActivity(new Intent("GuideActivity"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }

        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, which fixes the window's features.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // hide title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_office);
        Office_act = this;

        time = findview(R.id.time);

        //获取wifi信息
        wifi = findview(R.id.wifi);

        //获取电池信息
        bettery = findview(R.id.battery);

        //获取usb0状态
        usb0 = findview(R.id.usb0);

        //获取蓝牙状态
        amorpm = findview(R.id.amorpm);
        bluetooth = findview(R.id.bluetooth);

        //获取office组件
        powerpoint = findview(R.id.powerpoint);
        word = findview(R.id.word);
        guide = findview(R.id.guide);
        // 为office组件加载焦点监听器
        powerpoint.setOnFocusChangeListener(focuslistener);
        word.setOnFocusChangeListener(focuslistener);
        guide.setOnFocusChangeListener(focuslistener);

        // 为office组件加载点击事件监听器
        powerpoint.setOnClickListener(onclicklistener);
        word.setOnClickListener(onclicklistener);
        guide.setOnClickListener(onclicklistener);

        pm = this.getPackageManager();
        //子线程刷新时间
        handler = new MyHandler();
        //动画效果
        animEffect = new ScaleAnimEffect();

        // 刷新时间线程
        new Thread(timeUpdater).start();
    }


    /**
     *  ON_RESUME
     */
    @Override
    protected void onResume() {
        super.onResume();

        //默认焦点
        powerpoint.requestFocus();
        //注册广播接收电池信息
        batteryReceiver = new BatteryBroadcast(bettery);
        IntentFilter filter_batt = new IntentFilter();
        filter_batt.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter_batt.addAction(Intent.ACTION_POWER_CONNECTED);
        filter_batt.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // Each resume registers a new receiver, and onPause unregisters it.
        this.registerReceiver(batteryReceiver, filter_batt);


        //注册广播接收wifi信息
        wifiReceiver = new WifiStateReceiver(this,wifi);
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        this.registerReceiver(wifiReceiver, wifiFilter);

        //注册广播接收蓝牙信息
        blueReceiver = new BlueReceiver(bluetooth);
        IntentFilter filter_blue = new IntentFilter();
        // 设备的蓝牙打开或者关闭
        filter_blue.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // 蓝牙已经连接
        filter_blue.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        //蓝牙打开
        filter_blue.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        //蓝牙连接上
        filter_blue.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        //蓝牙断开
        filter_blue.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        //蓝牙关闭
        filter_blue.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        //蓝牙打开
        filter_blue.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        this.registerReceiver(blueReceiver, filter_blue);

        // USB设备的广播
        mUdiskBroadcast = new UdiskBroadcast(usb0);
        IntentFilter filter=new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_CHECKING);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        // Media mount and removal intents carry a file: data URI, and the filter needs this scheme
        // to match them.
        filter.addDataScheme("file");
        registerReceiver(mUdiskBroadcast,filter);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findview(int id) {
        return (T) this.findViewById(id);
    }

    //动画效果
    private void showOnFocusAnimation(View mFocusView) {
        // Raises the tile in its parent's drawing order so its enlarged image overlaps the
        // neighbours.
        mFocusView.bringToFront();
        // animEffect is one shared object, so its attributes are set just before createAnimation;
        // the lose-focus call uses the same numbers swapped.
        animEffect.setAttributs(1.0f, 1.1f, 1.0f, 1.1f, 50);
        mFocusView.startAnimation(animEffect.createAnimation());
    }

    private void showLooseFocusAinimation(View mFocusView) {
        animEffect.setAttributs(1.1f, 1.0f, 1.1f, 1.0f, 50);
        mFocusView.startAnimation(animEffect.createAnimation());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the four registerReceiver calls in onResume; unregistering a receiver that was
        // not registered throws IllegalArgumentException.
        unregisterReceiver(batteryReceiver);
        unregisterReceiver(wifiReceiver);
        unregisterReceiver(blueReceiver);
        unregisterReceiver(mUdiskBroadcast);
    }


    /**
     * 跟新UI Handler
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 18 changes the views; the suffix is read from amPmValues, not from the
            // message.
            switch (msg.what) {
                case 18:
                    String tim = msg.obj.toString().trim();
                    time.setText(tim);
                    amorpm.setText(amPmValues);
                    break;
                default:
                    break;

            }

        }

    }
}
