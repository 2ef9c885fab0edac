/*
 * Shows a dialog of three image buttons, each launching another installed app by its fixed package
 * name through the PackageManager. Pressing back dismisses the dialog and then calls the
 * registered OnFinishListener. Only the (Context, int) constructor prepares the click handling.
 */
package com.example.zjsc.myapplication;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

public class CastDialog extends Dialog implements View.OnClickListener{

    private PackageManager pm;
    private Context context;
    private OnFinishListener listener;
    private ImageView wfd;
    private ImageView eshare;
    private ImageView airplay;
    private ScaleAnimEffect animEffect;
    public CastDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor sets context and pm. The other two leave them null, so onClick would
     * open nothing.
     */
    public CastDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        pm = context.getPackageManager();
    }

    public CastDialog(Context context, boolean cancelable,
                      DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cast_item);
        wfd=(ImageView) findViewById(R.id.wfd);
        eshare = (ImageView) findViewById(R.id.eshare);
        airplay = (ImageView) findViewById(R.id.airplay);

        // The dialog itself handles all three clicks, and onClick tells them apart by view id.
        wfd.setOnClickListener(this);
        eshare.setOnClickListener(this);
        airplay.setOnClickListener(this);
    }


    // 设置消失监听
    public void setFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void OnFinished();
    }


    /**
     * onKeyDown回掉方法，在点击返回键的时候，消失对话框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && this != null
                && this.isShowing()) {
            this.dismiss();
            // A listener must have been set through setFinishListener before back is pressed,
            // since it is called without a check.
            listener.OnFinished();
        }
        // The key is still passed to the superclass after the dismiss.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.wfd:
                    // getLaunchIntentForPackage returns null when the package is not installed;
                    // startActivity then throws, and the catch only prints it.
                    context.startActivity(pm.getLaunchIntentForPackage("com.rockchip.wfd"));
                    break;
                case R.id.eshare:
                    context.startActivity(pm.getLaunchIntentForPackage("com.ecloud.eshare.server"));
                    break;
                case R.id.airplay:
                    context.startActivity(pm.getLaunchIntentForPackage("com.ecloud.eairplay"));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
