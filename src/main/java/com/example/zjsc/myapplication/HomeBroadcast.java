/*
 * Finishes the activity given to its constructor when a close-system-dialogs broadcast carries the
 * reason extra "homekey"; other reasons are ignored.
 */
package com.example.zjsc.myapplication;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 当前Activity，Home键广播接收者
 *
 */
class HomeBroadcast extends BroadcastReceiver {

	public final String SYSTEM_DIALOG_REASON_KEY = "reason";  
	public final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";  

	/**
	 * Set once in the constructor; the activity that onReceive finishes.
	 */
	private Activity mActivity = null;
	
	public HomeBroadcast(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		Log.v("@@@==========", "HomeBroadcast------0000000000000000");
		
        String action = intent.getAction();  
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {  
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);  
            // Calling equals on the constant means a missing reason extra, read as null, does
            // nothing.
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {  
                // 判断是HOME键  
            	mActivity.finish();
            } 
        }
		
	}

}
