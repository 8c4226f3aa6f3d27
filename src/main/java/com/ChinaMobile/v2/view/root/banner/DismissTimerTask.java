/*
 * Auto-dismiss task scheduled by BannerLoadListener. It runs on the Timer's background thread
 * after the configured delay, dismisses the dialog unless onDestroy has already set dismissed, and
 * catches any exception from dismiss.
 */
package com.ChinaMobile.v2.view.root.banner;

import com.ChinaMobile.v2.utility.log.LogStubs;

import java.util.TimerTask;

class DismissTimerTask extends TimerTask
{
    final BannerLoadListener owner;

    DismissTimerTask(BannerLoadListener listener)
    {
        owner = listener;
    }

    @Override
    public void run()
    {
        try
        {
            if (!owner.owner.dismissed)
            {
                LogStubs.logError("timerTask", "dismiss");
                owner.owner.dismiss();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
