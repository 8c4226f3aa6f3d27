/*
 * Delayed step posted by BaseFragment.scheduleAsyncTask that builds a new BaseFragmentTask each
 * time, since an AsyncTask can execute only once, and starts it.
 */
package com.ChinaMobile.Base;

class ScheduleAsyncTaskRunnable implements Runnable {
    final BaseFragment fragment;

    ScheduleAsyncTaskRunnable(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        BaseFragmentTask task = new BaseFragmentTask(fragment, fragment.getActivity());
        task.execute();
    }
}
