/*
 * Hosts child pages in a content frame under a popup grid menu, and keeps the menu's state:
 * whether it is open, whether an animation runs, which page value is current and what the selected
 * label shows. The classes in this package read and write its public fields directly. Listeners
 * created in the constructor handle toggle, item and dim taps, animation listeners flip the open
 * and busy flags, and posted runnables add, replace or pop child pages and then close the menu.
 * The views, lists and arrays are not assigned in this class, and several methods return early
 * while they are null.
 */
package com.ChinaMobile.rateplan.popup;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseFragment;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.ViewUtil;
import com.ChinaMobile.v2.utility.log.PageLogger;

import java.util.ArrayList;

public class RatePlanMenuFragment extends BaseFragment {
    public String headerTitle;
    public FrameLayout contentFrame;
    public ImageView dimView;
    public Animation dimAnimation;
    public ImageView arrowView;
    public ImageView menuButtonIcon;
    public Animation fadeAnimation;
    public TextView selectedLabel;
    public RelativeLayout popupMenu;
    public RelativeLayout bottomLayout;
    public Animation popupAnimation;
    /**
     * True when no animation or posted page change is pending; ToggleClickListener ignores taps
     * while it is false. It starts false, so the toggle does nothing until a page runnable or an
     * animation listener sets it.
     */
    public boolean animationIdle;
    /**
     * Set by setMenuVisible and by the animation listeners; DimClickListener closes the menu only
     * while this is true.
     */
    public boolean menuOpen;
    /**
     * True from an animation's start to its end; ItemClickListener ignores item taps while it is
     * set.
     */
    public boolean animating;
    public ImageView leftIcon;
    public ImageView rightIcon;
    /**
     * savedLabel and savedValue hold the label and page value captured as the menu opens, so that
     * closing it without a page change restores the label.
     */
    public String savedLabel;
    public String savedValue;
    /**
     * optionLabels and optionValues are parallel arrays: the label at index i names the page value
     * at index i. Index 0 is the default that selectFirstOption returns to.
     */
    public String[] optionLabels;
    public String[] optionValues;
    public Drawable[] optionIcons;
    /**
     * Value of the page now shown. MenuAdapter highlights the item equal to this value rounded
     * down to the hundred.
     */
    public String currentValue;
    /**
     * menuTitles, menuValues, menuIcons and menuSelectedIcons are parallel lists indexed by grid
     * position.
     */
    public ArrayList<String> menuTitles;
    public ArrayList<String> menuValues;
    public ArrayList<Drawable> menuIcons;
    public ArrayList<Drawable> menuSelectedIcons;
    public MenuAdapter menuAdapter;
    public ImageView expandIcon;
    public RelativeLayout menuTopLayer;
    public RelativeLayout menuBottomLayer;
    public EditText searchInput;
    public EditText filterInput;
    public TextView titleView;
    public TextView subtitleView;
    public Button confirmButton;
    public ImageView closeIcon;
    public RelativeLayout headerLayout;
    public ImageView backIcon;
    /**
     * Position of the last tapped menu item; PasscodeCallback reads it back after the passcode
     * check.
     */
    public int selectedPosition;
    public android.widget.AdapterView.OnItemClickListener itemClickListener;
    public View.OnClickListener toggleClickListener;
    public View.OnClickListener dimClickListener;
    /**
     * The two watchers are attached in onResume and removed in onPause, so they only fire while
     * the fragment is resumed.
     */
    protected TextWatcher inputWatcherOne;
    protected TextWatcher inputWatcherTwo;
    
    /**
     * The empty headerTitle and currentValue let the equals calls in ItemClickListener and
     * swapSavedLabel work before any page is chosen.
     */
    public RatePlanMenuFragment() {
        this.headerTitle = "";
        this.currentValue = "";
        this.itemClickListener = new ItemClickListener(this);
        this.toggleClickListener = new ToggleClickListener(this);
        this.dimClickListener = new DimClickListener(this);
    }
    
    /**
     * Posts the swap to a Handler on the calling thread's looper, so it runs after the current
     * event. ReplaceFragmentRunnable then replaces the content page, adds it to the back stack and
     * closes the menu, animated or not according to the flag.
     */
    public void replaceFragment(final Fragment fragment, final boolean b) {
        new Handler().post(new ReplaceFragmentRunnable(this, fragment, b));
    }
    
    /**
     * Shows the label of the first option whose value equals the argument; if none matches, the
     * label stays as it was. The value menu_id_3630 shows menu_str_3600 instead. The value then
     * becomes current, and the grid is redrawn so the highlight moves.
     */
    public void selectValue(final String currentValue) {
        if (this.selectedLabel == null || this.optionValues == null || this.optionLabels == null) {
            return;
        }
        for (int n = 0; n < this.optionValues.length; ++n) {
            if (currentValue.equals(this.optionValues[n])) {
                this.selectedLabel.setText(this.optionLabels[n]);
                break;
            }
        }
        if (currentValue.equals(this.getResources().getString(R.string.menu_id_3630))) {
            this.selectedLabel.setText(this.getResources().getString(R.string.menu_str_3600));
        }
        this.currentValue = currentValue;
        if (this.menuAdapter != null) {
            this.menuAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Logs the page through PageLogger and then shows it; calling showPage directly does not log.
     */
    public void navigateTo(final String s, final boolean b) {
        PageLogger.INSTANCE.logPage(s);
        this.showPage(s, b);
    }
    
    /**
     * With true, as the menu opens, it saves the label and value and shows optionLabels[0]; that
     * loop matches on its first step. With false, as the menu closes, it restores the saved label
     * if the current value still equals the saved value. Otherwise it shows the label for the
     * current value. For example, if the menu opens on page A and closes without a choice, A's
     * label returns; if B was chosen, B's label is looked up.
     */
    public void swapSavedLabel(final boolean b) {
        if (!b) {
            if (this.selectedLabel == null) {
                return;
            }
            if (this.savedLabel != null && !this.savedLabel.equals("") && (this.savedValue == null ? this.currentValue == null : this.savedValue.equals(this.currentValue))) {
                this.selectedLabel.setText(this.savedLabel);
                return;
            }
            if (this.optionValues != null && this.optionLabels != null) {
                for (int i = 0; i < this.optionValues.length; ++i) {
                    if (this.currentValue.equals(this.optionValues[i])) {
                        this.selectedLabel.setText(this.optionLabels[i]);
                        return;
                    }
                }
                return;
            }
        }
        else if (this.selectedLabel != null) {
            this.savedLabel = this.selectedLabel.getText().toString();
            this.savedValue = this.currentValue;
            if (this.optionValues == null || this.optionLabels == null) {
                return;
            }
            for (int j = 0; j < this.optionValues.length; ++j) {
                if (this.optionValues[0].equals(this.optionValues[j])) {
                    this.selectedLabel.setText(this.optionLabels[j]);
                    return;
                }
            }
        }
    }
    
    /**
     * Resets the label, currentValue and grid highlight to optionValues[0]; PopChildStackRunnable
     * calls this after it empties the child stack.
     */
    public void selectFirstOption() {
        if (this.selectedLabel == null || this.optionValues == null) {
            return;
        }
        this.selectValue(this.optionValues[0]);
        this.currentValue = this.optionValues[0];
        if (this.menuAdapter != null) {
            this.menuAdapter.notifyDataSetChanged();
        }
    }
    
    public void setLabel(final String text) {
        if (this.selectedLabel != null) {
            this.selectedLabel.setText(text);
        }
    }
    
    /**
     * Page value "3101" first clears the child back stack. Both runnables are posted to the same
     * looper in order, so the pop, including its reset to the first option, runs before
     * ShowPageRunnable adds the new page.
     */
    public void showPage(final String s, final boolean b) {
        if (s.equals("3101")) {
            this.popChildFragment();
        }
        new Handler().post(new ShowPageRunnable(this, s, b));
    }
    
    /**
     * Shows or hides the menu at once, without animation. It saves the label when showing and
     * restores it when hiding. Unlike animateMenu, it changes neither the content frame's enabled
     * state nor animationIdle.
     */
    public void setMenuVisible(final boolean b) {
        if (this.popupMenu != null) {
            if (b) {
                this.swapSavedLabel(b);
                this.popupMenu.setVisibility(View.VISIBLE);
                this.dimView.setVisibility(View.VISIBLE);
                this.menuButtonIcon.setVisibility(View.GONE);
                this.menuOpen = true;
                return;
            }
            this.swapSavedLabel(b);
            this.popupMenu.setVisibility(View.GONE);
            this.dimView.setVisibility(View.GONE);
            this.menuButtonIcon.setVisibility(View.VISIBLE);
            this.menuOpen = false;
        }
    }
    
    /**
     * Posted, so the back-stack pop runs after the current event rather than in the middle of it.
     */
    public void popChildFragment() {
        new Handler().post(new PopChildStackRunnable(this));
    }
    
    /**
     * In both directions the popup and overlay become visible and the content is disabled, because
     * the hide animation needs the views on screen while it plays. HideAnimationListener hides
     * them and enables the content again at the end. Only popupAnimation has a listener, so it
     * alone drives the state flags.
     */
    public void animateMenu(final boolean b) {
        if (this.popupMenu != null) {
            if (!b) {
                this.dimAnimation = AnimationUtils.loadAnimation(MyApplication.getAppContext(), R.anim.dim_hide);
                this.popupAnimation = AnimationUtils.loadAnimation(MyApplication.getAppContext(), R.anim.popup_hide);
                this.popupAnimation.setAnimationListener(new HideAnimationListener(this));
            }
            else {
                this.dimAnimation = AnimationUtils.loadAnimation(MyApplication.getAppContext(), R.anim.dim_show);
                this.popupAnimation = AnimationUtils.loadAnimation(MyApplication.getAppContext(), R.anim.popup_show);
                this.popupAnimation.setAnimationListener(new ShowAnimationListener(this));
            }
            this.popupMenu.setVisibility(View.VISIBLE);
            this.dimView.setVisibility(View.VISIBLE);
            this.menuButtonIcon.setVisibility(View.GONE);
            ViewUtil.setChildrenEnabled(this.contentFrame, false);
            this.popupMenu.startAnimation(this.popupAnimation);
            this.dimView.startAnimation(this.dimAnimation);
        }
    }
    
    /**
     * Drops the references to views, animations, lists and arrays, and resets the flags. It must
     * run after releaseDrawables, which still needs the lists.
     */
    public void clearFields() {
        this.contentFrame = null;
        this.dimView = null;
        this.dimAnimation = null;
        this.arrowView = null;
        this.menuButtonIcon = null;
        this.fadeAnimation = null;
        this.selectedLabel = null;
        this.popupMenu = null;
        this.bottomLayout = null;
        this.popupAnimation = null;
        this.animationIdle = false;
        this.menuOpen = false;
        this.animating = false;
        this.leftIcon = null;
        this.rightIcon = null;
        this.savedLabel = null;
        this.savedValue = null;
        this.optionLabels = null;
        this.optionValues = null;
        this.optionIcons = null;
        this.menuTitles = null;
        this.menuValues = null;
        this.menuIcons = null;
        this.menuSelectedIcons = null;
        this.menuAdapter = null;
        this.expandIcon = null;
        this.menuTopLayer = null;
        this.menuBottomLayer = null;
        this.searchInput = null;
        this.filterInput = null;
        this.titleView = null;
        this.subtitleView = null;
        this.confirmButton = null;
        this.closeIcon = null;
        this.headerTitle = null;
        this.headerLayout = null;
        this.backIcon = null;
    }
    
    /**
     * Empties the lists and detaches each drawable's callback, so the drawables no longer point at
     * the views that drew them.
     */
    public void releaseDrawables() {
        if (this.menuTitles != null) {
            this.menuTitles.clear();
        }
        if (this.menuValues != null) {
            this.menuValues.clear();
        }
        if (this.menuIcons != null && this.menuIcons.size() > 0) {
            for (int i = 0; i < this.menuIcons.size(); ++i) {
                if (this.menuIcons.get(i) != null) {
                    this.menuIcons.get(i).setCallback(null);
                }
            }
            this.menuIcons.clear();
        }
        if (this.menuSelectedIcons != null && this.menuSelectedIcons.size() > 0) {
            for (int j = 0; j < this.menuSelectedIcons.size(); ++j) {
                if (this.menuSelectedIcons.get(j) != null) {
                    this.menuSelectedIcons.get(j).setCallback(null);
                }
            }
            this.menuSelectedIcons.clear();
        }
        if (this.optionIcons != null) {
            for (final Drawable drawable : this.optionIcons) {
                drawable.setCallback(null);
            }
        }
    }
    
    @Override
    public void onDestroy() {
        // The order matters: releaseDrawables uses the lists that clearFields sets to null.
        this.releaseDrawables();
        this.clearFields();
        super.onDestroy();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    @Override
    public void onPause() {
        if (this.searchInput != null) {
            this.searchInput.removeTextChangedListener(this.inputWatcherOne);
        }
        if (this.filterInput != null) {
            this.filterInput.removeTextChangedListener(this.inputWatcherTwo);
        }
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (this.searchInput != null) {
            this.searchInput.addTextChangedListener(this.inputWatcherOne);
        }
        if (this.filterInput != null) {
            this.filterInput.addTextChangedListener(this.inputWatcherTwo);
        }
    }
}
