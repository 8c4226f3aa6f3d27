/*
 * Runs a five-level cascading picker over appointment slots: region, district, outlet, date and
 * time. The screen then checks the extra fields that the chosen slot asks for. onCreate reads the
 * intent extras and binds the views. onResumeHook fetches the slot list, and
 * parseReservationResponse fills reservations and builds the first level. Each later choice, made
 * from a context menu, by autoSelectLevel or by restoreSelection, sets that level's index, clears
 * every lower level and rebuilds the next level's parallel key and label lists. To rebuild it, the
 * code filters reservations by all keys chosen so far. All view changes are handed to
 * runOnUiThread tasks, while the selection state lives in this activity's fields.
 */
package com.ChinaMobile.Service.Reservation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.Other.ShopLocations.ShopListType;
import com.ChinaMobile.Other.ShopLocations.ShopLocation;
import com.ChinaMobile.Other.ShopLocations.ShopLocationCache;
import com.ChinaMobile.Other.ShopLocations.ShopLocationsMapActivity2;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.PageLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity relies on members that it does not declare, so they come from BaseActivity or above
 * it: savedState, pageKey, loadDataDelayed, showErrorMessage, handleResponse and handleHttpStatus.
 */
public class ReservationDetailsActivity extends BaseActivity {
    private String headerTitle;
    /**
     * Holds every slot parsed from the response, and all five option levels are derived from it.
     * It is set to a new list in initializeState and is null only after releaseState.
     */
    private ArrayList<ReservationObject> reservations;
    /**
     * Comes from the "isUpdate" intent extra. When true, parsing skips quota counting and restores
     * the incoming selection. The selectable checks then also allow the slot with the original
     * request item code.
     */
    boolean isUpdate;
    /**
     * Becomes true when the count of registered slots reaches the per-customer quota during
     * parsing. A true value replaces the picker with showQuotaExceeded.
     */
    private boolean quotaExceeded;
    /**
     * Set to the order id of selectedReservation, once for each appointment parsed in update mode.
     */
    String originalKey;
    /**
     * Starts from the "terms" intent extra. It is overwritten with the JSON text of the response's
     * "terms" object when that object is present.
     */
    String terms;
    // region
    ArrayList<String> group1Labels;
    /**
     * Each keys list is parallel to its labels list, so index i of both describes the same option.
     * Keys are compared against reservation fields, and labels are what the context menus show.
     */
    ArrayList<String> group1Keys;
    // district
    ArrayList<String> group2Labels;
    ArrayList<String> group2Keys;
    // outlet
    ArrayList<String> group3Labels;
    ArrayList<String> group3Keys;
    // date
    ArrayList<String> group4Labels;
    ArrayList<String> group4Keys;
    // time
    ArrayList<String> group5Labels;
    ArrayList<String> group5Keys;
    /**
     * Each selected index points into the matching groupNKeys list, and -1 means nothing is chosen
     * at that level. Most filters index the key lists with these values, so -1 makes them throw
     * IndexOutOfBoundsException.
     */
    int selectedAreaIndex;
    int selectedDistrictIndex;
    int selectedPlaceIndex;
    int selectedDateIndex;
    int selectedTimeIndex;
    /**
     * Starts as the parcelable passed in the intent. selectMatchingReservation replaces it once
     * all five levels match a slot.
     */
    ReservationObject selectedReservation;
    /**
     * Points at the same object as the incoming selection. The selectable checks compare its
     * request item code in update mode, so it must be non-null whenever isUpdate is true.
     */
    ReservationObject originalReservation;
    /**
     * Set by findMatchingReservation from the first three levels only. prepareShopLocation reads
     * it to build the map entry.
     */
    ReservationObject matchedReservation;
    /**
     * validateInputs reads the item widget and value lists by the same index as
     * selectedReservation.getItemDetails(), so they must hold one entry per detail, in that order.
     */
    ArrayList<ImageView> itemImages;
    ArrayList<TextView> itemTexts;
    ArrayList<EditText> itemInputs;
    ArrayList<String> itemInputValues;
    int itemCount;
    ArrayList<ImageView> mandatoryImages;
    ArrayList<TextView> mandatoryTexts;
    ArrayList<EditText> mandatoryInputs;
    /**
     * Parallel to selectedReservation.getMandatoryItemDetails().
     */
    ArrayList<String> mandatoryInputValues;
    int mandatoryCount;

    ImageView headerBackButton;
    RelativeLayout footerRightLayout;
    private ImageView footerRightButton;
    ImageView footerRightDim;
    LinearLayout footer;
    RelativeLayout failLayout;
    TextView noDataText;
    LinearLayout successLayout;
    RelativeLayout group1Row1Layout;
    ImageView group1Row1Arrow;
    TextView group1Row1Title;
    RelativeLayout group1Row2Layout;
    ImageView group1Row2Arrow;
    TextView group1Row2Title;
    RelativeLayout group1Row3Layout;
    ImageView group1Row3Arrow;
    TextView group1Row3Title;
    RelativeLayout group2Row1Layout;
    ImageView group2Row1Arrow;
    TextView group2Row1Title;
    RelativeLayout group2Row2Layout;
    ImageView group2Row2Arrow;
    TextView group2Row2Title;
    TextView group3Title;
    LinearLayout group3Layout;
    TextView group4Title;
    LinearLayout group4Layout;
    Button mapButton;
    ImageView mapButtonDim;
    private String responseBody;

    /**
     * Each listener is built with this activity as its argument. bindViews attaches
     * rowClickListener to all five selector rows, and onCreateContextMenu tells those rows apart
     * by view identity.
     */
    private View.OnClickListener backClickListener = new BackClickListener2(this);
    private View.OnClickListener footerClickListener = new ConfirmClickListener2(this);
    private View.OnClickListener rowClickListener = new ContextMenuClickListener(this);
    View.OnClickListener itemClickListener = new FieldTickClickListener(this);
    View.OnClickListener mandatoryItemClickListener = new DetailTickClickListener(this);
    private View.OnClickListener mapClickListener = new SubmitClickListener(this);

    /**
     * Rebuilds the district level from the chosen area. It keeps the first reservation seen for
     * each distinct getRemarkSc key and takes its district name in the current language. Example:
     * three slots with area A and keys d1, d1, d2 give two options. selectedAreaIndex must be
     * valid, because an index of -1 makes group1Keys.get throw, and nothing here catches it.
     */
    private void rebuildDistrictOptions()
    {
        // The old lists are emptied and then replaced with new ones, so no stale options carry
        // over.
        if(group2Keys != null) group2Keys.clear();
        if(group2Labels != null) group2Labels.clear();
        group2Keys = new ArrayList<>();
        group2Labels = new ArrayList<>();
        if(reservations != null)
        {
            for (int i = 0; i < reservations.size(); i++) {
                if (reservations.get(i).getArea().equals(group1Keys.get(selectedAreaIndex))) {
                    if (!containsValue(group2Keys, reservations.get(i).getRemarkSc())) {
                        group2Keys.add(reservations.get(i).getRemarkSc());
                        switch (LanguageManager.getCurrentLanguage()) {
                            case 1:
                                group2Labels.add(reservations.get(i).getDistrictSc());
                                break;
                            case 2:
                                group2Labels.add(reservations.get(i).getDistrictTc());
                                break;
                            default:
                                group2Labels.add(reservations.get(i).getDistrictEn());
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the outlet level from slots that match both the chosen area and the chosen
     * district. Options are deduplicated by getExtraSc, and the label is the address in the
     * current language. Both selected indices must be valid.
     */
    private void rebuildPlaceOptions()
    {
        if(group3Keys != null) group3Keys.clear();
        if(group3Labels != null) group3Labels.clear();
        group3Keys = new ArrayList<>();
        group3Labels = new ArrayList<>();
        if(reservations != null)
        {
            for (int i = 0; i < reservations.size(); i++) {
                if (reservations.get(i).getArea().equals(group1Keys.get(selectedAreaIndex)) && reservations.get(i).getRemarkSc().equals(group2Keys.get(selectedDistrictIndex))) {
                    if (!containsValue(group3Keys, reservations.get(i).getExtraSc())) {
                        group3Keys.add(reservations.get(i).getExtraSc());
                        switch (LanguageManager.getCurrentLanguage()) {
                            case 1:
                                group3Labels.add(reservations.get(i).getAddressSc());
                                break;
                            case 2:
                                group3Labels.add(reservations.get(i).getAddressTc());
                                break;
                            default:
                                group3Labels.add(reservations.get(i).getAddressEn());
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the date level from slots that match area, district and outlet. The key is
     * getExtraText and the label is getExtraText2, and the first slot seen for each key supplies
     * the label.
     */
    private void rebuildDateOptions()
    {
        if(group4Keys != null) group4Keys.clear();
        if(group4Labels != null) group4Labels.clear();
        group4Keys = new ArrayList<>();
        group4Labels = new ArrayList<>();
        if(reservations != null)
        {
            for (int i = 0; i < reservations.size(); i++) {
                if (reservations.get(i).getArea().equals(group1Keys.get(selectedAreaIndex)) && reservations.get(i).getRemarkSc().equals(group2Keys.get(selectedDistrictIndex)) && reservations.get(i).getExtraSc().equals(group3Keys.get(selectedPlaceIndex))) {
                    if (!containsValue(group4Keys, reservations.get(i).getExtraText())) {
                        group4Keys.add(reservations.get(i).getExtraText());
                        group4Labels.add(reservations.get(i).getExtraText2());
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the time level from slots that also match the chosen date. The key is getExtraText3
     * and the label is getExtraText4, deduplicated by key.
     */
    private void rebuildTimeOptions()
    {
        if(group5Keys != null) group5Keys.clear();
        if(group5Labels != null) group5Labels.clear();
        group5Keys = new ArrayList<>();
        group5Labels = new ArrayList<>();
        if(reservations != null)
        {
            for (int i = 0; i < reservations.size(); i++) {
                if (reservations.get(i).getArea().equals(group1Keys.get(selectedAreaIndex)) && reservations.get(i).getRemarkSc().equals(group2Keys.get(selectedDistrictIndex)) && reservations.get(i).getExtraSc().equals(group3Keys.get(selectedPlaceIndex)) && reservations.get(i).getExtraText().equals(group4Keys.get(selectedDateIndex))) {
                    if (!containsValue(group5Keys, reservations.get(i).getExtraText3())) {
                        group5Keys.add(reservations.get(i).getExtraText3());
                        group5Labels.add(reservations.get(i).getExtraText4());
                    }
                }
            }
        }
    }

    /**
     * Looks for slots matching all five chosen keys. Each match is stored in selectedReservation
     * and queues both UI updates, so the last match wins. When nothing matches,
     * selectedReservation keeps its previous value and no update is queued.
     */
    private void selectMatchingReservation()
    {
        if(reservations != null)
        {
            for (int i = 0; i < reservations.size(); i++) {
                if (reservations.get(i).getArea().equals(group1Keys.get(selectedAreaIndex))
                        && reservations.get(i).getRemarkSc().equals(group2Keys.get(selectedDistrictIndex))
                        && reservations.get(i).getExtraSc().equals(group3Keys.get(selectedPlaceIndex))
                        && reservations.get(i).getExtraText().equals(group4Keys.get(selectedDateIndex))
                        && reservations.get(i).getExtraText3().equals(group5Keys.get(selectedTimeIndex))) {
                    selectedReservation = reservations.get(i);
                    showReservationSummary();
                    showReservationDetails();
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    private void showReservationSummary() {
        // runOnUiThread runs the task at once when called on the UI thread; from any other thread
        // it posts the task to the UI queue.
        runOnUiThread(new ItemListBuilderTask(this));
    }

    @SuppressLint("InflateParams")
    private void showReservationDetails() {
        runOnUiThread(new ReservationDetailsItemsUpdater(this));
    }

    /**
     * Builds the top level from every distinct getArea value in reservations, with no filter, so
     * it can be called as soon as parsing has finished. Labels follow the same language switch as
     * the lower levels.
     */
    private void rebuildAreaOptions()
    {
        if(group1Keys != null) group1Keys.clear();
        if(group1Labels != null) group1Labels.clear();
        group1Keys = new ArrayList<>();
        group1Labels = new ArrayList<>();
        if(reservations != null)
        {
            for (int i = 0; i < reservations.size(); i++) {
                if (!containsValue(group1Keys, reservations.get(i).getArea())) {
                    group1Keys.add(reservations.get(i).getArea());
                    // 1: Simplified Chinese, 2: Traditional Chinese, otherwise English
                    switch (LanguageManager.getCurrentLanguage()) {
                        case 1:
                            group1Labels.add(reservations.get(i).getRegionNameSc());
                            break;
                        case 2:
                            group1Labels.add(reservations.get(i).getRemarkTc());
                            break;
                        default:
                            group1Labels.add(reservations.get(i).getRemarkEn());
                            break;
                    }
                }
            }
        }
    }

    /**
     * Linear search that returns true at the first element equal to value. A null or empty list
     * returns false. Every element must be non-null, because each one is the receiver of equals.
     */
    private boolean containsValue(ArrayList<String> reservationList, String value)
    {
        boolean result = false;
        if(reservationList != null && reservationList.size() > 0)
        {
            for(int i = 0; i < reservationList.size(); i++)
            {
                if(reservationList.get(i).equals(value))
                {
                    result = true;
                    return result;
                }
            }
        }
        return result;
    }

    private boolean hasReservations()
    {
        // True only when the parse produced at least one slot.
        return reservations != null && reservations.size() > 0;
    }

    private void showQuotaExceeded()
    {
        // Called in place of building options when the customer's registered count has reached the
        // quota.
        runOnUiThread(new ShowFullTitleTask(this));
    }

    private void showNoData()
    {
        // Shown when the response has no appointments array or the array yields no slots.
        runOnUiThread(new ShowDefaultLayoutTask(this));
    }

    private void refreshSelectionViews()
    {
        runOnUiThread(new UpdateSpinnerVisibilityTask(this));
    }

    private void showAreaLabels()
    {
        runOnUiThread(new SetFirstTextTask(this));
    }

    private void showDistrictLabels()
    {
        runOnUiThread(new SetSecondTextTask(this));
    }

    private void showPlaceLabels()
    {
        runOnUiThread(new SetThirdTextTask(this));
        // Unlike the other label helpers, this one also refreshes the action buttons, since a
        // place choice changes which outlet the selection points at.
        refreshActionButtons();
    }

    private void showDateLabels()
    {
        runOnUiThread(new SetDateTextTask(this));
    }

    private void showTimeLabels()
    {
        runOnUiThread(new SetTitleTask(this));
    }

    private void refreshSelectionMenus()
    {
        runOnUiThread(new UpdateButtonTask(this));
    }

    /**
     * Clears district choices and, through resetPlaceOptions, resetDateOptions and
     * resetTimeOptions, every level below. A new area choice therefore never leaves a stale
     * district, outlet, date or time index behind.
     */
    private void resetDistrictOptions()
    {
        selectedDistrictIndex = -1;
        if(group2Keys != null) group2Keys.clear();
        if(group2Labels != null) group2Labels.clear();
        group2Keys = new ArrayList<>();
        group2Labels = new ArrayList<>();
        runOnUiThread(new SetTitleOneTask(this));
        resetPlaceOptions();
    }

    /**
     * Clears the outlet level, then resets date and time. Finally it refreshes the action buttons,
     * because the outlet selection has gone back to -1.
     */
    private void resetPlaceOptions()
    {
        selectedPlaceIndex = -1;
        if(group3Keys != null) group3Keys.clear();
        if(group3Labels != null) group3Labels.clear();
        group3Keys = new ArrayList<>();
        group3Labels = new ArrayList<>();
        runOnUiThread(new SetTitleOneRowThreeTask(this));
        resetDateOptions();
        refreshActionButtons();
    }

    /**
     * Clears the date level and then the time level beneath it.
     */
    private void resetDateOptions()
    {
        selectedDateIndex = -1;
        if(group4Keys != null) group4Keys.clear();
        if(group4Labels != null) group4Labels.clear();
        group4Keys = new ArrayList<>();
        group4Labels = new ArrayList<>();
        runOnUiThread(new SetTitleTwoRowOneTask(this));
        resetTimeOptions();
    }

    /**
     * Last step of the reset cascade. It also empties itemInputValues, because those values belong
     * to the slot that has just been deselected.
     */
    private void resetTimeOptions()
    {
        selectedTimeIndex = -1;
        if(group5Keys != null) group5Keys.clear();
        if(group5Labels != null) group5Labels.clear();
        group5Keys = new ArrayList<>();
        group5Labels = new ArrayList<>();

        if(itemInputValues != null) itemInputValues.clear();
        itemInputValues = new ArrayList<>();
        runOnUiThread(new ResetDetailsViewsTask(this));
    }

    private void refreshTitleViews()
    {
        runOnUiThread(new EnableSubmitTask(this));
    }

    /**
     * Returns true only when all five levels are chosen, a slot is selected and its detail fields
     * pass the checks below. TEXT and CHECKBOX_TEXT values are copied from the input widgets into
     * the value lists as a side effect. The value lists and widget lists must be at least as long
     * as the detail lists, or set and get throw out of bounds.
     */
    final boolean validateInputs()
    {
        boolean result = false;
        // Any level left at -1, or no selected slot, makes the method return false before any
        // field is read.
        if(selectedAreaIndex > -1 && selectedDistrictIndex > -1 && selectedPlaceIndex > -1 && selectedDateIndex > -1 && selectedTimeIndex > -1 && selectedReservation != null)
        {
            List<ReservationItemDetailsObject> list = null;
            // at least one optional item has to be filled in or ticked
            if(selectedReservation != null && itemInputValues != null)
            {
                // The optional group needs at least one filled or ticked entry. An empty or null
                // detail list skips this rule entirely.
                list = selectedReservation.getItemDetails();
                if(list != null && list.size() > 0)
                {
                    boolean atLeastOneSelected = false;
                    for(int i = 0 ; i < list.size(); i++)
                    {
                        ReservationItemDetailsObject service = list.get(i);
                        if(service.getType().equals("TEXT"))
                        {
                            // The live text is written back into the value list, so later reads
                            // see what the user typed.
                            itemInputValues.set(i, itemInputs.get(i).getText().toString());
                            if(itemInputValues.get(i) != null && !itemInputValues.get(i).equals(""))
                            {
                                atLeastOneSelected = true;
                            }
                        }
                        else if(service.getType().equals("CHECKBOX"))
                        {
                            // CHECKBOX values are not read from a widget here; only a stored value
                            // of "Y" counts as ticked.
                            if(itemInputValues.get(i) != null && itemInputValues.get(i).equals("Y"))
                            {
                                atLeastOneSelected = true;
                            }
                        }
                        else if(service.getType().equals("CHECKBOX_TEXT"))
                        {
                            itemInputValues.set(i, itemInputs.get(i).getText().toString());
                            // In Java, && binds tighter than ||. The method fails if the field is
                            // mandatory and its input is disabled, or if the input is enabled and
                            // empty. Example: mandatory "Y" with a disabled input returns false;
                            // non-mandatory with a disabled input passes this test.
                            if(service.getIsMandatory().equals("Y") && !itemInputs.get(i).isEnabled()
                                    || itemInputs.get(i).isEnabled() && (itemInputValues.get(i) == null || itemInputValues.get(i).equals("")))
                            {
                                return result;
                            }
                            if(itemInputValues.get(i) != null && !itemInputValues.get(i).equals(""))
                            {
                                atLeastOneSelected = true;
                            }
                        }
                    }
                    // Reached only when the detail list is non-empty. For example, two TEXT fields
                    // left blank and one CHECKBOX not set to "Y" make the method return false
                    // here.
                    if(!atLeastOneSelected)
                    {
                        return result;
                    }
                }
            }
            // Every detail in the mandatory list is checked, and the method returns false at the
            // first one that fails.
            if(selectedReservation != null && mandatoryInputValues != null)
            {
                list = selectedReservation.getMandatoryItemDetails();
                if(list != null && list.size() > 0)
                {
                    for(int i = 0 ; i < list.size(); i++)
                    {
                        ReservationItemDetailsObject service = list.get(i);
                        if(service.getType().equals("TEXT"))
                        {
                            // The text is copied back just as it is for the optional group, so
                            // that the mandatory check at the end of the loop sees the current
                            // input.
                            mandatoryInputValues.set(i, mandatoryInputs.get(i).getText().toString());
                        }
                        else if(service.getType().equals("CHECKBOX"))
                        {

                        }
                        else if(service.getType().equals("CHECKBOX_TEXT"))
                        {
                            mandatoryInputValues.set(i, mandatoryInputs.get(i).getText().toString());
                            // A mandatory CHECKBOX_TEXT whose input is disabled fails at once. An
                            // enabled input fails when it is empty.
                            if(service.getIsMandatory().equals("Y") && !mandatoryInputs.get(i).isEnabled()) {
                                return result;
                            }
                            else if(mandatoryInputs.get(i).isEnabled())
                            {
                                if(mandatoryInputValues.get(i) == null || mandatoryInputValues.get(i).equals(""))
                                {
                                    return result;
                                }
                            }
                        }
                        // This applies to every type, CHECKBOX included. Any detail flagged "Y"
                        // needs a non-empty stored value, so an unticked mandatory checkbox fails
                        // here.
                        if(service.getIsMandatory().equals("Y")) {
                            if (mandatoryInputValues.get(i) == null || mandatoryInputValues.get(i).equals("")) {
                                return result;
                            }
                        }
                    }
                }
            }
            // Reached only after both groups have passed.
            result = true;
        }
        return result;
    }

    private void refreshActionButtons()
    {
        runOnUiThread(new UpdateSubmitStateTask(this));
    }

    /**
     * Finds a slot that matches the chosen area, district and outlet, ignoring date and time. If
     * several match, the last one in reservations is kept. An invalid index throws inside the try,
     * and the exception is printed while matchedReservation keeps its old value.
     */
    final void findMatchingReservation()
    {
        try
        {
            if(reservations != null) {
                for (int i = 0; i < reservations.size(); i++) {
                    if (reservations.get(i).getArea().equals(group1Keys.get(selectedAreaIndex)) && reservations.get(i).getRemarkSc().equals(group2Keys.get(selectedDistrictIndex)) && reservations.get(i).getExtraSc().equals(group3Keys.get(selectedPlaceIndex))) {
                        matchedReservation = reservations.get(i);
                    }
                }
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Wraps matchedReservation in a single ShopLocation, built by parsing a JSON string through
     * ShopLocation.parseJson. It then stores the list in the ShopLocationCache singleton.
     * matchedReservation must be non-null, because it is dereferenced while the string is being
     * built.
     */
    private void prepareShopLocation() {
        ArrayList<ShopLocation> shopLocations = new ArrayList<ShopLocation>();
        ShopLocation shopLocation1 = new ShopLocation();

        // Field values are concatenated into the JSON text exactly as the getters return them.
        // Position and center both hold "latitude,longitude", while the hours and hint fields are
        // empty strings.
        String jsonString = "{"
                + "\"area\": \"" + matchedReservation.getArea() + "\","
                + "\"districtEn\": \"" + matchedReservation.getDistrictEn() + "\","
                + "\"districtTc\": \"" + matchedReservation.getDistrictTc() + "\","
                + "\"districtSc\": \"" + matchedReservation.getDistrictSc() + "\","
                + "\"addressEn\": \"" + matchedReservation.getAddressEn() + "\","
                + "\"addressTc\": \"" + matchedReservation.getAddressTc() + "\","
                + "\"addressSc\": \"" + matchedReservation.getAddressSc() + "\","
                + "\"hoursEn\": \"\","
                + "\"hoursTc\": \"\","
                + "\"hoursSc\": \"\","
                + "\"addressHintEn\": \"\","
                + "\"addressHintTc\": \"\","
                + "\"addressHintSc\": \"\","
                + "\"position\": \"" + matchedReservation.getLatitude() + "," + matchedReservation.getLongitude() + "\","
                + "\"center\": \"" + matchedReservation.getLatitude() + "," + matchedReservation.getLongitude() + "\","
                + "\"magnification\": \"19\","
                + "\"centerType\": \"2\""
                + "}";
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            shopLocation1.parseJson(jsonObject);
            shopLocations.add(shopLocation1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when parsing failed, and in that case the cache receives an empty list.
        ShopLocationCache.getInstance().setShopLocations(shopLocations);
    }

    /**
     * Opens the map screen for the matched outlet. Because prepareShopLocation fills the cache
     * first, the map can find the location when it starts.
     */
    final void openShopLocationMap() {
        prepareShopLocation();
        Intent shopLocationsIntent = new Intent(MyApplication.getAppContext(), com.ChinaMobile.Other.ShopLocations.ShopLocationsMapActivity2.class);
        ShopListType type = ShopListType.ShopListTypeCC;
        shopLocationsIntent.putExtra("targetHeaderTitle", getResources().getString(com.ChinaMobile.R.string.menu_str_7220));
        shopLocationsIntent.putExtra("pageID", getResources().getString(com.ChinaMobile.R.string.menu_id_7220));
        shopLocationsIntent.putExtra("listType", type);
        shopLocationsIntent.putExtra("list_position", "0");
        shopLocationsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 1; the result comes back through onActivityResult, which may finish this
        // screen as well.
        startActivityForResult(shopLocationsIntent, 1);
        PageLogger.INSTANCE.logPage(getResources().getString(com.ChinaMobile.R.string.menu_id_7220));
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }

    /**
     * BaseActivity hook override: posts the request with an empty parameter list and hands the
     * body straight to the parser on the calling thread.
     */
    @Override
    public void onResumeHook() {
        responseBody = HttpUtil.postRequest("https://api.example/cs2/api/v2/appointment/view", new ArrayList<>());
        parseReservationResponse(responseBody);
    }

    /**
     * Parses the appointment list, then decides between the quota notice, the no-data view,
     * update-mode restoration and auto-selection. Any parse or runtime error inside the try shows
     * "no_data" and drops responseBody.
     */
    public void parseReservationResponse(String response)
    {
        // Three cases count as failure: a null body, an empty body, or one starting with
        // "HttpStatus". Those go to handleHttpStatus.
        if(response != null && !response.equals("") && !response.startsWith("HttpStatus"))
        {
            try
            {
                // The flag is cleared before counting, so a reload cannot keep a stale quota
                // state.
                quotaExceeded = false;
                JSONObject jsonObject = new JSONObject(response);
                JSONObject result = jsonObject.getJSONObject("result");
                // Only returnCode 0 is treated as success; any other code goes to handleResponse.
                if(result.getInt("returnCode") == 0) {
                    JSONObject termsObject = jsonObject.optJSONObject("terms");
                    if(termsObject != null)
                    {
                        terms = termsObject.toString();
                    }
                    JSONArray jsonArray = jsonObject.optJSONArray("appointments");
                    if(jsonArray != null) {
                        int registerCount = 0;
                        for(int i = 0 ; i < jsonArray.length(); i ++)
                        {
                            JSONObject jsonObj = (JSONObject)jsonArray.get(i);
                            ReservationObject item = new ReservationObject();
                            item.setRequestTypeCode(jsonObj.optString("requestTypeCode"));
                            item.setRequestTypeMaxQuotaPerCust(jsonObj.optString("requestTypeMaxQuotaPerCust"));
                            item.setRequestItemCode(jsonObj.optString("requestItemCode"));
                            item.setRequestItemDesc(jsonObj.optString("requestItemDesc"));
                            item.setOutlet(jsonObj.optString("outlet"));
                            // Every "T" in the start and end timestamps is replaced with a space.
                            item.setAppointStartDate(jsonObj.optString("appointStartDate").replaceAll("T"," "));
                            item.setAppointEndDate(jsonObj.optString("appointEndDate").replaceAll("T"," "));
                            item.setIsFull(jsonObj.optString("isFull"));
                            item.setIsRegistered(jsonObj.optString("isRegistered"));
                            item.setIsExpired(jsonObj.optString("isExpired"));
                            item.setOrderId(jsonObj.optString("orderId"));
                            item.setEffDate(jsonObj.optString("effDate"));
                            JSONArray itemArray = jsonObj.optJSONArray("itemDetail");
                            ArrayList<ReservationItemDetailsObject> itemDetailList = new ArrayList<>();
                            if(itemArray != null) {
                                for (int j = 0; j < itemArray.length(); j++) {
                                    JSONObject itemJsonObj = (JSONObject) itemArray.get(j);
                                    // Null entries in itemDetail are skipped; each remaining entry
                                    // becomes one ReservationItemDetailsObject, in array order.
                                    if (itemJsonObj != null) {
                                        ReservationItemDetailsObject obj = new ReservationItemDetailsObject();
                                        obj.setFieldCode(itemJsonObj.optString("fieldCode"));
                                        obj.setFieldEngName(itemJsonObj.optString("fieldEngName"));
                                        obj.setFieldChiName(itemJsonObj.optString("fieldChiName"));
                                        obj.setFieldType(itemJsonObj.optString("fieldType"));
                                        obj.setIsMandatory(itemJsonObj.optString("isMandatory"));
                                        obj.setSequenceOrder(itemJsonObj.optString("sequenceOrder"));
                                        itemDetailList.add(obj);
                                    }
                                }
                            }
                            item.setItemDetails(itemDetailList);
                            JSONArray mandatoryJsonArray = jsonObj.optJSONArray("itemDetailMandatory");
                            ArrayList<ReservationItemDetailsObject> mandatoryList = new ArrayList<>();
                            if(mandatoryJsonArray != null) {
                                for (int j = 0; j < mandatoryJsonArray.length(); j++) {
                                    JSONObject mandatoryJsonObj = (JSONObject) mandatoryJsonArray.get(j);
                                    ReservationItemDetailsObject obj = new ReservationItemDetailsObject();
                                    obj.setFieldCode(mandatoryJsonObj.optString("fieldCode"));
                                    obj.setFieldEngName(mandatoryJsonObj.optString("fieldEngName"));
                                    obj.setFieldChiName(mandatoryJsonObj.optString("fieldChiName"));
                                    obj.setFieldType(mandatoryJsonObj.optString("fieldType"));
                                    obj.setIsMandatory(mandatoryJsonObj.optString("isMandatory"));
                                    obj.setSequenceOrder(mandatoryJsonObj.optString("sequenceOrder"));
                                    mandatoryList.add(obj);
                                }
                            }
                            item.setItemDetailsMandatory(mandatoryList);
                            item.setRegionKey(jsonObj.optString("regionKey"));
                            item.setRegionNameEn(jsonObj.optString("regionNameEN"));
                            item.setRegionNameTc(jsonObj.optString("regionNameTC"));
                            item.setRegionNameSc(jsonObj.optString("regionNameSC"));
                            item.setDistrictKey(jsonObj.optString("districtKey"));
                            item.setDistrictNameEn(jsonObj.optString("districtNameEN"));
                            item.setDistrictNameTc(jsonObj.optString("districtNameTC"));
                            item.setDistrictNameSc(jsonObj.optString("districtNameSC"));
                            item.setOutletKey(jsonObj.optString("outletKey"));
                            item.setOutletAddrEn(jsonObj.optString("outletAddrEN"));
                            item.setOutletAddrTc(jsonObj.optString("outletAddrTC"));
                            item.setOutletAddrSc(jsonObj.optString("outletAddrSC"));
                            item.setDateKey(jsonObj.optString("dateKey"));
                            item.setDateValue(jsonObj.optString("dateValue"));
                            item.setTimeKey(jsonObj.optString("timeKey"));
                            item.setTimeValue(jsonObj.optString("timeValue"));
                            item.setOutletLatitude(jsonObj.optString("outletLatitude"));
                            item.setOutletLongitude(jsonObj.optString("outletLongitude"));

                            // In new-booking mode every slot is kept and registered slots are
                            // counted toward the quota.
                            if (!isUpdate) {
                                if(jsonObj.optString("isRegistered").equals("Y"))
                                {
                                    registerCount += 1;
                                    // The quota comes from each registered slot's own
                                    // requestTypeMaxQuotaPerCust. Example: with a quota of "2",
                                    // the second registered slot makes registerCount 2 and sets
                                    // quotaExceeded. A blank or non-numeric quota throws
                                    // NumberFormatException, which ends up in the catch below.
                                    if(registerCount >= Integer.parseInt(jsonObj.optString("requestTypeMaxQuotaPerCust")))
                                    {
                                        quotaExceeded = true;
                                    }
                                }
                                reservations.add(item);
                            } else {
                                // In update mode, slots are kept only when an incoming selection
                                // exists; otherwise the list stays empty and the no-data view is
                                // shown.
                                if(selectedReservation != null) {
                                    originalKey = selectedReservation.getOrderId();
                                    reservations.add(item);
                                }
                            }
                        }
                        if(hasReservations())
                        {
                            // Update mode rebuilds the areas and walks the levels to re-select the
                            // incoming slot. New-booking mode auto-selects any level that has
                            // exactly one option.
                            if(isUpdate) {
                                rebuildAreaOptions();
                                restoreSelection(-1);
                            }
                            else
                            {
                                if(quotaExceeded) {
                                    showQuotaExceeded();
                                }
                                else {
                                    rebuildAreaOptions();
                                    autoSelectLevel(-1);
                                }
                            }
                        }
                        else
                        {
                            showNoData();
                        }
                    }
                    else
                    {
                        showNoData();
                    }
                }
                else{
                    // For a non-zero return code, handleResponse decides whether it has dealt with
                    // the result. If it has not, the generic "no_data" message is shown.
                    if(!handleResponse(result)) {
                        showErrorMessage("no_data");
                    }
                    responseBody = null;
                }
            }
            catch(Exception ex) {
                ex.printStackTrace();
                showErrorMessage("no_data");
                // Clearing the body in every failure path means no partial response is kept.
                responseBody = null;
            }
        }
        else {
            if(!handleHttpStatus(response)) {
                showErrorMessage("no_data");
            }
            responseBody = null;
        }
    }

    /**
     * Re-selects, level by level, the options whose keys equal selectedReservation's fields.
     * Levels are -1 area, 0 district, 1 outlet, 2 date and 3 time, and each match recurses into
     * the next level. A level with no matching key stops the walk there.
     */
    public void restoreSelection(int level)
    {
        switch (level)
        {
            case -1:
            {
                if(selectedReservation != null) {
                    if (group1Keys != null && group1Keys.size() > 0) {
                        for (int i = 0; i < group1Keys.size(); i++) {
                            if (group1Keys.get(i).equals(selectedReservation.getArea())) {
                                // The index is set before the lower levels are reset and rebuilt,
                                // because the rebuild filters by
                                // group1Keys.get(selectedAreaIndex).
                                selectedAreaIndex = i;
                                showAreaLabels();
                                resetDistrictOptions();
                                rebuildDistrictOptions();
                                refreshSelectionViews();
                                refreshSelectionMenus();
                                restoreSelection(0);
                                break;
                            }
                        }
                    }
                }
                break;
            }
            case 0:
            {
                if(selectedReservation != null) {
                    if (group2Keys != null && group2Keys.size() > 0) {
                        for (int i = 0; i < group2Keys.size(); i++) {
                            if (group2Keys.get(i).equals(selectedReservation.getRemarkSc())) {
                                selectedDistrictIndex = i;
                                showDistrictLabels();
                                resetPlaceOptions();
                                rebuildPlaceOptions();
                                refreshSelectionViews();
                                refreshSelectionMenus();
                                restoreSelection(1);
                                break;
                            }
                        }
                    }
                }
                break;
            }
            case 1:
            {
                if(selectedReservation != null) {
                    if (group3Keys != null && group3Keys.size() > 0) {
                        for (int i = 0; i < group3Keys.size(); i++) {
                            if (group3Keys.get(i).equals(selectedReservation.getExtraSc())) {
                                selectedPlaceIndex = i;
                                showPlaceLabels();
                                resetDateOptions();
                                rebuildDateOptions();
                                refreshSelectionViews();
                                refreshSelectionMenus();
                                restoreSelection(2);
                                break;
                            }
                        }
                    }
                }
                break;
            }
            case 2:
            {
                if(selectedReservation != null) {
                    if (group4Keys != null && group4Keys.size() > 0) {
                        for (int i = 0; i < group4Keys.size(); i++)  {
                            if (group4Keys.get(i).equals(selectedReservation.getExtraText())) {
                                selectedDateIndex = i;
                                showDateLabels();
                                resetTimeOptions();
                                rebuildTimeOptions();
                                refreshSelectionViews();
                                refreshSelectionMenus();
                                restoreSelection(3);
                            }
                        }
                    }
                }
                break;
            }
            case 3:
            {
                if(selectedReservation != null) {
                    if (group5Keys != null && group5Keys.size() > 0) {
                        for (int i = 0; i < group5Keys.size(); i++)  {
                            if (group5Keys.get(i).equals(selectedReservation.getExtraText3())) {
                                selectedTimeIndex = i;
                                showTimeLabels();
                                // Matching all five keys swaps selectedReservation for the slot
                                // found in the freshly parsed list and queues the detail views for
                                // it.
                                selectMatchingReservation();
                                refreshSelectionViews();
                                refreshSelectionMenus();
                                // Level 4 has no case, so this call falls to default and ends the
                                // walk.
                                restoreSelection(4);
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Tells whether the date option at index has at least one usable slot under the chosen area,
     * district and outlet. A slot counts when it is neither full nor flagged "Y" by getNote. In
     * update mode, a slot whose request item code equals the original booking's also counts.
     */
    public boolean isDateSelectable(int index)
    {
        boolean result = false;
        try {
            if (reservations != null) {
                for (int i = 0; i < reservations.size(); i++) {
                    if (reservations.get(i).getArea().equals(group1Keys.get(selectedAreaIndex))
                            && reservations.get(i).getRemarkSc().equals(group2Keys.get(selectedDistrictIndex))
                            && reservations.get(i).getExtraSc().equals(group3Keys.get(selectedPlaceIndex))
                            && reservations.get(i).getExtraText().equals(group4Keys.get(index))) {
                        if (!isUpdate) {
                            if (!reservations.get(i).getIsFull().equals("Y") && !reservations.get(i).getNote().equals("Y")) {
                                result = true;
                            }
                        } else {
                            // Keeps the booking being changed selectable, even when its slot is
                            // full or already registered.
                            if (reservations.get(i).getRequestItemCode().equals(originalReservation.getRequestItemCode())) {
                                result = true;
                            } else {
                                if (!reservations.get(i).getIsFull().equals("Y") && !reservations.get(i).getNote().equals("Y")) {
                                    result = true;
                                }
                            }
                        }
                    }

                }
            }
        }
        catch(Exception ex){
            // An invalid selected index, or a null originalReservation in update mode, lands here.
            // The result is then whatever had been found before the throw.
            ex.printStackTrace();
        }
        return result;
    }

    public boolean isTimeSelectable(int index)
    {
        boolean result = false;
        try {
            if (reservations != null) {
                for (int i = 0; i < reservations.size(); i++) {
                    if (reservations.get(i).getArea().equals(group1Keys.get(selectedAreaIndex))
                            && reservations.get(i).getRemarkSc().equals(group2Keys.get(selectedDistrictIndex))
                            && reservations.get(i).getExtraSc().equals(group3Keys.get(selectedPlaceIndex))
                            && reservations.get(i).getExtraText().equals(group4Keys.get(selectedDateIndex))
                            && reservations.get(i).getExtraText3().equals(group5Keys.get(index))) {
                        if (!isUpdate) {
                            if (!reservations.get(i).getIsFull().equals("Y") && !reservations.get(i).getNote().equals("Y")) {
                                result = true;
                            }
                        } else {
                            if (reservations.get(i).getRequestItemCode().equals(originalReservation.getRequestItemCode())) {
                                result = true;
                            } else {
                                if (!reservations.get(i).getIsFull().equals("Y") && !reservations.get(i).getNote().equals("Y")) {
                                    result = true;
                                }
                            }
                        }
                    }

                }
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Uses the same slot test as isDateSelectable. It returns "" when some slot qualifies and
     * otherwise a space plus the "is full" text, so the suffix appears exactly when the date menu
     * item is disabled.
     */
    public String getFullSuffix(int index)
    {
        int found = 0;
        try {
            if (reservations != null) {
                for (int i = 0; i < reservations.size(); i++) {
                    if (reservations.get(i).getArea().equals(group1Keys.get(selectedAreaIndex))
                            && reservations.get(i).getRemarkSc().equals(group2Keys.get(selectedDistrictIndex))
                            && reservations.get(i).getExtraSc().equals(group3Keys.get(selectedPlaceIndex))
                            && reservations.get(i).getExtraText().equals(group4Keys.get(index))) {
                        if (!isUpdate) {
                            if (!reservations.get(i).getIsFull().equals("Y") && !reservations.get(i).getNote().equals("Y")) {
                                found = 1;
                            }
                        } else {
                            if (reservations.get(i).getRequestItemCode().equals(originalReservation.getRequestItemCode())) {
                                found = 1;
                            } else {
                                if (!reservations.get(i).getIsFull().equals("Y") && !reservations.get(i).getNote().equals("Y")) {
                                    found = 1;
                                }
                            }
                        }
                    }

                }
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        // Example: the only slot on a date is full, so found stays 0 and the label gets the "is
        // full" suffix.
        return !(found == 0) ? "" : " " + getResources().getString(R.string.service_reservation_details_title_t2_item_isfull);
    }

    /**
     * Builds the suffix for the time option at index. It checks only the getNote and isFull flags,
     * not the update-mode exception. If several slots match, the last one decides.
     */
    public String getRegisteredSuffix(int index)
    {
        String temp = "";
        try {
            if (reservations != null) {
                for (int i = 0; i < reservations.size(); i++) {
                    if (reservations.get(i).getArea().equals(group1Keys.get(selectedAreaIndex))
                            && reservations.get(i).getRemarkSc().equals(group2Keys.get(selectedDistrictIndex))
                            && reservations.get(i).getExtraSc().equals(group3Keys.get(selectedPlaceIndex))
                            && reservations.get(i).getExtraText().equals(group4Keys.get(selectedDateIndex))
                            && reservations.get(i).getExtraText3().equals(group5Keys.get(index))) {
                        // For a single slot, a getNote value of "Y" takes priority, so a slot that
                        // is both registered and full shows only the registered text.
                        if (reservations.get(i).getNote().equals("Y")) {
                            temp = " " + getResources().getString(R.string.service_reservation_details_title_t2_item_isRegistered);
                        } else if (reservations.get(i).getIsFull().equals("Y")) {
                            temp = " " + getResources().getString(R.string.service_reservation_details_title_t2_item_isfull);
                        }
                    }

                }
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        return temp;
    }

    /**
     * Auto-selects the level after the given one when that level has exactly one option, then
     * recurses. Levels are -1 area, 0 district, 1 outlet, 2 date and 3 time. Example: one area and
     * one district, but two outlets, selects both and then stops at the outlet menu.
     */
    public void autoSelectLevel(int level)
    {
        switch (level)
        {
            case -1:
            {
                // A size of exactly 1 is required. With zero or several options the user has to
                // choose, and the cascade stops.
                if(group1Labels != null && group1Labels.size() == 1) {
                    {
                        selectedAreaIndex = 0;
                        showAreaLabels();
                        resetDistrictOptions();
                        rebuildDistrictOptions();
                        refreshSelectionViews();
                        refreshSelectionMenus();
                        autoSelectLevel(0);
                    }
                }
                break;
            }
            case 0:
            {
                if(group2Labels != null && group2Labels.size() == 1) {
                    {
                        selectedDistrictIndex = 0;
                        showDistrictLabels();
                        resetPlaceOptions();
                        rebuildPlaceOptions();
                        refreshSelectionViews();
                        refreshSelectionMenus();
                        autoSelectLevel(1);
                    }
                }
                break;
            }
            case 1:
            {
                if(group3Labels != null && group3Labels.size() == 1) {
                    {
                        selectedPlaceIndex = 0;
                        showPlaceLabels();
                        resetDateOptions();
                        rebuildDateOptions();
                        refreshSelectionViews();
                        refreshSelectionMenus();
                        autoSelectLevel(2);
                    }
                }
                break;
            }
            case 2:
            {
                if(group4Labels != null && group4Labels.size() == 1) {
                    {
                        selectedDateIndex = 0;
                        showDateLabels();
                        resetTimeOptions();
                        rebuildTimeOptions();
                        refreshSelectionViews();
                        refreshSelectionMenus();
                        autoSelectLevel(3);
                    }
                }
                break;
            }
            case 3:
            {
                if(group5Labels != null && group5Labels.size() == 1) {
                    {
                        selectedTimeIndex = 0;
                        showTimeLabels();
                        // Only the time level checks selectability before selecting. A sole time
                        // slot that is full is shown as chosen but does not become
                        // selectedReservation.
                        if(isTimeSelectable(selectedTimeIndex))
                        {
                            selectMatchingReservation();
                        }
                        refreshSelectionViews();
                        refreshSelectionMenus();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data){
        // Result codes 200 and 300 from the map screen are passed on to this activity's caller,
        // and this screen then closes.
        if(resultCode == 200) {
            setResult(200);
            finish();
        }
        else if(resultCode == 300)
        {
            setResult(300);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the intent extras, binds the views and starts loading only when a network is
     * available. The order matters, as explained at the initializeState call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.ChinaMobile.R.layout.fragment_service_reservation_details);
        // Must run before the extras are read, because resetAllSelections sets selectedReservation
        // and originalReservation to null.
        initializeState();
        savedState = getIntent().getExtras();
        if(savedState != null) {
            headerTitle = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");
            selectedReservation= ((ReservationObject)savedState.getParcelable("selectedReservationObject") );
            // Both fields refer to the same object until selectMatchingReservation replaces
            // selectedReservation.
            originalReservation = selectedReservation;
            isUpdate = savedState.getBoolean("isUpdate");
            terms = savedState.getString("terms");
            TextView header_title = (TextView) findViewById(com.ChinaMobile.R.id.header_text_main);
            header_title.setText(headerTitle);
        }
        bindViews();

        if(HttpUtil.isNetworkAvailable()) {
            loadDataDelayed();
        }else{
            showErrorMessage("no_internet");
        }

    }

    /**
     * Looks up every fixed view and attaches the listeners. The five rows t1_r1, t1_r2, t1_r3,
     * t2_r1 and t2_r2 map to menu groups 0 to 4 in onCreateContextMenu.
     */
    public void bindViews() {

        headerBackButton = (ImageView) findViewById(R.id.header_btn_back);
        headerBackButton.setOnClickListener(backClickListener);
        failLayout = (RelativeLayout)findViewById(R.id.service_reservation_details_rel_fail);
        noDataText = (TextView)findViewById(R.id.service_reservation_details_title_none);

        successLayout = (LinearLayout)findViewById(R.id.service_reservation_details_rel_success);
        footer = (LinearLayout)findViewById(R.id.footer);
        footerRightLayout = (RelativeLayout)findViewById(R.id.footer_btn_right_rel);
        footerRightButton = (ImageView) findViewById(R.id.footer_btn_right);
        footerRightLayout.setOnClickListener(footerClickListener);
        footerRightDim = (ImageView)findViewById(R.id.footer_btn_right_dim);

        group1Row1Layout = findViewById(R.id.service_reservation_details_title_t1_r1_rel);
        group1Row1Layout.setOnClickListener(rowClickListener);
        group1Row1Arrow = findViewById(R.id.service_reservation_details_title_t1_r1_arrow);
        group1Row1Title = findViewById(R.id.service_reservation_details_title_t1_r1_title);

        group1Row2Layout = findViewById(R.id.service_reservation_details_title_t1_r2_rel);
        group1Row2Layout.setOnClickListener(rowClickListener);
        group1Row2Arrow = findViewById(R.id.service_reservation_details_title_t1_r2_arrow);
        group1Row2Title = findViewById(R.id.service_reservation_details_title_t1_r2_title);

        group1Row3Layout = findViewById(R.id.service_reservation_details_title_t1_r3_rel);
        group1Row3Layout.setOnClickListener(rowClickListener);
        group1Row3Arrow = findViewById(R.id.service_reservation_details_title_t1_r3_arrow);
        group1Row3Title = findViewById(R.id.service_reservation_details_title_t1_r3_title);

        group2Row1Layout = findViewById(R.id.service_reservation_details_title_t2_r1_rel);
        group2Row1Layout.setOnClickListener(rowClickListener);
        group2Row1Arrow = findViewById(R.id.service_reservation_details_title_t2_r1_arrow);
        group2Row1Title = findViewById(R.id.service_reservation_details_title_t2_r1_title);

        group2Row2Layout = findViewById(R.id.service_reservation_details_title_t2_r2_rel);
        group2Row2Layout.setOnClickListener(rowClickListener);
        group2Row2Arrow = findViewById(R.id.service_reservation_details_title_t2_r2_arrow);
        group2Row2Title = findViewById(R.id.service_reservation_details_title_t2_r2_title);

        group3Title = findViewById(R.id.service_reservation_details_title_t3_title);
        group3Layout = findViewById(R.id.service_reservation_details_title_t3_rel);
        group4Title = findViewById(R.id.service_reservation_details_title_t4_title);
        group4Layout = findViewById(R.id.service_reservation_details_title_t4_rel);

        mapButton = (Button)findViewById(R.id.service_reservation_details_title_t1_map);
        mapButton.setOnClickListener(mapClickListener);
        mapButtonDim = (ImageView)findViewById(R.id.service_reservation_details_title_t1_map_dim);
    }

    /**
     * Puts all state back to a fresh new-booking screen with an empty reservation list. The intent
     * extras applied afterward in onCreate can change that.
     */
    public void initializeState()
    {
        headerTitle = "";
        isUpdate = false;
        quotaExceeded = false;
        originalKey = null;
        reservations = new ArrayList<>();
        terms = "";
        resetAllSelections();
    }

    /**
     * Same as initializeState, except that reservations and the text fields end up null. It is
     * meant only for teardown.
     */
    public void releaseState()
    {
        headerTitle = null;
        isUpdate = false;
        quotaExceeded = false;
        originalKey = null;
        if(reservations != null) reservations.clear();
        reservations = null;
        terms = null;
        resetAllSelections();
    }

    /**
     * Drops the fixed view references. The item and mandatory widget lists are emptied separately,
     * by resetAllSelections.
     */
    public void clearViewReferences()
    {
        footer = null;
        headerBackButton = null;
        footerRightLayout = null;
        footerRightButton = null;
        failLayout = null;
        noDataText = null;
        successLayout = null;
        group1Row1Layout = null;
        group1Row1Title = null;
        group1Row1Arrow = null;
        group1Row2Layout = null;
        group1Row2Title = null;
        group1Row2Arrow = null;
        group1Row3Layout = null;
        group1Row3Title = null;
        group1Row3Arrow = null;
        group2Row1Layout = null;
        group2Row1Title = null;
        group2Row1Arrow = null;
        group2Row2Layout = null;
        group2Row2Title = null;
        group2Row2Arrow = null;
        group3Title = null;
        group3Layout = null;
        group4Title = null;
        group4Layout = null;
        mapButton = null;
        mapButtonDim = null;
    }

    /**
     * Empties and reallocates every option list and widget list, sets all five indices to -1 and
     * clears the three reservation references. Any dynamic detail views still attached are removed
     * and hidden, and the buttons and titles are then refreshed.
     */
    private void resetAllSelections()
    {
        if(group1Keys != null) group1Keys.clear();
        if(group1Labels != null) group1Labels.clear();
        if(group2Keys != null) group2Keys.clear();
        if(group2Labels != null) group2Labels.clear();
        if(group3Keys != null) group3Keys.clear();
        if(group3Labels != null) group3Labels.clear();
        if(group4Keys != null) group4Keys.clear();
        if(group4Labels != null) group4Labels.clear();
        if(group5Keys != null) group5Keys.clear();
        if(group5Labels != null) group5Labels.clear();
        group1Keys = new ArrayList<>();
        group1Labels = new ArrayList<>();
        group2Keys = new ArrayList<>();
        group2Labels = new ArrayList<>();
        group3Keys = new ArrayList<>();
        group3Labels = new ArrayList<>();
        group4Keys = new ArrayList<>();
        group4Labels = new ArrayList<>();
        group5Keys = new ArrayList<>();
        group5Labels = new ArrayList<>();
        selectedAreaIndex = -1;
        selectedDistrictIndex = -1;
        selectedPlaceIndex = -1;
        selectedDateIndex = -1;
        selectedTimeIndex = -1;
        selectedReservation = null;
        originalReservation =null;
        matchedReservation =null;
        if(itemImages != null) itemImages.clear();
        itemImages = new ArrayList<>();
        if(itemTexts != null) itemTexts.clear();
        itemTexts = new ArrayList<>();
        if(itemInputs != null) itemInputs.clear();
        itemInputs = new ArrayList<>();
        if(itemInputValues != null) itemInputValues.clear();
        itemInputValues = new ArrayList<>();
        if(mandatoryImages != null) mandatoryImages.clear();
        mandatoryImages = new ArrayList<>();
        if(mandatoryTexts != null) mandatoryTexts.clear();
        mandatoryTexts = new ArrayList<>();
        if(mandatoryInputs != null) mandatoryInputs.clear();
        mandatoryInputs = new ArrayList<>();
        if(mandatoryInputValues != null) mandatoryInputValues.clear();
        mandatoryInputValues = new ArrayList<>();
        // The null checks matter here: on the first call from onCreate the views are not bound
        // yet.
        if(group3Title != null)
        group3Title.setVisibility(View.GONE);
        if(group3Layout != null){
            group3Layout.removeAllViews();
            group3Layout.setVisibility(View.GONE);
        }
        if(group4Title != null)
            group4Title.setVisibility(View.GONE);
        if(group4Layout != null) {
            group4Layout.removeAllViews();
            group4Layout.setVisibility(View.GONE);
        }
        refreshActionButtons();
        refreshTitleViews();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the exit animation slides the screen out at the bottom.
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    @Override
    public void onDestroy(){
        // Views are released before state, and both before super.onDestroy.
        responseBody = null;
        clearViewReferences();
        releaseState();
        super.onDestroy();
    }

    /**
     * Applies a menu choice. The group id is the level (0 to 4) and the item id is the index into
     * that level's key list, matching how onCreateContextMenu adds items. Each choice resets the
     * levels below and rebuilds the next one, then tries auto-selection.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        try {
            int group = item.getGroupId();
            int index = item.getItemId();
            if (group == 0) {
                selectedAreaIndex = index;
                showAreaLabels();
                resetDistrictOptions();
                rebuildDistrictOptions();
                refreshTitleViews();
            } else if (group == 1) {
                selectedDistrictIndex = index;
                showDistrictLabels();
                resetPlaceOptions();
                rebuildPlaceOptions();
                refreshTitleViews();
            } else if (group == 2) {
                selectedPlaceIndex = index;
                showPlaceLabels();
                resetDateOptions();
                rebuildDateOptions();
                refreshTitleViews();
            } else if (group == 3) {
                selectedDateIndex = index;
                showDateLabels();
                resetTimeOptions();
                rebuildTimeOptions();
                refreshTitleViews();
            } else if (group == 4) {
                selectedTimeIndex = index;
                showTimeLabels();
                // A time choice has no lower level to rebuild; it only looks up the slot that
                // matches all five keys.
                selectMatchingReservation();
            }
            refreshSelectionViews();
            // Example: choosing a district (group 1) calls autoSelectLevel(1), which picks the
            // outlet when only one remains and keeps cascading.
            autoSelectLevel(group);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        // The menu is handled above, but the result returned is still the superclass's.
        return super.onContextItemSelected(item);
    }

    /**
     * Fills the menu for the row that was pressed. Each item gets the level as its group, and the
     * option index as both item id and order. Dates and times that fail the selectable checks are
     * added disabled, with their suffix text.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        try {
            // The rows are told apart by reference equality, since one listener serves all five.
            if (v == group1Row1Layout) {
                if(group1Labels != null && group1Labels.size() > 0)
                {
                    for(int i = 0 ; i < group1Labels.size(); i ++) {
                        menu.add(0, i, i, group1Labels.get(i));
                    }
                }
            } else if (v == group1Row2Layout) {
                if(group2Labels != null && group2Labels.size() > 0)
                {
                    for(int i = 0 ; i < group2Labels.size(); i ++) {
                        menu.add(1, i, i, group2Labels.get(i));
                    }
                }
            } else if (v == group1Row3Layout) {
                if(group3Labels != null && group3Labels.size() > 0)
                {
                    for(int i = 0 ; i < group3Labels.size(); i ++) {
                        menu.add(2, i, i, group3Labels.get(i));
                    }
                }
            } else if (v == group2Row1Layout) {
                if(group4Labels != null && group4Labels.size() > 0)
                {
                    for(int i = 0 ; i < group4Labels.size(); i ++) {
                        // Disabled date items still show the "is full" suffix, so the user can see
                        // why an option cannot be picked.
                        menu.add(3, i, i, group4Labels.get(i) + getFullSuffix(i)).setEnabled(isDateSelectable(i));
                    }
                }
            } else if (v == group2Row2Layout && group5Labels != null && group5Labels.size() > 0) {
                for(int i = 0 ; i < group5Labels.size(); i ++) {
                    // Time items show the registered or full suffix, and they are enabled by
                    // isTimeSelectable, which also honours the update-mode exception.
                    menu.add(4, i, i, group5Labels.get(i) + getRegisteredSuffix(i)).setEnabled(isTimeSelectable(i));
                }
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
