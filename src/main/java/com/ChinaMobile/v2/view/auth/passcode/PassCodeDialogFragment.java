/*
 * Modal prompt that shows a message taken from the query response JSON, lets the user type a pass
 * code, and hands that code to PassCodeVerifier. newInstance must run before the dialog is
 * created, because it stores the context, callback and JSON in static fields that onCreateDialog
 * and submit read. While the fragment is started it is registered with PassCodeReceiver, so an
 * incoming code fills the input field. Submit, stop, destroy and cancel each unregister it.
 */
package com.ChinaMobile.v2.view.auth.passcode;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.common.ViewUtils;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PassCodeDialogFragment extends DialogFragment implements PassCodeListener {
    public static WeakReference<Context> contextRef;
    public static WeakReference<PassCodeCallback> callbackRef;
    static PassCodeCallback callback; // keeps the inline-created callback while the dialog is up
    public static WeakReference<String> jsonRef;
    static String json; // keeps the prompt JSON while the dialog is up
    /**
     * The last fragment built by newInstance; each call replaces it.
     */
    public static PassCodeDialogFragment instance;

    public EditText codeInput;
    public ProgressBar progressBar;

    /**
     * Every call overwrites all the static fields, so only the newest dialog's context, callback
     * and JSON are kept.
     */
    public static PassCodeDialogFragment newInstance(Context context, PassCodeCallback callback, String json) {
        contextRef = new WeakReference<>(context);
        callbackRef = new WeakReference<>(callback);
        PassCodeDialogFragment.callback = callback;
        PassCodeDialogFragment.json = json;
        jsonRef = new WeakReference<>(json);

        instance = new PassCodeDialogFragment();

        return instance;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Does nothing when a fragment with the same tag is already attached, so repeated calls
        // give one dialog.
        if (manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag);
        }
    }

    public void submit() {
        // Stops code delivery first, so later messages no longer reach this dialog's input.
        PassCodeReceiver.unregister();

        if (contextRef != null && contextRef.get() != null) {
            ViewUtils.hideKeyboard(contextRef.get());
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        // An empty field leaves the dialog open and does nothing else. With text, verification is
        // posted to run after 100 ms and the dialog closes.
        if (codeInput != null && codeInput.getText().length() > 0) {
            // The callback is read from its weak reference here; the static callback field is what
            // keeps it reachable until this point.
            PassCodeVerifier.INSTANCE.postVerify(contextRef.get(), callbackRef.get(), "" + codeInput.getText());

            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        PassCodeReceiver.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        PassCodeReceiver.unregister();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        PassCodeReceiver.unregister();
    }

    @Override
    public void onPassCodeReceived(String code) {
        LogStubs.logError("passcode", "received");
        if (codeInput != null) {
            // Empty codes and the literal text null are ignored, so the field keeps what the user
            // typed.
            if (code != null && !code.equals("") && !code.equals("null"))
                codeInput.setText(code);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        PassCodeReceiver.unregister();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LogStubs.logError("PassCodeDialogFragment", "onCreateDialog");

        String message = "";
       try {
           // JSON that is missing or malformed is logged and leaves the message empty instead of
           // failing the dialog.
           JSONObject object = new JSONObject(jsonRef.get());
           // The key is promptMessage followed by the upper-case language code; for EN it is
           // promptMessageEN. A missing key gives an empty string.
           message = object.optString("promptMessage" + LanguageManager.getLangCodeUpper());
       } catch (Exception e) {
           e.printStackTrace();
       }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.v2_popup_auth_sms_verify, null);

        TextView messageView = (TextView) view.findViewById(R.id.tv_auth_sms_verify);
        // The view fields are assigned only here, which is why submit and onPassCodeReceived check
        // them for null.
        codeInput = (EditText) view.findViewById(R.id.edittext_auth_sms_verify);
        codeInput.setOnEditorActionListener(new EditorActionListener(this));
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        messageView.setText(message);

        builder.setTitle(R.string.system_alert);
        // Confirm goes through submit, so it has the same empty-field rule as the keyboard Done
        // action; Cancel only dismisses.
        builder.setView(view)
                // Add action buttons
                .setPositiveButton(R.string.confirm, new ConfirmClickListener(this))
                .setNegativeButton(R.string.cancel, new CancelClickListener(this));

        return builder.create();
    }
}
