/*
 * Returns a fragment's stack to the nearest base page and sends that page the result. It walks the
 * back stack of the fragment's FragmentManager from the top entry down, finding each entry's
 * fragment by using the entry name as tag. On a base BaseAppCompatFragment it pops back to that
 * entry, keeping the entry itself since flags are 0, and passes it the result.
 */
package com.ChinaMobile.v2.base;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ChinaMobile.v2.utility.log.LogStubs;

class PopToBaseFragmentRunnable implements Runnable {
  final BaseAppCompatFragment fragment;
  final int resultCode;
  final Intent data;

  PopToBaseFragmentRunnable(BaseAppCompatFragment fragment, int resultCode, Intent data) {
    this.fragment = fragment;
    this.resultCode = resultCode;
    this.data = data;
  }

  @Override
  public void run() {
    FragmentManager manager = fragment.getFragmentManager();
    if (manager != null)
    {
      for (int i = manager.getBackStackEntryCount() ; i > 0; i--)
      {
        String entry = manager.getBackStackEntryAt(i-1).getName();
        Fragment aFragment = manager.findFragmentByTag(entry);
        LogStubs.logError("popToBaseFrag", aFragment.toString());
        if (aFragment instanceof BaseAppCompatFragment)
        {
          if (((BaseAppCompatFragment) aFragment).isBase())
          {
            LogStubs.logError("popToBaseFrag", "popBackStack");
            if(manager.popBackStackImmediate(entry, 0))
            {
              // Runs only if the pop happened; the requestCode is the caller's page number, which
              // is 0 when its pageId is not numeric.
              aFragment.onActivityResult(fragment.getPageNumber(), resultCode, data);
            }
          }

        }
      }
    }
  }
}
