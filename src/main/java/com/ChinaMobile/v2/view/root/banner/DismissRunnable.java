/*
 * Runs on the main looper as BannerLoadListener's delayed fallback. It reaches the fragment
 * through the listener's owner field, dismisses it unless onDestroy has already set dismissed, and
 * catches any error from the dismissal.
 */
package com.ChinaMobile.v2.view.root.banner;

import com.ChinaMobile.v2.utility.log.LogStubs;

class DismissRunnable implements Runnable
{
    final BannerLoadListener owner;

    DismissRunnable(BannerLoadListener listener)
    {
        owner = listener;
    }

    @Override
    public void run()
    {
        try
        {
            LogStubs.logError("Handler normal", "" + owner.owner.dismissed);
            if (!owner.owner.dismissed)
            {
                owner.owner.dismiss();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
