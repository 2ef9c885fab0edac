/*
 * Robolectric tests of the status icons that the screens keep current from system broadcasts:
 * battery, low-battery warnings, Wi-Fi, USB, Bluetooth and the home key. Broadcasts go through the
 * application, and the main looper is idled so registered receivers run before an icon is read.
 * The low-battery flags are static fields of SomeData that outlast a test's activity, so they are
 * set back before each test.
 */
package com.example.zjsc.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StatusIconsTest {
    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void processStarts() {
        // With both flags true, neither low-battery warning counts as shown yet.
        SomeData.isFirstLowBattery10 = true;
        SomeData.isFirstLowBattery20 = true;
    }

    private void send(Intent intent) {
        application.sendBroadcast(intent);
        // sendBroadcast only queues delivery, and idling runs the receivers on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent battery(int level, int status) {
        // The scale is 100, so the level reads as a percent.
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    /** The battery intent that the device keeps sticky, which ChargeState reads. */
    private void sticky(int level, int status) {
        // The sticky intent is also delivered to receivers that are already registered, so the
        // icon updates right away.
        application.sendStickyBroadcast(battery(level, status));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int imageOf(Activity activity, int id) {
        return MainActivityTest.imageOf((ImageView) activity.findViewById(id));
    }

    @Test
    public void batteryIconFollowsCharging() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Charging at 50% shows batt_charge with drawable level 50. Discharging at 49% shows
        // batt_no.
        sticky(50, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(R.drawable.batt_charge, imageOf(activity, R.id.battery));
        assertEquals(50, ((ImageView) activity.findViewById(R.id.battery)).getDrawable().getLevel());
        sticky(49, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(R.drawable.batt_no, imageOf(activity, R.id.battery));
    }

    @Test
    public void lowBatteryWarnsOncePerDrop() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        BroadcastReceiver receiver = null;
        // The last registered BatteryBroadcast is the one driven directly below.
        for (ShadowApplication.Wrapper wrapper : shadowOf(application).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof BatteryBroadcast) {
                receiver = wrapper.broadcastReceiver;
            }
        }
        sticky(50, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // the device hands the registering activity to onReceive
        receiver.onReceive(activity, battery(20, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // Two readings at 20% in a row show only one dialog.
        receiver.onReceive(activity, battery(20, BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("Only 20% of the battery is remaining ！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView)).getText().toString());

        // Rising to 21% re-arms the 20% warning, so dropping back to 20% shows a second dialog.
        receiver.onReceive(activity, battery(21, BatteryManager.BATTERY_STATUS_DISCHARGING));
        receiver.onReceive(activity, battery(20, BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        // The 10% warning likewise shows once across two readings.
        receiver.onReceive(activity, battery(10, BatteryManager.BATTERY_STATUS_DISCHARGING));
        receiver.onReceive(activity, battery(10, BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        // The sticky intent is switched to charging first, because the charging state is read from
        // it. The 10% and 20% readings then show no warning.
        sticky(50, BatteryManager.BATTERY_STATUS_CHARGING);
        receiver.onReceive(activity, battery(10, BatteryManager.BATTERY_STATUS_CHARGING));
        receiver.onReceive(activity, battery(20, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        // After 5.5 s, the latest warning has closed by itself.
        Thread.sleep(5500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wifiIconFollowsStateAndSignal() {
        OfficeActivity activity = Robolectric.setupActivity(OfficeActivity.class);
        WifiManager wifi = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi enabled plus network id 1 (not -1) counts as connected in WifiStateReceiver. Full
        // signal then maps to the top of its four levels.
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setNetworkId(1);
        shadowOf(wifi).setConnectionInfo(info);
        // At 100%, calculateSignalLevel over 4 levels returns index 3, which picks wifi4.
        // Disabling Wi-Fi afterwards gives wifi0.
        ShadowWifiManager.setSignalLevelInPercent(1f);
        send(new Intent(WifiManager.RSSI_CHANGED_ACTION));
        assertEquals(R.drawable.wifi4, imageOf(activity, R.id.wifi));

        wifi.setWifiEnabled(false);
        send(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        assertEquals(R.drawable.wifi0, imageOf(activity, R.id.wifi));
    }

    @Test
    public void usbIconFollowsMountAndEject() {
        MovieActivity activity = Robolectric.setupActivity(MovieActivity.class);
        // Mounting /mnt/usb_storage shows usb1, and ejecting it shows usb0.
        send(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///mnt/usb_storage")));
        assertEquals(R.drawable.usb1, imageOf(activity, R.id.usb0));
        send(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.parse("file:///mnt/usb_storage")));
        assertEquals(R.drawable.usb0, imageOf(activity, R.id.usb0));

        // USB counts as present when /storage/ lists at least one entry, and both CheckUsbWhenBoot
        // classes must agree with that.
        String[] storage = new File("/storage/").list();
        boolean present = storage != null && storage.length > 0;
        assertEquals(present, CheckUsbWhenBoot.checkUsb());
        assertEquals(present, com.example.zjsc.myapplication.util.CheckUsbWhenBoot.checkUsb());
    }

    @Test
    public void bluetoothIconFollowsAdapter() {
        // The adapter is enabled before setup, so the icon starts as bluetooth1. STATE_OFF and
        // STATE_ON then switch the icon.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(R.drawable.bluetooth1, imageOf(activity, R.id.bluetooth));
        send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        assertEquals(R.drawable.bluetooth0, imageOf(activity, R.id.bluetooth));
        send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        assertEquals(R.drawable.bluetooth1, imageOf(activity, R.id.bluetooth));
    }

    @Test
    public void homeKeyFinishesHomeScreensOnly() {
        // A "recentapps" reason leaves the connection screen open and "homekey" finishes it. The
        // guide screen finishes even on "recentapps".
        Intent other = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps");
        ConnectionActivity connection = Robolectric.setupActivity(ConnectionActivity.class);
        send(other);
        assertFalse(connection.isFinishing());
        send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        assertTrue(connection.isFinishing());

        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        send(other);
        assertTrue(guide.isFinishing());
    }
}
