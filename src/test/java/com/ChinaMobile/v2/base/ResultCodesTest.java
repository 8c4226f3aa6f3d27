/*
 * Tests how pages react to the result code a closed child hands back. A child is opened through
 * the router and then closed with a code via Robolectric's receiveResult, after which the test
 * checks whether the parent finished and what result it set. The inner email reminder page must
 * finish and pass on codes 4, 5, 6, 9 and 10 unchanged. The base temp page must start a new page
 * for code 8 with a nextSwitch, stay open for 4, and finish with 1.
 */
package com.ChinaMobile.v2.base;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.temp.TempAppCompatActivity;
import com.ChinaMobile.v2.utility.navigation.PageControlManager;
import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;
import com.ChinaMobile.v2.view.func.emailreminder.EmailReminderFillActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Result codes a closing page hands back: forwarded by inner pages, acted on by a base page. */
@RunWith(RobolectricTestRunner.class)
public class ResultCodesTest {
    @Before
    public void setUp() {
        TestApp.backend();
    }

    @Test
    public void innerPagesForwardAndClose() {
        // Each code gets a new inner page, because the previous one has finished.
        for (int code : new int[]{4, 5, 6, 9, 10}) {
            Activity inner = open(PageInfo.P_FUNC_EmailReminderFillActivity, EmailReminderFillActivity.class);
            // A nextSwitch extra is supplied, but only the finish and the passed-on code are
            // asserted.
            ShadowActivity shadow = returnFromChild(inner, "openpage://19996", code, new Intent().putExtra("nextSwitch", "opentab://1"));
            assertTrue("code " + code, inner.isFinishing());
            assertEquals(code, shadow.getResultCode());
        }
    }

    @Test
    public void basePageSwitchesKeepsOrQuits() {
        Activity base = open(PageInfo.P_TEMP_TempAppCompatActivity, TempAppCompatActivity.class);
        returnFromChild(base, "openpage://20200", 8, new Intent().putExtra("nextSwitch", "openpage://19996"));
        assertEquals(TempAppCompatActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        // With code 4 and no data the base stays open, whereas the inner page closes on 4.
        returnFromChild(base, "openpage://20200", 4, null);
        assertFalse(base.isFinishing());
        ShadowActivity shadow = returnFromChild(base, "openpage://20200", 1, null);
        assertTrue(base.isFinishing());
        assertEquals(1, shadow.getResultCode());
    }

    private static Activity open(PageInfo page, Class<? extends Activity> type) {
        return Robolectric.buildActivity(type, (Intent) PageControlManager.createPage(page)).setup().get();
    }

    /** Opens a child page from the activity as the router does, then closes it with the code. */
    private static ShadowActivity returnFromChild(Activity activity, String child, int code, Intent data) {
        // Empties earlier started intents so that nextStarted below returns the child opened here.
        while (TestApp.nextStarted() != null) { }
        PresentViewUtility.handleUrlScheme(activity, null, child);
        Intent started = TestApp.nextStarted();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // receiveResult is given the intent that was actually started, so the activity can match
        // the result to the request that launched the child.
        shadow.receiveResult(started, code, data);
        // Runs pending work so that any finish or follow-up start has happened before the caller
        // asserts.
        TestApp.idle(100);
        return shadow;
    }
}
