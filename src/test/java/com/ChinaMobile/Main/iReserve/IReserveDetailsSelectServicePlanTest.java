/*
 * Tests the plan step for the second account type. Before every test, setUp puts three things into
 * ReserveDataHolder: the account type section with section_position -1, that type's plan data (a
 * number field, a "more" link and two plans), and a selected product with a handset price. open
 * starts the screen for section 1. Confirm must finish with 300 and write the number, the plan
 * position and the section position into the holder. Back must finish with RESULT_CANCELED and
 * leave the account type map as it was.
 */
package com.ChinaMobile.Main.iReserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.helpers.JsonUtil;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Plan step (account type "keep my number"): the plans of the chosen account type with their prices,
 * a number to keep, links; confirm returns 300 with the choice in the plan map; the rules that keep it open.
 */
@RunWith(RobolectricTestRunner.class)
public class IReserveDetailsSelectServicePlanTest {
    /**
     * Used as the "more" button's address and checked as the data of the intent it starts.
     */
    private static final String MORE = "https://app.carrier.example/cs2/pub/preorder/plans.php";
    private static final String PLAN_URL = "https://app.carrier.example/cs2/pub/preorder/plan298.php";

    /**
     * Both maps are kept in fields so a test can change the plan map after setUp and read the
     * account type map after back.
     */
    private HashMap plan;
    private HashMap accountType;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        TestApp.backend();
        BaseActivity.currentDialog = null;
        // What the personal info step holds when it opens this step for its second account type.
        accountType = (HashMap) JsonUtil.toJavaObject(new JSONObject("{section_name:'Account type',section_key:'acctype',"
                + "section_position:-1,choices:[{choice_id:'new',choice_desc:'New number'},{choice_id:'port',choice_desc:'Keep my number'}]}"));
        // Only P298 has a link and detail rows; P198's choice_url is empty.
        plan = (HashMap) JsonUtil.toJavaObject(new JSONObject("{show_textfield:true,textfield_type:'tel',textfield_key:'port_msisdn',"
                + "textfield_placeholder:'Number to keep',textfield_alert:'Please enter the number to keep.',"
                + "prompt_text:'Which number do you keep?',show_more_btn:true,more_btn_text:'More plans',more_btn_url:'" + MORE + "',"
                + "choices_header:'Plan',choices_param_key:'plan',choices_alert:'Please choose a plan.',choices:["
                + "{choice_id:'P198',choice_text:'4G 10GB',choice_subtext:'Handset ',choice_subtext_mapping:'handset',choice_url_btn_text:'Details',choice_url:''},"
                + "{choice_id:'P298',choice_text:'5G 30GB',choice_subtext:'Handset ',choice_subtext_mapping:'handset',choice_url_btn_text:'Details',"
                + "choice_url:'" + PLAN_URL + "',choice_details:[{choice_details_text:'Data',choice_details_subtext:'30GB'}]}]}"));
        ReserveDataHolder.getInstance().setAccountType(accountType);
        ReserveDataHolder.getInstance().setAccountChoice(plan);
        HashMap product = new HashMap();
        // Each plan's subtext "Handset " is joined with this map's value under its
        // choice_subtext_mapping key, which gives "Handset $6,999".
        product.put("prices", new HashMap(java.util.Collections.singletonMap("handset", "$6,999")));
        ReserveDataHolder.getInstance().setSelectedProduct(0, product);
    }

    private IReserveDetailsSelectServicePlanActivity open() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), IReserveDetailsSelectServicePlanActivity.class);
        intent.putExtra("targetHeaderTitle", "Keep my number");
        intent.putExtra("pageID", "");
        // 1 selects the second account type, "Keep my number".
        intent.putExtra("section_position", 1);
        return Robolectric.buildActivity(IReserveDetailsSelectServicePlanActivity.class, intent).setup().get();
    }

    private View row(Activity screen, int i) {
        // Row i of the plan list, in the order of the plan data's choices.
        return ((LinearLayout) screen.findViewById(R.id.ireserve_acctype_rate_plan_list)).getChildAt(i);
    }

    @Test
    public void choosePlanWithNumberAndConfirm() {
        IReserveDetailsSelectServicePlanActivity screen = open();
        String texts = TestApp.texts(screen.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Plan\n") && texts.contains("Which number do you keep?"));
        assertTrue(texts, texts.contains("4G 10GB\n") && texts.contains("5G 30GB\n") && texts.contains("Handset $6,999\n"));
        assertTrue(texts, texts.contains("Data\n") && texts.contains("30GB\n"));

        // The "more" button and a plan's link open their pages.
        screen.findViewById(R.id.ireserve_acctype_rate_plan_more_btn).performClick();
        // The "more" button opens MORE.
        assertEquals(MORE, TestApp.nextStarted().getDataString());
        row(screen, 1).findViewById(R.id.activity_ireserve_details_rate_plan_item_btn_url).performClick();
        Intent link = TestApp.nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(PLAN_URL, link.getDataString());

        row(screen, 1).findViewById(R.id.activity_ireserve_details_rate_plan_item_rel).performClick();
        // After the tap only the chosen plan's tick box has a drawable.
        assertNotNull(((ImageView) screen.tickBoxes.get(1)).getDrawable());
        assertNull(((ImageView) screen.tickBoxes.get(0)).getDrawable());
        ((EditText) screen.findViewById(R.id.ireserve_acctype_rate_plan_textfield)).setText("91234567");
        screen.findViewById(R.id.footer_btn_right_rel).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(300, Shadows.shadowOf(screen).getResultCode());
        // The confirm step reads these from the holder.
        assertEquals("91234567", ReserveDataHolder.getInstance().getOptionsData().get("textfield_value"));
        // The zero-based position of the chosen plan, here 1 for P298.
        assertEquals(1, ReserveDataHolder.getInstance().getOptionsData().get("choice_position"));
        assertEquals(1, ReserveDataHolder.getInstance().getSectionData().get("section_position"));
    }

    @Test
    public void reopenedStepTicksThePlanChosenBefore() {
        // A choice_position already in the plan map makes the screen tick that row as soon as it
        // opens.
        plan.put("choice_position", 1);
        IReserveDetailsSelectServicePlanActivity screen = open();
        assertNotNull(((ImageView) screen.tickBoxes.get(1)).getDrawable());
        assertNull(((ImageView) screen.tickBoxes.get(0)).getDrawable());
    }

    @Test
    public void missingNumberWrongNumberOrNoPlanKeepTheStepOpen() {
        IReserveDetailsSelectServicePlanActivity screen = open();
        EditText number = (EditText) screen.findViewById(R.id.ireserve_acctype_rate_plan_textfield);
        // An empty number, one starting with 8 and one of seven digits each get the number alert;
        // 61234567 passes, and the missing plan is reported next.
        String[][] cases = {{"", "Please enter the number to keep."}, {"81234567", "Please enter the number to keep."},
                {"9123456", "Please enter the number to keep."}, {"61234567", "Please choose a plan."}};
        for (String[] c : cases) {
            number.setText(c[0]);
            screen.findViewById(R.id.footer_btn_right_rel).performClick();
            TestApp.idle(100);
            // The number tried is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], Shadows.shadowOf(BaseActivity.currentDialog).getMessage().toString());
            assertFalse(screen.isFinishing());
        }
        // Back leaves without result 300, so the caller restores what it had.
        screen.findViewById(R.id.header_btn_back).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(screen).getResultCode());
        // Back leaves the account type's section_position at -1.
        assertEquals(-1, accountType.get("section_position"));
    }
}
