package com.jalvono.admin.client.value;

import java.io.Serializable;

/**
 * Default implementation of HeaderFooter that holds the left, center and
 * right sections of a print header or footer.
 */
public class DefaultHeaderFooter implements Serializable, HeaderFooter
 {
	/**
	 * Any section may be null; toString then prints null for it.
	 */
	private String leftSection;
	private String rightSection;
	private String centerSection;

	/** Creates a header/footer from its left, center and right sections. */
	public DefaultHeaderFooter(String leftSection, String centerSection, String rightSection) {
		this.leftSection = leftSection;
		this.centerSection = centerSection;
		this.rightSection = rightSection;

	}

	/**
	 * Copies the three strings out of the source, so later changes to that source do not affect
	 * this object. A null source throws NullPointerException.
	 */
	public DefaultHeaderFooter(HeaderFooter headerFooter) {
		this.leftSection = headerFooter.getLeftSection();
		this.centerSection = headerFooter.getCenterSection();
		this.rightSection = headerFooter.getRightSection();

	}

	/*
	 * (non-Java-doc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// No separator follows Left, so a left section of A prints as LeftA.
		return "Left" + leftSection + " center " + centerSection + " right " + rightSection;
	}

	
	/***
	 * Returns the string to appear as a center print header/footer.
	 * 
	 * @return String
	 */
	public String getCenterSection() {
		return centerSection;
	}

	/***
	 * Sets the string to appear as a center print header/footer.
	 * 
	 * @param centerSection
	 *            the center section text
	 */
	public void setCenterSection(String centerSection) {
		this.centerSection = centerSection;

	}

	/***
	 * Returns the string to appear as a left print header/footer.
	 * 
	 * @return String
	 */
	public String getLeftSection() {
		return leftSection;
	}

	/***
	 * Sets the string to appear as a left print header/footer.
	 * 
	 * @param leftSection
	 *            the left section text
	 */
	public void setLeftSection(String leftSection) {
		this.leftSection = leftSection;

	}
	/***
	 * Returns the string to appear as a right print header/footer.
	 * 
	 * @return String
	 */
	public String getRightSection() {
		return rightSection;
	}

	/***
	 * Sets the string to appear as a right print header/footer.
	 * 
	 * @param rightSection
	 *            the right section text
	 */
	public void setRightSection(String rightSection) {
		this.rightSection = rightSection;

	}

}
