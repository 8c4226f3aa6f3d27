package com.ChinaMobile.Main.iReserve;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.Base.BaseActivity;

/**
 * The screen the landing's rate plan and register buttons open (pageID "600"). The program holds
 * no content for it, and no step screen fits (each needs the data_url/stepPosition of a step), so
 * it is the smallest screen its caller needs: it shows the passed title in the common header, and
 * back closes it.
 */
public class IreserveSelectionActivity extends BaseActivity {

	private TextView headerTitleView;
	private ImageView headerBackButton;

	private View.OnClickListener headerBackListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ireserve_selection);

		headerTitleView = (TextView) findViewById(R.id.header_text_main);
		headerBackButton = (ImageView) findViewById(R.id.header_btn_back);
		headerBackButton.setOnClickListener(headerBackListener);

		savedState = getIntent().getExtras();
		if (savedState != null) {
			pageKey = savedState.getString("pageID");
			headerTitleView.setText(savedState.getString("targetHeaderTitle"));
		}
	}

	@Override
	public void onDestroy() {
		headerTitleView = null;
		headerBackButton = null;
		super.onDestroy();
	}
}
