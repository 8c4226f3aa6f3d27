/*
 * Finishes a tap on the passcode-protected menu page once PassCodeDispatcher reports the result.
 * The page value is read from menuValues at the owner's selectedPosition, which ItemClickListener
 * stored before it asked for the passcode.
 */
package com.ChinaMobile.rateplan.popup;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.pagelauncher.PageNavigator;
import com.ChinaMobile.v2.view.auth.passcode.PassCodeCallback;

class PasscodeCallback implements PassCodeCallback {
    final ItemClickListener listener;
    
    PasscodeCallback(final ItemClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onSuccess(final int n, final String s) {
        // Inside a BaseBlankFragmentActivity, the page is pushed onto that activity's own fragment
        // stack. In any other host, the page goes through PageNavigator and then showPage, as an
        // ordinary item tap does.
        if (this.listener.owner.getActivity() instanceof BaseBlankFragmentActivity) {
            ((BaseBlankFragmentActivity)this.listener.owner.getActivity()).addFragmentToStack(this.listener.owner.menuValues.get(this.listener.owner.selectedPosition), false);
        }
        else if (!PageNavigator.getInstance().presentActivity(this.listener.owner.menuValues.get(this.listener.owner.selectedPosition), this.listener.owner.getActivity())) {
            this.listener.owner.showPage(this.listener.owner.menuValues.get(this.listener.owner.selectedPosition), true);
        }
    }
    
    @Override
    public void onFailure(final int n, final String s) {
        // When handleResult does not consume the error code and message, a generic toast is shown
        // instead.
        if (!this.listener.owner.handleResult(n, s)) {
            this.listener.owner.showToast("generic");
        }
    }
}
