package com.zaltetia.lengku;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltetia.lengku.activity.GuideActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: starts the API server stand-in as its own process, then the app's
 * launcher, GuideActivity, under Robolectric with GlobalApplication pointed at that server, and
 * prints what the screen shows.
 */
public class AppStart {
    public static void main(String[] args) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process server = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "apiserver.ApiServer", "0")
                .redirectErrorStream(true).start();
        try {
            // Blocks until the server prints its first line; because stderr is merged into the
            // same stream, an error message could be that line.
            String line = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8)).readLine();
            System.out.println(line);
            System.setProperty("lengku.baseUrl", line.replaceAll(".*(http://\\S+).*", "$1"));
            Result result = JUnitCore.runClasses(Screen.class);
            result.getFailures().forEach(f -> System.out.println(f.getTrace()));
            System.exit(result.wasSuccessful() ? 0 : 1);
        } finally {
            server.destroy();
        }
    }

    /** Prints the texts a view tree shows. */
    static void print(View view, String indent) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children get the same indent as their parent, so the printout is a flat list in
                // tree order.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void launch() {
            Activity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView(), "  ");
            // Null when no dialog was ever shown, hence the check before use.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }
    }
}
