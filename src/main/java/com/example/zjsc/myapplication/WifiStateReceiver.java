package com.example.zjsc.myapplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ImageView;

/**
 * Switches the Wi-Fi icon on Wi-Fi state, connection and signal broadcasts: wifi0 while Wi-Fi is
 * off or not connected, wifi1 to wifi4 by signal level.
 */
public class WifiStateReceiver extends BroadcastReceiver {
    private static final int[] LEVEL_IMAGES = {R.drawable.wifi1, R.drawable.wifi2, R.drawable.wifi3, R.drawable.wifi4};
    private Context mContext;
    public ImageView wifi;

    public WifiStateReceiver(Context context, ImageView wifi) {
        this.mContext = context;
        this.wifi = wifi;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // State is read from WifiManager, not from intent extras, so a state, connection or signal
        // broadcast all settle the icon the same way.
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // 未打开或未连接
        if (!wifiManager.isWifiEnabled() || info == null || info.getNetworkId() == -1) {
            wifi.setImageResource(R.drawable.wifi0);
        } else {
            // With four levels calculateSignalLevel returns 0 to 3, which indexes LEVEL_IMAGES
            // directly; the strongest signal gives 3, so wifi4.
            wifi.setImageResource(LEVEL_IMAGES[WifiManager.calculateSignalLevel(info.getRssi(), LEVEL_IMAGES.length)]);
        }
    }
}
