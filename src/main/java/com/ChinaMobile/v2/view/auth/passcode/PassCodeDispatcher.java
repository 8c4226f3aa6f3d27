/*
 * Coordinates the pass-code query. postQuery waits 100 ms on the main thread, after which a
 * network check starts QueryPassCodeTask. The task's response handler then calls notifyHidden,
 * deliverSuccess, deliverFailure or showPassCodeDialog. BaseAppCompatActivity targets get a
 * loading dialog shown and hidden, and BaseAppCompatFragment targets get onActivityReady and
 * onActivityStateChanged. Targets and callbacks are held weakly, and a collected one is skipped.
 */
package com.ChinaMobile.v2.view.auth.passcode;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ChinaMobile.v2.base.BaseAppCompatActivity;
import com.ChinaMobile.v2.base.BaseAppCompatFragment;
import com.ChinaMobile.v2.utility.log.LogStubs;

import java.lang.ref.WeakReference;

public enum PassCodeDispatcher {
    INSTANCE;

    public void postQuery(Object target, PassCodeCallback callback) {
        // A handler on the main looper is created on each call, so the runnable runs on the UI
        // thread even when postQuery is called from another thread.
        Handler mMainHandler = new Handler(Looper.getMainLooper());
        mMainHandler.postDelayed(new DelayedQueryRunnable(this, target, callback), 100);
    }

    public void notifyShown(WeakReference<Object> targetRef) {
        if (targetRef != null && targetRef.get() != null) {
            // Targets of any other type get no indicator.
            if (targetRef.get() instanceof BaseAppCompatActivity) {
                ((BaseAppCompatActivity) targetRef.get()).showLoadingDialog();
            } else if (targetRef.get() instanceof BaseAppCompatFragment) {
                ((BaseAppCompatFragment) targetRef.get()).onActivityReady();
            }
        }
    }

    public void notifyHidden(WeakReference<Object> targetRef) {
        // Mirrors notifyShown for the same two target types.
        if (targetRef.get() instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) targetRef.get()).hideProgressDialog();
        } else if (targetRef.get() instanceof BaseAppCompatFragment) {
            ((BaseAppCompatFragment) targetRef.get()).onActivityStateChanged();
        }
    }

    /**
     * The target's indicator is hidden before the callback runs.
     */
    public void deliverSuccess(WeakReference<Object> targetRef, WeakReference<PassCodeCallback> callbackRef, int code, String json) {
        if (targetRef != null && targetRef.get() != null) {
            notifyHidden(targetRef);
        }

        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onSuccess(code, json);
        }
    }

    public void deliverFailure(WeakReference<Object> targetRef, WeakReference<PassCodeCallback> callbackRef, int code, String json) {
        if (targetRef != null && targetRef.get() != null) {
            notifyHidden(targetRef);
        }

        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onFailure(code, json);
        }
    }

    /**
     * Shows the dialog only when both the target and the callback are still reachable. A
     * FragmentActivity runs the show step itself, and a Fragment runs it through its host
     * activity, both on the UI thread. Any other target gets nothing.
     */
    public void showPassCodeDialog(WeakReference<Object> targetRef, WeakReference<PassCodeCallback> callbackRef, int code, String json) {
        LogStubs.logError("showPassCodeDialog", "showPassCodeDialog");

        if (targetRef != null && targetRef.get() != null) {
            try {
                if (callbackRef != null && callbackRef.get() != null) {
                    LogStubs.logError("showBannerDialog", "showBannerDialog");

                    if (targetRef.get() instanceof FragmentActivity) {
                        LogStubs.logError("showBannerDialog", "FragmentActivity");

                        ((FragmentActivity) targetRef.get()).runOnUiThread(new ShowDialogRunnable(this, targetRef, callbackRef, json));
                    } else if (targetRef.get() instanceof Fragment) {
                        LogStubs.logError("showBannerDialog", "Fragment");
                        ((Fragment) targetRef.get()).getActivity().runOnUiThread(new ShowFragmentDialogRunnable(this, targetRef, callbackRef, json));
                    }

                }
            } catch (Exception e) {
                // Exceptions, such as a fragment with no host activity, are logged and not
                // reported to the callback.
                e.printStackTrace();
            }
        }
    }
}
