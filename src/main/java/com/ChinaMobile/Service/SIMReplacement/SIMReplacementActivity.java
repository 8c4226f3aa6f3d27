/*
 * Shows the SIM replacement landing screen, with an apply button and a query button, and loads the
 * landing settings from the server. onCreate reads the title and page id from the intent extras
 * and binds the views. It then calls loadDataDelayed when the network is available, or shows
 * no_internet otherwise. onResumeHook posts the access token to the landing endpoint, and
 * SIMReplacementResponseListener passes the reply to handleLandingResponse. That handler stores
 * whether apply and query are allowed, and their alert texts, in the shared SimReplacementState.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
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

public class SIMReplacementActivity
  extends BaseActivity
{
  private TextView titleText;
  private ImageView backButton;
  private RelativeLayout applyButton;
  private RelativeLayout queryButton;
  private String targetTitle;
  private View.OnClickListener applyClickListener = new SIMReplacementFormClickListener(this);
  
  private View.OnClickListener queryClickListener = new SIMReplacementQueryClickListener(this);
  
  private View.OnClickListener backClickListener = new SIMReplacementBackClickListener(this);
  
  /**
   * Writes into SimReplacementState only when returnCode is 0 and a landing object is present. A
   * non-zero code goes first to handleJsonResult, and only when that returns false does the screen
   * show no_data. A missing result object makes getInt throw inside the try, so that case also
   * ends as no_data, as do a null or empty body.
   */
  public void handleLandingResponse(String result)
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
          JSONObject jsonlandingobject = jsonmainobject.optJSONObject("landing");
          if (jsonlandingobject != null)
          {
            // optBoolean gives false for an absent key, so a landing object without allowApply or
            // allowQuery turns that option off.
            SimReplacementState.INSTANCE.setFormEnabled(jsonlandingobject.optBoolean("allowApply"));
            SimReplacementState.INSTANCE.setQueryEnabled(jsonlandingobject.optBoolean("allowQuery"));
            
            // The key is applyAlert (or queryAlert) followed by
            // LanguageManager.getLangCodeUpper(), so one text is picked per language; optString
            // yields an empty string when that language's key is missing.
            SimReplacementState.INSTANCE.setFormAlertMessage(jsonlandingobject.optString("applyAlert" + LanguageManager.getLangCodeUpper()));
            SimReplacementState.INSTANCE.setQueryAlertMessage(jsonlandingobject.optString("queryAlert" + LanguageManager.getLangCodeUpper()));
          }
          else
          {
            showErrorMessage("no_data");
          }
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
  
  public void readArguments()
  {
    // Reset to an empty string first, so the header gets "" rather than null when the activity
    // starts without extras.
    targetTitle = "";
    if (savedState != null)
    {
      targetTitle = savedState.getString("targetHeaderTitle");
      



      pageKey = savedState.getString("pageID");
    }
  }
  
  @Override
  public void onResumeHook()
  {
    HashMap<String, Object> parameters = new HashMap();
    
    // The token is added only when the session holds one; otherwise the request is posted with an
    // empty parameter map.
    if (LoginSession.INSTANCE.hasAccessToken()) {
      parameters.put("accesstoken", LoginSession.INSTANCE.getAccessToken());
    }
    String requestUrl = "https://app.telecom.example/csapp/api/v1/service/sim/landing";
    
    HttpUtil.sendRequest(requestUrl, parameters, HttpMethod.POST, new SIMReplacementResponseListener(this));
  }
  
  /**
   * Called from onDestroy after releaseViews, so no reference to the title outlives the activity.
   */
  public void clearTargetTitle()
  {
    targetTitle = null;
  }
  
  public void initViews()
  {
    this.titleText = ((TextView)findViewById(R.id.header_text_main));
    this.titleText.setText(this.targetTitle);
    
    this.backButton = ((ImageView)findViewById(R.id.header_btn_back));
    this.backButton.setOnClickListener(this.backClickListener);
    
    this.applyButton = ((RelativeLayout)findViewById(R.id.apply_app_btn));
    this.applyButton.setOnClickListener(this.applyClickListener);
    
    this.queryButton = ((RelativeLayout)findViewById(R.id.query_app_btn));
    this.queryButton.setOnClickListener(this.queryClickListener);
  }
  
  /**
   * Drops the view references before super.onDestroy runs; initViews must run again before they
   * are used.
   */
  public void releaseViews()
  {
    this.titleText = null;
    this.backButton = null;
    this.applyButton = null;
    this.queryButton = null;
  }
  
  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    // Plays the hold and slide_out_bottom pair as the screen closes, matching the confirm screen's
    // early exit.
    overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Must run before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.fragment_service_sim_replacement);
    // The extras must be stored before readArguments, which reads savedState, and readArguments
    // must run before initViews, which puts targetTitle into the header.
    this.savedState = getIntent().getExtras();
    readArguments();
    initViews();
    if (HttpUtil.isNetworkAvailable()) {
      loadDataDelayed();
    } else {
      showErrorMessage("no_internet");
    }
  }
  
  @Override
  public void onDestroy()
  {
    releaseViews();
    
    clearTargetTitle();
    
    super.onDestroy();
  }
}
