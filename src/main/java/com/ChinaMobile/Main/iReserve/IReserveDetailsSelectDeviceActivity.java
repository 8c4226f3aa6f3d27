/*
 * Shows one step of a device reservation flow as grids of selectable choices, and narrows each
 * following item to the choices that some product can still satisfy. On creation it reads the step
 * settings from the intent extras, and onResumeHook posts to the data URL. handleResponse then
 * parses the JSON into data and productList and hands ResponseRunnable to runOnUiThread.
 * populateItems builds one section per entry of data's "all" list and records each cell in
 * itemLayouts, itemTexts and dimViews, indexed by item and then cell, which refreshNextStep later
 * enables, dims or resets as selections change. selectedChoices, kept per step in
 * ReserveDataHolder, drives highlighting, product matching and the completeness check in
 * isSelectionValid.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.v2.utility.common.DisplayUtil;
import com.ChinaMobile.common.util.DisplayOptions;
import com.ChinaMobile.common.util.ImageLoader2;
import com.ChinaMobile.helpers.JsonUtil;
import com.ChinaMobile.helpers.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class IReserveDetailsSelectDeviceActivity extends BaseActivity
{
	private String title;
	private String dataUrl;
	
	private String response;
	
	TextView headerText;
	private ImageView headerBack;
	private TextView footerRightText;
	private ImageView footerRightIcon;
	TextView remarksText;

	private LinearLayout contentLayout;
	
	private RelativeLayout footerRightRel;
	private RelativeLayout footerLeftRel;
	private ImageView footerLeftIcon;
	private ImageLoader2 imageLoader;

	/**
	 * Index of this step in the reservation flow, read from the "stepPosition" extra; it keys both
	 * the stored selections and the chosen product in ReserveDataHolder.
	 */
	int stepPosition;
	/**
	 * Parsed response map; its "all" entry lists the items to choose and its "all_product_list"
	 * entry the products used for matching.
	 */
	HashMap data;
	ArrayList items;
	private ArrayList productList;
	/**
	 * Set from the "isFromConfirm" extra; here it only switches the right footer label from next
	 * to confirm.
	 */
	boolean fromConfirm;
	
	/**
	 * One selected choice map per item, in item order, or null where nothing is chosen; each map
	 * is read for its "type" and "choice_id" keys.
	 */
	HashMap[] selectedChoices;
	/**
	 * Cell views indexed [item][cell], where cell equals the choice index; rows are padded, so an
	 * item's array can be longer than its choices list.
	 */
	RelativeLayout[][] itemLayouts;
	TextView[][] itemTexts;
	private View[][] dimViews;
	
	private View.OnClickListener itemClickListener = new ItemClickListener(this);
	private View.OnClickListener backClickListener = new BackClickListener(this);
	private View.OnClickListener leftFooterClickListener = new LeftFooterClickListener(this);
	private View.OnClickListener rightFooterClickListener = new RightFooterClickListener(this);
	
	@SuppressLint("InflateParams")
	public void populateItems()
	{
		try
		{
			// Does nothing unless the response holds a non-empty "all" list and initViews has
			// already set contentLayout.
			items = (ArrayList) data.get("all");
			if (items != null && contentLayout != null && items.size() > 0)
			{
				// Selections are kept per stepPosition in ReserveDataHolder, so returning to this
				// step reuses them. Only when none are stored is a fresh array sized to the item
				// count created.
				selectedChoices = ReserveDataHolder.getInstance().getSelectedChoices(
						stepPosition);
				if (selectedChoices == null)
					selectedChoices = new HashMap[items.size()];
				// The view arrays are rebuilt on every call, while a stored selection array is
				// reused and keeps its stored length even if the item count differs.
				itemLayouts = new RelativeLayout[items.size()][];
				itemTexts = new TextView[items.size()][];
				dimViews = new View[items.size()][];
				// Clearing first means a repeated call replaces the sections instead of appending
				// to them.
				contentLayout.removeAllViews();
				for (int i = 0; i < items.size(); i++)
				{
					HashMap item = (HashMap) items.get(i);
					if (item != null)
					{
						View contentView;
						LayoutInflater inflater = (LayoutInflater) getApplicationContext()
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						contentView = inflater
								.inflate(
										R.layout.activity_ireserve_details_select_item,
										null);
						ItemHolder itemHolder = new ItemHolder(this);
						itemHolder.header = (TextView) contentView
								.findViewById(R.id.activity_ireserve_details_select_item_header);
						itemHolder.contentLayout = (LinearLayout) contentView
								.findViewById(R.id.activity_ireserve_details_select_content_ll_1);
						contentView.setTag(itemHolder);
						// A prompt counts as missing when it is null, empty or the literal text
						// "null"; the same three-way test is used below for type, image, text and
						// subtext.
						if (item.get("prompt") != null
								&& !item.get("prompt").toString().equals("null")
								&& !item.get("prompt").toString().equals(""))
						{
							itemHolder.header.setVisibility(View.VISIBLE);
							itemHolder.header.setText(item.get("prompt")
									.toString());
						}
						else itemHolder.header.setVisibility(View.GONE);
						
						// Columns per row: 3 for "color" items, 2 for "size", "memory", any other
						// type or a missing type.
						float colNum = 2;
						
						if (item.get("type") == null || item.get("type").toString().equals("") || item.get("type").toString().equals("null"))
						{
							colNum = 2;
						}
						else
						{
							if (item.get("type").toString().equals("size")) colNum = 2;
							else if (item.get("type").toString().equals("color")) colNum = 3;
							else if (item.get("type").toString().equals("memory")) colNum = 2;
						}
						
						ArrayList choices = (ArrayList) item.get("choices");
						if (choices != null && choices.size() > 0)
						{
							// Cell arrays are padded to whole rows. With 5 choices and 2 columns,
							// ceil(2.5)=3 rows give 6 cells; with 5 color choices, ceil(5/3.0)=2
							// rows also give 6 cells. colNum is a float so the division is not
							// truncated.
							itemLayouts[i] = new RelativeLayout[(int)Math.ceil(
									choices.size() / colNum) * (int) colNum];
							itemTexts[i] = new TextView[(int)Math
									.ceil(choices.size() / colNum) * (int) colNum];
							dimViews[i] = new View[(int)Math.ceil(choices.size() / colNum)
									* (int) colNum];
							int choiceIndex = 0;
							itemHolder.contentLayout.removeAllViews();
							for (int j = 0; j < Math.ceil(choices.size()
									/ colNum); j++)
							{
								View contentViewRow = inflater
										.inflate(
												R.layout.activity_ireserve_details_select_item2,
												null);
								RowHolder rowHolder = new RowHolder(this);
								rowHolder.rowContent = (LinearLayout) contentViewRow
										.findViewById(R.id.activity_ireserve_details_select_content_ll_2);
								contentViewRow.setTag(rowHolder);
								rowHolder.rowContent.removeAllViews();
								for (int k = 0; k < colNum; k++)
								{
									View contentViewDetails = inflater
											.inflate(
													R.layout.activity_ireserve_details_select_item_details,
													null);
									ChoiceHolder choiceHolder = new ChoiceHolder(this);
									choiceHolder.choiceLayout = (RelativeLayout) contentViewDetails
											.findViewById(R.id.activity_ireserve_details_select_item_rel);
									// The tag "item,choice" lets the shared click listener tell
									// which item and choice was tapped; padding cells get a tag as
									// well.
									choiceHolder.choiceLayout.setTag(i + ","
											+ choiceIndex);
									choiceHolder.choiceLayout
											.setOnClickListener(itemClickListener);
									// Color cells get a minimum height of 100 dp converted to
									// pixels.
									if (item.get("type") != null && !item.get("type").toString().equals("") && !item.get("type").toString().equals("null") && item.get("type").toString().equals("color"))
										choiceHolder.choiceLayout.setMinimumHeight((int)DisplayUtil.dpToPx(100.0F));
									itemLayouts[i][choiceIndex] = choiceHolder.choiceLayout;
									choiceHolder.image = (ImageView) contentViewDetails
											.findViewById(R.id.activity_ireserve_details_select_item_image);
									choiceHolder.text = (TextView) contentViewDetails
											.findViewById(R.id.activity_ireserve_details_select_item_text);
									itemTexts[i][choiceIndex] = choiceHolder.text;
									choiceHolder.subtext = (TextView) contentViewDetails
											.findViewById(R.id.activity_ireserve_details_select_item_subtext);
									choiceHolder.dim = contentViewDetails
											.findViewById(R.id.activity_ireserve_details_select_item_dim);
									choiceHolder.dim.setEnabled(false);
									choiceHolder.sepTop = contentViewDetails.findViewById(R.id.activity_ireserve_details_select_item_sep_top);
									choiceHolder.sepTop.setEnabled(false);
									choiceHolder.sepBottom = contentViewDetails.findViewById(R.id.activity_ireserve_details_select_item_sep_bottom);
									choiceHolder.sepBottom.setEnabled(false);
									choiceHolder.sepRight = contentViewDetails.findViewById(R.id.activity_ireserve_details_select_item_sep_right);
									choiceHolder.sepRight.setEnabled(false);
									// Dim overlays are kept so refreshNextStep can show them over
									// choices that no product supports.
									dimViews[i][choiceIndex] = choiceHolder.dim;
									// Weight 1 splits each row evenly among its cells, padding
									// cells included.
									LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.MATCH_PARENT,
											LinearLayout.LayoutParams.MATCH_PARENT, 1);
									contentViewDetails
											.setLayoutParams(layoutParams);
									contentViewDetails.setTag(choiceHolder);
									// Padding cell past the last choice: it stays in the row as
									// INVISIBLE so the real cells keep their width, and it gets no
									// top separator.
									if (choiceIndex >= choices.size())
									{
										choiceHolder.choiceLayout.setVisibility(View.INVISIBLE);
										choiceHolder.sepTop.setVisibility(View.GONE);
										choiceHolder.sepBottom.setVisibility(View.INVISIBLE);
										choiceHolder.sepRight.setVisibility(View.INVISIBLE);
										choiceIndex++;
										rowHolder.rowContent.addView(contentViewDetails);
									}
									else
									{
										// Only the first row draws a top separator.
										if (j == 0) choiceHolder.sepTop.setVisibility(View.VISIBLE);
										else choiceHolder.sepTop.setVisibility(View.GONE);
										if (choiceIndex < choices.size() && choices.get(choiceIndex) != null)
										{
											HashMap choiceItem = (HashMap) choices
													.get(choiceIndex);
											// A cell is highlighted when its choice_id string
											// equals the stored selection's for this item, so
											// returning to the step shows the earlier choice.
											if (choiceItem != null
													&& selectedChoices[i] != null
													&& selectedChoices[i]
															.get("choice_id")
															.toString()
															.equals(choiceItem
																	.get("choice_id")
																	.toString()))
											{
												// Highlight if it is current
												// selected
												choiceHolder.choiceLayout
														.setBackgroundColor(Color
																.parseColor("#F4F4F4"));
												choiceHolder.text
														.setTypeface(Typeface.DEFAULT_BOLD);
												choiceHolder.text
														.setTextColor(Color
																.parseColor(getResources()
																		.getString(
																				R.color.color_edit_blue)));
											}
											if (choiceItem
													.get("choice_img") != null
													&& !choiceItem
															.get("choice_img")
															.toString()
															.equals("")
													&& !choiceItem
															.get("choice_img")
															.toString()
															.equals("null"))
											{
												// The choice's image path is appended to a fixed
												// host prefix.
												String imgUrl = "http://images.example/cs2/"
														+ choiceItem.get(
																"choice_img")
																.toString();
												// Downloaded-drawable display is turned off before
												// each load.
												imageLoader
														.setDisplayOption(DisplayOptions.NO_DOWNLOADED_DRAWABLE);
												imageLoader.displayImage(imgUrl,
														choiceHolder.image);
												choiceHolder.image
														.setVisibility(View.VISIBLE);
											}
											else choiceHolder.image
													.setVisibility(View.GONE);
											if (choiceItem
													.get("choice_text") != null
													&& !choiceItem
															.get("choice_text")
															.toString()
															.equals("")
													&& !choiceItem
															.get("choice_text")
															.toString()
															.equals("null"))
											{
												choiceHolder.text
														.setVisibility(View.VISIBLE);
												choiceHolder.text
														.setText(choiceItem
																.get("choice_text")
																.toString());
											}
											else choiceHolder.text
													.setVisibility(View.GONE);
											if (choiceItem
													.get("choice_subtext") != null
													&& !choiceItem
															.get("choice_subtext")
															.toString()
															.equals("")
													&& !choiceItem
															.get("choice_subtext")
															.toString()
															.equals("null"))
											{
												choiceHolder.subtext
														.setVisibility(View.VISIBLE);
												choiceHolder.subtext
														.setText(choiceItem
																.get("choice_subtext")
																.toString());
											}
											else choiceHolder.subtext
													.setVisibility(View.GONE);
										}
										choiceIndex++;
										rowHolder.rowContent.addView(contentViewDetails);
									}
								}
								itemHolder.contentLayout
										.addView(contentViewRow);
							}
						}
						contentLayout.addView(contentView);
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any failure while building, such as a map holding the wrong type, stops the rest of
			// the layout; sections already added stay on screen.
			e.printStackTrace();
		}
	}

	/**
	 * Stores in ReserveDataHolder, for this step, the first product in productList that agrees
	 * with every non-null selection; if none agrees, nothing is stored. A product agrees when
	 * product.get(type) equals the selected choice_id as strings, e.g. selections memory=64 and
	 * color=2 match a product whose memory is 64 and color is 2.
	 */
	final void saveSelectedProduct()
	{
		try
		{
			for (Iterator iterator = productList.iterator(); iterator.hasNext();)
			{
				HashMap product = (HashMap) iterator.next();
				// The inner loop breaks on the first mismatch, so reaching the last index means
				// every check passed; with an empty selection array nothing is ever stored.
				for (int i = 0; i < selectedChoices.length; i++)
				{
					if (!matchesChoice(i, selectedChoices[i], product)) break;
					if (i == selectedChoices.length - 1)
					{
						ReserveDataHolder.getInstance().setSelectedProduct(stepPosition, product);
						return;
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when the item at step has no selection, so unselected items do not restrict the
	 * match; the selection's type is used as the key into the product.
	 */
	private boolean matchesChoice(int step, HashMap choice, HashMap product)
	{
		if (selectedChoices[step] != null)
		{
			String currentChoiceType = choice.get("type").toString();
			String currentChoice = choice.get("choice_id").toString();
		
			if (!product.get(currentChoiceType).toString()
					.equals(currentChoice)) return false;
		}
		return true;
	}
	
	/**
	 * Walks the items in order; the first one without a selection shows its "alert" text and
	 * fails. A selection of type "buy" with choice_id "1" ends the check as valid, so items after
	 * it need not be selected.
	 */
	final boolean isSelectionValid()
	{
		for (int i = 0; i < items.size(); i++)
		{
			HashMap item = (HashMap) items.get(i);
			if (selectedChoices[i] == null)
			{
				showAlertTextTitle(R.string.system_alert, item.get("alert")
						.toString(), true, false);
				return false;
			}
			if (selectedChoices[i].get("type").toString()
					.equals("buy")
					&& selectedChoices[i].get("choice_id")
							.toString().equals("1"))
			{
				return true;
			}
		}
		return true;
	}

	/**
	 * Updates item step+1 after the selection at step changed; only the next item's cells are
	 * restyled, though later selections may be cleared.
	 */
	public void refreshNextStep(int step)
	{
		if (step < selectedChoices.length)
		{
			// A null selection means it was removed: the next item's cells are reset to the
			// unselected look, disabled and dimmed if shown, and every selection after step is
			// cleared.
			if (selectedChoices[step] == null)
			{
				// Case if selection is removed
				if (step + 1 < selectedChoices.length)
				{
					for (int j = 0; j < itemLayouts[step + 1].length; j++)
					{
						itemLayouts[step + 1][j]
								.setBackgroundColor(Color
										.parseColor("#FFFFFF"));
						itemLayouts[step + 1][j].setEnabled(false);
						itemTexts[step + 1][j]
								.setTypeface(Typeface.DEFAULT);
						itemTexts[step + 1][j]
								.setTextColor(Color.BLACK);
						// The isShown check keeps INVISIBLE padding cells from getting a dim
						// overlay.
						if (itemLayouts[step + 1][j].isShown()) dimViews[step + 1][j].setVisibility(View.VISIBLE);
					}
					for (int j = step + 1; j < selectedChoices.length; j++)
					{
						selectedChoices[j] = null;
					}
				}
				return;
			}
			
			// Case if a selection is added
			if (step + 1 < items.size())
			{
				// chainTypes collects the types of items 0..step and chainChoices their selected
				// choice_ids; a null selection adds no id.
				ArrayList chainTypes = new ArrayList();
				ArrayList chainChoices = new ArrayList();
				
				for (int x = 0; x < step+1 ; x++) {
					chainTypes.add(((HashMap) items.get(x)).get("type").toString());
					if (selectedChoices[x] != null) chainChoices.add(selectedChoices[x].get("choice_id").toString());
				}
				
				if (chainTypes != null && chainTypes.size() > 0) {
					HashMap nextItem = (HashMap) items.get(step + 1);
					ArrayList nextItemChoices = (ArrayList) nextItem.get("choices");
					if (nextItemChoices != null && nextItemChoices.size() > 0)
					{
						chainTypes.add(nextItem.get("type").toString());
						// Each choice of the next item is tested by appending its id to the chain
						// and asking whether any product matches the whole chain. Example: types
						// [size, color] with chosen size L make color 3 available only if some
						// product has size L and color 3.
						for (int k = 0; k < nextItemChoices.size(); k++)
						{
							HashMap nextChoice = (HashMap) nextItemChoices.get(k);
							ArrayList chainChoicesWithCurrentChoice = new ArrayList(chainChoices);
							chainChoicesWithCurrentChoice.add(nextChoice
									.get("choice_id").toString());
							boolean found = hasMatchingProduct(chainTypes, chainChoicesWithCurrentChoice);

							// Available choices are enabled and undimmed; their highlight is left
							// as it was.
							if (found)
							{
								itemLayouts[step + 1][k]
										.setEnabled(true);
								dimViews[step + 1][k].setVisibility(View.GONE);
							}
							else
							{
								// Unavailable choices lose their highlight, are disabled and
								// dimmed; if the next item's current selection is one of them,
								// with the same type and choice_id, it and all later selections
								// are cleared.
								if (step + 1 < selectedChoices.length)
								{
									// If currently not available, "disable"
									itemLayouts[step + 1][k]
											.setBackgroundColor(Color
													.parseColor("#FFFFFF"));
									itemLayouts[step + 1][k]
											.setEnabled(false);
									itemTexts[step + 1][k]
											.setTypeface(Typeface.DEFAULT);
									itemTexts[step + 1][k]
											.setTextColor(Color.BLACK);
									if (itemLayouts[step + 1][k]
											.isShown()) dimViews[step + 1][k].setVisibility(View.VISIBLE);
									if (selectedChoices[step + 1] != null && nextChoice.get("type").toString()
											.equals(selectedChoices[step + 1]
													.get("type").toString())&&nextChoice
															.get("choice_id")
															.toString()
															.equals(selectedChoices[step + 1]
																	.get("choice_id")
																	.toString()))
										for (int j = step + 1; j < selectedChoices.length; j++)
										{
												selectedChoices[j] = null;
										}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Compares product values with the chain from index i down to 0, recursing once per entry; it
	 * returns true only if each type's value equals its choice as strings. Any exception, such as
	 * a product lacking one of the types, counts as no match.
	 */
	public boolean matchesChain(int i, ArrayList chainTypes, ArrayList chainChoices, HashMap product) {
		try {
			if (product.get(chainTypes.get(i)).toString().equals(
					((String)chainChoices.get(i)).toString())) {
				if (i == 0) return true;
				else if (i > 0)
					return matchesChain(i-1,chainTypes,chainChoices,product);
			} else return false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}
	/**
	 * Linear scan of productList that stops at the first product matching the full chain; an
	 * exception during the scan yields false.
	 */
	public boolean hasMatchingProduct(ArrayList chainTypes, ArrayList chainChoices){
		try {
			for (Iterator iterator = productList.iterator(); iterator.hasNext();) {
				HashMap product = (HashMap) iterator.next();
				if (matchesChain(chainTypes.size()-1,chainTypes,chainChoices,
						product)) return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
	
	public void initViews()
	{
		headerBack = (ImageView) findViewById(R.id.header_btn_back);
		headerBack.setOnClickListener(backClickListener);
		
		footerRightRel = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
		footerRightIcon = (ImageView) findViewById(R.id.footer_btn_right);
		footerRightRel.setOnClickListener(rightFooterClickListener);
		footerRightText = (TextView) findViewById(R.id.footer_btn_right_text);
		footerRightText.setText(R.string.ireserve_next);
		// The right footer reads confirm when opened from the confirm screen and next otherwise.
		if (fromConfirm) footerRightText.setText(R.string.confirm);
		else footerRightText.setText(R.string.ireserve_next);
		
		footerLeftRel = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
		footerLeftIcon = (ImageView) findViewById(R.id.footer_btn_left);
		footerLeftRel.setOnClickListener(leftFooterClickListener);
		
		remarksText = (TextView) findViewById(R.id.activity_ireserve_details_select_content_remarks);
		
		contentLayout = (LinearLayout) findViewById(R.id.activity_ireserve_details_select_content_ll);
		
		// One image loader per activity; populateItems uses it and releaseViews drops it.
		imageLoader = new ImageLoader2();
	}
	
	@Override
	public void onResumeHook()
	{
		// Posts with an empty parameter list on each resume, so the data is fetched again whenever
		// the activity returns to the foreground; the body is also kept in response.
		response = HttpUtil.postRequest(
				dataUrl, new ArrayList());
		handleResponse(response);
	}
	
	public void releaseViews()
	{
		headerText = null;
		headerBack = null;
		
		footerRightRel = null;
		footerRightIcon = null;
		footerRightText = null;
		
		footerLeftRel = null;
		footerLeftIcon = null;
		
		imageLoader = null;
	}
	
	public void initState()
	{
		title = "";
		dataUrl = "";
		data = null;
		selectedChoices = null;
		fromConfirm=false;
	}
	
	public void clearState()
	{
		title = null;
		dataUrl = null;
		data = null;
		selectedChoices = null;
		fromConfirm=false;
	}
	
	public void handleResponse(String newResponse)
	{
		// A null, empty or "HttpStatus"-prefixed body counts as failure; handleHttpStatus gets the
		// first chance to deal with it, and only when it returns false is the generic no-data
		// error shown.
		if (newResponse == null || newResponse.equals("") || newResponse.startsWith("HttpStatus"))
		{
			if (!handleHttpStatus(newResponse))
			{
				showErrorMessage("no_data");
				
			}
			response = null;
		}
		else
		{
			try {
				JSONObject json = new JSONObject(newResponse);
				data = (HashMap) JsonUtil
						.toJavaObject(json);
				// productList is what hasMatchingProduct and saveSelectedProduct scan.
				productList = (ArrayList) data.get("all_product_list");
				// View work goes through runOnUiThread because Android views may only be changed
				// on the UI thread.
				runOnUiThread(new ResponseRunnable(this));
			} catch (Exception e)
			{
				// A JSON parse error or a result that is not a map shows the no-data error and
				// drops the stored response.
				e.printStackTrace();
				showErrorMessage("no_data");
				response = null;
			}
		}
	}

	public void updateUi()
	{
		runOnUiThread(new UiUpdateRunnable(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Result code 200 from a started activity is passed on to this activity's caller and this
		// screen closes, so a 200 unwinds through every screen that forwards it this way.
		if (resultCode == 200){
		 setResult(200);
		 onBackPressed();
		}else
		 super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Slide-out-to-bottom exit animation, applied on each back press, including the forwarded
		// 200 case.
		overridePendingTransition(R.anim.hold,
				R.anim.slide_out_bottom);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_ireserve_details_select);
		
		// initState runs before the extras are read, so the defaults apply when no extras were
		// passed at all.
		initState();

		savedState = getIntent().getExtras();
		if (savedState != null)
		{
			title = savedState.getString("targetHeaderTitle");
			pageKey = savedState.getString("pageID");
			stepPosition = savedState.getInt("stepPosition");
			dataUrl = savedState.getString("data_url");
			fromConfirm = savedState.getBoolean("isFromConfirm");
			// The header text view is only looked up and titled when extras exist.
			headerText = (TextView) findViewById(R.id.header_text_main);
			headerText.setText(title);
		}
		
		initViews();
		// Loading starts only when a network connection is available; otherwise the no-internet
		// error is shown.
		if (HttpUtil.isNetworkAvailable()) loadDataDelayed();
		else showErrorMessage("no_internet");
	}
	
	@Override
	public void onDestroy()
	{
		// Views are released and state cleared before the superclass teardown.
		response = null;
		releaseViews();
		clearState();
		super.onDestroy();
	}

}
