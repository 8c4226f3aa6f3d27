/*
 * Activity that shows a black header with a title and back button, then hosts
 * TempAppCompatFragment as its base page. initData resolves the title before initView builds the
 * layout, which in turn depends on that order.
 */
package com.ChinaMobile.v2.temp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.base.BaseAppCompatActivity;
import com.ChinaMobile.v2.utility.navigation.FragmentOp;
import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

public class TempAppCompatActivity extends BaseAppCompatActivity
{

  private ImageView backButton;
  private String titleText;
  private TextView titleView;
  private int titleResId;
  private View.OnClickListener backClickListener = new BackButtonListener(this);

  @Override
  public void initData(Bundle savedInstanceState)
  {
    super.initData(savedInstanceState);
    // Requires a valid string resource id under "resTitle" in the extras; getInt yields 0 when the
    // key is missing, and getString cannot resolve that id.
    titleResId = extras.getInt("resTitle");
    titleText = getResources().getString(titleResId);
  }

  @Override
  public void initView()
  {
    super.initView();
    setContentView(R.layout.v2_temp_activity);
    setStatusBarColor(android.support.v4.content.ContextCompat.getColor(context, R.color.header_black));

    titleView = ((TextView)findViewById(R.id.header_title));

    if(titleView != null && titleText != null)
    {
      titleView.setText(titleText);
    }

    backButton = ((ImageView) findViewById(R.id.header_btn_back));

    backButton.setOnClickListener(backClickListener);

    Bundle tempBundle = new Bundle();
    // Marking the fragment as base makes it the page that popToBaseFragment stops at and that
    // handles codes 4, 5 and 9 itself.
    tempBundle.putBoolean("isBase", true);

    PresentViewUtility.presentPage(
      this.asActivity(),
      PageInfo.P_TEMP_TempAppCompatFragment,
      tempBundle,
      null,
      R.id.fragment_content,
      FragmentOp.ADDBASE,
      null);
  }

  @Override
  public void clearView()
  {
    super.clearView();
  }

  @Override
  public void clearData()
  {
    super.clearData();
  }
}
