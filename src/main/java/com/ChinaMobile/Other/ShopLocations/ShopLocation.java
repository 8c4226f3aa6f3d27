/*
 * Holds one shop's display text and fills it from a JSON object, picking district, address and
 * hours for the current app language. parseJson keeps area, position, center, magnification and
 * centerType as given and joins a non-empty address hint on a new line. It then runs address and
 * hours through normalizeLineBreaks. The map screen splits position into comma-separated
 * coordinates.
 */
package com.ChinaMobile.Other.ShopLocations;

import com.ChinaMobile.v2.utility.locale.LanguageManager;

import org.json.JSONObject;

public class ShopLocation {
	public String area;
	public String district;
	public String address;
	public String hours;
	public String position;
	public String center;
	public String magnification;
	public String centerType;
	
	/**
	 * Removes a leading break tag in any of the three spellings, so the text does not open with a
	 * blank line. Remaining tags become newlines and &amp; becomes &. Example: "<br/>Shop A<br/>1
	 * &amp; 2" becomes "Shop A\n1 & 2". A null argument throws.
	 */
	public String normalizeLineBreaks(String string) {
		String s = string;
		// The test is strictly longer than the tag, so a string that is only the tag is not
		// stripped here; the replace step below turns it into a single newline.
		if (s.length() > 7) {
			if (s.substring(0, 7).equals("<br / >")) {
				s = s.replaceFirst("<br / >", "");
			}
		}
		if (s.length() > 6) {
			if (s.substring(0, 6).equals("<br />")) {
				s = s.replaceFirst("<br />", "");
			}
		}
		if (s.length() > 5) {
			if (s.substring(0, 5).equals("<br/>")) {
				s = s.replaceFirst("<br/>", "");
			}
		}
		s = s.replace("<br / >", "\n").replace("<br />", "\n").replace("<br/>", "\n").replace("&amp;", "&");
		
		return s;
	}
	
	/**
	 * Every field starts as an empty string rather than null, so an unparsed ShopLocation can
	 * still be read and concatenated.
	 */
	public ShopLocation() {
		area = "";
		district = "";
		address = "";
		hours = "";
		position = "";		
		center = "";
		magnification = "";
		centerType = "";
	}
	
	/**
	 * optString gives an empty string for a missing key, so absent fields become empty rather than
	 * null. A null obj throws.
	 */
	public void parseJson(JSONObject obj) {
	
		String areaParse = obj.optString("area");
		String districtEn = obj.optString("districtEn"); 
		String diststricTc = obj.optString("districtTc");
		String distristSC = obj.optString("districtSc");
		String addressEn = obj.optString("addressEn");
		String addressTc = obj.optString("addressTc");
		String addressSc = obj.optString("addressSc");
		String hoursEn = obj.optString("hoursEn");
		String hoursTc = obj.optString("hoursTc");
		String hoursSc = obj.optString("hoursSc");
		String addressHintEn = obj.optString("addressHintEn");
		String addressHintTc = obj.optString("addressHintTc");
		String addressHintSc = obj.optString("addressHintSc");
		String positionParse = obj.optString("position");
		String centerParse = obj.optString("center");
		String magnificationParse = obj.optString("magnification");
		String centerTypeParse = obj.optString("centerType");
		
		area = areaParse;
		
		// Language 1 uses the Sc fields and 2 the Tc fields; any other code uses the En fields.
		switch (LanguageManager.getCurrentLanguage()) {
			
			case 1:
				// Simplified Chinese
				district = distristSC;
				// Example: addressSc "Shop 3" with hint "Level 2" gives "Shop 3\nLevel 2"; with an
				// empty hint the address stays "Shop 3".
				address = addressSc + (addressHintSc.equals("") ? "" : "\n" + addressHintSc);

				hours = hoursSc;
				break;
			case 2:
				// Traditional Chinese
				district = diststricTc;
				address = addressTc + (addressHintTc.equals("") ? "" : "\n"
						+ addressHintTc);

				hours = hoursTc;
				break;
				

			default:
				// English
				district = districtEn;
				address = addressEn + (addressHintEn.equals("") ? "" : "\n"
						+ addressHintEn);

				hours = hoursEn;
				break;
		}

		// Normalizing after the hint is joined means break tags inside the hint are converted too.
		address = normalizeLineBreaks(address);
		hours = normalizeLineBreaks(hours);

		position = positionParse;
		center = centerParse;
		magnification = magnificationParse;
		centerType = centerTypeParse;
	
	}
	
}
