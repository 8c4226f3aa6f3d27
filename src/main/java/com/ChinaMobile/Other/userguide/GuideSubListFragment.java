/*
 * Shows one nested level of the guide as a list with a header holding title. The creator must set
 * the public items and title fields before the view is built: onCreateView reads title once for
 * the header, and SubListAdapter reads items on every row draw. Row taps go to the shared
 * itemClickListener, which either opens a web page or pushes another instance of this fragment for
 * a deeper level.
 */
package com.ChinaMobile.Other.userguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.R;
import com.ChinaMobile.rateplan.popup.RatePlanMenuFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class GuideSubListFragment extends ParentAwareFragment {
    private ListView listView;
    public ArrayList<HashMap<String, Object>> items;
    SubListAdapter adapter;
    public String title;
    /**
     * One listener instance serves every row, and the row position travels in the clicked view's
     * tag.
     */
    View.OnClickListener itemClickListener = new SubListItemClickListener(this);

    /**
     * Only pageID goes into the arguments bundle. items and title are plain fields, set solely by
     * direct assignment from the caller.
     */
    public static GuideSubListFragment newInstance(String myTag) {
        GuideSubListFragment m = new GuideSubListFragment();
        Bundle args = new Bundle();
        args.putString("pageID", myTag);
        m.setArguments(args);
        return m;
    }

    private void releaseListView() {
        this.listView = null;
    }

    private void clearState() {
        this.adapter = null;
        this.items = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header title is the fixed sub-list page id, whatever pageID argument was passed.
        this.headerTitle = this.getResources().getString(R.string.menu_id_7310);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /*inflate layout*/
        View rootView = inflater.inflate(R.layout.fragment_other_user_guide_sublist, container, false);

        /*initialize controls*/
        this.listView = (ListView) rootView.findViewById(R.id.other_user_guide_sublist);
        // The header is added before setAdapter. Although the header shifts ListView positions by
        // one, each row tags itself with its own adapter position, so clicks still index the right
        // item.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_listview_title, null);
        ((TextView) headerView.findViewById(R.id.header_listview_title_textview)).setText(this.title);
        this.listView.addHeaderView(headerView);
        this.adapter = new SubListAdapter(this);
        this.listView.setAdapter(adapter);

        ((BaseActivity) this.getActivity()).runOnUiThread(new SubListRefresher(this));

        return rootView;
    }

    @Override
    public void onDestroy() {
        this.releaseListView();
        // Nulling adapter and items makes a pending SubListRefresher do nothing and makes the
        // adapter report zero rows.
        this.clearState();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cast treats any parent fragment as a RatePlanMenuFragment. With no parent fragment,
        // the label is simply not set.
        RatePlanMenuFragment parent = (RatePlanMenuFragment) this.getParentFragment();
        if (parent != null && this.headerTitle != null)
            parent.setLabel(this.getResources().getString(R.string.menu_str_7310));
    }
}
