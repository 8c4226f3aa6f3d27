/*
 * Confirmation screen for a reservation. onCreate reads the reservation, the user's field values
 * and an update flag from the launch extras, then binds the views. onResumeHook sends either a new
 * appointment or an update of an existing order as a form POST and passes the raw reply to
 * handleSubmitResponse. A successful reply stores a language-specific remark and moves loadState
 * from 0 to 1, which triggers one screen refresh and changes what Back does. View refreshes and
 * click handling are delegated to helper runnables and listeners built with this activity.
 * openShopMap fills the shared ShopLocationCache with this reservation's shop before opening the
 * map screen.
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

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Other.ShopLocations.ShopListType;
import com.ChinaMobile.Other.ShopLocations.ShopLocation;
import com.ChinaMobile.Other.ShopLocations.ShopLocationCache;
import com.ChinaMobile.Other.ShopLocations.ShopLocationsMapActivity2;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.PageLogger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are package-private, which lets same-package helpers such as ConfirmScreenUpdateTask
 * and the click listener classes, all constructed with this activity, reach them directly.
 */
public class ReservationDetailsConfirmActivity extends BaseActivity {
	private ImageView headerBackButton;
	RelativeLayout footerRightLayout;
    private ImageView footerRightIcon;
    ImageView footerRightDim;
	LinearLayout footerLayout;
    private TextView submitText;

    private ImageView mapDim;

    RelativeLayout successLayout;
    TextView remark1Text;
    TextView title1Text;
    TextView title2Text;
    TextView title3Label;
    RelativeLayout title3Layout;
    TextView title3ValueText;
    Button editButton;
    Button changeButton;
    Button cancelButton;
    TextView remark3Text;

    RelativeLayout originalLayout;
    TextView originalTitleText;

    TextView tncText1;
    TextView tncText2;
    RelativeLayout tncClickboxLayout;
    private ImageView tncClickbox;
    TextView tncClickboxTitle;

    RelativeLayout smsClickboxLayout;
    private ImageView smsClickbox;

    private Button mapButton;

    //Bundle data
    private String headerTitle;
    private String orderId;
    /**
     * The reservation whose new details are sent; its address, date and time values feed both
     * request branches.
     */
    ReservationObject reservation;
    /**
     * Read only in the update branch, where it supplies the previous address, date and time.
     */
    ReservationObject originalReservation;
    /**
     * Parallel by index to reservation.getItemDetails(); it must have at least as many entries as
     * that list, or get(i) throws IndexOutOfBoundsException.
     */
    ArrayList<String> fieldValues;
    /**
     * Parallel by index to reservation.getMandatoryItemDetails(), with the same size rule as
     * fieldValues.
     */
    ArrayList<String> mandatoryFieldValues;
    /**
     * Chooses the update request with orderId and old values when true, and the plain submit
     * request when false.
     */
    boolean isUpdate;

    //Data
    int loadState;
    String termsText;
    String remarkText;

    //Flags
    boolean smsEnabled;
    boolean submitting;

    /**
     * Raw server reply; it is set back to null on every failure path and in onDestroy.
     */
    private String lastResponse;

    /**
     * Builds the shop entry as JSON text from the reservation's area, district and address in
     * three languages plus its coordinates, parses it into a ShopLocation and replaces the cache
     * with a one-element list. For latitude 22.3 and longitude 114.1, both position and center
     * become "22.3,114.1"; hours and address hints are sent empty.
     */
    private void pushShopLocation() {
        ArrayList<ShopLocation> tempShopLocationList = new ArrayList<ShopLocation>();
        ShopLocation shopLocation = new ShopLocation();
        final String fun2 = "{" +
                "\"area\": \""+reservation.getArea()+"\"," +
                "\"districtEn\": \""+reservation.getDistrictEn()+"\"," +
                "\"districtTc\": \""+reservation.getDistrictTc()+"\"," +
                "\"districtSc\": \""+reservation.getDistrictSc()+"\"," +
                "\"addressEn\": \""+reservation.getAddressEn()+"\"," +
                "\"addressTc\": \""+reservation.getAddressTc()+"\"," +
                "\"addressSc\": \""+reservation.getAddressSc()+"\"," +
                "\"hoursEn\": \""+""+"\"," +
                "\"hoursTc\": \""+""+"\"," +
                "\"hoursSc\": \""+""+"\"," +
                "\"addressHintEn\": \""+""+"\"," +
                "\"addressHintTc\": \""+""+"\"," +
                "\"addressHintSc\": \""+""+"\"," +
                "\"position\": \""+reservation.getLatitude()+","+reservation.getLongitude()+"\"," +
                "\"center\": \""+reservation.getLatitude()+","+reservation.getLongitude()+"\"," +
                "\"magnification\": \"" + 19 + "\"," +
                "\"centerType\": \""+2+"\"" +
                "}";
        // If parsing fails, the stack trace is printed and the cache below still gets the list,
        // which is then empty.
        try {
            shopLocation.parseJson(new JSONObject(fun2));
            tempShopLocationList.add(shopLocation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShopLocationCache.getInstance().setShopLocations(tempShopLocationList);
    }


    /**
     * pushShopLocation runs first, so the shared cache already holds only this reservation's shop
     * when the map activity starts.
     */
    final void openShopMap() {
        pushShopLocation();

        Intent intent = new Intent(MyApplication.getAppContext(), ShopLocationsMapActivity2.class);
        ShopListType shopListType = ShopListType.ShopListTypeCC;
        String pageKey = getResources().getString(R.string.menu_id_7220);
        // This local headerTitle hides the field of the same name; the field keeps the title read
        // in onCreate.
        String headerTitle = getResources().getString(R.string.menu_str_7220);


        intent.putExtra("targetHeaderTitle",headerTitle);
        intent.putExtra("pageID",pageKey);
        intent.putExtra("listType",shopListType);
        intent.putExtra("list_position","0");
        // With CLEAR_TOP, if the map activity is already in the task, the activities above it are
        // closed instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 1);
        PageLogger.INSTANCE.logPage(getResources().getString(R.string.menu_id_7220));

        // The map slides in from the bottom while this screen holds still.
        overridePendingTransition(R.anim.slide_in_bottom,R.anim.hold);
    }

    /**
     * Posts TermsStateRunnable to the UI thread, so callers on any thread can use it.
     */
    final void refreshView() {
        runOnUiThread(new TermsStateRunnable(this));
    }

    /**
     * Handles the reply to both the submit and the update request. Every failure leaves loadState
     * as it was and clears lastResponse. Only the first success triggers updateViews.
     */
    public void handleSubmitResponse(String response) {
        // A null or empty reply, or one starting with "HttpStatus", is treated as a transport
        // failure. If handleHttpStatus returns false, the generic "no_data" message is shown
        // instead.
        if(response==null || response.equals("") || response.startsWith("HttpStatus")){
            if(!handleHttpStatus(response))
                showErrorMessage("no_data");
            lastResponse=null;
            return;
        }
        try {
            JSONObject obj = new JSONObject(response);
            // Expects a reply shaped like {"result":{"returnCode":0},"remarkEN":"..."}. A missing
            // "result" or "returnCode" throws JSONException, which the catch below turns into
            // "no_data".
            JSONObject resultObj = obj.getJSONObject("result");
            int returnCode = resultObj.getInt("returnCode");
            // A non-zero code goes to handleResponse with the result object; "no_data" is the
            // fallback when that returns false.
            if(returnCode!=0) {
                if(!handleResponse(resultObj))
                    showErrorMessage("no_data");
                lastResponse=null;
                return;
            }
            // 1: simplified Chinese, 2: traditional Chinese, otherwise English
            switch (LanguageManager.getCurrentLanguage()) {
                case 1:
                    // optString yields "" for a missing key, so remarkText becomes empty rather
                    // than null.
                    remarkText = obj.optString("remarkSC");
                    break;
                case 2:
                    remarkText = obj.optString("remarkTC");
                    break;
                default:
                    remarkText = obj.optString("remarkEN");
                    break;
            }
            // The guard keeps updateViews to the first 0-to-1 change; a later success only
            // replaces remarkText.
            if(loadState==0) {
                loadState=1;
                updateViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showErrorMessage("no_data");
            lastResponse=null;
        }
    }

	/**
	 * Looks up every view and attaches the listeners, then posts updateViews and refreshView. The
	 * posts come last because the helper runnables work on the views bound above.
	 */
	public void bindViews() {
        headerBackButton = (ImageView) findViewById(R.id.header_btn_back);
        headerBackButton.setOnClickListener(backListener);
        footerRightLayout = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
        footerRightIcon = (ImageView) findViewById(R.id.footer_btn_right);
        footerRightLayout.setOnClickListener(submitListener);
        footerRightDim = (ImageView) findViewById(R.id.footer_btn_right_dim);

        successLayout = (RelativeLayout) findViewById(R.id.service_reservation_details_confirm_rel_success);
        remark1Text = (TextView) findViewById(R.id.service_reservation_details_confirm_remark1);
        title1Text = (TextView) findViewById(R.id.service_reservation_details_confirm_title_t1_r1_title);
        title2Text = (TextView) findViewById(R.id.service_reservation_details_confirm_title_t2_r1_title);
        title3Label = (TextView) findViewById(R.id.service_reservation_details_confirm_title_t3_title);
        title3Layout = (RelativeLayout) findViewById(R.id.service_reservation_details_confirm_title_t3_r1_rel);
        title3ValueText = (TextView) findViewById(R.id.service_reservation_details_confirm_title_t3_r1_title);

        originalLayout = (RelativeLayout) findViewById(R.id.service_reservation_details_confirm_rel_original);
        originalTitleText = (TextView) findViewById(R.id.service_reservation_details_confirm_original_title_t1_r1_title);

        editButton = (Button) findViewById(R.id.service_reservation_details_confirm_btn_edit);
        // The edit button shares the header back button's listener.
        editButton.setOnClickListener(backListener);
        // Neither changeButton nor cancelButton gets a listener here.
        changeButton = (Button) findViewById(R.id.service_reservation_details_confirm_btn_change);

        cancelButton = (Button) findViewById(R.id.service_reservation_details_confirm_btn_cancel);

        remark3Text = (TextView) findViewById(R.id.service_reservation_details_confirm_remark3);
        // remark3Text starts hidden.
        remark3Text.setVisibility(View.GONE);

        footerLayout = (LinearLayout) findViewById(R.id.footer);
        submitText = (TextView) findViewById(R.id.footer_btn_right_text);
        submitText.setText(getResources().getText(R.string.service_reservation_details_confirm_btn_submit));

        tncText1 = (TextView) findViewById(R.id.service_reservation_details_confirm_tnc_1);
        tncText2 = (TextView) findViewById(R.id.service_reservation_details_confirm_tnc_2);

        tncClickboxLayout = (RelativeLayout) findViewById(R.id.service_reservation_details_confirm_tnc_clickbox_rel);
        tncClickbox = (ImageView) findViewById(R.id.service_reservation_details_confirm_tnc_clickbox);
        // The listener is on the clickbox image only, not on its surrounding layout; the SMS box
        // below works the same way.
        tncClickbox.setOnClickListener(termsListener);
        tncClickboxTitle = (TextView) findViewById(R.id.service_reservation_details_confirm_tnc_clickbox_title);

        smsClickboxLayout = (RelativeLayout) findViewById(R.id.service_reservation_details_confirm_sms_clickbox_rel);
        smsClickbox = (ImageView) findViewById(R.id.service_reservation_details_confirm_sms_clickbox);
        smsClickbox.setOnClickListener(smsListener);

        mapButton = (Button) findViewById(R.id.service_reservation_details_title_t1_map);
        mapButton.setOnClickListener(mapListener);
        mapDim = (ImageView) findViewById(R.id.service_reservation_details_title_t1_map_dim);
        // The map dim overlay starts hidden.
        mapDim.setVisibility(View.GONE);

        updateViews();
        refreshView();
	}

    /**
     * Builds the form parameters and posts them in this method, then hands the reply to
     * handleSubmitResponse.
     */
    @Override
    public void onResumeHook() {
        if(!isUpdate) {
            List<NameValuePair> rawParams = new ArrayList<NameValuePair>();
            rawParams.add(new BasicNameValuePair("requestItemCode", reservation.getRequestItemCode()));

            // Language 1 picks the simplified-Chinese address, 2 the traditional-Chinese one, and
            // any other value the English one. Appending to "" turns a null getter result into the
            // text "null".
            String address = "";
            switch (LanguageManager.getCurrentLanguage()) {
                case 1:
                    address += reservation.getAddressSc();
                    break;
                case 2:
                    address += reservation.getAddressTc();
                    break;
                default:
                    address += reservation.getAddressEn();
                    break;
            }
            rawParams.add(new BasicNameValuePair("sms", smsEnabled?"1":"0"));
            rawParams.add(new BasicNameValuePair("lang", LanguageManager.getLangCode()));
            rawParams.add(new BasicNameValuePair("addr", address));
            // The date comes from extraText2 and the time from extraText4; the update branch reads
            // the same pair for the old values.
            rawParams.add(new BasicNameValuePair("date", reservation.getExtraText2()));
            rawParams.add(new BasicNameValuePair("time", reservation.getExtraText4()));

            // Mandatory fields are numbered from 0 and optional fields continue the count. With 2
            // mandatory and 3 optional fields, the keys run fieldCode0 and fieldCode1, then
            // fieldCode2 to fieldCode4.
            int paramCount = 0;
            // If mandatoryFieldValues is null, this block is skipped and paramCount stays 0, so
            // the optional fields start at index 0.
            if(reservation.getMandatoryItemDetails()!=null && reservation.getMandatoryItemDetails().size()>0 && mandatoryFieldValues!=null) {
                for(int i=0;i<reservation.getMandatoryItemDetails().size();i++) {
                    ReservationItemDetailsObject picked = reservation.getMandatoryItemDetails().get(i);
                    rawParams.add(new BasicNameValuePair("fieldCode"+i, picked.getFieldCode()));
                    rawParams.add(new BasicNameValuePair("fieldValue"+i, mandatoryFieldValues.get(i)));
                    rawParams.add(new BasicNameValuePair("fieldType"+i, picked.getType()));
                    // Unlike the address, the field name uses the traditional-Chinese name for
                    // both language 1 and language 2.
                    switch (LanguageManager.getCurrentLanguage()) {
                        case 1:
                        case 2:
                            rawParams.add(new BasicNameValuePair("fieldName"+i, picked.getNameTc()));
                            break;
                        default:
                            rawParams.add(new BasicNameValuePair("fieldName" + i, picked.getNameEn()));
                            break;
                    }
                    paramCount++;
                }
            }

            if(reservation.getItemDetails()!=null && reservation.getItemDetails().size()>0 && fieldValues!=null) {
                for(int i=0;i<reservation.getItemDetails().size();i++) {
                    ReservationItemDetailsObject picked = reservation.getItemDetails().get(i);
                    rawParams.add(new BasicNameValuePair("fieldCode"+paramCount, picked.getFieldCode()));
                    // The value is read by its position i in the item list, while the key uses the
                    // running paramCount.
                    rawParams.add(new BasicNameValuePair("fieldValue"+paramCount, fieldValues.get(i)));
                    rawParams.add(new BasicNameValuePair("fieldType"+paramCount, picked.getType()));
                    switch (LanguageManager.getCurrentLanguage()) {
                        case 1:
                        case 2:
                            rawParams.add(new BasicNameValuePair("fieldName"+paramCount, picked.getNameTc()));
                            break;
                        default:
                            rawParams.add(new BasicNameValuePair("fieldName" + paramCount, picked.getNameEn()));
                            break;
                    }
                    paramCount++;
                }
            }
            // postRequest's result goes straight into handleSubmitResponse, so this branch
            // finishes only after the reply has been handled.
            lastResponse = HttpUtil.postRequest("https://reservation.example/cs2/api/v2/appointment/submit", rawParams);
            handleSubmitResponse(lastResponse);
        }
        else {
            // The update branch adds orderId and action "update" and sends old values next to the
            // new ones. originalReservation must not be null here, since its getters are called
            // directly.
            List<NameValuePair> rawParams = new ArrayList<NameValuePair>();
            rawParams.add(new BasicNameValuePair("orderId", orderId));
            rawParams.add(new BasicNameValuePair("requestItemCode", reservation.getRequestItemCode()));
            rawParams.add(new BasicNameValuePair("action", "update"));

            String address = "";
            String addressOld = "";
            switch (LanguageManager.getCurrentLanguage()) {
                case 1:
                    address += reservation.getAddressSc();
                    addressOld += originalReservation.getAddressSc();
                    break;
                case 2:
                    address += reservation.getAddressTc();
                    addressOld += originalReservation.getAddressTc();
                    break;
                default:
                    address += reservation.getAddressEn();
                    addressOld += originalReservation.getAddressEn();
                    break;
            }
            rawParams.add(new BasicNameValuePair("sms", smsEnabled?"1":"0"));
            rawParams.add(new BasicNameValuePair("lang", LanguageManager.getLangCode()));
            rawParams.add(new BasicNameValuePair("addr", address));
            rawParams.add(new BasicNameValuePair("date", reservation.getExtraText2()));
            rawParams.add(new BasicNameValuePair("time", reservation.getExtraText4()));

            // The old address is taken in the same language as the new one.
            rawParams.add(new BasicNameValuePair("addrOld", addressOld));
            rawParams.add(new BasicNameValuePair("dateOld", originalReservation.getExtraText2()));
            rawParams.add(new BasicNameValuePair("timeOld", originalReservation.getExtraText4()));

            // Uses the same numbering as the submit branch: mandatory fields first, then optional
            // fields continuing the count.
            int paramCount = 0;
            if(reservation.getMandatoryItemDetails()!=null && reservation.getMandatoryItemDetails().size()>0 && mandatoryFieldValues!=null) {
                for(int i=0;i<reservation.getMandatoryItemDetails().size();i++) {
                    ReservationItemDetailsObject picked = reservation.getMandatoryItemDetails().get(i);
                    rawParams.add(new BasicNameValuePair("fieldCode"+i, picked.getFieldCode()));
                    rawParams.add(new BasicNameValuePair("fieldValue"+i, mandatoryFieldValues.get(i)));
                    rawParams.add(new BasicNameValuePair("fieldType"+i, picked.getType()));
                    switch (LanguageManager.getCurrentLanguage()) {
                        case 1:
                        case 2:
                            rawParams.add(new BasicNameValuePair("fieldName"+i, picked.getNameTc()));
                            break;
                        default:
                            rawParams.add(new BasicNameValuePair("fieldName" + i, picked.getNameEn()));
                            break;
                    }
                    paramCount++;
                }
            }

            if(reservation.getItemDetails()!=null && reservation.getItemDetails().size()>0 && fieldValues!=null) {
                for(int i=0;i<reservation.getItemDetails().size();i++) {
                    ReservationItemDetailsObject picked = reservation.getItemDetails().get(i);
                    rawParams.add(new BasicNameValuePair("fieldCode"+paramCount, picked.getFieldCode()));
                    rawParams.add(new BasicNameValuePair("fieldValue"+paramCount, fieldValues.get(i)));
                    rawParams.add(new BasicNameValuePair("fieldType"+paramCount, picked.getType()));
                    switch (LanguageManager.getCurrentLanguage()) {
                        case 1:
                        case 2:
                            rawParams.add(new BasicNameValuePair("fieldName"+paramCount, picked.getNameTc()));
                            break;
                        default:
                            rawParams.add(new BasicNameValuePair("fieldName" + paramCount, picked.getNameEn()));
                            break;
                    }
                    paramCount++;
                }
            }
            // The update reply goes through the same handler as a submit reply.
            lastResponse = HttpUtil.postRequest("https://reservation.example/cs2/api/v2/appointment/update", rawParams);
            handleSubmitResponse(lastResponse);
        }
    }

    /**
     * Posts ConfirmScreenUpdateTask to the UI thread, so updateViews is callable from bindViews
     * and from the reply handler alike.
     */
    public void updateViews() {
        runOnUiThread(new ConfirmScreenUpdateTask(this));
    }

    /**
     * Called from onDestroy to drop the view references held in fields.
     */
    public void releaseViews() {
        headerBackButton = null;
        footerRightLayout = null;
        footerRightIcon = null;
        footerRightDim = null;
        successLayout = null;
        remark1Text = null;
        title1Text = null;
        title2Text = null;
        title3Label = null;
        title3Layout = null;
        title3ValueText = null;
        editButton = null;
        changeButton = null;
        cancelButton = null;
        remark3Text = null;
        footerLayout = null;
        submitText = null;
        mapButton = null;
        mapDim = null;
    }

    /**
     * Defaults set in onCreate before the extras are read. The extras then overwrite headerTitle
     * and termsText, so a missing "terms" key leaves termsText null.
     */
    public void initState() {
        headerTitle = "";
        loadState = 0;
        termsText = "";
        submitting = false;
        smsEnabled = true;
        remarkText ="";
    }

    /**
     * Unlike initState, this leaves loadState at its current value.
     */
    public void clearState() {
        headerTitle = null;
        termsText = null;
        submitting = false;
        smsEnabled = true;
        remarkText = null;
    }

	@Override
	public void onBackPressed() {
        // After a successful reply, Back returns result code 200 and finishes without the
        // slide-out animation. Before that, the default Back runs and the screen slides out
        // downward.
        if(loadState==1) {
            setResult(200);
            finish();
        }
        else {
            super.onBackPressed();
            overridePendingTransition(R.anim.hold,R.anim.slide_out_bottom);
        }
	}

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Android requires requestWindowFeature before setContentView; calling it afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_service_reservation_details_confirm);
        // This runs before the extras are read so that their values replace the defaults and not
        // the other way round.
        initState();
        // savedState holds the launch extras, not a restored instance state; the bundle passed to
        // onCreate is only forwarded to super.
        savedState = getIntent().getExtras();
        if(savedState!=null) {
            headerTitle = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");
            reservation = (ReservationObject) savedState.getParcelable("selectedReservationObject");
            originalReservation = (ReservationObject) savedState.getParcelable("selectedReservationObjectOriginal");
            fieldValues = savedState.getStringArrayList("selectedItemDetailFieldValue");
            mandatoryFieldValues = savedState.getStringArrayList("selectedItemDetailMandatoryFieldValue");
            // getBoolean returns false for a missing key, so the plain submit path is the default.
            isUpdate = savedState.getBoolean("isUpdate");
            orderId = savedState.getString("orderId");
            termsText = savedState.getString("terms");
            ((TextView) findViewById(R.id.header_text_main)).setText(headerTitle);
        }
        // Runs after the extras are read, so the views are bound with the reservation and terms
        // already in place.
        bindViews();
    }

    @Override
    public void onDestroy() {
        // The reply, the views and then the state are cleared before super.onDestroy runs.
        lastResponse = null;
        releaseViews();
        clearState();
        super.onDestroy();
    }

    /**
     * These field initializers run during construction, before onCreate, so the listeners already
     * exist when bindViews attaches them. Each one holds a reference to this activity.
     */
    private View.OnClickListener backListener = new ConfirmBackClickListener(this);
    private View.OnClickListener submitListener = new ConfirmSubmitClickListener(this);
    private View.OnClickListener termsListener = new TermsToggleClickListener(this);
    private View.OnClickListener smsListener = new OptionToggleClickListener(this);
    private View.OnClickListener mapListener = new ResultClickListener(this);
}
