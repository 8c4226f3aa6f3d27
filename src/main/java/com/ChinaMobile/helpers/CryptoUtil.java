/*
 * Keeps one AES key for the app and uses it to turn strings into Base64 ciphertext and back. The
 * key is stored as Base64 text under "data" in the "Setting" preferences and is created on the
 * first construction that finds nothing stored. The constructor fills the static secretKey that
 * encrypt and decrypt both read, so one instance must be built first, and getInstance builds it
 * lazily. Errors in any step are logged, and the methods return an empty string instead of
 * throwing.
 */
package com.ChinaMobile.helpers;

import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.ChinaMobile.MyApplication;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

	public static CryptoUtil instance;

	/**
	 * Static and shared by all instances, and each construction overwrites it with the key it
	 * loads. If it is still null, cipher.init fails, and encrypt and decrypt return "".
	 */
	private static SecretKeySpec secretKey = null;
	private final String seedText = "KEY_SEED_PLACEHOLDER";

	public static CryptoUtil getInstance() {
		if (instance == null) {
			instance = new CryptoUtil();
		}
		return instance;
	}
	
	public static String getStoredKey() {
		SharedPreferences settings = MyApplication.getAppContext()
				.getSharedPreferences("Setting", 0);
		String value = settings.getString("data", "");
		return value;
	}
	
	public static boolean storeKey(String key) {
		SharedPreferences settings = MyApplication.getAppContext()
				.getSharedPreferences("Setting", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("data", key);
		editor.commit();
		return true;
	}

	public CryptoUtil() {

		try {
			
			byte[] keyBytes;
			// An empty stored value means no key has been saved yet. A 128-bit AES key is then
			// generated from a SHA1PRNG seeded with seedText's bytes, and it is persisted
			// Base64-encoded so that later constructions decode those same bytes instead of
			// generating again.
			if(getStoredKey().equals("")){
				SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
				random.setSeed(seedText.getBytes());
				KeyGenerator kgen = KeyGenerator.getInstance("AES");
				kgen.init(128, random);
				keyBytes = kgen.generateKey().getEncoded();
				storeKey(Base64.encodeToString(keyBytes, Base64.DEFAULT));
			} else {
				keyBytes = Base64.decode(getStoredKey(), Base64.DEFAULT);
			}
			secretKey = new SecretKeySpec(keyBytes, "AES");
			
		} catch (Exception e) {
			Log.e("CryptographyUtility", "AES secret key spec error");
		}
	}

	public String encrypt(String message) {
		String encryptedString = "";
		// Both null and "" return "" without touching the cipher, so an empty result does not show
		// whether the input was empty or encryption failed.
		if (message == null || message.equals("")) {
			return encryptedString;
		}

		final byte[] MESSAGE = message.getBytes();

		// encrypt using the cypher
		try {
			// The bare "AES" name takes the provider's default mode and padding. decrypt must ask
			// for the same name for the two sides to match.
			final Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);

			final byte[] encryptedByte = cipher.doFinal(MESSAGE);
			encryptedString = Base64.encodeToString(encryptedByte,
					Base64.DEFAULT);
		} catch (final Exception e) {
			Log.e("CryptographyUtility", "AES encryption error");
		}

		return encryptedString;
	}

	public String decrypt(String encryptedMessage) {
		byte[] keyText;
		if (encryptedMessage == null || encryptedMessage.equals("")) {
			return "";
		}

		// decrypt using the cypher
		try {
			final Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			final byte[] ENCRYPTEDTEXT = Base64.decode(encryptedMessage,
					Base64.DEFAULT);

			keyText = cipher.doFinal(ENCRYPTEDTEXT);
			// Decodes with the platform default charset, mirroring the getBytes() call in encrypt.
			return new String(keyText);
		} catch (final Exception e) {
			Log.e("CryptographyUtility", "AES decryption error");
		}

		return "";
	}
}
