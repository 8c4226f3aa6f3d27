package com.ChinaMobile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Test support: the backend stand-in, waiting on the app's background work, following started activities. */
public final class TestApp {
    private TestApp() {
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPEN = new java.util.ArrayList<>();

    /** The app's screens that hold themselves in static fields, dropped as a new process would. */
    private static final String[] SINGLETONS = {
            "com.ChinaMobile.v2.view.root.menu.HomeFragment", "com.ChinaMobile.v2.view.root.menu.MenuFragment",
            "com.ChinaMobile.v2.view.root.menu.MenuFragment2", "com.ChinaMobile.v2.view.root.menu.MenuFragment3",
            "com.ChinaMobile.v2.view.root.menu.MenuFragment4", "com.ChinaMobile.v2.view.root.search.SearchFragment",
            "com.ChinaMobile.v2.view.root.banner.BannerDialogFragment", "com.ChinaMobile.v2.view.loading.LoadingDialog",
            "com.ChinaMobile.v2.view.auth.passcode.PassCodeDialogFragment",
            "com.ChinaMobile.Main.iReserve.ReserveDataHolder"};

    /** Starts the backend stand-in (binds once per JVM, serves this sandbox) and restores its data; each test starts as a new app process. */
    public static void backend() {
        Backend.start();
        Backend.reset();
        OPEN.clear();
        try {
            for (String name : SINGLETONS) {
                java.lang.reflect.Field f = Class.forName(name).getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            }
            com.ChinaMobile.v2.config.SettingsState.INSTANCE.setPushToken(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Closes every screen opened through follow(), as leaving the app does. */
    public static void closeAll() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            OPEN.get(i).pause().stop().destroy();
        }
        OPEN.clear();
        idle(100);
    }

    /** Runs the main looper and lets background threads work until the condition holds (10 s at most). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the main looper run the given time of posted work. */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the main looper for the time given while the app's background tasks wait on AsyncTask's serial executor, lets them
     * finish without it, then lays the view out on a 360x640 screen as the next frame would: what the tasks changed off the
     * main thread is then in place, and what they posted to it has not run yet.
     */
    public static void runTasksOffTheMainLooperThenLayOut(long millis, View view) throws InterruptedException {
        java.util.concurrent.CountDownLatch hold = new java.util.concurrent.CountDownLatch(1);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        idle(millis);
        hold.countDown();
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        if (!done.await(10, java.util.concurrent.TimeUnit.SECONDS)) {
            throw new AssertionError("timed out waiting for the background tasks");
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 360, 640);
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of the given class and creates it from that intent. */
    public static <T extends Activity> T follow(Class<T> type) {
        final Intent[] found = new Intent[1];
        waitUntil("start of " + type.getSimpleName(), () -> {
            Intent i;
            while ((i = nextStarted()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, found[0]).setup();
        OPEN.add(controller);
        return controller.get();
    }

    public static final String POSTPAID = "61234567";
    public static final String POSTPAID_PASSWORD = "Passw0rd";
    public static final String POSTPAID_PASSCODE = "123456";
    public static final String PREPAID = "51234567";
    public static final String PREPAID_PASSWORD = "Prepaid1";
    public static final String PREPAID_PASSCODE = "654321";

    /** Logs in through the app's own LoginActivity against the stand-in, opened as the router opens it. */
    public static void login(String msisdn, String password) {
        Intent intent = (Intent) com.ChinaMobile.v2.utility.navigation.PageControlManager.createPage(
                com.ChinaMobile.v2.utility.navigation.PageInfo.P_FUNC_LoginActivity);
        com.ChinaMobile.v2.view.auth.login.LoginActivity login =
                Robolectric.buildActivity(com.ChinaMobile.v2.view.auth.login.LoginActivity.class, intent).setup().get();
        waitUntil("login screen", () -> login.findViewById(R.id.login_username) != null);
        ((android.widget.EditText) login.findViewById(R.id.login_username)).setText(msisdn);
        ((android.widget.EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        waitUntil("login", () -> login.isFinishing());
        if (!com.ChinaMobile.v2.config.LoginSession.INSTANCE.isLoggedIn()) {
            throw new AssertionError("not logged in as " + msisdn);
        }
    }

    /** Answers the app's SMS passcode dialog (tag "passcode") on the given screen with the code, as a user would. */
    public static void enterPasscode(android.support.v4.app.FragmentActivity screen, String code) {
        waitUntil("passcode dialog", () -> screen.getSupportFragmentManager().findFragmentByTag("passcode") != null);
        android.support.v4.app.DialogFragment dialogFragment =
                (android.support.v4.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("passcode");
        idle(100);
        android.support.v7.app.AlertDialog compat = (android.support.v7.app.AlertDialog) dialogFragment.getDialog();
        ((android.widget.EditText) compat.findViewById(R.id.edittext_auth_sms_verify)).setText(code);
        compat.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Every visible text under the view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Taps the view that opens a menu dialog and chooses the entry with this text. */
    public static void pick(Activity screen, int viewId, String choice) {
        android.app.AlertDialog before = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        screen.findViewById(viewId).performClick();
        idle(100);
        android.app.AlertDialog menu = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        if (menu == null || menu == before) {
            throw new AssertionError("no menu opened");
        }
        android.widget.ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i).toString().equals(choice)) {
                Shadows.shadowOf(menu).clickOnItem(i);
                idle(100);
                return;
            }
        }
        throw new AssertionError("no menu entry " + choice);
    }
}
