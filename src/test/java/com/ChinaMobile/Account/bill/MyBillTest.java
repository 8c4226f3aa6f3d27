/*
 * Robolectric tests for the bill detail page, opened as page 1300 for the postpaid account. Each
 * test opens it through myBill, then drives the page's bill list, context menu and table rows. The
 * tests check the requests recorded by Backend and the intents, dialogs or saved files that
 * result. Some tests change the account data in Store before opening the page, to reach the
 * offer-banner, corporate, suspended and malformed-date branches.
 */
package com.ChinaMobile.Account.bill;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.ChinaMobile.Account.AccountPages;
import com.ChinaMobile.Account.AssociateAccount.AssociateBillPaymentActivity;
import com.ChinaMobile.Account.AssociateAccount.AssociateBillSummaryActivity;
import com.ChinaMobile.Account.Payment.BillPaymentActivity;
import com.ChinaMobile.Account.Payment.BillPaymentDetailsHistoryActivity;
import com.ChinaMobile.Account.Payment.BillQrCodeFragment;
import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.TestApp;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.*;

/** My Bill (1300): summary, bill PDFs behind the passcode, and the pages it leads to. */
@RunWith(RobolectricTestRunner.class)
public class MyBillTest {
    /**
     * Runs before each test. The Store edits below are made after this call and before myBill, so
     * they only shape that test's page.
     */
    @Before
    public void setUp() {
        TestApp.backend();
    }

    /**
     * Waits until the amount due "298.00" is rendered, so the summary and billList are filled
     * before callers read rows or views. Callers that change Store must do so before calling this.
     */
    private static BillDetailFragment myBill() {
        BillDetailFragment page = AccountPages.open(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD, "1300", BillDetailFragment.class);
        AccountPages.waitForText(page.getView(), "298.00");
        return page;
    }

    @Test
    public void summaryAndBillList() {
        BillDetailFragment page = myBill();
        String shown = TestApp.texts(page.getView());
        // The full text dump is the assertion message, so a failure shows everything that was on
        // screen.
        assertTrue(shown, shown.contains("8800123") && shown.contains("2026-12-20") && shown.contains("Pay your bill online."));
        // Row 7 is the row that later leads to BillPaymentActivity; here it only has to be
        // visible.
        assertEquals(View.VISIBLE, page.row7Layout.getVisibility());
        // Bills are listed newest first: position 0 is the latest month and position 1 is the
        // month before it.
        assertTrue(AccountPages.row(page.billList, 0).contains("December 2026"));
        assertTrue(AccountPages.row(page.billList, 1).contains("November 2026"));
    }

    /**
     * Clicks list position 1 so the context menu acts on that bill, then picks menu item id 1 and
     * types the passcode into the prompt. The test below expects a file in Downloads after it.
     * Item id 0 is used elsewhere to view a bill instead.
     */
    private static void saveSecondBill(BillDetailFragment page, String passcode) {
        page.billList.performItemClick(page.billList.getAdapter().getView(1, null, page.billList), 1, 1);
        page.onContextItemSelected(new RoboMenuItem(1));
        TestApp.enterPasscode(page.getActivity(), passcode);
    }

    @Test
    public void billPdfIsSavedOnlyAfterTheRightPasscode() throws Exception {
        BillDetailFragment page = myBill();
        // Wrong passcode first: the verify call must still go out, but no bill image may be
        // requested.
        saveSecondBill(page, "111111");
        TestApp.waitUntil("verify", () -> Backend.lastRequest("/passcode/verify") != null);
        // Gives any request that would follow a verify time to be sent, so its absence means
        // something.
        TestApp.idle(500);
        assertNull(Backend.lastRequest("/account/billimage"));

        // Second try on the same page, this time with the account's passcode.
        saveSecondBill(page, TestApp.POSTPAID_PASSCODE);
        AccountPages.alert(AccountPages.string(R.string.acc_mybill_details_alert_msg_success));
        Backend.Request pdf = Backend.lastRequest("/account/billimage");
        // The request names the chosen second bill by its own date and period "1", not the newest
        // bill's date.
        assertEquals("2026-11-01", pdf.str("billDate"));
        assertEquals("1", pdf.str("period"));
        assertEquals(LoginSession.INSTANCE.getAccessToken(), pdf.accessToken());
        // The file name is built from the bill's month label, as it is shown in the list row.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "bill November 2026.pdf");
        try (PDDocument bill = Loader.loadPDF(saved)) {
            assertEquals(1, bill.getNumberOfPages());
            String text = new PDFTextStripper().getText(bill);
            // The text must contain the second bill's data and must not contain the first bill's
            // date, which shows that the selected bill was written.
            assertTrue(text, text.contains("2026-11-01") && text.contains("NORMAL") && text.contains("198.00") && !text.contains("2026-12-01"));
        }
    }

    @Test
    public void viewingABillOpensThePdfViewer() {
        // Registers an activity that resolves ACTION_VIEW for application/pdf, so the package
        // manager reports a PDF viewer to the page.
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new android.content.pm.ActivityInfo();
        viewer.activityInfo.packageName = "pdf.viewer";
        viewer.activityInfo.name = "pdf.viewer.View";
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW).setType("application/pdf");
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pdfIntent, viewer);
        BillDetailFragment page = myBill();
        page.billList.performItemClick(page.billList.getAdapter().getView(0, null, page.billList), 0, 0);
        // Menu item id 0 views the bill instead of saving it.
        page.onContextItemSelected(new RoboMenuItem(0));
        TestApp.enterPasscode(page.getActivity(), TestApp.POSTPAID_PASSCODE);
        // Reads started intents until one has the PDF type and a data path ending in ".pdf".
        TestApp.waitUntil("pdf viewer", () -> {
            Intent i = TestApp.nextStarted();
            return i != null && "application/pdf".equals(i.getType()) && i.getData().getPath().endsWith(".pdf");
        });
        // Viewing position 0 requests the newest bill's image.
        assertEquals("2026-12-01", Backend.lastRequest("/account/billimage").str("billDate"));
    }

    @Test
    public void rowsOpenRelatedPaymentMyPaymentSummaryAndHistory() {
        BillDetailFragment page = myBill();
        View root = page.getView();
        // The payment button leads to the associate-account payment screen, while row 7 leads to
        // the account's own payment screen.
        assertEquals(AssociateBillPaymentActivity.class.getName(), AccountPages.click(root.findViewById(R.id.acc_mybill_btn_payment)).getComponent().getClassName());
        Intent pay = AccountPages.click(root.findViewById(R.id.acc_mybill_table1_r7));
        assertEquals(BillPaymentActivity.class.getName(), pay.getComponent().getClassName());
        // Tapping row 7 also logs a page view with page id 1600.
        TestApp.waitUntil("page log 1600", () -> "1600".equals(Backend.lastRequest("/log/pageview").str("page_id")));
        assertEquals(AssociateBillSummaryActivity.class.getName(), AccountPages.click(root.findViewById(R.id.acc_mybill_table1_r6)).getComponent().getClassName());

        Intent history = AccountPages.click(root.findViewById(R.id.acc_mybill_table2_r1));
        // The history intent is started as a real activity so that its list rows can be read.
        BillPaymentDetailsHistoryActivity list = AccountPages.start(BillPaymentDetailsHistoryActivity.class, history);
        ListView rows = (ListView) list.findViewById(R.id.acc_payment_bill_payment_history_details_listview);
        String first = AccountPages.row(rows, 0);
        assertTrue(first, first.contains("2026-11-18") && first.contains("198.00") && first.contains("CK0001") && first.contains("Credit card"));
    }

    /** Real pixels, in a sandbox of its own: the tests after it must still be served by their own store. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCodeRowShowsThePaymentQrCode1620() throws Exception {
        BillDetailFragment page = myBill();
        // Row 5 shows the QR fragment inside the same host activity.
        page.getView().findViewById(R.id.acc_mybill_table1_r5).performClick();
        BillQrCodeFragment qr = AccountPages.fragment((BaseBlankFragmentActivity) page.getActivity(), BillQrCodeFragment.class);
        android.widget.ImageView image = (android.widget.ImageView) qr.getView().findViewById(R.id.acc_payment_bill_qrcode_img);
        TestApp.waitUntil("qr image", () -> image.getDrawable() != null);
        // The QR request must carry an access token.
        assertNotNull(Backend.lastRequest("/cs2/api/big/account/qrcode").accessToken());
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Copies the ARGB pixels with a stride equal to the width into one array, so ZXing can
        // read luminance from them.
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        BinaryBitmap qrCode = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)));
        // The decoded payload combines the account number with the amount due.
        assertEquals("MSISDN:" + TestApp.POSTPAID + ";AMOUNT:298.00", new QRCodeReader().decode(qrCode).getText());
    }

    @Test
    public void changePlanOfferBannerOpensTheOfferPage() {
        // Set before myBill so the login data carries the flag that shows the offer banner.
        Store.account(TestApp.POSTPAID).getAsJsonObject("login").addProperty("isShowCROffer", "Y");
        BillDetailFragment page = myBill();
        View banner = page.getView().findViewById(R.id.change_plan_button);
        TestApp.waitUntil("banner", () -> banner.getVisibility() == View.VISIBLE);
        Intent offer = AccountPages.click(banner);
        // Only the prefix is compared: the target URL must carry the current session's access
        // token.
        assertTrue(offer.getStringExtra("targetURL"), offer.getStringExtra("targetURL").startsWith(
                "https://app.carrier.example/cs2/pub/upgraderateplan/offer.php?accessToken=" + LoginSession.INSTANCE.getAccessToken()));
    }

    @Test
    public void corporateOrSuspendedAccountsCannotOpenMyBillOrUsage() {
        Store.account(TestApp.POSTPAID).getAsJsonObject("login").addProperty("isCorpUser", "Y");
        BillDetailFragment page = myBill();
        BaseBlankFragmentActivity host = (BaseBlankFragmentActivity) page.getActivity();
        PresentViewUtility.handleUrlScheme(host, null, "openpage://1300");
        AccountPages.alert(AccountPages.string(R.string.alert_msg_not_for_cropUser));
        assertNull(TestApp.nextStarted());

        // The test logs in again after setting the suspended flag, so the new login data carries
        // it. Page 1200 then shows the suspended alert and starts nothing.
        Store.account(TestApp.POSTPAID).getAsJsonObject("login").addProperty("isSuspensed", "Y");
        TestApp.login(TestApp.POSTPAID, TestApp.POSTPAID_PASSWORD);
        PresentViewUtility.handleUrlScheme(host, null, "openpage://1200");
        AccountPages.alert(AccountPages.string(R.string.alert_msg_for_suspended));
        assertNull(TestApp.nextStarted());
    }

    @Test
    public void aTwoPartBillDateStillShowsTheSummaryAndList() {
        // Replaces the summary's bill date with a value that has only two dash-separated parts.
        // The page must still reach the amount due and list the older bill.
        Store.area("account_b").getAsJsonObject("bill").getAsJsonObject(TestApp.POSTPAID).getAsJsonObject("info")
                .addProperty("billDate", "2026-12");
        BillDetailFragment page = myBill();
        assertTrue(AccountPages.row(page.billList, 1).contains("November 2026"));
    }

    @Test
    public void aBillWithoutADateStillListsTheOthers() {
        // Blanks the date of the first bill entry; the second entry must still be listed at
        // position 1.
        Store.area("account_b").getAsJsonObject("bill").getAsJsonObject(TestApp.POSTPAID).getAsJsonArray("bill")
                .get(0).getAsJsonObject().addProperty("billDate", "");
        BillDetailFragment page = myBill();
        assertTrue(AccountPages.row(page.billList, 1).contains("November 2026"));
    }

    @Test
    public void aBannerArrivingAfterLeavingMyBillIsDropped() {
        // Every activity is closed before a late banner load completes. Running SetBitmapRunnable
        // by hand afterwards must leave the banner hidden.
        BillDetailFragment page = myBill();
        android.widget.ImageView banner = new android.widget.ImageView(RuntimeEnvironment.getApplication());
        banner.setVisibility(View.GONE);
        TestApp.closeAll();
        new SetBitmapRunnable(new ImageLoadTask(page, banner, "https://app.carrier.example/banner.png"),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)).run();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
