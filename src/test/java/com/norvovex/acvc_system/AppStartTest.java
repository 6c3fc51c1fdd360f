/*
 * Checks that launching the package lands on LoginActivity. The test goes through the package
 * manager's launch intent instead of naming a class, so a change to the manifest's launcher entry
 * is caught. The printed screen text goes to the test output only and is never asserted.
 */
package com.norvovex.acvc_system;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: with the backend stand-in running, opens the manifest's launcher activity and prints
 * the texts its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public final TestRule settle = TestSupport.settleBackgroundLoopers();

    @Test
    public void launcherOpensTheSignInScreen() throws Exception {
        BackendServer.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The component class is loaded by name and narrowed with asSubclass, which throws
        // ClassCastException if the launcher is not an Activity. The launch intent itself is
        // passed so the activity starts with the same action and categories.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        StringBuilder screen = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), screen);
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":\n" + screen);
        assertEquals(LoginActivity.class, activity.getClass());
    }

    /**
     * Walks the view tree depth-first and writes one line per visible TextView, including
     * subclasses such as Button and EditText. Each line is the class name and the text, or the
     * hint in brackets when the text is empty; a missing hint prints as [null]. An invisible or
     * gone view is skipped along with all of its children.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            out.append(view.getClass().getSimpleName()).append(": ").append(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
