/*
 * Opens the tutorial through PresentViewUtility.handleUrlScheme from a bare host Activity, once by
 * way of the settings page and once directly, and checks that both ways report it as opened from
 * settings. The settings path swipes through the ViewPager's six pages, matching each page's
 * header string, then presses the visible Start button on the last page. Both paths end with the
 * tutorial finishing. On the settings path the first-run flag is left unset.
 */
package com.ChinaMobile.Main.Tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tutorial from Settings (page 8100's row) and from page 8500: six pages, Start or back closes it. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    @Test
    public void fromSettingsSwipeSixPagesAndStartCloses() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The openpage scheme with 8100 opens settings in a blank fragment host; its row is looked
        // up only once the view exists, hence the wait.
        PresentViewUtility.handleUrlScheme(host, null, "openpage://8100");
        BaseBlankFragmentActivity settings = TestApp.follow(BaseBlankFragmentActivity.class);
        TestApp.waitUntil("settings", () -> settings.findViewById(R.id.other_setting_table1_r4_rel) != null);
        settings.findViewById(R.id.other_setting_table1_r4_rel).performClick();

        TutorialActivity tutorial = TestApp.follow(TutorialActivity.class);
        // Opened from the settings row, the tutorial marks itself as from settings, which governs
        // how Start and back behave.
        assertTrue(tutorial.isFromSetting());
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.activity_tutorial_pager);
        assertEquals(6, pager.getAdapter().getCount());
        int[] headers = {R.string.tutorial_main_header_text_1, R.string.tutorial_main_header_text_2, R.string.tutorial_main_header_text_3,
                R.string.tutorial_main_header_text_4, R.string.tutorial_main_header_text_5, R.string.tutorial_main_header_text_6};
        // Each page is made current and the looper idled so that its views exist before the
        // pager's text is searched for that page's header.
        for (int page = 0; page < 6; page++) {
            pager.setCurrentItem(page);
            TestApp.idle(100);
            assertTrue(TestApp.texts(pager).contains(tutorial.getString(headers[page])));
        }
        // The ViewPager keeps neighbouring pages as children, so Start is taken from the child
        // that shows the sixth header and whose button is visible. If none matches, start stays
        // null and the click throws.
        View start = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.popup_login_btn_start);
            if (button != null && button.getVisibility() == View.VISIBLE
                    && TestApp.texts(pager.getChildAt(i)).contains(tutorial.getString(R.string.tutorial_main_header_text_6))) {
                start = button;
            }
        }
        start.performClick();
        assertTrue(tutorial.isFinishing());
        // Seen from settings, the first-run flag is left alone.
        assertFalse(TutorialActivity.isTutorialShowed());
    }

    @Test
    public void page8500BackCloses() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Page 8500 goes straight to the tutorial, still flagged as from settings, so a back press
        // closes it.
        PresentViewUtility.handleUrlScheme(host, null, "openpage://8500");
        TutorialActivity tutorial = TestApp.follow(TutorialActivity.class);
        assertTrue(tutorial.isFromSetting());
        tutorial.onBackPressed();
        assertTrue(tutorial.isFinishing());
    }
}
