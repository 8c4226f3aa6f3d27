package com.ChinaMobile.Main.iReserve;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * State shared by the reservation steps while one reservation is filled in. The personal details
 * and the outlet come from the details step (or an advance code), the account type and its chosen
 * plan from the account type and plan steps, and one product per device step. The confirm step
 * reads them all back to show the summary and to build the submit request.
 */
public class ReserveDataHolder {

	private static ReserveDataHolder instance;

	// Texts of the reservation that no step edits; empty until the flow provides them.
	private String handshake = "";
	private String signedFastcode;
	private String contentPath = "";
	private String termsCheckboxText = "";
	private String preRegistrationTitle = "";
	private String preRegistrationPrompt = "";
	private String preRegistrationHint = "";
	private String preRegistrationRemarks = "";

	// Personal details
	private String lastName = "";
	private String firstName = "";
	private String idCardNumber = "";
	private String idCardCheckDigit = "";
	private String gender = "";
	private String email = "";
	private String phone = "";
	private String advanceCode = "";
	private String outletCode = "";
	private String outletDesc = "";

	/** The account type section; "section_position" is the chosen index into "choices", -1 for none. */
	private HashMap accountType;
	/** The plan options of the chosen account type. */
	private HashMap accountChoice;
	/** The product chosen in each device step, by step position; steps not chosen hold null. */
	private final ArrayList<HashMap> selectedProducts = new ArrayList<HashMap>();
	private final HashMap<Integer, HashMap[]> selectedChoices = new HashMap<Integer, HashMap[]>();
	private int deposit;

	public static synchronized ReserveDataHolder getInstance() {
		if (instance == null) {
			instance = new ReserveDataHolder();
		}
		return instance;
	}

	public String getHandshake() {
		return handshake;
	}

	public String getSignedFastcode() {
		return signedFastcode;
	}

	public String getContentPath() {
		return contentPath;
	}

	public String getTermsCheckboxText() {
		return termsCheckboxText;
	}

	/** The question asked before leaving the deposit payment: the app's common payment exit texts. */
	public String getQuitMessage() {
		return MyApplication.getAppContext().getString(R.string.common_payment_alert_msg_exit);
	}

	public String getPositiveButtonText() {
		return MyApplication.getAppContext().getString(R.string.confirm);
	}

	public String getNegativeButtonText() {
		return MyApplication.getAppContext().getString(R.string.cancel);
	}

	public String getPreRegistrationTitle() {
		return preRegistrationTitle;
	}

	public String getPreRegistrationPrompt() {
		return preRegistrationPrompt;
	}

	public String getPreRegistrationHint() {
		return preRegistrationHint;
	}

	public String getPreRegistrationRemarks() {
		return preRegistrationRemarks;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getIdCardNumber() {
		return idCardNumber;
	}

	public void setIdCardNumber(String idCardNumber) {
		this.idCardNumber = idCardNumber;
	}

	public String getIdCardCheckDigit() {
		return idCardCheckDigit;
	}

	public void setIdCardCheckDigit(String idCardCheckDigit) {
		this.idCardCheckDigit = idCardCheckDigit;
	}

	/** The identity card number followed by its check digit, as the submit request sends it. */
	public String getHkid() {
		return idCardNumber + idCardCheckDigit;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setAdvanceCode(String advanceCode) {
		this.advanceCode = advanceCode;
	}

	public String getOutletCode() {
		return outletCode;
	}

	public void setOutletCode(String outletCode) {
		this.outletCode = outletCode;
	}

	/** The chosen outlet's code, as the submit request sends it. */
	public String getOutletId() {
		return outletCode;
	}

	public void setOutletDesc(String outletDesc) {
		this.outletDesc = outletDesc;
	}

	/** The chosen outlet's description. */
	public String getOutletAddress() {
		return outletDesc;
	}

	public HashMap getAccountType() {
		return accountType;
	}

	public void setAccountType(HashMap accountType) {
		this.accountType = accountType;
	}

	/** The account type section, as the confirm step reads it. */
	public HashMap getSectionData() {
		return accountType;
	}

	public void setAccountChoice(HashMap accountChoice) {
		this.accountChoice = accountChoice;
	}

	/** The plan options of the chosen account type, as the plan step edits them. */
	public HashMap getPlan() {
		return accountChoice;
	}

	/** The plan options of the chosen account type, as the confirm step reads them. */
	public HashMap getOptionsData() {
		return accountChoice;
	}

	public synchronized void setSelectedProduct(int stepPosition, HashMap product) {
		while (selectedProducts.size() <= stepPosition) {
			selectedProducts.add(null);
		}
		selectedProducts.set(stepPosition, product);
	}

	public synchronized int getPreorderItemCount() {
		return selectedProducts.size();
	}

	public synchronized HashMap getPreorderItem(int position) {
		return selectedProducts.get(position);
	}

	/** The same products as getPreorderItemCount, as the plan step counts them for their prices. */
	public int getPriceCount() {
		return getPreorderItemCount();
	}

	public HashMap getSelection(int position) {
		return getPreorderItem(position);
	}

	public HashMap[] getSelectedChoices(int stepPosition) {
		return selectedChoices.get(stepPosition);
	}

	public void setSelectedChoices(int stepPosition, HashMap[] choices) {
		selectedChoices.put(stepPosition, choices);
	}

	public boolean hasDeposit() {
		return deposit > 0;
	}

	public void setDeposit(int deposit) {
		this.deposit = deposit;
	}

	public int getDeposit() {
		return deposit;
	}

	public void resetDeposit() {
		deposit = 0;
	}
}
