/*
 * Shows a full-screen launcher page of five video tiles above a status bar with clock, Wi-Fi,
 * battery, USB and Bluetooth icons. onCreate binds the views, attaches one shared focus listener
 * and one click listener to every tile, and starts a background thread. Each second that thread
 * formats the time and posts it as message 18 to MyHandler, which writes it and the AM/PM text on
 * the UI thread. onResume builds and registers four receivers, each given the icon it updates, and
 * onPause unregisters the same four, so the two callbacks must stay paired. Focus changes swap a
 * tile's image and play a scale animation from the shared animEffect.
 */
package com.example.zjsc.myapplication;

import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 视频界面
 */
public class MovieActivity extends Activity {
	// 时间计时

	public TextView time;
	/**
	 * Holds the AM/PM suffix; MyHandler fills it from amPmValues, and it stays empty in 24-hour
	 * mode.
	 */
	public TextView amorpm;
	private ImageView jutiyu;
	private ImageView youku;
	private ImageView iqiyi;
	private ImageView mangguotv;
	private ImageView dianshijia;
	private ImageView tengxunvideo;

	/**
	 * Set in onCreate and used by the click listener to look up launch intents.
	 */
	public PackageManager pm;
	// 电池广播
	private ImageView bettery;
	/**
	 * Recreated in every onResume and released in onPause, so it holds only the receiver for the
	 * current resumed period.
	 */
	private BatteryBroadcast batteryReceiver;

	// wifi广播
	private ImageView wifi;
	private WifiStateReceiver wifiReceiver;

	// usb0广播
	private ImageView usb0;
	private UdiskBroadcast mUdiskBroadcast;
	private ImageView sdcard;

	// 蓝牙广播
	private ImageView bluetooth;
	private BlueReceiver blueReceiver;

	// 动画效果
	private ScaleAnimEffect animEffect;
	/**
	 * Context for the clock thread; it starts as this and is set again in onCreate.
	 */
	MovieActivity movie_act = this;
	// 子线程刷新时间
	private MyHandler handler;
	/**
	 * Written by the clock thread and read by MyHandler when it handles message 18.
	 */
	private String amPmValues;
	/**
	 * Clock loop run on its own thread, started from onCreate; it never touches views and hands
	 * the text to handler instead.
	 */
	Runnable timeUpdater = new Runnable() {
		@Override
		public void run() {
			// The check comes after each sleep, so the loop stops at most about a second after the
			// activity is destroyed.
			while (!isDestroyed()) {
				try {
					SimpleDateFormat sdf;
					// The setting is read again on each pass, so a switch between 12- and 24-hour
					// mode shows within a second.
					boolean is24H = DateFormat.is24HourFormat(movie_act);
					if (is24H) {
						sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					} else {

						sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
					}
					// Splitting on the space keeps the time part, and the first five characters
					// drop the seconds: 14:07:33 becomes 14:07, or 02:07 under hh.
					String now = sdf.format(new Date()).split(" ")[1].substring(
							0, 5);
					Message msg = new Message();
					msg.obj = now;
					// 18 is the code MyHandler matches; it ignores any other code.
					msg.what = 18;
					// handler must already be set; this holds because onCreate creates it before
					// starting this thread.
					handler.sendMessage(msg);

					// amorpm

					// The suffix follows the same 24-hour choice as the digits: the system setting,
					// or the locale's default when it is not set.
					if (is24H) {
						// 时间格式为24小时制

						amPmValues = "";

					} else {
						// 时间格式为12小时制
						if (Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM) {
							amPmValues = "AM";
						} else {
							amPmValues = "PM";
						}
					}
					// The loop runs once a second until the activity is destroyed; an interrupt
					// is printed and the loop carries on.
					Thread.sleep(1000);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * One listener serves all five tiles and picks the image by view id; ids not listed are left
	 * alone.
	 */
	View.OnFocusChangeListener focuslistener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			Log.e("focuslistener", "=================================================");

			// On focus the tile shows its enlarged drawable and grows; on loss it gets its normal
			// drawable back and shrinks, so every id needs a case in both branches.
			if (hasFocus) {
				switch (v.getId()) {
				case R.id.jutiyu:
					ImageView imageView = (ImageView) v;
					imageView.setImageResource(R.drawable.jutiyu_big);
					showOnFocusAnimation(v);

					break;
				case R.id.youku:
					((ImageView) v).setImageResource(R.drawable.youku_big);
					showOnFocusAnimation(v);

					break;
				case R.id.iqiyi:
					((ImageView) v).setImageResource(R.drawable.iqiyi_big);
					showOnFocusAnimation(v);

					break;
				case R.id.mangguotv:
					((ImageView) v).setImageResource(R.drawable.mangguotv_big);
					showOnFocusAnimation(v);

					break;
				case R.id.dianshijia:
					((ImageView) v).setImageResource(R.drawable.dianshijia_big);
					showOnFocusAnimation(v);

					break;
				}
			} else {
				switch (v.getId()) {
				case R.id.jutiyu:
					((ImageView) v).setImageResource(R.drawable.jutiyu);
					showLooseFocusAinimation(v);

					break;
				case R.id.youku:
					((ImageView) v).setImageResource(R.drawable.youku);
					showLooseFocusAinimation(v);

					break;
				case R.id.iqiyi:
					((ImageView) v).setImageResource(R.drawable.iqiyi);
					showLooseFocusAinimation(v);

					break;
				case R.id.mangguotv:

					((ImageView) v).setImageResource(R.drawable.mangguotv);
					showLooseFocusAinimation(v);

					break;
				case R.id.dianshijia:

					((ImageView) v).setImageResource(R.drawable.dianshijia);
					showLooseFocusAinimation(v);

					break;
				}

			}

		}
	};

	/**
	 * Each tile opens another installed app through that package's launch intent.
	 */
	View.OnClickListener onclicklistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.jutiyu:
				// If the package is not installed, getLaunchIntentForPackage returns null and
				// startActivity throws; the catch prints the error and the page stays as it is.
				try {
					startActivity(pm.
							getLaunchIntentForPackage("com.pptv.tvsports"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.youku:
				try {
					startActivity(pm.getLaunchIntentForPackage("com.cibn.tv"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.iqiyi:
			
				try {
					startActivity(pm.getLaunchIntentForPackage("com.gitvdemo.video"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case R.id.mangguotv:
				try {
					startActivity(pm.getLaunchIntentForPackage("com.starcor.mango"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case R.id.dianshijia:
				try {
					startActivity(pm.getLaunchIntentForPackage("com.dianshijia.newlive"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			}

		}

	};

	/**
	 * ON_CRRATE
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_movie);
		movie_act = this;
		// 时间
		time = findview(R.id.time);
		// 获取无线网状态
		wifi = findview(R.id.wifi);

		// 获取电池信息
		bettery = findview(R.id.battery);

		// 获取usb0状态
		usb0 = findview(R.id.usb0);
		// 获取蓝牙状态
		bluetooth = findview(R.id.bluetooth);
		amorpm = findview(R.id.amorpm);
		// 巨体育
		jutiyu = findview(R.id.jutiyu);
		// 优酷
		youku = findview(R.id.youku);
		// 爱奇艺
		iqiyi = findview(R.id.iqiyi);
		// 芒果TV
		mangguotv = findview(R.id.mangguotv);
		dianshijia = findview(R.id.dianshijia);

		// 为视频组件加载焦点监听器
		jutiyu.setOnFocusChangeListener(focuslistener);
		youku.setOnFocusChangeListener(focuslistener);
		iqiyi.setOnFocusChangeListener(focuslistener);
		mangguotv.setOnFocusChangeListener(focuslistener);
		dianshijia.setOnFocusChangeListener(focuslistener);

		// 为视频组件加载点击事件监听器
		jutiyu.setOnClickListener(onclicklistener);
		youku.setOnClickListener(onclicklistener);
		iqiyi.setOnClickListener(onclicklistener);
		mangguotv.setOnClickListener(onclicklistener);
		dianshijia.setOnClickListener(onclicklistener);

		pm = this.getPackageManager();
		// 子线程刷新时间
		handler = new MyHandler();
		animEffect = new ScaleAnimEffect();
		// Started once per onCreate and not kept in a field; only isDestroyed ends it.
		new Thread(timeUpdater).start();
	}

	/**
	 * ON_RESUME
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Gives the first tile focus on each resume, which runs the focus listener and enlarges
		// it.
		jutiyu.requestFocus();
		// 电池广播
		batteryReceiver = new BatteryBroadcast(bettery);
		IntentFilter filter_batt = new IntentFilter();
		filter_batt.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter_batt.addAction(Intent.ACTION_POWER_CONNECTED);
		filter_batt.addAction(Intent.ACTION_POWER_DISCONNECTED);
		// A new receiver is built and registered on every resume; onPause unregisters it.
		this.registerReceiver(batteryReceiver, filter_batt);

		// wifi广播
		wifiReceiver = new WifiStateReceiver(this, wifi);
		IntentFilter wifiFilter = new IntentFilter();
		wifiFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		this.registerReceiver(wifiReceiver, wifiFilter);

		// 蓝牙广播
		blueReceiver = new BlueReceiver(bluetooth);
		IntentFilter filter_blue = new IntentFilter();
		// 设备的蓝牙打开或者关闭
		filter_blue.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		// 蓝牙已经连接
		filter_blue.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);

		// 蓝牙打开
		filter_blue.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		// 蓝牙连接上
		filter_blue.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
		// 蓝牙断开
		filter_blue.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		// 蓝牙关闭
		filter_blue.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
		// 蓝牙打开
		filter_blue.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");

		this.registerReceiver(blueReceiver, filter_blue);

		// USB设备的广播
		mUdiskBroadcast = new UdiskBroadcast(usb0);
		IntentFilter filter=new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_CHECKING);
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		// Media broadcasts carry a file: URI, so without this scheme the filter would not match
		// them.
		filter.addDataScheme("file");	
		registerReceiver(mUdiskBroadcast,filter);

		//发送killapp广播
		Intent intent = new Intent();
		// Sent on every resume; this class registers no receiver for this action.
		intent.setAction("com.example.zjsc.killapp");
		sendBroadcast(intent);
		Log.v("@@@", "onResume----------broadCast~~~~~~~~~~~~~~~~~~~");
		System.out.println("onResume----------broadCast~~~~~~~~~~~~~~~~~~~");
	}

	/**
	 * The unchecked generic cast lets callers assign without a cast; a wrong target type fails
	 * with ClassCastException at the assignment.
	 */
	@SuppressWarnings("unchecked")
	private <T extends View> T findview(int resid) {
		return (T) findViewById(resid);
	}
	
	// 展现焦点是效果
	private void showOnFocusAnimation(View mFocusView) {
		// bringToFront draws the growing tile above its neighbours, so its enlarged edge is not
		// covered.
		mFocusView.bringToFront();
		// animEffect is shared, so its attributes are set right before each createAnimation; the
		// loss-of-focus call passes the same values in swapped order.
		animEffect.setAttributs(1f, 1.05f, 1f, 1.05f, 50);
		mFocusView.startAnimation(animEffect.createAnimation());
	}

	// 展现失去焦点效果
	private void showLooseFocusAinimation(View mFocusView) {
		animEffect.setAttributs(1.05f, 1f, 1.05f, 1f, 50);
		mFocusView.startAnimation(animEffect.createAnimation());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregisters exactly the four receivers that onResume registered; a receiver added there
		// needs a matching line here, because unregistering one that was never registered throws
		// IllegalArgumentException.
		unregisterReceiver(batteryReceiver);
		unregisterReceiver(wifiReceiver);
		unregisterReceiver(blueReceiver);
		unregisterReceiver(mUdiskBroadcast);
	}

	/**
	 * 跟新UI Handler
	 */
	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only code 18 updates the views; the AM/PM text comes from the shared field, not from
			// the message.
			switch (msg.what) {
			case 18:
				String tim = msg.obj.toString().trim();
				time.setText(tim);
				amorpm.setText(amPmValues);

				break;

			default:
				break;
			}
		}

	}
}
