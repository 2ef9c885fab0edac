/*
 * Robolectric tests of the settings and display-setting screens. They cover tiles that start
 * system settings or apps, the single-choice light-mode dialog, and the display dialogs. Those
 * dialogs save brightness, projection and keystone values to preferences and show them in labels
 * with a green span. Each value is checked right after it is chosen and again in a freshly created
 * screen, which must read it back from preferences.
 */
package com.example.zjsc.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsTilesOpenSystemPages() {
        Apps.install("com.android.tv.settings", "TV settings");
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        activity.findViewById(R.id.wifi).performClick();
        // The Wi-Fi and date tiles start the standard settings actions. Advanced settings launches
        // the installed TV settings app.
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.timeanddate).performClick();
        assertEquals("android.settings.DATE_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.advancesettings).performClick();
        assertTrue(Apps.launches(shadowOf(activity).getNextStartedActivity(), "com.android.tv.settings"));
    }

    /**
     * Opens the dialog from the brightness tile, checks that its title is "light mode" and returns
     * its list.
     */
    private static ListView lightMode(SettingsActivity activity) {
        activity.findViewById(R.id.brightness).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("light mode", shadowOf(dialog).getTitle().toString());
        return dialog.getListView();
    }

    @Test
    public void lightModeKeepsTheChoice() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        ListView modes = lightMode(activity);
        assertEquals("Boost Mode", modes.getAdapter().getItem(0));
        assertEquals("Eco Mode", modes.getAdapter().getItem(2));
        // With nothing saved, position 1 is checked. Clicking position 2 stores 2 under "item" in
        // "op99", and a newly opened dialog checks 2.
        assertEquals(1, modes.getCheckedItemPosition());
        modes.performItemClick(null, 2, 2);
        assertEquals(2, activity.getSharedPreferences("op99", 0).getInt("item", -1));
        assertEquals(2, lightMode(activity).getCheckedItemPosition());
    }

    private static void assertLabel(String text, int bracketStart, TextView label) {
        Spanned shown = (Spanned) label.getText();
        assertEquals(text, shown.toString());
        // The first foreground span must be green and run from the given start to one before the
        // end. For "Brightness(normal)", 18 characters long, that is 11 to 17, which covers just
        // "normal" inside the brackets.
        ForegroundColorSpan green = shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.parseColor("#32a63d"), green.getForegroundColor());
        assertEquals(bracketStart, shown.getSpanStart(green));
        assertEquals(text.length() - 1, shown.getSpanEnd(green));
    }

    private static Dialog open(DisplaySettingActivity activity, int label) {
        activity.findViewById(label).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void displaySettingsAreSentKeptAndShown() throws InterruptedException {
        DisplaySettingActivity activity = Robolectric.setupActivity(DisplaySettingActivity.class);
        assertLabel("Brightness(normal)", 11, activity.findViewById(R.id.brightness));
        assertLabel("Projection Mode(rotate front)", 16, activity.findViewById(R.id.projection_mode));
        assertLabel("projection correction(auto)", 22, activity.findViewById(R.id.keystone_correction));

        // Choosing brightness_3 and projection_2 saves 3 and 2 under brightness_value and
        // projection_value in "brightnesssettings".
        open(activity, R.id.brightness).findViewById(R.id.brightness_3).performClick();
        open(activity, R.id.projection_mode).findViewById(R.id.projection_2).performClick();
        SharedPreferences saved = activity.getSharedPreferences("brightnesssettings", 0);
        assertEquals(3, saved.getInt("brightness_value", 0));
        assertEquals(2, saved.getInt("projection_value", 0));

        Dialog keystone = open(activity, R.id.keystone_correction);
        SeekBar bar = keystone.findViewById(R.id.seekBar);
        // Moving the bar to 23 saves mode 2 and the value -7, which is 23 − 30. The 30 matches
        // where the bar returns when automatic is chosen below, and then the mode is 1.
        bar.setProgress(23);
        assertEquals(2, saved.getInt("keystone_value", 0));
        assertEquals(-7, saved.getInt("keystone_value_munualValue", 0));
        // Right after the change, the label text is "梯形校正(-7)". Its span starts at 5, just past
        // the four characters and the bracket.
        assertLabel("梯形校正(-7)", 5, activity.findViewById(R.id.keystone_correction));

        // The new screen must show the saved values: brightness 3 as "high brightness", projection
        // 2 as "rotate rear", and keystone -7.
        activity = Robolectric.setupActivity(DisplaySettingActivity.class);
        assertLabel("Brightness(high brightness)", 11, activity.findViewById(R.id.brightness));
        assertLabel("Projection Mode(rotate rear)", 16, activity.findViewById(R.id.projection_mode));
        assertLabel("projection correction(-7)", 22, activity.findViewById(R.id.keystone_correction));

        keystone = open(activity, R.id.keystone_correction);
        // The reopened keystone dialog restores the bar to 23.
        assertEquals(23, ((SeekBar) keystone.findViewById(R.id.seekBar)).getProgress());
        keystone.findViewById(R.id.automatic).performClick();
        assertEquals(1, saved.getInt("keystone_value", 0));
        assertEquals(30, ((SeekBar) keystone.findViewById(R.id.seekBar)).getProgress());
        // Automatic also opens a separate notice dialog, which has closed itself by the 1.5 s
        // mark.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice != keystone && notice.isShowing());
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());
    }
}
