package com.ChinaMobile.v2.utility.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.ChinaMobile.Base.BaseFragment;
import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.pagelauncher.PageNavigator;
import com.ChinaMobile.v2.base.BaseAppCompatActivity;
import com.ChinaMobile.v2.base.BaseAppCompatFragment;
import com.ChinaMobile.v2.base.BaseStackAppCompatActivity;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.config.SettingsState;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.utility.log.PageLogger;
import com.ChinaMobile.v2.view.auth.login.LoginActivity;
import com.ChinaMobile.v2.view.auth.passcode.PassCodeDispatcher;
import com.ChinaMobile.v2.view.popup.list.PopupListDialog;
import com.ChinaMobile.v2.view.root.RootAppCompatActivity;

import java.util.ArrayList;

/**
 * Every entry point takes the presenter as an untyped Object, and the code only navigates when it
 * is a FragmentActivity, Activity or Fragment, or one of the app base classes tested by
 * instanceof. Any other value leads to no navigation.
 */
public class PresentViewUtility{

	/**
	 * Present new page by pageID
	 */
	public static void presentByPageId(Object presentObj, int pageID, Bundle bundle, int[] intentFlags,
		Object fragmentContainer_ResId, FragmentOp fragmentOp, AnimType animType) {

		// findPageById turns the numeric id into PageInfo. The Bundle, flags, container id,
		// operation and animation pass through unchanged to the full overload.
		presentPage(presentObj, PageControlManager.findPageById(pageID), bundle, intentFlags, fragmentContainer_ResId, fragmentOp, animType);
	}

	/**
	 * Present new page by page info
	 */
	public static void presentPage(Object presentObj, PageInfo pageInfo, Bundle bundle) {
		// The nulls mean an Activity page starts with no extra flags and the default activity
		// animation. A Fragment page reaches presentFragment with a null FragmentOp, which matches
		// none of its branches, so no transaction is committed for it.
		presentPage(presentObj, pageInfo, bundle, null, null, null, null);
	}

	/**
	 * Present new page by page info
	 */
	public static void presentPage(Object presentObj, PageInfo pageInfo, Bundle bundle, int[] intentFlags, AnimType animType) {

		//IntentFlags are applied to Activity only
		presentPage(presentObj, pageInfo, bundle, intentFlags, null, null, animType);
	}

	/**
	 * Present new page by page info
	 */
	public static void presentPage(Object presentObj, PageInfo pageInfo, Bundle bundle, int[] intentFlags,
		   Object fragmentContainer_ResId, FragmentOp fragmentOp, AnimType animType) {
		Log.v("PresentViewUtility", "===== Start Present Page =====");
		try {
			// The runtime type of the created object, not pageInfo itself, decides which path
			// runs. An object that is neither an Intent nor a Fragment is ignored.
			Object presentPage = PageControlManager.createPage(pageInfo);
			// If createPage returns null, the toString call throws and the catch below swallows
			// it, so an unknown page does nothing.
			LogStubs.logError("presentObj", presentPage.toString());

			if (presentPage instanceof Intent) {
				// The page id travels on as the request code for startActivityForResult.
				presentActivity(presentObj, presentPage, pageInfo.getPageId(), bundle, intentFlags, animType);

			} else if (presentPage instanceof Fragment) {
				// The page id becomes the target-fragment request code when the presenter is a
				// Fragment.
				presentFragment(presentObj, presentPage, pageInfo.getPageId(), bundle, fragmentContainer_ResId, fragmentOp, animType);
			}
		} catch (Exception e) {
			// Any failure while creating or presenting is only printed; callers get no signal
			// back.
			e.printStackTrace();
		}
	}

	/**
	 * Present new fragment
	 * @param presentObj - from Object
	 * @param seguedPage - to Object
	 */
	private static void presentFragment(Object presentObj, Object seguedPage, int pageID, Bundle bundle,
		Object fragmentContainer_ResId, FragmentOp fragmentOp, AnimType animType) {

		// This stays null unless presentObj is a FragmentActivity or a Fragment.
		FragmentManager fragmentManager = null;

		try {
			// Caller extras are merged into any arguments the page already has, so keys set by
			// createPage survive. On a key clash, putAll lets the caller's value win.
			if (bundle != null) {
				if (((Fragment) seguedPage).getArguments() != null) {
					((Fragment) seguedPage).getArguments().putAll(bundle);
				} else {
					((Fragment) seguedPage).setArguments(bundle);
				}
			}

			// An activity always uses its support manager. A Fragment uses its child manager for
			// ADDBASE, which nests the new page inside it; for every other operation it uses the
			// manager that holds the presenting fragment.
			if (presentObj instanceof FragmentActivity) {
				fragmentManager = ((FragmentActivity) presentObj).getSupportFragmentManager();
			} else if (presentObj instanceof Fragment) {
				if (fragmentOp == FragmentOp.ADDBASE) {
					fragmentManager = ((Fragment) presentObj).getChildFragmentManager();

				} else {
					fragmentManager = ((Fragment) presentObj).getFragmentManager();
				}

				// Setting the presenter as target fragment, with pageID as the request code, gives
				// the new page a reference back to the fragment that opened it.
				if (seguedPage instanceof Fragment) {
					((Fragment) seguedPage).setTargetFragment((Fragment) presentObj, pageID);
				}
			}

			// The class name serves as both the fragment tag and the back-stack entry name, so two
			// pages of the same class share one tag.
			String fragmentTag = seguedPage.getClass().getName();

			if (fragmentManager != null) {
				Fragment oldFragment = fragmentManager.findFragmentByTag(fragmentTag);

				// Only when the manager already holds this very instance under the tag does the
				// code pop back to it. Flag 0 keeps that entry on the stack, and a true result
				// means the page is showing again, so no new transaction is needed.
				if (oldFragment != null && oldFragment.equals(seguedPage)) {
					if (fragmentManager.popBackStackImmediate(fragmentTag, 0)) {
						return;
					}
				}
			}

			// If fragmentOp matches none of the branches below, this transaction is opened but
			// never committed.
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

			// setCustomAnimations takes four ids (enter, exit, pop enter, pop exit). Arrays
			// shorter than four fall back to ANIM_HOLD for ADDBASE and to no custom animation
			// otherwise.
			if (animType != null && animType.getAnimResIds().length >= 4) {
				int animRes[];

				animRes = animType.getAnimResIds();
				fragmentTransaction.setCustomAnimations(animRes[0], animRes[1], animRes[2], animRes[3]);
			} else if (fragmentOp == FragmentOp.ADDBASE) {
				// ANIM_HOLD is indexed up to position 3 without a length check, so it has to
				// provide four ids.
				int[] animRes = AnimType.ANIM_HOLD.getAnimResIds();
				fragmentTransaction.setCustomAnimations(animRes[0], animRes[1], animRes[2], animRes[3]);
			}

			if (seguedPage != null) {
				if (fragmentOp == FragmentOp.ADDBASE) {
					// ADDBASE first clears the whole back stack: a null name with
					// POP_BACK_STACK_INCLUSIVE pops every entry. The pop is queued before the
					// commit below, so the new fragment becomes the only entry.
					fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

					if (fragmentContainer_ResId != null) {
						// The container id arrives as an Object and is cast to Integer, so callers
						// must pass a boxed int resource id.
						fragmentTransaction.add((Integer) fragmentContainer_ResId, (Fragment) seguedPage, fragmentTag);
						fragmentTransaction.addToBackStack(fragmentTag);
						fragmentTransaction.commit();
						
					} else {
						// Without a container, the fragment is added with no view but still gets a
						// back-stack entry.
						fragmentTransaction.add((Fragment) seguedPage, fragmentTag);
						fragmentTransaction.addToBackStack(fragmentTag);
						fragmentTransaction.commit();
					}
				} else if (fragmentOp == FragmentOp.ADD) {
					if (fragmentContainer_ResId != null) {
						fragmentTransaction.add((Integer) fragmentContainer_ResId, (Fragment) seguedPage, fragmentTag);
						fragmentTransaction.addToBackStack(fragmentTag);
						fragmentTransaction.commit();
						
					} else {
						fragmentTransaction.add((Fragment) seguedPage, fragmentTag);
						fragmentTransaction.addToBackStack(fragmentTag);
						fragmentTransaction.commit();
					}
				} else if(fragmentOp == FragmentOp.REPLACE){

					// REPLACE requires a container; with a null container, nothing is committed.
					if (fragmentContainer_ResId != null) {
						fragmentTransaction.replace((Integer) fragmentContainer_ResId, (Fragment) seguedPage, fragmentTag);

						fragmentTransaction.addToBackStack(fragmentTag);
						fragmentTransaction.commit();
					}
				} else if(fragmentOp == FragmentOp.REMOVE){
					// REMOVE acts on seguedPage as given and adds no back-stack entry, so Back
					// cannot undo it.
					fragmentTransaction.remove((Fragment) seguedPage);
					fragmentTransaction.commit();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Present new activity
	 * @param presentObj - from Object
	 * @param seguedPage - to Object
	 */
	private static void presentActivity(Object presentObj, Object seguedPage, int pageID, Bundle bundle, int[] intentFlags, AnimType animType) {
		Activity curActivity = null;

		try {
			// Caller extras are merged over the extras already in the Intent, and putExtras writes
			// the merged set back, so caller values win on key clashes.
			Bundle gotBundle = ((Intent) seguedPage).getExtras();

			if (gotBundle != null) {
				if (bundle != null) {
					gotBundle.putAll(bundle);
				}

				((Intent) seguedPage).putExtras(gotBundle);
			} else {
				if (bundle != null) {
					((Intent) seguedPage).putExtras(bundle);
				}
			}
			
			// addFlags ORs each value in, so flags that createPage already set on the Intent are
			// kept.
			if (intentFlags != null) {
				for (int intentFlag : intentFlags) {
					((Intent) seguedPage).addFlags(intentFlag);
				}
			}

			// A Fragment presenter starts the activity through its host Activity, so the result is
			// delivered to that Activity's onActivityResult.
			if (presentObj instanceof FragmentActivity) {
				curActivity = ((FragmentActivity) presentObj);
			} else if (presentObj instanceof Fragment) {
				curActivity = ((Fragment) presentObj).getActivity();
			}

			// getActivity returns null for a fragment that is not attached, and the page is then
			// not started.
			if (curActivity != null) {
				int[] animRes = null;

				if (animType != null) {
					animRes = animType.getAnimResIds();
				} else {
					// Without an explicit animation, the default activity animation is used.
					animRes = AnimType.ANIM_ACT_DEFAULT.getAnimResIds();
				}

				LogStubs.logError("presentAct", "startActivityForResult");
				LogStubs.logError("presentAct", "pageID : " + pageID);
				// Because pageID is the request code, onActivityResult can tell which page
				// returned. A negative id would make this a plain start with no result.
				curActivity.startActivityForResult((Intent) seguedPage, pageID);
				// overridePendingTransition has to follow the start call to apply to it, and only
				// the first two ids (enter, exit) are used.
				if (animRes != null && animRes.length >= 2) {
					curActivity.overridePendingTransition(animRes[0], animRes[1]);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Present page by page name
	 */
	public static void presentNamedPage(Object presentObj, String pageNameText, Bundle bundle) {
		presentNamedPage(presentObj, pageNameText, bundle, null, null, null, null);
	}

	/**
	 * Present page by page name
	 */
	public static void presentNamedPage(Object presentObj, String pageNameText, Bundle bundle, int[] intentFlags, Object fragmentContainer_ResId, FragmentOp fragmentOp, AnimType animType) {
		// findPageByIdText resolves the page name text into PageInfo before the shared presentPage
		// path runs.
		presentPage(presentObj, PageControlManager.findPageByIdText(pageNameText), bundle, intentFlags, fragmentContainer_ResId, fragmentOp, animType);
	}

	/**
	 * URL scheme handler
	 */
	public static boolean handleUrlScheme(Object presentObj, View currentView, String urlScheme) {
		// A null Bundle means no caller extras are merged into pages opened by the scheme.
		return handleUrlScheme(presentObj, currentView, urlScheme, null);
	}

	/**
	 * URL scheme handler
	 */
	@SuppressLint("InflateParams")
	public static boolean handleUrlScheme(Object presentObj, View currentView, String urlScheme, Bundle bundle) {
		LogStubs.logError("checkUrlScheme", "checkUrlScheme");
		LogStubs.logError("url", urlScheme);

		// Each branch that needs a context fills this from currentView first, then an Activity
		// presenter, then a Fragment's host Activity. It stays null when none of these is
		// available.
		Context currentContext = null;

		// Every prefix ends in "://", so none is a prefix of another and the order of these checks
		// does not change which branch runs. A null urlScheme throws here and ends in the catch,
		// which returns false.
		try {
			if(urlScheme.startsWith("opentab://")){
				if(presentObj instanceof RootAppCompatActivity){
					// replace removes every occurrence of the prefix, not only the leading one;
					// the other branches below strip their prefixes the same way.
					String tabData = urlScheme.replace("opentab://", "");

					//去掉前面的;
					if(tabData.startsWith(";")){
						tabData = tabData.substring(1);
					}

					String tabInfo[] = tabData.split(";");
					// split never returns null and yields at least one element, so tabInfo[0]
					// always exists. An empty payload gives a single empty string, which matches
					// no index and returns false.
					if(tabInfo != null && tabInfo.length > 0) {
						if(tabInfo.length > 1) {
							String userId = tabInfo[1];

							// The user id is saved even when the tab index turns out to be invalid
							// and false is returned.
							SettingsState.INSTANCE.setUserId(userId);
						}

						if (tabInfo[0].equals("0")) {
							((RootAppCompatActivity) presentObj).selectTab(0);
						} else if (tabInfo[0].equals("1")) {
							((RootAppCompatActivity) presentObj).selectTab(1);
						} else if (tabInfo[0].equals("2")) {
							((RootAppCompatActivity) presentObj).selectTab(2);
						} else if (tabInfo[0].equals("3")) {
							((RootAppCompatActivity) presentObj).selectTab(3);
						} else if (tabInfo[0].equals("4")) {
							((RootAppCompatActivity) presentObj).selectTab(4);
						} else {
							// Only indexes 0 to 4 are accepted.
							return false;
						}

					}

					return true;
				} else if(presentObj instanceof BaseAppCompatActivity){
					// Any other app activity does not switch tabs itself. It sets result code 10
					// with the full scheme under nextSwitch, and the method then falls through to
					// the final return false.
					Intent nextSwitchResult = new Intent();
					nextSwitchResult.putExtra("nextSwitch", urlScheme);
					((BaseAppCompatActivity) presentObj).setResult(10, nextSwitchResult);
				} else if(presentObj instanceof BaseAppCompatFragment){
					Intent nextSwitchResult = new Intent();
					// A fragment passes the same code and Intent on through sendResultToActivity;
					// this path also ends in return false.
					nextSwitchResult.putExtra("nextSwitch", urlScheme);
					((BaseAppCompatFragment) presentObj).sendResultToActivity(10, nextSwitchResult);
				}
			} else if (urlScheme.startsWith("openpage://")) {
				return openPageLogicCheck(presentObj, currentView, urlScheme, bundle);
			} else if (urlScheme.startsWith("openstore://")) {
				String storeURI = urlScheme.replace("openstore://", "");

				//去掉前面的;
				if(storeURI.startsWith(";")){
					storeURI = storeURI.substring(1);
				}

				String[] storeURIScheme = storeURI.split(";");
				if(storeURIScheme != null && storeURIScheme.length > 0) {
					// Only the first field is used as the store URI; later fields are ignored.
					Intent storeURIIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeURIScheme[0]));
					// FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-Activity context,
					// such as one taken from a View.
					storeURIIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					// The start target is tried in order: currentView's context, then an Activity
					// presenter, then a Fragment. With none of them, the branch falls through to
					// return false.
					if(currentView != null) {
						currentView.getContext().startActivity(storeURIIntent);
						return true;
					}

					if(presentObj != null && presentObj instanceof Activity) {
						((Activity) presentObj).startActivity(storeURIIntent);
						return true;
					}

					if(presentObj != null && presentObj instanceof Fragment) {
						((Fragment) presentObj).startActivity(storeURIIntent);
						return true;
					}
				}

			} else if (urlScheme.startsWith("openurl://")) {
				String webURL = urlScheme.replace("openurl://", "");

				//去掉前面的;
				if(webURL.startsWith(";")){
					webURL = webURL.substring(1);
				}

				// Inside a WebView the URL loads in place. Elsewhere, the common web page opens
				// with the URL in its Bundle under webStrObj.
				if(currentView instanceof WebView){
					((WebView) currentView).loadUrl(webURL);
					return true;
				} else {
					// A new Bundle copies the caller's extras, so adding webStrObj leaves the
					// caller's Bundle untouched.
					Bundle newBundle = new Bundle();

					if(bundle != null){
						newBundle.putAll(bundle);
					}

					newBundle.putString("webStrObj", "" + webURL);

					presentPage(presentObj, PageInfo.P_CommonWebActivity, newBundle);
					return true;
				}

			} else if (urlScheme.startsWith("openhtml://")) {
				String htmlCode = urlScheme.replace("openhtml://", "");

				//去掉前面的;
				if(htmlCode.startsWith(";")){
					htmlCode = htmlCode.substring(1);
				}

				if(currentView instanceof  WebView){
					((WebView) currentView).loadData(htmlCode, "text/html; charset=utf-8", "UTF-8");
					return true;
				} else {
					// Outside a WebView, the HTML text goes to the common web page under the same
					// webStrObj key used for URLs.
					Bundle newBundle = new Bundle();

					if(bundle != null){
						newBundle.putAll(bundle);
					}

					newBundle.putString("webStrObj", "" + htmlCode);

					presentPage(presentObj, PageInfo.P_CommonWebActivity, newBundle);
					return true;
				}
			} else if(urlScheme.startsWith("openurl-modal://")){
					// The modal variants always open the common web page, even when currentView is
					// a WebView.
					String webURL = urlScheme.replace("openurl-modal://", "");

					//去掉前面的;
					if(webURL.startsWith(";")){
						webURL = webURL.substring(1);
					}

					Bundle newBundle = new Bundle();

					if(bundle != null){
						newBundle.putAll(bundle);
					}

					newBundle.putString("webStrObj", "" + webURL);

					presentPage(presentObj, PageInfo.P_CommonWebActivity, newBundle);
					return true;
			} else if(urlScheme.startsWith("openhtml-modal://")){
				String htmlCode = urlScheme.replace("openhtml-modal://", "");

				//去掉前面的;
				if(htmlCode.startsWith(";")){
					htmlCode = htmlCode.substring(1);
				}

				Bundle newBundle = new Bundle();

				if(bundle != null){
					newBundle.putAll(bundle);
				}

				newBundle.putString("webStrObj", "" + htmlCode);

				presentPage(presentObj, PageInfo.P_CommonWebActivity, newBundle);
				return true;
			} else if(urlScheme.startsWith("openurl-extern://")){
				String externalURL = urlScheme.replace("openurl-extern://", "");

				//去掉前面的;
				if(externalURL.startsWith(";")){
					externalURL = externalURL.substring(1);
				}

				if(currentView != null){
					currentContext = currentView.getContext();
				} else if(presentObj != null && presentObj instanceof Activity) {
					currentContext = (Activity) presentObj;
				} else if(presentObj != null && presentObj instanceof Fragment) {
					currentContext = ((Fragment) presentObj).getActivity();
				}

				// The URL, view and presenter go to UrlClickListener, which runs only if the user
				// presses confirm in this alert; cancel simply closes it.
				AlertDialog.Builder popupWebAlert = new AlertDialog.Builder(currentContext);
				popupWebAlert.setTitle(R.string.system_alert);
				popupWebAlert.setMessage(R.string.alert_msg_website_enter);
				popupWebAlert.setPositiveButton(R.string.confirm, new UrlClickListener(externalURL, currentView, presentObj));
				popupWebAlert.setNegativeButton(R.string.cancel, null);
				AlertDialog alert = popupWebAlert.create();
				alert.show();

				return true;
			} else if(urlScheme.startsWith("openurl-extern-silent://")){
				// The silent variant starts ACTION_VIEW directly, with no confirmation alert.
				String externalURL = urlScheme.replace("openurl-extern-silent://", "");

				//去掉前面的;
				if(externalURL.startsWith(";")){
					externalURL = externalURL.substring(1);
				}

				Intent storeURIIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(externalURL));
				storeURIIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				if(currentView != null) {
					currentView.getContext().startActivity(storeURIIntent);
					return true;
				}

				if(presentObj != null && presentObj instanceof Activity) {
					((Activity) presentObj).startActivity(storeURIIntent);
					return true;
				}

				if(presentObj != null && presentObj instanceof Fragment) {
					((Fragment) presentObj).startActivity(storeURIIntent);
					return true;
				}

			} else if (urlScheme.startsWith("openurl-list://")) {
				// Unlike the other schemes, this payload is URI-decoded before splitting, so an
				// encoded semicolon also acts as a separator.
				String shareData = Uri.decode(urlScheme.replace("openurl-list://", ""));

				//去掉前面的;
				if(shareData.startsWith(";")){
					shareData = shareData.substring(1);
				}

				String[] shareInfo = shareData.split(";");
				String listName;
				String listUrl;
				FragmentManager fragmentManager = null;

				// The list dialog is shown on the activity's support manager, or on the manager
				// that holds the presenting fragment.
				if(presentObj instanceof FragmentActivity){
					fragmentManager = ((FragmentActivity) presentObj).getSupportFragmentManager();
				} else if(presentObj instanceof Fragment){
					fragmentManager = ((Fragment) presentObj).getFragmentManager();
				}

				ArrayList<String> listNames = new ArrayList<String>();
				ArrayList<String> listUrls = new ArrayList<String>();

				if(shareInfo != null && shareInfo.length > 0) {
					for (int i = 0; i < shareInfo.length - 1; ) {
						listName = shareInfo[i];
						listUrl = shareInfo[i + 1].startsWith("www") ? "http://" + shareInfo[i + 1] : shareInfo[i + 1];

						listNames.add(listName);
						listUrls.add(listUrl);

						i = i + 2;
					}

					// The url list keeps the same order as the names, so a position in the list
					// maps a name to its url. A single field yields no pairs, yet an empty list
					// dialog is still shown.
					PopupListDialog listDialog = PopupListDialog.newInstance(listNames, new UrlItemClickListener(listUrls));
					listDialog.show(fragmentManager, "listDialog");

					return true;
				}

				return false;

			} else if(urlScheme.startsWith("opentel://")){
				// The encoded number is also what the alert shows as its message and what
				// DialClickListener receives.
				String telNumber = Uri.encode(Uri.decode(urlScheme.replace("opentel://", "")));//去掉URI中的特殊字符

				if(currentView != null){
					currentContext = currentView.getContext();
				} else if(presentObj != null && presentObj instanceof Activity) {
					currentContext = (Activity) presentObj;
				} else if(presentObj != null && presentObj instanceof Fragment) {
					currentContext = ((Fragment) presentObj).getActivity();
				}

				AlertDialog.Builder startDialingAlert = new AlertDialog.Builder(currentContext);

				startDialingAlert.setTitle(R.string.alert_title_dialing);
				startDialingAlert.setMessage(telNumber);
				// The call happens only through the confirm button; cancel closes the alert with
				// no action.
				startDialingAlert.setPositiveButton(R.string.confirm, new DialClickListener(telNumber, currentView, presentObj));
				startDialingAlert.setNegativeButton(R.string.cancel, null);
				AlertDialog alert = startDialingAlert.create();

				alert.show();

				return true;

			} else if(urlScheme.startsWith("opentel-silent://")){

				// The silent variant skips the alert and uses ACTION_DIAL, which opens the dialer
				// with the number filled in but does not place the call.
				String telNumber = Uri.encode(Uri.decode(urlScheme.replace("opentel-silent://", "")));//去掉URI中的特殊字符
				Intent intent=new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:"+telNumber));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if(currentView != null){
					currentContext = currentView.getContext();
				} else if(presentObj != null && presentObj instanceof Activity) {
					currentContext = (Activity) presentObj;
				} else if(presentObj != null && presentObj instanceof Fragment) {
					currentContext = ((Fragment) presentObj).getActivity();
				}
				PackageManager packageManager = currentContext.getPackageManager();
				// A null from resolveActivity means no app handles the dial intent. Nothing is
				// started then, but true is still returned.
				if (intent.resolveActivity(packageManager) != null) {
					currentContext.startActivity(intent);
				}
				return true;

			} else if(urlScheme.startsWith("opentel-custom://")) {

				// Unlike the other tel schemes, this number is kept exactly as written, with no
				// decode or encode.
				String telNumber = urlScheme.replace("opentel-custom://", "");

				if (currentView != null) {
					currentContext = currentView.getContext();
				} else if (presentObj != null && presentObj instanceof Activity) {
					currentContext = (Activity) presentObj;
				} else if (presentObj != null && presentObj instanceof Fragment) {
					currentContext = ((Fragment) presentObj).getActivity();
				}

				AlertDialog.Builder startDialingAlert = new AlertDialog.Builder(currentContext);
				LayoutInflater telDialogInflater = (LayoutInflater) currentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// The layout is inflated with a null parent, which is why the InflateParams lint
				// check is suppressed on this method.
				startDialingAlert.setView(telDialogInflater.inflate(R.layout.popup_alert_dialing, null));
				startDialingAlert.setTitle(R.string.alert_title_dialing);
				// DialOnClickListener, a different class from the DialClickListener above,
				// receives the raw number.
				startDialingAlert.setPositiveButton(R.string.confirm, new DialOnClickListener(telNumber, currentView, presentObj));
				startDialingAlert.setNegativeButton(R.string.cancel, null);
				AlertDialog alert = startDialingAlert.create();

				alert.show();

				return true;

			} else if(urlScheme.startsWith("openapp://")){
				String deviceSettings = urlScheme.replace("openapp://", "");

				Intent goDevicePage;

				// Only four exact names map to settings screens; anything else returns false
				// without starting anything.
				if(deviceSettings.equals("settings")){
					goDevicePage = new Intent(android.provider.Settings.ACTION_SETTINGS);
				} else if(deviceSettings.equals("settings-wireless")){
					goDevicePage = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
				} else if(deviceSettings.equals("settings-airplane")){
					goDevicePage = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
				} else if(deviceSettings.equals("settings-wifi")){
					goDevicePage = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
				} else {
					return false;
				}

				goDevicePage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				if(currentView != null) {
					currentView.getContext().startActivity(goDevicePage);
					return true;
				}

				if(presentObj != null && presentObj instanceof Activity) {
					((Activity) presentObj).startActivity(goDevicePage);
					return true;
				}

				if(presentObj != null && presentObj instanceof Fragment) {
					((Fragment) presentObj).startActivity(goDevicePage);
					return true;
				}

			} else if(urlScheme.startsWith("openshare://")){
				String shareContent = urlScheme.replace("openshare://", "");

				//去掉前面的;
				if(shareContent.startsWith(";")){
					shareContent = shareContent.substring(1);
				}

				String[] shareMsg = shareContent.split(";");

				// Subject and body are the first two fields. Fewer than two fields returns false,
				// and any further fields are dropped.
				if(shareMsg.length < 2){
					return false;
				}

				Intent goShare = new Intent(Intent.ACTION_SEND);
				goShare.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				goShare.setType("text/plain");
				goShare.putExtra(Intent.EXTRA_SUBJECT, shareMsg[0]);
				goShare.putExtra(Intent.EXTRA_TEXT, shareMsg[1]);
				goShare.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				if(currentView != null) {
					// The share Intent is wrapped in a chooser titled with the share string from
					// resources.
					currentView.getContext().startActivity(Intent.createChooser(goShare, currentView.getContext().getResources().getString(R.string.share)));
					return true;
				}

				if(presentObj != null && presentObj instanceof Activity) {
					((Activity) presentObj).startActivity(Intent.createChooser(goShare, ((Activity) presentObj).getResources().getString(R.string.share)));
					return true;
				}

				if(presentObj != null && presentObj instanceof Fragment) {
					((Fragment) presentObj).startActivity(Intent.createChooser(goShare, ((Fragment) presentObj).getResources().getString(R.string.share)));
					return true;
				}

			} else if(urlScheme.startsWith("openlogin://")) {
				String nextURL = urlScheme.replace("openlogin://", "");

				//去掉前面的;
				if(nextURL.startsWith(";")){
					nextURL = nextURL.substring(1);
				}

				Bundle newBundle = new Bundle();

				if(bundle != null){
					newBundle.putAll(bundle);
				}

				// An empty next URL is not stored, so login then opens with no follow-up.
				if (nextURL != null && !nextURL.equals("")) {
					newBundle.putString("nextUrl", "" + nextURL);
				}

				if (LoginSession.INSTANCE.isLoggedIn()) {
					// When already logged in, the next scheme is handled at once by a recursive
					// call with the caller's original bundle. An empty next URL matches no prefix
					// and returns false.
					return handleUrlScheme(presentObj, currentView, nextURL, bundle);
				} else {
					// Otherwise the login page opens, carrying the next scheme under nextUrl.
					presentPage(presentObj, PageInfo.P_FUNC_LoginActivity, newBundle);
				}

				return true;
			} else if(urlScheme.startsWith("openverify://")){
				// On the login screen itself, the scheme is sent back as result code 8 under
				// nextSwitch instead of starting verification.
				if(presentObj instanceof LoginActivity){
					Intent nextSwitchResult = new Intent();
					nextSwitchResult.putExtra("nextSwitch", urlScheme);
					((BaseAppCompatActivity) presentObj).setResult(8, nextSwitchResult);
					return true;
				}

				String nextURL = urlScheme.replace("openverify://", "");

				//去掉前面的;
				if(nextURL.startsWith(";")){
					nextURL = nextURL.substring(1);
				}

				// The presenter, view, next URL and bundle are handed to AuthResultHandler. This
				// branch returns true once postQuery returns, whatever the verification outcome.
				PassCodeDispatcher.INSTANCE.postQuery(presentObj, new AuthResultHandler(presentObj, currentView, nextURL, bundle));

				return true;

			} else if(urlScheme.startsWith("closeapp://")){
				// An app activity is asked to confirm quitting; a fragment calls requestBackPress
				// instead.
				if(presentObj instanceof BaseAppCompatActivity){
					((BaseAppCompatActivity) presentObj).confirmQuit();
					return true;
				} else if (presentObj instanceof BaseAppCompatFragment) {
					((BaseAppCompatFragment) presentObj).requestBackPress();
					return true;
				}

			}
		} catch(Exception e) {
			// Exceptions raised by any branch are printed, and the method returns false.
			e.printStackTrace();
		}

		// This is reached for unknown prefixes and for branches that found no view, Activity or
		// Fragment to start from.
		return false;
	}

	/**
	 * Open Page
	 */
	public static boolean openPage(Object presentObj, View currentView, String urlScheme, Bundle bundle){
		LogStubs.logError("openPage", urlScheme);

		String inPageID = urlScheme.replace("openpage://", "");

		//去掉前面的;
		if(inPageID.startsWith(";")){
			inPageID = inPageID.substring(1);
		}

		String[] pageInfo = inPageID.split(";");

		if(pageInfo != null && pageInfo.length > 0) {
			//Logger here
			PageLogger.INSTANCE.logPage(pageInfo[0]);

			// A stack activity hosts pages as fragments, so the page replaces fragment_content
			// inside it. This case is tested before the general Activity case.
			if(presentObj instanceof BaseStackAppCompatActivity){
				presentNamedPage(presentObj, pageInfo[0], bundle, null, R.id.fragment_content, FragmentOp.REPLACE, null);
				return true;
			} else if(presentObj instanceof Activity){
				Bundle newBundle = new Bundle();

				if(bundle != null){
					newBundle.putAll(bundle);
				}

				// The id is also stored under presentPageID in the Bundle given to whichever page
				// opens next.
				newBundle.putString("presentPageID", "" + pageInfo[0]);

				// PageNavigator gets the first chance to open the page. Only when it returns false
				// is the page created here to test its type.
				if (!PageNavigator.getInstance().presentActivity("" + pageInfo[0], (Activity) presentObj)) {
					// createPageByIdText is called only to learn the page type; presentNamedPage
					// builds the page again for the actual navigation.
					Object page = PageControlManager.createPageByIdText(pageInfo[0]);
					
					if (page != null && page instanceof Intent) {
						presentNamedPage(presentObj, pageInfo[0], newBundle);

					} else {
						// A fragment page opened from a plain Activity is wrapped in a new
						// P_BaseStackAppCompatActivity, which receives the id through
						// presentPageID.
						presentPage(presentObj, PageInfo.P_BaseStackAppCompatActivity, newBundle);
					}
				}

				return true;
			} else if(presentObj instanceof Fragment){
				// From a Fragment, PageNavigator works with the host Activity, and the caller's
				// bundle is not passed to either call below.
				if (!PageNavigator.getInstance().presentActivity("" + pageInfo[0], ((Fragment) presentObj).getActivity())) {
					Object page = PageControlManager.createPageByIdText(pageInfo[0]);

					if (page != null && page instanceof Intent) {
						presentNamedPage(presentObj, pageInfo[0], null);

					} else {
						// Fragment pages replace fragment_content in the host Activity, not inside
						// the presenting fragment.
						presentNamedPage(((Fragment) presentObj).getActivity(), pageInfo[0], null, null, R.id.fragment_content, FragmentOp.REPLACE, null);
					}
				}

				return true;
			}
		}

		// Reached only when presentObj is none of the handled types, because split always yields
		// at least one field.
		return false;
	}

	/**
	 * openpage logic check
	 */
	public static boolean openPageLogicCheck(Object presentObj, View currentView, String urlScheme, Bundle bundle){
		LogStubs.logError("openPageLogicCheck", "openPageLogicCheck");

		String inPageID = urlScheme.replace("openpage://", "");

		//去掉前面的;
		if(inPageID.startsWith(";")){
			inPageID = inPageID.substring(1);
		}

		try {
			String[] pageInfo = inPageID.split(";");

			if(pageInfo != null && pageInfo.length > 0){
				//res是改变后的openpage的打开的URL地址
				String res = "";

				// A non-numeric first field makes Integer.valueOf throw. The catch then lets
				// openPage handle the scheme unchanged, resolving the id by name.
				switch (Integer.valueOf(pageInfo[0])){
					// Page 3600 is refused for suspended accounts and for accounts where
					// isAllow2cm is false. The message key is shown through whichever base-class
					// method the presenter has.
					case 3600:
						if (LoginSession.INSTANCE.isSuspended()) {
							// The key goes to the first matching base type. A presenter of none of
							// these types gets no message; the case then reaches break, and the
							// page opens anyway.
							if (presentObj instanceof BaseAppCompatActivity) {
								((BaseAppCompatActivity) presentObj).showErrorAlert("not_for_suspended");
								return true;
							} else if(presentObj instanceof BaseAppCompatFragment){
								((BaseAppCompatFragment) presentObj).sendStringToActivity("not_for_suspended");
								return true;
							} else if(presentObj instanceof BaseActivity){
								((BaseActivity) presentObj).showErrorMessage("not_for_suspended");
								return true;
							} else if(presentObj instanceof BaseFragment){
								((BaseFragment) presentObj).showToast("not_for_suspended");
								return true;
							}
						} else {
							if (!LoginSession.INSTANCE.isAllow2cm()) {
								if (presentObj instanceof BaseAppCompatActivity) {
									((BaseAppCompatActivity) presentObj).showErrorAlert("only_tierplan");
									return true;
								} else if(presentObj instanceof BaseAppCompatFragment){
									((BaseAppCompatFragment) presentObj).sendStringToActivity("only_tierplan");
									return true;
								} else if(presentObj instanceof BaseActivity){
									((BaseActivity) presentObj).showErrorMessage("only_tierplan");
									return true;
								} else if(presentObj instanceof BaseFragment){
									((BaseFragment) presentObj).showToast("only_tierplan");
									return true;
								}
							}
						}
						// break leads to openPage with the original scheme, so passing every check
						// opens the requested page.
						break;
					// Page 1200 needs an account that is neither suspended nor non-postpaid.
					case 1200:
						if (LoginSession.INSTANCE.isSuspended()) {
							if (presentObj instanceof BaseAppCompatActivity) {
								((BaseAppCompatActivity) presentObj).showErrorAlert("not_for_suspended");
								return true;
							} else if(presentObj instanceof BaseAppCompatFragment){
								((BaseAppCompatFragment) presentObj).sendStringToActivity("not_for_suspended");
								return true;
							} else if(presentObj instanceof BaseActivity){
								((BaseActivity) presentObj).showErrorMessage("not_for_suspended");
								return true;
							} else if(presentObj instanceof BaseFragment){
								((BaseFragment) presentObj).showToast("not_for_suspended");
								return true;
							}
						} else {
							if (!LoginSession.INSTANCE.isPostpaid()){
								if (presentObj instanceof BaseAppCompatActivity) {
									((BaseAppCompatActivity) presentObj).showErrorAlert("only_postpaid");
									return true;
								} else if(presentObj instanceof BaseAppCompatFragment){
									((BaseAppCompatFragment) presentObj).sendStringToActivity("only_postpaid");
									return true;
								} else if(presentObj instanceof BaseActivity){
									((BaseActivity) presentObj).showErrorMessage("only_postpaid");
									return true;
								} else if(presentObj instanceof BaseFragment){
									((BaseFragment) presentObj).showToast("only_postpaid");
									return true;
								}
							}
						}
						break;
					// Page 1300 rejects suspended accounts, then corporate users, then
					// non-postpaid accounts, in that order.
					case 1300:
						if (LoginSession.INSTANCE.isSuspended()) {
							if (presentObj instanceof BaseAppCompatActivity) {
								((BaseAppCompatActivity) presentObj).showErrorAlert("not_for_suspended");
								return true;
							} else if(presentObj instanceof BaseAppCompatFragment){
								((BaseAppCompatFragment) presentObj).sendStringToActivity("not_for_suspended");
								return true;
							} else if(presentObj instanceof BaseActivity){
								((BaseActivity) presentObj).showErrorMessage("not_for_suspended");
								return true;
							} else if(presentObj instanceof BaseFragment){
								((BaseFragment) presentObj).showToast("not_for_suspended");
								return true;
							}
						} else {
							if (LoginSession.INSTANCE.isCorpUser()) {
								if (presentObj instanceof BaseAppCompatActivity) {
									((BaseAppCompatActivity) presentObj).showErrorAlert("not_for_cropUser");
									return true;
								} else if(presentObj instanceof BaseAppCompatFragment){
									((BaseAppCompatFragment) presentObj).sendStringToActivity("not_for_cropUser");
									return true;
								} else if(presentObj instanceof BaseActivity){
									((BaseActivity) presentObj).showErrorMessage("not_for_cropUser");
									return true;
								} else if(presentObj instanceof BaseFragment){
									((BaseFragment) presentObj).showToast("not_for_cropUser");
									return true;
								}
							} else {
								if (!LoginSession.INSTANCE.isPostpaid()){
									if (presentObj instanceof BaseAppCompatActivity) {
										((BaseAppCompatActivity) presentObj).showErrorAlert("only_postpaid");
										return true;
									} else if(presentObj instanceof BaseAppCompatFragment){
										((BaseAppCompatFragment) presentObj).sendStringToActivity("only_postpaid");
										return true;
									} else if(presentObj instanceof BaseActivity){
										((BaseActivity) presentObj).showErrorMessage("only_postpaid");
										return true;
									} else if(presentObj instanceof BaseFragment){
										((BaseFragment) presentObj).showToast("only_postpaid");
										return true;
									}
								}
							}
						}
						break;
					case 1100:
						if (!LoginSession.INSTANCE.isPostpaid()) {
							pageInfo[0] = "openpage://2100";
							for (int i = 0, len = pageInfo.length; i < len; i++) {
								if (res.equals("")) {
									res = pageInfo[i];
								} else {
									res = res + ";" + pageInfo[i];
								}
							}
							// Calling openPage directly means the rewritten id is not run through
							// these checks again.
							return openPage(presentObj, currentView, res, bundle);
						}
						break;
					// Page 4100 only rejects suspended accounts.
					case 4100:
						if (LoginSession.INSTANCE.isSuspended()) {
							if (presentObj instanceof BaseAppCompatActivity) {
								((BaseAppCompatActivity) presentObj).showErrorAlert("not_for_suspended");
								return true;
							} else if(presentObj instanceof BaseAppCompatFragment){
								((BaseAppCompatFragment) presentObj).sendStringToActivity("not_for_suspended");
								return true;
							} else if(presentObj instanceof BaseActivity){
								((BaseActivity) presentObj).showErrorMessage("not_for_suspended");
								return true;
							} else if(presentObj instanceof BaseFragment){
								((BaseFragment) presentObj).showToast("not_for_suspended");
								return true;
							}
						}
						break;
					// Page 3100 runs the same checks as 1300, but sends non-postpaid users to 4100
					// instead of refusing them.
					case 3100:
						if (LoginSession.INSTANCE.isSuspended()) {
							if (presentObj instanceof BaseAppCompatActivity) {
								((BaseAppCompatActivity) presentObj).showErrorAlert("not_for_suspended");
								return true;
							} else if(presentObj instanceof BaseAppCompatFragment){
								((BaseAppCompatFragment) presentObj).sendStringToActivity("not_for_suspended");
								return true;
							} else if(presentObj instanceof BaseActivity){
								((BaseActivity) presentObj).showErrorMessage("not_for_suspended");
								return true;
							} else if(presentObj instanceof BaseFragment){
								((BaseFragment) presentObj).showToast("not_for_suspended");
								return true;
							}
						} else {
							if (LoginSession.INSTANCE.isCorpUser()) {
								if (presentObj instanceof BaseAppCompatActivity) {
									((BaseAppCompatActivity) presentObj).showErrorAlert("not_for_cropUser");
									return true;
								} else if(presentObj instanceof BaseAppCompatFragment){
									((BaseAppCompatFragment) presentObj).sendStringToActivity("not_for_cropUser");
									return true;
								} else if(presentObj instanceof BaseActivity){
									((BaseActivity) presentObj).showErrorMessage("not_for_cropUser");
									return true;
								} else if(presentObj instanceof BaseFragment){
									((BaseFragment) presentObj).showToast("not_for_cropUser");
									return true;
								}
							} else {
								if (!LoginSession.INSTANCE.isPostpaid()) {
									pageInfo[0] = "openpage://4100";
									for (int i = 0, len = pageInfo.length; i < len; i++) {
										if (res.equals("")) {
											res = pageInfo[i];
										} else {
											res = res + ";" + pageInfo[i];
										}
									}
									return openPage(presentObj, currentView, res, bundle);
								}
							}
						}
						break;
					default:
						// Ids without rules open directly.
						return openPage(presentObj, currentView, urlScheme, bundle);
				}

				return openPage(presentObj, currentView, urlScheme, bundle);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

		// Reached after a parse failure, so openPage receives the untouched original scheme.
		return openPage(presentObj, currentView, urlScheme, bundle);
	}
}
