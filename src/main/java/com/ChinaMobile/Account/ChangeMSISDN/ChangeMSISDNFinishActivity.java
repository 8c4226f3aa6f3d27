/*
 * Shows the final screen of the number change, with a header title and page id taken from the
 * intent. onCreate sets the untitled layout, resets the title, reads the extras and binds the
 * views. The views are a back button that reuses the slide-out exit and a footer area with its own
 * listener. onDestroy drops the view references and the title.
 */
package com.ChinaMobile.Account.ChangeMSISDN;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;

public class ChangeMSISDNFinishActivity extends BaseActivity {
    private String pendingText, headerTitle;
    /**
     * These references are set in bindViews and cleared in releaseViews.
     */
    private ImageView backButton, footerButton;
    private View.OnClickListener backClickListener = new FinishBackClickListener(this);
    private RelativeLayout footerLayout;
    private View.OnClickListener footerClickListener = new FinishFooterClickListener(this);

    public void bindViews() {
        this.backButton = (ImageView) findViewById(R.id.header_btn_back);
        this.backButton.setOnClickListener(this.backClickListener);
        // The listener goes on the footer's surrounding layout rather than the footer image, so a
        // tap anywhere in that area reaches it.
        this.footerLayout = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
        this.footerButton = (ImageView) findViewById(R.id.footer_btn_right);
        this.footerLayout.setOnClickListener(this.footerClickListener);
    }

    public void releaseViews() {
        this.backButton = null;
        this.footerLayout = null;
        this.footerButton = null;
    }

    /**
     * The empty title stays in place when the intent has no extras.
     */
    public void resetState() {
        this.headerTitle = "";
    }

    public void clearHeaderTitle() {
        this.headerTitle = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same hold and slide-out-bottom exit as the other change screens.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Requested before setContentView as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_change_msisdn_finish);
        resetState();
        this.savedState = getIntent().getExtras();
        // Extras are optional. Without them, the header text view keeps the text from its layout.
        if (this.savedState != null) {
            this.headerTitle = this.savedState.getString("targetHeaderTitle");
            this.pageKey = this.savedState.getString("pageID");
            ((TextView) findViewById(R.id.header_text_main)).setText(this.headerTitle);
        }
        bindViews();
    }

    @Override
    public void onDestroy() {
        this.pendingText = null;
        // References are released before super.onDestroy runs.
        releaseViews();
        clearHeaderTitle();
        super.onDestroy();
    }
}
