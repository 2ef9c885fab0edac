/*
 * Shows a full-screen home screen with a fixed set of tiles that scale up on focus and open other
 * apps or dialogs, a horizontal row of saved favourite apps, and status icons for Bluetooth,
 * battery, Wi-Fi and USB storage. onCreate binds the views and gives every tile one shared focus
 * listener and one shared click listener. It then starts a background clock thread that feeds
 * MyHandler and registers four broadcast receivers, which onDestroy unregisters. onResume prunes
 * Some.favouritePackages before the row is redrawn, and the plus tile opens a GameDialog whose
 * finish callback refreshes that row.
 */
package com.example.zjsc.myapplication;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zjsc.myapplication.adapter.MyAdapter;
import com.example.zjsc.myapplication.util.SharedPreferencesUtil;
import com.example.zjsc.myapplication.util.Some;
import com.example.zjsc.myapplication.view.GameDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {
    MainActivity m_act = MainActivity.this;
    private ImageView usb0;
    private ImageView bluetooth;
    private ImageView wifi;
    private ImageView bettery;
    public TextView time;
    private TextView amorpm;
    /**
     * The receivers are kept as fields so that onDestroy unregisters the same instances that
     * onCreate registered. A receiver created anew there would not match and could not be removed.
     */
    private UdiskBroadcast mUdiskBroadcast;
    private BatteryBroadcast batteryReceiver;
    private WifiStateReceiver wifiReceiver;
    /**
     * Built with the no-argument Handler constructor inside onCreate, so it is bound to the main
     * thread's looper. That makes it the route by which strings from the clock thread reach the
     * TextViews.
     */
    private MyHandler handler;
    /**
     * One shared instance serves every tile. Each animation helper sets its attributes and then
     * asks it for an animation, so the settings from the last call are the ones in effect.
     */
    private ScaleAnimEffect animEffect;
    private RelativeLayout file;
    private RelativeLayout apps;
    private RelativeLayout settings;
    private RelativeLayout youtube2;
    private RelativeLayout googleplay;
    private RelativeLayout airplay;
    private RelativeLayout miracast;
    private RelativeLayout hdmi;
    private ImageView plus;
    /**
     * Used by the click listener to look up each tile's target package by name.
     */
    public PackageManager pm;
    private SharedPreferences sp;
    private String amPmValues;
    private BlueReceiver blueReceiver;
    private RecyclerView.LayoutManager mLayoutManager;
    private MyAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView mycalendar;


    /**
     * Runs on its own thread until the activity is destroyed, posting the clock (what 18) and the
     * date line (what 19) to the handler once a second. An InterruptedException only breaks a
     * single iteration.
     */
    Runnable timeUpdater = new Runnable() {
        @Override
        public void run() {

            while (!isDestroyed()) {
                try {
                    SimpleDateFormat m_simpleDateFormat = null;
                    // Checked on every pass, so a change to the system 24-hour setting shows up on
                    // the clock within about a second.
                    boolean is24H = DateFormat.is24HourFormat(m_act);
                    if (is24H)
                        m_simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    else
                        m_simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    // Splits at the single space and keeps the first five characters of the time
                    // part. For example, "hh:mm:ss" giving "02:07:45" becomes "02:07". Seconds are
                    // dropped, so the displayed text changes only once a minute even though it is
                    // sent every second.
                    String time_current = m_simpleDateFormat.format(new java.util.Date()).split(" ")[1].substring(0, 5);


                    // The AM/PM label follows the same 24-hour choice as the digits above: the
                    // system setting, or the locale's default when it is not set.
                    // amPmValues is written on this background thread and read on the main thread
                    // in MyHandler with no synchronization, so the label may lag one tick behind.
                    if (is24H)
                        amPmValues = "";
                    else if (Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM)
                        amPmValues = "AM";
                    else
                        amPmValues = "PM";

                    long now = System.currentTimeMillis();

                    // same effect as Date d = new Date();
                    Date d1 = new Date(now);
                    // Full weekday name, a comma, then the abbreviated month and day number.
                    // Locale.ENGLISH keeps this line in English whatever the device language.
                    SimpleDateFormat format3 = new SimpleDateFormat("EEEE , MMM d", Locale.ENGLISH);
                    mycalendar = findview(R.id.mycalendar);
                    String d = format3.format(d1);


                    // Two separate messages go out: what 18 carries the clock string and what 19
                    // the date line. MyHandler tells them apart only by what, so these codes must
                    // match its checks.
                    Message msg = new Message();
                    msg.obj = time_current;
                    msg.what = 18;
                    handler.sendMessage(msg);

                    Message msg1 = new Message();
                    msg1.obj = d;
                    msg1.what = 19;
                    handler.sendMessage(msg1);
                    // isDestroyed is tested only between sleeps, so the thread can run for up to
                    // one more second after the activity is destroyed.
                    Thread.sleep(1000);   //暂停1秒
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView or the platform throws. Together
        // with FLAG_FULLSCREEN it removes both the title bar and the status bar.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // Some.favouritePackages is loaded from preferences before onResume filters it and before
        // the adapter reads it.
        Some.favouritePackages = SharedPreferencesUtil.getArrayListFromSharedPreferences();


        mycalendar = findview(R.id.mycalendar);
        // m_act is already this from the field initializer; timeUpdater uses it for is24HourFormat.
        m_act = this;
        time = findview(R.id.time);
        amorpm = findview(R.id.amorpm);
        wifi = findview(R.id.wifi);
        bettery = findview(R.id.battery);
        usb0 = findview(R.id.usb0);
        bluetooth = findview(R.id.bluetooth);
        file = findview(R.id.file);
        apps = findview(R.id.apps);
        settings = findview(R.id.settings);
        hdmi = findview(R.id.hdmi);
        plus = findview(R.id.plus);
        youtube2 = findview(R.id.youtube2);
        googleplay = findview(R.id.googleplay);
        airplay = findview(R.id.airplay);
        miracast = findview(R.id.miracast);
        hdmi = findview(R.id.hdmi);


        // Every tile shares these two listeners, and each listener switches on the view id. A new
        // tile therefore needs a case in both switches; an id missing from a switch gets no
        // animation or action.
        file.setOnFocusChangeListener(focuslistener);
        apps.setOnFocusChangeListener(focuslistener);
        settings.setOnFocusChangeListener(focuslistener);
        youtube2.setOnFocusChangeListener(focuslistener);
        googleplay.setOnFocusChangeListener(focuslistener);
        airplay.setOnFocusChangeListener(focuslistener);
        miracast.setOnFocusChangeListener(focuslistener);
        hdmi.setOnFocusChangeListener(focuslistener);
        plus.setOnFocusChangeListener(focuslistener);


        file.setOnClickListener(onclicklistener);
        apps.setOnClickListener(onclicklistener);
        settings.setOnClickListener(onclicklistener);
        youtube2.setOnClickListener(onclicklistener);
        googleplay.setOnClickListener(onclicklistener);
        airplay.setOnClickListener(onclicklistener);
        miracast.setOnClickListener(onclicklistener);
        hdmi.setOnClickListener(onclicklistener);
        plus.setOnClickListener(onclicklistener);


        pm = this.getPackageManager();
        // The handler is created before the clock thread starts, so the thread's first sendMessage
        // never finds it null.
        handler = new MyHandler();


        animEffect = new ScaleAnimEffect();
        // Started once per onCreate. The thread ends by itself once isDestroyed turns true.
        new Thread(timeUpdater).start();

        mLayoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        mAdapter = new MyAdapter();
        // When the adapter reports that it has finished, focus moves to the plus tile.
        mAdapter.setFinishListener(new MyAdapter.OnFinishListener() {
            @Override
            public void OnFinished() {
                plus.requestFocus();
            }
        });
        // 设置布局管理器
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter );


        //bluetooth
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager.getAdapter();

        // getAdapter returns null on a device without Bluetooth. In that case the icon keeps
        // whatever image the layout gives it.
        if (adapter != null) {
            if (adapter.isEnabled()) {
                bluetooth.setImageResource(R.drawable.bluetooth1);
            } else {
                bluetooth.setImageResource(R.drawable.bluetooth0);
            }
        }

        // The initial Bluetooth icon is set directly above because STATE_CHANGED arrives only when
        // the state changes. The receiver is handed the icon it updates.
        blueReceiver = new BlueReceiver(bluetooth);
        IntentFilter filter_blue = new IntentFilter();
        filter_blue.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        this.registerReceiver(blueReceiver, filter_blue);

        //bettery
        batteryReceiver = new BatteryBroadcast(bettery);
        IntentFilter filter_batt = new IntentFilter();
        filter_batt.addAction("android.intent.action.BATTERY_CHANGED");
        filter_batt.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        filter_batt.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        // BATTERY_CHANGED is a sticky broadcast, so registering for it delivers the current
        // battery state at once, without waiting for a change.
        this.registerReceiver(batteryReceiver, filter_batt);

        //wifi
        wifiReceiver = new WifiStateReceiver(this, wifi);
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction("android.net.wifi.RSSI_CHANGED");
        wifiFilter.addAction("android.net.wifi.STATE_CHANGE");
        wifiFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        this.registerReceiver(wifiReceiver, wifiFilter);


        //usb udisk
        mUdiskBroadcast = new UdiskBroadcast(usb0);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_CHECKING);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        // Media mount intents carry a file: URI for the mount point. Without this data scheme the
        // filter would match none of them.
        filter.addDataScheme("file");
        this.registerReceiver(mUdiskBroadcast, filter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drops saved package names whose app is no longer installed, so the row only shows apps
        // that still exist. The filtered list replaces Some.favouritePackages before the adapter
        // refreshes.
        List<String> cList = new ArrayList<String>();
        for (int i = 0; i < Some.favouritePackages.size(); i++) {
            if (Some.isAppExist(Some.favouritePackages.get(i))) {
                cList.add(Some.favouritePackages.get(i));
            }
        }
        Some.favouritePackages = new ArrayList<>(cList);
        mAdapter.addNewItem();
        mRecyclerView.scrollToPosition(0);
        // Focus returns to this tile on every resume. If the tile was not already focused,
        // focuslistener also runs its scale-up animation.
        youtube2.requestFocus();

        // Sent on every resume, including the first one right after onCreate. What happens next
        // depends on whichever component registers for this action.
        Intent intent = new Intent();
        intent.setAction("com.example.zjsc.killapp");
        sendBroadcast(intent);
        Log.v("@@@", "onResume----------broadCast~~~~~~~~~~~~~~~~~~~");

    }

    /**
     * The cast is unchecked and erased to View. If a field has the wrong type, the
     * ClassCastException is raised at the caller's assignment, not here.
     */
    private <T extends View> T findview(int resid) {
        return (T) findViewById(resid);
    }

    /**
     * The empty body swallows the Back key, so Back never finishes this screen.
     */
    @Override
    public void onBackPressed() {

    }

    View.OnFocusChangeListener focuslistener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            Log.e("focuslistener", "=================================================");

            // Every tile except plus gets the same background drawable on gaining and losing
            // focus, so for those tiles the visible change comes only from the scale animation.
            // plus instead swaps its foreground image between plus_big and plus.
            if (hasFocus) {
                switch (v.getId()) {
                    case R.id.file:
                        v.setBackgroundResource(R.drawable.file);
                        showOnFocusAnimation(v);
                        break;
                    case R.id.apps:
                        v.setBackgroundResource(R.drawable.apps);
                        showOnFocusAnimation(v);
                        break;
                    case R.id.settings:
                        v.setBackgroundResource(R.drawable.settings);
                        showOnFocusAnimation(v);
                        break;
                    // The cast holds because the plus field is declared as an ImageView and bound
                    // to this id.
                    case R.id.plus:
                        ((ImageView) v).setImageResource(R.drawable.plus_big);
                        showOnFocusAnimation(v);
                        break;
                    case R.id.youtube2:
                        v.setBackgroundResource(R.drawable.youtube2);
                        showOnFocusAnimation(v);
                        break;
                    case R.id.googleplay:
                        v.setBackgroundResource(R.drawable.googleplay);
                        showOnFocusAnimation(v);
                        break;
                    case R.id.airplay:
                        v.setBackgroundResource(R.drawable.samescreen);
                        showOnFocusAnimation(v);
                        break;
                    case R.id.miracast:
                        v.setBackgroundResource(R.drawable.miracast);
                        showOnFocusAnimation(v);
                        break;
                    case R.id.hdmi:
                        v.setBackgroundResource(R.drawable.hdmi);
                        showOnFocusAnimation(v);
                        break;

                }
            } else {
                switch (v.getId()) {

                    case R.id.file:
                        v.setBackgroundResource(R.drawable.file);
                        showLooseFocusAinimation(v);
                        break;
                    case R.id.apps:
                        v.setBackgroundResource(R.drawable.apps);
                        showLooseFocusAinimation(v);
                        break;
                    case R.id.settings:
                        v.setBackgroundResource(R.drawable.settings);
                        showLooseFocusAinimation(v);
                        break;
                    case R.id.plus:
                        ((ImageView) v).setImageResource(R.drawable.plus);
                        showLooseFocusAinimation(v);
                        break;
                    case R.id.youtube2:
                        v.setBackgroundResource(R.drawable.youtube2);
                        showLooseFocusAinimation(v);
                        break;
                    case R.id.googleplay:
                        v.setBackgroundResource(R.drawable.googleplay);
                        showLooseFocusAinimation(v);
                        break;
                    case R.id.airplay:
                        v.setBackgroundResource(R.drawable.samescreen);
                        showLooseFocusAinimation(v);
                        break;
                    case R.id.miracast:
                        v.setBackgroundResource(R.drawable.miracast);
                        showLooseFocusAinimation(v);
                        break;
                    case R.id.hdmi:
                        v.setBackgroundResource(R.drawable.hdmi);
                        showLooseFocusAinimation(v);
                        break;
                }
            }
        }
    };

    View.OnClickListener onclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Most cases launch the intent returned by getLaunchIntentForPackage inside a try
            // block. Any exception from the launch, such as for an absent package, is printed and
            // the screen stays as it was.
            switch (v.getId()) {

                case R.id.file:
                    // clearSelection runs before launching from the file, settings and hdmi tiles;
                    // the other cases skip it.
                    clearSelection();
                    try {
                        startActivity(pm.getLaunchIntentForPackage("com.xiaobaifile.tv.kls"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.apps:
                    try {
                        startActivity(pm.getLaunchIntentForPackage("com.rk_itvui.allapp"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.settings:
                    clearSelection();
                    try {
                        startActivity(pm.getLaunchIntentForPackage("com.android.tv.settings"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.plus:
                    showGameDialog(6);
                    break;
                case R.id.youtube2:
                    try {
                        Log.e("whp", "==================================youtube");
                        // Names one activity class inside the package instead of using the
                        // package's launch intent. If that class is missing, startActivity throws
                        // ActivityNotFoundException, which the catch absorbs.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        String stu = "com.google.android.youtube.app.honeycomb.Shell$HomeActivity";
                        ComponentName comp = new ComponentName("com.google.android.youtube", stu);
                        intent.setComponent(comp);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.googleplay:
                    try {
                        startActivity(pm.getLaunchIntentForPackage("com.android.vending"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.airplay:
                    // The finish listener passed below has an empty body, so finishing this dialog
                    // triggers nothing in this activity.
                    CastDialog dialog = new CastDialog(MainActivity.this, R.style.MyDialogStyle);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setFinishListener(new CastDialog.OnFinishListener() {
                        @Override
                        public void OnFinished() {
                        }
                    });

                    dialog.show();
                    // The window attributes are changed after show(), overriding the size the
                    // style supplies. LayoutParams width and height are in pixels, so the dialog
                    // is 864 by 480 pixels on every screen density.
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.width = 864;
                    lp.height = 480;
                    dialog.getWindow().setAttributes(lp);
                    break;
                case R.id.miracast:
                    // This is an implicit intent resolved by its action string alone, with no
                    // component or package set.
                    Intent intent_miracast = new Intent("DisplaySettingActivity");
                    MainActivity.this.startActivity(intent_miracast);
                    break;

                case R.id.hdmi:
                    clearSelection();
                    try {
                        Log.e("hdmi", "==================================start");
                        startActivity(pm.getLaunchIntentForPackage("com.android.camera2"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    };

    //放大动画
    private void showOnFocusAnimation(View mFocusView) {
        // bringToFront makes the enlarged tile draw above its neighbours instead of being clipped
        // under them.
        mFocusView.bringToFront();
//        放大
        animEffect.setAttributs(1.0f, 1.15f, 1.0f, 1.15f, 30);
        // Scales from 1.0 to 1.15 on both axes, so a tile 200 pixels wide grows to 230 pixels.
        mFocusView.startAnimation(animEffect.createAnimation());
    }

    private void showLooseFocusAinimation(View mFocusView) {
        // The exact reverse of the focus animation, returning from 1.15 to 1.0. No bringToFront is
        // needed here because a shrinking tile does not overlap its neighbours.
        animEffect.setAttributs(1.15f, 1.0f, 1.15f, 1.0f, 30);
        mFocusView.startAnimation(animEffect.createAnimation());
    }

    private void plusDisappear(int second) {
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 19;
                handler.sendMessage(msg);
            }
        };
        timer.schedule(task, second * 1000);
    }

    /**
     * Runs on the main thread and is the only place where the clock and date strings are written
     * to the views.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 18) {
                // The AM/PM label is refreshed together with the clock on every what 18 message.
                String tim = msg.obj.toString().trim();
                time.setText(tim);
                amorpm.setText(amPmValues);
            }
            if (msg.what == 19) {
                mycalendar.setText(msg.obj.toString());
            }

        }
    }

    /**
     * Resets only the settings, file and hdmi backgrounds to their normal drawables; the other
     * tiles are left as they are.
     */
    private void clearSelection() {
        settings.setBackgroundResource(R.drawable.settings);
        file.setBackgroundResource(R.drawable.file);
        hdmi.setBackgroundResource(R.drawable.hdmi);
    }

    /**
     * plus is made unclickable while the dialog is open and is re-enabled in onDismiss, so
     * repeated clicks cannot stack dialogs. OnFinished refreshes the favourites row and scrolls it
     * back to the start.
     */
    private void showGameDialog(int arg) {
        Log.v("@@@", "GameDialog 的else分支运行--1");
        plus.setClickable(false);
        final GameDialog dialog = new GameDialog(this, R.style.MyDialogStyle1, arg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnFinishedListener(new GameDialog.OnFinishedListener() {
            @Override
            public void OnFinished() {
                mAdapter.addNewItem();
                mRecyclerView.scrollToPosition(0);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                plus.setClickable(true);
            }
        });
        Log.v("@@@", "GameDialog 的else分支运行--2");
        dialog.show();
        Log.v("@@@", "GameDialog 的else分支运行--3");
    }

    private ArrayList<String> getData() {
        ArrayList<String> data = new ArrayList<String>();
        String temp = " item";
        for (int i = 0; i < 20; i++) {
            data.add(temp + i);
        }
        return data;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v("@@@", "MainActivity------onPause()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.v("@@@", "MainActivity------onStop()");
    }

    @Override
    protected void onDestroy() {
        // After destruction isDestroyed returns true, so the clock loop stops at its next check.
        super.onDestroy();
        Log.v("@@@", "MainActivity------onDestroy()");

        // Each call undoes one registerReceiver from onCreate. unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered, so these four calls
        // rely on onCreate having run in full.
        this.unregisterReceiver(batteryReceiver);
        this.unregisterReceiver(wifiReceiver);
        this.unregisterReceiver(mUdiskBroadcast);

        this.unregisterReceiver(blueReceiver);
    }

}
