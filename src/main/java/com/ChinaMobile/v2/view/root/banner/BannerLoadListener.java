/*
 * Receives the download result for the banner image. On success it reveals the image and close
 * button, adds one show to the database counts and, when the auto-dismiss value is positive,
 * schedules a DismissTimerTask. On failure it dismisses the dialog, and if that direct call
 * throws, it retries on the main thread.
 */
package com.ChinaMobile.v2.view.root.banner;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ChinaMobile.v2.base.image.loader.ImageLoadListener;
import com.ChinaMobile.v2.utility.log.LogStubs;

import java.util.Timer;

class BannerLoadListener implements ImageLoadListener
{
    final BannerDialogFragment owner;

    BannerLoadListener(BannerDialogFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onImageLoaded(boolean success)
    {
        LogStubs.logError("success", "" + success);
        if (success)
        {
            // Step 5: Record banner as shown, start auto-dismiss timer
            if (owner.bannerImage != null)
            {
                owner.bannerImage.setVisibility(View.VISIBLE);
                if (owner.closeButton != null)
                {
                    owner.closeButton.setVisibility(View.VISIBLE);
                }
                // Increment counts
                if (owner.dbHelper != null && owner.dbHelper.databaseExists() && owner.bannerCode != null)
                {
                    // Counts are added only after a successful load, so a banner whose image fails
                    // does not use up its limits.
                    owner.dbHelper.incrementCounts(owner.bannerCode);
                }
                // Start auto-dismiss timer
                if (owner.autoDismissSeconds > 0)
                {
                    owner.dismissTimer = new Timer();
                    DismissTimerTask task = new DismissTimerTask(this);
                    // Seconds are converted to milliseconds; for example, an auto-dismiss of 5
                    // runs the task 5000 ms later on the Timer's own thread.
                    owner.dismissTimer.schedule(task, (long) (owner.autoDismissSeconds * 1000));
                }
            }
        }
        else
        {
            try
            {
                LogStubs.logError("dismiss normal", "" + owner.dismissed);
                // Skips the call when onDestroy has already run.
                if (!owner.dismissed)
                {
                    owner.dismiss();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Fallback: dismiss on main thread after delay
                try
                {
                    // DismissRunnable checks dismissed again when it runs, since onDestroy may
                    // happen during the 200 ms delay.
                    new Handler(Looper.getMainLooper()).postDelayed(new DismissRunnable(this), 200);
                }
                catch (Exception e2)
                {
                    e2.printStackTrace();
                }
            }
        }
    }
}
