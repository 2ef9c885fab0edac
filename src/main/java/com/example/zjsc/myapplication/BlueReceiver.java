/*
 * Mirrors the Bluetooth adapter state in an ImageView. It reads the state extra and shows one
 * drawable for on and turning on, and another for off and turning off.
 */
package com.example.zjsc.myapplication;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;

public class BlueReceiver extends BroadcastReceiver {
    public BlueReceiver(ImageView bluetooth){
        this.blue=bluetooth;
    }

    public ImageView blue;
    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 matches no case, so an intent without the state extra leaves the icon unchanged.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
        Log.e("bbbbbbbbbbbbbbbbbbbb","=============  "+intent);
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                blue.setImageResource(R.drawable.bluetooth0);
                break;
            case BluetoothAdapter.STATE_ON:
                blue.setImageResource(R.drawable.bluetooth1);
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                blue.setImageResource(R.drawable.bluetooth1);
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                blue.setImageResource(R.drawable.bluetooth0);
                break;
        }
    }
}
