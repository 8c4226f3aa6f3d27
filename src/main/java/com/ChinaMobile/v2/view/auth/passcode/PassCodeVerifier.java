/*
 * Runs the verify step for a typed pass code. postVerify waits 100 ms on the main thread, after
 * which VerifyRunnable checks the network and starts VerifyPassCodeTask. That task's response
 * handler calls notifyHidden and then deliverSuccess or deliverFailure. The indicator and callback
 * handling match PassCodeDispatcher, applied to BaseAppCompatActivity and BaseAppCompatFragment
 * targets, and collected references are skipped.
 */
package com.ChinaMobile.v2.view.auth.passcode;

import android.os.Handler;
import android.os.Looper;

import com.ChinaMobile.v2.base.BaseAppCompatActivity;
import com.ChinaMobile.v2.base.BaseAppCompatFragment;

import java.lang.ref.WeakReference;

public enum PassCodeVerifier {
    INSTANCE;

    public void postVerify(Object target, PassCodeCallback callback, String passCode) {
        // The handler is bound to the main looper, so the task is created and executed on the UI
        // thread, as AsyncTask requires on older platforms.
        Handler mMainHandler = new Handler(Looper.getMainLooper());
        mMainHandler.postDelayed(new VerifyRunnable(this, target, callback, passCode), 100);
    }

    public void notifyShown(WeakReference<Object> targetRef) {
        if (targetRef != null && targetRef.get() != null) {
            if (targetRef.get() instanceof BaseAppCompatActivity) {
                ((BaseAppCompatActivity) targetRef.get()).showLoadingDialog();
            } else if (targetRef.get() instanceof BaseAppCompatFragment) {
                ((BaseAppCompatFragment) targetRef.get()).onActivityReady();
            }
        }
    }

    public void notifyHidden(WeakReference<Object> targetRef) {
        if (targetRef.get() instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) targetRef.get()).hideProgressDialog();
        } else if (targetRef.get() instanceof BaseAppCompatFragment) {
            ((BaseAppCompatFragment) targetRef.get()).onActivityStateChanged();
        }
    }

    /**
     * Hides the indicator before calling back, so the callback sees the target idle.
     */
    public void deliverSuccess(WeakReference<Object> targetRef, WeakReference<PassCodeCallback> callbackRef, int code, String json) {
        if (targetRef != null && targetRef.get() != null) {
            notifyHidden(targetRef);
        }

        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onSuccess(code, json);
        }
    }

    /**
     * Used both for replies with a non-zero returnCode and for network failures, so the callback
     * receives the HTTP code and raw body either way.
     */
    public void deliverFailure(WeakReference<Object> targetRef, WeakReference<PassCodeCallback> callbackRef, int code, String json) {
        if (targetRef != null && targetRef.get() != null) {
            notifyHidden(targetRef);
        }

        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onFailure(code, json);
        }
    }
}
