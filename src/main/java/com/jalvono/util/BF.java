package com.jalvono.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Blowfish encryption of configured passwords (db.password in
 * agile.properties, LDAP passwords). encrypt() gives the cipher text as
 * upper-case hex, decrypt() turns such a text back into the password.
 * The key is this project's own; a text not made by encrypt() with it
 * does not decrypt (IllegalArgumentException).
 */
public class BF
{
	private static final String ALGORITHM = "Blowfish";
	/**
	 * ECB with PKCS5 padding makes the cipher text a whole number of 8-byte blocks. Its hex is
	 * therefore always a multiple of 16 characters, which fromHex relies on.
	 */
	private static final String TRANSFORMATION = "Blowfish/ECB/PKCS5Padding";

	/** The project's key for configured passwords. */
	private static final byte[] KEY = {
		(byte)0x4a, (byte)0x61, (byte)0x6c, (byte)0x76, (byte)0x6f, (byte)0x6e, (byte)0x6f, (byte)0x2d,
		(byte)0x63, (byte)0x6f, (byte)0x6e, (byte)0x66, (byte)0x69, (byte)0x67, (byte)0x2d, (byte)0x70,
		(byte)0x77, (byte)0x64 };

	public static String encrypt(String plain)
	{
		if (plain == null)
			return null;
		try
		{
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, ALGORITHM));
			// Example: a 5-byte UTF-8 password pads to one 8-byte block, which is 16 hex
			// characters.
			return toHex(cipher.doFinal(plain.getBytes("UTF-8")));
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalStateException("Blowfish encryption failed: " + e);
		}
		catch (UnsupportedEncodingException e)
		{
			// UTF-8 is a charset every Java platform must support.
			throw new IllegalStateException(e.toString());
		}
	}

	/**
	 * @throws IllegalArgumentException if the text is not a cipher text
	 *         made by encrypt()
	 */
	public static String decrypt(String encrypted)
	{
		if (encrypted == null)
			return null;
		String text = encrypted.trim();
		// A blank text decrypts to the empty string, not to an error.
		if (text.length() == 0)
			return "";
		try
		{
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, ALGORITHM));
			return new String(cipher.doFinal(fromHex(text)), "UTF-8");
		}
		catch (GeneralSecurityException e)
		{
			// A wrong key, bad padding or a bad block length all reach the caller as
			// IllegalArgumentException.
			throw new IllegalArgumentException("Not a valid encrypted value: " + e.getMessage());
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e.toString());
		}
	}

	private static String toHex(byte[] bytes)
	{
		StringBuffer buf = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++)
		{
			int b = bytes[i] & 0xFF;
			// Single digits get a leading zero so every byte takes two characters: 0x0A becomes
			// "0A".
			if (b < 16)
				buf.append('0');
			buf.append(Integer.toHexString(b));
		}
		return buf.toString().toUpperCase();
	}

	private static byte[] fromHex(String text)
	{
		// Example: a 24-byte cipher text is 48 hex characters. A count that is not a multiple of
		// 16 is rejected before any decoding, and so is an odd count.
		if (text.length() % 16 != 0)
			throw new IllegalArgumentException("Not a valid encrypted value");
		byte[] bytes = new byte[text.length() / 2];
		for (int i = 0; i < bytes.length; i++)
		{
			int hi = Character.digit(text.charAt(2 * i), 16);
			// Character.digit accepts both cases, so lower-case hex decodes as well as toHex's
			// upper case.
			int lo = Character.digit(text.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0)
				throw new IllegalArgumentException("Not a valid encrypted value");
			bytes[i] = (byte) ((hi << 4) | lo);
		}
		return bytes;
	}
}
