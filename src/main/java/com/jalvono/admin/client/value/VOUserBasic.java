/*
 * Holds one user's account, name, contact, locale and format settings, role/site/group memberships
 * and cost rates as a serializable value object that also serves as an IDName list item. setUID
 * writes both m_uid and the inherited ID, so getID, hashCode, getCMID and toIDName all report the
 * same number. compareTo and equals rank and match entries by display text and by explicit IDs.
 * copyFrom and clone move state through the setters, and helper methods build SimpleDateFormat
 * objects from the stored patterns, locale and time zone. The list checks search m_lists for fixed
 * substrings.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.remote.IListItem;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.ICMObjectValue;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.util.CMObjectID;

import java.io.Serializable;
import java.text.Collator;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;

public class VOUserBasic extends IDName implements Serializable,
		IListItem {

	private boolean m_useLoginPwd;

	@Override
	public int getID() {
		// Reads m_uid rather than the inherited id; setUID writes both, so the two stay equal as
		// long as the ID is set through setUID.
		return m_uid;
	}

	@Override
	public String getValue() {
		// The display text can be null until setValue, copyFrom or clone assigns it; compareTo,
		// equals and getFullName all depend on it.
		return m_displayText;
	}

	@Override
	public void setValue(String value) {
		m_displayText = value;
	}

	@Override
	public int getType() {
		// The delete flag doubles as the list item type, so appendIDNames and toIDName both report
		// it in the type position.
		return getDeleteFlag();
	}
	
	@Override
	public int getClassID() {
		// The same class number is passed to CMObjectID in getCMID and to the IDName built in
		// toIDName.
		return 11605;
	}

	/**
	 * Ordering first compares the texts when both exist, then the IDs when both are explicit, and
	 * otherwise puts the entry with a value after the one without. A non-IDName argument makes the
	 * cast throw ClassCastException.
	 */
	@Override
	public int compareTo(Object o) {
		IDName object = (IDName) o;
		String value = getValue();
		String dValue = object.getValue();

		if (null != value && dValue != null) {
			// this allows sorting to happen, regardless if values happen to be
			// same and ids are DEFAULT
			return value.compareToIgnoreCase(dValue);
		} else if (getID() != IDName.DEFAULT_ID
				&& object.getID() != IDName.DEFAULT_ID) {
			// Only reached when at least one value is null. Example: IDs 5 and 9 give 5 - 9 = -4,
			// so ID 5 sorts first.
			return getID() - object.getID();
		} else if (value != null) {
			// This side has text and the other does not, and at least one ID is DEFAULT_ID.
			return 1;
		} else {
			// Two null values tie; if only the other entry has text, this one sorts before it.
			return (dValue == null) ? 0 : -1;
		}
	}

	@Override
	public int hashCode() {
		// Uses m_uid, the same number getID returns.
		return getUID();
	}

	@Override
	public boolean equals(Object object) {
		if (object == null || !(object instanceof IDName)) {
			return false;
		} else {
			IDName idName = (IDName) object;
			String value = getValue();
			String dValue = idName.getValue();
			// if the id != DEFAULT_ID, then we can assume it was created
			// explicitly and we can only consider it not equal to others if it
			// has a diff id
			if (getID() != IDName.DEFAULT_ID && idName.getID() != IDName.DEFAULT_ID) {
				// When both IDs are explicit, the text is ignored. Example: ID 7 "Ann" equals ID 7
				// "Anne".
				return getID() == idName.getID();
			}
			// is this a default created object?
			// so try using the value to determine equality
			return value != null && dValue != null
					&& value.trim().equals(dValue.trim());
		}
	}


	/**
	 * Sort-mode constants. This class does not read them itself.
	 */
	static final public int NO_SORT = 0;

	static final public int SORT_USER_FIRST_LAST_NAME = 1;

	static final public int SORT_USER_LAST_FIRST_NAME = 2;

	static final public int SORT_LOGIN_NAME = 3;

	static final public int SORT_DEFAULT = 4;

	/**
	 * Joins names in convertString, so the role, site and group strings come out as "A;B;C".
	 */
	static final private String SEPARATOR_CHAR = ";";

	/**
	 * Fixed so that serialized forms stay readable; changing it makes Java serialization reject
	 * previously written instances.
	 */
	private static final long serialVersionUID = 5369160131657687035L;

	@Override
	public CMObjectID getCMID() {
		// Pairs the class number with getID, which is m_uid.
		return new CMObjectID(11605,getID());
	}


	/**
	 * The cast throws ClassCastException for any item that is not a VOUserBasic. Sites, groups,
	 * partners, division and the NumberFormat are assigned by reference, so source and target
	 * share them afterwards. Roles arrive as the fresh, name-sorted array that getRoles returns.
	 */
	public void copyFrom(IListItem item)
	{
		VOUserBasic ub = (VOUserBasic) item;
		setApprovalPassword(ub.getApprovalPassword());
		setCurrency(ub.getCurrency());
		setDateFormat(ub.getDateFormat());
		setDateFormatID(ub.getDateFormatID());
		// setDaylightSavings discards its argument, so this step leaves no state behind.
		setDaylightSavings(ub.isDaylightSaving());
		setDefaultSite(ub.getDefaultSite());
		setDeleteFlag(ub.getDeleteFlag());
		setDiscoverObj(ub.getDiscoverObj());
		setEnabledFlag(ub.getEnabledFlag());
		setFirstName(ub.getFirstName());
		// getGroups returns the field itself, so later edits to the array's elements show up in
		// both objects.
		setGroups(ub.getGroups());
		setHomeOrg(ub.getHomeOrg());
		setEncodeType(ub.getEncodeType());
		
		setShowTimeSheet(ub.getShowTimeSheet());
		setLangID(ub.getLangID());
		setLastName(ub.getLastName());
		setLicense(ub.getLicense());
		setLists(ub.getLists());
		setLocale(ub.getLocale());
		setLoginID(ub.getLoginID());
		setMailID(ub.getMailID());
		setMiddleName(ub.getMiddleName());
		setNumberFormat(ub.getNumberFormat());
		setNumberFormatID(ub.getNumberFormatID());
		setOrgType(ub.getOrgType());
		setPartners(ub.getPartners());
		setPassword(ub.getPassword());
		setRecvNotification(ub.isRecvNotification());
		setMustChangePWD(ub.isMustChangePWD());
		setResponseEditMode(ub.getResponseEditMode());
		// getRoles builds a new sorted array, so the target does not share the source's role
		// array.
		setRoles(ub.getRoles());
		setSecondEmail(ub.getSecondEmail());
		setSites(ub.getSites());
		// The source flag is reduced to a boolean and then back to 1 or 0, so any non-zero source
		// value arrives as 1.
		setSystemAccount(ub.isSystemAccount()?1:0);
		setTimeFormat(ub.getTimeFormat());
		setTimeFormatID(ub.getTimeFormatID());
		setTimeZone(ub.getTimeZone());
		setTimeZoneID(ub.getTimeZoneID());
		// Also updates the inherited ID, which keeps equals and compareTo on the explicit-ID path.
		setUID(ub.getUID());
		setWorkPhone(ub.getWorkPhone());
		setLaborRate(ub.getLaborRate() );
		setLaborRateCurrency(ub.getLaborRateCurrency());
		setOverheadRate(ub.getOverheadRate());
		setOverheadRateCurrency(ub.getOverheadRateCurrency());
		setTitle(ub.getTitle());
		setDivision(ub.getDivision());
		setRepositoryID(ub.getRepositoryID());
		// Assigned straight to the field; getFullName prefers this text over the name assembled
		// from its parts.
		m_displayText=ub.getValue();
	
	}
	
	/**
	 * Builds a new instance through the no-arg constructor instead of calling super.clone, so it
	 * does not depend on Cloneable. It copies the same fields as copyFrom, with the same sharing
	 * of arrays and the NumberFormat.
	 */
	public Object clone() {
		VOUserBasic ret = new VOUserBasic();
		ret.setApprovalPassword(getApprovalPassword());
		ret.setCurrency(getCurrency());
		ret.setDateFormat(getDateFormat());
		ret.setDateFormatID(getDateFormatID());
		ret.setDaylightSavings(isDaylightSaving());
		ret.setDefaultSite(getDefaultSite());
		ret.setDeleteFlag(getDeleteFlag());
		ret.setDiscoverObj(getDiscoverObj());
		ret.setEnabledFlag(getEnabledFlag());
		ret.setFirstName(getFirstName());
		ret.setGroups(getGroups());
		ret.setHomeOrg(getHomeOrg());
		ret.setEncodeType(getEncodeType());
		ret.setShowTimeSheet(getShowTimeSheet());
		ret.setLangID(getLangID());
		ret.setLastName(getLastName());
		ret.setLicense(getLicense());
		ret.setLists(getLists());
		ret.setLocale(getLocale());
		ret.setLoginID(getLoginID());
		ret.setMailID(getMailID());
		ret.setMiddleName(getMiddleName());
		ret.setNumberFormat(getNumberFormat());
		ret.setNumberFormatID(getNumberFormatID());
		ret.setOrgType(getOrgType());
		ret.setPartners(getPartners());
		ret.setPassword(getPassword());
		ret.setRecvNotification(isRecvNotification());
		ret.setMustChangePWD(isMustChangePWD());
		ret.setResponseEditMode(getResponseEditMode());
		ret.setRoles(getRoles());
		ret.setSecondEmail(getSecondEmail());
		ret.setSites(getSites());
		ret.setSystemAccount(isSystemAccount()?1:0);
		ret.setTimeFormat(getTimeFormat());
		ret.setTimeFormatID(getTimeFormatID());
		ret.setTimeZone(getTimeZone());
		ret.setTimeZoneID(getTimeZoneID());
		ret.setUID(getUID());
		ret.setWorkPhone(getWorkPhone());
		ret.setLaborRate(getLaborRate());
		ret.setLaborRateCurrency(getLaborRateCurrency());
		ret.setOverheadRate(getOverheadRate());
		ret.setOverheadRateCurrency(getOverheadRateCurrency());
		ret.setTitle(getTitle());
		ret.setDivision(getDivision());
		ret.m_displayText=getValue();
		ret.m_displayText=getValue();
		// Reads the field directly, which gives the same value as getRepositoryID.
		ret.setRepositoryID(m_repositoryID);
		return ret;
	}

	
	
	/**
	 * Mirrors the inherited ID whenever it is set through setUID.
	 */
	protected int m_uid = 0;

	protected String m_loginID = "";
	
	protected String m_repositoryID = "";

	protected int m_homeOrg = 0;

	protected int m_orgType = 0;

	protected String m_password = "";
	
	protected String m_appPwd = "";

	protected String m_firstName = "";

	protected String m_middleName = "";

	protected String m_lastName = "";

	protected String m_homePhone = "";

	protected String m_workPhone = "";

	protected String m_email = "";

	/**
	 * A null locale makes the collator in getRoles and the date-format helpers fall back to the
	 * JVM default locale.
	 */
	protected Locale m_locale = null;

	protected int m_encodeType = 0;
	protected boolean m_ShowTimeSheet=false;

	protected int m_fileUploadMode = 0;

	protected int m_langID = 0;

	protected int m_defaultSite = 0;

	/**
	 * Role, site, group and partner arrays may stay null. In that case convertString returns ""
	 * and appendIDNames prints "null".
	 */
	protected IDName[] m_roles = null;

	protected IDName[] m_sites = null;

	protected IDName[] m_groups = null;

	protected IDName[] m_partners = null;

	protected int m_enabled = 0;

	protected int m_deleteFlag = 0;

	protected int m_numberFormatId = 0;

	protected NumberFormat m_numberFormat = null;

	protected String m_dateFormat = "";

	protected int m_dateFormatID;

	protected String m_timeFormat = "";

	protected int m_timeFormatID;

	/**
	 * When this is null, getUserDateFormat applies the JVM default time zone.
	 */
	protected String m_timeZone = null;

	protected int m_timeZoneID = 0;

	protected int m_responseEditMode;
	protected String m_displayText ;
	protected int m_currency;
	private int m_license;
	private int m_systemAccount;
	private String m_lists;
	/**
	 * Transient, so it is not serialized and reads back as null after deserialization.
	 */
	private transient ICMObjectValue m_discoverObj = null;
	private boolean m_recvNotification;
	private String m_secondEmail = "";

    
    private double  m_billRate = 0 ;
    private int     m_billRateCurrency = 0 ;
    private double  m_laborRate = 0 ;
    /**
     * Currency code for the labor rate, used only through getLaborRateCurrency and
     * setLaborRateCurrency.
     */
    private int     m_laborRateCurrenty = 0 ;
    
	private String m_title = "";
    /**
     * Division IDs, shared by reference with whatever array is passed to setDivision.
     */
    protected int[] m_division=null;
    protected double  m_overheadRate = 0 ;
    protected int     m_overheadRateCurrency = 0 ;


	protected boolean m_must_Chagne_PWD;

	public int getUID() {
		return m_uid;
	}

	public String getPassword() {
		return m_password;
	}

	public String  getLoginID() {
		return m_loginID;
	}
	public String  getRepositoryID() {
		return m_repositoryID;
	}
	public void setRepositoryID(String repositoryID) {
		m_repositoryID = repositoryID;
	}

	public int getHomeOrg() {
		return m_homeOrg;
	}

	public String getFirstName() {
		// The name setters store null for null input, so the getters turn null into "" and
		// getFullName always receives non-null parts.
		return m_firstName != null?m_firstName:"";
	}

	public String getMiddleName() {
		return m_middleName != null?m_middleName:"";
	}

	public String getLastName() {
		return m_lastName != null?m_lastName:"";
	}
	

	
	public double getLaborRate() {
		return m_laborRate;
	}
	public double getBillRate() {
		return m_billRate;
	}
	public int getLaborRateCurrency()
	{
		return m_laborRateCurrenty;
	}
	
	public int getBillRateCurrency()
	{
		return m_billRateCurrency;
	}
	
	public double getOverheadRate() {
		return m_overheadRate;
	}
	
	
	public int getOverheadRateCurrency() {
		return m_overheadRateCurrency;
	}

	/**
	 * Returns "" instead of null, the same as the name and phone getters.
	 */
	public String getMailID() {
		return m_email != null?m_email:"";
	}

	public String getHomePhone() {
		return m_homePhone != null?m_homePhone:"";
	}

	public String getWorkPhone() {
		return m_workPhone != null?m_workPhone:"";
	}

	public Locale getLocale() {
		return m_locale;
	}

	public int getEncodeType() {
		return m_encodeType;
	}
	
	public boolean getShowTimeSheet(){
		return m_ShowTimeSheet;
	}

	public int getFileUploadMode() {
		return m_fileUploadMode;
	}

	public int getLangID() {
		return m_langID;
	}

	public int getNumberFormatID() {
		return m_numberFormatId;
	}

	public NumberFormat getNumberFormat() {
		return m_numberFormat;
	}

	public int getDefaultSite() {
		return m_defaultSite;
	}

	/**
	 * Each call returns a new array sorted by the locale-aware collator and leaves m_roles in its
	 * original order. A null field returns null.
	 */
	public IDName[] getRoles() {
		if(m_roles == null) return null;
		// Uses the user's locale when one is set, otherwise the JVM default collator.
		final Collator collator = (getLocale() != null) ? Collator.getInstance(getLocale()) : Collator.getInstance();
		// never reports equality, so roles with the same name are all kept
		TreeSet ts = new TreeSet(
			new Comparator() {
				public int compare(Object o1, Object o2) {
					String v1 = ((IDName)o1).getValue();
					String v2 = ((IDName)o2).getValue();
					// A null value sorts before a non-null one. Two nulls give -1, so neither one
					// is dropped.
					int c = (v1 == null || v2 == null)
						? (v1 == null ? -1 : 1)
						: collator.compare(v1, v2);
					// TreeSet places an element after any existing one when compare returns
					// positive, so entries that collate equally keep their input order.
					return (c == 0)? 1: c; 
				}
			});
		ts.addAll(Arrays.asList(m_roles));
		// Nothing is dropped, so the set holds exactly m_roles.length entries and fills the
		// supplied array.
		return (IDName[])ts.toArray(new IDName[m_roles.length]);
	}

	public IDName[] getSites() {
		return m_sites;
	}

	public IDName[] getGroups() {
		return m_groups;
	}

	public int getEnabledFlag() {
		return m_enabled;
	}
	public String getApprovalPassword()
	{
		return m_appPwd;
	}
	public int getDeleteFlag() {
		return m_deleteFlag;
	}

	public int getResponseEditMode() {
		return m_responseEditMode;
	}

	public ICMObjectValue getDiscoverObj() {
		return m_discoverObj;
	}

	public boolean isRecvNotification() {
		return m_recvNotification;
	}

	public void setRecvNotification(boolean recvNotification) {
		m_recvNotification = recvNotification;
	}

	public void setSecondEmail(String secondEmail) {
		m_secondEmail = secondEmail;
	}

	public String getSecondEmail() {
		return m_secondEmail;
	}

	public void setNumberFormatID(int formatId) {
		m_numberFormatId = formatId;
	}

	public void setNumberFormat(NumberFormat format) {
		m_numberFormat = format;
	}

	public int getOrgType() {
		return m_orgType;
	}

	public void setTimeZone(String timeZone) {
		m_timeZone = timeZone;
	}
	public String getTimeZone() {
		return m_timeZone;
	}

	public void setDateFormat(String dateFormat) {
		m_dateFormat = dateFormat;
	}
	public void setTimeFormat(String timeFormat) {
		m_timeFormat = timeFormat;
	}
	public String getDateFormat() {
		return (m_dateFormat);
	}
	public String getTimeFormat() {
		return (m_timeFormat);
	}

	public boolean isDaylightSaving() {
		// Always reports true, whatever was passed to setDaylightSavings.
		return true;
	}
	public void setDaylightSavings(boolean daylightSaving)
	{
		// do nothing for now
	}
	/**
	 * Non-empty display text wins. Otherwise LocaleUtil assembles the name from the first, middle
	 * and last names and the login ID.
	 */
	public String getFullName() {
		if(m_displayText!=null && m_displayText.length() != 0)
		{
			return m_displayText;
		}
		else
		{
			return LocaleUtil.getUserFullName(getFirstName(), getMiddleName(), getLastName(), getLoginID());
		}
	}
	/**
	 * Unlike getFullName(), this skips m_displayText and always builds the name from its parts.
	 */
	public String getFullName(int langId) {
		return LocaleUtil.getUserFullName(
				getFirstName(), getMiddleName(), getLastName(), getLoginID());
	}

	/**
	 * Reads m_roles directly, so the names keep their stored order rather than the sorted order
	 * getRoles gives.
	 */
	public String getRolesStr() {
		return convertString(m_roles);
	}

	public String getSitesStr() {
		return convertString(m_sites);
	}

	public String getGroupsStr() {
		return convertString(m_groups);
	}
	/**
	 * Writes both copies of the ID; setting only one would make getID and the inherited ID
	 * disagree.
	 */
	public void setUID(int uid) {
		m_uid = uid;
		setID(uid);
	}

	public void setLoginID(String loginID) {
		m_loginID = loginID;
	}

	public void setHomeOrg(int homeOrg) {
		m_homeOrg = homeOrg;
	}


	public void setResponseEditMode(int responseEditMode) {
		m_responseEditMode = responseEditMode;
	}

	public void setOrgType( int orgType ) {
		m_orgType = orgType;
	}   

	public void setPassword(String password) {
		m_password = password;
	}
	public void setApprovalPassword(String password) {
		m_appPwd = password;
	}

	/**
	 * Trims surrounding spaces so stored names compare cleanly. Null is kept as null and
	 * getFirstName turns it into "".
	 */
	public void setFirstName(String name) {
		if ( name == null ) {
			m_firstName = null;
		} else {
			m_firstName = name.trim();
		}
	}

	public void setMiddleName(String name) {
		if ( name == null ) {
			m_middleName = null;
		} else {
			m_middleName = name.trim();
		}
	}

	public void setLastName(String name) {
		if ( name == null ) {
			m_lastName = null;
		} else {
			m_lastName = name.trim();
		}
	}


	

	/**
	 * set labor rate
	 * @param laborRate double the labor rate
	 */
	public void setLaborRate(double laborRate) {
		m_laborRate = laborRate;
	}
	public void setBillRate(double billRate) {
		m_billRate = billRate;
	}
	
	
	/**
	 * set labor rate currency
	 * @param laborRateCurrency the labor rate currency
	 */
	public void setLaborRateCurrency(int laborRateCurrency) {
		m_laborRateCurrenty = laborRateCurrency;
	}
	
	public void setBillRateCurrency(int billRateCurrency) {
		m_billRateCurrency = billRateCurrency;
	}
	
	
	public void setOverheadRate(double overheadRate) {
		m_overheadRate = overheadRate;
	}
	
	
	public void setOverheadRateCurrency(int overheadRateCurrency) {
		m_overheadRateCurrency = overheadRateCurrency;
	}

	public void setMailID(String mailID) {
		m_email = mailID;
	}

	public void setHomePhone(String phone) {
		m_homePhone = phone;
	}

	public void setWorkPhone(String phone) {
		m_workPhone = phone;
	}

	public void setLocale(Locale locale) {
		m_locale = locale;
	}

	public void setEncodeType(int encodeType) {
		m_encodeType = encodeType;
	}
	
	public void setShowTimeSheet(boolean TimeSheetFlag){
		m_ShowTimeSheet=TimeSheetFlag;
	}

	public void setFileUploadMode(int fileUploadMode) {
		m_fileUploadMode = fileUploadMode;
	}

	public void setLangID(int langID) {
		m_langID = langID;
	}

	public void setDefaultSite(int site) {
		m_defaultSite = site;
	}

	public void setRoles(IDName[] roles) {
		m_roles = roles;
	}


	public void setEnabledFlag(int flag) {
		m_enabled = flag;
	}


	public void setSites(IDName[] sites) {
		m_sites = sites;
	}

	public void setGroups(IDName[] groups) {
		m_groups = groups;
	}

	public void setDeleteFlag(int val) {
		m_deleteFlag = val;
	}

	public void setDiscoverObj( ICMObjectValue  discObj ) {
		m_discoverObj = discObj;
	}



	public String getTitle() {
		return m_title;
	}

	public void setTitle(String title) {
		m_title = title;
	}

	
	public int[] getDivision() {
		return m_division;
	}


	/**
	 * @param division - array of division Ids 
	 */
	public void setDivision(int[] division) {
		m_division = division;
	}


	// Change from a IDName[] to a String separated by ';'
	private String convertString(IDName[] list) {
		// Null and empty arrays both give "", so callers cannot tell them apart.
		if (list == null || list.length == 0){
			return "";
		}

		StringBuffer str = new StringBuffer();
		// Adds a separator after every element except the last. Example: values A, B, C give
		// "A;B;C". A null value is appended by StringBuffer as "null".
		for (int i = 0; i < list.length - 1; i++) {
			str.append(list[i].getValue()).append(SEPARATOR_CHAR);
		}
		str.append(list[list.length - 1].getValue());
		return str.toString();
	}

	/**
	 * Short form with only the class, UID, login ID and home org.
	 */
	public String toString() {
		return "<" + getClass() + " " + m_uid + " " + m_loginID + " " + m_homeOrg + ">";
	}

	/**
	 * The passwords are always shown as "****", never as their stored values.
	 */
	public String toString(boolean showDetails) {
		if (!showDetails) {
			return toString();
		}
		StringBuffer sb = new StringBuffer(100);
		sb.append("VOUserBasic\n");
		sb.append("\n\tm_uid: ").append(m_uid)
		.append("\n\tm_loginID: ").append(m_loginID)
		.append("\n\tm_homeOrg: ").append(m_homeOrg)
		.append("\n\tm_password: ").append("****")
		.append("\n\tm_Apppassword: ").append("****")
		.append("\n\tm_firstName: ").append(m_firstName)
		.append("\n\tm_middleName: ").append(m_middleName)
		.append("\n\tm_lastName: ").append(m_lastName)
		.append("\n\tm_homePhone: ").append(m_homePhone)
		.append("\n\tm_workPhone: ").append(m_workPhone)
		.append("\n\tm_email: ").append(m_email)
		.append("\n\tm_locale: ").append(m_locale)
		.append("\n\tm_defaultSite: ").append(m_defaultSite)
		.append("\n\tm_m_recvNotification: ").append(m_recvNotification)
		.append("\n\tm_m_secondEmail: ").append(m_secondEmail)
		.append("\n\tm_m_license: ").append(m_license)
		.append("\n\tm_enabled: ").append(m_enabled);
		sb.append("\n\tRoles:");
		appendIDNames(m_roles, sb);
		sb.append("\n\tSites:");
		appendIDNames(m_sites, sb);
		sb.append("\n\tGroups:");
		appendIDNames(m_groups, sb);
		return sb.toString();

	}

	/**
	 * Writes one line per entry as id/value/type, or "  null" when the array is absent.
	 */
	private StringBuffer appendIDNames(IDName[] names, StringBuffer sb) {
		if (names == null) {
			return sb.append("  null");
		}
		sb.append("\n");
		for (int i = 0; i < names.length; ++i) {
			sb.append("\n\t\t").append(names[i].getID())
			.append("/").append(names[i].getValue()).append("/").append(names[i].getType());
		}
		return sb;
	}
	/**
	 * Only null patterns are replaced with defaults; an empty date pattern stays empty. The
	 * formatter gets no explicit time zone, so it uses SimpleDateFormat's JVM default.
	 */
	public DateFormat getUserActionTimeDateFormat()
	{
		DateFormat dateFormat = null;
		String dateFormatStr = m_dateFormat;
		if(dateFormatStr == null)
			dateFormatStr ="yyyy-MM-dd";
		String timeFormatStr = m_timeFormat;
		if(timeFormatStr == null)
			timeFormatStr ="hh:mm:ss aaa";
		// drop the time zone part of the pattern
		int index = timeFormatStr.indexOf("z");
		// Cuts the pattern at its first 'z'. Example: "hh:mm:ss aaa z" becomes "hh:mm:ss aaa ",
		// giving "yyyy-MM-dd hh:mm:ss aaa ".
		if (index != -1)
			timeFormatStr = timeFormatStr.substring(0,index);
		dateFormat = new SimpleDateFormat(dateFormatStr+ " "+ timeFormatStr,(m_locale != null) ? m_locale : Locale.getDefault());
		return dateFormat;
	} 
	public DateFormat getUserDateFormat()
	{
		return getUserDateFormat(true);
	} 
	/**
	 * If either pattern is null or empty, the fixed pattern, which includes the time and the zone,
	 * is used even when withTime is false. Example: date "dd/MM/yyyy" with an empty time pattern
	 * still yields "yyyy-MM-dd hh:mm:ss aaa z".
	 */
	public DateFormat getUserDateFormat(boolean withTime)
	{
		DateFormat dateFormat = null;
		Locale locale = (m_locale != null) ? m_locale : Locale.getDefault();
		if ((m_dateFormat == null || m_dateFormat.length() <= 0) ||
				(m_timeFormat == null || m_timeFormat.length() <= 0))
		{
			dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aaa z",locale);
		}
		else if ( withTime )
		{
			dateFormat = new SimpleDateFormat(m_dateFormat + " " + m_timeFormat,locale);
		}
		else
		{
			dateFormat = new SimpleDateFormat(m_dateFormat,locale);
		}

		// TimeZone.getTimeZone returns GMT for an unrecognized ID, so the default below is applied
		// only when m_timeZone is null.
		TimeZone _timeZone = (m_timeZone != null) ? TimeZone.getTimeZone(m_timeZone) : null;
                // Whenever the _timeZone is null then force it to be default TimeZone.
                if (_timeZone == null) {
                    _timeZone = TimeZone.getDefault();
                }
		dateFormat.setTimeZone(_timeZone);
		return dateFormat;
	}
	
	public int getTimeFormatID() {
		return m_timeFormatID;

	}

	public void setTimeFormatID(int id) {
		m_timeFormatID = id;

	}
	public int getDateFormatID(){
		return m_dateFormatID;

	}
	public void setDateFormatID(int id){
		m_dateFormatID = id;
	}

	public void setTimeZoneID(int id) {
		m_timeZoneID = id;
	}
	public int getTimeZoneID(){
		return m_timeZoneID;
	}

	

	public IDName[] getPartners() {
		return m_partners;
	}

	public void setPartners(IDName[] m_partners) {
		this.m_partners = m_partners;
	}
	public void setCurrency(int currency){
		m_currency = currency;
	}
	public int getCurrency(){
		return m_currency;
	}
	public int getLicense() {
		return m_license;
	}

	public void setLicense(int license) {
		m_license = license;
	}
	public boolean isSystemAccount(){
		// Any non-zero stored value counts as a system account.
		return m_systemAccount!= 0 ;
	}
    public void setSystemAccount(int systemAccount){
        m_systemAccount = systemAccount;
    }
    
	public String getLists() {
		return m_lists;
	}

	public void setLists(String lists) {
		this.m_lists = lists;
	}

	/**
	 * Change Analyst
	 */
	public boolean isChangeAnalystList()
	{
		// Disabled users and users whose delete flag is 1 never match. Otherwise this is a plain
		// substring search: "11;13" makes this check and isPriceAdminList true.
		if (m_lists != null && getEnabledFlag() != 0 && getDeleteFlag() != 1)
			return m_lists.indexOf("11") != -1;
		else
			return false;
	}

	/**
	 * Comp Engr
	 */
	public boolean isCompEngrList()
	{
		// Uses the same guard as isChangeAnalystList and searches for "12".
		if (m_lists != null && getEnabledFlag() != 0 && getDeleteFlag() != 1)
			return m_lists.indexOf("12") != -1;
		else
			return false;
	}

	/**
	 * Price Admin
	 */
	public boolean isPriceAdminList()
	{
		// Uses the same guard and searches for "13".
		if (m_lists != null && getEnabledFlag() != 0 && getDeleteFlag() != 1)
			return m_lists.indexOf("13") != -1;
		else
			return false;
	}

	/**
	 * Quality Admin
	 */
	public boolean isQualityAdminList()
	{
		// Uses the same guard and searches for "14".
		if (m_lists != null && getEnabledFlag() != 0 && getDeleteFlag() != 1)
			return m_lists.indexOf("14") != -1;
		else
			return false;
	}

	/**
	 * Quality Analyst
	 */
	public boolean isQualityAnalystList()
	{
		// Uses the same guard and searches for "15".
		if (m_lists != null && getEnabledFlag() != 0 && getDeleteFlag() != 1)
			return m_lists.indexOf("15") != -1;
		else
			return false;
	}

	/**
	 * Compliancy Manager
	 */
	public boolean isCompliancyManagerList()
	{
		// Uses the same guard and searches for "16".
		if (m_lists != null && getEnabledFlag() != 0 && getDeleteFlag() != 1)
			return m_lists.indexOf("16") != -1;
		else
			return false;
	}

	public boolean isUseLoginPwd()
    {

        // copyFrom and clone do not transfer this flag.
        return m_useLoginPwd;
    }

    public void setUseLoginPwd(boolean useLoginPwd)
    {
        this.m_useLoginPwd = useLoginPwd;
    }
	/**
	* Provide the IDName object describing this user
	*
	*/
    public IDName toIDName(){
    	IDName idnames;
    	// The IDName carries the UID, the display or assembled full name, an API name generated by
    	// AdminUtil from the same UID, name and class number, the delete flag as its type, and the
    	// class number.
    	idnames = new IDName(getUID(),getFullName(),AdminUtil.genAPIName(getUID(), getFullName(), 11605),getDeleteFlag(),11605);
    	return idnames;
    }

public boolean isMustChangePWD() {
		// Copied by both copyFrom and clone.
		return m_must_Chagne_PWD;
	}

	public void setMustChangePWD(boolean MustChangePWD) {
		this.m_must_Chagne_PWD = MustChangePWD;
	}
}
