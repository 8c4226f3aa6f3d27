/*
 * Refreshes the fragment's adapter and then fits its list view height with ViewUtil, skipping
 * either step when that object is null.
 */
package com.ChinaMobile.Service.VASManagement;

import com.ChinaMobile.helpers.ViewUtil;

class RefreshViewsTask implements Runnable {
	final FragmentPostRunnable task;

	RefreshViewsTask(FragmentPostRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		// 视图适配器数据更新
		if (task.fragment.adapter != null) {
			task.fragment.adapter.notifyDataSetChanged();
		}

		// 更新ListView高度
		if (task.fragment.listView != null) {
			// Runs after the refresh so the fit covers the updated rows.
			ViewUtil.fitListViewHeight(task.fragment.listView);
		}
	}
}
