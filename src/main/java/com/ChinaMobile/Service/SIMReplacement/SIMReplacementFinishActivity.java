/*
 * Shows the closing screen of a SIM replacement. Its title, header and message all come from the
 * intent extras, and its back button is wired to FinishHomeClickListener.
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

public class SIMReplacementFinishActivity
  extends BaseActivity
{
  private ImageView backButton;
  private View.OnClickListener backClickListener = new FinishHomeClickListener(this);
  
  private TextView titleText;
  private RelativeLayout contentLayout;
  private TextView completeText;
  private TextView thanksText;
  private String targetTitle;
  private String header;
  private String message;
  
  public void initViews()
  {
    this.backButton = ((ImageView)findViewById(R.id.header_btn_back));
    this.titleText = ((TextView)findViewById(R.id.header_text_main));
    this.contentLayout = ((RelativeLayout)findViewById(R.id.content_layout));
    

    this.completeText = ((TextView)findViewById(R.id.complete_text));
    this.thanksText = ((TextView)findViewById(R.id.thanks_text));
    

    this.backButton.setOnClickListener(this.backClickListener);
    // All three texts are set only when extras were passed; otherwise the layout's own texts stay.
    // Any key missing from the extras gives null, which shows as empty.
    if (this.savedState != null)
    {
      this.titleText.setText(this.targetTitle);
      this.completeText.setText(this.header);
      this.thanksText.setText(this.message);
    }
  }
  
  public void readArguments()
  {
    if (this.savedState != null)
    {
      this.targetTitle = this.savedState.getString("targetHeaderTitle");
      





      this.pageKey = this.savedState.getString("pageID");
      
      // These are the header and message keys in the extras, filled before this screen opens.
      this.header = this.savedState.getString("header");
      this.message = this.savedState.getString("message");
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.fragment_service_sim_replacement_finish);
    // The extras are stored before readArguments reads them, and readArguments fills the fields
    // that initViews displays.
    this.savedState = getIntent().getExtras();
    readArguments();
    initViews();
  }
}
