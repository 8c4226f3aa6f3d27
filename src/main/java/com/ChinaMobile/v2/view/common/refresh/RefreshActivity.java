/*
 * Retry page whose subtitle follows the type extra: "network" selects the network message and any
 * other value the generic one. The retry button and the back key both leave the page only while
 * HttpUtil reports a network, each first calling resetResult(3).
 */
package com.ChinaMobile.v2.view.common.refresh;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.base.BaseAppCompatActivity;
import com.ChinaMobile.v2.utility.http.HttpUtil;

public class RefreshActivity extends BaseAppCompatActivity {
  private String type;

  private View.OnClickListener retryListener = new RetryClickListener(this);

  @Override
  public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);

    type = extras.getString("type");
  }

  @Override
  public void initView() {
    super.initView();
    super.setContentView(R.layout.v2_activity_refresh);

    TextView subTextView = (TextView) findViewById(R.id.tv_refresh_subtitle);

    if (type.equals("network")) {
      // A layout without the subtitle view is tolerated; the text is simply not set.
      if (subTextView != null) {
        subTextView.setText(R.string.refresh_subtitle_network);
      }
    } else {
      if (subTextView != null) {
        subTextView.setText(R.string.refresh_subtitle_generic);
      }
    }

    setStatusBarColor(ContextCompat.getColor(context, R.color.header_black));
    Button refreshBtn = (Button) findViewById(R.id.btn_refresh);
    if (refreshBtn != null) {
      refreshBtn.setOnClickListener(retryListener);
    }
  }

  @Override
  public void clearView() {
    super.clearView();
  }

  @Override
  public void clearData() {
    super.clearData();
  }

  @Override
  public void onBackPressed() {
    // While offline, back does nothing, so the user stays on this page until a network is present.
    if (HttpUtil.isNetworkAvailable()) {
      resetResult(3);

      super.onBackPressed();
    }
  }
}
