/*
 * Shows a spinning loading indicator in a dialog fragment with a transparent, untitled window.
 * newInstance reuses one static instance and rewrites its arguments for two settings: whether a
 * touch outside cancels the dialog, and whether the background is dimmed. onCreateDialog and
 * onStart read those arguments back. One static rotation animation is built on the first inflated
 * view and shared by every later view, and it is cancelled on cancel, dismiss and destroy. show
 * adds nothing when the manager already holds a fragment with the same tag.
 */
package com.ChinaMobile.v2.view.loading;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.ChinaMobile.R;

public class LoadingDialog
        extends DialogFragment
{
    private static LoadingDialog instance;
    private static RotateAnimation spinAnimation;

    public static LoadingDialog newInstance(boolean canceledOnTouchOutside, boolean dim)
    {
        Bundle bundle;
        if (instance != null)
        {
            // An existing instance keeps its current arguments Bundle, which is edited in place,
            // with a fresh Bundle only when none was set.
            bundle = instance.getArguments();
            if (bundle == null)
                bundle = new Bundle();
        }
        else
        {
            instance = new LoadingDialog();
            bundle = new Bundle();
        }
        bundle.putBoolean("isCanceledOnTouchOutside", canceledOnTouchOutside);
        bundle.putBoolean("isDim", dim);
        instance.setArguments(bundle);
        return instance;
    }

    public void onCancel(DialogInterface dialog)
    {
        if (spinAnimation != null)
            spinAnimation.cancel();
        super.onCancel(dialog);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Needs construction through newInstance, which always sets the arguments that both this
        // method and onStart read.
        boolean isCanceledOnTouchOutside = getArguments().getBoolean("isCanceledOnTouchOutside");
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        return dialog;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.loading, container, false);
        ImageView loadingImgStroke = (ImageView)view.findViewById(R.id.loading_img_stroke);
        // Built only while the static field is null, so every later view reuses the same animation
        // object and its settings.
        if (spinAnimation == null)
        {
            // Pivots are relative to the image itself, so 0.5/0.5 spins it around its own centre.
            // Each turn takes 1000 ms, it repeats forever, and the linear interpolator keeps the
            // speed even.
            spinAnimation = new RotateAnimation(0.0F, 360.0F,
                    Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            spinAnimation.setDuration(1000L);
            spinAnimation.setRepeatMode(Animation.RESTART);
            spinAnimation.setRepeatCount(Animation.INFINITE);
            spinAnimation.setInterpolator(new LinearInterpolator());
        }
        loadingImgStroke.startAnimation(spinAnimation);
        // Retaining the instance keeps this fragment across configuration changes, which is the
        // condition onDestroyView checks.
        setRetainInstance(true);
        return view;
    }

    public void onDestroy()
    {
        if (spinAnimation != null)
            spinAnimation.cancel();
        super.onDestroy();
    }

    public void onDestroyView()
    {
        // For a retained dialog, clearing the dismiss message keeps the view teardown from
        // dismissing the fragment itself.
        if ((getDialog() != null) && (getRetainInstance()))
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public void onDismiss(DialogInterface dialog)
    {
        if (spinAnimation != null)
            spinAnimation.cancel();
        super.onDismiss(dialog);
    }

    public void onStart()
    {
        super.onStart();
        boolean isDim = getArguments().getBoolean("isDim");
        if (getDialog() != null)
        {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            // A dim amount of 0.0 leaves the background unchanged, while 0.5 darkens it halfway.
            if (!isDim)
                params.dimAmount = 0.0F;
            else
                params.dimAmount = 0.5F;
            getDialog().getWindow().setAttributes(params);
        }
    }

    public void show(FragmentManager manager, String tag)
    {
        // Only show when no fragment with this tag is already present
        if (manager.findFragmentByTag(tag) == null)
            super.show(manager, tag);
    }
}
