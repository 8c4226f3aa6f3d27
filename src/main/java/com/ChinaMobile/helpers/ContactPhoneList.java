package com.ChinaMobile.helpers;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.content.CursorLoader;

import com.ChinaMobile.R;

public class ContactPhoneList {
	String names[];
	String labels[];
	int types[];
	String numbers[];
	int ids[];

	public ContactPhoneList(Activity activity) {
		/*
		 * Content uri of the contacts data table.
		 */
		Uri resource_uri = ContactsContract.Data.CONTENT_URI;
		/*
		 * Projection of the columns read from each data row.
		 */
		String entries[] = { ContactsContract.Data._ID,
				ContactsContract.Data.DISPLAY_NAME,
				ContactsContract.Data.LOOKUP_KEY,
				ContactsContract.CommonDataKinds.Phone.DATA,
				ContactsContract.CommonDataKinds.Phone.TYPE };
		/*
		 * selection is the filtering condtion
		 */
		String selection = ContactsContract.Data.MIMETYPE + "=?";
		String selection_args[] = new String[1];
		/*
		 * Specifying the type of resource selected from the content provider
		 */
		selection_args[0] = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;

		/*
		 * sort order such that the list of number displayed will be in
		 * alphabetic order.
		 */
		String sort_order = ContactsContract.Data.DISPLAY_NAME + " ASC";

		CursorLoader cursorLoader = new CursorLoader(activity, resource_uri,
				entries, selection, selection_args, sort_order);
		Cursor cursor = cursorLoader.loadInBackground();
		/*
		 * Column 3 holds the phone number, column 4 its type.
		 */

		names = new String[cursor.getCount()];
		labels = new String[cursor.getCount()];
		types = new int[cursor.getCount()];
		numbers = new String[cursor.getCount()];
		ids = new int[cursor.getCount()];
		int i = 0;
		while (cursor.moveToNext()) {
			if (i < names.length) {
				ids[i] = cursor.getInt(0);
				names[i] = cursor.getString(1) + "";
				types[i] = cursor.getInt(4);
				numbers[i] = cursor.getString(3);
				int type = cursor.getInt(4);
				// the data come from the request of entries
				String number = cursor.getString(3);
				if(type == 1){
					labels[i] = cursor.getString(1) + " "+ activity.getResources().getString(R.string.instantContact_contact_home)+" - " + number;
				} else if(type == 3){
					labels[i] = cursor.getString(1) + " "+ activity.getResources().getString(R.string.instantContact_contact_office)+" - " + number;
				} else if(type == 2){
					labels[i] = cursor.getString(1) + " "+ activity.getResources().getString(R.string.instantContact_contact_mobile)+" - " + number;
				} else {
					labels[i] = cursor.getString(1) + " "+ activity.getResources().getString(R.string.instantContact_contact_other)+" - " + number;
				}
				i++;
			}
		}
		cursor.close();
	}

	public int[] getIds() {
		return ids;
	}

	public String[] getNames() {
		return names;
	}
	
	public String[] getLabels() {
		return labels;
	}

	public int[] getTypes() {
		return types;
	}

	public String[] getNumbers() {
		return numbers;
	}
}
