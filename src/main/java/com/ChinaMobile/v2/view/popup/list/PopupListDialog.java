/*
 * Shows a titleless dialog with a simple list of strings and sends item taps to the caller's
 * listener. newInstance stores the items and the listener both in the new dialog's fields and in
 * static weak references. When onCreateView finds either field null, it falls back to the static
 * reference. With no items at all, it shows an empty list.
 */
package com.ChinaMobile.v2.view.popup.list;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ChinaMobile.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PopupListDialog extends DialogFragment
{
    /**
     * Both are held weakly in static fields. The latest newInstance call replaces them, and the
     * dialog it returns also holds both strongly.
     */
    private static WeakReference<ArrayList<String>> itemsRef;
    private static WeakReference<AdapterView.OnItemClickListener> listenerRef;
    private ArrayList<String> items;
    private AdapterView.OnItemClickListener listener;

    public static PopupListDialog newInstance(ArrayList<String> items, AdapterView.OnItemClickListener listener)
    {
        itemsRef = new WeakReference(items);
        listenerRef = new WeakReference(listener);
        PopupListDialog dialog = new PopupListDialog();
        dialog.items = items;
        dialog.listener = listener;
        return dialog;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.popup_alert_list, container, false);
        ListView sampleListView = (ListView) view.findViewById(R.id.alert_list);
        // The fallback matters for an instance built without newInstance, such as through the
        // default constructor. It yields values only from the most recent newInstance call, and
        // only while those objects are still reachable.
        if (items == null && itemsRef != null)
            items = itemsRef.get();
        if (listener == null && listenerRef != null)
            listener = listenerRef.get();
        // A null item list becomes an empty ArrayList, so the adapter always gets a list. A null
        // listener just leaves taps unhandled.
        ArrayAdapter<String> sampleAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, items != null ? items : new ArrayList<String>());
        sampleListView.setAdapter(sampleAdapter);
        sampleListView.setOnItemClickListener(listener);
        return view;
    }
}
