/*
 * Request implementing IRequest that carries eight boolean switches plus an int change id and
 * version for a thumbnail refresh. Every field starts at Java's default, false or 0, and changes
 * only through its setter. No method reads one field to decide another, so combinations such as
 * onlySetupThumbnail without setupThumbnail are stored exactly as given.
 */
package com.jalvono.pc.cmserver.request;

import com.jalvono.admin.client.value.IRequest;
import com.jalvono.util.CMObjectKey;

public class RequestRefreshThumbnail implements IRequest {

	private boolean refreshAttachmentTab;
	private boolean inValidateTab;
	private boolean refreshBO;
	private boolean refreshFF;
	private boolean setupThumbnail;
	private boolean onlySetupThumbnail;
	private boolean forURL;
	private boolean onlyCoverPage;

	

	/**
	 * @return the forURL
	 */
	public boolean isForURL() {
		return forURL;
	}

	/**
	 * @param forURL the forURL to set
	 */
	public void setForURL(boolean forURL) {
		this.forURL = forURL;
	}

	
	/**
	 * changeID has two setters, one taking the int directly and one reading it from a CMObjectKey,
	 * while version has a single int setter.
	 */
	private int changeID;
	private int version;

	public int getChangeID() {
		return changeID;
	}

	public void setChangeID(int changeID) {
		this.changeID = changeID;
	}

	/**
	 * Takes the change ID from the given key; a null key leaves it unchanged.
	 */
	public void setChangeID(CMObjectKey changeID) {
		// An int stored earlier through setChangeID(int) is replaced by the key's getObjID(); with
		// a null key it survives, e.g. setChangeID(5) then setChangeID((CMObjectKey) null) leaves
		// getChangeID() at 5.
		if (changeID != null) {
			this.changeID = changeID.getObjID();
		}
	}

	/**
	 * @return the refreshAttachmentTab
	 */
	public boolean isRefreshAttachmentTab() {
		return refreshAttachmentTab;
	}

	/**
	 * @param refreshAttachmentTab the refreshAttachmentTab to set
	 */
	public void setRefreshAttachmentTab(boolean refreshAttachmentTab) {
		this.refreshAttachmentTab = refreshAttachmentTab;
	}

	/**
	 * @return the version
	 */
	public int getVersion() {
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(int version) {
		this.version = version;
	}

	public boolean isInValidateTab() {
		return inValidateTab;
	}

	public void setInValidateTab(boolean inValidateTab) {
		this.inValidateTab = inValidateTab;
	}

	public boolean isRefreshBO() {
		return refreshBO;
	}

	public void setRefreshBO(boolean refreshBO) {
		this.refreshBO = refreshBO;
	}

	public boolean isRefreshFF() {
		return refreshFF;
	}

	public void setRefreshFF(boolean refreshFF) {
		this.refreshFF = refreshFF;
	}

	public boolean isSetupThumbnail() {
		return setupThumbnail;
	}

	public void setSetupThumbnail(boolean setupThumbnail) {
		this.setupThumbnail = setupThumbnail;
	}

	public boolean isOnlySetupThumbnail() {
		return onlySetupThumbnail;
	}

	public void setOnlySetupThumbnail(boolean onlySetupThumbnail) {
		this.onlySetupThumbnail = onlySetupThumbnail;
	}

	public boolean isOnlyCoverPage() {
		return onlyCoverPage;
	}

	public void setOnlyCoverPage(boolean onlyCoverPage) {
		this.onlyCoverPage = onlyCoverPage;
	}

}
