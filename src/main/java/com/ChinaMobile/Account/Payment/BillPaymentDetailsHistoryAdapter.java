/*
 * Fills the payment history details list from the activity's records, one row per record, where
 * each record is a HashMap of strings plus two string lists. Rows are recycled through a
 * PaymentHistoryViewHolder stored as the view tag. Each bind rewrites every text field and
 * rebuilds the per-number and per-balance labels from scratch, so a recycled row keeps no content
 * from the record it showed before.
 */
package com.ChinaMobile.Account.Payment;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.common.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;

class BillPaymentDetailsHistoryAdapter extends BaseAdapter {

	final BillPaymentDetailsHistoryActivity activity;

	BillPaymentDetailsHistoryAdapter(BillPaymentDetailsHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null records list counts as empty, so the list shows no rows instead of failing.
		return activity.records != null ? activity.records.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the record; code that needs the record must read
		// activity.records at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PaymentHistoryViewHolder holder;
		// Views are inflated and looked up only once per new row; recycled rows reuse the holder
		// kept in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(MyApplication.getAppContext())
					.inflate(R.layout.fragment_acc_payment_bill_payment_history_details_item, null);
			holder = new PaymentHistoryViewHolder(this);
			holder.relatedLayout = (LinearLayout) convertView
					.findViewById(R.id.acc_payment_bill_payment_history_details_item_ll_2);
			holder.rowLayout = (RelativeLayout) convertView
					.findViewById(R.id.acc_payment_bill_payment_history_details_item_rel);
			holder.dateText = (TextView) convertView.findViewById(R.id.acc_payment_bill_payment_history_details_item_value_c1);
			holder.methodText = (TextView) convertView.findViewById(R.id.acc_payment_bill_payment_history_details_item_value_c2);
			holder.amountText = (TextView) convertView.findViewById(R.id.acc_payment_bill_payment_history_details_item_value_c3);
			holder.transactionIdText = (TextView) convertView.findViewById(R.id.acc_payment_bill_payment_history_details_item_value_c4);
			holder.msisdnLayout = (LinearLayout) convertView
					.findViewById(R.id.acc_payment_bill_payment_history_details_item_value_c2_linearlayout);
			holder.balanceLayout = (LinearLayout) convertView
					.findViewById(R.id.acc_payment_bill_payment_history_details_item_value_c3_linearlayout);
			convertView.setTag(holder);
		} else {
			holder = (PaymentHistoryViewHolder) convertView.getTag();
		}
		if (activity.records != null) {
			// Each record must hold non-null datetime, paymentMethod, totalAmount, transactionId,
			// rel_msisdn and rel_balance values, because each is read with toString or iterated
			// without a check.
			HashMap item = (HashMap) activity.records.get(position);
			// alternate row background colours
			if (position % 2 == 0) {
				holder.rowLayout.setBackgroundColor(activity.getResources().getColor(
						R.color.color_details_record_item_A));
			} else {
				holder.rowLayout.setBackgroundColor(activity.getResources().getColor(
						R.color.color_details_record_item_B));
			}
			holder.dateText.setText(item.get("datetime").toString());
			holder.methodText.setText(item.get("paymentMethod").toString());
			// An empty amount shows --; otherwise a dollar sign is prefixed, e.g. 120.5 becomes
			// $120.5.
			holder.amountText.setText(item.get("totalAmount").toString().isEmpty() ? "--" : "$" + item.get("totalAmount").toString());
			// An empty id or the value 0 shows the localized not-available string instead of the
			// id.
			holder.transactionIdText.setText(item.get("transactionId").toString().isEmpty() || item.get("transactionId").toString().equals("0") ?
					activity.getResources().getString(R.string.acc_payment_bill_payment_history_details_NA)
					: item.get("transactionId").toString());
			// Cleared first because a recycled row still holds the labels of its previous record.
			holder.msisdnLayout.removeAllViews();
			ArrayList<String> msisdn = (ArrayList<String>) item.get("rel_msisdn");
			// Adds one single-line, centred, end-ellipsized 14sp label per related number, with
			// 4dp above and below.
			for (String mItem : msisdn) {
				TextView label = new TextView(MyApplication.getAppContext());
				label.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
				label.setTextColor(activity.getResources().getColor(R.color.color_9));
				label.setGravity(Gravity.CENTER);
				label.setMaxLines(1);
				label.setEllipsize(TextUtils.TruncateAt.END);
				label.setText(mItem);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, (int)DisplayUtil.dpToPx(4),0,(int)DisplayUtil.dpToPx(4));
				holder.msisdnLayout.addView(label,lp);
			}
			holder.balanceLayout.removeAllViews();
			ArrayList<String> rel_balance = (ArrayList<String>) item.get("rel_balance");
			for (String balance : rel_balance) {
				TextView textView = new TextView(MyApplication.getAppContext());
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
				textView.setTextColor(activity.getResources().getColor(R.color.color_9));
				textView.setGravity(Gravity.CENTER);
				textView.setMaxLines(1);
				textView.setEllipsize(TextUtils.TruncateAt.END);
				// Balances get a dollar prefix and the same styling and margins as the number
				// labels, one label per balance.
				textView.setText("$" + balance);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0,(int)DisplayUtil.dpToPx(4),0,(int)DisplayUtil.dpToPx(4));
				holder.balanceLayout.addView(textView,lp);
			}
			// The whole related block is hidden when there are no related numbers, whatever the
			// balance list holds.
			holder.relatedLayout.setVisibility(msisdn.size() > 0 ? View.VISIBLE : View.GONE);
		}

		return convertView;
	}

}
