/*
 * Drives the home, boost and full-screen ad screens under Robolectric with faked memory and
 * process lists, checking the texts, visibility and timing each screen shows. The main looper is
 * advanced by hand with idle, so delayed steps happen only when a test moves the clock. The shadow
 * ActivityManager records the last package passed to killBackgroundProcesses, which lets the tests
 * see what a boost killed.
 */
package com.evrelin.clean_master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ActivityManager activityManager =
            (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

    @Before
    public void setUp() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Memory figures are in bytes, so these give 1500 MB free of 3800 MB once RAMBooster
        // divides by 1048576.
        memoryInfo.availMem = 1500 * 1048576L;
        memoryInfo.totalMem = 3800 * 1048576L;
        shadowOf(activityManager).setMemoryInfo(memoryInfo);
    }

    private static ActivityManager.RunningAppProcessInfo process(String name) {
        // Uses pid 0 and a package list of just the name, so each fake process hosts one package
        // of the same name.
        return new ActivityManager.RunningAppProcessInfo(name, 0, new String[] {name});
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherOpensHomeWhoseButtonOpensBoost() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        // The launch intent resolves from the manifest, so this also checks that HomeActivity is
        // the launcher entry.
        Activity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();

        home.findViewById(R.id.but_home_boost).performClick();

        assertEquals(BoostActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void showsUsedTotalAndFreeableRam() {
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();

        // Used RAM is total minus free: 3800 - 1500 = 2300.
        assertEquals("2300MB /", text(activity, R.id.txt_usableram));
        assertEquals(" 3800MB", text(activity, R.id.txt_totalram));
        assertEquals("1500", text(activity, R.id.txt_freeableram));
    }

    @Test
    public void loadsAdsAndOpensFullScreenAdAfterTwoSeconds() {
        ActivityController<BoostActivity> controller = Robolectric.buildActivity(BoostActivity.class).create();
        BoostActivity activity = controller.get();
        assertEquals("Ad", text(activity, R.id.adView));
        assertEquals("Ad", text(activity, R.id.adView7));
        // Only create has run so far, so the ads already show their "Ad" text but no full-screen
        // ad has been opened yet.
        assertNull(shadowOf(activity).getNextStartedActivity());

        controller.start().resume().visible();
        // The full-screen ad opens only once the activity is resumed and two seconds have passed
        // on the main looper.
        idle(2000);
        assertEquals(FullScreenAds.class.getName(), nextStarted(activity));

        FullScreenAds ads = Robolectric.buildActivity(FullScreenAds.class).setup().get();
        assertEquals("Ad", text(ads, R.id.adView));
        ads.onBackPressed();
        assertTrue(ads.isFinishing());
    }

    @Test
    public void scanHidesJunkBoxThenShowsDisabledButtonAtTenSecondsAndBoostAtTwenty() {
        // The time is taken before setup, so that clock time used during setup counts toward the
        // 10-second mark.
        long created = SystemClock.uptimeMillis();
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();
        View button = activity.findViewById(R.id.but_boost);
        assertEquals(Animation.INFINITE,
                activity.findViewById(R.id.img_startscanner).getAnimation().getRepeatCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rltv_img).getVisibility());

        // This advances to 100 ms before the 10-second mark, whatever setup has already used.
        idle(created + 9900 - SystemClock.uptimeMillis());
        assertEquals(View.GONE, button.getVisibility());
        // At about 10.1 s the scan progress is gone and the button shows but is still disabled.
        idle(200);
        assertEquals(View.GONE, activity.findViewById(R.id.rltv_startprogress).getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());
        assertFalse(button.isEnabled());

        // At about 19.9 s the button is still disabled; at about 20.1 s it reads BOOST and is
        // enabled.
        idle(9800);
        assertFalse(button.isEnabled());
        idle(200);
        assertEquals("BOOST", text(activity, R.id.but_boost));
        assertTrue(button.isEnabled());
    }

    @Test
    public void boostKillsOtherProcessesButOwnAndShowsFreeShare() {
        shadowOf(activityManager).setProcesses(
                Arrays.asList(process("com.other.app"), process(context.getPackageName())));
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();
        // This waits past the 20-second mark so the boost button is enabled before it is clicked.
        idle(20000);

        activity.findViewById(R.id.but_boost).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rltv_animprogress).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.scroll_nativeadd).getVisibility());
        // Nothing is killed at the moment of the click; the clean runs only after the animation
        // delay.
        assertNull(shadowOf(activityManager).getBackgroundPackage());

        idle(5000);
        assertEquals("com.other.app", shadowOf(activityManager).getBackgroundPackage());
        // 1500 MB free of 3800 MB is 39.47%, shown as 39.
        assertEquals("39% Relese Memory", ShadowToast.getTextOfLatestToast());
        assertEquals("39", text(activity, R.id.txt_freeableram));
        assertEquals("%", text(activity, R.id.txt_mb));
        assertEquals("Relese", text(activity, R.id.txt_free));
        assertEquals(View.GONE, activity.findViewById(R.id.rltv_dispraminfo).getVisibility());
    }

    @Test
    public void cleanKillsNothingBeforeAScan() {
        shadowOf(activityManager).setProcesses(Arrays.asList(process("com.other.app")));

        // No scan has run, so appsToClean is empty and nothing is killed, even though a process is
        // listed.
        new RAMBooster(context).startClean();

        assertNull(shadowOf(activityManager).getBackgroundPackage());
    }

    @Test
    public void backImageAndBackKeyOpenHome() {
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();

        activity.findViewById(R.id.img_backpage).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(activity));

        activity.onBackPressed();
        assertEquals(HomeActivity.class.getName(), nextStarted(activity));
    }
}
