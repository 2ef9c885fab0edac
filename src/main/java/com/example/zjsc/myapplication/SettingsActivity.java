/*
 * Presents a full-screen settings menu whose entries open system settings screens by intent
 * action, launch a separate settings app by package name, or pick one of three brightness modes.
 * Every entry shares one focus listener that scales it up on focus and back down when focus
 * leaves, using a single ScaleAnimEffect. The brightness dialog preselects the mode index saved in
 * private preferences. A choice writes the matching level to a sysfs node through setBrightness
 * and set_devval, then saves the new index.
 */
package com.example.zjsc.myapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SettingsActivity extends Activity {

    private TextView wifi,brightness,bluetooth,voice,timeanddate,keyboardandinput,language;
    private ImageView bt,displaysetting,advancesetting,backup,about;
    public PackageManager pm;
    private SharedPreferences sp;
    private SharedPreferences.Editor edit;
    private ScaleAnimEffect animEffect;
    /**
     * Dialog labels; their positions 0, 1 and 2 are the values of which in the brightness dialog
     * and the indices stored under "item".
     */
    private String[] items={"Boost Mode","Standard Mode","Eco Mode"};
    /**
     * Directory holding the device node files that set_devval writes; the file name passed in is
     * joined onto this path.
     */
    static final String SYSDEV_PATH = "/sys/bus/i2c/devices/0-001b/";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android throws once content
        // has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.settings);
        // The key "item" holds the index of the chosen brightness mode.
        sp = getSharedPreferences("op99", MODE_PRIVATE);
        // One editor is kept and reused for every save made by the brightness dialog.
        edit = sp.edit();
        pm=getPackageManager();
        animEffect = new ScaleAnimEffect();

        // findview infers TextView or ImageView from the field being assigned, so each id must
        // name a view of that class in the settings layout.
        wifi =findview(R.id.wifi);
        bt =findview(R.id.bt);
        displaysetting=findview(R.id.display);
        advancesetting=findview(R.id.advancesettings);
        language=findview(R.id.language);
        backup=findview(R.id.backup);
        about=findview(R.id.about);
        brightness =findview(R.id.brightness);
        bluetooth=findview(R.id.mybluetooth);
        voice=findview(R.id.voice);
        timeanddate=findview(R.id.timeanddate);
        keyboardandinput=findview(R.id.keyboardandinput);
        wifi.setOnFocusChangeListener(focuslistener);
        bt.setOnFocusChangeListener(focuslistener);
        displaysetting.setOnFocusChangeListener(focuslistener);
        advancesetting.setOnFocusChangeListener(focuslistener);
        language.setOnFocusChangeListener(focuslistener);
        backup.setOnFocusChangeListener(focuslistener);
        about.setOnFocusChangeListener(focuslistener);
        brightness.setOnFocusChangeListener(focuslistener);
        bluetooth.setOnFocusChangeListener(focuslistener);
        voice.setOnFocusChangeListener(focuslistener);
        timeanddate.setOnFocusChangeListener(focuslistener);
        keyboardandinput.setOnFocusChangeListener(focuslistener);
        // Most entries start a system settings screen by its intent action string, without a try
        // block.
        wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                SettingsActivity.this.startActivity(intent);
            }
        });
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
                SettingsActivity.this.startActivity(intent);
            }
        });
        displaysetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("android.settings.DISPLAY_SETTINGS");
                SettingsActivity.this.startActivity(intent);
            }
        });
        advancesetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up a launch intent for a fixed package instead of using an action. If that
                // package is missing or can't start, the exception is caught and printed and
                // nothing opens.
                try{
                    Intent i=pm.getLaunchIntentForPackage("com.android.tv.settings");
                    startActivity(i);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // The language entry opens the input method subtype screen.
        language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("android.settings.INPUT_METHOD_SUBTYPE_SETTINGS");
                SettingsActivity.this.startActivity(intent);
            }
        });
        backup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("android.settings.BACKUP_AND_RESET_SETTINGS");
                SettingsActivity.this.startActivity(intent);
            }
        });
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("android.settings.DEVICE_INFO_SETTINGS");
                SettingsActivity.this.startActivity(intent);
            }
        });
        brightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preselects the saved index, or 1 (Standard Mode) when nothing has been stored
                // yet. For example, picking Eco Mode gives which = 2, so setBrightness(50) writes
                // RR50, RG50 and RB50, then index 2 is saved and the next opening preselects it.
                new AlertDialog.Builder(SettingsActivity.this)
                        .setSingleChoiceItems(items, sp.getInt("item", 1), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        setBrightness(99);
                                        // commit writes the preference synchronously and only
                                        // after setBrightness returns. The saved index therefore
                                        // records the chosen mode even if a node write failed,
                                        // since setBrightness ignores set_devval's results.
                                        edit.putInt("item", 0).commit();
                                        break;
                                    case 1:
                                        setBrightness(70);
                                        edit.putInt("item", 1).commit();
                                        break;
                                    case 2:
                                        setBrightness(50);
                                        edit.putInt("item", 2).commit();
                                        break;
                                }
                            }
                        })
                        .setTitle("light mode")
                        .create()
                        .show();
            }
        });
        // This entry and bt both open the same Bluetooth settings action.
        bluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
                SettingsActivity.this.startActivity(intent);
            }
        });
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("android.settings.SOUND_SETTINGS");
                SettingsActivity.this.startActivity(intent);
            }
        });
        timeanddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("android.settings.DATE_SETTINGS");
                SettingsActivity.this.startActivity(intent);
            }
        });
        keyboardandinput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }



    private <T extends View> T findview(int resid) {
        return (T)findViewById(resid);
    }
    View.OnFocusChangeListener focuslistener=new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Logs at error level on every focus change, in both directions.
            Log.e("focuslistener", "=================================================");
            if (hasFocus) {
                showOnFocusAnimation(v);
            } else {
                showLooseFocusAinimation(v);
            }
        }
    };
    /**

     * 获取焦点时，显示放大动画

     *

     * @param mFocusView
     */

    private void showOnFocusAnimation(View mFocusView) {

        // Lifts the entry to the top of its parent's drawing order so the enlarged view draws over
        // its neighbours.
        mFocusView.bringToFront();

        animEffect.setAttributs(1.0f, 1.15f, 1.0f, 1.15f, 100);

        mFocusView.startAnimation(animEffect.createAnimation());
    }

    /**

     * 失去焦点时，缩回原大小

     *

     * @param mFocusView

     */

    private void showLooseFocusAinimation(View mFocusView) {

        // Mirrors the gain-focus values with start and end swapped, so the entry shrinks back to
        // its resting size.
        animEffect.setAttributs(1.15f, 1.0f, 1.15f, 1.0f, 100);

        mFocusView.startAnimation(animEffect.createAnimation());
    }
    //分三次写入 RR、RG、RB 亮度值，每次间隔 300 毫秒
    private void setBrightness(int brightness){
        // Writes the same level with three prefixes in turn and blocks the calling thread for
        // about 600 ms in total. Here that is the UI thread, because the dialog's click handler
        // calls it. An interrupted sleep is swallowed and the next write follows at once.
        set_devval("prj_brightness", "RR"+ brightness);
        try{
            Thread.sleep(300);
        }
        catch(Exception e){
        }
        set_devval("prj_brightness", "RG"+ brightness);
            try{
                Thread.sleep(300);
            }
            catch(Exception e){
            }
        set_devval("prj_brightness", "RB"+ brightness);

    }
    //向 SYSDEV_PATH 下的设备节点写入字符串
    public static boolean set_devval(String fname, String s) {
        // Logs the directory, file name and value before writing, whether or not the write then
        // succeeds.
        Log.e("TAG", "set_devval:" + SYSDEV_PATH + "," + fname + "," + s);
        // The node is opened for overwrite, not append, so each call replaces the file's content
        // with s.
        File f = new File(SYSDEV_PATH, fname);
        try {

            // getBytes uses the platform default charset; the strings setBrightness passes are
            // plain ASCII such as RR99.
            byte[] buf = s.getBytes();
            // try-with-resources closes the stream even when write throws, and a failure while
            // closing is also an IOException that reaches the catch below.
            try (FileOutputStream outStream = new FileOutputStream(f)) {
                outStream.write(buf);
            }

            // Reached only when opening, writing and closing all succeeded. A missing or
            // unwritable node throws FileNotFoundException, which is an IOException, so the method
            // returns false.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("TAG", "err");
        }
        return false;
    }
}
