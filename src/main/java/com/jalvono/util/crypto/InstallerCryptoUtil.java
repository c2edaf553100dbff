/*
 * Creates a JCEKS key store full of random AES keys, then uses it to encrypt and decrypt strings.
 * generateKeyStore fills the store under generated aliases and writes it into a folder. encrypt
 * loads that file, picks one key at random and puts the key's alias in front of the hex
 * ciphertext, so decrypt can read the alias back out of the text and fetch the same key. Both
 * sides must pass the same folder and store password.
 */
package com.jalvono.util.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class InstallerCryptoUtil {
	private static final String KEY_STORE_TYPE = "jceks";
	private static final String KEY_STORE_NAME = "agileks.jks";
	private static final int KEY_STORE_SIZE = 200;
	private static final String KEY_PASSWORD = "";
	private static final int KEY_SIZE = 128;
	private static final String ALGORITHM = "AES";

	/**
	 * Takes the second four-character group of a random UUID string (positions 9 to 12, e.g.
	 * "E89B" from "123e4567-e89b-...") and skips repeats, so the list ends with exactly size
	 * distinct values. Only 16^4 = 65536 such values exist, so the loop ends only when size is at
	 * most that.
	 */
	private static ArrayList generateKeyAliases(int size) {
		String uuid = null;
		String alias = null;
		ArrayList aliases = new ArrayList(size);
		while (aliases.size() < size) {
			uuid = UUID.randomUUID().toString();
			alias = uuid.substring(9, 13).toUpperCase();
			if (aliases.contains(alias))
				continue;
			aliases.add(alias);
		}
		return aliases;
	}

	public static String generateKeyStore(String folder, String keystorePassword, int size) {
		KeyGenerator kgen;
		KeyStore keyStore;
		String alias;
		SecretKey skey;
		FileOutputStream stream;

		// Zero picks the default of 200 keys. A negative size throws from new ArrayList outside
		// the try, so it is not turned into a returned message.
		if (size == 0)
			size = KEY_STORE_SIZE;

		ArrayList keyAliases = generateKeyAliases(size);
		try {
			keyStore = KeyStore.getInstance(KEY_STORE_TYPE);
			keyStore.load(null);
			kgen = KeyGenerator.getInstance(ALGORITHM);
			kgen.init(KEY_SIZE);
			for (int i = 0; i < keyAliases.size(); ++i) {
				// Each alias looks like "{aes:128}e89b". decrypt later parses the algorithm out of
				// this prefix and expects exactly four characters after the closing brace.
				alias = "{" + ALGORITHM + ":" + KEY_SIZE + "}" + keyAliases.get(i);
				alias = alias.toLowerCase();
				skey = kgen.generateKey();
				keyStore.setKeyEntry(alias, skey, KEY_PASSWORD.toCharArray(), null);
			}
			stream = new FileOutputStream(new File(folder + File.separator + KEY_STORE_NAME));
			keyStore.store(stream, keystorePassword.toCharArray());
			stream.close();
			return "SUCCESS";
		} catch (Exception e) {
			e.printStackTrace();
			return e.getMessage();
		}
	}

	private static String asHex(byte buf[]) {
		StringBuffer strbuf = new StringBuffer(buf.length * 2);
		for (int i = 0; i < buf.length; i++) {
			if (((int) buf[i] & 0xff) < 0x10)
				strbuf.append("0");

			strbuf.append(Long.toString((int) buf[i] & 0xff, 16));
		}

		return strbuf.toString();
	}

	public static String encrypt(String keyStorePath, String storePassword, String plainText) {
		try {
			KeyStore keyStore = KeyStore.getInstance(KEY_STORE_TYPE);
			FileInputStream stream = new FileInputStream(new File(keyStorePath + File.separator + KEY_STORE_NAME));
			keyStore.load(stream, storePassword.toCharArray());
			stream.close();
			Enumeration e = keyStore.aliases();
			ArrayList aliases = new ArrayList(keyStore.size());
			while (e.hasMoreElements())
				aliases.add(e.nextElement());
			// The index falls in [0, size), so each stored key is equally likely to be chosen.
			String alias = (String) aliases.get((int) (Math.random() * (double) keyStore.size()));
			SecretKey key = (SecretKey) keyStore.getKey(alias, KEY_PASSWORD.toCharArray());
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			// Mode 1 is Cipher.ENCRYPT_MODE. The bare "AES" transformation means the provider's
			// default mode and padding apply on both sides.
			cipher.init(1, key);
			byte encrypted[] = cipher.doFinal(plainText.getBytes("UTF-8"));
			// The whole result is upper-cased, e.g. "{AES:128}E89B" followed by the hex digits.
			// decrypt relies on this layout.
			return (alias + asHex(encrypted)).toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
			return e.getMessage();
		}
	}

	/**
	 * Maps '0'-'9' to 0-9 and 'a'-'f' to 10-15, e.g. 'c' gives 12. Any other character, upper case
	 * included, yields 0, so asRaw lower-cases its input first.
	 */
	private static byte getValue(char c) {
		byte toReturn = 0;
		if (c >= '0' && c <= '9')
			toReturn = (byte) (c - 48);
		else if (c >= 'a' && c <= 'f')
			toReturn = (byte) (c - 87);
		return toReturn;
	}

	/**
	 * Packs each pair of hex digits into one byte, high digit first, e.g. "0aff" gives {10, -1}.
	 * The input must have even length, or charAt(i + 1) throws on the last character.
	 */
	private static byte[] asRaw(String key) {
		byte result[] = new byte[key.length() / 2];
		key = key.toLowerCase();
		for (int i = 0; i < key.length(); i += 2)
			result[i / 2] = (byte) (getValue(key.charAt(i)) << 4 & 0xf0 | getValue(key.charAt(i + 1)) & 0xf);

		return result;
	}

	public static String decrypt(String keyStorePath, String storePassword, String encryptedText) {
		if (encryptedText == null)
			return null;
		if (encryptedText.equals(""))
			return encryptedText;

		// the key alias is "{algorithm:size}" followed by four characters
		int endIndex = encryptedText.indexOf("}") + 5;
		// For "{AES:128}E89B..." the brace sits at index 8, so the alias is the first 13
		// characters. Text with no brace gives an end of 4, and text shorter than that throws
		// here, before the try.
		String alias = encryptedText.substring(0, endIndex);
		if (alias.length() < 9)
			return "";

		int colonIndex = alias.indexOf(":");
		// The cipher name is the text between "{" and ":"; the key size is not read.
		String algo = alias.substring(1, colonIndex);
		try {
			KeyStore keyStore = KeyStore.getInstance(KEY_STORE_TYPE);
			FileInputStream stream = null;
			try {
				stream = new FileInputStream(new File(keyStorePath + File.separator + KEY_STORE_NAME));
				keyStore.load(stream, storePassword.toCharArray());
			} finally {
				if (stream != null)
					stream.close();
			}
			encryptedText = encryptedText.substring(endIndex);
			SecretKey key = (SecretKey) keyStore.getKey(alias, KEY_PASSWORD.toCharArray());
			Cipher cipher = Cipher.getInstance(algo);
			cipher.init(2, key);
			byte plain[] = cipher.doFinal(asRaw(encryptedText));
			return new String(plain, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure inside the try ends here with null, whereas encrypt returns the exception
		// message instead.
		return null;
	}

	public static String generateKeyStorePassword() {
		String uuid = UUID.randomUUID().toString();
		return uuid.substring(0, 8);
	}

}
