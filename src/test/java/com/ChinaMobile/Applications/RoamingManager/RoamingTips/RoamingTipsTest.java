package com.ChinaMobile.Applications.RoamingManager.RoamingTips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.Common.CommonWebViewActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** Roaming tips (5270), destination information (5263) and world weather (5262) with its region picker. */
@RunWith(RobolectricTestRunner.class)
public class RoamingTipsTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /** Opens the page and gives its screen's controller (the started intent, created as the system would). */
    private static ActivityController<BaseBlankFragmentActivity> open(String pageId) {
        // The scheme handler needs a live activity to start from, so a bare one is built and set
        // up first.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PresentViewUtility.handleUrlScheme(host, null, "openpage://" + pageId);
        Intent[] started = new Intent[1];
        // A lambda can read only effectively final locals, so the one-element array carries out
        // the intent that ended the wait.
        TestApp.waitUntil("page " + pageId, () -> (started[0] = TestApp.nextStarted()) != null);
        // setup() takes the screen through create, start and resume with the caught intent, as a
        // real launch would.
        return Robolectric.buildActivity(BaseBlankFragmentActivity.class, started[0]).setup();
    }

    /** The list's rows as the list would show them. */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        // Each row comes from getView with no recycled view, so it is inflated afresh even if the
        // list has not laid it out yet.
        for (int i = 0; i < adapter.getCount(); i++) {
            out.append(TestApp.texts(adapter.getView(i, null, list)));
        }
        return out.toString();
    }

    /** Taps the row and gives the web page it opens. */
    private static Intent tap(ListView list, int position) {
        // Emptying the queue first makes the nextStarted after the click refer to that click.
        while (TestApp.nextStarted() != null) {
            // drop earlier starts
        }
        // The row's position also serves as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent intent = TestApp.nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static ListView listed(BaseBlankFragmentActivity screen, int id, String text) {
        // The id lookup is null-checked first because the list exists only once the page's content
        // is in place. The text check waits out the asynchronous load.
        TestApp.waitUntil(text, () -> screen.findViewById(id) != null && rows((ListView) screen.findViewById(id)).contains(text));
        return (ListView) screen.findViewById(id);
    }

    @Test
    public void tipsAndDestinationsOpenTheirPages() {
        BaseBlankFragmentActivity tips = open("5270").get();
        ListView list = listed(tips, R.id.apps_rm_tips_roaming_tips_list, "Save on data roaming");
        assertEquals("en", Backend.lastRequest("/rm/guide/tips").queryParams.get("lang"));
        // The second row (position 1) opens the tip with id=2 in its URL, and that row's title
        // becomes the web page's header.
        Intent tip = tap(list, 1);
        assertEquals("https://mobileapp.example/cs2/api/rm/guide/tips?lang=en&id=2", tip.getStringExtra("targetURL"));
        assertEquals("Save on data roaming", tip.getStringExtra("targetHeaderTitle"));

        BaseBlankFragmentActivity cities = open("5263").get();
        list = listed(cities, R.id.apps_rm_tips_rm_destin_info_list, "London");
        // Both cities are in the list, and tapping the first row opens city id 11.
        assertTrue(rows(list).contains("Tokyo"));
        assertEquals("https://mobileapp.example/cs2/api/rm/guide/cities?lang=en&id=11", tap(list, 0).getStringExtra("targetURL"));
    }

    @Test
    public void weatherOfChosenRegion() {
        // The controller is kept so the screen can be paused and resumed after the picker closes.
        ActivityController<BaseBlankFragmentActivity> controller = open("5262");
        BaseBlankFragmentActivity screen = controller.get();
        ListView list = listed(screen, R.id.apps_roaming_manager_common_listview, "Singapore");
        String shown = rows(list);
        assertTrue(shown, shown.contains("Asia") && shown.contains("Tokyo") && shown.contains("Fine") && shown.contains("15°C"));
        // The first load asks for region id 0.
        assertEquals("0", Backend.lastRequest("/rm/guide/weatherlist").queryParams.get("id"));

        // The header row opens the region picker; choosing Europe goes back and shows its cities.
        View header = list.getAdapter().getView(0, null, list);
        // The region picker opens from a box inside the header row, which is adapter position 0.
        header.findViewById(R.id.apps_roaming_manager_selection_list_box).performClick();
        WorldWeatherRegionSelectionActivity picker = TestApp.follow(WorldWeatherRegionSelectionActivity.class);
        ListView regions = (ListView) picker.findViewById(R.id.apps_roaming_manager_selection_choices_listview);
        assertTrue(rows(regions).contains("Europe"));
        // Clicking the choice item in the second row must make the picker finish.
        regions.getAdapter().getView(1, null, regions).findViewById(R.id.apps_roaming_manager_common_selection_choice_list_item).performClick();
        assertTrue(picker.isFinishing());

        // Pause then resume models the return from the picker. The wait below expects this to
        // produce a second weatherlist request.
        controller.pause().resume();
        TestApp.waitUntil("Europe", () -> Backend.requests("/rm/guide/weatherlist").size() == 2 && rows(list).contains("London"));
        // The picker's second row maps to region id 1, and Tokyo from the first region must be
        // gone.
        assertEquals("1", Backend.lastRequest("/rm/guide/weatherlist").queryParams.get("id"));
        assertTrue(!rows(list).contains("Tokyo"));
    }

    @Test
    public void destinationsChangeOnlyOnTheUiThread() throws InterruptedException {
        BaseBlankFragmentActivity cities = open("5263").get();
        ListView list = (ListView) cities.findViewById(R.id.apps_rm_tips_rm_destin_info_list);
        // Background tasks run without draining the main looper. The count must stay 0 because
        // results may reach the adapter only on the UI thread; the wait that follows then sees the
        // rows arrive.
        TestApp.runTasksOffTheMainLooperThenLayOut(300, list);
        assertEquals(0, list.getAdapter().getCount());
        listed(cities, R.id.apps_rm_tips_rm_destin_info_list, "London");
    }

    @Test
    public void tipsChangeOnlyOnTheUiThread() throws InterruptedException {
        BaseBlankFragmentActivity tips = open("5270").get();
        ListView list = (ListView) tips.findViewById(R.id.apps_rm_tips_roaming_tips_list);
        // This is the same check as for the destinations, here on the tips list.
        TestApp.runTasksOffTheMainLooperThenLayOut(300, list);
        assertEquals(0, list.getAdapter().getCount());
        listed(tips, R.id.apps_rm_tips_roaming_tips_list, "Save on data roaming");
    }
}
