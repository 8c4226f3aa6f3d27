/*
 * Holder for a tab's tag, class, argument Bundle and Fragment.
 */
package com.ChinaMobile.CustomView;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo
{
	String tag;
	Class<?> clazz;
	Bundle args;
	Fragment fragment;
}
