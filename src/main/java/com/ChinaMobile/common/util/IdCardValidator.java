package com.ChinaMobile.common.util;

/**
 * Checks an HKID number with its check digit, e.g. "A1234563" or "AB9876543": one or two letters,
 * six digits, then the check digit (0-9 or A).
 */
public class IdCardValidator {

	public static boolean isValid(String id) {
		if (id == null) {
			return false;
		}
		String s = id.trim().toUpperCase();
		if (!s.matches("[A-Z]{1,2}[0-9]{6}[0-9A]")) {
			return false;
		}
		// A one-letter prefix is padded with a space, which counts as 36.
		if (s.length() == 8) {
			s = " " + s;
		}
		int sum = 0;
		for (int i = 0; i < 8; i++) {
			char c = s.charAt(i);
			int value;
			if (c == ' ') {
				value = 36;
			} else if (Character.isLetter(c)) {
				value = c - 'A' + 10;
			} else {
				value = c - '0';
			}
			sum += value * (9 - i);
		}
		char check = s.charAt(8);
		sum += (check == 'A') ? 10 : (check - '0');
		return sum % 11 == 0;
	}
}
