package com.ChinaMobile.Main.iReserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

/**
 * The old native device step (choose size / colour / memory), in both its copies: SelectDevice and
 * SelectHandset. Nothing in this version starts them (their starter, the step list screen, is gone),
 * so the tests start them with the extras that starter passed; the data comes from the stand-in's
 * device step (reserve.json "device": 3 products, S-BK-128, S-WH-256, L-BL-256 with a deposit).
 */
@RunWith(RobolectricTestRunner.class)
public class IReserveDetailsSelectDeviceTest {
	private static final String DATA_URL = "https://carrier-app.example/cs2/api/preorder/ip6/step/device";

	@Before
	public void setUp() throws Exception {
		TestApp.backend();
	}

	private static <T extends Activity> T open(Class<T> type, boolean fromConfirm) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		intent.putExtra("targetHeaderTitle", "Your phone");
		intent.putExtra("pageID", "600");
		intent.putExtra("stepPosition", 0);
		intent.putExtra("data_url", DATA_URL);
		intent.putExtra("isFromConfirm", fromConfirm);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The choice cell of item `step`, choice `index` (its tag is "step,index"). */
	private static View cell(Activity screen, int step, int index) {
		return screen.findViewById(R.id.activity_ireserve_details_select_content_ll).findViewWithTag(step + "," + index);
	}

	private static ChoiceHolder holder(View cell) {
		View v = cell;
		while (!(v.getTag() instanceof ChoiceHolder)) {
			v = (View) v.getParent();
		}
		return (ChoiceHolder) v.getTag();
	}

	/** A choice can be picked: enabled and without the dim overlay. */
	private static boolean available(View cell) {
		return cell.isEnabled() && holder(cell).dim.getVisibility() != View.VISIBLE;
	}

	private static boolean highlighted(TextView text) {
		return text.getTypeface() == Typeface.DEFAULT_BOLD && text.getCurrentTextColor() == Color.parseColor("#1565C0");
	}

	@Test
	public void chooseDeviceOptionsFromConfirmKeepsTheProduct() {
		IReserveDetailsSelectDeviceActivity screen = open(IReserveDetailsSelectDeviceActivity.class, true);
		TestApp.waitUntil("grid", () -> cell(screen, 2, 1) != null && !cell(screen, 1, 0).isEnabled());
		assertNotNull(Backend.lastRequest("/cs2/api/preorder/ip6/step/device"));
		String texts = TestApp.texts(screen.findViewById(R.id.activity_ireserve_details_select_content_ll));
		for (String shown : new String[] {"Choose a size", "Standard", "6.7 inch", "Choose a colour", "Blue", "Choose the memory", "256GB"}) {
			assertTrue(texts, texts.contains(shown + "\n"));
		}
		assertEquals("Confirm", ((TextView) screen.findViewById(R.id.footer_btn_right_text)).getText().toString());
		// The colour swatches come from the image host.
		TestApp.waitUntil("swatch", () -> holder(cell(screen, 1, 2)).image.getDrawable() != null);
		assertNotNull(Backend.lastRequest("/cs2/img/preorder/3366cc.png"));

		// Before a size is chosen, the later items are dimmed.
		assertTrue(available(cell(screen, 0, 1)));
		assertFalse(available(cell(screen, 1, 0)));
		assertFalse(available(cell(screen, 2, 1)));
		// Large comes only in blue, with 256GB.
		cell(screen, 0, 1).performClick();
		assertTrue(highlighted(screen.itemTexts[0][1]));
		assertFalse(available(cell(screen, 1, 0)));
		assertTrue(available(cell(screen, 1, 2)));
		cell(screen, 1, 2).performClick();
		assertFalse(available(cell(screen, 2, 0)));
		assertTrue(available(cell(screen, 2, 1)));
		cell(screen, 2, 1).performClick();

		// Confirm: the product is kept for this step with its deposit, and the confirm screen is told
		// that the selection changed (300).
		screen.findViewById(R.id.footer_btn_right_rel).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(300, Shadows.shadowOf(screen).getResultCode());
		ReserveDataHolder data = ReserveDataHolder.getInstance();
		assertEquals("L-BL-256", data.getPreorderItem(0).get("submit_value"));
		assertEquals(500, data.getDeposit());
		assertEquals("BL", data.getSelectedChoices(0)[1].get("choice_id"));
	}

	@Test
	public void handsetCopyChecksEachStepAndGoesNext() {
		IReserveDetailsSelectHandsetActivity screen = open(IReserveDetailsSelectHandsetActivity.class, false);
		TestApp.waitUntil("grid", () -> cell(screen, 2, 1) != null && !cell(screen, 1, 0).isEnabled());
		assertEquals("Next", ((TextView) screen.findViewById(R.id.footer_btn_right_text)).getText().toString());

		// A dimmed option can't be picked.
		cell(screen, 1, 0).performClick();
		assertNull(screen.selectedChoices[1]);
		// Next with a step unanswered shows that step's alert and stays.
		cell(screen, 0, 0).performClick();
		cell(screen, 1, 0).performClick();
		screen.findViewById(R.id.footer_btn_right_rel).performClick();
		TestApp.waitUntil("alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please choose the memory.", Shadows.shadowOf(alert).getMessage().toString());
		assertFalse(screen.isFinishing());
		assertEquals(0, ReserveDataHolder.getInstance().getPreorderItemCount());

		// Changing the size drops the colour that Large doesn't come in.
		cell(screen, 0, 1).performClick();
		assertNull(screen.selectedChoices[1]);
		assertFalse(highlighted(screen.choiceTextViews[1][0]));
		cell(screen, 1, 2).performClick();
		cell(screen, 2, 1).performClick();
		screen.findViewById(R.id.footer_btn_right_rel).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
		assertEquals("L-BL-256", ReserveDataHolder.getInstance().getPreorderItem(0).get("submit_value"));

		// Opened again, the step shows the choices kept.
		IReserveDetailsSelectHandsetActivity again = open(IReserveDetailsSelectHandsetActivity.class, true);
		TestApp.waitUntil("grid", () -> cell(again, 2, 1) != null && cell(again, 2, 1).isEnabled());
		assertTrue(highlighted(again.choiceTextViews[1][2]));
		assertTrue(highlighted(again.choiceTextViews[2][1]));
		// Back leaves without a result and keeps the earlier product.
		cell(again, 0, 0).performClick();
		again.findViewById(R.id.header_btn_back).performClick();
		assertTrue(again.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(again).getResultCode());
		assertEquals("L", ReserveDataHolder.getInstance().getSelectedChoices(0)[0].get("choice_id"));
	}

	@Test
	public void serverErrorShowsTheErrorReport() {
		Backend.override("/cs2/api/preorder/ip6/step/device",
				r -> Backend.Reply.error(500, 500, "Server error", "服务器错误", "伺服器錯誤"));
		IReserveDetailsSelectDeviceActivity screen = open(IReserveDetailsSelectDeviceActivity.class, false);
		TestApp.waitUntil("error report", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.alert_error_report),
				Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, ((android.view.ViewGroup) screen.findViewById(R.id.activity_ireserve_details_select_content_ll)).getChildCount());
	}
}
