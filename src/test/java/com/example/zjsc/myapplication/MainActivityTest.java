/*
 * Robolectric tests of the home screen and its dialogs. They build MainActivity, drive it by
 * focus, clicks and key events, then check the clock texts, tile images, started intents, saved
 * preferences and shown dialogs. The static helpers here (tick, assertNow, imageOf, and the clock
 * and receiver checks) are reused by the other test classes. Favourites live in the static
 * Some.favouritePackages, which outlives an activity, so a test clears it where it stands for a
 * fresh process.
 */
package com.example.zjsc.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.zjsc.myapplication.util.AppData;
import com.example.zjsc.myapplication.util.Some;
import com.example.zjsc.myapplication.view.GameDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Lets the time thread tick (once a second) and runs what it posted. */
    static void tick() throws InterruptedException {
        // The sleep lets the background clock thread run at least once at its one-second pace.
        // Idling the main looper then runs the text updates that thread posted to it.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text is the format of now or of a moment ago (a minute may turn during the tick). */
    static void assertNow(String pattern, Locale locale, TextView view, long before) {
        String shown = view.getText().toString();
        // Two formatted candidates cover a minute that turns over during the 1.5 s tick. For
        // example, a start at 10:59:59.5 checked at 11:00:01 accepts either "10:59" or "11:00".
        // The shown text is the failure message.
        assertTrue(shown, Arrays.asList(new SimpleDateFormat(pattern, locale).format(new Date(before)),
                new SimpleDateFormat(pattern, locale).format(new Date())).contains(shown));
    }

    /** Once the screen is destroyed, its time thread ends and the clock is no longer set. */
    static void assertClockStopsAtDestroy(ActivityController<?> controller, TextView time) throws InterruptedException {
        controller.destroy();
        // The first tick lets an update already under way land. Only after the text is cleared
        // does the second tick prove that nothing writes to it any more.
        tick(); // a tick already under way when destroy came
        time.setText("");
        tick();
        assertEquals("", time.getText().toString());
    }

    /** The screen's receivers: as many after a pause and resume as before. */
    static void assertReceiversKeptOnceAcrossResume(ActivityController<?> controller) {
        // Counting registered receivers before and after a pause and resume shows whether resuming
        // registers more receivers than pausing removed.
        int registered = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        controller.pause().resume();
        assertEquals(registered, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    @Test
    public void clockShowsTimeAmPmAndDateEachSecond() throws Exception {
        // With TIME_12_24 set to "12", the clock uses "hh:mm" and an AM/PM label. Switching to
        // "24" later gives "HH:mm" and an empty label, picked up on the next tick without
        // recreating the screen.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "12");
        long before = System.currentTimeMillis();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        tick();
        assertNow("hh:mm", Locale.getDefault(), activity.time, before);
        assertEquals(Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM",
                ((TextView) activity.findViewById(R.id.amorpm)).getText().toString());
        // The date is checked in English whatever the default locale, in the form "Monday , Jan
        // 5".
        assertNow("EEEE , MMM d", Locale.ENGLISH, (TextView) activity.findViewById(R.id.mycalendar), before);

        Settings.System.putString(activity.getContentResolver(), Settings.System.TIME_12_24, "24");
        before = System.currentTimeMillis();
        tick();
        assertNow("HH:mm", Locale.getDefault(), activity.time, before);
        assertEquals("", ((TextView) activity.findViewById(R.id.amorpm)).getText().toString());
        assertClockStopsAtDestroy(controller, activity.time);
    }

    /**
     * Reads back which drawable resource was set on an image view, through the shadow of its
     * drawable.
     */
    static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tilesScaleOnFocusAndOpenTheirApps() {
        // Out of touch mode, requestFocus moves focus between tiles as a remote would; in touch
        // mode, views that are not focusable in touch mode would refuse it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Apps.install("com.xiaobaifile.tv.kls", "File");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ImageView plus = activity.findViewById(R.id.plus);
        plus.requestFocus();
        // Focus swaps in the big image and starts a scale animation. Moving focus to another tile
        // restores the small image.
        assertEquals(R.drawable.plus_big, imageOf(plus));
        assertTrue(plus.getAnimation() instanceof ScaleAnimation);
        activity.findViewById(R.id.file).requestFocus();
        assertEquals(R.drawable.plus, imageOf(plus));

        activity.findViewById(R.id.file).performClick();
        assertTrue(Apps.launches(shadowOf(activity).getNextStartedActivity(), "com.xiaobaifile.tv.kls"));
        activity.findViewById(R.id.googleplay).performClick();
        // googleplay is not installed, so its click starts nothing. youtube2 is still expected to
        // start an intent for the YouTube package, though this test installs no such app.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.youtube2).performClick();
        assertTrue(Apps.launches(shadowOf(activity).getNextStartedActivity(), "com.google.android.youtube"));
    }

    @Test
    public void castTileOpensCastDialogWhoseImagesOpenTheCastApps() {
        Apps.install("com.ecloud.eshare.server", "EShare");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.airplay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CastDialog && dialog.isShowing());
        // The cast dialog's window is expected at 864 by 480.
        assertEquals(864, dialog.getWindow().getAttributes().width);
        assertEquals(480, dialog.getWindow().getAttributes().height);

        // wfd's app is not installed, so nothing starts; eshare's app was installed above, so its
        // click launches it.
        dialog.findViewById(R.id.wfd).performClick(); // not installed
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.findViewById(R.id.eshare).performClick();
        assertTrue(Apps.launches(shadowOf(activity).getNextStartedActivity(), "com.ecloud.eshare.server"));
        // A back key press is expected to dismiss the dialog.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void miracastTileOpensDisplaySettings() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.miracast).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The miracast tile starts an implicit intent with action "DisplaySettingActivity", which
        // the package manager resolves to DisplaySettingActivity.
        assertEquals("DisplaySettingActivity", started.getAction());
        assertEquals(DisplaySettingActivity.class.getName(),
                activity.getPackageManager().resolveActivity(started, 0).activityInfo.name);
    }

    @Test
    public void resumeSendsKillAppAndBackStays() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast after setup must carry the kill-app action. Back then leaves the home
        // screen open.
        assertEquals("com.example.zjsc.killapp", sent.get(sent.size() - 1).getAction());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    /** Opens GameDialog with plus and picks the app with this label from its grid. */
    static void pick(MainActivity activity, String label) {
        // Clicks every cell whose label matches, so duplicate labels are each picked. The final
        // idle runs work that the click posted.
        activity.findViewById(R.id.plus).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.grid);
        for (int i = 0; i < grid.getCount(); i++) {
            if (label.equals(((AppData) grid.getItemAtPosition(i)).getLable())) {
                grid.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String saved() {
        // Favourites are stored as a JSON array of package names under "alterSampleJson" in the
        // "launcher_ejl" preferences. This returns null when nothing was ever saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences("launcher_ejl", 0).getString("alterSampleJson", null);
    }

    @Test
    public void favouritesRowAddsSavesRestoresOpensAndRemoves() {
        Apps.install("com.example.beta", "Beta");
        Apps.install("com.example.alpha", "Alpha");
        Apps.install("com.android.calculator2", "Calculator");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.plus).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GameDialog && dialog.isShowing());
        GridView grid = dialog.findViewById(R.id.grid);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            labels.add(((AppData) grid.getItemAtPosition(i)).getLable());
        }
        // Beta was installed before Alpha, yet the grid lists labels in alphabetical order, with a
        // "Launcher" entry. Calculator is installed but not offered.
        assertEquals(Arrays.asList("Alpha", "Beta", "Launcher"), labels);
        dialog.dismiss();

        pick(activity, "Beta");
        assertEquals("[\"com.example.beta\"]", saved());
        // Clearing the static list stands for a new process, so the new screen must rebuild the
        // row from the saved JSON alone.
        Some.favouritePackages = new ArrayList<>(); // the process starts anew
        activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView row = activity.findViewById(R.id.my_recycler_view);
        // Measuring and laying out by hand, here 1000 by 160, makes the RecyclerView create its
        // item views. Without this, getChildAt(0) would be null.
        row.measure(0, 0);
        row.layout(0, 0, 1000, 160);
        View item = row.getChildAt(0);
        assertEquals("Beta", ((TextView) item.findViewById(R.id.item_tv)).getText().toString());

        item.performClick();
        // The launch is read from the application's shadow, not the activity's.
        assertTrue(Apps.launches(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "com.example.beta"));
        item.performLongClick();
        // A long click removes the favourite from the row and saves an empty array.
        assertEquals(0, row.getAdapter().getItemCount());
        assertEquals("[]", saved());
    }

    @Test
    public void uninstalledFavouriteIsDroppedOnResume() {
        Apps.install("com.example.alpha", "Alpha");
        Apps.install("com.example.beta", "Beta");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        pick(controller.get(), "Alpha");
        pick(controller.get(), "Beta");
        RecyclerView row = controller.get().findViewById(R.id.my_recycler_view);
        row.measure(0, 0);
        row.layout(0, 0, 1000, 160);
        // Beta is uninstalled while its item is still bound. The long click removes Alpha, so the
        // remaining item rebinds to Beta and must show an empty label and no icon, not Alpha's
        // leftovers.
        shadowOf(controller.get().getPackageManager()).removePackage("com.example.beta");
        // removed while the row is shown: its rebound item shows no other app's icon and label
        row.getChildAt(0).performLongClick();
        row.measure(0, 0);
        row.layout(0, 0, 1000, 160);
        View item = row.getChildAt(0);
        assertEquals("", ((TextView) item.findViewById(R.id.item_tv)).getText().toString());
        assertNull(((ImageView) item.findViewById(R.id.item_imageview)).getDrawable());
        // Beta is still in the list until a resume, which drops it because it is no longer
        // installed.
        assertEquals(1, Some.favouritePackages.size());
        controller.pause().resume();
        assertEquals(0, Some.favouritePackages.size());
    }

    @Test
    public void seventhFavouriteIsRefused() {
        Apps.install("com.example.beta", "Beta");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Picking the same app six times fills six slots, since duplicates are accepted. The
        // seventh pick is refused with a toast and leaves the size at six.
        for (int i = 0; i < 6; i++) {
            pick(activity, "Beta");
        }
        assertEquals(6, Some.favouritePackages.size());
        pick(activity, "Beta");
        assertEquals(6, Some.favouritePackages.size());
        assertEquals("No vacancies！", ShadowToast.getTextOfLatestToast());
    }
}
