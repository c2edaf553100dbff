/*
 * Waits ten seconds, then builds one license key object from a fixed string and discards it.
 */
package com.jalvono.admin.license;

public class LicenseTest {

	public LicenseTest() {
		new LicenseKeyAgile9("LICENSE_KEY_PLACEHOLDER");
	}


	public static void main(String[] args) {

		try {
			Thread.sleep((long)10000);
		} catch (Exception e) {}
		new LicenseTest();


	}

}
