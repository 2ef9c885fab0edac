/*
 * Reports a USB disk as present when /storage exists, is a directory, and lists at least one
 * entry.
 */
package com.example.zjsc.myapplication;

import android.util.Log;

import java.io.File;

public class CheckUsbWhenBoot {
    public static boolean checkUsb(){
        boolean userfulUsbExist = false;
        File storageDir = new File("/storage/");
        Log.d("ContentValues", "custom file path" + storageDir);
        if (storageDir.exists() && storageDir.isDirectory()) {
            // list() returns null if the directory cannot be read; that counts as no USB disk.
            String[] entries = storageDir.list();
            // Any entry at all counts, whatever its name or type.
            if (entries != null && entries.length > 0) {
                Log.d("ContentValues", "U disk exist one " );
                userfulUsbExist = true;
            } else if (entries != null && entries.length == 0) {
                Log.d("ContentValues", "U disk not exist" );
                userfulUsbExist = false;
            }
        }
        return userfulUsbExist;
    }
}
