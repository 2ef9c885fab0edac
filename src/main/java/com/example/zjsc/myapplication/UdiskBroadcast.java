/*
 * Switches one ImageView between two USB icons from media broadcasts: eject shows one drawable and
 * mounted shows the other. The view is supplied at construction and kept for every later
 * broadcast.
 */
package com.example.zjsc.myapplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;

public class UdiskBroadcast extends BroadcastReceiver {
    ImageView img;

    public UdiskBroadcast(ImageView img) {
        this.img = img;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions other than these two leave the icon unchanged, and the receiver only fires for
        // actions in the filter it is registered with.
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_MEDIA_EJECT)) {

            img.setImageResource(R.drawable.usb0);
            Log.v("USB--------->", "2_0");
        } else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
            img.setImageResource(R.drawable.usb1);
            Log.v("USB--------->", "2_1");
        }
    }

}
