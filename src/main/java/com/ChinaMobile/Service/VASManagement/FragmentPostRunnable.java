/*
 * May run on any thread. It hands a RefreshViewsTask to the fragment's UI thread, and does nothing
 * once the fragment has no activity.
 */
package com.ChinaMobile.Service.VASManagement;

class FragmentPostRunnable implements Runnable {
    final VasManagementFamilyPlanFragment fragment;
    FragmentPostRunnable(VasManagementFamilyPlanFragment fragment) { this.fragment = fragment; }
    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new RefreshViewsTask(this));
        }
    }
}
