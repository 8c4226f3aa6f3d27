/*
 * Runs on the UI thread to build a PassCodeDialogFragment for an activity target and add it under
 * the tag passcode. The activity serves as the dialog's context, and the callback serves as its
 * result hook. If the target has been collected by then, the transaction step throws and the
 * exception is only logged.
 */
package com.ChinaMobile.v2.view.auth.passcode;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.lang.ref.WeakReference;

class ShowDialogRunnable implements Runnable {
    final PassCodeDispatcher dispatcher;
    final WeakReference targetRef;
    final WeakReference callbackRef;
    final String json;

    ShowDialogRunnable(PassCodeDispatcher dispatcher, WeakReference targetRef, WeakReference callbackRef, String json) {
        this.dispatcher = dispatcher;
        this.targetRef = targetRef;
        this.callbackRef = callbackRef;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            PassCodeDialogFragment dialog = PassCodeDialogFragment.newInstance((FragmentActivity) targetRef.get(), (PassCodeCallback) callbackRef.get(), json);

            FragmentTransaction transaction = ((FragmentActivity) targetRef.get()).getSupportFragmentManager().beginTransaction();
            // Adding through a transaction bypasses the overridden show, so its duplicate-tag
            // check does not apply here.
            transaction.add(dialog, "passcode");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
