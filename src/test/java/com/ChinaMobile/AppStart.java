/*
 * Runs one app start end to end under Robolectric, with native graphics on a 360x640 dp mdpi
 * screen. The launcher activity is resolved from the package manager and set up, and the tutorial
 * is passed when it is shown. The test then follows the queue web page to the root activity. Once
 * the home content has text, it prints the texts of the whole window and writes a PNG screenshot
 * under target.
 */
package com.ChinaMobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ChinaMobile.v2.view.auth.queue.QueueWebActivity;
import com.ChinaMobile.v2.view.root.RootAppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app as Android does, under Robolectric, against the backend
 * stand-in: the manifest's launcher, the start path up to the home menu; prints the screen's texts
 * and saves a screenshot as target/start-screenshot.png. Run with `mvn -B test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        TestApp.backend();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the manifest's launch intent, so the test starts whatever activity
        // the manifest declares as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();
        // A launcher that is already finishing has moved on by itself; otherwise the tutorial is
        // on screen.
        if (!first.isFinishing()) {
            // First run: the tutorial. Its last page's start button goes on.
            android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) first.findViewById(R.id.activity_tutorial_pager);
            // Jumps to the last page (count minus one), where the start button is.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            TestApp.idle(500);
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) first).getSupportFragmentManager().getFragments()) {
                // Only the visible page's fragment is clicked, because the pager also keeps
                // neighbouring pages with views.
                if (f.getUserVisibleHint() && f.getView() != null) {
                    f.getView().findViewById(R.id.popup_login_btn_start).performClick();
                }
            }
        }
        // The queue page is followed first, then the root activity, in that order.
        TestApp.follow(QueueWebActivity.class);
        RootAppCompatActivity root = TestApp.follow(RootAppCompatActivity.class);
        TestApp.waitUntil("home menu", () -> TestApp.texts(root.findViewById(R.id.fragment_content)).length() > 0);
        // Extra idle time lets late loads draw before the screen is captured.
        TestApp.idle(2000);
        View screen = root.getWindow().getDecorView();
        System.out.println("=== " + root.getClass().getSimpleName() + " ===");
        System.out.print(TestApp.texts(screen));
        // Draws the decor view into an ARGB bitmap of its laid-out size. The native graphics mode
        // is what gives real pixels here.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File out = new File("target/start-screenshot.png");
        // Creates target if needed before writing the PNG.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getPath());
    }
}
