/*
 * Shows one reservation's address, subtitle and filled-in items from the launching Intent, and
 * lets the user open its shop on a map or send a cancel request. onCreate reads the extras into
 * reservation, fieldValues and related fields, then bindViews wires the buttons and calls
 * refreshDetails, whose RecordsDetailsRunnable fills the titles from those fields. openShopMap
 * caches a one-entry shop list built from the reservation before starting the map screen. A result
 * code of 200 from that screen, or the back key, returns 300 to the caller. onResumeHook posts a
 * cancel update, and handleCancelResponse turns the reply into an alert or an error.
 */
package com.ChinaMobile.Service.Reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.Other.ShopLocations.ShopListType;
import com.ChinaMobile.Other.ShopLocations.ShopLocation;
import com.ChinaMobile.Other.ShopLocations.ShopLocationCache;
import com.ChinaMobile.Other.ShopLocations.ShopLocationsMapActivity2;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.utility.log.PageLogger;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ReservationDetailsRecordsDetailsActivity extends BaseActivity {
    private Button cancelButton;
    private TextView remark3Text;
    private ImageView backButton;
    private RelativeLayout footerRightLayout;
    private ImageView footerRightImage;
    private String headerTitle;
    /**
     * Package-private so RecordsDetailsRunnable can read it; it stays null unless the extras hold
     * a selectedReservationObject.
     */
    ReservationObject reservation;
    /**
     * One entered value per entry of reservation.getItemDetails(), matched by index when the
     * details text is built.
     */
    ArrayList<String> fieldValues;
    /**
     * This and the other package-private view fields are read by RecordsDetailsRunnable; bindViews
     * sets them and releaseViews nulls them.
     */
    RelativeLayout successLayout;
    private TextView remark1Text;
    TextView title1Text;
    TextView title2Text;
    TextView title3Text;
    RelativeLayout title3Layout;
    TextView title3DetailText;
    LinearLayout footerLayout;
    private TextView footerRightText;
    private Button mapButton;
    private ImageView mapDimImage;
    /**
     * Raw reply of the last cancel post; every failure path of handleCancelResponse and onDestroy
     * clear it, while a returnCode of 0 leaves it set.
     */
    private String lastResponse;
    String terms;
    /**
     * The listeners are built during field initialization and hold this activity. bindViews
     * attaches them to the change, cancel, back and edit (both back), footer and map controls.
     */
    private View.OnClickListener changeClickListener = new RecordsAddClickListener(this);
    private View.OnClickListener cancelClickListener = new CancelReservationClickListener(this);
    private View.OnClickListener backClickListener = new BackClickListener(this);
    private View.OnClickListener submitClickListener = new InternetCheckClickListener(this);
    private View.OnClickListener mapClickListener = new ConfirmClickListener(this);
    private Button editButton;
    private Button changeButton;

    /**
     * resetState runs before the extras are read, so with no extras the header stays as laid out,
     * reservation stays null, and the details runnable only hides the success and footer views.
     */
    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must come before setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_service_reservation_details_confirm);
        resetState();
        this.savedState = getIntent().getExtras();
        if (this.savedState != null) {
            this.headerTitle = this.savedState.getString("targetHeaderTitle");
            this.pageKey = this.savedState.getString("pageID");
            // The reservation is rebuilt through ReservationObject's Parcel constructor and
            // CREATOR.
            this.reservation = (ReservationObject) this.savedState.getParcelable("selectedReservationObject");
            this.fieldValues = this.savedState.getStringArrayList("selectedFieldValue");
            this.terms = this.savedState.getString("terms");
            ((TextView) findViewById(R.id.header_text_main)).setText(this.headerTitle);
        }
        // bindViews must follow the extras read, because it ends by filling the texts from
        // reservation and fieldValues.
        bindViews();
    }

    // Builds a single shop location from the reservation's address and caches it for the map screen.
    private void saveShopLocation() {
        ArrayList arrayList = new ArrayList();
        ShopLocation shopLocation = new ShopLocation();
        try {
            // Values are inserted into the JSON text without escaping. Position and center both
            // take "latitude,longitude", so 1.5 and 2.5 give "1.5,2.5". Hours and address hints
            // are left empty.
            shopLocation.parseJson(new JSONObject("{\"area\": \"" + this.reservation.getArea() + "\",\"districtEn\": \"" + this.reservation.getDistrictEn() + "\",\"districtTc\": \"" + this.reservation.getDistrictTc() + "\",\"districtSc\": \"" + this.reservation.getDistrictSc() + "\",\"addressEn\": \"" + this.reservation.getAddressEn() + "\",\"addressTc\": \"" + this.reservation.getAddressTc() + "\",\"addressSc\": \"" + this.reservation.getAddressSc() + "\",\"hoursEn\": \"\",\"hoursTc\": \"\",\"hoursSc\": \"\",\"addressHintEn\": \"\",\"addressHintTc\": \"\",\"addressHintSc\": \"\",\"position\": \"" + this.reservation.getLatitude() + "," + this.reservation.getLongitude() + "\",\"center\": \"" + this.reservation.getLatitude() + "," + this.reservation.getLongitude() + "\",\"magnification\": \"19\",\"centerType\": \"2\"}"));
            arrayList.add(shopLocation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShopLocationCache.getInstance().setShopLocations(arrayList);
    }

    /**
     * Fills ShopLocationCache first, so it is set before ShopLocationsMapActivity2 starts. The
     * list position "0" is the index of the only entry saveShopLocation adds.
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of the map screen.
     * Request code 1 brings its result back to onActivityResult.
     */
    final void openShopMap() {
        saveShopLocation();
        Intent intent = new Intent(MyApplication.getAppContext(), ShopLocationsMapActivity2.class);
        ShopListType shopListType = ShopListType.ShopListTypeCC;
        intent.putExtra("targetHeaderTitle", getResources().getString(R.string.menu_str_7220));
        intent.putExtra("pageID", getResources().getString(R.string.menu_id_7220));
        intent.putExtra("listType", shopListType);
        intent.putExtra("list_position", "0");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 1);
        PageLogger.INSTANCE.logPage(getResources().getString(R.string.menu_id_7220));
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. A 200 is passed on as 300, the same code onBackPressed
        // returns, and this screen closes.
        if (resultCode == 200) {
            setResult(300);
            finish();
        }
    }

    /**
     * runOnUiThread runs the runnable at once when already on the UI thread, as from bindViews
     * inside onCreate, and posts it otherwise.
     */
    public void refreshDetails() {
        runOnUiThread(new RecordsDetailsRunnable(this));
    }

    public void handleCancelResponse(String str) {
        // A null, empty or "HttpStatus"-prefixed reply is a transport failure. The inherited
        // handleHttpStatus gets the first chance, and no_data shows only when it returns false.
        if (str == null || str.equals("") || str.startsWith("HttpStatus")) {
            if (!handleHttpStatus(str)) {
                showErrorMessage("no_data");
            }
            this.lastResponse = null;
            return;
        }
        try {
            // The reply must be a JSON object holding a "result" object with an int returnCode;
            // non-JSON text or a missing key throws into the catch, which shows no_data.
            JSONObject jSONObject = new JSONObject(str).getJSONObject("result");
            if (jSONObject.getInt("returnCode") == 0) {
                // returnCode 0 shows the cancel alert, with both the confirm and dismiss listeners
                // given this activity.
                showAlertResWithCancel(R.string.system_alert, R.string.service_reservation_details_confirm_btn_cancel_alert_msg, true, false, new ConfirmFinishListener(this), null, new DismissFinishListener(this));
            } else {
                // Any other code goes to the inherited handleResponse, with no_data as the
                // fallback when it returns false.
                if (!handleResponse(jSONObject)) {
                    showErrorMessage("no_data");
                }
                this.lastResponse = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showErrorMessage("no_data");
            this.lastResponse = null;
        }
    }

    // Sends the cancel request for this reservation.
    @Override // com.ChinaMobile.Base.BaseActivity
    public void onResumeHook() {
        // Builds orderId, requestItemCode and action=cancel as form pairs, and the string
        // postRequest returns goes straight to handleCancelResponse; reservation must be non-null
        // here, or getOrderId throws.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("orderId", this.reservation.getOrderId()));
        arrayList.add(new BasicNameValuePair("requestItemCode", this.reservation.getRequestItemCode()));
        arrayList.add(new BasicNameValuePair("action", "cancel"));
        this.lastResponse = HttpUtil.postRequest("https://app.service.example/cs2/api/v2/appointment/update", arrayList);
        handleCancelResponse(this.lastResponse);
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // setResult must come before super.onBackPressed finishes the activity, or the 300 would
        // not reach the caller.
        setResult(300);
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    /**
     * Looks up every view in the confirm layout and attaches the listener fields. It calls
     * refreshDetails last, because the runnable needs title1Text through title3DetailText already
     * set.
     */
    public void bindViews() {
        this.backButton = (ImageView) findViewById(R.id.header_btn_back);
        this.backButton.setOnClickListener(this.backClickListener);
        this.footerRightLayout = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
        this.footerRightImage = (ImageView) findViewById(R.id.footer_btn_right);
        this.footerRightLayout.setOnClickListener(this.submitClickListener);
        this.successLayout = (RelativeLayout) findViewById(R.id.service_reservation_details_confirm_rel_success);
        this.remark1Text = (TextView) findViewById(R.id.service_reservation_details_confirm_remark1);
        this.title1Text = (TextView) findViewById(R.id.service_reservation_details_confirm_title_t1_r1_title);
        this.title2Text = (TextView) findViewById(R.id.service_reservation_details_confirm_title_t2_r1_title);
        this.title3Text = (TextView) findViewById(R.id.service_reservation_details_confirm_title_t3_title);
        this.title3Layout = (RelativeLayout) findViewById(R.id.service_reservation_details_confirm_title_t3_r1_rel);
        this.title3DetailText = (TextView) findViewById(R.id.service_reservation_details_confirm_title_t3_r1_title);
        this.editButton = (Button) findViewById(R.id.service_reservation_details_confirm_btn_edit);
        this.editButton.setOnClickListener(this.backClickListener);
        this.changeButton = (Button) findViewById(R.id.service_reservation_details_confirm_btn_change);
        this.changeButton.setOnClickListener(this.changeClickListener);
        this.cancelButton = (Button) findViewById(R.id.service_reservation_details_confirm_btn_cancel);
        this.cancelButton.setOnClickListener(this.cancelClickListener);
        this.remark3Text = (TextView) findViewById(R.id.service_reservation_details_confirm_remark3);
        this.footerLayout = (LinearLayout) findViewById(R.id.footer);
        this.footerRightText = (TextView) findViewById(R.id.footer_btn_right_text);
        // The footer shows the submit label, and a tap on it goes to submitClickListener.
        this.footerRightText.setText(getResources().getText(R.string.service_reservation_details_confirm_btn_submit));
        this.mapButton = (Button) findViewById(R.id.service_reservation_details_title_t1_map);
        this.mapButton.setOnClickListener(this.mapClickListener);
        this.mapDimImage = (ImageView) findViewById(R.id.service_reservation_details_title_t1_map_dim);
        // The map dim overlay starts hidden.
        this.mapDimImage.setVisibility(View.GONE);
        refreshDetails();
    }

    /**
     * Drops the reference to every view bindViews looked up; a details runnable that runs later
     * skips the null success and footer views.
     */
    public void releaseViews() {
        this.backButton = null;
        this.footerRightLayout = null;
        this.footerRightImage = null;
        this.successLayout = null;
        this.remark1Text = null;
        this.title1Text = null;
        this.title2Text = null;
        this.title3Text = null;
        this.title3Layout = null;
        this.title3DetailText = null;
        this.editButton = null;
        this.changeButton = null;
        this.cancelButton = null;
        this.remark3Text = null;
        this.footerLayout = null;
        this.footerRightText = null;
        this.mapButton = null;
        this.mapDimImage = null;
    }

    /**
     * Gives text fields empty-string defaults and data fields null before the extras are read.
     */
    public void resetState() {
        this.headerTitle = "";
        this.reservation = null;
        this.fieldValues = null;
        this.terms = "";
    }

    /**
     * fieldValues is emptied before being dropped, so any other holder of the same list also sees
     * it empty.
     */
    public void clearState() {
        this.headerTitle = null;
        this.reservation = null;
        if (this.fieldValues != null) {
            this.fieldValues.clear();
        }
        this.fieldValues = null;
        this.terms = null;
    }

    @Override // android.app.Activity
    public void onDestroy() {
        // The response, views and state are all cleared before super.onDestroy.
        this.lastResponse = null;
        releaseViews();
        clearState();
        super.onDestroy();
    }
}
