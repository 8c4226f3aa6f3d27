/*
 * Tracks whether any activity of the app is visible by watching the lifecycle callbacks of every
 * activity. init must run first; it creates the single instance and registers it with the
 * Application. A resume marks the app as foreground at once. A pause instead schedules a
 * BackgroundChecker 500 ms later, so a switch from one activity to the next does not count as
 * going to the background. The listeners are notified on each real change, and an exception thrown
 * by one is logged and does not stop the others.
 */
package com.ChinaMobile.v2.utility.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.view.root.RootAppCompatActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundUtil implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = ForegroundUtil.class.getName();

    private static ForegroundUtil instance;

    //ForegroundUtil是否为前台状态，ture为前台，false后台
    boolean foreground = false;
    /**
     * Starts true so that the first resume counts as a change from the background and notifies the
     * listeners.
     */
    boolean paused = true;
    
    private boolean rootActivityCreated = false;

    /**
     * Bound to the Looper of the thread that calls init, which is where the delayed background
     * checks run.
     */
    private Handler handler = new Handler();
    /**
     * Holds the last scheduled BackgroundChecker so that a later pause or resume can cancel it.
     */
    private Runnable pendingCheck;

    /**
     * Copy-on-write lets a listener be added or removed while a callback is iterating without
     * raising a ConcurrentModificationException.
     */
    List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Singleton method to retrieve the instance. Only intended to use after
     * {@link #init(Application) init}.
     * 获取单例对象
     */
    public static ForegroundUtil getInstance() {
        if (instance == null) {
            throw new IllegalStateException(
                    "ForegroundUtil is not initialised - invoke "
                            + "at least once with parameterised init/get");
        }
        return instance;
    }

    /**
     * Initialise the instance of ForegroundUtil. Return the instance
     * 初始化实例对象
     */
    public static ForegroundUtil init(Application application) {
        // Repeat calls return the first instance and ignore the new Application, so the callbacks
        // are never registered twice.
        if (instance == null) {
            instance = new ForegroundUtil();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * Returns true if the app is in foreground
     * 应用程序是否在前台运行
     */
    public boolean isForeground() {
        return foreground;
    }

    public boolean isBackground() {
        return !foreground;
    }
    
    public boolean isRootActivityCreated() {
        return rootActivityCreated;
    }

    /*-----------------基本使用------------------*/

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        boolean wasBackground = !foreground;
        foreground = true;

        // Cancelling here means that a pause followed by a resume within 500 ms, e.g. while moving
        // to another activity, never reports a background change.
        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
        }

        if (wasBackground) {
            Log.i(TAG, "went foreground");
            for (ForegroundListener l : listeners) {
                try {
                    l.onForeground();
                } catch (Exception exc) {
                    Log.e(TAG, "Listener threw exception!", exc);
                }
            }
        } else {
            Log.i(TAG, "still foreground");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
        }

        // Replaces any earlier check, so the 500 ms window always counts from the latest pause.
        handler.postDelayed(
                pendingCheck = new BackgroundChecker(this)
                , 500);
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Once set, the flag stays true, because no callback shown here clears it.
        if(activity instanceof RootAppCompatActivity){
            LogStubs.logError("ForegroundUtil", "RootAppCompatActivity");
            rootActivityCreated = true;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
