/*
 * Robolectric tests of the movie, office, guide, online and connection screens, run out of touch
 * mode as if driven by a remote. They reuse MainActivityTest's helpers for ticking the clock,
 * reading tile images and checking receivers, and Apps for installing packages and matching
 * started intents.
 */
package com.example.zjsc.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void remoteControl() {
        // Runs before each test so that requestFocus and D-pad keys behave as they do with a
        // remote.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @Test
    public void movieScreenShowsClockGrowsTilesAndOpensApps() throws Exception {
        // The 24-hour setting means the movie clock is checked as "HH:mm" with no AM/PM.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        Apps.install("com.cibn.tv", "Youku");
        long before = System.currentTimeMillis();
        ActivityController<MovieActivity> controller = Robolectric.buildActivity(MovieActivity.class).setup();
        MovieActivity activity = controller.get();
        MainActivityTest.tick();
        MainActivityTest.assertNow("HH:mm", Locale.getDefault(), activity.time, before);

        ImageView youku = activity.findViewById(R.id.youku);
        // Focus shows youku_big, and losing focus to iqiyi brings back youku.
        youku.requestFocus();
        assertEquals(R.drawable.youku_big, MainActivityTest.imageOf(youku));
        activity.findViewById(R.id.iqiyi).requestFocus();
        assertEquals(R.drawable.youku, MainActivityTest.imageOf(youku));
        youku.performClick();
        assertTrue(Apps.launches(shadowOf(activity).getNextStartedActivity(), "com.cibn.tv"));
        // The receiver check comes before the destroy check, because destroy ends the activity and
        // its clock.
        MainActivityTest.assertReceiversKeptOnceAcrossResume(controller);
        MainActivityTest.assertClockStopsAtDestroy(controller, activity.time);
    }

    @Test
    public void officeTilesOpenTheirAppAndTheGuide() throws Exception {
        Apps.install("com.rockchip.wfd", "WFD");
        ActivityController<OfficeActivity> controller = Robolectric.buildActivity(OfficeActivity.class).setup();
        OfficeActivity activity = controller.get();
        // The powerpoint tile is expected to launch the com.rockchip.wfd package.
        activity.findViewById(R.id.powerpoint).performClick();
        assertTrue(Apps.launches(shadowOf(activity).getNextStartedActivity(), "com.rockchip.wfd"));
        activity.findViewById(R.id.guide).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The guide tile starts an implicit "GuideActivity" action that the package manager
        // resolves to GuideActivity.
        assertEquals("GuideActivity", started.getAction());
        assertEquals(GuideActivity.class.getName(),
                activity.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        MainActivityTest.assertReceiversKeptOnceAcrossResume(controller);
        MainActivityTest.assertClockStopsAtDestroy(controller, activity.time);
    }

    /**
     * The page that the switcher shows last. Robolectric's ViewAnimator keeps its displayed index
     * apart from the field that getNextView reads, so here the switcher always fills that view.
     */
    private static int page(GuideActivity activity) {
        ImageSwitcher switcher = activity.findViewById(R.id.imageSwitcher);
        return shadowOf(((ImageView) switcher.getNextView()).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void guideArrowsPageWithWrapAround() {
        GuideActivity activity = Robolectric.setupActivity(GuideActivity.class);
        ImageView left = activity.findViewById(R.id.imageView1);
        ImageView right = activity.findViewById(R.id.imageView2);
        // The guide has two pages that wrap around. Starting on page 1, right goes to 2, right
        // again wraps to 1, and left wraps back to 2.
        assertEquals(R.drawable.guide_detail_1, page(activity));
        right.performClick();
        assertEquals(R.drawable.guide_detail_2, page(activity));
        right.performClick();
        assertEquals(R.drawable.guide_detail_1, page(activity));
        left.performClick();
        assertEquals(R.drawable.guide_detail_2, page(activity));

        // Focusing the right arrow enlarges only its own image; the left arrow keeps its small
        // one.
        right.requestFocus();
        assertEquals(R.drawable.arrow_right_big, MainActivityTest.imageOf(right));
        assertEquals(R.drawable.arrow_left, MainActivityTest.imageOf(left));
        // The activity consumes D-pad right and pages from 2 back to 1, while focus stays on the
        // right arrow.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        assertEquals(R.drawable.guide_detail_1, page(activity));
        assertTrue(right.isFocused());
    }

    @Test
    public void onlineTilesOpenInstalledAppsOnly() {
        // Netflix is installed and Hulu is not, so only the Netflix tile starts anything.
        Apps.install("com.netflix.mediaclient", "Netflix");
        OnlineActivity activity = Robolectric.setupActivity(OnlineActivity.class);
        activity.findViewById(R.id.netflix).performClick();
        assertTrue(Apps.launches(shadowOf(activity).getNextStartedActivity(), "com.netflix.mediaclient"));
        activity.findViewById(R.id.hulu).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void connectionBrightnessOpensEShare() {
        Apps.install("com.ecloud.eshare.server", "EShare");
        ConnectionActivity activity = Robolectric.setupActivity(ConnectionActivity.class);
        // On the connection screen, the view with id brightness launches EShare.
        activity.findViewById(R.id.brightness).performClick();
        assertTrue(Apps.launches(shadowOf(activity).getNextStartedActivity(), "com.ecloud.eshare.server"));
    }
}
