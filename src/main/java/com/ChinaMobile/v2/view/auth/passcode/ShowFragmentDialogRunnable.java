/*
 * Does the same job as ShowDialogRunnable for a fragment target. The fragment's context goes to
 * the dialog, and the host activity's fragment manager adds it under the tag passcode. Exceptions,
 * such as a detached fragment with no activity, are caught and logged.
 */
package com.ChinaMobile.v2.view.auth.passcode;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import java.lang.ref.WeakReference;

class ShowFragmentDialogRunnable implements Runnable {
    final PassCodeDispatcher dispatcher;
    final WeakReference targetRef;
    final WeakReference callbackRef;
    final String json;

    ShowFragmentDialogRunnable(PassCodeDispatcher dispatcher, WeakReference targetRef, WeakReference callbackRef, String json) {
        this.dispatcher = dispatcher;
        this.targetRef = targetRef;
        this.callbackRef = callbackRef;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            PassCodeDialogFragment dialog = PassCodeDialogFragment.newInstance(((Fragment) targetRef.get()).getContext(), (PassCodeCallback) callbackRef.get(), json);

            // The dialog is attached to the activity rather than to the fragment's child manager.
            FragmentTransaction transaction = ((Fragment) targetRef.get()).getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(dialog, "passcode");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
