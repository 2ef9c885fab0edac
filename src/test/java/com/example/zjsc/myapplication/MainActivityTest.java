package com.example.zjsc.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Lets the time thread tick once and runs what it posted. */
    static void tick() throws InterruptedException {
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text is the format of now or of a moment ago (a minute may turn during the tick). */
    static void assertNow(String pattern, Locale locale, TextView view, long before) {
        String shown = view.getText().toString();
        assertTrue(shown, Arrays.asList(new SimpleDateFormat(pattern, locale).format(new Date(before)),
                new SimpleDateFormat(pattern, locale).format(new Date())).contains(shown));
    }

    @Test
    public void clockShowsTimeAmPmAndDateEachSecond() throws Exception {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "12");
        long before = System.currentTimeMillis();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        tick();
        assertNow("hh:mm", Locale.getDefault(), activity.time, before);
        assertEquals(Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM",
                ((TextView) activity.findViewById(R.id.amorpm)).getText().toString());
        assertNow("EEEE , MMM d", Locale.ENGLISH, (TextView) activity.findViewById(R.id.mycalendar), before);

        Settings.System.putString(activity.getContentResolver(), Settings.System.TIME_12_24, "24");
        before = System.currentTimeMillis();
        tick();
        assertNow("HH:mm", Locale.getDefault(), activity.time, before);
        assertEquals("", ((TextView) activity.findViewById(R.id.amorpm)).getText().toString());
    }
}
