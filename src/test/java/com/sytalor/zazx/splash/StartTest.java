package com.sytalor.zazx.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as a phone would: the stand-in server, then the launcher activity the manifest
 * names, following each screen it opens and printing it (the activity and the texts it shows).
 * First start: Splash, after its countdown the Guide, dragging past the last page Main; a later
 * start goes from Splash straight to Main.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp") // a common phone screen
public class StartTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    @Test
    public void firstStartShowsTheGuideLaterStartsOpenMain() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        long start = System.currentTimeMillis();
        Activity splash = splash(launch);
        TestServer.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(System.currentTimeMillis() - start >= 2000); // three ticks a second apart, the first at once
        Activity guide = follow(splash);
        assertTrue(guide instanceof GuideActivity);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_container);
        assertEquals(3, pages.getAdapter().getCount());
        for (int page = 0; page < 3; page++) {
            // a drag to the left: to the next page, and on the last one past its end
            pages.beginFakeDrag();
            pages.fakeDragBy(-pages.getWidth() * 0.6f);
            pages.endFakeDrag();
            for (int frame = 0; frame < 60; frame++) { // the frames that settle the page
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                pages.computeScroll();
            }
            if (page < 2) {
                assertEquals(page + 1, pages.getCurrentItem());
                assertTrue(!guide.isFinishing());
            }
        }
        assertTrue(guide.isFinishing());
        Activity main = follow(guide);
        assertTrue(main instanceof MainActivity);

        // a later start: the countdown leads straight to the main screen
        assertTrue(follow(splash(launch)) instanceof MainActivity);
    }

    private static Activity splash(Intent launch) throws Exception {
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        print(splash);
        return splash;
    }

    /** The screen the activity opens next, started as the system would and printed once it has loaded. */
    private static Activity follow(Activity from) throws Exception {
        TestServer.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        // what the screen asks the server for arrives within this time
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        print(screen);
        return screen;
    }

    private static void print(Activity screen) {
        System.out.println("SCREEN " + screen.getClass().getName() + " " + texts(screen));
        // what it asks of the system outside the app (e.g. permissions), as a phone would show it
        for (Intent out; (out = shadowOf(screen).peekNextStartedActivity()) != null && out.getComponent() == null; ) {
            System.out.println("  ASKS " + shadowOf(screen).getNextStartedActivity().getAction());
        }
    }

    /** The texts of the screen's shown TextViews, in layout order. */
    public static List<String> texts(Activity screen) {
        List<String> texts = new ArrayList<>();
        texts(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    /** Taps the shown text: clicks the nearest view holding it that reacts to a click. */
    public static void tap(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        assertTrue("not shown: " + text, view != null);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void texts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
