/*
 * Drives the app's launch sequence under Robolectric: the tutorial launcher, the queue web screen
 * whose init request leads on, the root screen and its tab menus. setUp runs TestApp.backend()
 * before each test, which restores the backend data and clears the app's static screen holders, so
 * each test behaves like a fresh process. Tests that need other replies edit Store objects or
 * override a Backend path before launching. Activities the app starts are not created
 * automatically: they are taken from the started-intent queue, either built by TestApp.follow or
 * only read by waitForStart, so follow calls must come in the order the app starts screens.
 */
package com.ChinaMobile;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ChinaMobile.Main.Tutorial.TutorialActivity;
import com.ChinaMobile.v2.config.SettingsState;
import com.ChinaMobile.v2.view.auth.login.LoginActivity;
import com.ChinaMobile.v2.view.auth.queue.QueueWebActivity;
import com.ChinaMobile.v2.view.common.refresh.RefreshActivity;
import com.ChinaMobile.v2.view.root.RootAppCompatActivity;
import com.ChinaMobile.v2.view.root.menu.HomeFragment;
import com.ChinaMobile.v2.view.root.menu.MenuFragment;
import com.ChinaMobile.v2.view.root.menu.MenuFragment3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.*;

/** The start path: launcher → tutorial or straight on → init → root → home menu. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * Without this reset, a menu or screen held in a static field by an earlier test would show
     * through in the next one.
     */
    @Before
    public void setUp() {
        TestApp.backend();
    }

    /** Launcher on a later run up to the root screen with its home menu. */
    static RootAppCompatActivity startToRoot() {
        // With the tutorial marked as seen, the launcher forwards at once and finishes instead of
        // showing its pager.
        TutorialActivity.markTutorialShown();
        TutorialActivity launcher = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        // The launcher starts the queue screen first and that screen starts the root screen, so
        // these two follow calls cannot be swapped.
        TestApp.follow(QueueWebActivity.class);
        RootAppCompatActivity root = TestApp.follow(RootAppCompatActivity.class);
        // The home menu's entry appears only after the menu reply has been bound, so this also
        // waits for that request.
        TestApp.waitUntil("home menu", () -> TestApp.texts(root.findViewById(R.id.fragment_content)).contains("Prepaid Card Refill"));
        return root;
    }

    @Test
    public void firstRunShowsTheSixTutorialPagesThenGoesOn() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        assertFalse(tutorial.isFinishing());
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.activity_tutorial_pager);
        assertEquals(6, pager.getAdapter().getCount());
        // Index 5 is the sixth and last page; idling lets the pager create that page's fragment
        // and mark it visible.
        pager.setCurrentItem(5);
        TestApp.idle(500);
        View start = null;
        // Takes the start button from a user-visible fragment that has a view; if none matches,
        // start stays null and the assertion below fails.
        for (android.support.v4.app.Fragment f : tutorial.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                start = f.getView().findViewById(R.id.popup_login_btn_start);
            }
        }
        assertNotNull(start);
        start.performClick();
        assertTrue(tutorial.isFinishing());
        assertTrue(TutorialActivity.isTutorialShowed());
        // The first queued start must be the queue screen.
        assertEquals(QueueWebActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void laterRunForwardsAtOnceAndHomeShowsTheMenu() {
        RootAppCompatActivity root = startToRoot();
        String home = TestApp.texts(root.findViewById(R.id.fragment_content));
        assertTrue(home, home.contains("My Account (Postpaid)"));
        assertNotNull(Backend.lastRequest("/csapp/api/v1/core/menu"));
        // Home logs its page view with page_id "0".
        assertEquals("0", Backend.lastRequest("/log/pageview").str("page_id"));
    }

    @Test
    public void initStoresBannerAndPaymentSwitches() {
        startToRoot();
        // Both values come from the init reply as the restored backend data holds it.
        assertTrue(SettingsState.INSTANCE.getDeviceId().contains("POPUP-2026-12"));
        assertTrue(SettingsState.INSTANCE.getSettingFlag("ali"));
    }

    @Test
    public void queueRedirectWaitsForTheCallbackUrl() {
        // With a redirect and a callback URL in the init reply, the queue screen loads the
        // redirect page and waits there.
        Store.obj("init").addProperty("redir_url", "https://app.carrier.example/queue/wait.html");
        Store.obj("init").addProperty("callback_url", "https://app.carrier.example/queue/done.html");
        TutorialActivity.markTutorialShown();
        Robolectric.buildActivity(TutorialActivity.class).setup();
        QueueWebActivity queue = TestApp.follow(QueueWebActivity.class);
        android.webkit.WebView web = (android.webkit.WebView) queue.findViewById(R.id.webview);
        TestApp.waitUntil("queue page", () -> "https://app.carrier.example/queue/wait.html".equals(Shadows.shadowOf(web).getLastLoadedUrl()));
        // Nothing is started while only the redirect page has loaded.
        assertNull(TestApp.nextStarted());
        // Robolectric's WebView loads nothing, so the page-finished callback is called directly
        // with the callback URL, which lets the root screen start.
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, "https://app.carrier.example/queue/done.html");
        TestApp.follow(RootAppCompatActivity.class);
    }

    @Test
    public void initFailureOpensRefreshAndRetryRunsInitAgain() {
        // Every init request gets a 500 reply, so the queue screen opens the refresh screen with
        // type "error".
        Backend.override("/csapp/api/v1/init", r -> Backend.Reply.error(500, 1, "down", "down", "down"));
        TutorialActivity.markTutorialShown();
        Robolectric.buildActivity(TutorialActivity.class).setup();
        QueueWebActivity queue = TestApp.follow(QueueWebActivity.class);
        // The intent is only read here; the refresh screen is built from it below so its result
        // can be handed back.
        Intent refreshIntent = waitForStart(RefreshActivity.class);
        assertEquals("error", refreshIntent.getStringExtra("type"));
        // The count of 1 at the end relies on reset also dropping the recorded failed request
        // along with the override.
        Backend.reset();
        RefreshActivity refresh = Robolectric.buildActivity(RefreshActivity.class, refreshIntent).setup().get();
        refresh.findViewById(R.id.btn_refresh).performClick();
        assertTrue(refresh.isFinishing());
        // Robolectric does not deliver activity results by itself, so the refresh screen's result
        // code and intent are passed to the queue screen here.
        Shadows.shadowOf(queue).receiveResult(refreshIntent, Shadows.shadowOf(refresh).getResultCode(), Shadows.shadowOf(refresh).getResultIntent());
        TestApp.follow(RootAppCompatActivity.class);
        assertEquals(1, Backend.requests("/csapp/api/v1/init").size());
    }

    @Test
    public void noNetworkOpensRefreshOfTypeNetwork() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so init is never sent.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        TutorialActivity.markTutorialShown();
        Robolectric.buildActivity(TutorialActivity.class).setup();
        TestApp.follow(QueueWebActivity.class);
        assertEquals("network", waitForStart(RefreshActivity.class).getStringExtra("type"));
        assertTrue(Backend.requests("/csapp/api/v1/init").isEmpty());
    }

    @Test
    public void tabsSwitchAndTheServiceTabAsksForLogin() {
        RootAppCompatActivity root = startToRoot();
        assertTab(root, R.id.mainTab3, MenuFragment.class, "Roaming Manager");
        assertTab(root, R.id.mainTab4, com.ChinaMobile.v2.view.root.menu.MenuFragment4.class, "Buy Prepaid Cards Online");
        assertTab(root, R.id.mainTab5, com.ChinaMobile.v2.view.root.menu.MenuFragment2.class, "Live Chat");
        root.findViewById(R.id.mainTab2).performClick();
        TestApp.idle(500);
        // Without a login, the Service tab does not switch the content to its grid and starts the
        // login screen instead.
        assertFalse(root.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof MenuFragment3);
        assertNotNull(waitForStart(LoginActivity.class));
        // Logged in, the Service tab shows its grid.
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        assertTab(root, R.id.mainTab2, MenuFragment3.class, "Call Details Record");
    }

    @Test
    public void menuSectionWithoutListStillShowsEachTab() {
        // Puts a header-only section titled "News" with no item list before each tab's existing
        // sections.
        for (String tab : new String[] {"home", "explore", "service", "shop", "more"}) {
            com.google.gson.JsonObject header = new com.google.gson.JsonObject();
            header.addProperty("text", "News");
            com.google.gson.JsonArray sections = new com.google.gson.JsonArray();
            sections.add(header);
            sections.addAll(Store.obj("menu").getAsJsonArray(tab));
            Store.obj("menu").add(tab, sections);
        }
        // Logging in first lets the Service tab show its grid rather than asking for login.
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        RootAppCompatActivity root = startToRoot();
        assertTab(root, R.id.mainTab3, MenuFragment.class, "Roaming Manager");
        assertTab(root, R.id.mainTab2, MenuFragment3.class, "Call Details Record");
        assertTab(root, R.id.mainTab4, com.ChinaMobile.v2.view.root.menu.MenuFragment4.class, "Buy Prepaid Cards Online");
        assertTab(root, R.id.mainTab5, com.ChinaMobile.v2.view.root.menu.MenuFragment2.class, "Live Chat");
    }

    @Test
    public void aMenuFetchedOnReturnReachesTheShownListOnlyWhenTheMainThreadRuns() throws InterruptedException {
        RootAppCompatActivity root = startToRoot();
        // Each check acts on the tab shown at that moment, so the tab names follow the assertTab
        // switches: home, then explore, service, shop and more.
        assertMenuFetchedOnReturnWaitsForTheMainThread(root, "home");
        assertTab(root, R.id.mainTab3, MenuFragment.class, "Roaming Manager");
        assertMenuFetchedOnReturnWaitsForTheMainThread(root, "explore");
        assertTab(root, R.id.mainTab2, MenuFragment3.class, "Call Details Record");
        assertMenuFetchedOnReturnWaitsForTheMainThread(root, "service");
        assertTab(root, R.id.mainTab4, com.ChinaMobile.v2.view.root.menu.MenuFragment4.class, "Buy Prepaid Cards Online");
        assertMenuFetchedOnReturnWaitsForTheMainThread(root, "shop");
        assertTab(root, R.id.mainTab5, com.ChinaMobile.v2.view.root.menu.MenuFragment2.class, "Live Chat");
        assertMenuFetchedOnReturnWaitsForTheMainThread(root, "more");
    }

    /** The shown tab's menu gains a section on the stand-in and is fetched again as the root screen returns. */
    private static void assertMenuFetchedOnReturnWaitsForTheMainThread(RootAppCompatActivity root, String tab) throws InterruptedException {
        com.google.gson.JsonArray sections = Store.obj("menu").getAsJsonArray(tab);
        // A copy of the first section makes the next fetch return one more item than the list now
        // shows.
        sections.add(sections.get(0).deepCopy());
        // A login drops the stored menu, so the next start of the tab fetches it again.
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        android.support.v7.widget.RecyclerView list = root.findViewById(R.id.fragment_content).findViewById(R.id.rv_menu);
        // The count before the return, which both checks below compare against.
        int shown = list.getAdapter().getItemCount();
        // A bare Instrumentation calls onStop then onStart on the root screen, as returning to it
        // would.
        android.app.Instrumentation back = new android.app.Instrumentation();
        back.callActivityOnStop(root);
        back.callActivityOnStart(root);

        // The fetch starts 10 ms after the return.
        TestApp.runTasksOffTheMainLooperThenLayOut(10, list);
        // Even after the background work ends and a layout pass runs, the old count must stand:
        // the new menu reaches the list only through work posted to the main thread. The tab name
        // is the failure message.
        assertEquals(tab, shown, list.getAdapter().getItemCount());

        // Letting the main looper run delivers the larger list.
        TestApp.waitUntil("the section added to " + tab, () -> list.getAdapter().getItemCount() > shown);
    }

    static void assertTab(RootAppCompatActivity root, int tab, Class<?> fragment, String item) {
        // Clicks the tab, then waits up to 10 s until the content container holds the given
        // fragment class showing the given text.
        root.findViewById(tab).performClick();
        TestApp.waitUntil(fragment.getSimpleName() + " with " + item, () ->
                fragment.isInstance(root.getSupportFragmentManager().findFragmentById(R.id.fragment_content))
                        && TestApp.texts(root.findViewById(R.id.fragment_content)).contains(item));
    }

    @Test
    public void pushExtrasOpenTheirUrlAndTheBannerOpensItsScheme() {
        TutorialActivity.markTutorialShown();
        // Extras as a push delivers them to the root screen; page 7500 is expected to start the
        // prepaid card refill screen.
        Intent push = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RootAppCompatActivity.class);
        push.putExtra("isRoot", true);
        push.putExtra("isPush", true);
        push.putExtra("url", "openpage://7500");
        org.robolectric.android.controller.ActivityController<RootAppCompatActivity> root =
                Robolectric.buildActivity(RootAppCompatActivity.class, push).setup();
        assertNotNull(waitForStart(com.ChinaMobile.Other.PrepaidCardRefill.PrepaidCardRefillActivity.class));
        // The push-started root is destroyed so the normal start that follows is the screen that
        // shows the banner.
        root.pause().stop().destroy();
        RootAppCompatActivity again = startToRoot();
        TestApp.waitUntil("popup banner", () -> again.getSupportFragmentManager().findFragmentByTag("banner") != null);
        android.support.v4.app.DialogFragment banner =
                (android.support.v4.app.DialogFragment) again.getSupportFragmentManager().findFragmentByTag("banner");
        banner.getDialog().findViewById(R.id.img_banner).performClick();
        // The banner's scheme opens the blank fragment host with pageID "7100".
        assertEquals("7100", waitForStart(com.ChinaMobile.Base.BaseBlankFragmentActivity.class).getStringExtra("pageID"));
    }

    @Test
    public void popupBannerKeepsToItsDailyLimit() {
        RootAppCompatActivity root = startToRoot();
        TestApp.waitUntil("popup banner", () -> root.getSupportFragmentManager().findFragmentByTag("banner") != null);
        // A show counts once its image has loaded.
        TestApp.waitUntil("banner shown", () -> new com.ChinaMobile.v2.view.root.banner.BannerDbHelper().getDailyCount("POPUP-2026-12") == 1);
        // The next start on the same day: the daily limit of 1 is spent.
        TestApp.closeAll();
        RootAppCompatActivity again = startToRoot();
        // Gives the second start a second of looper time in which a banner could appear before
        // asserting none does.
        TestApp.idle(1000);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("banner"));
    }

    @Test
    public void menuItemOpensItsPageAndLogsStats() {
        RootAppCompatActivity root = startToRoot();
        View item = findText(root.findViewById(R.id.fragment_content), "Prepaid Card Refill");
        // Climbs from the text view to the RecyclerView's direct child, the whole row, whose first
        // view with a click listener is then tapped.
        while (!(item.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            item = (View) item.getParent();
        }
        clickable(item).performClick();
        Intent page = waitForStart(com.ChinaMobile.Other.PrepaidCardRefill.PrepaidCardRefillActivity.class);
        assertNotNull(page);
        TestApp.waitUntil("stats", () -> Backend.lastRequest("/log/stats") != null);
    }

    /**
     * Drains started intents until one for the class appears and returns it without creating the
     * activity. Intents for other classes taken along the way are dropped: with Login then Refresh
     * queued, waitForStart(Refresh) consumes both.
     */
    static Intent waitForStart(Class<?> type) {
        // A lambda cannot assign a local, so the found intent leaves through a one-element array.
        final Intent[] found = new Intent[1];
        TestApp.waitUntil("start of " + type.getSimpleName(), () -> {
            Intent i;
            while ((i = TestApp.nextStarted()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Depth-first in child order: the view itself if it has a click listener, otherwise the first
     * such view under it, or null.
     */
    static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View findText(View view, String text) {
        // Matches only a TextView whose whole text equals the given one, searching depth-first, so
        // "Prepaid Card Refill" does not match a longer label that contains it.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
