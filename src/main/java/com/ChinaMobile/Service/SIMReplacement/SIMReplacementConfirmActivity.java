/*
 * Shows a summary of the chosen SIM type, the address and the charge notice, and submits the
 * replacement. readArguments takes the display texts and the simTypeKey and reasonKey ids from the
 * intent extras, and initViews fills the summary fields. onResumeHook posts the token and the two
 * ids to the submit endpoint. On success, handleConfirmResponse reads the header and message for
 * the current language and posts ConfirmFinishRunnable to the UI thread. onCreate closes the
 * screen at once when there is no access token.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.HashMap;

import org.json.JSONObject;

public class SIMReplacementConfirmActivity
  extends BaseActivity
{
  private ImageView backButton;
  private View.OnClickListener backClickListener = new ConfirmBackClickListener(this);
  
  private TextView titleText;
  private RelativeLayout contentLayout;
  private LinearLayout nextButton;
  private TextView simTypeText;
  private TextView addressText;
  private TextView noticeText;
  private View.OnClickListener nextClickListener = new ConfirmSubmitClickListener(this);
  
  /**
   * Display values and ids all come from the intent extras; Bundle.getString leaves a field null
   * when its key is absent.
   */
  private String targetTitle;
  
  private String simType;
  
  private String simTypeKey;
  
  private String reasonKey;
  
  private String address;
  
  private String quotaRemark;
  /**
   * Set by handleConfirmResponse just before ConfirmFinishRunnable is posted. They are
   * package-private, so classes in this package can read them.
   */
  String header;
  String message;
  
  /**
   * Same result handling as the other handlers: a returnCode of 0 stores the texts and hands over
   * to the UI thread, and a non-zero code is passed to handleJsonResult. A null or empty body, a
   * parse failure, a missing result object, or a code that handleJsonResult does not handle each
   * end in showErrorMessage("no_data").
   */
  public void handleConfirmResponse(String result)
  {
    if ((result != null) && (!result.equals("")))
    {
      try
      {
        JSONObject jsonmainobject = new JSONObject(result);
        
        JSONObject jsonresultobject = jsonmainobject.optJSONObject("result");
        
        int returnCode = jsonresultobject.getInt("returnCode");
        
        if (returnCode == 0)
        {
          // Keys are header or message followed by the upper-case language code; optString gives
          // an empty string when that key is missing.
          this.header = jsonmainobject.optString("header" + LanguageManager.getLangCodeUpper());
          
          this.message = jsonmainobject.optString("message" + LanguageManager.getLangCodeUpper());
          
          // The fields are set before the runnable is posted, so it sees the new header and
          // message once it runs on the UI thread.
          runOnUiThread(new ConfirmFinishRunnable(this));
        }
        else if (!handleJsonResult(result))
        {
          showErrorMessage("no_data");
        }
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        
        showErrorMessage("no_data");
      }
    }
    else {
      showErrorMessage("no_data");
    }
  }
  
  public void initViews()
  {
    this.backButton = ((ImageView)findViewById(R.id.header_btn_back));
    this.titleText = ((TextView)findViewById(R.id.header_text_main));
    this.contentLayout = ((RelativeLayout)findViewById(R.id.content_layout));
    this.backButton.setOnClickListener(this.backClickListener);
    // The title is applied only when extras exist; the other texts below are set in any case and
    // show empty when their value is null.
    if (this.savedState != null) {
      this.titleText.setText(this.targetTitle);
    }
    this.nextButton = ((LinearLayout)findViewById(R.id.next_btn));
    
    this.simTypeText = ((TextView)findViewById(R.id.sim_type_text));
    this.addressText = ((TextView)findViewById(R.id.address_text));
    this.noticeText = ((TextView)findViewById(R.id.notice_text));
    

    this.nextButton.setOnClickListener(this.nextClickListener);
    





    this.simTypeText.setText(this.simType);
    this.addressText.setText(this.address);
    this.noticeText.setText(this.quotaRemark);
  }
  
  @Override
  public void loadDataDelayed()
  {
    // Adds nothing of its own; the base class does all the loading.
    super.loadDataDelayed();
  }
  
  @Override
  public void onResumeHook()
  {
    HashMap<String, Object> parameters = new HashMap();
    
    if (LoginSession.INSTANCE.hasAccessToken()) {
      parameters.put("accesstoken", LoginSession.INSTANCE.getAccessToken());
    }
    // simID and reasonID are the ids chosen on the form. If the extras lacked them they are null,
    // and HashMap stores the null values as they are.
    parameters.put("simID", this.simTypeKey);
    parameters.put("reasonID", this.reasonKey);
    



    String requestUrl = "https://app.telecom.example/csapp/api/v1/service/sim/submit";
    
    HttpUtil.sendRequest(requestUrl, parameters, HttpMethod.POST, new ConfirmResponseListener(this));
  }
  
  public void readArguments()
  {
    if (this.savedState != null)
    {
      this.targetTitle = this.savedState.getString("targetHeaderTitle");
      





      this.pageKey = this.savedState.getString("pageID");
      // The notice text arrives already complete; this screen does no placeholder replacement of
      // its own.
      this.quotaRemark = this.savedState.getString("selectedSimQuotaRemark");
      
      this.simType = this.savedState.getString("simType");
      this.simTypeKey = this.savedState.getString("simTypeKey");
      this.reasonKey = this.savedState.getString("reasonKey");
      this.address = this.savedState.getString("address");
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.fragment_service_sim_replacement_confirm);
    this.savedState = getIntent().getExtras();
    readArguments();
    initViews();
    // The check runs after the views are built. Without a token the screen finishes straight away,
    // with the same closing animation the landing screen uses on back.
    if (!LoginSession.INSTANCE.hasAccessToken())
    {
      finish();
      overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }
  }
}
