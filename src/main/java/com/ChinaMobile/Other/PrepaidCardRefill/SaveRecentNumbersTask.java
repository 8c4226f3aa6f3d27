/*
 * Runnable that records mobileNum as the newest recent number and saves the list to private
 * SharedPreferences under five fixed keys. The list is reordered in place with mobileNum first and
 * padded with empty strings to five entries. Only the first five entries are written.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.content.Context;
import android.content.SharedPreferences;

import com.ChinaMobile.MyApplication;

class SaveRecentNumbersTask implements Runnable {
    final PrepaidCardRefillDetailsActivity activity;
    SaveRecentNumbersTask(PrepaidCardRefillDetailsActivity detailsactivity) {
        activity = detailsactivity;
    }
    public void run() {
        if (activity.phoneNumList == null)
            return;
        if (activity.phoneNumList.size() > 0) {
            for (int i = 0; i < activity.phoneNumList.size(); i++) {
                // An earlier copy of mobileNum is dropped so that it appears once, at the front.
                if (!activity.mobileNum.equals(activity.phoneNumList.get(i).toString())) {
                    continue;
                }
                activity.phoneNumList.remove(i);
            }

        }
        // Example: [A, B] with mobileNum B becomes [A] after removal, then [B, A], then [B, A, "",
        // "", ""] after padding.
        activity.phoneNumList.add(0, activity.mobileNum);
        // Pad the list so that five entries can always be stored
        if (activity.phoneNumList.size() < 5) {
            int k = activity.phoneNumList.size();
            while (k < 5) {
                activity.phoneNumList.add("");
                k++;
            }
        }
        SharedPreferences sharedpreferences = MyApplication.getAppContext().getSharedPreferences("prepaidRefillNum", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("prepaidRefillNum1", activity.phoneNumList.get(0).toString());
        editor.putString("prepaidRefillNum2", activity.phoneNumList.get(1).toString());
        editor.putString("prepaidRefillNum3", activity.phoneNumList.get(2).toString());
        editor.putString("prepaidRefillNum4", activity.phoneNumList.get(3).toString());
        editor.putString("prepaidRefillNum5", activity.phoneNumList.get(4).toString());
        // commit writes synchronously and blocks until the values are stored.
        editor.commit();
    }
}
