/*
 * Drives one screen of a reservation flow where the user picks a handset option per step, such as
 * size, colour or memory, from a grid. The screen posts to the URL passed in the launching intent,
 * parses the JSON into maps, and builds one grid per entry of "all", keeping the cells in arrays
 * indexed by step and cell. Picks are held in selectedChoices, one slot per step, and may be
 * restored from ReserveDataHolder for this stepPosition. After a pick, the next step's cells are
 * enabled only if some entry of "all_product_list" matches the chain of chosen ids. A full match
 * can then be stored back into ReserveDataHolder.
 */
package com.ChinaMobile.Main.iReserve;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import com.ChinaMobile.R;
import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.v2.utility.common.DisplayUtil;
import com.ChinaMobile.common.util.DisplayOptions;
import com.ChinaMobile.common.util.ImageLoader2;
import com.ChinaMobile.helpers.JsonUtil;
import com.ChinaMobile.helpers.HttpUtil;

public class IReserveDetailsSelectHandsetActivity extends BaseActivity {

	/** Mark:  attributes; **/
	TextView headerText ;
	/**
	 * Views are looked up in initViews and released in clearViews, so they are only usable between
	 * onCreate and onDestroy.
	 */
	private ImageView headerBackBtn;
	
	private RelativeLayout footerRightRel;
	private ImageView footerRightIcon;
	private TextView footerRightText;
	
	private RelativeLayout footerLeftRel;
	private ImageView footerLeftIcon;
	
	private ImageLoader2 imageLoader;
	private LinearLayout contentLayout;
	
	/** Mark:  helper attributes; **/
	HashMap[] selectedChoices;
	/**
	 * Header text from the intent; empty after resetState when the intent carries no extras.
	 */
	private String targetTitle;
	private String dataUrl;
	/**
	 * Whole parsed JSON response; buildSelectionViews reads its "all" list.
	 */
	HashMap responseMap;
	/**
	 * One map per selection step, with keys such as "prompt", "type", "choices" and "alert"; its
	 * order sets the row order and the chain order used in matching.
	 */
	ArrayList steps;
	/**
	 * Candidate products; each map is looked up by step type names, and the value is compared as a
	 * string against a choice_id.
	 */
	private ArrayList productList;
	/**
	 * Cell containers per step, padded to a whole number of rows, so a step with 5 choices at 2
	 * per row has 6 entries; index j here is the choice's index in that step's "choices" list.
	 */
	RelativeLayout[][] choiceCells;
	/**
	 * Same indexing as choiceCells; used to reset bold or highlighted text when a cell is
	 * disabled.
	 */
	TextView[][] choiceTextViews;
	/**
	 * Overlay per cell, shown to mark a choice as unavailable and hidden when a product still
	 * matches it.
	 */
	private View[][] dimViews;
	/**
	 * Looked up but not written anywhere in this class.
	 */
	TextView remarksText;

	/**
	 * Key under which ReserveDataHolder stores this screen's picks and matched product;
	 * Bundle.getInt gives 0 when the extra is absent.
	 */
	int stepPosition;
	/**
	 * When true, the right footer reads "confirm" instead of "next".
	 */
	boolean isFromConfirm;

	/** Mark:  listener **/
	private View.OnClickListener itemClickListener = new ItemClickListener2(this); 
	/**
	 * The listener objects get this activity at field initialisation, before onCreate runs.
	 */
	private View.OnClickListener backClickListener = new BackClickListener2(this);
	
	private View.OnClickListener leftFooterClickListener = new LeftFooterClickListener2(this);
	private View.OnClickListener rightFooterClickListener = new RightFooterClickListener2(this);
	
	/** Mark:  api specific members; **/
	private String responseData;
	
	/** Mark: activity life cycle; **/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// requestWindowFeature must come before setContentView, or the platform throws; the order
		// below keeps that.
		super.onCreate(savedInstanceState);	

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ireserve_details_select);
		
		// Clears any old state before the extras are read, so values missing from the intent stay
		// empty or false.
		resetState();
		
		/** Mark:  get values from intent; **/
		savedState = this.getIntent().getExtras();
		if(savedState  != null){
			targetTitle = savedState.getString("targetHeaderTitle");
			pageKey = savedState.getString("pageID");
			stepPosition = savedState.getInt("stepPosition");
			dataUrl = savedState.getString("data_url");
			isFromConfirm = savedState.getBoolean("isFromConfirm");
			
			/** Mark:  show header title; **/
			headerText = (TextView)this.findViewById(R.id.header_text_main);
			headerText.setText(targetTitle);
		}
		
		/** Mark:  init views; **/
		initViews();
		
		// Without a network the request is never started and only an error is shown.
		if(HttpUtil.isNetworkAvailable()){
			loadDataDelayed();
		}else{
			showErrorMessage("no_internet");
		}
	}
	
	/**
	 * A result code of 200 from a screen started here is passed on to this screen's caller, and
	 * this screen closes too. So a finish at the end of the flow can close each screen in the
	 * chain.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		if(resultCode == 200 ){
			setResult(200);
			onBackPressed();	
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The exit animation is set after the finish so the screen slides out downward.
	 */
	@Override
	public void onBackPressed() {	
		super.onBackPressed();	
		this.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}
	
	/**
	 * References are dropped before super.onDestroy so the views and parsed data are not kept
	 * alive by this object.
	 */
	@Override
	public void onDestroy(){	
		responseData = null;
		clearViews();
		clearState();
		
		super.onDestroy();
	}
	
	/**
	 * Can be called from a background thread, because the work is posted to the UI thread.
	 */
	public void refreshUi(){
		runOnUiThread(new RefreshUiTask(this));
	}
	
	/** Mark: local methods; **/
	public void initViews(){
		// The footer label below depends on isFromConfirm, so onCreate must read the extras before
		// calling this method.
		headerBackBtn = (ImageView)this.findViewById(R.id.header_btn_back);
		headerBackBtn.setOnClickListener(backClickListener);
		
		/** Mark:  init footer views; **/
		footerRightRel = (RelativeLayout)this.findViewById(R.id.footer_btn_right_rel);
		footerRightIcon =(ImageView)this.findViewById(R.id.footer_btn_right);
		footerRightRel.setOnClickListener(rightFooterClickListener);
		footerRightText =(TextView)this.findViewById(R.id.footer_btn_right_text);
		footerRightText.setText(R.string.ireserve_next);
		
		if(isFromConfirm){
			footerRightText.setText(R.string.confirm);
		}else{
			footerRightText.setText(R.string.ireserve_next);
		}
		
		footerLeftRel = (RelativeLayout)this.findViewById(R.id.footer_btn_left_rel);
		footerLeftIcon =(ImageView)this.findViewById(R.id.footer_btn_left);
		footerLeftRel.setOnClickListener(leftFooterClickListener);
		
		remarksText = (TextView)this.findViewById(R.id.activity_ireserve_details_select_content_remarks);

		contentLayout = (LinearLayout)this.findViewById(R.id.activity_ireserve_details_select_content_ll);
		
		imageLoader = new ImageLoader2();
	}
	
	/**
	 * Uses empty strings rather than nulls, unlike clearState, so the fields can be used before
	 * the intent is read.
	 */
	public void resetState(){
		targetTitle = "";
		dataUrl = "";
		responseMap = null;
		selectedChoices = null;
		isFromConfirm = false;
	}
	
	/**
	 * Counterpart of resetState for teardown; sets the references to null.
	 */
	public void clearState(){
		targetTitle = null;
		dataUrl = null;
		responseMap = null;
		selectedChoices = null;
		isFromConfirm = false;
	}
	
	/**
	 * Only the header, footer and image loader references are released; the cell arrays and
	 * contentLayout are kept.
	 */
	public void clearViews(){
		headerText = null;
		headerBackBtn = null;
		
		footerRightRel = null;
		footerRightIcon =null;
		footerRightText = null;
		
		footerLeftRel = null;
		footerLeftIcon =null;
	
		imageLoader = null;
	}
	
	/**
	 * Builds all grids from responseMap; any exception is printed and the screen is left partly
	 * built.
	 */
	@SuppressLint("InflateParams")
	public void buildSelectionViews(){
		try{
			steps = (ArrayList)responseMap.get("all");		
			
			if(steps != null && contentLayout!=null){
				
				if(steps.size()<=0){
					return;
				}
				
				// Picks saved earlier for this stepPosition are restored, so cells can be shown as
				// already selected.
				selectedChoices = ReserveDataHolder.getInstance().getSelectedChoices(stepPosition);

				// The array is sized from the response only when nothing is stored, so a stored
				// array keeps its own length.
				if(selectedChoices == null){
					selectedChoices = new HashMap[steps.size()];
				}
				
				// Outer arrays have one slot per step; a step with no choices or a null map keeps
				// a null inner array.
				choiceCells = new RelativeLayout[steps.size()][];
				choiceTextViews = new TextView[steps.size()][];
				dimViews = new View[steps.size()][];
				// Removes grids from any earlier build before adding the new ones.
				contentLayout.removeAllViews();
				
				for (int i=0 ; i<steps.size(); i++) {
					
					// Default column count, used when "type" is missing.
					float itemsPerRow = 2.0f;
					
					HashMap stepMap = (HashMap)steps.get(i);
					
					// Null step maps are skipped, so no view is added for them.
					if(stepMap == null){
						continue;
					}
				
					LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View stepView = inflater.inflate(R.layout.activity_ireserve_details_select_item, null);
					
					StepViewHolder stepholder = new StepViewHolder(this);
					
					stepholder.header = (TextView)stepView.findViewById(R.id.activity_ireserve_details_select_item_header);

					stepholder.content = (LinearLayout)stepView.findViewById(R.id.activity_ireserve_details_select_content_ll_1);
					
					stepView.setTag(stepholder);
					
					// Values equal to the literal text "null" are treated like a missing prompt,
					// and the header is hidden.
					if(stepMap.get("prompt") != null && !stepMap.get("prompt").toString().equals("null") && !stepMap.get("prompt").toString().equals("") ){
						stepholder.header.setVisibility(View.VISIBLE);
						stepholder.header.setText(stepMap.get("prompt").toString());
					}else{
						stepholder.header.setVisibility(View.GONE);
					}
					
					// Colour steps use 3 columns; size, memory and any other type use 2.
					if(stepMap.get("type") != null && !stepMap.get("type").toString().equals("") && !stepMap.get("type").toString().equals("null")){
						if(stepMap.get("type").toString().equals("size")){
							itemsPerRow = 2.0f;
						}else if(stepMap.get("type").toString().equals("color")){
							itemsPerRow = 3.0f;
						}else if(stepMap.get("type").toString().equals("memory")){
							itemsPerRow = 2.0f;
						}else{
							itemsPerRow = 2.0f;
						}	
					}
					
					ArrayList tempChoices = (ArrayList)stepMap.get("choices");
					if(tempChoices != null && tempChoices.size()>0){
						int positionCounter = 0;
						
						// The division is done in float, so with 5 choices and 3 per row
						// ceil(5/3.0)=2 rows, giving 2*3=6 cells.
						choiceCells[i] = new RelativeLayout[(int)(itemsPerRow*(int)Math.ceil((tempChoices.size()/itemsPerRow)))];
						choiceTextViews[i] = new TextView[(int)(itemsPerRow*(int)Math.ceil((tempChoices.size()/itemsPerRow)))];
						dimViews[i] = new View[(int)(itemsPerRow*(int)Math.ceil((tempChoices.size()/itemsPerRow)))];
						
						stepholder.content.removeAllViews();
						
						// Once per row.
						for (int j = 0;j<Math.ceil(tempChoices.size()/itemsPerRow); j++) {
							
							/** Mark: add row view; **/
							View rowView = inflater.inflate(R.layout.activity_ireserve_details_select_item2, null);	
							// Each row is a horizontal strip that the cells below are added to.
							RowViewHolder rowholder = new RowViewHolder(this);
							rowholder.content = (LinearLayout)rowView.findViewById(R.id.activity_ireserve_details_select_content_ll_2);
							rowView.setTag(rowholder);
							
							rowholder.content.removeAllViews();

							// The int counter is compared against the float column count, giving 2
							// or 3 cells per row.
							for (int k = 0;k<itemsPerRow; k++) {
								
								/** Mark: add single cell; **/
								View cellView = inflater.inflate(R.layout.activity_ireserve_details_select_item_details, null);	
								// positionCounter runs across rows, so cell k of row j is choice
								// j*itemsPerRow+k.
								OptionViewHolder optionholder = new OptionViewHolder(this);
								
								optionholder.container = (RelativeLayout)cellView.findViewById(R.id.activity_ireserve_details_select_item_rel);
								// The tag holds the step index and the choice index, comma
								// separated, for the click listener to decode.
								optionholder.container.setTag(String.valueOf(i)+","+String.valueOf(positionCounter));
								optionholder.container.setOnClickListener(itemClickListener);
								
								// Colour cells get a taller minimum height of 100 dp, converted to
								// pixels.
								if(stepMap.get("type") != null && !stepMap.get("type").toString().equals("") && !stepMap.get("type").toString().equals("null")){
									if(stepMap.get("type").toString().equals("color")){
										optionholder.container.setMinimumHeight((int)DisplayUtil.dpToPx(100f));
									}
								}
								// Cells are registered before the filler check, so filler slots
								// are in the arrays too.
								choiceCells[i][positionCounter] = optionholder.container;

								optionholder.image = (ImageView)cellView.findViewById(R.id.activity_ireserve_details_select_item_image);
								
								optionholder.text = (TextView)cellView.findViewById(R.id.activity_ireserve_details_select_item_text);
 								choiceTextViews[i][positionCounter]=optionholder.text;
								
								optionholder.subtext = (TextView)cellView.findViewById(R.id.activity_ireserve_details_select_item_subtext);
								
								optionholder.dim = cellView.findViewById(R.id.activity_ireserve_details_select_item_dim);
								// Dim and separator views are set disabled; the dim is only ever
								// shown or hidden later on.
								optionholder.dim.setEnabled(false);
						
								optionholder.sepTop = cellView.findViewById(R.id.activity_ireserve_details_select_item_sep_top);
								optionholder.sepTop.setEnabled(false);
								optionholder.sepBottom = cellView.findViewById(R.id.activity_ireserve_details_select_item_sep_bottom);
								optionholder.sepBottom.setEnabled(false);
								optionholder.sepRight = cellView.findViewById(R.id.activity_ireserve_details_select_item_sep_right);
								optionholder.sepRight.setEnabled(false);
								
								dimViews[i][positionCounter] = optionholder.dim ;
								
								/** Mark: set column layout; **/
								LayoutParams colLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,1.0f);
								// Weight 1 on each cell splits the row equally among its columns.
								cellView.setLayoutParams(colLayoutParams);
								
								cellView.setTag(optionholder);
								
								// Padding cells beyond the last choice are kept invisible, not
								// gone, so they still take up their column width.
								if(positionCounter >= tempChoices.size()){
									/** Mark: empty filler cell to complete the row; **/
									optionholder.container.setVisibility(View.INVISIBLE);
									optionholder.sepTop.setVisibility(View.GONE);
									optionholder.sepBottom.setVisibility(View.INVISIBLE);
									optionholder.sepRight.setVisibility(View.INVISIBLE);
									positionCounter +=1;
								}else{
									
									// Only cells in the first row show a top separator.
									if (j==0) {
										optionholder.sepTop.setVisibility(View.VISIBLE);
									}else{
										optionholder.sepTop.setVisibility(View.GONE);
									}
									
									if(positionCounter < tempChoices.size() && tempChoices.get(positionCounter)!=null){
										HashMap choiceMap = (HashMap)tempChoices.get(positionCounter);
										
										/** Mark: preselect the item; **/
										if(choiceMap != null && selectedChoices[i] != null &&(selectedChoices[i].get("choice_id").toString().equals(choiceMap.get("choice_id").toString()))){
											
											// Preselection compares choice_id as strings; a match
											// gets a grey background and bold blue text.
											optionholder.container.setBackgroundColor(Color.parseColor("#F4F4F4"));
											optionholder.text.setTypeface(Typeface.DEFAULT_BOLD);
											// The colour resource is read as a string and then
											// parsed.
											optionholder.text.setTextColor(Color.parseColor(this.getResources().getString(R.color.color_edit_blue)));

										}
										
										/** Mark: set views; **/
										if(choiceMap.get("choice_img") != null && !choiceMap.get("choice_img").toString().equals("") && !choiceMap.get("choice_img").toString().equals("null")){
											// A relative choice_img is added to a fixed base path;
											// image and text parts are hidden when their value is
											// missing, empty or "null".
											String imgPath= "http://images.example/cs2/"+choiceMap.get("choice_img").toString();
											imageLoader.setDisplayOption(DisplayOptions.NO_DOWNLOADED_DRAWABLE);
											imageLoader.displayImage(imgPath, optionholder.image);
											optionholder.image.setVisibility(View.VISIBLE);
										}else{
											optionholder.image.setVisibility(View.GONE);
										}
									
										if(choiceMap.get("choice_text") != null && !choiceMap.get("choice_text").toString().equals("") && !choiceMap.get("choice_text").toString().equals("null")){
											optionholder.text.setVisibility(View.VISIBLE);
											optionholder.text.setText(choiceMap.get("choice_text").toString());
										}else{
											optionholder.text.setVisibility(View.GONE);
										}

										if(choiceMap.get("choice_subtext") != null && !choiceMap.get("choice_subtext").toString().equals("") && !choiceMap.get("choice_subtext").toString().equals("null")){
											optionholder.subtext.setVisibility(View.VISIBLE);
											optionholder.subtext.setText(choiceMap.get("choice_subtext").toString());
										}else{
											optionholder.subtext.setVisibility(View.GONE);
										}
									}
									positionCounter +=1;
								}
								rowholder.content.addView(cellView);
							}
							
							stepholder.content.addView(rowView);
						}
					}
	
					contentLayout.addView(stepView);
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Returns false after showing the first unfilled step's "alert" text. A step whose pick has
	 * type "buy" and choice_id "1" ends the check as complete, even if later steps are empty.
	 */
	final boolean isSelectionComplete(){
		boolean result = false;
		
		// Steps are checked in order, so the alert names the earliest step without a pick.
		for (int i = 0; i < steps.size(); i++) {
			
			HashMap stepMap = (HashMap)steps.get(i); 
			
			if(selectedChoices[i] == null){
				showAlertTextTitle(com.ChinaMobile.R.string.system_alert, stepMap.get("alert").toString(), true,false);
				return result;
			}
			
			// Each stored pick is expected to carry a "type" key.
			if(selectedChoices[i].get("type").toString().equals("buy")){
				if(selectedChoices[i].get("choice_id").toString().equals("1")){
					result = true;
					return result;
				}
			}
		}
		
		result = true;

		return result;
	}
	
	/**
	 * Refreshes only the step after selectedRow. A row with no pick disables every cell of the
	 * next step and clears every later pick; otherwise each next-step choice stays enabled only if
	 * some product matches it.
	 */
	public void updateDependentChoices(int selectedRow){
		
		// Out-of-range rows are ignored.
		if(selectedRow >= selectedChoices.length){
			return;
		}
		
		/** Mark: no selection in this row; disable the next row and clear all later selections; **/
		if(selectedChoices[selectedRow] == null) {
			// On the last row there is no next step to disable, and nothing is cleared.
			if(selectedRow + 1 < selectedChoices.length){
				
				// Disabled cells lose any highlight, and the dim is shown only over cells that are
				// on screen, so filler cells stay blank.
				for (int j = 0; j < choiceCells[selectedRow+1].length; j++) {
					choiceCells[selectedRow+1][j].setBackgroundColor(Color.WHITE);
					choiceCells[selectedRow+1][j].setEnabled(false);
					choiceTextViews[selectedRow+1][j].setTypeface(Typeface.DEFAULT);
					choiceTextViews[selectedRow+1][j].setTextColor(Color.BLACK);
					
					if(choiceCells[selectedRow+1][j].isShown()){
						dimViews[selectedRow+1][j].setVisibility(View.VISIBLE);
					}
				}
			}else{
				return;
			}
			
			// With an earlier step unpicked, no later pick can hold, so they are all cleared.
			for (int i = selectedRow+1; i < selectedChoices.length; i++) {
				selectedChoices[i] = null;			
			}
			
			return;
		}
		
		/** Mark: selectedChoices[selectedRow] != nil; **/	
		if(selectedRow + 1 < steps.size()){
			/** Mark: if this isn't the last row; **/
			ArrayList choiceChainItems = new ArrayList();
			// Ids are added only for picked steps, while step types are added for every step up to
			// selectedRow.
			ArrayList choiceChainValues = new ArrayList();
			
			// Collects the type of each step up to selectedRow and the chosen ids, in step order.
			for(int i = 0 ; i < selectedRow +1 ; ++i){
				choiceChainItems.add(((HashMap)steps.get(i)).get("type").toString());
				
				if(selectedChoices[i]!=null){
					choiceChainValues.add(selectedChoices[i].get("choice_id").toString());
				}
			}
			
			// The chain always has at least the selected row's type at this point.
			if(choiceChainItems != null && choiceChainItems.size()>0){
				/** Mark: if we find choices with at least one item; **/
				
				HashMap tempStepMap = (HashMap)steps.get(selectedRow+1);
				// The next step's type is added once, and then each of its choice ids is tried as
				// the last link.
				ArrayList tempChoices = (ArrayList)tempStepMap.get("choices");
				
				if(tempChoices != null && tempChoices.size()>0){
					choiceChainItems.add(tempStepMap.get("type").toString());
					
					for (int i = 0;i<tempChoices.size(); i++) {
						HashMap tempChoiceMap = (HashMap)tempChoices.get(i);
						
						// Copying the chosen ids keeps each candidate's test apart; for example
						// chosen [1,3] plus candidate 7 gives [1,3,7] against types
						// [size,color,memory].
						ArrayList tempChainItems = new ArrayList(choiceChainValues);
						tempChainItems.add(tempChoiceMap.get("choice_id").toString());
						
						// Index i is a choice index, and it lines up with the cell index because
						// cells were filled in choice order.
						if(hasMatchingProduct(choiceChainItems, tempChainItems)){
							choiceCells[selectedRow+1][i].setEnabled(true);
							dimViews[selectedRow+1][i].setVisibility(View.GONE);
						}else{
							if(selectedRow+1<selectedChoices.length){
								choiceCells[selectedRow+1][i].setBackgroundColor(Color.WHITE);
								choiceCells[selectedRow+1][i].setEnabled(false);
								choiceTextViews[selectedRow+1][i].setTypeface(Typeface.DEFAULT);
								choiceTextViews[selectedRow+1][i].setTextColor(Color.BLACK);
								
								if(choiceCells[selectedRow+1][i].isShown()){
									dimViews[selectedRow+1][i].setVisibility(View.VISIBLE);
								}
								
								// If the now unavailable choice is the one already picked in the
								// next step, that pick and all later picks are cleared.
								if(selectedChoices[selectedRow+1]!=null){
									if( tempChoiceMap.get("type").toString().equals(selectedChoices[selectedRow+1].get("type").toString()) &&
											tempChoiceMap.get("choice_id").toString().equals(selectedChoices[selectedRow+1].get("choice_id").toString())
											){
										for(int k = selectedRow +1 ; k< selectedChoices.length; ++k){
											selectedChoices[k] = null;
										}
									}
								}
							}
						}
					}
				}
			}
			
		}
	}
	
	/** Mark: checks the product against the chain from currentPosition down to the first item; **/
	public boolean matchesChainUpTo(int currentPosition, ArrayList choiceChainItems, ArrayList choiceIDs, HashMap productMap){
		// Example: types [size,color,memory], ids ["1","3","7"]; a product with memory=7, color=3
		// and size=1 matches after three checks, while memory=8 fails at once. A missing key or a
		// short id list throws, which is caught here and gives false.
		boolean result = false;
		
		try {
			
			Object tempStr2 = productMap.get(choiceChainItems.get(currentPosition));
			Object tempStr3 = ((String)choiceIDs.get(currentPosition)).toString();
			
			if(tempStr2.toString().equals(tempStr3.toString())){
				if(currentPosition == 0){
					result = true;
				}else if(currentPosition > 0){
					result = matchesChainUpTo(currentPosition-1, choiceChainItems, choiceIDs, productMap);
				}
			}
		} catch (Exception e) {	
			e.printStackTrace();	
		}
	
		return result;
	}
	
	/**
	 * Returns true on the first product whose values match every link of the chain; if productList
	 * is null, the exception is caught and the result is false.
	 */
	public boolean hasMatchingProduct(ArrayList choiceChainItems, ArrayList choiceIDs){
		boolean result = false;
	
		try{
			
			for(Iterator itr = productList.iterator();itr.hasNext();) {
				HashMap productMap = (HashMap)itr.next();
				// Matching starts from the last link, the candidate just added, so most
				// non-matching products are dropped after one comparison.
				int checkPosition = choiceChainItems.size()-1;
			
				boolean matches = matchesChainUpTo(checkPosition, choiceChainItems, choiceIDs, productMap);
				
				if(matches){
					result = true;
					break;
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();	
		}
	
		return result;
	}
	
	/**
	 * Stores the first product that agrees with every non-null pick under this stepPosition; if
	 * none agrees, nothing is stored.
	 */
	final void selectMatchingProduct(){
		try{
				
			for(Iterator itr = productList.iterator();itr.hasNext();) {
				HashMap productMap = (HashMap)itr.next();
				
				// Stops at the first step that disagrees, and goes on to the next product.
				for (int i = 0; i < selectedChoices.length ; i++) {
					
					// A null pick counts as a match, so unpicked steps accept any product.
					boolean matches = matchesStep(i, selectedChoices[i], productMap);
					
					if(matches){
						// Only a product that agrees through the last step is stored, and the
						// search then ends. An exception on any product ends the whole search.
						if( i== selectedChoices.length-1){
							ReserveDataHolder.getInstance().setSelectedProduct(stepPosition, productMap);
							return;
						}
					}else{
						break;
					}
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();	
		}
	}
	
	/**
	 * Returns true for a null pick, and otherwise only when the product's value for the pick's
	 * type equals its choice_id as a string.
	 */
	private boolean matchesStep(int currentPosition, HashMap selectedStep, HashMap productMap){
		boolean result = true;
		
		if(selectedChoices[currentPosition] != null){
			String currentSelectedStepType = selectedStep.get("type").toString();
			String currentSelectedStepValue = selectedStep.get("choice_id").toString();
			
			// A product without a key for this type throws here, and the caller's catch handles
			// it.
			String productMapValue = productMap.get(currentSelectedStepType).toString();
			if(!productMapValue.equals(currentSelectedStepValue)){
				result = false;
			}
		}

		return result;
	}
	
	
/**
 * Responses that are null, empty or start with "HttpStatus" go to handleHttpStatus first. The
 * generic "no_data" message is shown only when it returns false.
 */
public void handleResponse(String data){

		if(data == null || data.equals("") || data.startsWith("HttpStatus")){
			if(! handleHttpStatus(data)){
				showErrorMessage("no_data");
			}
			
			responseData = null;
			return;
		}
		
		/** Mark: start parsing; **/
		try{
			// The JSON is turned into plain maps and lists so the rest of the class can read it
			// with string keys.
			JSONObject jsonObj = new JSONObject(data);
			responseMap = (HashMap)JsonUtil.toJavaObject(jsonObj);
			// Products are read before the UI task is posted, so matching can run as soon as the
			// grids exist.
			productList = (ArrayList) responseMap.get("all_product_list");
			
			// Parsing may run off the main thread, so drawing is posted to the UI thread.
			runOnUiThread(new SelectionRenderTask(this));
		}catch(Exception ex){
			ex.printStackTrace();	
			showErrorMessage("no_data");
			responseData = null;
		}
	}
	
	/**
	 * Runs the request with no parameters and handles the reply in the same call.
	 */
	@Override
	public void onResumeHook() {

		ArrayList params = new ArrayList();
			
		// The request is made synchronously, and the raw reply is kept in responseData until it is
		// handled or fails.
		responseData = HttpUtil.postRequest(dataUrl, params);	
		
		/** Mark: start handling response; **/
		handleResponse(responseData);
	}
}
