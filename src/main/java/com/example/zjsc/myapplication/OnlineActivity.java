/*
 * Shows seven image tiles, each of which launches an installed app by its package name, and scales
 * a tile when it gains or loses focus. onCreate binds the tiles and gives every one the same focus
 * listener and the same click listener. The click listener maps the clicked view's id to a fixed
 * package and asks the PackageManager for that package's launch intent. Both focus animations run
 * through one ScaleAnimEffect instance, which is reconfigured before each animation is created.
 */
package com.example.zjsc.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class OnlineActivity extends Activity {
    private ImageView youtube,netflix,twitch,hulu,vevo,video,hbo;
    /**
     * One effect object serves every tile, and each animation method sets its attributes right
     * before createAnimation, so those two calls must stay paired.
     */
    private ScaleAnimEffect animEffect;
    /**
     * Fetched once in onCreate and reused for every launch-intent lookup in the click listener.
     */
    public PackageManager pm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findview runs, otherwise findViewById returns null and the
        // listener calls below fail on null.
        setContentView(R.layout.online);
        youtube =findview(R.id.youtube);
        netflix =findview(R.id.netflix);
        twitch=findview(R.id.twitch);
        hulu=findview(R.id.hulu);
        vevo=findview(R.id.vevo);
        video=findview(R.id.video);
        hbo=findview(R.id.hbo);
        animEffect = new ScaleAnimEffect();
        pm=getPackageManager();
        youtube.setOnFocusChangeListener(focuslistener);
        netflix.setOnFocusChangeListener(focuslistener);
        twitch.setOnFocusChangeListener(focuslistener);
        hulu.setOnFocusChangeListener(focuslistener);
        vevo.setOnFocusChangeListener(focuslistener);
        video.setOnFocusChangeListener(focuslistener);
        hbo.setOnFocusChangeListener(focuslistener);
        youtube.setOnClickListener(onclicklistener);
        netflix.setOnClickListener(onclicklistener);
        twitch.setOnClickListener(onclicklistener);
        hulu.setOnClickListener(onclicklistener);
        vevo.setOnClickListener(onclicklistener);
        video.setOnClickListener(onclicklistener);
        hbo.setOnClickListener(onclicklistener);
    }

    /**
     * Casts the result to whatever View type the assignment expects. The cast is unchecked, so if
     * the layout's view class differs from the field type, a ClassCastException is thrown at the
     * assignment.
     */
    private <T extends View> T findview(int resid) {
        return (T)findViewById(resid);
    }
/**
 * Shared by all seven tiles: the newly focused tile grows and the one losing focus shrinks back,
 * so only the current tile stays enlarged as focus moves.
 */
View.OnFocusChangeListener focuslistener=new View.OnFocusChangeListener() {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.e("focuslistener", "=================================================");
        if (hasFocus) {
            showOnFocusAnimation(v);
        } else {
            showLooseFocusAinimation(v);
        }
    }
};
    /**
     * Dispatches on the clicked view's id, and each case looks up the launch intent for a fixed
     * package name. Any failure to launch, such as a package that isn't installed, is caught and
     * only printed, so the click has no visible effect.
     */
    View.OnClickListener onclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.youtube:
                    try{
                        Intent i=pm.getLaunchIntentForPackage("com.google.android.youtube.tv");
                        startActivity(i);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case R.id.netflix:
                    try{
                        Intent i=pm.getLaunchIntentForPackage("com.netflix.mediaclient");
                        startActivity(i);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case R.id.twitch:
                    try{
                        Intent i=pm.getLaunchIntentForPackage("tv.twitch.android.app");
                        startActivity(i);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case R.id.hulu:
                    try{
                        Intent i=pm.getLaunchIntentForPackage("com.hulu.plus");
                        startActivity(i);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case R.id.vevo:
                    try{
                        Intent i=pm.getLaunchIntentForPackage("com.vevo");
                        startActivity(i);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.hbo:
                    try{
                        Intent i=pm.getLaunchIntentForPackage("com.HBO");
                        startActivity(i);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.video:
                    try{
                        Intent i=pm.getLaunchIntentForPackage("com.amazon.avod.thirdpartyclient");
                        startActivity(i);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    /**

     * 获取焦点时，显示放大动画

     *

     * @param mFocusView
     */

    private void showOnFocusAnimation(View mFocusView) {

        // Moves the tile to the top of its parent's drawing order so the enlarged tile draws over
        // its neighbours rather than under them.
        mFocusView.bringToFront();

        animEffect.setAttributs(1.0f, 1.15f, 1.0f, 1.15f, 100);

        mFocusView.startAnimation(animEffect.createAnimation());
    }

    /**

     * 失去焦点时，缩回原大小

     *

     * @param mFocusView

     */

    private void showLooseFocusAinimation(View mFocusView) {

        // Mirrors the gain-focus values with start and end swapped, so the tile returns to the
        // size it had before gaining focus.
        animEffect.setAttributs(1.15f, 1.0f, 1.15f, 1.0f, 100);

        mFocusView.startAnimation(animEffect.createAnimation());

    }
}
