/*
 * Feeds the activity's categoryGroups list to an expandable list. Each group is a map holding a
 * "vasCatName" and a "vas" list of child maps, and each child map holds keys such as "selected",
 * "params", "vasName", "accessFee", "selectedParams" and "url". Group rows and child rows inflate
 * the same layout and cache its views in a holder; a group row fills the header and hides the
 * cell, while a child row hides the header and fills the cell. Child rows tag their checkbox,
 * option button and text area with a "group,child" string, so the activity's shared listeners can
 * find the child map again through getChild. Every call reads categoryGroups from the activity at
 * that moment, so changes to the list show up once the adapter is told the data changed.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

import java.util.ArrayList;
import java.util.HashMap;

// Adapter when this expandable listview is used to display 'append' vas category groups
class AppendExpandableAdapter extends BaseExpandableListAdapter
{
    /**
     * Owning activity, which supplies the data list, the resources and the three click listeners
     * attached to each inflated row.
     */
    final VASManagementPostpaidAvailableAppendDetailsActivity activity;

    AppendExpandableAdapter ( VASManagementPostpaidAvailableAppendDetailsActivity activity )
    { this.activity = activity; }

    /**
     * Looks the child up as categoryGroups[group]["vas"][child]. A missing group, a "vas" value
     * that is not a list, or an out-of-range child index all come back as null rather than as an
     * exception.
     */
    public Object getChild(int groupPosition, int childPosition)
    {
        // getGroup yields null for a missing list or an out-of-range group, so the lookup below
        // only runs for a group that exists.
        if ( getGroup(groupPosition) != null ) // make sure group item exists first
        {
            try
            { return ( (ArrayList<HashMap<String,Object>>) activity.categoryGroups.get(groupPosition).get("vas") ).get(childPosition); }
            catch (Exception e)
            { return null; }
        }
        else
            return null;
    }

    /**
     * Child ids are just positions within their group, so every group reuses ids 0, 1, 2 and so
     * on.
     */
    public long getChildId(int groupPosition, int childPosition) { return childPosition; }

    // returns vas view for DISPLAY (returns the view that represents a child/VAS)
    @SuppressWarnings("unchecked")
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        AppendViewHolder viewHolder;

        // A view is inflated only when the list hands none back for reuse; otherwise the holder
        // stored in its tag gives the cached child views.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from( MyApplication.getAppContext() );
            convertView = inflater.inflate(R.layout.fragment_service_vas_management_details_item_available_append, null);

            // new holder
            viewHolder = new AppendViewHolder( this );

            // header title
            viewHolder.header = (RelativeLayout) convertView.findViewById(R.id.service_vas_management_details_header);
            viewHolder.headerTitle = (TextView) convertView.findViewById(R.id.service_vas_management_details_header_title);
            viewHolder.headerOption = (TextView) convertView.findViewById(R.id.service_vas_management_details_header_title_option);
            viewHolder.headerClick = (TextView) convertView.findViewById(R.id.service_vas_management_details_header_title_click);
            viewHolder.headerBottomText = (TextView) convertView.findViewById(R.id.service_vas_management_details_header_bottom_text);

            // cell
            viewHolder.cell = (RelativeLayout) convertView.findViewById(R.id.service_vas_management_details_cell);

            // checkbox
            viewHolder.clickBox = (ImageView) convertView.findViewById(R.id.service_vas_management_details_click_box);
            // Listeners are attached once per inflated view. They are shared objects on the
            // activity and tell rows apart only by the tag that each binding rewrites, so a
            // recycled view needs no new listener.
            viewHolder.clickBox.setOnClickListener( activity.listenerTwo );
            viewHolder.optionButton = (ImageView) convertView.findViewById(R.id.service_vas_management_details_option_btn);
            viewHolder.optionButton.setOnClickListener( activity.listenerThree );

            // text item
            viewHolder.textRel = (RelativeLayout) convertView.findViewById(R.id.service_vas_management_details_text_rel);;
            viewHolder.title = (TextView) convertView.findViewById(R.id.service_vas_management_details_title);
            viewHolder.subTitle = (TextView) convertView.findViewById(R.id.service_vas_management_details_sub_title);
            viewHolder.subTitleOption = (TextView) convertView.findViewById(R.id.service_vas_management_details_sub_title_option);
            viewHolder.subTitleRefer = (TextView) convertView.findViewById(R.id.service_vas_management_details_sub_title_refer);
            viewHolder.divider = (ImageView) convertView.findViewById(R.id.service_vas_management_details_divider);

            // Keeping the holder in the tag lets later calls for a recycled view skip all the
            // findViewById lookups above.
            convertView.setTag(viewHolder);
        }
        else
            viewHolder = (AppendViewHolder) convertView.getTag(); // get holder object

        // set data here
        if ( activity.categoryGroups != null )
        {
            // hide header title
            viewHolder.header.setVisibility(View.GONE);

            // vas details
            HashMap<String,Object> vas = (HashMap<String,Object>) getChild(groupPosition, childPosition); // evaluate the vas of the current item
            // Position tag that the checkbox listener reads back: group 2, child 0 gives "2,0",
            // which the listener splits on the comma.
            viewHolder.clickBox.setTag(groupPosition + "," + childPosition);
            viewHolder.clickBox.setVisibility(View.VISIBLE);

            // The background is set on every binding, in both branches, because a recycled view
            // still carries the tick state of the item it showed before.
            if ( (Boolean) vas.get("selected") )
                viewHolder.clickBox.setBackgroundResource(R.drawable.tickbox_apply);
            else
                viewHolder.clickBox.setBackgroundResource(R.drawable.tickbox_blank);

            @SuppressWarnings("unchecked")
            ArrayList<HashMap<String,Object>> arParamList = (ArrayList<HashMap<String,Object>>) vas.get("params");

            // The option button is shown and tagged only when the service has at least one
            // parameter choice; a null or empty "params" list hides it.
            if ( arParamList != null && arParamList.size() > 0 )
            {
                viewHolder.optionButton.setTag(groupPosition + "," + childPosition);
                viewHolder.optionButton.setVisibility(View.VISIBLE);
            }
            else
                viewHolder.optionButton.setVisibility(View.GONE);

            // vas text
            viewHolder.title.setText( vas.get("vasName").toString() );
            // An empty "accessFee" is shown as the not-applicable string after the fee label
            // rather than as a blank value.
            if ( !vas.get("accessFee").equals("") )
                viewHolder.subTitle.setText( activity.getResources().getString(R.string.service_vas_management_details_item_fee) + " : " + vas.get("accessFee").toString() );
            else
                viewHolder.subTitle.setText(activity.getResources().getString(R.string.service_vas_management_details_item_fee) + " : " + activity.getResources().getString(R.string.service_vas_management_details_item_fee_no_applicable));

            // vas param
            if ( !vas.get("selectedParams").equals("") && (arParamList != null && arParamList.size() > 0) )
            {
                // The option line appears only when a parameter has been chosen and the service
                // has parameters to match it against.
                viewHolder.subTitleOption.setVisibility(View.VISIBLE);
                String strParams = activity.getResources().getString(R.string.service_vas_management_details_item_option) + " : ";
                // Appends the "desc" of each param whose "value" equals "selectedParams". For
                // selectedParams "B" and params [{value "A", desc "Monthly"}, {value "B", desc
                // "Daily"}], the line reads as the option label, " : ", then "Daily".
                for (int i = 0; i < arParamList.size(); i++)
                    if ( vas.get("selectedParams").toString().equals(arParamList.get(i).get("value").toString()) )
                        strParams += arParamList.get(i).get("desc").toString();

                viewHolder.subTitleOption.setText(strParams);
            }
            else
                viewHolder.subTitleOption.setVisibility(View.GONE);

            // if URL, highlight the title and enable the link
            if ( !vas.get("url").equals("") )
            {
                // A service with a URL gets the link colour and an enabled, tagged text area whose
                // click goes to listenerOne.
                viewHolder.title.setTextColor( activity.getResources().getColor(R.color.color_vas_details_cell_4) );
                viewHolder.subTitleRefer.setVisibility(View.GONE);
                viewHolder.textRel.setEnabled(true);
                viewHolder.textRel.setTag(groupPosition + "," + childPosition);
                viewHolder.textRel.setOnClickListener( activity.listenerOne );
            }
            else
            {
                // Without a URL the text area is disabled, so a click listener left on this
                // recycled view from an earlier binding does not fire.
                viewHolder.title.setTextColor( activity.getResources().getColor(R.color.color_vas_details_cell_0) );
                viewHolder.subTitleRefer.setVisibility(View.GONE);
                viewHolder.textRel.setEnabled(false);
            }

            // hide divider for last item
            if ( isLastChild )
                viewHolder.divider.setVisibility(View.GONE);
            else
                viewHolder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Counts the entries of the group's "vas" list. It returns 0 when there is no data, no "vas"
     * entry, or a value that is not a list.
     */
    public int getChildrenCount(int groupPosition)
    {
        if ( activity.categoryGroups != null && activity.categoryGroups.get(groupPosition).get("vas") != null )
        {
            try
            { return ( (ArrayList<HashMap<String,Object>>) activity.categoryGroups.get(groupPosition).get("vas") ).size(); }
            catch (Exception e)
            { return 0; }
        }
        else
            return 0;
    }

    /**
     * Returns the group map at that position. When there is no list, or the index is out of range,
     * the exception is caught and null is returned.
     */
    public Object getGroup(int groupPosition)
    {
        try
        {
            if ( activity.categoryGroups != null )
                return activity.categoryGroups.get(groupPosition);
            else
                return null;
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Number of category groups; 0 before any data has been loaded.
     */
    public int getGroupCount()
    {
        try
        {
            if ( activity.categoryGroups != null )
                return activity.categoryGroups.size();
            else
                return 0;
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Group ids are positions as well. hasStableIds returns false, so the list does not rely on an
     * id staying tied to one item across data changes.
     */
    public long getGroupId(int groupPosition) { return groupPosition; }

    // returns header view for DISPLAY (returns the view that represents a category group header)
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        AppendViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from( MyApplication.getAppContext() );
            // Same layout as the child rows; which parts show is chosen below by visibility alone.
            convertView = inflater.inflate(R.layout.fragment_service_vas_management_details_item_available_append, null);

            // new holder
            viewHolder = new AppendViewHolder( this );

            // header title
            viewHolder.header = (RelativeLayout) convertView.findViewById(R.id.service_vas_management_details_header);
            viewHolder.headerTitle = (TextView) convertView.findViewById(R.id.service_vas_management_details_header_title);
            viewHolder.headerOption = (TextView) convertView.findViewById(R.id.service_vas_management_details_header_title_option);
            viewHolder.headerClick = (TextView) convertView.findViewById(R.id.service_vas_management_details_header_title_click);
            viewHolder.headerBottomText = (TextView) convertView.findViewById(R.id.service_vas_management_details_header_bottom_text);

            // cell
            viewHolder.cell = (RelativeLayout) convertView.findViewById(R.id.service_vas_management_details_cell);

            // checkbox
            viewHolder.clickBox = (ImageView) convertView.findViewById(R.id.service_vas_management_details_click_box);
            // Listeners are set here too because the layout and holder are shared with child rows,
            // even though group binding hides the cell that holds these views.
            viewHolder.clickBox.setOnClickListener( activity.listenerTwo );
            viewHolder.optionButton = (ImageView) convertView.findViewById(R.id.service_vas_management_details_option_btn);
            viewHolder.optionButton.setOnClickListener( activity.listenerThree );

            // text item
            viewHolder.textRel = (RelativeLayout) convertView.findViewById(R.id.service_vas_management_details_text_rel);;
            viewHolder.title = (TextView) convertView.findViewById(R.id.service_vas_management_details_title);
            viewHolder.subTitle = (TextView) convertView.findViewById(R.id.service_vas_management_details_sub_title);
            viewHolder.subTitleOption = (TextView) convertView.findViewById(R.id.service_vas_management_details_sub_title_option);
            viewHolder.subTitleRefer = (TextView) convertView.findViewById(R.id.service_vas_management_details_sub_title_refer);
            viewHolder.divider = (ImageView) convertView.findViewById(R.id.service_vas_management_details_divider);

            convertView.setTag(viewHolder);
        }
        else
            viewHolder = (AppendViewHolder) convertView.getTag(); // get holder object

        // set data here
        if ( activity.categoryGroups != null )
        {
            //  header data
            HashMap<String,Object> category = (HashMap<String,Object>) getGroup(groupPosition);
            // The header shows the category name and a fixed confirm text; the option and
            // bottom-text parts stay hidden on this page.
            viewHolder.headerTitle.setText( category.get("vasCatName").toString() );
            viewHolder.headerOption.setVisibility(View.GONE);
            viewHolder.headerClick.setText( activity.getResources().getString(R.string.service_vas_management_details_item_header_confirm) );
            viewHolder.headerBottomText.setVisibility(View.GONE);

            // hide the cell and divider in a header row
            viewHolder.cell.setVisibility(View.GONE);
            // Hiding the cell and the divider leaves just the header visible in a group row.
            viewHolder.divider.setVisibility(View.GONE);
        }

        return convertView;
    }

    public boolean hasStableIds() { return false; }

    // returns whether the vas is selectable (we are treating all list items as selectable)
    public boolean isChildSelectable(int groupPosition, int childPosition) { return true; }
}
