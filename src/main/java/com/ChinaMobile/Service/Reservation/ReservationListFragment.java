/*
 * Shows the customer's appointments: the background call fetches the appointment list,
 * parseResponse turns the JSON into ReservationObject lists and decides which sections to show,
 * and small Runnable tasks apply those view changes on the UI thread. The first table opens a new
 * reservation and each row of the second table opens that registered reservation's details, both
 * through listeners that read this fragment's package-level fields. Views are bound in
 * onCreateView after resetState and dropped along with the data in onDestroyView, which is why the
 * tasks guard views with null checks. onStart calls scheduleAsyncTask only when a network is
 * available.
 */
package com.ChinaMobile.Service.Reservation;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReservationListFragment extends ParentAwareFragment {
	/**
	 * Request codes for opening the add and update screens; AddReservationClickListener and
	 * RecordsAddClickListener pass them to startActivityForResult.
	 */
	final static int ADD_RECORD = 3810;
	final static int UPDATE_RECORD = 3840;

	/**
	 * Raw body of the last fetch; it is set to null when the response is rejected or fails to
	 * parse, and again on destroy.
	 */
	private String responseData;

	private RelativeLayout reservationTable1;
	LinearLayout reservationTable2;
	
	/**
	 * Package-level views read by the UI-thread tasks, which skip them when they are null.
	 */
	RelativeLayout table1Container;
	RelativeLayout table2Container;
	TextView remarkTable1;
	TextView remarkTable2;
	/**
	 * Appointments whose isRegistered is "Y", in response order; row tags index into this list, so
	 * it must not be reordered between drawing the list and a tap.
	 */
	ArrayList<ReservationObject> registeredReservations;
	/**
	 * Terms object from the response as a JSON string, forwarded to the details screens; a
	 * response without terms leaves the previous value in place.
	 */
	String terms;
	ReservationObject selectedReservation;
	/**
	 * Overwritten by each appointment in turn, so after parsing it holds the last appointment's
	 * quota; the remark text shows it in place of [x].
	 */
	int maxQuotaPerCust;
	
	/**
	 * Every parsed appointment, registered or not; hasConfirmedRecords and hasUnconfirmedRecords
	 * read this list.
	 */
	private ArrayList<ReservationObject> reservations;
	private boolean quotaReached;

	private View.OnClickListener table1ClickListener = new AddReservationClickListener(this);
	
	View.OnClickListener recordClickListener = new RecordClickListener(this);
	
	public static ReservationListFragment newInstance(String pageID) {
		ReservationListFragment fragment = new ReservationListFragment();
		Bundle args = new Bundle();
		args.putString("pageID", pageID);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * True as soon as one reservation's note equals "Y"; a null or empty list gives false.
	 */
	private boolean hasConfirmedRecords() {
		boolean result = false;
		if (reservations != null) {
			for (int i = 0; i<reservations.size(); i++) {
				if (reservations.get(i).getNote().equals("Y")) {
					result = true;break;
				}
			}
		}
		return result;
	}
	
	/**
	 * True if some reservation has neither note nor isFull equal to "Y"; a null list gives
	 * false.
	 */
	private boolean hasUnconfirmedRecords() {
		boolean result = false;
		if (reservations != null) {
			for (int i = 0; i<reservations.size(); i++) {
				if (reservations.get(i).getNote().equals("Y") == false &&
					reservations.get(i).getIsFull().equals("Y") == false) {
					result = true;break;
				}
			}
		}
		return result;
	}
	
	
	/**
	 * These four helpers post a task with runOnUiThread, so parseResponse can call them off the UI
	 * thread; each one needs getActivity to be non-null.
	 */
	private void hideTable2() {
		getActivity().runOnUiThread(new HideTable2Task(this));
	}

	private void showRemarkTwo() {
		getActivity().runOnUiThread(new ShowRemarkTwoTask(this));
	}

	private void showTableOne() {
		getActivity().runOnUiThread(new ShowTableOneTask(this));
	}

	@SuppressLint("InflateParams")
	private void showRecordList() {
		getActivity().runOnUiThread(new ShowRecordListTask(this));
	}
	
	/**
	 * Looks up the views in the inflated layout and attaches the add listener to the first table;
	 * the second remark starts hidden until ShowRemarkTwoTask shows it.
	 */
	public void bindViews(View view) {
		this.reservationTable1 = (RelativeLayout) view
				.findViewById(R.id.service_reservation_table1);
		this.reservationTable1.setOnClickListener(this.table1ClickListener);
		this.reservationTable2 = (LinearLayout) view
				.findViewById(R.id.service_reservation_table2);

		table1Container = (RelativeLayout) view.findViewById(R.id.service_reservation_table1_rel);
		table2Container = (RelativeLayout) view.findViewById(R.id.service_reservation_table2_rel);
		
		

		remarkTable1 = (TextView) view.findViewById(R.id.service_reservation_remark_t1_2);
		remarkTable2 = (TextView) view.findViewById(R.id.service_reservation_remark_t2_1);
		remarkTable2.setVisibility(View.GONE);
	}

	/**
	 * Drops the table and remark references, so tasks that run after the view is destroyed skip
	 * those views.
	 */
	public void releaseViews() {
		this.reservationTable1 = null;
		this.reservationTable2 = null;
		this.remarkTable1 = null;
		this.remarkTable2 = null;
	}

	/**
	 * Rebuilds both lists from the response and then picks what to show; on a rejected or failed
	 * response it may show the no_data toast and sets responseData to null.
	 */
	public void parseResponse(String resp) {
		// The old lists are emptied before being replaced, so anything still holding them sees
		// them empty.
		if (reservations != null) {
			reservations.clear();
		}
		if (registeredReservations != null) {
			registeredReservations.clear();
		}
		this.reservations = new ArrayList<ReservationObject>();
		this.registeredReservations = new ArrayList<ReservationObject>();
		this.quotaReached = false;
		if (resp != null && !resp.equals("")
				&& !resp.startsWith("HttpStatus")) {
			try {
				JSONObject json = new JSONObject(resp);
			    JSONObject result = json.getJSONObject("result");
				int returnCode = result.getInt("returnCode");
				// Only return code 0 is parsed; any other code goes to handleResponse, and a false
				// return from it shows no_data.
				if (returnCode == 0) {	
					
					
					JSONObject termsJson = json.optJSONObject("terms");
					if (termsJson != null) {
						terms = termsJson.toString();
					}
					
					JSONArray appointments = json.optJSONArray("appointments");
					if (appointments != null) {
						int count = 0;
						for (int index = 0; index < appointments.length(); index++) {
							JSONObject object = (JSONObject) appointments.get(index);
							// A missing or non-numeric value gives an empty or bad string here, so
							// parseInt throws and the catch below shows the no_data toast.
							maxQuotaPerCust = Integer.parseInt(object.optString("requestTypeMaxQuotaPerCust"));
							ReservationObject reservation = new ReservationObject();
							reservation.setRequestTypeCode(object.optString("requestTypeCode"));
							reservation.setRequestItemCode(object.optString("requestItemCode"));
							reservation.setRequestItemDesc(object.optString("requestItemDesc"));
							reservation.setOutlet(object.optString("outlet"));
							// Every "T" in the value becomes a space, so a date and time joined by
							// T come out separated by a space.
							reservation.setAppointStartDate(object.optString("appointStartDate").replaceAll("T", " "));
							reservation.setAppointEndDate(object.optString("appointEndDate").replaceAll("T", " "));
							reservation.setIsFull(object.optString("isFull"));
							reservation.setIsRegistered(object.optString("isRegistered"));
							reservation.setIsExpired(object.optString("isExpired"));
							reservation.setOrderId(object.optString("orderId"));
							reservation.setEffDate(object.optString("effDate"));
							
							// Both field lists default to empty, never null, when their JSON array
							// is absent.
							JSONArray itemDetail = object.optJSONArray("itemDetail");
							ArrayList<ReservationItemDetailsObject> details = new ArrayList<ReservationItemDetailsObject>();
							if (itemDetail != null) {
								for (int i = 0; i<itemDetail.length(); i++) {
									JSONObject fieldJson = (JSONObject) itemDetail.get(i);
									
									ReservationItemDetailsObject itemDetailsObject = new ReservationItemDetailsObject();
									itemDetailsObject.setFieldCode(fieldJson.optString("fieldCode"));
									itemDetailsObject.setFieldEngName(fieldJson.optString("fieldEngName"));
									itemDetailsObject.setFieldChiName(fieldJson.optString("fieldChiName"));
									itemDetailsObject.setFieldType(fieldJson.optString("fieldType"));
									itemDetailsObject.setIsMandatory(fieldJson.optString("isMandatory"));
									itemDetailsObject.setSequenceOrder(fieldJson.optString("sequenceOrder"));
									
									details.add(itemDetailsObject);									
								}
													
							}
							reservation.setItemDetails(details);
							
							JSONArray itemDetailMandatory = object.optJSONArray("itemDetailMandatory");
							ArrayList<ReservationItemDetailsObject> mandatoryDetails = new ArrayList<ReservationItemDetailsObject>();
							if (itemDetailMandatory != null) {
								for (int i = 0; i<itemDetailMandatory.length(); i++) {
									JSONObject fieldJson = (JSONObject) itemDetailMandatory.get(i);
									
									ReservationItemDetailsObject itemDetailsObject = new ReservationItemDetailsObject();
									itemDetailsObject.setFieldCode(fieldJson.optString("fieldCode"));
									itemDetailsObject.setFieldEngName(fieldJson.optString("fieldEngName"));
									itemDetailsObject.setFieldChiName(fieldJson.optString("fieldChiName"));
									itemDetailsObject.setFieldType(fieldJson.optString("fieldType"));
									itemDetailsObject.setIsMandatory(fieldJson.optString("isMandatory"));
									itemDetailsObject.setSequenceOrder(fieldJson.optString("sequenceOrder"));
									
									mandatoryDetails.add(itemDetailsObject);									
								}
													
							}
							
							reservation.setItemDetailsMandatory(mandatoryDetails);
							
							reservation.setRegionKey(object.optString("regionKey"));
							reservation.setRegionNameEn(object.optString("regionNameEN"));
							reservation.setRegionNameTc(object.optString("regionNameTC"));
							reservation.setRegionNameSc(object.optString("regionNameSC"));
							reservation.setDistrictKey(object.optString("districtKey"));
							reservation.setDistrictNameEn(object.optString("districtNameEN"));
							reservation.setDistrictNameTc(object.optString("districtNameTC"));
							reservation.setDistrictNameSc(object.optString("districtNameSC"));
							reservation.setOutletKey(object.optString("outletKey"));
							reservation.setOutletAddrEn(object.optString("outletAddrEN"));
							reservation.setOutletAddrTc(object.optString("outletAddrTC"));
							reservation.setOutletAddrSc(object.optString("outletAddrSC"));
							reservation.setDateKey(object.optString("dateKey"));
							reservation.setDateValue(object.optString("dateValue"));
							reservation.setTimeKey(object.optString("timeKey"));
							reservation.setTimeValue(object.optString("timeValue"));
							reservation.setOutletLatitude(object.optString("outletLatitude"));
							reservation.setOutletLongitude(object.optString("outletLongitude"));
							
							this.reservations.add(reservation);
							
							// The quota is reached once the registered count hits the per-customer maximum
							if (object.optString("isRegistered").equals("Y")) {
								count++;
								// For example, with a quota of 2, the first registered appointment
								// makes count 1 and the second makes it 2, which sets
								// quotaReached; later ones keep it set.
								if (count >= Integer.parseInt(object.optString("requestTypeMaxQuotaPerCust"))) {
									this.quotaReached = true;
								}
							}
							if (object.optString("isRegistered").equals("Y")) {
								this.registeredReservations.add(reservation);
							}
						}
					
						// With a confirmed record, a reached quota hides the add table and shows
						// the second remark, otherwise the add table is shown; either way the
						// record list is then drawn.
						if (this.hasConfirmedRecords()) {
							if (this.quotaReached) {
								this.showRemarkTwo();
							} else {
								this.showTableOne();
							}
							this.showRecordList();
						} else {
							// Without confirmed records, the add table appears only when the quota
							// is not reached and hasUnconfirmedRecords is true; the record table
							// is hidden in every case.
							if (!this.quotaReached) {
								if (this.hasUnconfirmedRecords()) {
									this.showTableOne();
								}
							}
							
							this.hideTable2();
						}
						
					} else {
						// No appointments array means no records, so only the record table is
						// hidden.
						this.hideTable2();
					}
				} else {
					if (!this.handleResponse(result)) {
						this.showToast("no_data");
					}
					this.responseData = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.showToast("no_data");
				this.responseData = null;
			}
		} else {
			if (!this.validate(resp)) {
				this.showToast("no_data");
			}
			this.responseData = null;
		}
		
		
	}

	/**
	 * Prepares empty state for a new view; terms becomes the empty string here, not null.
	 */
	public void resetState() {
		this.reservations = new ArrayList<ReservationObject>();
		this.registeredReservations = new ArrayList<ReservationObject>();
		this.selectedReservation = null;
		this.quotaReached = false;
		this.terms = "";
	}

	@Override
	public void runInBackground() {
		// The request is sent with an empty parameter list, and parseResponse runs within this
		// same call.
		ArrayList params = new ArrayList();

		this.responseData = HttpUtil.getRequest("https://app.example/cs2/api/v2/appointment/view", params);
		this.parseResponse(this.responseData);
	}

	/**
	 * Unlike resetState, this nulls terms, so anything running after onDestroyView must check it
	 * for null. The lists are replaced with empty ones, so a parse still running can add to them.
	 */
	public void clearData() {
		if (reservations != null) {
			reservations.clear();
		}
		if (registeredReservations != null) {
			registeredReservations.clear();
		}
		this.reservations = new ArrayList<ReservationObject>();
		this.registeredReservations = new ArrayList<ReservationObject>();
		this.selectedReservation = null;
		this.quotaReached = false;
		this.terms = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title comes from the pageID argument when arguments exist, otherwise from a menu id
		// chosen by LoginSession.isPostpaid.
		this.headerTitle = getArguments() != null ? getArguments().getString(
				"pageID") : LoginSession.INSTANCE.isPostpaid() ? this
				.getResources().getString(R.string.menu_id_3000) : this
				.getResources().getString(R.string.menu_id_4000);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View viewRoot = inflater.inflate(
				R.layout.fragment_service_reservation, container, false);

		// State is reset before the views are bound, so each new view starts with empty lists and
		// empty terms.
		this.resetState();

		this.bindViews(viewRoot);

		return viewRoot;
	}

	@Override
	public void onDestroy() {
		responseData = null;

		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		this.releaseViews();
		this.clearData();

		super.onDestroyView();
	}

	@Override
	public void onStart() {
		// Without a network nothing is scheduled and only the no_internet toast is shown.
		if (HttpUtil.isNetworkAvailable()) {
			this.scheduleAsyncTask();
		} else {
			this.showToast("no_internet");

		}

		super.onStart();
	}
}
