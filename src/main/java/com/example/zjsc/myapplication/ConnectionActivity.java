/*
 * An activity built on HomeActivity that shows the connection screen. Its brightness entry
 * launches another app by package name, and that entry takes focus each time the screen resumes.
 */
package com.example.zjsc.myapplication;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class ConnectionActivity extends HomeActivity {
    private TextView brightness;
    private TextView projection_mode;
    public PackageManager pm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because findViewById only searches the current
        // content view. The listeners are attached after init, so both views exist by then.
        setContentView(R.layout.activity_connection);
        pm = this.getPackageManager();
        init();
        brightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If the package is not installed, the launch intent is null, and the
                    // exception from startActivity is only printed.
                    startActivity(pm.getLaunchIntentForPackage("com.ecloud.eshare.server"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        projection_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


    }
    @Override
    protected  void onResume(){
        super.onResume();
        // Focus is requested again on every resume, so key navigation starts on brightness each
        // time the activity comes back.
        brightness.requestFocus();
    }
    private void init() {
        brightness = (TextView) findViewById(R.id.brightness);
        projection_mode = (TextView) findViewById(R.id.projection_mode);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
