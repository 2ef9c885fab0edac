/*
 * Shows a full-screen guide that cross-fades between pictures in an ImageSwitcher. imageView1 and
 * imageView2 act as left and right arrows, and both clicks and D-pad left/right move the shared
 * index through list, wrapping at either end. Focus changes swap each arrow's picture and play a
 * scale animation through the shared animEffect. A receiver for close-system-dialogs broadcasts
 * finishes the activity; it is registered in onResume and unregistered in onDestroy.
 */
package com.example.zjsc.myapplication;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */
@SuppressWarnings("deprecation")
public class GuideActivity extends Activity implements View.OnClickListener {
	
	private ImageSwitcher imageSwitcher;
	private ImageView imageView2;
	private ImageView imageView1;
	/**
	 * Filled by putData before the first list.get(0); every index read relies on it holding at
	 * least one drawable.
	 */
	private List<Drawable> list;
	/**
	 * Position of the shown drawable, kept in 0..list.size()-1 by the wrap checks in onClick and
	 * dispatchKeyEvent.
	 */
	private int index = 0;
	/**
	 * One instance serves both focus animations, and each call resets its attributes before
	 * creating an animation.
	 */
	private ScaleAnimEffect animEffect ;
	/**
	 * Keeps the registered receiver so that onResume and onDestroy can unregister it.
	 */
	private HomeRecaiver homeReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,  WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		setContentView(R.layout.activity_guide);
		
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);
		
		imageView2.setOnClickListener(this);
		imageView1.setOnClickListener(this);
		// Must run before setImageDrawable(list.get(0)) below, which needs list filled.
		putData();

		imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,android.R.anim.fade_in));
		imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,android.R.anim.fade_out));
		// Builds the two ImageViews the switcher alternates between; each fills its parent and
		// stretches the picture with FIT_XY.
		imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				ImageView image = new ImageView(GuideActivity.this);
				image.setMinimumHeight(200);
				image.setMinimumWidth(200);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT));
				return image;
			}
		});
		imageSwitcher.setImageDrawable(list.get(0));
		// animEffect is created below, before onResume first requests focus.
		imageView1.setOnFocusChangeListener(focuslistener);
		imageView2.setOnFocusChangeListener(focuslistener);
		
		animEffect= new ScaleAnimEffect();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Giving the left arrow focus fires its focus listener, which shows the big arrow.
		imageView1.requestFocus();
		// Unregistering the old receiver first keeps a single registration when onResume runs
		// again.
		if(homeReceiver!=null){
			unregisterReceiver(homeReceiver);
		}
		homeReceiver=new HomeRecaiver();
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(homeReceiver, intentFilter);
	}
	
	private void putData() {
		list = new ArrayList<Drawable>();
		list.add(this.getResources().getDrawable(R.drawable.guide_detail_1));
		list.add(this.getResources().getDrawable(R.drawable.guide_detail_2));
	}
	
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.imageView1 :{
				// With two drawables, index 0 becomes -1 and wraps to 1.
				--index;
				if(index<0){
					index = list.size()-1;
				}
				imageSwitcher.setImageDrawable(list.get(index));
				break;
			}
			case R.id.imageView2 :{
				// With two drawables, index 1 becomes 2 and wraps to 0.
				++index;
				if(index>=list.size()){
					index = 0;
				}
				imageSwitcher.setImageDrawable(list.get(index));
				break;
			}
		}
	}
	
	/**
	 * 设置获取焦点时的动画
	 */
	private void showOnFocusAnimation(View mFocusView) {
		// Draws the growing arrow above its siblings.
		mFocusView.bringToFront();
		// The lose-focus call below passes the same numbers in reverse.
		animEffect.setAttributs(1.0f, 1.4f, 1.0f, 1.4f, 30);
		mFocusView.startAnimation(animEffect.createAnimation());
	}
	// 失去焦点
	private void showLooseFocusAinimation(View mFocusView) {
		animEffect.setAttributs(1.4f, 1.0f, 1.4f, 1.0f, 30);
		mFocusView.startAnimation(animEffect.createAnimation());
	}
	
	/**
	 * Shared by both arrows: gaining focus shows the big picture and plays the grow animation,
	 * losing it restores the small picture; other ids are ignored.
	 */
	View.OnFocusChangeListener focuslistener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			Log.e("focuslistener", "=================================================");
			if(hasFocus){
				switch (v.getId()) {
					case R.id.imageView1 :
						((ImageView)v).setImageResource(R.drawable.arrow_left_big);
						showOnFocusAnimation(v);
						break;
					case R.id.imageView2 :
						((ImageView)v).setImageResource(R.drawable.arrow_right_big);
						showOnFocusAnimation(v);
						break;
				}
			}else{
				switch (v.getId()) {
					case R.id.imageView1 :
						((ImageView)v).setImageResource(R.drawable.arrow_left);
						showLooseFocusAinimation(v);
						break;
					case R.id.imageView2 :
						((ImageView)v).setImageResource(R.drawable.arrow_right);
						showLooseFocusAinimation(v);
						break;
				}
			}
		}
	};
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Left pages back only while the left arrow has focus, returning true to consume the
			// key; otherwise super handles it, such as moving focus.
			if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT){
				if(imageView1.isFocused()){
					--index;
					if(index<0){
						index = list.size()-1;
					}
					imageSwitcher.setImageDrawable(list.get(index));
					return true;
				}
			}else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT){
				if(imageView2.isFocused()){
					++index;
					if(index>=list.size()){
						index = 0;
					}
					imageSwitcher.setImageDrawable(list.get(index));
					return true;
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Non-null only once onResume has run.
		if(homeReceiver!=null){
			unregisterReceiver(homeReceiver);
		}
	}
	
	
	/**
	 * 点击Home键注册的广播
	 * 
	 */
	class HomeRecaiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Finishes on every close-system-dialogs broadcast, without the reason check that
			// HomeBroadcast makes.
			GuideActivity.this.finish();
		}
	}
	
}
