package com.jalvono.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * Password hashes. A hash is written as "{ALGORITHM}" followed by the
 * Base64 of the digest, so the algorithm a stored hash was made with can be
 * read back from it (getHashAlgorithm) and a password checked by hashing it
 * again with that algorithm. The algorithm names are those of
 * java.security.MessageDigest (e.g. SHA-256, SHA-512, SHA-1, MD5).
 */
public class Scrambler
{
	/** The algorithm used when none is given or known. */
	public static final String DEFAULT_ALGORITHM = "SHA-256";

	private static final String PREFIX_START = "{";
	private static final String PREFIX_END = "}";

	/**
	 * Hashes a user's password. The login name (case-insensitive, as login
	 * names are) salts the digest.
	 * @param algorithm a MessageDigest algorithm; null means the default
	 * @return "{algorithm}" + Base64 digest
	 */
	public static String generateHash(String algorithm, String loginName, String password)
	{
		// The login name is lower-cased so the hash is the same whatever case the name is typed
		// in.
		String salt = (loginName == null) ? "" : loginName.toLowerCase();
		// The salt and password are joined by ":". Example: login "ADMIN" with password "secret"
		// digests the text "admin:secret".
		return hash(algorithm, salt + ":" + (password == null ? "" : password));
	}

	/** Hashes a text with the default algorithm. */
	public static String generateHash(String cleartext)
	{
		return hash(DEFAULT_ALGORITHM, cleartext == null ? "" : cleartext);
	}

	/**
	 * Returns the algorithm a hash was made with, read from its prefix; the
	 * default algorithm when the hash has no prefix.
	 */
	public static String getHashAlgorithm(String hash)
	{
		if (hash != null && hash.startsWith(PREFIX_START))
		{
			int end = hash.indexOf(PREFIX_END);
			// end > 1 turns away "{}" and a "{" with no closing brace (indexOf gives -1). Both
			// fall back to the default.
			if (end > 1)
				return hash.substring(1, end);
		}
		return DEFAULT_ALGORITHM;
	}

	private static String hash(String algorithm, String text)
	{
		if (algorithm == null || algorithm.trim().length() == 0)
			algorithm = DEFAULT_ALGORITHM;
		// The trimmed name is both the one given to getInstance and the one written into the
		// prefix, so getHashAlgorithm reads back a usable name.
		algorithm = algorithm.trim();
		try
		{
			MessageDigest md = MessageDigest.getInstance(algorithm);
			byte[] digest = md.digest(text.getBytes("UTF-8"));
			return PREFIX_START + algorithm + PREFIX_END + Base64.getEncoder().encodeToString(digest);
		}
		catch (NoSuchAlgorithmException e)
		{
			// An unknown algorithm name reaches the caller as IllegalArgumentException.
			throw new IllegalArgumentException("Unknown hash algorithm: " + algorithm);
		}
		catch (UnsupportedEncodingException e)
		{
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e.toString());
		}
	}
}
