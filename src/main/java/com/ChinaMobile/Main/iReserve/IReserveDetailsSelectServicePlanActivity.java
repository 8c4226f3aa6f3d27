/*
 * Shows the plan-selection screen of a reservation. onCreate reads the header title, page key and
 * section position from the intent extras, then initViews finds the views and calls bindPlanData,
 * bindChoices and updateConfirmButton in that order. bindPlanData fetches the plan map from
 * ReserveDataHolder into planData and sets up the text field, prompt, remarks and more button from
 * its keys. bindChoices then inflates one row per entry of planData's "choices" list and ticks the
 * row whose index equals "choice_position". Clicks go to separate listener objects that receive
 * this activity, and validateInput checks the entered value and the chosen row against the rules
 * kept in planData.
 */
package com.ChinaMobile.Main.iReserve;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.Base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Final step of a reservation flow. It binds the plan map held by ReserveDataHolder to a text field
 * and a list of choices. validateInput writes the entered value back into that same map under
 * "textfield_value".
 */
public class IReserveDetailsSelectServicePlanActivity extends BaseActivity {
    
	/**
	 * Found only in onCreate, and only when the intent carries extras; bindPlanData later replaces
	 * its text with the plan's "header" value when that key is present.
	 */
	private TextView headerTitle;
	private ImageView headerBackButton;
	
	private RelativeLayout footerRightLayout;
	private ImageView footerRightButton;
	/**
	 * Overlay over the confirm button while it is disabled; updateConfirmButton toggles it
	 * together with footerRightLayout's enabled state.
	 */
	private ImageView footerDimView;
	private TextView footerRightText;
	
	private RelativeLayout textfieldLayout;
	EditText planTextField;
	private TextView textfieldRemark;
	
	private RelativeLayout promptLayout;
	private TextView promptText;
	private Button moreButton;
	private TextView planRemark;
	private RelativeLayout choicesLayout;
	private TextView choicesHeader;
	private LinearLayout choicesList;
	
	/**
	 * Holds the tick-box ImageView of each choice row in the same order as choices, so index i
	 * matches the Integer tag set on that row.
	 */
	ArrayList tickBoxes;
	
	private String targetHeaderTitle;
	
	/**
	 * Set to true only by bindPlanData and bindChoices; validateInput skips the text check or the
	 * choice check while the matching flag is false.
	 */
	private boolean hasTextField;
	private boolean hasChoices;
	
	/**
	 * Becomes true only when bindPlanData gets past its field setup without an exception; it gates
	 * the confirm button.
	 */
	boolean dataLoaded;
	
	int sectionPosition;
	/**
	 * Null until bindPlanData runs; both bind methods and validateInput read their keys from it.
	 */
	public HashMap planData;
	public ArrayList choices;
	
	/**
	 * Starts empty from initData and is set only when "show_more_btn" is true and "more_btn_url"
	 * is present.
	 */
	public String moreButtonUrl;
	
	/* Listener */
	private View.OnClickListener moreButtonListener = new MoreButtonClickListener(this);
	private View.OnClickListener urlButtonListener = new UrlClickListener(this);
	private View.OnClickListener choiceClickListener = new ChoiceClickListener(this);
	private View.OnClickListener backButtonListener = new BackClickListener3(this);
	private View.OnClickListener promptClickListener = new PromptClickListener(this);
    private View.OnClickListener footerClickListener = new FooterClickListener(this);
    private View.OnClickListener planClickListener = new PlanClickListener(this);

    /**
     * Keeps the confirm footer dimmed and unclickable until dataLoaded is true, so confirming is
     * not possible before the plan is bound.
     */
    final void updateConfirmButton(){
    	if(dataLoaded){
    		footerDimView.setVisibility(View.GONE);
    		footerRightLayout.setEnabled(true);
    	}
    	else{
    		footerDimView.setVisibility(View.VISIBLE);
    		footerRightLayout.setEnabled(false);
    	}
    }
    
    public void initViews(){
		headerBackButton = (ImageView)findViewById(R.id.header_btn_back);
		headerBackButton.setOnClickListener(this.backButtonListener);
		
		/* Footer */
		footerRightLayout = (RelativeLayout)findViewById(R.id.footer_btn_right_rel);
		footerRightButton = (ImageView)findViewById(R.id.footer_btn_right);
		footerRightLayout.setOnClickListener(this.footerClickListener);
		footerRightText = (TextView)findViewById(R.id.footer_btn_right_text);
		footerRightText.setText(getResources().getString(R.string.confirm));
		footerDimView = (ImageView)findViewById(R.id.footer_btn_right_dim);
		// The button starts disabled; updateConfirmButton at the end of initViews decides its
		// final state.
		footerDimView.setVisibility(View.VISIBLE);
    	footerRightLayout.setEnabled(false);
		
		textfieldLayout = (RelativeLayout)findViewById(R.id.ireserve_acctype_rate_plan_textfield_rel);
		planTextField = (EditText)findViewById(R.id.ireserve_acctype_rate_plan_textfield);
		textfieldRemark = (TextView)findViewById(R.id.ireserve_acctype_rate_plan_textfield_remarks);
		promptLayout = (RelativeLayout)findViewById(R.id.ireserve_acctype_rate_plan_prompt_rel);
		promptText = (TextView)findViewById(R.id.ireserve_acctype_rate_plan_prompt);
		moreButton = (Button)findViewById(R.id.ireserve_acctype_rate_plan_more_btn);
		planRemark = (TextView)findViewById(R.id.ireserve_acctype_rate_plan_remark);
		choicesLayout = (RelativeLayout)findViewById(R.id.ireserve_acctype_rate_plan_list_rel);
		choicesHeader = (TextView)findViewById(R.id.ireserve_acctype_rate_plan_list_header_title);
		choicesList = (LinearLayout)findViewById(R.id.ireserve_acctype_rate_plan_list);
		
        // Order matters: bindChoices reads planData, which bindPlanData assigns, and
        // updateConfirmButton reads the dataLoaded flag that bindPlanData sets.
        bindPlanData();
        bindChoices();
        updateConfirmButton();
    }
    
    /**
     * Called from onDestroy before clearData; drops every view reference, including the tick-box
     * list.
     */
    public void clearViews(){
    	this.headerTitle = null;
    	this.headerBackButton = null;
    	this.footerRightLayout = null;
    	this.footerRightButton = null;
		this.footerDimView = null;
		this.footerRightText = null;
		this.textfieldLayout = null;
		this.planTextField = null;
		this.textfieldRemark = null;
		this.promptLayout = null;
		this.promptText = null;
		this.moreButton = null;
		this.planRemark = null;
		this.choicesLayout = null;
		this.choicesHeader = null;
		this.choicesList = null;
    	this.tickBoxes = null;
    }
    
    /**
     * Resets state before onCreate reads the extras; choices and tickBoxes start as empty lists
     * rather than null.
     */
    public void initData(){
    	targetHeaderTitle = "";
    	choices = new ArrayList();
    	tickBoxes = new ArrayList();
    	moreButtonUrl = "";
    	hasTextField = false;
    	hasChoices = false;
    	dataLoaded = false;
    }
    
    public void clearData(){
    	targetHeaderTitle = null;
    	choices = null;
    	moreButtonUrl = null;
    	hasTextField = false;
    	hasChoices = false;
    	dataLoaded = false;
    }
    
	@SuppressWarnings("unchecked")
	public void bindPlanData(){
	    // Any exception, such as a non-Boolean value under "show_textfield", is caught and
	    // printed; if it happens before dataLoaded is set, the confirm button stays disabled.
	    try{
	    	this.planData =  ReserveDataHolder.getInstance().getPlan();
	    	
	    	if(this.planData != null){
	    		if(this.planData.get("header") != null) this.headerTitle.setText(this.planData.get("header").toString());
	    		// When "show_textfield" is absent, the layout keeps the visibility the layout file
	    		// gives it and hasTextField stays false.
	    		if(this.planData.get("show_textfield") != null){
	    			if((Boolean)this.planData.get("show_textfield")){
	    				this.textfieldLayout.setVisibility(View.VISIBLE);
	    				this.hasTextField = true;
	    				if(this.planData.get("textfield_type") != null){
	    					// For "tel" or "phone" the field takes phone input and at most 8
	    					// characters; combined with validateInput's minimum of 8, an accepted
	    					// number has exactly 8 characters.
	    					if(this.planData.get("textfield_type").equals("tel") || this.planData.get("textfield_type").equals("phone")){
	    						this.planTextField.setInputType(InputType.TYPE_CLASS_PHONE);
	    						InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(8)};
	    						this.planTextField.setFilters(filters);
	    					}
	    					else if(this.planData.get("textfield_type").equals("text"))
	    						planTextField.setInputType(InputType.TYPE_CLASS_TEXT);
	    					else if(this.planData.get("textfield_type").equals("email"))
	    						planTextField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	    				}
	    				if(this.planData.get("textfield_placeholder") != null) this.planTextField.setHint(this.planData.get("textfield_placeholder").toString());
	    				// A value that is empty or the literal text "null" counts as missing and
	    				// hides its view; prompt_text and plan_remark below follow the same rule.
	    				if(this.planData.get("textfield_remark") != null && !this.planData.get("textfield_remark").toString().equals("") && !this.planData.get("textfield_remark").toString().equals("null")){
	    					this.textfieldRemark.setText(this.planData.get("textfield_remark").toString());
	    				}
	    				else this.textfieldRemark.setVisibility(View.GONE);
	    			}
	    			else this.textfieldLayout.setVisibility(View.GONE);
	    		}
	    		
	    		if(this.planData.get("prompt_text") != null && !this.planData.get("prompt_text").toString().equals("") && !this.planData.get("prompt_text").toString().equals("null")){
	    			this.promptText.setText(this.planData.get("prompt_text").toString());
	    		}
	    		else this.promptText.setVisibility(View.GONE);
	    		
	    		if(this.planData.get("plan_remark") != null && !this.planData.get("plan_remark").toString().equals("") && !this.planData.get("plan_remark").toString().equals("null")){
	    			this.planRemark.setText(this.planData.get("plan_remark").toString());
	    		}
	    		else this.planRemark.setVisibility(View.GONE);
	    		
	    		// An absent key leaves the button's layout visibility untouched, while false hides
	    		// it.
	    		if(this.planData.get("show_more_btn") != null){
	    			if((Boolean)this.planData.get("show_more_btn")){
	    				this.moreButton.setVisibility(View.VISIBLE);
	    				this.moreButton.setOnClickListener(this.moreButtonListener);
	    				if(this.planData.get("more_btn_text") != null) this.moreButton.setText(this.planData.get("more_btn_text").toString());
	    				if(this.planData.get("more_btn_url") != null) this.moreButtonUrl = this.planData.get("more_btn_url").toString();
	    			}
	    			else this.moreButton.setVisibility(View.GONE);
	    		}
	    		
				// Set before the choices keys are read, so a failure in the lines below no longer
				// keeps the confirm button disabled.
				this.dataLoaded = true;
	    		
	    		if(this.planData.get("choices_header") != null) this.choicesHeader.setText(this.planData.get("choices_header").toString());
	    		// Only the presence of the key is checked: an empty list still shows the section,
	    		// while bindChoices adds no rows and leaves hasChoices false.
	    		if(this.planData.get("choices") != null && !this.planData.get("choices").toString().equals("null")){
	    			this.choicesLayout.setVisibility(View.VISIBLE);
	    		}
	    		else this.choicesLayout.setVisibility(View.GONE);
	    	}
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
    }
	
	@Override
    public void onBackPressed(){
    	super.onBackPressed();
		this.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom); 
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_ireserve_details_rate_plan);

		this.initData();
		// savedState and pageKey are inherited from BaseActivity.
		this.savedState = getIntent().getExtras();

		if (this.savedState != null) {
			this.targetHeaderTitle = this.savedState.getString("targetHeaderTitle");
			this.pageKey  = this.savedState.getString("pageID");
			this.sectionPosition = this.savedState.getInt("section_position");
			this.headerTitle = (TextView)findViewById(R.id.header_text_main);
			this.headerTitle.setText(this.targetHeaderTitle);
		}

		this.initViews();
	}
	
	/* Destroy */
	@Override
    public void onDestroy(){
    	this.clearViews();
    	this.clearData();
		super.onDestroy();
    }
    
	/**
	 * Rebuilds the choice rows from planData's "choices" list of maps. Each row's root layout,
	 * tick box and url button get the index i as their tag, so the shared listeners can tell which
	 * choice was clicked. A tick box shows tickbox_apply only when "choice_position" parses to its
	 * index: with position "1" and three choices, only the second row is ticked.
	 */
	@SuppressLint("InflateParams")
	@SuppressWarnings("unchecked")
	public void bindChoices() {
		try {
			if (planData != null) {
				choices = (ArrayList) planData.get("choices");
				if (choices != null && choicesList != null
						&& choices.size() > 0) {
					hasChoices = true;
					// Removing old rows and tick boxes first means a repeated call replaces the
					// rows instead of appending to them.
					choicesList.removeAllViews();
					if(tickBoxes != null) tickBoxes.clear();
					tickBoxes = new ArrayList();
					LayoutInflater li = (LayoutInflater) MyApplication
							.getAppContext().getSystemService(
									Context.LAYOUT_INFLATER_SERVICE);
					for (int i = 0; i < choices.size(); i++) {
						View view = LayoutInflater
								.from(MyApplication.getAppContext()).inflate(
										R.layout.activity_ireserve_details_rate_plan_item,
										null);
						ChoiceViewHolder viewHolder = new ChoiceViewHolder(this);
						viewHolder.rootLayout = (RelativeLayout) view
								.findViewById(R.id.activity_ireserve_details_rate_plan_item_rel);
						viewHolder.tickBox = (ImageView) view
								.findViewById(R.id.activity_ireserve_details_rate_plan_item_tickbox);
						viewHolder.titleText = (TextView) view
								.findViewById(R.id.activity_ireserve_details_rate_plan_item_title);
						viewHolder.subTitleText = (TextView) view
								.findViewById(R.id.activity_ireserve_details_rate_plan_item_sub_title);
						viewHolder.urlButton = (TextView) view
								.findViewById(R.id.activity_ireserve_details_rate_plan_item_btn_url);
						viewHolder.bottomLayout = (RelativeLayout) view
								.findViewById(R.id.activity_ireserve_details_rate_plan_item_rel_bottom);
						viewHolder.detailsLayout = (LinearLayout) view
								.findViewById(R.id.activity_ireserve_details_rate_plan_item_rel_bottom_ll);
						view.setTag(viewHolder);
						
						if(this.planData.get("choice_position") != null){
							if(Integer.parseInt(this.planData.get("choice_position").toString()) == i)
								viewHolder.tickBox.setImageResource(R.drawable.tickbox_apply);
							else{
								viewHolder.tickBox.setImageDrawable(null);
							}
						}
						else viewHolder.tickBox.setImageDrawable(null);
						
						viewHolder.rootLayout.setTag(Integer.valueOf(i));
						viewHolder.rootLayout.setOnClickListener(choiceClickListener);
						viewHolder.tickBox.setTag(Integer.valueOf(i));
						viewHolder.tickBox.setOnClickListener(choiceClickListener);
						this.tickBoxes.add(viewHolder.tickBox);
						// Each choice map must carry "choice_text", "choice_subtext",
						// "choice_subtext_mapping" and "choice_url_btn_text"; if one is missing,
						// toString throws, the catch prints the error and the remaining rows are
						// not added.
						HashMap item = (HashMap) choices.get(i);
						viewHolder.titleText.setText(item.get("choice_text").toString());
						String subTitleStr = item.get("choice_subtext").toString();
						String mappingStr = item.get("choice_subtext_mapping").toString();
						// Append the matching price of every stored selection to the subtitle
						if(ReserveDataHolder.getInstance().getPriceCount() > 0){
							// The mapping key picks one price from each selection's "prices" map
							// and appends it with no separator. For example, subtext "From $" with
							// mapping "p1" and one selection whose prices map "p1" to 188 gives
							// "From $188". A selection without a prices map, or without that key,
							// adds nothing.
							for(int k = 0; k < ReserveDataHolder.getInstance().getPriceCount(); k++){
								
								HashMap price = ReserveDataHolder.getInstance().getSelection(k);
								if(price != null){
									HashMap priceMap = (HashMap)price.get("prices");
									if(priceMap != null){
										if(priceMap.get(mappingStr) != null){
											subTitleStr += priceMap.get(mappingStr).toString();
										}
									}
								}
							}
						}
						viewHolder.subTitleText.setText(subTitleStr);
						viewHolder.urlButton.setText(item.get(
								"choice_url_btn_text").toString());
						// Adds the underline flag to the paint flags the view already has.
						viewHolder.urlButton.setPaintFlags(viewHolder.urlButton.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG); 
						viewHolder.urlButton.setTag(Integer.valueOf(i));
						viewHolder.urlButton.setOnClickListener(urlButtonListener);
						
						viewHolder.detailsLayout.removeAllViews();
						
						// A non-null details list shows the details area with one inflated line
						// per entry; a null list hides it, and an empty list shows the area with
						// nothing inside.
						ArrayList temps = (ArrayList) item.get("choice_details");
						if (temps != null) {
							viewHolder.detailsLayout.setVisibility(View.VISIBLE);
							if (temps.size() > 0) {
								for (int j = 0; j < temps.size(); j++) {
									HashMap item2 = (HashMap) temps.get(j);
									View view2 = li
											.inflate(
													R.layout.activity_ireserve_details_rate_plan_item_details,
													null);
									TextView titleText2 = (TextView) view2
											.findViewById(R.id.activity_ireserve_details_rate_plan_item_rel_bottom_title);
									TextView subTitleText2 = (TextView) view2
											.findViewById(R.id.activity_ireserve_details_rate_plan_item_rel_bottom_sub_title);
									titleText2.setText(item2.get(
											"choice_details_text").toString());
									subTitleText2.setText(item2.get(
											"choice_details_subtext").toString());

									viewHolder.detailsLayout.addView(view2);
								}
							}
						} else {
							viewHolder.detailsLayout.setVisibility(View.GONE);
						}

						choicesList.addView(view);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows a system alert and returns false at the first failing check, using the plan's
	 * "textfield_alert" or "choices_alert" text; it returns true when each check passed or did not
	 * apply.
	 */
	public boolean validateInput(){
		if(hasTextField){
			if(this.planTextField != null){
				if(this.planTextField.getText().toString().equals("")){
					showAlertTextTitle(R.string.system_alert, this.planData.get("textfield_alert").toString(), true, false);
    				return false;
				}
				else{
					// Phone numbers need 8 digits and must start with 5, 6 or 9
					if("tel".equals(this.planData.get("textfield_type")) || "phone".equals(this.planData.get("textfield_type"))){
						int len = this.planTextField.getText().toString().length();
        				if(len < 8){
        					showAlertTextTitle(R.string.system_alert, this.planData.get("textfield_alert").toString(), true, false);
            				return false;
        				}
        				
        				if(this.planTextField.getText().toString().startsWith("5") ||
        					this.planTextField.getText().toString().startsWith("6") ||
        					this.planTextField.getText().toString().startsWith("9")){
        					// The value is stored only when it passes: "91234567" is stored, while
        					// "81234567" fails the prefix check.
        					this.planData.put("textfield_value", this.planTextField.getText().toString());
        				}
        				else{
        					showAlertTextTitle(R.string.system_alert, this.planData.get("textfield_alert").toString(), true, false);
        					return false;
        				}
					}
					else this.planData.put("textfield_value", this.planTextField.getText().toString());
				}
			}
		}
		
		// The text value is already in planData at this point, so it stays there even when the
		// choice check below fails.
		if(hasChoices){
			if(this.planData.get("choice_position") == null){
				showAlertTextTitle(R.string.system_alert, this.planData.get("choices_alert").toString(), true, false);
				return false;
			}
			else{
				// A negative position counts as no selection.
				if(Integer.parseInt(this.planData.get("choice_position").toString()) < 0){
					showAlertTextTitle(R.string.system_alert, this.planData.get("choices_alert").toString(), true, false);
					return false;
				}
			}
		}
		
		return true;
	}
}
