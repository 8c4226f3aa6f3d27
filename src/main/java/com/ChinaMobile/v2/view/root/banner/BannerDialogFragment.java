/*
 * Shows a full-screen banner popup described by a JSON string read from SettingsState. show parses
 * that string through loadConfig and asks canShowBanner to check the show limits against
 * BannerDbHelper. Only then does it display the dialog. onCreateView hides the image and close
 * button and passes the image URL to the downloader with a BannerLoadListener, which reveals them,
 * counts the show and starts the auto-dismiss timer. onDestroy sets dismissed so that late dismiss
 * calls are skipped.
 */
package com.ChinaMobile.v2.view.root.banner;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.SettingsState;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.widget.UrlStreamDownloader;

import java.lang.ref.WeakReference;
import java.util.Timer;

import org.json.JSONObject;

/**
 * Banner popup dialog.
 */
public class BannerDialogFragment extends DialogFragment
{
    /**
     * Weak references do not keep the context or downloader alive, so get() may return null later;
     * show and onCreateView check this for the downloader.
     */
    public static WeakReference<Context> contextRef = null;
    public static WeakReference<UrlStreamDownloader> widgetRef = null;

    /**
     * Overwritten by every newInstance call, so it points to the most recently created dialog.
     */
    public static BannerDialogFragment instance;

    public ImageView bannerImage;
    public ImageView closeButton;
    public BannerDbHelper dbHelper;

    public String bannerCode;
    public String imageUrl;
    public String targetUrl;
    public int autoDismissSeconds;
    public int dailyLimit;
    public int lifeLimit;
    public String clickLogCode;
    public boolean dismissed;
    public Timer dismissTimer;

    /**
     * Must be called before show, because show, onCreateView and the click listener read the
     * static fields it sets.
     */
    public static BannerDialogFragment newInstance(Context context, UrlStreamDownloader widget)
    {
        contextRef = new WeakReference<>(context);
        widgetRef = new WeakReference<>(widget);
        instance = new BannerDialogFragment();
        return instance;
    }

    // Step 1: Parse banner config
    public void loadConfig()
    {
        // These defaults stay in place when the config string is null or fails to parse: a limit
        // of -1 means no limit, and an auto-dismiss of -1 means no timer.
        bannerCode = "";
        imageUrl = "";
        targetUrl = "";
        autoDismissSeconds = -1;
        dailyLimit = -1;
        lifeLimit = -1;
        clickLogCode = null;
        dismissed = false;

        try
        {
            if (SettingsState.INSTANCE.getDeviceId() != null)
            {
                JSONObject config = new JSONObject(SettingsState.INSTANCE.getDeviceId());
                bannerCode = config.optString("banner_code");
                imageUrl = config.optString("image_url_" + LanguageManager.getLangCode());
                // The language-specific keys, such as image_url_ followed by the current language
                // code, come first; the link falls back to the plain url key when the specific one
                // is missing or empty.
                targetUrl = config.optString("url_" + LanguageManager.getLangCode());
                if (targetUrl.equals(""))
                {
                    targetUrl = config.optString("url");
                }
                // optInt gives 0 for an absent key, so a missing limit or auto_dismiss becomes 0,
                // not -1.
                autoDismissSeconds = config.optInt("auto_dismiss");
                dailyLimit = config.optInt("daily_limit");
                lifeLimit = config.optInt("life_limit");
                clickLogCode = config.optString("lc");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // Step 2: Check DB to decide if banner should be shown (by limits)
    public boolean canShowBanner()
    {
        boolean show = false;
        try
        {
            // Opening a writable database once creates the file and table through onCreate, which
            // lets the databaseExists check below pass on first run.
            dbHelper = new BannerDbHelper();
            try
            {
                dbHelper.getWritableDatabase();
                dbHelper.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            if (dbHelper != null && dbHelper.databaseExists())
            {
                show = true;
                if (bannerCode != null)
                {
                    // Recording before reading means a new code reads counts of zero, and a stale
                    // daily count reads as zero on a new day.
                    dbHelper.recordBanner(bannerCode);
                }
                int dailyCount = dbHelper.getDailyCount(bannerCode);
                int lifeCount = dbHelper.getLifeCount(bannerCode);

                // When any limit is set, show only while an applicable limit is not yet reached
                if ((dailyLimit >= 0 || lifeLimit >= 0)
                        && (dailyLimit <= 0 || lifeLimit <= 0 || dailyCount >= dailyLimit || lifeCount >= lifeLimit)
                        && (dailyLimit >= 0 || lifeLimit <= 0 || lifeCount >= lifeLimit)
                        && (dailyLimit <= 0 || lifeLimit >= 0 || dailyCount >= dailyLimit))
                {
                    // Traced cases: with both limits at -1 the banner shows. dailyLimit 3 with
                    // lifeLimit -1 hides it once dailyCount reaches 3. dailyLimit -1 with
                    // lifeLimit 5 hides it once lifeCount reaches 5. dailyLimit 3 with lifeLimit
                    // 10 hides it when either count reaches its limit. Any limit equal to 0 hides
                    // it whatever the counts, as happens when both keys are absent.
                    show = false;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure during the check hides the banner.
            show = false;
        }
        LogStubs.logError("isShowBanner", "" + show);
        return show;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        LogStubs.logError("BannerDialogFragment", "onCreateDialog");
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the dialog's content is set, which DialogFragment does
        // after this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        LogStubs.logError("BannerDialogFragment", "onCreateView");
        View view = inflater.inflate(R.layout.v2_popup_banner, container, false);
        try
        {
            bannerImage = (ImageView) view.findViewById(R.id.img_banner);
            bannerImage.setOnClickListener(new BannerClickListener(this));
            // The image and close button stay hidden until BannerLoadListener reports a successful
            // load.
            bannerImage.setVisibility(View.GONE);

            closeButton = (ImageView) view.findViewById(R.id.btn_close);
            closeButton.setOnClickListener(new CloseClickListener(this));
            closeButton.setVisibility(View.GONE);

            // Step 4: Load the banner image from URL
            if (widgetRef != null && widgetRef.get() != null
                    && imageUrl != null && !imageUrl.equals("") && !imageUrl.equals("null"))
            {
                widgetRef.get().loadImage(imageUrl, bannerImage, new BannerLoadListener(this));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroy()
    {
        LogStubs.logError("BannerDialogFragment", "onDestroy");
        super.onDestroy();
        // An already-fired DismissTimerTask or DismissRunnable reads this flag and then skips its
        // dismiss call.
        dismissed = true;
        if (dismissTimer != null)
        {
            dismissTimer.cancel();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            // The window fills the screen so the transparent background covers everything, and a
            // tap outside the banner cancels the dialog.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    // Step 3: Check conditions and show the dialog
    @Override
    public void show(FragmentManager fragmentManager, String tag)
    {
        // A fragment already added under the same tag blocks a second popup.
        if (fragmentManager.findFragmentByTag(tag) == null)
        {
            loadConfig();
            if (SettingsState.INSTANCE.getDeviceId() != null
                    && !SettingsState.INSTANCE.isNotificationEnabled()
                    && canShowBanner()
                    && widgetRef != null && widgetRef.get() != null
                    && imageUrl != null && !imageUrl.equals("") && !imageUrl.equals("null"))
            {
                // Setting the flag before showing means later show calls are refused for as long
                // as isNotificationEnabled stays true.
                SettingsState.INSTANCE.setNotificationEnabled(true);
                super.show(fragmentManager, tag);
            }
        }
    }
}
