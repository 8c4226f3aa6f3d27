/*
 * Shows the SIM replacement form, where the user picks a SIM type and a reason from context menus,
 * sees the address and a charge notice, and can open the address change page. onCreate prepares
 * empty lists, binds the views and calls loadDataDelayed, which first hides the form. onResumeHook
 * posts the token to the view endpoint. handleViewResponse then fills the SIM and reason lists,
 * the address and the notice, and posts FormUpdateRunnable to the UI thread. onCreateContextMenu
 * builds menus from those lists, and onContextItemSelected stores the index that was picked.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SIMReplacementFormActivity
  extends BaseActivity
{
  private TextView titleText;
  private ImageView backButton;
  private View.OnClickListener changeAddressListener = new FormChangeAddressClickListener(this);
  
  private View.OnClickListener backClickListener = new FormBackClickListener(this);
  
  RelativeLayout contentLayout;
  private LinearLayout nextButton;
  private View.OnClickListener nextClickListener = new SIMReplacementFormConfirmClickListener(this);
  
  private LinearLayout simTypeButton;
  
  /**
   * One listener serves both the SIM type and reason buttons; onCreateContextMenu decides which
   * menu to build by comparing the pressed view.
   */
  private View.OnClickListener typeClickListener = new SIMReplacementFormMenuClickListener(this);
  
  TextView simTypeNameText;
  TextView addressText;
  private Button changeAddressButton;
  private LinearLayout reasonButton;
  TextView reasonNameText;
  TextView noticeText;
  private String targetTitle;
  /**
   * simNames, simIds and simCharges are parallel lists: index i in each describes the same
   * selectable SIM, and selectedSimIndex indexes all three. reasonNames and reasonIds pair up the
   * same way with selectedReasonIndex.
   */
  ArrayList<String> simNames;
  ArrayList<String> simIds;
  private ArrayList<String> simCharges;
  int selectedSimIndex;
  ArrayList<String> reasonNames;
  ArrayList<String> reasonIds;
  int selectedReasonIndex;
  String address;
  /**
   * The template keeps the <<charge>> placeholder, so every new SIM choice can be filled from a
   * fresh copy; quotaRemark holds the filled text.
   */
  private String quotaRemarkTemplate;
  String quotaRemark;
  
  /**
   * Walks custInfo, then replaceSimInfo, then simInfos and reasonInfos. Any object or array
   * missing along that chain makes the next call throw inside the try, so the screen shows
   * no_data. A non-zero returnCode goes to handleJsonResult first.
   */
  public void handleViewResponse(String result)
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
          JSONObject custinfoobject = jsonmainobject.optJSONObject("custInfo");
          



          JSONObject replacesiminfoobject = custinfoobject.optJSONObject("replaceSimInfo");
          



          JSONObject jsonsilinfoobject = replacesiminfoobject.optJSONObject("simInfos");
          



          JSONArray siminfoarray = jsonsilinfoobject.optJSONArray("simInfo");
          
          // An empty array is thrown as an error and shown as no_data. The lists are cleared only
          // once new entries exist, so a reload replaces the old data rather than appending to it.
          if (siminfoarray.length() > 0)
          {
            this.simIds.clear();
            this.simNames.clear();
            this.simCharges.clear();
            
            for (int i = 0; i < siminfoarray.length(); i++)
            {
              JSONObject siminfoobject = siminfoarray.optJSONObject(i);
              // Only entries whose canSelectElm is Y are kept. For example, three entries with the
              // middle one not Y give lists of two, and index 1 then holds the third entry. If
              // none is Y the lists stay empty, the charge lookup below throws, and the screen
              // shows no_data.
              if (siminfoobject.optString("canSelectElm").equals("Y"))
              {
                this.simIds.add(siminfoobject.optString("simID"));
                this.simNames.add(siminfoobject.optString("desInWeb"));
                this.simCharges.add(siminfoobject.optString("charge"));
              }
            }
          }
          else
          {
            throw new Exception("simInfo.length() <= 0");
          }
          JSONObject jsonreasoninfoobject = replacesiminfoobject.optJSONObject("reasonInfos");
          



          JSONArray reasoninfoarray = jsonreasoninfoobject.optJSONArray("reasonInfo");
          
          if (reasoninfoarray.length() > 0)
          {
            this.reasonIds.clear();
            this.reasonNames.clear();
            
            for (int i = 0; i < reasoninfoarray.length(); i++)
            {
              JSONObject jsonreasoninfo = reasoninfoarray.optJSONObject(i);
              // Exactly one id and one name are added per entry, which keeps reasonIds and
              // reasonNames aligned.
              this.reasonIds.add(jsonreasoninfo.optString("reasonID"));
              // one display name per reason, in the current language
              switch (LanguageManager.getCurrentLanguage())
              {
              // Current language values 1 and 2 read reasonTC; any other value reads reasonEN.
              case 1: 
              case 2: 
                this.reasonNames.add(jsonreasoninfo.optString("reasonTC"));
                break;
              default: 
                this.reasonNames.add(jsonreasoninfo.optString("reasonEN"));
              }
            }
          }
          else
          {
            throw new Exception("reasonInfo.length() <= 0");
          }
          // The address is read from the top level of the reply, not from custInfo.
          this.address = jsonmainobject.optString("address");
          this.quotaRemarkTemplate = custinfoobject.optString("simQuotaRemark" + LanguageManager.getLangCodeUpper());
          

          // selectedSimIndex is not reset here, so a reload keeps the earlier choice. For example,
          // a template "Fee <<charge>>" with index 0 and charge 30 gives "Fee 30"; String.replace
          // fills every occurrence of the placeholder.
          this.quotaRemark = this.quotaRemarkTemplate;
          this.quotaRemark = this.quotaRemark.replace("<<charge>>", this.simCharges.get(this.selectedSimIndex));
          

          runOnUiThread(new FormUpdateRunnable(this));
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
    this.backButton.setOnClickListener(this.backClickListener);
    
    this.titleText = ((TextView)findViewById(R.id.header_text_main));
    this.titleText.setText(this.targetTitle);
    
    this.contentLayout = ((RelativeLayout)findViewById(R.id.content_layout));
    
    this.nextButton = ((LinearLayout)findViewById(R.id.next_btn));
    this.nextButton.setOnClickListener(this.nextClickListener);
    
    this.simTypeButton = ((LinearLayout)findViewById(R.id.sim_type_btn));
    this.simTypeButton.setOnClickListener(this.typeClickListener);
    
    this.simTypeNameText = ((TextView)findViewById(R.id.sim_type_name_text));
    // The texts start empty, so nothing stale shows before the view data arrives.
    this.simTypeNameText.setText("");
    
    this.addressText = ((TextView)findViewById(R.id.address_text));
    this.addressText.setText("");
    
    this.changeAddressButton = ((Button)findViewById(R.id.change_address_btn));
    this.changeAddressButton.setOnClickListener(this.changeAddressListener);
    
    this.reasonButton = ((LinearLayout)findViewById(R.id.reason_btn));
    this.reasonButton.setOnClickListener(this.typeClickListener);
    
    this.reasonNameText = ((TextView)findViewById(R.id.reason_name_text));
    this.reasonNameText.setText("");
    
    this.noticeText = ((TextView)findViewById(R.id.notice_text));
  }
  
  @Override
  public void loadDataDelayed()
  {
    // The form stays hidden while data loads.
    this.contentLayout.setVisibility(View.GONE);
    super.loadDataDelayed();
  }
  
  @Override
  public void onResumeHook()
  {
    HashMap<String, Object> parameters = new HashMap();
    
    if (LoginSession.INSTANCE.hasAccessToken()) {
      parameters.put("accesstoken", LoginSession.INSTANCE.getAccessToken());
    }
    String requestUrl = "https://app.telecom.example/csapp/api/v1/service/sim/view";
    
    HttpUtil.sendRequest(requestUrl, parameters, HttpMethod.POST, new FormResponseListener(this));
  }
  
  public void readArguments()
  {
    if (this.savedState != null)
    {
      this.targetTitle = this.savedState.getString("targetHeaderTitle");
      





      this.pageKey = this.savedState.getString("pageID");
    }
    // The lists are created before initViews and the first load, so the response handler and the
    // menus never meet a null list. Both indices start at 0, so the first entry is the default
    // choice.
    this.simNames = new ArrayList();
    this.simIds = new ArrayList();
    this.simCharges = new ArrayList();
    this.selectedSimIndex = 0;
    
    this.reasonNames = new ArrayList();
    this.reasonIds = new ArrayList();
    this.selectedReasonIndex = 0;
    




    this.address = "";
    this.quotaRemarkTemplate = "";
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // For request code 3904, result codes 200 and 400 both reload the form when the network is
    // available; any other code leaves the screen as it is.
    if ((requestCode == 3904) && (resultCode == 200))
    {
      if (HttpUtil.isNetworkAvailable()) {
        loadDataDelayed();
      }
    }
    else if ((requestCode == 3904) && (resultCode == 400) && 
      (HttpUtil.isNetworkAvailable())) {
      loadDataDelayed();
    }
  }
  
  @Override
  public boolean onContextItemSelected(MenuItem item)
  {
    try
    {
      int groupId = item.getGroupId();
      int id = item.getItemId();
      
      // Group 0 is the SIM menu and group 1 the reason menu, as added in onCreateContextMenu, and
      // the item id is the list index. Picking id 1 in group 0, for example, shows the second SIM
      // name and refills the notice with that SIM's charge.
      if (groupId == 0)
      {
        this.selectedSimIndex = id;
        this.simTypeNameText.setText(this.simNames.get(this.selectedSimIndex));
        this.quotaRemark = this.quotaRemarkTemplate;
        this.quotaRemark = this.quotaRemark.replace("<<charge>>", this.simCharges.get(this.selectedSimIndex));
        this.noticeText.setText(this.quotaRemark);
      }
      else if (groupId == 1)
      {
        this.selectedReasonIndex = id;
        this.reasonNameText.setText(this.reasonNames.get(this.selectedReasonIndex));
      }
    }
    catch (Exception ex)
    {
      // A failing lookup is only logged, and the method still returns the result of the super
      // call.
      ex.printStackTrace();
    }
    return super.onContextItemSelected(item);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.fragment_service_sim_replacement_form);
    this.savedState = getIntent().getExtras();
    readArguments();
    initViews();
    
    // Same start-up path as the landing screen: data loads only when the network is up, otherwise
    // the no_internet message is shown.
    if (HttpUtil.isNetworkAvailable()) {
      loadDataDelayed();
    } else {
      showErrorMessage("no_internet");
    }
  }
  
  @Override
  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
  {
    super.onCreateContextMenu(menu, view, menuInfo);
    try
    {
      // Items are added only when the matching list has entries, so before the data loads a press
      // adds no items.
      if (view == this.simTypeButton)
      {
        if ((this.simNames != null) && (this.simNames.size() > 0)) {
          for (int i = 0; i < this.simNames.size(); i++) {
            // The group marks which menu this is, and the item id and order are both the list
            // index, which onContextItemSelected relies on.
            menu.add(0, i, i, this.simNames.get(i));
          }
        }
      }
      else if ((view == this.reasonButton) && 
        (this.reasonNames != null) && (this.reasonNames.size() > 0)) {
        for (int i = 0; i < this.reasonNames.size(); i++) {
          menu.add(1, i, i, this.reasonNames.get(i));
        }
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
}
