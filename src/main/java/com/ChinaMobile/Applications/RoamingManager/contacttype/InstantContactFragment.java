/*
 * Builds one form for placing calls or sending SMS messages and picks its variant from a page id.
 * Choosing a district switches between the HK and Other variant of the 138 or SMS pair.
 * onCreateView resolves the type, loadData fills the menu lists, and bindViews finds the views and
 * wires the listener classes. bindViews then lets applyContactType show, hide, fill and lock
 * fields. Button taps open context menus whose choices return through onContextItemSelected. The
 * static contactType is shared state read by the listeners, validateInput and the menus, so the
 * fragment that set it last decides how all of them behave.
 */
package com.ChinaMobile.Applications.RoamingManager.contacttype;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.ContactPhoneList;
import com.ChinaMobile.helpers.JsonUtil;
import com.ChinaMobile.rateplan.popup.RatePlanMenuFragment;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressWarnings({"unchecked", "deprecation"})
public class InstantContactFragment extends ParentAwareFragment {

	
	// View references are found in bindViews and dropped in clearViews. They are null before
	// onCreateView and after onDestroy.
	RelativeLayout districtLayout = null;
	LinearLayout codeLayout = null;
	RelativeLayout prefixLayout = null;
	RelativeLayout countryCodeLayout = null;
	RelativeLayout numberLayout = null;
	LinearLayout remarkLayout = null;
	
	
	TextView titleText = null;
	ImageView tutorialButton = null;
	EditText districtEdit = null;
	ImageView districtButton = null;
	EditText prefixEdit = null;
	EditText countryCodeEdit = null;
	ImageView prefixButton = null;
	ImageView countryCodeButton = null;
	TextView countryCodeMark = null;
	EditText numberEdit = null;
	ImageView numberButton = null;
	TextView numberMark = null;
	EditText messageEdit = null;
	Button dialButton = null;
	TextView remarkText = null;
	TextView remarkButton = null;
	
	
	// These hold the context menu labels. countryItems shares indexes with countryCodeRecords, and
	// contactItems with contactRecords, because onContextItemSelected maps a menu position back to
	// its record.
	ArrayList<String> districtItems = null;
	ArrayList<String> prefixItems = null;
	ArrayList<String> countryItems = null;
	ArrayList<String> contactItems = null;
	ArrayList<HashMap<String, Object>> countryCodeRecords = null;
	ArrayList<HashMap<String, Object>> contactRecords = null;
	
	
	// Set by newInstance and copied into headerTitle by onCreate, so a fragment created after a
	// later newInstance call takes that later id.
	static private String pageId = "";
	// Static and shared by all instances and by the listener classes. newInstance and onCreateView
	// set it, and applyContactType overwrites it when the district menu switches variants.
	static ContactType contactType;
	
	// Stays false until a district is chosen from the menu. While it is true, applyContactType
	// fills in and locks the fixed prefix and country code for 138HK and the fixed country code
	// for SMSHK.
	Boolean presetRoute = false; 
	
	
	// The page id goes into the arguments, where onCreateView reads it again, and the static
	// contactType and pageId are set at once as well.
	public static InstantContactFragment newInstance(String pageId) {
		InstantContactFragment myFragment = new InstantContactFragment();

		Bundle args = new Bundle();
		args.putString("pageID", pageId);
		myFragment.setArguments(args);
		
		contactType = typeForPage(pageId);
		
		InstantContactFragment.pageId = pageId;
		return myFragment;
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// TariffClickListener later sends headerTitle as the page id, and onStart sets the label
		// only when it is non-null.
		headerTitle = pageId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		int layoutID = R.layout.fragment_apps_rm_instant_contact_common_form;
		View rootView = inflater.inflate(layoutID, container, false);
		// loadData chooses its lists from the type given by this page's arguments. The district
		// list therefore covers both variants of that family, and a later switch within the family
		// keeps using it.
		Bundle args = getArguments();
		if (args != null) {
			contactType = typeForPage(args.getString("pageID"));
		}
		loadData();
		// bindViews ends with applyContactType, which uses every view it has just found, so the
		// lookups must come first.
		bindViews(rootView);
		
		return rootView;
		
	}


	@Override
	public void onStart() {
		super.onStart();
		// The parent is cast to RatePlanMenuFragment; when there is no parent fragment, the label
		// is left unset.
		RatePlanMenuFragment mFragment = (RatePlanMenuFragment) this.getParentFragment();


		if ((mFragment != null) && (headerTitle != null)) {
			String labelString = getResources().getString(R.string.menu_str_5200);   
			mFragment.setLabel(labelString);
		}
	}
	
	

	@Override
	public void onResume() {

		super.onResume();
	}
	

	@Override
	public void onDestroy() {
		// Drops the view references and the menu data, and resets presetRoute to false so a new
		// view starts with editable fields.
		clearViews();
		resetState();
		super.onDestroy();
	}
	
	
	/* Private Methods */

	private static ContactType typeForPage(String pageId) {
		// "5231", "5232" and "5240" map to IDD, Local and 138HK. Null or any other id gives SMSHK.
		// 138Other and SMSOther never come from here; only the district menu reaches them.
		if ("5231".equals(pageId)) {
			return ContactType.InstantContactTypeIDD;
		}else if ("5232".equals(pageId)) {
			return ContactType.InstantContactTypeLocal;
		}else if ("5240".equals(pageId)) {
			return ContactType.InstantContactType138HK;
		}
		return ContactType.InstantContactTypeSMSHK;
	}

	// Each listener is built with the fragment itself and reads its fields only when clicked. It
	// therefore sees the views bound at that moment and the current static contactType.
	private View.OnClickListener guideListener = new WizardGuideClickListener(this);

	private View.OnClickListener districtListener = new DistrictMenuClickListener(this);

	private View.OnClickListener prefixListener = new PrefixMenuClickListener(this);

	private View.OnClickListener countryListener = new CountryMenuClickListener(this);

	private View.OnClickListener numberListener = new NumberMenuClickListener(this);

	private View.OnClickListener dialListener = new DialClickListener(this);

	// Attached by addTermsView to the underlined terms text shown for IDD.
	private View.OnClickListener termsListener = new RemarkAlertClickListener(this);

	// Attached to remarkButton, which bindViews makes visible for the SMS variants.
	private View.OnClickListener remarkListener = new TariffClickListener(this);
	
	
	private void bindViews(View rootView) {

		districtLayout = (RelativeLayout) rootView.findViewById(R.id.instant_contact_f1_district_layout);
		codeLayout = (LinearLayout) rootView.findViewById(R.id.instant_contact_f2_code_layout);
		prefixLayout = (RelativeLayout) rootView.findViewById(R.id.instant_contact_f2_prefix_layout);
		countryCodeLayout = (RelativeLayout) rootView.findViewById(R.id.instant_contact_f2_country_code_layout);
		numberLayout = (RelativeLayout) rootView.findViewById(R.id.instant_contact_f3_number_layout);
		remarkLayout = (LinearLayout) rootView.findViewById(R.id.instant_contact_remark_layout);
		
		
		titleText = (TextView) rootView.findViewById(R.id.instant_contact_common_form_title);
		tutorialButton = (ImageView) rootView.findViewById(R.id.instant_contact_tutorial_button);
		districtEdit = (EditText) rootView.findViewById(R.id.instant_contact_f1_district_edittext);
		districtButton = (ImageView) rootView.findViewById(R.id.instant_contact_f1_district_button);
		prefixEdit = (EditText) rootView.findViewById(R.id.instant_contact_f2_prefix_edittext);
		countryCodeEdit = (EditText) rootView.findViewById(R.id.instant_contact_f2_country_code_edittext);
		prefixButton = (ImageView) rootView.findViewById(R.id.instant_contact_f2_prefix_button);
		countryCodeButton = (ImageView) rootView.findViewById(R.id.instant_contact_f2_country_code_button);
		countryCodeMark = (TextView) rootView.findViewById(R.id.instant_contact_f2_country_code_textview_mark);
		numberEdit = (EditText) rootView.findViewById(R.id.instant_contact_f3_number_edittext);
		numberButton = (ImageView) rootView.findViewById(R.id.instant_contact_f3_number_button);
		numberMark = (TextView) rootView.findViewById(R.id.instant_contact_f3_number_textview_mark);
		messageEdit = (EditText) rootView.findViewById(R.id.instant_contact_f4_edittext);
		dialButton = (Button) rootView.findViewById(R.id.instant_contact_button_dial);
		remarkText = (TextView) rootView.findViewById(R.id.instant_contact_remark);
		
		
		districtEdit.setHint(getResources().getString(R.string.instant_contact_district_select));
		// Disabled so the district can only be set through its context menu.
		districtEdit.setEnabled(false);
		prefixEdit.setHint(getResources().getString(R.string.instantContact_sms_prefix));
		countryCodeEdit.setHint(getResources().getString(R.string.instantContact_call_countrycode));
		numberEdit.setHint(getResources().getString(R.string.instantContact_call_phonenumber));
		messageEdit.setHint(getResources().getString(R.string.instantContact_sms_sms));
		
		tutorialButton.setOnClickListener(guideListener);
		districtButton.setOnClickListener(districtListener);
		prefixButton.setOnClickListener(prefixListener);
		countryCodeButton.setOnClickListener(countryListener);
		numberButton.setOnClickListener(numberListener);
		dialButton.setOnClickListener(dialListener);
		
		// Registering these four buttons lets each listener's openContextMenu call reach
		// onCreateContextMenu.
		registerForContextMenu(districtButton);
		registerForContextMenu(prefixButton);
		registerForContextMenu(countryCodeButton);
		registerForContextMenu(numberButton);


		applyContactType(contactType);

		
		
		remarkButton = (TextView) rootView.findViewById(R.id.instant_contact_remark_btn);
		remarkButton.setOnClickListener(remarkListener);
		
		// Only the SMS variants show the button; for the other variants it keeps the visibility
		// the layout gives it.
		if (contactType == ContactType.InstantContactTypeSMSHK || contactType == ContactType.InstantContactTypeSMSOther) {
			remarkButton.setVisibility(View.VISIBLE);
		}
	}
	

	private void addTermsView(LinearLayout llLayout) {

		// Inflates the terms row and appends it to the given layout. The whole label is
		// underlined, and tapping it shows the remark alert. Each call appends one more row.
		LayoutInflater inflater = LayoutInflater.from(getActivity()); 
		View rootView = inflater.inflate(R.layout.fragment_apps_rm_instant_contact_tnc, null);

		llLayout.addView(rootView);

		TextView idd_remark_alert_button = (TextView) rootView.findViewById(R.id.apps_rm_instant_contact_tnc_textview);
		idd_remark_alert_button.setOnClickListener(termsListener);
		
		String text = getResources().getString(R.string.instantContact_call_idd_remark_alert_title);
		SpannableString spannableString = new SpannableString(text);
		UnderlineSpan underlineSpan = new UnderlineSpan();
		spannableString.setSpan(underlineSpan, 0, spannableString.length(), 0);
		
		idd_remark_alert_button.setText(spannableString);
	}
	
	
	// Change type and switch view 
	private void applyContactType(ContactType type) {
		
		// Stored before any view changes so the listeners and validateInput follow the new
		// variant. A view hidden by one case is shown again only if another case sets it VISIBLE.
		// For example, 138Other and SMSOther restore countryCodeButton.
		contactType = type;
		switch (type) {
		case InstantContactTypeIDD:
			
			districtLayout.setVisibility(View.GONE);
			prefixLayout.setVisibility(View.GONE);
			messageEdit.setVisibility(View.GONE);
			// With this mark visible, DialClickListener puts + before the number.
			countryCodeMark.setVisibility(View.VISIBLE);
			numberMark.setVisibility(View.GONE);
			
			titleText.setText(getResources().getString(R.string.menu_str_5231));
			numberEdit.setHint(getResources().getString(R.string.instantContact_call_phonenumber));
			remarkText.setText(getResources().getString(R.string.instantContact_call_idd_remark));
			dialButton.setText(getResources().getString(R.string.instantContact_call_btn_send));
			
			// IDD is reached only from bindViews, since the district menu switches only within the
			// 138 and SMS pairs, so this row is added once per view.
			addTermsView(remarkLayout);
			
			break;
			
			
		case InstantContactTypeLocal:
			
			districtLayout.setVisibility(View.GONE);
			messageEdit.setVisibility(View.GONE);
			remarkText.setVisibility(View.GONE);
			countryCodeMark.setVisibility(View.GONE);
			numberMark.setVisibility(View.GONE);
			
			titleText.setText(getResources().getString(R.string.menu_str_5232));
			countryCodeEdit.setHint(getResources().getString(R.string.instantContact_call_countrycode));
			numberEdit.setHint(getResources().getString(R.string.instantContact_call_phonenumber));
			dialButton.setText(getResources().getString(R.string.instantContact_call_btn_send));
			
			break;
			

		case InstantContactType138HK:
			
			messageEdit.setVisibility(View.GONE);
			remarkText.setVisibility(View.GONE);
			prefixButton.setVisibility(View.GONE);
			countryCodeMark.setVisibility(View.GONE);
			// With this mark visible, DialClickListener appends # to the number.
			numberMark.setVisibility(View.VISIBLE);
			
			titleText.setText(getResources().getString(R.string.menu_str_5240));
			
			// Before a district is chosen the fields stay blank and editable. After a district is
			// chosen they hold fixed values and are locked.
			if (presetRoute) {
				prefixEdit.setText("*115*");
				prefixEdit.setEnabled(false);
				prefixButton.setVisibility(View.GONE);
				countryCodeEdit.setText("852");
				countryCodeEdit.setEnabled(false);
				countryCodeButton.setVisibility(View.GONE);
			}else{
				prefixEdit.setText("");
				prefixEdit.setEnabled(true);
				countryCodeEdit.setText("");
				countryCodeEdit.setEnabled(true);
			}
			
			
			dialButton.setText(getResources().getString(R.string.instantContact_call_btn_send));
			
			break;
			
			
			
		case InstantContactType138Other:
			
			messageEdit.setVisibility(View.GONE);
			remarkText.setVisibility(View.GONE);
			prefixButton.setVisibility(View.GONE);
			countryCodeButton.setVisibility(View.VISIBLE);
			countryCodeMark.setVisibility(View.GONE);
			numberMark.setVisibility(View.VISIBLE);
			
			titleText.setText(getResources().getString(R.string.menu_str_5240));
			// The Other variant always uses this fixed prefix, and the user supplies only the
			// country code.
			prefixEdit.setText("*115*001");
			prefixEdit.setEnabled(false);
			countryCodeEdit.setText("");
			countryCodeEdit.setEnabled(true);
			dialButton.setText(getResources().getString(R.string.instantContact_call_btn_send));
			
			break;
			
			
			
		case InstantContactTypeSMSHK:
			
			prefixLayout.setVisibility(View.GONE);
			tutorialButton.setVisibility(View.GONE);
			countryCodeButton.setVisibility(View.GONE);
			countryCodeMark.setVisibility(View.GONE);
			numberMark.setVisibility(View.GONE);
			
			titleText.setText(getResources().getString(R.string.menu_str_5250));
			
			// The preset also shows countryCodeMark, so the SMS number gets a leading +.
			if (presetRoute) {
				countryCodeEdit.setText("852");
				countryCodeEdit.setEnabled(false);
				countryCodeMark.setVisibility(View.VISIBLE);
				countryCodeButton.setVisibility(View.GONE);
			}else{
				countryCodeEdit.setText("");
				countryCodeEdit.setEnabled(true);
				countryCodeMark.setVisibility(View.GONE);
				countryCodeButton.setVisibility(View.VISIBLE);
			}
			
			remarkText.setText(getResources().getString(R.string.instantContact_sms_remark));
			dialButton.setText(getResources().getString(R.string.instantContact_sms_btn_send));
			
			break;
			
			
			
		case InstantContactTypeSMSOther:
			
			tutorialButton.setVisibility(View.GONE);
			countryCodeButton.setVisibility(View.VISIBLE);
			countryCodeMark.setVisibility(View.VISIBLE);
			numberMark.setVisibility(View.GONE);
			
			titleText.setText(getResources().getString(R.string.menu_str_5250));
			countryCodeEdit.setText("");
			countryCodeEdit.setEnabled(true);
			// Only the hint changes here; the field keeps any text it already holds.
			prefixEdit.setHint("+");
			remarkText.setText(getResources().getString(R.string.instantContact_sms_remark));
			dialButton.setText(getResources().getString(R.string.instantContact_sms_btn_send));
			
			break;
			
			
		default:
			break;
		}
		
		
		
	}
	
	
	private void loadData() {
		
		//District Items 
		districtItems = new ArrayList<String>();
		
		//Prefix Items 
		prefixItems = new ArrayList<String>();
		
		//Country Items 
		countryItems = new ArrayList<String>();
		
		//Contact Items 
		contactItems = new ArrayList<String>();
		

		

		// The 138 and SMS pairs each get their own district array. IDD and Local get an empty
		// list, so their district menu has no entries.
		if (contactType == ContactType.InstantContactType138HK || contactType == ContactType.InstantContactType138Other) {
			String[] districtArray = getResources().getStringArray(R.array.instant_contact_district_call);
			
			for (int loop = 0; loop < districtArray.length ; loop++) {
				districtItems.add(districtArray[loop]);
			}
		}else if (contactType == ContactType.InstantContactTypeSMSHK || contactType == ContactType.InstantContactTypeSMSOther) {
			String[] districtArray = getResources().getStringArray(R.array.instant_contact_district_sms);
						
			for (int loop = 0; loop < districtArray.length ; loop++) {
				districtItems.add(districtArray[loop]);
			}
		}
		
		
		// Only Local fills the prefix menu. For every other variant the prefix menu is empty.
		if (contactType == ContactType.InstantContactTypeLocal) {
			String[] prefixArray = getResources().getStringArray(R.array.InstantContactPrefixDirect);
			
			for (int loop = 0; loop < prefixArray.length ; loop++) {
				prefixItems.add(prefixArray[loop]);
			}
		}
		
		
		
		
		try {
			// Reads the "obj" array of the raw JSON resource into records; each record supplies
			// the labels below and its "Country_code".
			String dataString = JsonUtil.readRawResource(R.raw.rm_instant_contact_country_code);
			
			JSONObject jsonObject = new JSONObject(dataString);
			countryCodeRecords = (ArrayList<HashMap<String, Object>>) JsonUtil.toJavaObject(jsonObject
					.getJSONArray("obj"));
			
			HashMap<String, Object> record;
			String str ;
			// Labels are built in record order, so menu position i picks countryCodeRecords entry
			// i. Language 1 gives "dest_sc dest_en", 2 gives "dest_tc dest_en", and any other
			// value gives dest_en alone.
			for (int loop = 0; loop < countryCodeRecords.size(); loop++) {
				record = countryCodeRecords.get(loop);
				
				// 1: simplified Chinese, 2: traditional Chinese, otherwise English
				switch (LanguageManager.getCurrentLanguage()) {
				case 1:
					str = (String) record.get("dest_sc") + " " + (String) record.get("dest_en");
					break;
				case 2:
					str = (String) record.get("dest_tc") + " " + (String) record.get("dest_en");
					break;
				default:
					str = (String) record.get("dest_en");
				}
				
				
				countryItems.add(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		
		//Contact list
		BaseActivity baseActivity = (BaseActivity) getActivity();
		// Without an attached activity, contactRecords stays null and contactItems stays empty.
		if (baseActivity != null) {
			
			contactRecords = new ArrayList<HashMap<String, Object>>();
			
			ContactPhoneList contactPhoneList = new ContactPhoneList(baseActivity);
			
			// The name, label, type, id and number arrays are read at the same index. Each
			// contact's label goes to the menu, and the rest goes to the matching record.
			for (int loop = 0; loop < contactPhoneList.getNames().length; loop++) {
				
				HashMap<String, Object> record = new HashMap<String, Object>();
				record.put("name", contactPhoneList.getNames()[loop]);
				record.put("displayName", contactPhoneList.getLabels()[loop]);
				record.put("phoneType", contactPhoneList.getTypes()[loop]);
				record.put("id", contactPhoneList.getIds()[loop]);
				record.put("phone", contactPhoneList.getNumbers()[loop]);
				
				contactRecords.add(record);
				contactItems.add(contactPhoneList.getLabels()[loop]);
			}
		}
		
		
	}
	
	//return True if all fields have inputs
	public boolean validateInput() {
		
		// Values are trimmed first, so whitespace-only input counts as empty. Each failing case
		// shows an alert and returns false, which stops DialClickListener from building any
		// intent.
		String fillAllMessage = getResources().getString(R.string.instantContact_call_alert_fill_all);
		String fillphoneMessage = getResources().getString(R.string.instantContact_call_alert_fill_phoneNum);
		
		if (contactType == ContactType.InstantContactTypeSMSHK || contactType == ContactType.InstantContactTypeSMSOther) {
			
			if (numberEdit.getText().toString().trim().equals("")
					|| messageEdit.getText().toString().trim().equals("")
					|| countryCodeEdit.getText().toString().trim().equals(""))
			{
				showDialog(getResources().getString(R.string.system_alert), fillAllMessage, true, false);
				return false;
			}
			
		}else if(contactType == ContactType.InstantContactTypeIDD) {
			
			if (numberEdit.getText().toString().trim().equals("") 
					|| countryCodeEdit.getText().toString().trim().equals(""))
			{
				showDialog(getResources().getString(R.string.system_alert), fillAllMessage, true, false);
				return false;
			}
		}else{
			// Local, 138HK and 138Other check the prefix and country code first. Only when both
			// are present is the number checked, with its own message.
			if (prefixEdit.getText().toString().trim().equals("")
					|| countryCodeEdit.getText().toString().trim().equals(""))
			{
				showDialog(getResources().getString(R.string.system_alert), fillAllMessage, true, false);
				return false;
			}else{
				if (numberEdit.getText().toString().trim().equals("")) {
					showDialog(getResources().getString(R.string.system_alert), fillphoneMessage, true, false);
					return false;
				}
			}
		}

		
		return true;
	}
	
	
	
	//Handle Context Menu
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
    	
    	// The four buttons are told apart by view id. The menu is filled from the list loaded for
    	// that button.
    	ArrayList<String> tempArray = null;
    	
    	if (v.getId() == districtButton.getId()) {
    		tempArray = districtItems;
        	menu.setHeaderTitle(getResources().getString(R.string.instant_contact_district_select));
    	}else if(v.getId() == prefixButton.getId()){
    		tempArray = prefixItems;
        	menu.setHeaderTitle(getResources().getString(R.string.instantContact_call_prefix));
    	}else if(v.getId() == countryCodeButton.getId()){
    		tempArray = countryItems;
        	menu.setHeaderTitle(getResources().getString(R.string.instantContact_call_countrycode));
    	}else if(v.getId() == numberButton.getId()){
    		tempArray = contactItems;
        	menu.setHeaderTitle(getResources().getString(R.string.instantContact_call_contacts));
    	}
		
		
    	// the view id is used as group id so the selection can be traced back to its button
    	for (int loop = 0; loop < tempArray.size(); loop++) {
    		
    		// The view id is the group id and the list position is the item id;
    		// onContextItemSelected relies on both.
    		menu.add(v.getId(), loop, 0, tempArray.get(loop));
    	}
    	
    }
	
	
	@Override
    public boolean onContextItemSelected(MenuItem item) {
    	
    	int paraID = item.getGroupId();
    	int paraIndex = item.getItemId();
    	
    	if (paraID == districtButton.getId()) {
    		
    		// Set before applyContactType runs, so the chosen variant gets its fixed values and
    		// locked fields.
    		presetRoute = true;
    		
    		if (contactType == ContactType.InstantContactType138HK || contactType == ContactType.InstantContactType138Other) {
    			
    			// Position 1 picks the Other variant and any other position picks the HK variant,
    			// so the order of the district arrays decides the mapping.
    			if (paraIndex == 1) {
    				applyContactType(ContactType.InstantContactType138Other);
				}else{
					applyContactType(ContactType.InstantContactType138HK);
				}

			}else if(contactType == ContactType.InstantContactTypeSMSHK || contactType == ContactType.InstantContactTypeSMSOther){
			
				if (paraIndex == 1) {
					applyContactType(ContactType.InstantContactTypeSMSOther);
				}else{
					applyContactType(ContactType.InstantContactTypeSMSHK);
				}
			}
    		
    	
    		districtEdit.setText(item.getTitle());
    		
    	}else if (paraID == prefixButton.getId()) {
    		
    		// The last entry of the prefix array clears the field. With four entries, size is 3,
    		// so position 3 clears it and positions 0 to 2 copy their label.
    		int size = getResources().getStringArray(R.array.InstantContactPrefixDirect).length -1;
    		
    		if (paraIndex == size) {
    			prefixEdit.setText("");
    		}else{
    			prefixEdit.setText(item.getTitle());
    		}
			
		}else if(paraID == countryCodeButton.getId()){
			
			int index = paraIndex;
			
			// The menu position indexes countryCodeRecords directly; this relies on the labels
			// having been built in record order.
			String code = countryCodeRecords.get(index).get("Country_code").toString();
			
			countryCodeEdit.setText(code);

		}else if(paraID == numberButton.getId()){
			
			// The menu position picks the matching contact record, and its number replaces the
			// number field.
			String temp = (String) contactRecords.get(paraIndex).get("phone");
			
			numberEdit.setText(temp); 
		}
    	
        // The selection is handled above and super's result is returned, whichever button the item
        // came from.
        return super.onContextItemSelected(item);
    }
	
	
	// Drops the view references so the fragment does not hold the destroyed layout.
	private void clearViews () {
		districtLayout = null;
		codeLayout = null;
		prefixLayout = null;
		countryCodeLayout = null;
		numberLayout = null;
		remarkLayout = null;
		
		
		titleText = null;
		tutorialButton = null;
		districtEdit = null;
		districtButton = null;
		prefixEdit = null;
		countryCodeEdit = null;
		prefixButton = null;
		countryCodeButton = null;
		countryCodeMark = null;
		numberEdit = null;
		numberButton = null;
		numberMark = null;
		messageEdit = null;
		dialButton = null;
		remarkText = null;
	}
	
	
	// Returns presetRoute to false and releases the menu lists and records.
	private void resetState() {
		presetRoute = false; 
		districtItems = null;
		prefixItems = null;
		countryItems = null;
		contactItems = null;
		countryCodeRecords = null;
		contactRecords = null;
	}
	

}
