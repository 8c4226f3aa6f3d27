/*
 * Fragment base class whose helpers forward dialogs, messages, loading indicators and response
 * handling to the hosting BaseActivity. Each helper looks up the host with getActivity and casts
 * it, so it depends on the host being a BaseActivity; a detached fragment does nothing or returns
 * false. It also supplies hooks for BaseFragmentTask: scheduleAsyncTask starts a task after a
 * short delay, onTaskStarted shows progress, runInBackground does the work off the main thread,
 * and onTaskFinished or onTaskCancelled hides progress.
 */
package com.ChinaMobile.Base;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.app.Fragment;

import org.json.JSONObject;

public class BaseFragment extends Fragment {

    /**
     * The showDialog overloads differ only in which BaseActivity alert method they reach: int or
     * String text, with or without click and cancel listeners.
     */
    public void showDialog(int iconor, int textor, boolean okexist, boolean canexist) {
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null)
            act.showAlertRes(iconor, textor, okexist, canexist);
    }

    public void showDialog(int iconor, int textor, boolean okexist, boolean canexist, DialogInterface.OnClickListener newOkBtnClickListener, DialogInterface.OnClickListener newCanBtnClickListener) {
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null)
            act.showAlertResWithListeners(iconor, textor, okexist, canexist, newOkBtnClickListener, newCanBtnClickListener);
    }

    public void showDialog(int iconor, int textor, boolean okexist, boolean canexist, DialogInterface.OnClickListener newOkBtnClickListener, DialogInterface.OnClickListener newCanBtnClickListener, DialogInterface.OnCancelListener newCancelListener) {
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null)
            act.showAlertResWithCancel(iconor, textor, okexist, canexist, newOkBtnClickListener, newCanBtnClickListener, newCancelListener);
    }

    public void showDialog(int iconor, String text, boolean okexist, boolean canexist) {
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null)
            act.showAlertTextTitle(iconor, text, okexist, canexist);
    }

    public void showDialog(int iconor, String text, boolean okexist, boolean canexist, DialogInterface.OnClickListener newOkBtnClickListener, DialogInterface.OnClickListener newCanBtnClickListener, DialogInterface.OnCancelListener newCancelListener) {
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null)
            act.showAlertTextWithCancel(iconor, text, okexist, canexist, newOkBtnClickListener, newCanBtnClickListener, newCancelListener);
    }

    public void showDialog(String titler, String descs, boolean okexist, boolean canexist) {
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null)
            act.showAlertStrings(titler, descs, okexist, canexist);
    }

    public void showDialog(String titler, String descs, boolean okexist, boolean canexist, DialogInterface.OnClickListener newOkBtnClickListener, DialogInterface.OnClickListener newCanBtnClickListener) {
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null)
            act.showAlertStringsWithListeners(titler, descs, okexist, canexist, newOkBtnClickListener, newCanBtnClickListener);
    }

    public void showLoading(boolean nonTouchable, boolean bGone) {
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null)
            act.showLoadingFragment(nonTouchable, bGone);
    }

    /**
     * Returns the activity's verdict on the code and message, or false when detached, so a false
     * result does not tell those two cases apart.
     */
    public boolean handleResult(int key, String message) {
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null)
            return act.handleErrorCode(key, message);
        return false;
    }

    public boolean handleResponse(JSONObject json) {
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null)
            return act.handleResponse(json);
        return false;
    }

    /**
     * Pairs with onTaskStarted so the progress shown before the task is hidden on both the
     * finished and the cancelled path.
     */
    public void onTaskFinished() {
        hideProgress();
    }

    /**
     * Called on the AsyncTask worker thread by BaseFragmentTask. It is empty here, so subclasses
     * put their background work in it and must keep UI calls out of it.
     */
    public void runInBackground() {
    }

    /**
     * The text goes to the activity's showErrorMessage.
     */
    public void showToast(String result) {
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null)
            act.showErrorMessage(result);
    }

    /**
     * Passes the raw result to the activity's handleHttpStatus; returns false when detached.
     */
    public boolean validate(String result) {
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null)
            return act.handleHttpStatus(result);
        return false;
    }

    public void showProgress() {
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null)
            act.showLoadingProgress();
    }

    public void hideProgress() {
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null)
            act.hideProgress();
    }

    /**
     * Waits 200 ms on the current thread's looper before building the task, which then takes the
     * fragment's activity at that later moment as its context.
     */
    public void scheduleAsyncTask() {
        new Handler().postDelayed(new ScheduleAsyncTaskRunnable(this), 200);
    }

    public void onTaskStarted() {
        showProgress();
    }

    public void onTaskCancelled() {
        hideProgress();
    }

    /**
     * Only dismisses the activity's loading fragment.
     */
    public void reload() {
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null)
            act.dismissLoadingFragment();
    }
}
