/*
 * Entry screen for live chat: it fetches the chat settings from the live-chat endpoint, shows two
 * language-specific remark strings and offers buttons that open LiveChatWebViewActivity. bindViews
 * wires the three buttons and, when the network is up, schedules the background task whose
 * runInBackground sends the request and passes the body to handleResponse. On success the remarks
 * are stored in fields and LoginStateUpdater writes them to the text views on the UI thread.
 * updateLoginButtons, run on each onStart, shows the account and guest options when no access
 * token is held and the single chat button otherwise.
 */
package com.ChinaMobile.Other.LiveChat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LiveChatFragment extends ParentAwareFragment {
    /**
     * Read directly by LoginStateUpdater, so these stay package-visible; empty after onCreateView,
     * null after onDestroyView.
     */
    String remark1;
    String remark2;

    private LinearLayout accLoginLayout;
    private LinearLayout guestLoginLayout;

    private Button accLoginButton;
    private Button guestLoginButton;
    private Button normalLoginButton;

    /**
     * Package-visible so LoginStateUpdater can set their text.
     */
    TextView descText;
    TextView openHrText;


    /**
     * Raw body of the last request, set to null on every failure path and in onDestroy.
     */
    private String responseString;
    /**
     * Filled from the response, but startChat does not pass it on; the chat activity requests its
     * own URL in onResumeHook.
     */
    private String chatUrl;

    /**
     * Stores the page id under pageID in the arguments, which onCreate reads back into
     * headerTitle.
     */
    public static LiveChatFragment newInstance(String pageId) {
        LiveChatFragment f = new LiveChatFragment();

        Bundle args = new Bundle();
        args.putString("pageID", pageId);
        f.setArguments(args);

        return f;
    }

    /**
     * Needs the inflated layout, so onCreateView calls it with the new view; since the request
     * starts here, each new view fetches the data again.
     */
    public void bindViews(View view) {
        accLoginButton = (Button) view.findViewById(R.id.other_livechat_acc_login);
        accLoginButton.setOnClickListener(new AccountLoginClickListener(this));

        guestLoginButton = (Button) view.findViewById(R.id.other_livechat_guest_login);
        guestLoginButton.setOnClickListener(new GuestLoginClickListener(this));

        normalLoginButton = (Button) view.findViewById(R.id.other_livechat_normal_login);
        normalLoginButton.setOnClickListener(new NormalLoginClickListener(this));

        accLoginLayout = (LinearLayout) view.findViewById(R.id.other_livechat_acc_login_ll);
        guestLoginLayout = (LinearLayout) view.findViewById(R.id.other_livechat_guest_login_ll);

        descText = (TextView) view.findViewById(R.id.other_livechat_title_desc);
        openHrText = (TextView) view.findViewById(R.id.other_livechat_title_open_hr);

        // Offline, no request is made and the remark views keep their layout text after the
        // no_internet toast.
        if (HttpUtil.isNetworkAvailable()) {
            this.scheduleAsyncTask();
        } else {
            this.showToast("no_internet");
        }
    }

    public void clearViews() {

    }

    /**
     * Called from runInBackground off the UI thread, so view updates are posted through
     * runOnUiThread. A body is parsed only when it is non-null, non-empty and does not start with
     * HttpStatus; anything else goes to validate, and a false result from it shows the no_data
     * toast.
     */
    public void handleResponse(String response) {
        JSONObject jsonObject;
        JSONObject resultObject;
        if (response != null && !response.equals("") && !response.startsWith("HttpStatus")) {
            try {
                jsonObject = new JSONObject(response);
                // getJSONObject throws when result is missing, and getInt throws when returnCode
                // is missing; the catch below turns either into the no_data toast.
                resultObject = jsonObject.getJSONObject("result");

                // A returnCode of 0 is success; any other value goes to the inherited
                // handleResponse(JSONObject), and only if that returns false is the generic toast
                // shown.
                if (resultObject.getInt("returnCode") == 0) {

                    this.chatUrl = jsonObject.optString("url");
                    // Keys carry the upper-case language code, so for a code X the fields read are
                    // remark1X and remark2X; optString gives an empty string for an absent key.
                    this.remark1 = jsonObject.optString("remark1" + LanguageManager.getLangCodeUpper());
                    this.remark2 = jsonObject.optString("remark2" + LanguageManager.getLangCodeUpper());

                    // The text views may only be changed on the UI thread, so the update runs in a
                    // Runnable.
                    getActivity().runOnUiThread(new LoginStateUpdater(this));

                } else {
                    if (this.handleResponse(resultObject) == false) {
                        this.showToast("no_data");
                    }
                    responseString = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                this.showToast("no_data");
                responseString = null;
            }
        } else {
            if (this.validate(response) == false) {
                this.showToast("no_data");
            }
            responseString = null;
        }
    }


    /**
     * Called just before bindViews so a new view starts from empty remarks; clearRemarks sets them
     * to null when the view is destroyed.
     */
    public void resetRemarks() {
        remark1 = "";
        remark2 = "";
    }

    @Override
    public void runInBackground() {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("lang", LanguageManager.getLangCode()));

        responseString = HttpUtil.getRequest("https://service.example/csapp/api/v0/livechat", paramList);
        handleResponse(responseString);
    }

    public void clearRemarks() {
        remark1 = null;
        remark2 = null;
    }

    /**
     * A null or empty token counts as logged out: the account and guest layouts show and the
     * normal button hides, otherwise the reverse; each view is null-checked because it is set only
     * in bindViews.
     */
    public void updateLoginButtons() {
        if (LoginSession.INSTANCE.getAccessToken() == null || LoginSession.INSTANCE.getAccessToken().equals("")) {
            if (accLoginLayout != null)
                accLoginLayout.setVisibility(View.VISIBLE);

            if (guestLoginLayout != null)
                guestLoginLayout.setVisibility(View.VISIBLE);

            if (normalLoginButton != null)
                normalLoginButton.setVisibility(View.GONE);
        } else {
            if (accLoginLayout != null)
                accLoginLayout.setVisibility(View.GONE);
            if (guestLoginLayout != null)
                guestLoginLayout.setVisibility(View.GONE);
            if (normalLoginButton != null)
                normalLoginButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a token it hands PresentViewUtility a scheme string that chains openlogin and
     * openpage; with a token it goes straight to startChat.
     */
    public void onLoginClick() {
        if (MyApplication.getAccessToken() == null || MyApplication.getAccessToken().equals("")) {
            PresentViewUtility.handleUrlScheme(getActivity(), null, "openlogin://;openpage://7901");

        } else {
            startChat();
        }
    }

    /**
     * Opens the chat activity with the header title and page id from string resources; no URL is
     * passed, because the activity fetches it itself.
     */
    public void startChat() {
        Intent targetView = new Intent(MyApplication.getAppContext(), LiveChatWebViewActivity.class);

        /* add a flag to do not duplicate the activity */
        targetView.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Extra keys must match those read in LiveChatWebViewActivity.onCreate: targetHeaderTitle
        // and pageID.
        targetView.putExtra("targetHeaderTitle", getActivity().getResources().getString(R.string.menu_str_7900));

        String tempPageID = getActivity().getResources().getString(R.string.menu_id_7900);

        targetView.putExtra("pageID", tempPageID);

        getActivity().startActivity(targetView);

        // Slide-in from the bottom pairs with the slide_out_bottom used when the activity closes
        // on the finish page.
        getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // headerTitle is inherited; it gets the page id argument, or the menu_id_0 resource when
        // no arguments were set.
        headerTitle = getArguments() != null ? getArguments().getString("pageID") : getResources().getString(R.string.menu_id_0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_livechat, container, false);
        this.resetRemarks();
        this.bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {

        responseString = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        this.clearViews();
        // Sets remarks to null; onCreateView resets them to empty strings for the next view.
        this.clearRemarks();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment becomes visible, so a login done on another screen changes
        // the buttons on return.
        this.updateLoginButtons();
    }

}
