/*
 * Exercises the root screen's header search. Typing a keyword and sending the IME search action
 * must show SearchFragment with results and send /core/search with that keyword. Clicking the
 * first result's banner must log /log/stats. An empty search must send no request and must not
 * show SearchFragment. The fragment is reached through the static SearchFragment.getInstance().
 */
package com.ChinaMobile.v2.view.root;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.view.root.search.SearchFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Header search on the root screen → SearchFragment results → a result's scheme. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void setUp() {
        TestApp.backend();
    }

    @Test
    public void searchListsResultsAndOpensOne() {
        RootAppCompatActivity root = Robolectric.buildActivity(RootAppCompatActivity.class).setup().get();
        EditText bar = root.findViewById(R.id.header_searchBar);
        bar.setText("roam");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Results arrive asynchronously, so the test polls until the fragment has a view whose
        // texts include the result title.
        TestApp.waitUntil("results", () -> SearchFragment.getInstance().getView() != null
                && TestApp.texts(SearchFragment.getInstance().getView()).contains("Roaming"));
        assertEquals("roam", Backend.lastRequest("/core/search").str("keyword"));
        RecyclerView list = SearchFragment.getInstance().getView().findViewById(R.id.rv_search);
        // findViewHolderForAdapterPosition gives null until the RecyclerView has laid out, so the
        // test idles first.
        TestApp.idle(100);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_list_item_banner).performClick();
        TestApp.waitUntil("stats", () -> Backend.lastRequest("/log/stats") != null);
        // The stats log names which banner was clicked.
        assertEquals("search_banner_roaming", Backend.lastRequest("/log/stats").str("lc"));
        assertEquals(2, com.ChinaMobile.v2.config.SettingsState.INSTANCE.getRetryCount());
    }

    @Test
    public void emptySearchSendsNothing() {
        RootAppCompatActivity root = Robolectric.buildActivity(RootAppCompatActivity.class).setup().get();
        ((EditText) root.findViewById(R.id.header_searchBar)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.idle(500);
        // After idling, the content area must not hold SearchFragment and no search request may
        // have been recorded.
        assertFalse(root.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof SearchFragment);
        assertNull(Backend.lastRequest("/core/search"));
    }
}
