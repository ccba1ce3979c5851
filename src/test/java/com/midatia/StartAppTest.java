/*
 * Drives the app from its launcher intent under Robolectric against a local ApiServer, the way
 * Android would start it. Before each test, Database's static instance is dropped and ApiServer
 * starts on the port taken from dorvolor.api.host. After each test, the server stops. walk builds
 * each activity, then advances the main looper until the application records a newly started
 * activity, and prints every screen through print. print lists fragments recursively and collects
 * the visible texts. The first-start test walks from the splash to the welcome pages, clicks
 * through them, closes the sign-in choice, and checks that a second launch lands on the main
 * screen.
 */
package com.midatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dorvolor.R;
import com.midatia.db.Database;
import com.midatia.db.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

/**
 * The start: Robolectric is the app's host here. Starts the API stand-in on 127.0.0.1, launches the
 * package's launcher activity the way Android does and follows each activity the app starts, printing
 * each screen (activity, fragments, texts). Run it with `mvn -B test -Dtest=StartAppTest`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Before
    public void startServer() throws Exception {
        // ChecksTest.forget is run on Database's static field "instance", so what an earlier test
        // left there does not carry into this one.
        ChecksTest.forget(Database.class, "instance");
        String host = System.getProperty("dorvolor.api.host", "127.0.0.1:18443");
        ApiServer.start(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
    }

    @After
    public void stopServer() {
        // The server is stopped after every test, so each test starts it anew in startServer.
        ApiServer.stop();
    }

    @Test
    public void firstStartGoesFromTheSplashToTheWelcomeScreens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A first start: Preferences keeps its SharedPreferences in a static field, which an earlier
        // test in this JVM may have filled.
        ChecksTest.forget(Preferences.class, "preferences");
        // The package manager's launch intent names the launcher activity as its component, and
        // walk loads that activity by class name.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // At most 5 screens are built; the walk ends sooner when an activity starts nothing within
        // its wait.
        List<Activity> screens = walk(launcher, 5);
        assertEquals(ActivitySplash.class, screens.get(0).getClass());
        assertTrue(screens.get(screens.size() - 1) instanceof ActivityWelcomeScreens);

        // "Далее" on each welcome page; the last one opens the sign-in choice.
        ActivityWelcomeScreens welcome = (ActivityWelcomeScreens) screens.get(screens.size() - 1);
        // Four rounds, one per welcome page. Each round clicks tvNext on the first resumed child
        // fragment, then idles the looper so the pager settles before the next round looks up the
        // resumed page.
        for (int page = 0; page < 4; page++) {
            for (Fragment shown : welcome.getFragment().getChildFragmentManager().getFragments()) {
                if (shown.isResumed()) {
                    shown.getView().findViewById(R.id.tvNext).performClick();
                    break;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The intent the welcome activity started last is the sign-in choice, and it is built by
        // hand here instead of through walk.
        Intent choice = shadowOf(welcome).getNextStartedActivity();
        Activity propose = Robolectric.buildActivity(ActivityAuthorizationPropose.class, choice).setup().get();
        // Android makes the sign-in choice its task's root only when it clears the welcome pages' task.
        shadowOf(propose).setIsTaskRoot((choice.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Closing the sign-in choice must start ActivityMain; that started intent is checked by
        // its component class name.
        propose.findViewById(R.id.btnClose).performClick();
        assertEquals(ActivityMain.class.getName(), shadowOf(propose).getNextStartedActivity().getComponent().getClassName());
        // The next start goes straight to the main screen.
        assertEquals(ActivityMain.class, walk(launcher, 2).get(1).getClass());
    }

    /** Starts the activity of the intent and each one it starts in turn, printing every screen. */
    static List<Activity> walk(Intent intent, int max) {
        List<Activity> screens = new ArrayList<>();
        // The loop ends when nothing was started or when max screens exist; max bounds activities
        // that keep starting one another.
        while (intent != null && screens.size() < max) {
            // setup() takes the activity through create, start and resume. An intent without a
            // component makes activityClass throw a NullPointerException.
            Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            screens.add(activity);
            intent = null;
            // Up to 100 rounds, each moving the main looper's clock on by 100 ms and sleeping 20
            // ms of real time while nothing has started. That gives about 10 s of app time for
            // delayed starts, and real time for background threads to post their work.
            for (int i = 0; i < 100 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // getNextStartedActivity removes the intent it returns, so each started activity
                // is taken only once.
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (intent == null) {
                    sleep();
                }
            }
            print(activity);
        }
        return screens;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The cast is unchecked, so a class that is not an Activity passes here. A missing
            // class is rethrown as IllegalStateException with the cause attached.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // The interrupt flag is restored rather than dropped, and the wait loop carries on.
            Thread.currentThread().interrupt();
        }
    }

    static void print(Activity activity) {
        System.out.println("== Screen: " + activity.getClass().getName());
        // Only a FragmentActivity has a support FragmentManager whose fragments can be printed.
        if (activity instanceof FragmentActivity) {
            printFragments(((FragmentActivity) activity).getSupportFragmentManager(), "   ");
        }
        List<String> texts = new ArrayList<>();
        // Texts are gathered over the whole window, from the decor view down, in child order.
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("   texts: " + texts);
    }

    private static void printFragments(FragmentManager manager, String indent) {
        for (Fragment fragment : manager.getFragments()) {
            System.out.println(indent + "fragment: " + fragment.getClass().getName());
            // Children are read only from added fragments, since getChildFragmentManager throws
            // for a fragment with no host.
            if (fragment.isAdded()) {
                printFragments(fragment.getChildFragmentManager(), indent + "   ");
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden pages
        // add no texts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
