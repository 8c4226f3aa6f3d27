/*
 * Handles a tap on the banner image. It opens the configured link when one is set, logs the click
 * code in every case, then dismisses the owning dialog.
 */
package com.ChinaMobile.v2.view.root.banner;

import android.view.View;

import com.ChinaMobile.v2.utility.log.LanguageLogger;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

class BannerClickListener implements View.OnClickListener
{
    final BannerDialogFragment owner;

    BannerClickListener(BannerDialogFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // Both empty text and the literal "null" count as no link, so only the logging and the
        // dismissal happen.
        if (owner.targetUrl != null && !owner.targetUrl.equals("")
                && !owner.targetUrl.equals("null"))
        {
            PresentViewUtility.handleUrlScheme(BannerDialogFragment.contextRef.get(), null, owner.targetUrl);
        }
        LanguageLogger.INSTANCE.logLanguage(owner.clickLogCode, null);
        owner.dismiss();
    }
}
