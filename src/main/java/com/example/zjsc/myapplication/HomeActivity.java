/*
 * Has no layout; it registers a HomeBroadcast for close-system-dialogs broadcasts in onResume and
 * unregisters it in onDestroy, so a Home press finishes it.
 */
package com.example.zjsc.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * Home键监听器
 *
 */
public class HomeActivity extends Activity {
	
	private HomeBroadcast zHomeBroadcast = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Unregistering the earlier receiver keeps one registration across repeated onResume
		// calls.
		if(zHomeBroadcast != null) {
			unregisterReceiver(zHomeBroadcast);
		}
		zHomeBroadcast = new HomeBroadcast(this);
    	IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(zHomeBroadcast, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(zHomeBroadcast != null) {
			unregisterReceiver(zHomeBroadcast); 
		}
	}
	
}
