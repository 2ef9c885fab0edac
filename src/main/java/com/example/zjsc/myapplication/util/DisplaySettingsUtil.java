/*
 * Holds two unrelated kinds of helper. set_devval writes a string into a named file under one
 * fixed sysfs device directory. The other helpers change TextView text colour: the bracket methods
 * apply one fixed colour to a range through a ForegroundColorSpan, and clearSelection resets a
 * group of views to white.
 */
package com.example.zjsc.myapplication.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DisplaySettingsUtil {
    static final String SYSDEV_PATH = "/sys/bus/i2c/devices/0-001b/";

    /**
     * Returns false only when opening or writing the file throws IOException; getBytes uses the
     * platform default charset.
     */
    public static boolean set_devval(String fname, String s)
    {
        File f = new File(SYSDEV_PATH, fname);
        boolean ret = true;

        try {

            byte[]buf= s.getBytes();
            Log.e("@@@",""+buf);
            // The stream is closed whether or not the write fails.
            try (FileOutputStream fs = new FileOutputStream(f)) {
                fs.write(buf);
            }

        } catch (IOException e1) {
            e1.printStackTrace();
            Log.e("TAG","err");
            ret = false;
        }

        return ret;
    }
    public static void setBrackets(TextView itemText, String bracketText, int start, int end ){
        SpannableString spannableString = new SpannableString(bracketText);
        // end is exclusive, and a range that falls outside the text makes setSpan throw.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#32a63d") ), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemText.setText(spannableString);
    }

    public static void setBrackets2(TextView itemText, String bracketText, String valueString, int start ){
        // The span ends just before the closing parenthesis. Example: "Mode", "4K" and start 4
        // build "Mode(4K)", which has length 8, so indices 4 to 6, "(4K", get the colour.
        SpannableString spannableString = new SpannableString(bracketText + "(" + valueString + ")");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#32a63d") ), start, spannableString.length() - 1,         Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemText.setText(spannableString);
    }

    public static void clearSelection(ArrayList<TextView> textViews) {
        for (int i=0;i<textViews.size();i++){
            textViews.get(i).setTextColor(Color.rgb(255,255,255));
        }
    }

}
