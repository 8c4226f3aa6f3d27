/*
 * Lets the user offer data for sale by choosing one of four volume options and typing a price.
 * onCreate binds the views, then runs updateVolumeViewsOnUi and SellSubmitRunnable on the UI
 * thread. onResumeHook fetches sale details from the forsale endpoint. handleResponse stores the
 * language-specific remarks, the for-sale value and unit, and the price bounds, then
 * SellInfoUpdater applies them on the UI thread. Submit is enabled only when a volume is selected
 * and the price field is non-empty, and a child screen returning RESULT_OK for request code 1200
 * closes this one.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class TradeDataSellActivity extends BaseActivity {
    /**
     * Read from the response under keys carrying the language suffix; optString leaves "" when a
     * key is absent.
     */
    String priceOutOfBoundAlert;
    String sellingRemark;
    String handlingFeeRemark;
    String forSaleValue;
    String forSaleUnit;
    /**
     * Option k (counting from 0) is labelled minVolume + k, so the four options read 1 to 4.
     */
    int minVolume = 1;
    /**
     * Number of options built by initVolumeViews. It indexes volumeLayoutIds and volumeTextIds, so
     * it cannot exceed their four entries.
     */
    int volumeCount = 4;
    /**
     * Set from the response with optInt, so a missing key leaves 0.
     */
    int priceLowerBound;
    int priceUpperBound;
    /**
     * 0 means no option is selected, which keeps submit disabled and isInputValid false.
     */
    int selectedVolume = 0;
    /**
     * onActivityResult finishes this screen only for this code combined with RESULT_OK.
     */
    private final int requestCode = 1200;

    // view members
    private String responseBody;
    private ImageView backButton;
    private RelativeLayout rightFooterLayout;
    private ImageView rightFooterButton;
    private ImageView rightFooterDim;
    ArrayList<LinearLayout> volumeLayouts;
    EditText priceEdit;
    TextView totalPriceText;
    TextView tierLimitText;
    TextView remark1Text;
    TextView remark2Text;
    private String headerTitle;


    /**
     * Layout ids and text ids are index-aligned: entry k in each array belongs to the same option.
     */
    private final int[] volumeLayoutIds = new int[]{R.id.linearLayout_data_volume_1, R.id.linearLayout_data_volume_2, R.id.linearLayout_data_volume_3, R.id.linearLayout_data_volume_4,};
    private final int[] volumeTextIds = new int[]{R.id.textview_data_volume_1, R.id.textview_data_volume_2, R.id.textview_data_volume_3, R.id.textview_data_volume_4,};

    // watcher and click handlers
    private View.OnClickListener volumeClickListener = new QuantityOptionClickListener(this);
    private View.OnClickListener backClickListener = new SellBackClickListener(this);
    private View.OnClickListener tierClickListener = new UsageTierClickListener(this);
    private View.OnClickListener extraClickListener = new NoOpClickListener(this);
    private TextWatcher priceWatcher = new SellPriceWatcher(this);
    private View.OnClickListener submitClickListener = new SellConfirmClickListener(this);

    final boolean isInputValid() {
        LogStubs.logError("log", "checkInputValidation" + selectedVolume);
        // True only when selectedVolume is non-zero and the price text is non-empty; the selection
        // is logged on each call.
        return selectedVolume != 0 && !priceEdit.getText().toString().equals("") && priceEdit.getText() != null;
    }

    final void updateSubmitState() {
        // Every view is null-checked, so calls made before initViews or after releaseViews change
        // nothing.
        if (priceEdit != null) {
            if (priceEdit.getText().length() < 1 || selectedVolume == 0) {
                if (rightFooterLayout != null) {
                    rightFooterLayout.setEnabled(false);
                }
                if (rightFooterDim != null) {
                    rightFooterDim.setVisibility(View.VISIBLE);
                }
            } else {
                if (rightFooterLayout != null) {
                    rightFooterLayout.setEnabled(true);
                }
                if (rightFooterDim != null) {
                    rightFooterDim.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    void updateVolumeSelection(int selectedIndex) {
        System.out.print("volume " + selectedIndex);
        // Dims and disables each option whose index is at or above selectedIndex. With 2, options
        // 2 and 3 are dimmed; with 4, none are.
        for (int k = 0; k < 4; k ++) {
            if (selectedIndex <= k) {
                LinearLayout volumeLayout = (LinearLayout) findViewById(volumeLayoutIds[k]);
                volumeLayout.setBackgroundResource(R.drawable.bg_text_vas2_dim);
                ((TextView) findViewById(volumeTextIds[k])).setTextColor(0x88888888);
                volumeLayout.setEnabled(false);
            }
        }
    }

    private void updateVolumeViewsOnUi() {
        runOnUiThread(
            new Runnable() {

                @Override
                public void run() {

                    // volumeCount is 4 here, so this call dims no option.
                    updateVolumeSelection(volumeCount);
                }
            }
        );
    }

    private void initVolumeViews() {
        volumeLayouts = new ArrayList<LinearLayout>();
        for (int k = 0; k < volumeCount; k ++) {
            LinearLayout volumeLayout = (LinearLayout) findViewById(volumeLayoutIds[k]);
            volumeLayout.setOnClickListener(volumeClickListener);
            // The Integer tag stores the option's index k on its layout.
            volumeLayout.setTag(k);
            volumeLayouts.add(volumeLayout);
            TextView volumeText = (TextView) findViewById(volumeTextIds[k]);
            volumeText.setText(String.valueOf(minVolume + k));
        }
    }

    // template methods
    public void initFields() {
        headerTitle = "";
    }

    public void clearFields() {
        headerTitle = null;
    }

    public void handleResponse(String responseBody) {
        // The raw reply is logged before any checks.
        LogStubs.logError("log", "response " + responseBody);
        if (responseBody == null || responseBody.equals("") || responseBody.startsWith("HttpStatus")) {
            if (!handleHttpStatus(responseBody)) {
                showErrorMessage("no_data");
            }
            this.responseBody = null;
            return;
        }
        try {
            JSONObject responseJSONObject = new JSONObject(responseBody);
            JSONObject resultJSONObject = responseJSONObject.getJSONObject("result");
            int retcode = resultJSONObject.getInt("returnCode");
            if (retcode == 0) {
                // Text keys carry the upper-case language code as a suffix, so for a code XX the
                // remark is read from 'sellingRemarkXX'.
                this.handlingFeeRemark = responseJSONObject.optString("handlingFeeRemark" + LanguageManager.getLangCodeUpper());
                this.sellingRemark = responseJSONObject.optString("sellingRemark" + LanguageManager.getLangCodeUpper());
                String unitKey = "unit" + LanguageManager.getLangCodeUpper();
                // A missing 'forSale' object or missing 'value' makes the next line throw, which
                // ends in the catch with the generic error.
                JSONObject value = (JSONObject) responseJSONObject.opt("forSale");
                this.forSaleValue = value.opt("value").toString();
                this.forSaleUnit = value.optString(unitKey);
                this.priceLowerBound = responseJSONObject.optInt("priceLowerBound");
                this.priceUpperBound = responseJSONObject.optInt("priceUpperBound");
                this.priceOutOfBoundAlert = responseJSONObject.optString("priceOutOfboundAlert" + LanguageManager.getLangCodeUpper());
                // All fields are filled first; the views are updated afterwards on the UI thread
                // by SellInfoUpdater.
                runOnUiThread(new SellInfoUpdater(this));
            }
            else {
                // Non-zero return codes go to the base class's JSONObject overload, and "no_data"
                // is shown only when it returns false.
                if (!handleResponse(resultJSONObject)) {
                    showErrorMessage("no_data");
                }
                this.responseBody = null;
            }
        }
        catch (Exception e){
            e.printStackTrace();
            showErrorMessage("no_data");
            this.responseBody = null;
            return;
        }
    }

    public void initViews() {
        backButton = (ImageView) findViewById(R.id.header_btn_back);
        backButton.setOnClickListener(backClickListener);
        rightFooterLayout = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
        rightFooterButton = (ImageView) findViewById(R.id.footer_btn_right);
        rightFooterLayout.setOnClickListener(submitClickListener);
        // Submit starts disabled with the dim visible until updateSubmitState finds valid input.
        rightFooterLayout.setEnabled(false);
        rightFooterDim = (ImageView) findViewById(R.id.footer_btn_right_dim);
        rightFooterDim.setVisibility(View.VISIBLE);

        RelativeLayout tierLimitLayout = (RelativeLayout) findViewById(R.id.relativeLayout_cell_tier_limit);
        ImageView tierLimitArrow = (ImageView) findViewById(R.id.layout_cell_image_arrow);
        // The tier-limit cell is clickable only when the login session reports a tier limit;
        // otherwise its arrow is hidden and no listener is set.
        if (LoginSession.INSTANCE.isTierLimit()) {
            tierLimitLayout.setOnClickListener(tierClickListener);
        } else {
            tierLimitArrow.setVisibility(View.INVISIBLE);
        }
        tierLimitText = (TextView) findViewById(R.id.layout_cell_textview_right);
        priceEdit = (EditText) findViewById(R.id.editText_sell_price);
        priceEdit.addTextChangedListener(priceWatcher);
        totalPriceText = (TextView) findViewById(R.id.textview_total_price);
        remark1Text = (TextView) findViewById(R.id.textview_remark1);
        remark2Text = (TextView) findViewById(R.id.textview_remark2);

        // Runs last, after the footer and price views are bound.
        initVolumeViews();
    }


    @Override
    public void onResumeHook() {
        String urlStr = "https://cmapp.hk.chinamobile.com/cs2/api/big/account/trade/forsale";
        // The forsale request carries no parameters.
        List<NameValuePair> params = new ArrayList();
        responseBody = HttpUtil.postRequest(urlStr, params);
        handleResponse(responseBody);
    }

    public void releaseViews() {
        backButton = null;
        rightFooterLayout = null;
        rightFooterButton = null;
        rightFooterDim = null;
        volumeLayouts = null;
        priceEdit = null;
        totalPriceText = null;
        tierLimitText = null;
        remark1Text = null;
        remark2Text = null;
    }

    public int getSelectedVolume() {
        // Parses the price field as an int: "25" gives 25 and empty text gives 0, while text such
        // as "2.5" makes Integer.parseInt throw NumberFormatException.
        String priceStr = String.valueOf(priceEdit.getText());
        if (!(priceStr == null | priceStr.equals(""))) {
            return Integer.parseInt(priceStr);
        }
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result code leaves the screen open.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_service_trade_data_sell);

        initFields();
        // Header title and page key are set only when extras exist; otherwise the title keeps the
        // default from initFields.
        savedState = getIntent().getExtras();
        if (savedState != null) {
            headerTitle = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");
            TextView labelTitle = (TextView) findViewById(R.id.header_text_main);
            labelTitle.setText(headerTitle);
        }
        initViews();
        // onCreate runs on the UI thread, so runOnUiThread executes these actions immediately,
        // after initViews has bound the views.
        updateVolumeViewsOnUi();
        runOnUiThread(new SellSubmitRunnable(this));
    }

    @Override
    public void onDestroy() {
        responseBody = null;
        // Views are released before fields are cleared, and the base class teardown runs last.
        releaseViews();
        clearFields();
        super.onDestroy();
    }
}
