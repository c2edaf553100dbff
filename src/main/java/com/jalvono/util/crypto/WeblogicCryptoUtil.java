/*
 * Wraps a WebLogic ClearOrEncryptedService, built for a directory found from the classpath, behind
 * a lazily created single instance. The service sits in a static field that only the constructor
 * sets, so encrypt and decrypt need getInstance to have run first.
 */
package com.jalvono.util.crypto;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

import weblogic.security.internal.SerializedSystemIni;
import weblogic.security.internal.encryption.ClearOrEncryptedService;

public class WeblogicCryptoUtil {
	private static ClearOrEncryptedService ces;
	private static WeblogicCryptoUtil instance;

	private WeblogicCryptoUtil() {
		try {
			File serializedSystemIni = new File(getAgileDomainPath());
			ces = new ClearOrEncryptedService(SerializedSystemIni.getEncryptionService(serializedSystemIni
					.getAbsolutePath()));
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds /agileks.jks on the classpath and goes two directories up, e.g. /d/lib/agileks.jks
	 * gives "/d". A missing resource ends in a NullPointerException.
	 */
	public static String getAgileDomainPath() throws URISyntaxException {
		URL keyStorePath = WeblogicCryptoUtil.class.getResource("/agileks.jks");
		File keyStoreFile = new File(keyStorePath.toURI());
		return keyStoreFile.getParentFile().getParent();
	}

	public static WeblogicCryptoUtil getInstance() {
		if (instance == null) {
			instance = new WeblogicCryptoUtil();
		}
		return instance;
	}

	public String encrypt(String plainText) {
		return ces.encrypt(plainText);
	}

	public String decrypt(String cipher) {
		return ces.decrypt(cipher);
	}
}
