/*
 * Base fragment for the app's pages. It runs the page hooks, keeps the page id registered in
 * MyApplication, and relays codes, errors and actions to the host, which must be a
 * BaseAppCompatActivity. onCreate reads isRoot, isBase and pageID from the arguments. onCreateView
 * calls initData then initView, and onDestroyView calls clearView then clearData, so subclasses
 * override those four. onActivityResult forwards a result code to the topmost child fragment,
 * hands it to the activity, or acts on it here. As the RequestCallback of tasks from
 * createDelayedTask, it shows the loading dialog on start and hides the progress dialog on result
 * or cancel.
 */
package com.ChinaMobile.v2.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.v2.utility.http.HttpRequestTask;
import com.ChinaMobile.v2.utility.http.RequestCallback;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;
import com.ChinaMobile.v2.widget.UrlStreamDownloader;

/**
 * Base fragment with the common lifecycle hooks (initView, initData, clearView, clearData)
 * and the dispatching of result codes between nested fragments and the parent activity
 */
public class BaseAppCompatFragment extends Fragment implements FragmentManager.OnBackStackChangedListener, RequestCallback
{
  //basic page info
  protected String pageId;
  /**
   * Arguments bundle captured in onCreate; null when the fragment was created without arguments.
   */
  protected Bundle arguments;
  /**
   * Becomes true on the first onCreateView that has no saved state; nothing in this class sets it
   * back to false.
   */
  protected boolean alreadyLoaded = false;
  /**
   * Both flags are read from the "isRoot" and "isBase" arguments and decide how onActivityResult
   * routes codes and whether popToBaseFragment stops at this page.
   */
  protected Boolean isRootPage = false;
  protected Boolean isBasePage = false;

  /**
   * Holds the most recent task returned by createDelayedTask.
   */
  protected HttpRequestTask pendingTask;

  //---------------------------------------fragment state------------------------------------------

  /**
   * create your view here
   */
  public View initView(LayoutInflater inflater, ViewGroup container)
  {
    // Default returns null, which makes onCreateView fall back to the base Fragment view;
    // subclasses return their inflated layout.
    LogStubs.logError("initView Frag", "initView");
    return null;
  }

  /**
   * on backstack changed overriding
   * (override for nested fragments)
   */
  @Override
  public void onBackStackChanged()
  {
    // Re-registers this page id, then walks down nested child back stacks, so the deepest visible
    // page's id is the one left in MyApplication.
    try
    {
      //reassign current fragment variable
      registerPageId();
      LogStubs.logError("BaseAppCompatFragment", "onBackStackChanged " + pageId);
      FragmentManager manager = getChildFragmentManager();

      if(manager != null && manager.getBackStackEntryCount() > 0)
      {
        // The top entry's name is used as the fragment tag, so children must be added with the
        // same string as tag and back-stack name.
        String entry = manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getName();
        //get last fragment and register it
        Fragment fragment = manager.findFragmentByTag(entry);
        if(fragment != null && fragment instanceof BaseAppCompatFragment)
        {
          ((BaseAppCompatFragment) fragment).onBackStackChanged();
        }
      }
    }catch (Exception ex) { ex.printStackTrace(); }
  }

  //--------------------------------------send resultCode to parent activity-----------------------

  public void sendCodeToActivity(int resultCode)
  {
    // The cast throws ClassCastException if the host is not a BaseAppCompatActivity; a detached
    // fragment (null activity) makes this a no-op.
    BaseAppCompatActivity baseAppCompatActivity = (BaseAppCompatActivity)getActivity();
    if (baseAppCompatActivity != null)
    {
      baseAppCompatActivity.resetResult(resultCode);
    }
  }

  //--------------------------------------send resultCode and bundle to parent activity------------

  public void sendResultToActivity(int resultCode, final Intent data)
  {
    BaseAppCompatActivity baseAppCompatActivity = (BaseAppCompatActivity)getActivity();
    if (baseAppCompatActivity != null)
    {
      baseAppCompatActivity.setResultAndCode(resultCode, data);
    }
  }

  //----------------------get data from server to initialize-------------------------------------

  /**
   * initialize data
   */
  public void initData(Bundle savedInstanceState)
  {
    // Default only logs; it runs before initView inside a catch, so an exception here does not
    // stop the view from being built.
    LogStubs.logError("initData Frag", "initData");
  }

  //------------------------------------notify result to UI thread-------------------------------

  @Override
  public void onResult(Object result)
  {
    // A finished request only hides the progress dialog; subclasses override to use the result.
    onActivityStateChanged();
  }

  //----------------------------send string to parent activity-----------------------------------

  public void sendStringToActivity(String errMessage)
  {
    BaseAppCompatActivity baseAppCompatActivity = (BaseAppCompatActivity)getActivity();
    if (baseAppCompatActivity != null)
    {
      baseAppCompatActivity.showErrorAlert(errMessage);
    }
  }

  //----------------------------notify user with progress---------------------------------------

  @Override
  public void onProgress(Integer... progress)
  {

  }

  //----------------------------send actionCode to parent activity------------------------------

  public boolean sendActionToActivity(int actionCode, String defCode)
  {
    // Returns false when detached, otherwise whatever the activity's checkHttpStatus reports.
    boolean ret = false;
    BaseAppCompatActivity baseAppCompatActivity = (BaseAppCompatActivity)getActivity();
    if (baseAppCompatActivity != null)
    {
      ret = baseAppCompatActivity.checkHttpStatus(actionCode, defCode);
    }
    return ret;
  }

  //----------------------pop back fragment until reach the base fragment----------------------

  /**
   * pop until reach the base fragment
   */
  public void popToBaseFragment(final int resultCode, final Intent data)
  {
    LogStubs.logError("popToBaseFrag", "popToBaseFrag");
    // The pop is posted to the main looper, so it runs after the current call, such as an
    // onActivityResult dispatch, has returned.
    Handler handler = new Handler(Looper.getMainLooper()); handler.post(new PopToBaseFragmentRunnable(this, resultCode, data));
  }

  public boolean isBase()
  {
    return isBasePage;
  }

  //----------------------dispatch url response code--------------------------------------

  public boolean dispatchActivityUrl(String code)
  {
    boolean ret = false;
    BaseAppCompatActivity baseAppCompatActivity = (BaseAppCompatActivity)getActivity();
    if (baseAppCompatActivity != null)
    {
      ret = baseAppCompatActivity.checkResponseCode(code);
    }
    return ret;
  }

  //----------------------override for different behavior--------------------------------

  public boolean isRoot() { return isRootPage;}

  public void clearView() {LogStubs.logError("clearView Frag", "clearView");}

  public void clearData() {LogStubs.logError("clearData Frag", "clearData");}

  public void registerPageId()
  {
    // Null or empty ids are skipped, so the previously registered id stays in place.
    if (pageId != null && !pageId.equals(""))
    {
      MyApplication.setUserId(pageId);
    }
  }

  public int getPageNumber()
  {
    int ret = 0;
    try
    {
      // Integer.parseInt throws on null or non-numeric text, so "12" gives 12 while a missing or
      // "abc" id gives 0.
      ret = Integer.parseInt(pageId);
    }catch (Exception ex) { ex.printStackTrace(); }
    return ret;
  }

  public void requestBackPress()
  {
    BaseAppCompatActivity baseAppCompatActivity = (BaseAppCompatActivity)getActivity();
    if (baseAppCompatActivity != null)
    {
      baseAppCompatActivity.confirmQuit();
    }
  }

  public void onRefreshRequested()
  {
    BaseAppCompatActivity baseAppCompatActivity = (BaseAppCompatActivity)getActivity();
    if (baseAppCompatActivity != null)
    {
      // Reached from onActivityResult with result code 1; it asks the activity to quit rather than
      // reloading this fragment.
      baseAppCompatActivity.quitApp();
    }
  }

  public HttpRequestTask createDelayedTask()
  {
    HttpRequestTask task = new HttpRequestTask(this);
    // The task executes on the main thread at least 10 ms after this returns, through
    // DelayedExecuteRunnable, so the caller already holds it before execute runs.
    Handler handler = new Handler(Looper.getMainLooper()); handler.postDelayed(new DelayedExecuteRunnable(this, task), 10L);

    pendingTask = task;
    return pendingTask;
  }

  @Override
  public void onStart2()
  {
    // Start of a request shows the activity's loading dialog; onResult and onCancel both hide the
    // progress dialog.
    onActivityReady();
  }

  @Override
  public Object runInBackground()
  {
    // default behavior, to be overridden
    return null;
  }

  public void onActivityReady()
  {
    BaseAppCompatActivity baseAppCompatActivity = (BaseAppCompatActivity)getActivity();
    if (baseAppCompatActivity != null)
    {
      baseAppCompatActivity.showLoadingDialog();
    }
  }

  @Override
  public void onCancel()
  {
    onActivityStateChanged();
  }

  public void onActivityStateChanged()
  {
    BaseAppCompatActivity baseAppCompatActivity = (BaseAppCompatActivity)getActivity();
    if (baseAppCompatActivity != null)
    {
      baseAppCompatActivity.hideProgressDialog();
    }
  }

  public void registerWithChildFragments()
  {
    try
    {
      // Lets onBackStackChanged run whenever the child back stack changes; onCreate calls this
      // before reading arguments.
      getChildFragmentManager().addOnBackStackChangedListener(this);
    }catch (Exception ex) { ex.printStackTrace(); }
  }

  public void onBackPressed()
  {
    BaseAppCompatActivity baseAppCompatActivity = (BaseAppCompatActivity)getActivity();
    if (baseAppCompatActivity != null)
    {
      baseAppCompatActivity.onBackPressed();
    }
  }

  public void refreshFragment()
  {
    LogStubs.logError("BaseAppCompatFragment", "refresh");

    try
    {
      // Detaching and reattaching in one transaction rebuilds the view, so onDestroyView
      // (clearView, clearData) and then onCreateView (initData, initView) run again.
      getFragmentManager().beginTransaction().detach(this).attach(this).commit();
    }catch (Exception ex) { ex.printStackTrace(); }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, final Intent data)
  {
    LogStubs.logError("BaseAppCompatFragment", "onActivityResult " + pageId);
    try
    {
      // The id is registered before routing so any nested page or activity call made below sees
      // this page as current.
      registerPageId();

      if (resultCode == 1)
      {
        onRefreshRequested();
      }
      // codes 6, 7 and 10 are passed up to the activity unless this is the root page
      else if ((resultCode == 6 || resultCode == 7 || resultCode == 10) && !isRoot())
      {
        // A non-root page on a root activity does nothing for these codes.
        if (!((BaseAppCompatActivity)getActivity()).isRootActivity())
        {
          sendResultToActivity(resultCode, data);
          onBackPressed();
        }
      }
      else
      {
        FragmentManager manager = getChildFragmentManager();
        // A base or root page forwards only when its child back stack holds more than one entry,
        // and any other page when it holds at least one. For example, a base page with a single
        // child entry falls through to the switch below.
        if(manager != null && (isBase() || isRoot()) ? manager.getBackStackEntryCount() > 1 : manager.getBackStackEntryCount() > 0)
        {
          String entry = manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getName();

          Fragment fragment = manager.findFragmentByTag(entry);

          // The child receives the same requestCode, resultCode and data and applies these rules
          // at its own level.
          fragment.onActivityResult(requestCode, resultCode, data);
        }
        else
        {
          Bundle bundle = null;
          String nextSwitch = null;

          // nextSwitch is the URL scheme string used by codes 8 and 9; it and bundle stay null
          // when data or its extras are missing.
          if(data != null)
          {
            bundle = data.getExtras();
            nextSwitch = bundle != null ? bundle.getString("nextSwitch") : null;
          }

          // Codes without a case here, such as 2, or 6 and 7 on a root page, have no effect at
          // this level.
          switch (resultCode)
          {
            //refresh
            case 3:
              refreshFragment();
              break;

            //finish current page and back to base fragment
            case 4:
              // A base page ignores 4; any other page pops to the base, which then receives 4 and
              // does nothing more at this switch.
              if (! isBasePage)
              {
                popToBaseFragment(resultCode, data);
              }
              break;

            //back to base fragment and refresh the base page
            case 5:
              // Code 5 from a non-base page pops to the base entry, whose onActivityResult gets 5
              // again and, being base, refreshes itself.
              if (isBasePage)
              {
                refreshFragment();
              }
              else
              {
                popToBaseFragment(resultCode,data);
              }
              break;

            case 9:
            {
              // Code 9 is resolved only on the base page: a non-base page pops to the base, which
              // on receiving 9 opens nextSwitch with the intent's extras.
              if (isBasePage)
              {
                PresentViewUtility.handleUrlScheme(getActivity(), null, nextSwitch, bundle);
              }
              else
              {
                popToBaseFragment(resultCode,data);
              }
              break;
            }


            case 8:
              // Code 8 opens nextSwitch on whichever page reaches this point, without popping.
              PresentViewUtility.handleUrlScheme(getActivity(), null, nextSwitch, bundle);
              break;
          }
        }
      }
    }catch (Exception ex) { ex.printStackTrace(); }
    // Outside the try, so the base Fragment handling runs even when routing above threw.
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    LogStubs.logError("BaseAppCompatFragment", "onCreate " + pageId);

    registerWithChildFragments();

    try
    {
      arguments = this.getArguments();
      if(arguments != null)
      {
        // Bundle.getBoolean yields false for a missing key, so pages without these arguments are
        // neither root nor base.
        isRootPage = arguments.getBoolean("isRoot");
        isBasePage = arguments.getBoolean("isBase");
      }
    }catch (Exception ex){ ex.printStackTrace(); }

    try
    {
      arguments = this.getArguments();
      if(arguments != null)
      {
        // The page id is stored as a string under "pageID" and registered as soon as it is read.
        pageId = arguments.getString("pageID");
        registerPageId();
      }
    }catch (Exception ex){ ex.printStackTrace(); }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    LogStubs.logError("BaseAppCompatFragment", "onCreateView " + pageId);
    LogStubs.logError("mAlreadyLoaded", "" + alreadyLoaded);

    try
    {
      // Data is prepared before the view is built, so initView can rely on what initData set.
      initData(savedInstanceState);
    }catch (Exception ex){ ex.printStackTrace(); }

    View layout = initView(inflater, container);

    // Only a fresh creation sets the flag; recreation from saved state leaves it as it was.
    if(savedInstanceState == null && !alreadyLoaded)
    {
      alreadyLoaded = true;
      LogStubs.logError("set mAlreadyLoaded", "" + alreadyLoaded);
    }

    // A subclass that returns null from initView gets the base Fragment view instead.
    return layout == null ? super.onCreateView(inflater, container, savedInstanceState) : layout;
  }

  @Override
  public void onDestroyView()
  {
    LogStubs.logError("BaseAppCompatFragment", "onDestroyView " + pageId);
    // Subclass cleanup runs while the view still exists, before super tears it down.
    clearView();
    clearData();
    super.onDestroyView();
  }

  @Override
  public void onStart()
  {
    LogStubs.logError("BaseAppCompatFragment", "onStart " + pageId);
    super.onStart();
    // Registering after super.onStart leaves the id of whichever page started last in
    // MyApplication.
    registerPageId();
  }

  public UrlStreamDownloader getToolbarWidget()
  {
    BaseAppCompatActivity baseAppCompatActivity = (BaseAppCompatActivity)getActivity();
    // Returns the activity's banner dialog, or null while the fragment is detached.
    return baseAppCompatActivity == null ? null : baseAppCompatActivity.getBannerDialog();
  }

}
