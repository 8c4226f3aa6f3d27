/*
 * Turns a PageInfo constant into something a caller can show: an Intent for activity pages or a
 * fragment instance for fragment pages. The result is returned as Object, so the caller must check
 * which one it got. findPageById and findPageByIdText scan PageInfo.values() to map a numeric id,
 * or its decimal text, to a constant, and createPageByIdText chains the text lookup into
 * createPage. Every created page gets the same three arguments copied from the constant (pageID as
 * text, isBase, resTitle), plus an extra key for a few pages, and constants with no case in the
 * switch yield null.
 */
package com.ChinaMobile.v2.utility.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.v2.base.BaseStackAppCompatActivity;
import com.ChinaMobile.v2.temp.TempAppCompatActivity;
import com.ChinaMobile.v2.temp.TempAppCompatFragment;
import com.ChinaMobile.v2.temp.TempAppCompatSingletonsFragment;
import com.ChinaMobile.v2.view.auth.login.LoginActivity;
import com.ChinaMobile.v2.view.auth.queue.QueueWebActivity;
import com.ChinaMobile.v2.view.auth.register.AccCreateTnCActivity;
import com.ChinaMobile.v2.view.common.refresh.RefreshActivity;
import com.ChinaMobile.v2.view.common.webview.CommonWebActivity;
import com.ChinaMobile.v2.view.func.emailreminder.EmailReminderFillActivity;
import com.ChinaMobile.v2.view.func.emailreminder.EmailReminderVerifyActivity;
import com.ChinaMobile.v2.view.root.RootAppCompatActivity;
import com.ChinaMobile.v2.view.root.menu.HomeFragment;
import com.ChinaMobile.v2.view.root.menu.MenuFragment;
import com.ChinaMobile.v2.view.root.menu.MenuFragment2;
import com.ChinaMobile.v2.view.root.menu.MenuFragment3;
import com.ChinaMobile.v2.view.root.menu.MenuFragment4;
import com.ChinaMobile.v2.view.root.reminder.ReminderActivity;
import com.ChinaMobile.v2.view.root.search.SearchFragment;

/**
 * Page Control Manager
 * <p>
 * This class contains the central mechanism for creating target pages.
 */
public class PageControlManager {

    /**
     * Find a PageInfo by given id
     *
     * @param id - id a page
     * @return PageInfo object
     */
    public static PageInfo findPageById(int id) {

        // Stays null when no constant matches, so an unknown id such as -1 returns null rather
        // than throwing.
        PageInfo page = null;

        // Scans in declaration order and returns the first match. If two constants were ever given
        // the same id, only the earlier one could be found, so new ids must be distinct.
        for (PageInfo pageInfo : PageInfo.values()) {
            if (pageInfo != null && pageInfo.getPageId() == id) {
                return pageInfo;
            }
        }

        return page;
    }

    /**
     * Find a PageInfo by given id text
     *
     * @param idText - id text a page
     * @return PageInfo object
     */
    public static PageInfo findPageByIdText(String idText) {

        // The result is null for a null idText and for any text that does not match exactly,
        // including padded numeric text such as "040" or " 40".
        PageInfo page = null;

        for (PageInfo pageInfo : PageInfo.values()) {
            // Compares against the decimal string of the id, so "40" matches
            // P_FUNC_IReserveWebViewActivity and "0" matches P_RootAppCompatActivity; the null
            // check on idText keeps equals from being called on null.
            if (idText != null && pageInfo != null && idText.equals("" + pageInfo.getPageId())) {
                return pageInfo;
            }
        }

        return page;
    }

    /**
     * Create page
     *
     * @param pageInfo - page info
     * @return Object with assigned values
     */
    public static Object createPage(PageInfo pageInfo) {

        Object returnObject = null;

        Log.v("PageControlManger","PageInfo : " + pageInfo);

        // The bundle is built fresh on every call and carries the constant's three values; for
        // example, P_FUNC_LoginActivity gives pageID "20000", isBase true and resTitle
        // R.string.login.
        Bundle page_bundle = new Bundle();
        // pageInfo must not be null: getPageId here throws NullPointerException before the switch
        // is reached. The id is stored as a String, the same text form that findPageByIdText
        // accepts.
        page_bundle.putString("pageID", "" + pageInfo.getPageId());
        page_bundle.putBoolean("isBase", pageInfo.isBase());
        page_bundle.putInt("resTitle", pageInfo.getTitleRes());

        // Only the constants listed below have a case. Any other, for example
        // P_FUNC_MyBillFragment, matches nothing and returnObject stays null, so callers must
        // handle a null result.
        switch (pageInfo) {

            case P_RefreshActivity:
                // Activity cases build an explicit Intent against the application context and only
                // return it; starting it is the caller's job. FLAG_ACTIVITY_CLEAR_TOP makes a
                // start finish every activity above an existing instance of the target in the
                // task, rather than stacking a second instance.
                Intent in_refresh = new Intent(MyApplication.getAppContext(), RefreshActivity.class);
                in_refresh.putExtras(page_bundle);
                in_refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                returnObject = in_refresh;
                break;

            case P_CommonWebActivity:
                Intent in_cWeb = new Intent(MyApplication.getAppContext(), CommonWebActivity.class);
                in_cWeb.putExtras(page_bundle);
                in_cWeb.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                returnObject = in_cWeb;
                break;

            case P_RootAppCompatActivity:
                Intent in_root = new Intent(MyApplication.getAppContext(), RootAppCompatActivity.class);
                // Only the root page gets isRoot, added to the bundle before putExtras copies the
                // bundle into the intent.
                page_bundle.putBoolean("isRoot", true);
                in_root.putExtras(page_bundle);
                in_root.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                returnObject = in_root;
                break;

            case P_MainAppCompatFragment:
                // getInstance() can hand back a fragment that already has arguments. In that case
                // the new values are merged into its existing bundle with putAll, overwriting
                // pageID, isBase and resTitle but keeping any other keys. setArguments is used
                // only when the fragment has none, since the support Fragment can refuse
                // setArguments once it is active.
                HomeFragment hf = HomeFragment.getInstance();
                if (hf.getArguments() != null) {
                    hf.getArguments().putAll(page_bundle);
                } else {
                    hf.setArguments(page_bundle);
                }
                returnObject = hf;
                break;

            case P_ExploreAppCompatFragment:
                // Same merge-or-set pattern as the home fragment; MenuFragment, MenuFragment2,
                // MenuFragment3 and MenuFragment4 serve the explore, more, service and shop
                // constants respectively.
                MenuFragment mf1 = MenuFragment.getInstance();
                if (mf1.getArguments() != null) {
                    mf1.getArguments().putAll(page_bundle);
                } else {
                    mf1.setArguments(page_bundle);
                }
                returnObject = mf1;
                break;

            case P_MoreAppCompatFragment:
                MenuFragment2 mf2 = MenuFragment2.getInstance();
                if (mf2.getArguments() != null) {
                    mf2.getArguments().putAll(page_bundle);
                } else {
                    mf2.setArguments(page_bundle);
                }
                returnObject = mf2;
                break;

            case P_ServiceAppCompatFragment:
                MenuFragment3 mf3 = MenuFragment3.getInstance();
                if (mf3.getArguments() != null) {
                    mf3.getArguments().putAll(page_bundle);
                } else {
                    mf3.setArguments(page_bundle);
                }
                returnObject = mf3;
                break;

            case P_ShopAppCompatFragment:
                MenuFragment4 mf4 = MenuFragment4.getInstance();
                if (mf4.getArguments() != null) {
                    mf4.getArguments().putAll(page_bundle);
                } else {
                    mf4.setArguments(page_bundle);
                }
                returnObject = mf4;
                break;

            case P_SearchAppCompatFragment:
                // P_SearchAppCompatFragment is declared with base false, so this fragment receives
                // isBase false, unlike the menu fragments, which receive true.
                SearchFragment sf = SearchFragment.getInstance();
                if (sf.getArguments() != null) {
                    sf.getArguments().putAll(page_bundle);
                } else {
                    sf.setArguments(page_bundle);
                }
                returnObject = sf;
                break;

            case P_FUNC_ReminderActivity:
                Intent in_rActivity = new Intent(MyApplication.getAppContext(), ReminderActivity.class);
                in_rActivity.putExtras(page_bundle);
                in_rActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                returnObject = in_rActivity;
                break;

            case P_FUNC_LoginActivity:
                Intent in_lActivity = new Intent(MyApplication.getAppContext(), LoginActivity.class);
                in_lActivity.putExtras(page_bundle);
                in_lActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                returnObject = in_lActivity;
                break;

            case P_FUNC_AccCreateTnCActivity_Postpaid:
                Intent in_accTnCActivity_Postpaid = new Intent(MyApplication.getAppContext(), AccCreateTnCActivity.class);
                // Both T&C constants open AccCreateTnCActivity. The type extra, "postpaid" here
                // and "tnc" for P_FUNC_AccCreateTnCActivity_TnC, tells the two apart, along with
                // their different pageID values "20001" and "60000".
                page_bundle.putString("type", "postpaid");
                in_accTnCActivity_Postpaid.putExtras(page_bundle);
                in_accTnCActivity_Postpaid.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                returnObject = in_accTnCActivity_Postpaid;
                break;

            case P_FUNC_EmailReminderFillActivity:
                Intent in_emailReminderFillActivity = new Intent(MyApplication.getAppContext(), EmailReminderFillActivity.class);
                in_emailReminderFillActivity.putExtras(page_bundle);
                in_emailReminderFillActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                returnObject = in_emailReminderFillActivity;
                break;

            case P_FUNC_EmailReminderVerifyActivity:
                Intent in_emailReminderVerifyActivity = new Intent(MyApplication.getAppContext(), EmailReminderVerifyActivity.class);
                in_emailReminderVerifyActivity.putExtras(page_bundle);
                in_emailReminderVerifyActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                returnObject = in_emailReminderVerifyActivity;
                break;

            case P_FUNC_AccCreateTnCActivity_TnC:
                Intent in_accTnCActivity_TnC = new Intent(MyApplication.getAppContext(), AccCreateTnCActivity.class);
                page_bundle.putString("type", "tnc");
                in_accTnCActivity_TnC.putExtras(page_bundle);
                in_accTnCActivity_TnC.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                returnObject = in_accTnCActivity_TnC;
                break;

            case P_FUNC_QueueWebActivity:
                Intent in_qActivity = new Intent(MyApplication.getAppContext(), QueueWebActivity.class);
                in_qActivity.putExtras(page_bundle);
                // Besides clearing the top, this intent opens in a new task and without a
                // transition animation. FLAG_ACTIVITY_NEW_TASK also lets it be started from a
                // non-Activity context such as the application context.
                in_qActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                returnObject = in_qActivity;
                break;

            case P_TEMP_TempAppCompatActivity:
                Intent in_tAppCompatActivity = new Intent(MyApplication.getAppContext(), TempAppCompatActivity.class);
                in_tAppCompatActivity.putExtras(page_bundle);
                in_tAppCompatActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                returnObject = in_tAppCompatActivity;
                break;

            case P_TEMP_TempAppCompatSingletonsFragment:
                TempAppCompatSingletonsFragment tas = TempAppCompatSingletonsFragment.getInstance();
                if (tas.getArguments() != null) {
                    tas.getArguments().putAll(page_bundle);
                } else {
                    tas.setArguments(page_bundle);
                }
                returnObject = tas;
                break;

            case P_TEMP_TempAppCompatFragment:
                // Unlike the getInstance() fragments, a fresh instance is made on each call, so
                // setArguments is always called on a fragment that has no arguments yet.
                TempAppCompatFragment taf = new TempAppCompatFragment();
                taf.setArguments(page_bundle);
                returnObject = taf;
                break;

            case P_BaseStackAppCompatActivity:
                Intent in_BaseActivity = new Intent(MyApplication.getAppContext(), BaseStackAppCompatActivity.class);
                in_BaseActivity.putExtras(page_bundle);
                in_BaseActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                returnObject = in_BaseActivity;
                break;
        }

        // Either an Intent, a fragment instance or null; the declared type is Object, so callers
        // check with instanceof before use.
        return returnObject;
    }

    /**
     * Create page by text id
     *
     * @param idText - page id text
     * @return Object with assigned values
     */
    public static Object createPageByIdText(String idText) {
        // Returns null both when the text matches no constant and when createPage has no case for
        // the match, for example "1300", which finds P_FUNC_MyBillFragment.
        PageInfo pageInfo = findPageByIdText(idText);
        return pageInfo != null ? createPage(pageInfo) : null;
    }
}
