/*
 * Lets the user pick three projector display settings (brightness level, projection rotation and
 * keystone correction), each from its own fixed-size dialog opened by tapping a row. Each choice
 * is sent straight to the device through DisplaySettingsUtil.set_devval, committed to the
 * "brightnesssettings" preferences file and echoed into the row's label with the chosen part in
 * brackets. onResume loads the preferences and the shared editor that every dialog then reads and
 * writes, so it must run before any dialog opens. The keystone dialog adds a SeekBar whose
 * listener pushes every change to the device, gated by a flag that the auto option clears while it
 * resets the bar.
 */
package com.example.zjsc.myapplication;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.zjsc.myapplication.util.DisplaySettingsUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each of the three label TextViews opens its own dialog; the int fields cache the stored choices
 * and are re-read from preferences whenever the screen resumes or a dialog opens.
 */
public class DisplaySettingActivity extends HomeActivity {

    /**
     * Both are assigned in onResume and shared by all dialog handlers; they stay null until the
     * first resume.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private TextView brightness;
    /**
     * Stored brightness choice: 1, 2 or 3, in the same order as the dialog's three rows.
     */
    private int brightness_value;

    private TextView projection_mode;
    /**
     * Stored projection choice: 1 to 4, matching the four rows of the projection dialog.
     */
    private int projection_value;

    private TextView keystone_correction;
    /**
     * 1 means automatic keystone, 2 means manual with the offset held in
     * keystone_value_munualValue.
     */
    private int keystone_value;
    private int keystone_value_munualValue;

    /**
     * When false, SeekBar changes only update the on-screen number and skip the device command and
     * the preference write.
     */
    private boolean isManualClicked;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_setting);
        // Runs after setContentView because findViewById needs the inflated layout, and before the
        // listeners below, which use the fields it fills.
        init();
        brightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBrightnessDialog();
            }
        });
        projection_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProjectionModeDialog();
            }
        });
        keystone_correction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeystoneDialog();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Focus starts on the first row every time the screen comes back.
        brightness.requestFocus();
        // Loaded on each resume rather than once, so the labels reflect whatever the dialogs last
        // committed.
        sharedPreferences = getSharedPreferences("brightnesssettings", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // With nothing stored the default 2 selects "normal"; a value outside 1 to 3 matches no
        // case and leaves the label as the layout set it.
        brightness_value=sharedPreferences.getInt("brightness_value",2);
        switch (brightness_value)
        {
            case 1:
                // The two numbers are the offsets of the bracketed text: in "Brightness(low
                // brightness)" the part "low brightness" starts at 11 and ends before 25.
                DisplaySettingsUtil.setBrackets(brightness,"Brightness(low brightness)",11,25);
                break;

            case 2:
                DisplaySettingsUtil.setBrackets(brightness,"Brightness(normal)",11,17);
                break;

            case 3:
                DisplaySettingsUtil.setBrackets(brightness,"Brightness(high brightness)",11,26);
                break;

        }


        // Defaults to 1, the front rotation, when nothing has been stored.
        projection_value=sharedPreferences.getInt("projection_value",1);
        switch (projection_value)
        {
            case 1:
                // Same offset rule: "rotate front" spans 16 to 28, right after "Projection Mode("
                // which is 16 characters long.
                DisplaySettingsUtil.setBrackets(projection_mode,"Projection Mode(rotate front)",16,28);
                break;

            case 2:
                DisplaySettingsUtil.setBrackets(projection_mode,"Projection Mode(rotate rear)",16,27);
                break;

            case 3:
                DisplaySettingsUtil.setBrackets(projection_mode,"Projection Mode(rotate ceiling)",16,30);
                break;
            case 4:
                DisplaySettingsUtil.setBrackets(projection_mode,"Projection Mode(rotate rear ceiling)",16,35);
                break;

        }

        keystone_value=sharedPreferences.getInt("keystone_value",1);
        // Only used when keystone_value is 2; defaults to an offset of 0.
        keystone_value_munualValue=sharedPreferences.getInt("keystone_value_munualValue",0);

        switch (keystone_value)
        {
            case 1:
                // "projection correction(" is 22 characters, so "auto" spans 22 to 26.
                DisplaySettingsUtil.setBrackets(keystone_correction,"projection correction(auto)",
                        22,26);
                break;
            case 2:
                // The manual offset is passed as text, for example 12 becomes "12", together with
                // the start offset 22, which sits right after the 21-character label.
                DisplaySettingsUtil.setBrackets2(keystone_correction,"projection correction",String.valueOf(keystone_value_munualValue),22);
                break;

        }


    }



    private void init() {
        brightness = (TextView) findViewById(R.id.brightness);
        projection_mode = (TextView) findViewById(R.id.projection_mode);
        keystone_correction = (TextView) findViewById(R.id.keystone_correction);

    }






    /**
     * Builds the brightness chooser; a tap on a row applies it at once and the dialog is not
     * dismissed by the handlers, so several rows can be tried in a row.
     */
    private void showBrightnessDialog() {
        final View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_layout1, null);
        final TextView brightness_1 = (TextView) view1.findViewById(R.id.brightness_1);
        final TextView brightness_2 = (TextView) view1.findViewById(R.id.brightness_2);
        final TextView brightness_3 = (TextView) view1.findViewById(R.id.brightness_3);

        int width = 600;
        int height = 260;
        float dimAmount = 0.5f;
        // Size and dim level are applied after show(), so the fixed pixel size replaces the size
        // the dialog window takes when shown; the content view is set last.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        WindowManager m = getWindowManager();
        m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = width;
        p.height = height;
        p.dimAmount = dimAmount;
        dialog.getWindow().setAttributes(p);
        dialog.setContentView(view1);


        // Grouped so clearSelection can reset every row before the chosen one is coloured.
        final ArrayList<TextView> textViews = new ArrayList<>();
        textViews.add(brightness_1);
        textViews.add(brightness_2);
        textViews.add(brightness_3);

        // Re-read here because the click handlers below write only to preferences, never to the
        // field, so the field can be stale.
        brightness_value=sharedPreferences.getInt("brightness_value",2);


        // Focuses and highlights the stored row, for example stored 3 marks brightness_3; the
        // opening highlight colour differs slightly from the colour a tap uses.
        switch (brightness_value)
        {
            case 1:
                brightness_1.requestFocus();
                DisplaySettingsUtil.clearSelection(textViews);
                brightness_1.setTextColor(Color.rgb(0,226,21));
                break;
            case 2:
                brightness_2.requestFocus();
                DisplaySettingsUtil.clearSelection(textViews);
                brightness_2.setTextColor(Color.rgb(0,226,21));
                break;
            case 3:
                brightness_3.requestFocus();
                DisplaySettingsUtil.clearSelection(textViews);
                brightness_3.setTextColor(Color.rgb(0,226,21));
                break;
        }




        // Each handler follows the same order: send the device value, commit the choice, move the
        // highlight, then rewrite the label on the main screen.
        brightness_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row sends its own fixed value for the "prj_brightness" key; the three
                // values differ only in their digits.
                DisplaySettingsUtil.set_devval("prj_brightness", "RR50");
                editor.putInt("brightness_value", 1);
                // commit() writes synchronously, so the later re-read in a dialog sees this
                // choice.
                editor.commit();
                DisplaySettingsUtil.clearSelection(textViews);
                brightness_1.setTextColor(Color.rgb(0,255,0));
                DisplaySettingsUtil.setBrackets(brightness,"Brightness(low brightness)",11,25);

            }
        });
        brightness_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplaySettingsUtil.set_devval("prj_brightness", "RR70");
                editor.putInt("brightness_value", 2);
                editor.commit();
                DisplaySettingsUtil.clearSelection(textViews);
                brightness_2.setTextColor(Color.rgb(0,255,0));
                DisplaySettingsUtil.setBrackets(brightness,"Brightness(normal)",11,17);

            }
        });
        brightness_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplaySettingsUtil.set_devval("prj_brightness", "RR99");
                editor.putInt("brightness_value", 3);
                editor.commit();
                DisplaySettingsUtil.clearSelection(textViews);
                brightness_3.setTextColor(Color.rgb(0,255,0));
                DisplaySettingsUtil.setBrackets(brightness,"Brightness(high brightness)",11,26);

            }
        });


    }

    /**
     * Same pattern as the brightness dialog, with four rotation rows and a larger window.
     */
    private void showProjectionModeDialog() {
        final View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_layout2, null);
        final TextView projection_1 = (TextView) view1.findViewById(R.id.projection_1);
        final TextView projection_2 = (TextView) view1.findViewById(R.id.projection_2);
        final TextView projection_3 = (TextView) view1.findViewById(R.id.projection_3);
        final TextView projection_4 = (TextView) view1.findViewById(R.id.projection_4);




        int width = 680;
        int height = 300;
        float dimAmount = 0.5f;
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        WindowManager m = getWindowManager();
        m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = width;
        p.height = height;
        p.dimAmount = dimAmount;
        dialog.getWindow().setAttributes(p);
        dialog.setContentView(view1);


        final ArrayList<TextView> textViews = new ArrayList<>();
        textViews.add(projection_1);
        textViews.add(projection_2);
        textViews.add(projection_3);
        textViews.add(projection_4);



        // Re-read for the same reason as in the brightness dialog: the handlers below update
        // preferences only.
        projection_value=sharedPreferences.getInt("projection_value",1);
        switch (projection_value)
        {
            case 1:
                projection_1.requestFocus();
                DisplaySettingsUtil.clearSelection(textViews);
                projection_1.setTextColor(Color.rgb(0,226,21));
                break;
            case 2:
                projection_2.requestFocus();
                DisplaySettingsUtil.clearSelection(textViews);
                projection_2.setTextColor(Color.rgb(0,226,21));
                break;
            case 3:
                projection_3.requestFocus();
                DisplaySettingsUtil.clearSelection(textViews);
                projection_3.setTextColor(Color.rgb(0,226,21));
                break;
            case 4:
                projection_4.requestFocus();
                DisplaySettingsUtil.clearSelection(textViews);
                projection_4.setTextColor(Color.rgb(0,226,21));
                break;
        }

        projection_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows 1 to 4 send "R0" to "R3" for the "prj_rotate" key and store 1 to 4.
                DisplaySettingsUtil.set_devval("prj_rotate", "R0");
                editor.putInt("projection_value", 1);
                editor.commit();
                DisplaySettingsUtil.clearSelection(textViews);
                projection_1.setTextColor(Color.rgb(0,255,0));
                DisplaySettingsUtil.setBrackets(projection_mode,"Projection Mode(rotate front)",16,28);

            }
        });


        projection_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplaySettingsUtil.set_devval("prj_rotate", "R1");
                editor.putInt("projection_value", 2);
                editor.commit();
                DisplaySettingsUtil.clearSelection(textViews);
                projection_2.setTextColor(Color.rgb(0,255,0));
                DisplaySettingsUtil.setBrackets(projection_mode,"Projection Mode(rotate rear)",16,27);
            }
        });

        projection_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplaySettingsUtil.set_devval("prj_rotate", "R2");
                editor.putInt("projection_value", 3);
                editor.commit();
                DisplaySettingsUtil.clearSelection(textViews);
                projection_3.setTextColor(Color.rgb(0,255,0));
                DisplaySettingsUtil.setBrackets(projection_mode,"Projection Mode(rotate ceiling)",16,30);
            }
        });

        projection_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplaySettingsUtil.set_devval("prj_rotate", "R3");
                editor.putInt("projection_value", 4);
                editor.commit();
                DisplaySettingsUtil.clearSelection(textViews);
                projection_4.setTextColor(Color.rgb(0,255,0));
                DisplaySettingsUtil.setBrackets(projection_mode,"Projection Mode(rotate rear ceiling)",16,35);
            }
        });

    }

    /**
     * Offers auto or manual keystone; in manual mode the SeekBar value, minus 30, is the
     * correction offset sent to the device.
     */
    private void showKeystoneDialog() {
        final View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_layout3, null);
        final TextView automatic = (TextView) view1.findViewById(R.id.automatic);
        final TextView manual = (TextView) view1.findViewById(R.id.manual);
        final SeekBar seekBar = (SeekBar) view1.findViewById(R.id.seekBar);
        final TextView textView1 = (TextView) view1.findViewById(R.id.text1);
        final RelativeLayout layout = (RelativeLayout)view1. findViewById(R.id.RelativeLayout1);
        final RelativeLayout layout1 = (RelativeLayout)view1. findViewById(R.id.RelativeLayout0);
        // Set before the SeekBar listener is attached, so drags respond right away once the dialog
        // is open.
        isManualClicked=true;




        int width = 522;
        int height = 280;
        float dimAmount = 0.5f;
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        WindowManager m = getWindowManager();
        m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = width;
        p.height = height;
        p.dimAmount = dimAmount;
        dialog.getWindow().setAttributes(p);
        dialog.setContentView(view1);


        final ArrayList<TextView> textViews = new ArrayList<>();
        textViews.add(automatic);
        textViews.add(manual);


        keystone_value=sharedPreferences.getInt("keystone_value",1);
        keystone_value_munualValue=sharedPreferences.getInt("keystone_value_munualValue",0);

        // Runs before the SeekBar listener is attached, so the setProgress calls here only
        // position the bar and send nothing to the device.
        switch (keystone_value)
        {   case 1:
            automatic.requestFocus();
            DisplaySettingsUtil.clearSelection(textViews);
            automatic.setTextColor(Color.rgb(0,226,21));
            // Progress 30 is the centre and stands for an offset of 0.
            seekBar.setProgress(30);
            textView1.setText(String.valueOf(0));
            break;
            case 2:
                manual.requestFocus();
                DisplaySettingsUtil.clearSelection(textViews);
                manual.setTextColor(Color.rgb(0,226,21));
                keystone_value_munualValue=sharedPreferences.getInt("keystone_value_munualValue",0);
                // The stored offset is shifted back into progress: an offset of -12 puts the bar
                // at 18.
                seekBar.setProgress(keystone_value_munualValue + 30);
                textView1.setText(String.valueOf(keystone_value_munualValue));
                break;
        }



        automatic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isManualClicked=false;   //因为这时点击auto,如果拖动滚动条也响应r就不好了
                DisplaySettingsUtil.set_devval("prj_keystone", "KA");
                editor.putInt("keystone_value", 1);
                editor.commit();
                DisplaySettingsUtil.clearSelection(textViews);
                automatic.setTextColor(Color.rgb(0,255,0));
                DisplaySettingsUtil.setBrackets(keystone_correction,"projection correction(auto)",22,26);
                // The flag is false at this point, so the listener still shows 0 in textView1 but
                // sends no command and writes no preference.
                seekBar.setProgress(30);
                isManualClicked=true;   //点完后,给予滚动条响应事件true
                showNotice("你选择了：自动梯形校正");
            }
        });

        manual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isManualClicked=true;
                // Reads the offset currently shown, which the SeekBar listener keeps equal to
                // progress minus 30.
                int value= Integer.parseInt( textView1.getText().toString());
                String switch_string="";
                // Pads to a sign and two digits: 0 gives "+00", 5 gives "+05", 15 gives "+15", -5
                // gives "-05", -15 gives "-15"; a value outside -30 to 30 leaves the suffix empty.
                if(value==0)
                    switch_string="+00";
                else if(value>0&&value<10)//给加0
                    switch_string="+0"+value;
                else if(10<=value&&value<=30)    //不需加0
                    switch_string="+"+value;
                else if(-10<value&&value<0)  // 负号转正然后给加0
                    switch_string="-0"+-value;
                else if(-30<=value&&value<=-10) //不用加0        本身转字符串
                    switch_string=value+"";
                // For example an offset of 7 sends "KMEN+07".
                DisplaySettingsUtil.set_devval("prj_keystone", "KMEN"+switch_string);


                Log.e("mmmmmmmmmm--------- 1","");
                editor.putInt("keystone_value", 2);
                // The text is parsed again here, so the stored offset equals the value used for
                // the command.
                editor.putInt("keystone_value_munualValue", Integer.parseInt(textView1.getText().toString())
                );
                editor.commit();
                DisplaySettingsUtil.clearSelection(textViews);
                manual.setTextColor(Color.rgb(0,255,0));

                // Read back from what was just committed, so the label shows exactly the stored
                // offset.
                keystone_value_munualValue=sharedPreferences.getInt("keystone_value_munualValue",0);

                DisplaySettingsUtil.setBrackets2(keystone_correction,"projection correction",String.valueOf(keystone_value_munualValue),22);

            }
        });


        // Attached after the initial positioning, so only later changes reach it, whether from a
        // drag or from the auto handler's reset.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Updated whatever the flag, so the number always matches the bar position.
                textView1.setText(String.valueOf(progress-30));

                // Progress 45, for instance, becomes an offset of +15.
                int value=progress-30;   //把progress减30转为校正值

                String switch_string="";
                // Every change that passes this check sends a command and commits, so a drag
                // across several steps sends one command per step.
                if(isManualClicked){

                    // Same padding as in the manual handler: -3 becomes "-03" and 22 becomes
                    // "+22".
                    if(value==0)
                        switch_string="+00";
                    else if(value>0&&value<10)//给加0
                        switch_string="+0"+value;
                    else if(10<=value&&value<=30)    //不需加0
                        switch_string="+"+value;
                    else if(-10<value&&value<0)  // 负号转正然后给加0
                        switch_string="-0"+-value;
                    else if(-30<=value&&value<=-10) //不用加0        本身转字符串
                        switch_string=value+"";
                    DisplaySettingsUtil.set_devval("prj_keystone", "KMEN"+switch_string);

                    keystone_value = sharedPreferences.getInt("keystone_value", 1);
                    editor.putInt("keystone_value", 2);
                    // Any drag switches the stored mode to manual and saves the new offset.
                    editor.putInt("keystone_value_munualValue",progress-30);

                    editor.commit();
                    DisplaySettingsUtil.clearSelection(textViews);
                    manual.setTextColor(Color.rgb(0,255,0));

                    // Uses a four-character label, so the bracket offset here is 5 rather than 22.
                    DisplaySettingsUtil.setBrackets2(keystone_correction,"梯形校正",textView1.getText().toString(),5);


                }



            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Start and stop of a drag are only logged; the device is updated from
                // onProgressChanged.
                Log.e("------------","开始滑动！");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("------------","停止滑动！");
            }
        });


    }

    //通用提示Dialog，1秒后自动关闭
    public void showNotice(String string_get) {
        // Fills a small fixed-size dialog with the given message; it is shown only from the auto
        // keystone handler.
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout8, null);
        final TextView noticeText = (TextView) view.findViewById(R.id.textView);
        noticeText.setText(string_get);//所有的场景这里换成你想要的就行了



        int width = 435;
        int height = 234;
        float dimAmount=0.5f;
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The window is given the system alert type instead of the default application dialog
        // type.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        WindowManager m= getWindowManager();
        m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = width;
        p.height = height;
        p.dimAmount = dimAmount;
        dialog.getWindow().setAttributes(p);
        dialog.setContentView(view);

        // The dismiss runs on the Timer's own background thread, not on the main thread. A new
        // Timer is created for each notice and cancelled once it has fired.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask(){
            public void run() {
                dialog.dismiss();
                timer.cancel();
            }
        };
        // Fires once, 1000 ms after scheduling.
        timer.schedule(task, 1000 );

    }



    @Override
    protected void onPause() {
        // Nothing is saved here because every choice is committed the moment it is made.
        super.onPause();

    }
}
