/*
 * Extends LoadTableParam's paging and sort settings with what an item table load needs: change and
 * site keys, a baseline date, a query iterator, a warning slot, a thumbnail view flag, a flag to
 * bypass the site intersection check and a class id. Four constructors pass the paging and sort
 * form up to LoadTableParam and then store the two keys. Every other setting starts at its default
 * and is set through the setters below. The object only stores these values; how they are used is
 * decided by whatever code reads it.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectKey;

import java.util.Date;

/**
 * This class was created to hold item class related
 * information necessary for page datat loading.
 * 
 * 
 */
public class ItemLoadTableParam extends LoadTableParam {
	/**
	 * Default Constructor
	 */
	public ItemLoadTableParam() {
		super();
	}

	/**
	 * Full table constructor.
	 */
	public ItemLoadTableParam(final int startIndex, final int rangeSize, final int options,
			final CMObjectKey changeKey, final CMObjectKey siteKey) {
		// Full table form: no sort attribute is passed up.
		super(startIndex, rangeSize, options);
		this.changeKey = changeKey;
		this.siteKey = siteKey;
	}

	/**
	 * Indexed table constructor.
	 */
	public ItemLoadTableParam(final int startIndex, final int rangeSize, final int options, final int[] sortAtt,
			final int sortOrder, final CMObjectKey changeKey, final CMObjectKey siteKey) {
		// The options argument comes third here, before the int[] sortAtt, so this form is chosen
		// by passing an int array.
		super(startIndex, rangeSize, options, sortAtt, sortOrder);
		this.changeKey = changeKey;
		this.siteKey = siteKey;
	}

	/**
	 * Key indexed table constructor.
	 */
	public ItemLoadTableParam(final int startIndex, final int rangeSize, final int scanSize, final int options,
			final int[] sortAtt, final int sortOrder, final CMObjectKey changeKey, final CMObjectKey siteKey) {
		// Same as the indexed form, with a scan size inserted after rangeSize.
		super(startIndex, rangeSize, scanSize, options, sortAtt, sortOrder);
		this.changeKey = changeKey;
		this.siteKey = siteKey;
	}

	/**
	 * Single attribute sort column constructor for indexed tables.
	 */
	public ItemLoadTableParam(final int startIndex, final int rangeSize, final int sortAtt, final int sortOrder,
			final int options, final CMObjectKey changeKey, final CMObjectKey siteKey) {
		// Here the third argument is a single sort attribute and options comes fifth. A call with
		// three leading ints binds differently than it does in the indexed form.
		super(startIndex, rangeSize, sortAtt, sortOrder, options);
		this.changeKey = changeKey;
		this.siteKey = siteKey;
	}

	public CMObjectKey getChangeKey() {
		return this.changeKey;
	}

	public CMObjectKey getSiteKey() {
		return this.siteKey;
	}

	/**
	 * Null until setWarning is called. The object only stores the warning for whoever reads it
	 * later.
	 */
	public CMWarning getWarning() {
		return this.warning;
	}

	public void setChangeKey(final CMObjectKey changeKey) {
		this.changeKey = changeKey;
	}

	public void setSiteKey(final CMObjectKey siteKey) {
		this.siteKey = siteKey;
	}

	public void setWarning(final CMWarning warning) {
		this.warning = warning;
	}

	/**
	 * False by default, so the site intersection check is skipped only if a caller sets this.
	 */
	public void setBypassSiteIntersectionCheck(final boolean byPass) {
		bypassSiteIntersectionCheck = byPass;
	}

	public boolean getBypassSiteIntersectionCheck() {
		return bypassSiteIntersectionCheck;
	}

	public IBaseQueryIterator getQueryIterator() {
		return queryIterator;
	}

	public void setQueryIterator(final IBaseQueryIterator queryIterator) {
		this.queryIterator = queryIterator;
	}

	public void setBaselineDate(final Date bDate) {
		baselineDate = bDate;
	}

	public Date getBaselineDate() {
		return baselineDate;
	}

	/**
	 * Returns -2 until setFTWUbaseClassId is called.
	 */
	public int getFTWUbaseClassId() {
		return this.ftWUbaseClassId;
	}

	public void setFTWUbaseClassId(final int ftWUbaseClassId) {
		this.ftWUbaseClassId = ftWUbaseClassId;
	}

	public void setThumbnailView(final boolean thumbnailView) {
		this.thumbnailView = thumbnailView;
	}

	public boolean isThumbnailView() {
		return thumbnailView;
	}

	/** * Private Member Variables ** */
	private CMObjectKey changeKey = null;
	private CMObjectKey siteKey = null;
	private boolean bypassSiteIntersectionCheck = false;
	private CMWarning warning;
	/**
	 * False by default, as Java gives a boolean field.
	 */
	private boolean thumbnailView;
	/**
	 * baseline Date is needed when the user want to access objects as they
	 * existed at the time of the baseline date
	 */
	private Date baselineDate = null;
	/**
	 * Null until setQueryIterator supplies one.
	 */
	private IBaseQueryIterator queryIterator = null;
	/**
	 * Starts at -2 rather than Java's default 0.
	 */
	private int ftWUbaseClassId = -2;
}
