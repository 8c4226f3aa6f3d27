/*
 * Shows a postpaid account's bill summary and its list of past bills, and lets the user view or
 * save one bill as a PDF in the public Downloads folder. onStart clears the bill lists and
 * schedules the background task when there is a non-empty access token, the account is postpaid
 * and a network is available. runInBackground then either posts the bill request and parses its
 * JSON into display strings and four parallel lists, or downloads the PDF of the bill at
 * selectedIndex. pendingAction is set by the context menu before a passcode query, picks both the
 * background branch and the dialog onTaskFinished shows, and then returns to "normal". Parsed
 * results reach the views through Runnables posted on the activity's UI thread.
 */
package com.ChinaMobile.Account.bill;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.DeviceInfoJson;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.common.DateFormatter;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.view.auth.passcode.PassCodeDispatcher;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class BillDetailFragment extends ParentAwareFragment {
    ImageView separator;
    /**
     * Both come from the top level of the bill response, not from its info object, and the remark
     * is read under a key ending in the current language code.
     */
    Boolean showPaymentLink;
    String paymentLinkRemark;
    private String billDate;
    String cutOffDate;
    String accountBalance;
    private String lastBillCycleDate;
    String latestPaymentDate;
    String ppsid;
    private String lastPaymentDate;
    private String lastPayment;
    private String billCycle;
    private ScrollView scrollView;
    /**
     * Position of the chosen bill in the four parallel bill lists; the download request and the
     * context menu header read the lists at this index, so it must stay below their shared size.
     */
    int selectedIndex;
    /**
     * billLabels, billDateStrings, periods and billTypes are parallel: parseBillResponse appends
     * one entry to each per bill and onStart clears all four, so index i in each describes the
     * same bill.
     */
    ArrayList<String> billLabels;
    private ArrayList<String> billDateStrings;
    private ArrayList<Integer> periods;
    private ArrayList<String> billTypes;
    TextView noBillText;
    ListView billList;
    MyBillListAdapter billListAdapter;
    TextView row1Value, row2Value, row3Value, row4Value, row7Value;
    private RelativeLayout row2Layout;
    private Button paymentButton;
    private RelativeLayout row5Layout, row6Layout;
    private ImageView changePlanButton;
    private RelativeLayout table2Row1Layout;
    RelativeLayout row7Layout;
    /**
     * One of "normal", "view" or "save"; runInBackground treats any other value like "normal", and
     * onTaskFinished shows no dialog for it.
     */
    private String pendingAction = "normal";
    private String billFileName;
    /**
     * Set by openPdf when no activity can view PDFs; onTaskFinished turns it into the no-viewer
     * dialog for a view action.
     */
    private Boolean pdfViewerMissing = false;
    /**
     * Stays true until at least one byte of the downloaded PDF has been written; a save or view
     * that ends with it still true shows the no-data dialog.
     */
    private Boolean downloadEmpty = true;
    /**
     * Raw bill response text, set to null when the response is empty, reports an error or fails to
     * parse.
     */
    private String billJson;

    public AdapterView.OnItemClickListener itemClickListener = new MyBillItemClickListener(this);

    public View.OnClickListener paymentLinkClickListener = new AssociateBillPaymentClickListener(this);

    public View.OnClickListener billPaymentClickListener = new BillPaymentClickListener(this);

    public View.OnClickListener navigateClickListener = new NavigateClickListener(this);

    public View.OnClickListener row6ClickListener = new BillSummaryClickListener(this);
    public View.OnClickListener table2ClickListener = new BillPaymentHistoryClickListener(this);


    public static BillDetailFragment newInstance(String pageID){
        BillDetailFragment fragment = new BillDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pageID", pageID);
        fragment.setArguments(bundle);
        return fragment;
    }



    //  Server get methods
    public void downloadBill(Boolean viewImage) {
        // A label L gives the file name "bill L.pdf"; it is kept in billFileName so openPdf can
        // find the same file afterwards.
        billFileName = "bill " + billLabels.get(selectedIndex).toString() + ".pdf";
        requestBillPdf(billFileName, viewImage);
    }

    /**
     * Downloads the file from the server.
     */


    public void requestBillPdf(String fileName,Boolean isSaved) {
        this.downloadEmpty = true;
        List<NameValuePair> list = new ArrayList<NameValuePair>();

        if (periods != null) {
            list.add(new BasicNameValuePair("period", "" + String.valueOf(this.periods.get(this.selectedIndex))));
        }

        if (this.billDateStrings != null) {
            list.add(new BasicNameValuePair("billDate", "" + this.billDateStrings.get(this.selectedIndex)));
        }

        if (this.billTypes != null) {
            list.add(new BasicNameValuePair("billType", "" + this.billTypes.get(this.selectedIndex)));
        }


        list.add(new BasicNameValuePair("deviceinfo", DeviceInfoJson.buildDeviceInfo()));
        list.add(new BasicNameValuePair("accesstoken", MyApplication.getAccessToken().toString()));

        // Copying into a HashMap keeps only the last value for a repeated name and iterates in no
        // fixed order, so the field order in the body can vary.
        HashMap<String, Object> map = new HashMap<String, Object>();

        Iterator<NameValuePair> i = list.iterator();
        while (i.hasNext()) {
            NameValuePair a = i.next();
            map.put(a.getName(), a.getValue());
        }

        try {


            // Builds a form-urlencoded body: each name and value is URL-encoded as UTF-8 and pairs
            // are joined with "&", so billType INTERIM and period 3 give
            // "billType=INTERIM&period=3", in whatever order the map yields them.
            Iterator<String> iter = map.keySet().iterator();
            String paramStr = "";
            while (iter.hasNext()) {
                String key = iter.next();
                if (!(paramStr.equals("")))
                    paramStr += "&";
                paramStr += URLEncoder.encode(key, "UTF-8") + "=";
                paramStr += (map.get(key) instanceof String) ? URLEncoder.encode((String) map.get(key), "UTF-8") : URLEncoder.encode(map.get(key) + "", "UTF-8");


            }

            URL url = new URL("https://app.carrier.example/cs2/api/big/account/billimage");
            LogStubs.logError("Network url", java.net.URLDecoder.decode("https://app.carrier.example/cs2/api/big/account/billimage", "UTF-8"));
            HttpURLConnection con = null;


            try {
                if ("https://app.carrier.example/cs2/api/big/account/billimage".startsWith("https")) {
                    con = (HttpsURLConnection) url.openConnection();
                } else {
                    con = (HttpURLConnection) url.openConnection();
                }
                // Connect and read each time out after 60000 ms, that is 60 seconds; a timeout is
                // caught as an exception and ends in the failure alert.
                con.setConnectTimeout(60000);
                con.setReadTimeout(60000);
                con.setRequestProperty("User-Agent", System.getProperty("http.agent"));
                con.setRequestProperty("Accept-Charset", "UTF-8");
                con.setRequestProperty("Charset", "UTF-8");
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                con.setDoOutput(true);
                con.setDoInput(true);
                con.setRequestMethod("POST");
                // A chunk length of 0 asks HttpURLConnection for its default chunk size, so the
                // body is streamed without a Content-Length header.
                con.setChunkedStreamingMode(0);
                com.ChinaMobile.v2.utility.http.HttpUtil.writeString(paramStr, new BufferedOutputStream(con.getOutputStream()));

                InputStream inputStream = null;
                try {
                    con.connect();
                    int httpStatus = con.getResponseCode();
                    LogStubs.logError("Network httpStatus", httpStatus + "");
                    try {
                        // For error statuses getInputStream throws, so the error stream is opened
                        // instead; such a response fails the status check below and is not saved.
                        inputStream = new BufferedInputStream(con.getInputStream());
                    } catch (IOException x) {
                        inputStream = new BufferedInputStream(con.getErrorStream());
                    }

                    /***Checking Status***/
                    if (httpStatus / 100 == 2) {
                            /*  Creating a folder/path to save the file  */
                        File direct = new File("" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));

                        // Integer division keeps the hundreds digit, so 200 and 206 pass (200 /
                        // 100 = 2) while 404 goes to the failure alert; mkdirs makes sure the
                        // Downloads folder exists before the file is opened.
                        direct.mkdirs();
                        // FileOutputStream truncates an existing file of the same name, so saving
                        // the same bill again replaces the earlier copy.
                        File file = new File(direct, this.billFileName);

                            /*  Writing the  file read from the server to file we created to Sd card   */
                        FileOutputStream fo2 = new FileOutputStream(file);
                        try {
                            int read;
                            byte[] buffer = new byte[2048];
                            this.downloadEmpty = true;
                            while ((read = inputStream.read(buffer)) != -1) {
                                //Write the buffer to a specific location
                                fo2.write(buffer, 0, read);

                                // Any read that returns one or more bytes marks the download as
                                // non-empty; read returns -1 only at end of stream.
                                this.downloadEmpty = false;
                            }
                        } finally {
                            // The finally closes the file and the response stream even when a read
                            // or write throws.
                            fo2.close();
                            inputStream.close();
                        }
                        // Returning here skips the shared failure alert at the end of the method;
                        // the outer finally still disconnects.
                        return;

                    } else {
                        //Http Status Error
                        this.showAlert("failure");
                        return;
                    }


                } catch (Exception e) {
                    // Exceptions while sending or reading are only printed; after the finally
                    // disconnects, control falls through to the failure alert at the end.
                    e.printStackTrace();
                } finally {
                    if (con != null) {
                        con.disconnect();
                    }
                }

            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        this.showAlert("failure");
    }

    @Override
    public void onTaskFinished() {
        super.onTaskFinished();

        // Checks run in order: an empty download wins over a missing viewer, a view that has data
        // and a viewer shows no dialog here, and a "normal" load shows none.
        if ((pendingAction.equals("save") || pendingAction.equals("view")) && downloadEmpty) {
            showAlert("no_data");
        } else if (pendingAction.equals("view") && pdfViewerMissing) {
            showAlert("no_pdf_viewer");
        } else if (pendingAction.equals("save")) {
            showAlert("success");
        }


        // Reset so a later background run without a new menu choice takes the bill-loading branch.
        pendingAction = "normal";

    }

    public void openPdf() {
        // Opens the file only when a PDF viewer exists and the last download wrote data; with a
        // viewer but no data it does nothing and onTaskFinished reports no data.
        if ((canViewPdf()) && (!(downloadEmpty))) {
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            // Rebuilds the path requestBillPdf wrote to: the public Downloads folder plus
            // billFileName.
            File imagePdf = new File(path.getAbsolutePath() + "/" + billFileName);
            if (imagePdf.exists()) {
                Uri intentUri = Uri.fromFile(imagePdf);

                //Intent to launch pdf Viewer
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(intentUri, "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // If the viewer canViewPdf found cannot be started, a short toast is shown
                    // instead.
                    Toast.makeText(MyApplication.getAppContext(), "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (!(canViewPdf())) {
            pdfViewerMissing = true;
        }
    }

    // Server set methods
    public void parseBillResponse(String response) {
        //If error notify user.
        if (response == null || response.equals("") || response.startsWith("HttpStatus")) {
            // A null or empty body, or text starting with "HttpStatus", counts as a failed
            // request; the toast appears only when validate returns false, and billJson is cleared
            // either way.
            if (!validate(response)) {
                showToast("no_data");
            }
            billJson = null;
            return;
        }
        try {
            // Expects a top-level object with result.returnCode, an info object and an optional
            // bill array; a missing result or returnCode throws and ends in the no-data toast
            // below.
            JSONObject responseObj = new JSONObject(response);

            JSONObject resultObj = responseObj.getJSONObject("result");
            int returnCode = resultObj.getInt("returnCode");

            // returnCode 0 is success; any other code goes to handleResponse in the else branch.
            if (returnCode == 0) {
                BaseActivity activity = (BaseActivity) getActivity();
                // Without an attached activity nothing is updated, since resources and the UI
                // thread are reached through it.
                if (activity != null) {
                    // getJSONObject throws when info is absent, so such a response lands in the
                    // outer catch and shows the no-data toast.
                    JSONObject infoJsonObject = responseObj.getJSONObject("info");

                    // optJSONArray returns null when bill is absent, which later selects
                    // ShowContentRunnable instead of the list branches.
                    JSONArray billArray = responseObj.optJSONArray("bill");

                    if (infoJsonObject != null) {

                        billDate = infoJsonObject.optString("billDate");
                        billCycle = infoJsonObject.optString("billCycle");
                        cutOffDate = infoJsonObject.optString("cutOffDate");
                        String[] temp = null;
                        String[] tempBill = null;
                        // Both dates must split on "-" into at least three parts, as in
                        // year-month-day; otherwise the cut-off row shows the na string.
                        if ((cutOffDate.split("-") != null) && ((cutOffDate.split("-")).length >= 3) && (billDate.split("-") != null) && ((billDate.split("-")).length >= 3)) {
                            temp = cutOffDate.split("-");
                            tempBill = billDate.split("-");
                            // A bill date whose day part is "01" shows the fixed
                            // acc_mybill_value_t1_r1_end text instead of a day.
                            if (tempBill[2].equals("01")) {
                                cutOffDate = getResources().getString(R.string.acc_mybill_value_t1_r1_end);
                            } else {
                                // Languages 1 and 2 put the raw day part between the two resource
                                // strings, so day "15" gives str1 + " 15 " + str2; other languages
                                // pass the day through DateFormatter.formatDay first.
                                switch (LanguageManager.getCurrentLanguage()) {
                                    case 1:
                                    case 2:
                                        cutOffDate = getResources().getString(R.string.acc_mybill_value_t1_r1_str1) + " " + temp[2] + " " + getResources().getString(R.string.acc_mybill_value_t1_r1_str2);
                                        break;

                                    default:
                                        cutOffDate = getResources().getString(R.string.acc_mybill_value_t1_r1_str1) + " " + DateFormatter.formatDay(temp[2]) + " " + getResources().getString(R.string.acc_mybill_value_t1_r1_str2);
                                        break;
                                }
                            }
                        } else {
                            cutOffDate = getResources().getString(R.string.na);
                        }
                        accountBalance = infoJsonObject.optString("accountbalance");
                        // An empty balance becomes the hyphen string before the number check
                        // below.
                        if ((accountBalance == null) || (accountBalance.equals(""))) {
                            accountBalance = activity.getResources().getString(R.string.hyphen);
                        }
                        try {
                            // A balance that parses to zero or less is replaced by the
                            // acc_mybill_title_t1_r2_text string, so "0" and "-12.5" both show it,
                            // while "120.5" becomes "$120.5"; text that does not parse still gets
                            // the "$" prefix.
                            float balanceValue = Float.parseFloat(accountBalance);
                            if ((balanceValue == 0) || (balanceValue < 0)) {
                                accountBalance = activity.getResources().getString(R.string.acc_mybill_title_t1_r2_text);
                            } else {
                                accountBalance = "$" + accountBalance;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            accountBalance = "$" + accountBalance;
                        }

                        ppsid = infoJsonObject.optString("ppsid");
                        if ((ppsid == null) || (ppsid.equals(""))) {
                            ppsid = activity.getResources().getString(R.string.hyphen);
                        }

                        latestPaymentDate = infoJsonObject.optString("latestPaymentDate");
                        if ((latestPaymentDate == null) || (latestPaymentDate.equals(""))) {
                            latestPaymentDate = activity.getResources().getString(R.string.hyphen);
                        }
                        lastBillCycleDate = infoJsonObject.optString("lastBillCycleDate");
                        if ((lastBillCycleDate == null) || (lastBillCycleDate.equals(""))) {
                            lastBillCycleDate = activity.getResources().getString(R.string.hyphen);
                        }
                        lastPaymentDate = infoJsonObject.optString("lastPaymentDate");
                        if ((lastPaymentDate == null) || (lastPaymentDate.equals(""))) {
                            lastPaymentDate = activity.getResources().getString(R.string.hyphen);
                        }
                        lastPayment = infoJsonObject.optString("lastPayment");
                        if ((lastPayment == null) || (lastPayment.equals(""))) {
                            lastPayment = activity.getResources().getString(R.string.hyphen);
                        }
                        // The "$" prefix is added even when lastPayment fell back to the hyphen
                        // string.
                        lastPayment = "$" + lastPayment;

                        showPaymentLink = responseObj.optBoolean("show_bill_payment_link");
                        paymentLinkRemark = responseObj.optString("bill_payment_link_remark_" + LanguageManager.getLangCode());

                        // View updates are posted to the UI thread because this method is called
                        // from runInBackground.
                        activity.runOnUiThread(new UpdateTextRunnable(this));

                    }
                    if (billArray != null) {
                        if (billArray.length() > 0) {

                            // Each bill entry adds exactly one item to every parallel list,
                            // keeping their indices aligned.
                            for (int r = 0; r < billArray.length(); r++) {
                                String billDateString = "";
                                String billDateTemp = "";
                                String[] tempArray = new String[3];
                                try {
                                    billDateString = ((JSONObject) billArray.get(r)).optString("billDate");
                                    billDateTemp = billDateString;
                                    // optString returns "" for a missing billDate, and splitting
                                    // "" yields a single part, so such a bill fails the length
                                    // check below and keeps the empty text as its label.
                                    tempArray = billDateTemp.split("-");
                                } catch (Exception e) {
                                }
                                String billType = (((JSONObject) billArray.get(r)).optString("billType"));
                                int period = (((JSONObject) billArray.get(r)).optInt("period"));

                                String parsedDate = billDateTemp;
                                if ((tempArray != null) && ((tempArray.length) >= 2)) {
                                    switch (LanguageManager.getCurrentLanguage()) {
                                        case 1:
                                        case 2:
                                            // For languages 1 and 2 the label is year + year
                                            // string + month number + month string;
                                            // Integer.parseInt drops a leading zero, so month part
                                            // "05" shows as 5, and a non-numeric month throws into
                                            // the outer catch.
                                            parsedDate = tempArray[0] + activity.getResources().getString(R.string.year) + Integer.parseInt(tempArray[1]) + activity.getResources().getString(R.string.month);
                                            break;

                                        default:

                                            parsedDate = DateFormatter.formatMonth(tempArray[1]) + " " + tempArray[0];
                                            break;
                                    }
                                }
                                if ((billType != null) && billType.equals("INTERIM")) {
                                    parsedDate += " " + getResources().getString(R.string.acc_mybill_interim_bill);
                                }

                                this.billLabels.add(parsedDate);
                                this.billDateStrings.add(billDateString);
                                this.periods.add(period);
                                this.billTypes.add(billType);

                            }

                            // Each outcome posts a different Runnable: NotifyAdapterRunnable after
                            // adding bills, ShowEmptyStateRunnable for an empty array and
                            // ShowContentRunnable when the array is absent.
                            activity.runOnUiThread(new NotifyAdapterRunnable(this));
                        } else {
                            activity.runOnUiThread(new ShowEmptyStateRunnable(this));
                        }
                    } else {

                        activity.runOnUiThread(new ShowContentRunnable(this));
                    }
                }
            } else {
//                Show Msg
                if (!handleResponse(resultObj)) {
                    // handleResponse gets the result object first; the generic no-data toast
                    // appears only when it returns false.
                    showToast("no_data");
                }
                billJson = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("no_data");
            billJson = null;
            return;
        }
    }

    /**
     * Maps a type string to a dialog message; any type not listed, including "failure", shows the
     * failure message.
     */
    public void showAlert(String type) {
        if (type.equals("no_data")) {
            showDialog(R.string.system_alert, R.string.acc_mybill_details_alert_msg_no_data, true, false);
        } else if (type.equals("no_pdf_viewer")) {
            showDialog(R.string.system_alert, R.string.acc_mybill_details_alert_msg_no_pdf_viewer, true, false);
        } else if (type.equals("success")) {
            showDialog(R.string.system_alert, R.string.acc_mybill_details_alert_msg_success, true, false);
        } else {
            showDialog(R.string.system_alert, R.string.acc_mybill_details_alert_msg_failure, true, false);
        }
    }

    /**
     * True when at least one installed activity handles ACTION_VIEW for the application/pdf type
     * with the default category.
     */
    public boolean canViewPdf() {
        PackageManager packageManager = MyApplication.getAppContext().getPackageManager();
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType("application/pdf");
        return packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    @Override
    public void runInBackground() {
        // Save downloads only; view downloads and then opens the file in the same background run;
        // anything else reloads the bill data.
        if (pendingAction.equals("save")) {
            downloadBill(true);
        } else if (pendingAction.equals("view")) {
            downloadBill(false);
            openPdf();
        } else {
            // The bill request is posted with an empty parameter list, and billJson keeps the raw
            // text that parseBillResponse reads.
            billJson = HttpUtil.postRequest("https://app.carrier.example/cs2/api/big/account/bill", new ArrayList<NameValuePair>());
            parseBillResponse(billJson);
        }
    }

    //Context Menu Stuff

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // May be null once the fragment is detached; the action is then recorded but no passcode
        // query is posted.
        BaseActivity activity = (BaseActivity) getActivity();
        switch (item.getItemId()) {
            // Item IDs 0 and 1 match the view and save entries added in onCreateContextMenu.
            case 0:
                // view
                pendingAction = "view";
                //Prompt for Passcode if true
                if (activity != null) {
                    PassCodeDispatcher.INSTANCE.postQuery(activity, new PasscodeRetryListener(this));
                }
                break;
            case 1:
                // save
                pendingAction = "save";
                if (activity != null) {
                    PassCodeDispatcher.INSTANCE.postQuery(activity, new PasscodeVerifyListener(this));
                }
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the menu_id_1300 string when no arguments were set, that is when
        // newInstance was not used.
        headerTitle = getArguments() != null ? getArguments().getString("pageID") : getResources().getString(R.string.menu_id_1300);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The header uses selectedIndex as it stands; menuInfo is not read to find the
        // long-pressed row.
        menu.setHeaderTitle(billLabels.get(selectedIndex).toString());
        menu.add(0, 0, 0, "" + getResources().getString(R.string.acc_mybill_details_btn_view));
        menu.add(0, 1, 0, "" + getResources().getString(R.string.acc_mybill_details_btn_save));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_acc_mybill, container, false);
        scrollView = (ScrollView) view.findViewById(R.id.acc_mybill_scrollview);

        // The lists are created fresh with each view, so items from an earlier view are dropped.
        billLabels = new ArrayList<String>();
        billDateStrings = new ArrayList<String>();
        periods = new ArrayList<Integer>();
        billTypes = new ArrayList<String>();


        noBillText = (TextView) view.findViewById(R.id.acc_mybill_table2_value_no_bill);

        billList = (ListView) view.findViewById(R.id.acc_mybill_main_list);
        billListAdapter = new MyBillListAdapter(this);
        billList.setAdapter(billListAdapter);
        billList.setOnItemClickListener(itemClickListener);
        registerForContextMenu(billList);

        row1Value = (TextView) view.findViewById(R.id.acc_mybill_table1_value_r1_rel1_value);
        row2Value = (TextView) view.findViewById(R.id.acc_mybill_table1_value_r2_rel1_value);
        row3Value = (TextView) view.findViewById(R.id.acc_mybill_table1_value_r3_rel1_value);
        row4Value = (TextView) view.findViewById(R.id.acc_mybill_table1_value_r4_rel1_value);

        row2Layout = (RelativeLayout) view.findViewById(R.id.acc_mybill_table1_r2);
        row2Layout.setOnClickListener(paymentLinkClickListener);

        paymentButton = (Button) view.findViewById(R.id.acc_mybill_btn_payment);
        paymentButton.setOnClickListener(paymentLinkClickListener);

        row5Layout = (RelativeLayout) view.findViewById(R.id.acc_mybill_table1_r5);
        row5Layout.setOnClickListener(navigateClickListener);

        row6Layout = (RelativeLayout) view.findViewById(R.id.acc_mybill_table1_r6);
        row6Layout.setOnClickListener(row6ClickListener);


        table2Row1Layout = (RelativeLayout) view.findViewById(R.id.acc_mybill_table2_r1);
        table2Row1Layout.setOnClickListener(table2ClickListener);

        row7Layout = (RelativeLayout) view.findViewById(R.id.acc_mybill_table1_r7);
        row7Layout.setOnClickListener(billPaymentClickListener);

        row7Value = (TextView) view.findViewById(R.id.acc_mybill_table1_value_r7_rel1_value);
        separator = (ImageView) view.findViewById(R.id.acc_mybill_table1_r7_sep);

        /*Change Plan Button*/
        changePlanButton = (ImageView) view.findViewById(R.id.change_plan_button);
        // The banner stays hidden here and is only requested when the session allows the offer;
        // language 0 and language 1 each map to their own image, and every other language maps to
        // a third.
        changePlanButton.setVisibility(View.GONE);
        if (LoginSession.INSTANCE.isShowCROffer()) {
            switch (LanguageManager.getCurrentLanguage()) {
                case 0:
                    new ImageLoadTask(this, changePlanButton, "https://app.carrier.example/cs2/static/CROffer-banner-en.png").execute();
                    break;
                case 1:
                    new ImageLoadTask(this, changePlanButton, "https://app.carrier.example/cs2/static/CROffer-banner-sc.png").execute();
                    break;
                default: // TC
                    new ImageLoadTask(this, changePlanButton, "https://app.carrier.example/cs2/static/CROffer-banner-tc.png").execute();
                    break;
            }
        }
        changePlanButton.setOnClickListener(new OfferClickListener(this));

        billFileName = "";
        pendingAction = "normal";
        pdfViewerMissing = false;
        downloadEmpty = true;


        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading needs a non-empty access token and a postpaid account; otherwise nothing is
        // loaded and no message is shown.
        if (!MyApplication.getAccessToken().equals("") && LoginSession.INSTANCE.isPostpaid()) {
            if (HttpUtil.isNetworkAvailable()) {
                pendingAction = "normal";
                // Clearing before scheduling keeps a reload from appending the same bills twice.
                if (billLabels != null) billLabels.clear();
                if (billDateStrings != null) billDateStrings.clear();
                if (periods != null) periods.clear();
                if (billTypes != null) billTypes.clear();

                scheduleAsyncTask();
            } else {
                // show no network
                showToast("no_internet");
            }
        }
    }
}
