package com.jalvono.resources.constants;

// Integer constants that identify attributes, flags and states for several object kinds.
public interface CMType extends com.jalvono.resources.constants.Type {
    /**
     * Each value here is a compile-time constant, so the compiler copies it into every class that
     * reads it. Changing a number means rebuilding those classes as well; otherwise they keep the
     * old value. The item flags run from 0 to 31.
     */
    public static final int APDMITEM_FLAGS_FILE= 0;
    public static final int APDMITEM_FLAGS_IMAGE= 1;
    public static final int APDMITEM_FLAGS_BOM= 2;
    public static final int APDMITEM_FLAGS_PENDINGECO= 3;
    public static final int APDMITEM_FLAGS_PENDINGECR= 4;
    public static final int APDMITEM_FLAGS_PENDINGDEV= 5;
    public static final int APDMITEM_FLAGS_PENDINGSSH= 6;
    public static final int APDMITEM_FLAGS_PENDINGMCO= 7;
    public static final int APDMITEM_FLAGS_RELREVS= 8;
    public static final int APDMITEM_FLAGS_RELSSH= 9;
    public static final int APDMITEM_FLAGS_PRDLINES= 10;
    public static final int APDMITEM_FLAGS_MFR= 11;
    public static final int APDMITEM_FLAGS_P2MLIST01= 12;
    public static final int APDMITEM_FLAGS_P2MLIST02= 13;
    public static final int APDMITEM_FLAGS_P2MLIST03= 14;
    public static final int APDMITEM_FLAGS_P3MLIST01= 15;
    public static final int APDMITEM_FLAGS_P3MLIST02= 16;
    public static final int APDMITEM_FLAGS_P3MLIST03= 17;
    public static final int APDMITEM_FLAGS_HAS_PSR= 18;
    public static final int APDMITEM_FLAGS_PENDINGSCO = 19;
    public static final int APDMITEM_FLAGS_SCHEDULEPARENT = 20;
    public static final int APDMITEM_FLAGS_RELDEV= 21;
    public static final int APDMITEM_FLAGS_IS_PARTIAL = 22;
    public static final int APDMITEM_FLAGS_HAS_QCR= 23;
    public static final int APDMITEM_FLAGS_PENDINGCCO= 24;
    /**
     * Shares 24 with APDMITEM_FLAGS_PENDINGCCO, so a test for either one also matches the other;
     * the two cannot be told apart by value.
     */
    public static final int APDMITEM_FLAGS_HAS_IMPACTEDRELATIONSHIP= 24;
    public static final int APDMITEM_FLAGS_IS_UNDECLARED= 25;
    public static final int APDMITEM_FLAGS_HAS_ASL= 26;
    public static final int APDMITEM_FLAGS_HAS_PRICE= 27;
    public static final int APDMITEM_FLAGS_HAS_SITE= 28;
    public static final int APDMITEM_FLAGS_HAS_RELATIONSHIPS= 29;
    public static final int APDMITEM_FLAGS_HAS_PENDING_MDO= 30;
    /**
     * 31 is also taken by the next two constants, which belong to other object kinds. As a shift
     * count on an int, 1 << 31 is Integer.MIN_VALUE, a negative number, so a check such as mask >
     * 0 fails for this position.
     */
    public static final int APDMACTIVITY_FLAGS_IMPACTED_DELIVERABLES= 31;
    public static final int APDMDISCUSSION_FLAGS_IMPACTED_RELATIONSHIPS = 31;
    public static final int APDMITEM_FLAGS_HAS_MODEL_INSTANCES = 31;
    
    
    /**
     * These attribute IDs sit just under Integer.MAX_VALUE (2147483647). The largest, 2000009491,
     * leaves about 147 million of headroom, so adding an offset of that size wraps to a negative
     * int. They are neither contiguous nor declared in numeric order: CHECKIN (2000008819) comes
     * before CHECKOUT_STATUS (2000008568).
     */
    public static final int ATT_DESIGNSTRUCTURE_WHEREUSED_HASATTACHMENT = 2000008504;
    public static final int ATT_DESIGNSTRUCTURE_WHEREUSED_ISLINKED = 2000008505;
    public static final int ATT_DESIGNSTRUCTURE_WHEREUSED_ISCHECKEDOUT = 2000008506;
    public static final int ATT_DESIGNSTRUCTURE_WHEREUSED_LABEL = 2000008507;
    public static final int ATT_DESIGNSTRUCTURE_WHEREUSED_COMPONENTTYPE = 2000008508;
    public static final int ATT_DESIGNSTRUCTURE_WHEREUSED_FILENAME = 2000008552;
    public static final int  ATT_DESIGNSTRUCTURE_WHEREUSED_CHECKIN   = 2000008819;
    public static final int  ATT_DESIGNSTRUCTURE_WHEREUSED_CHECKOUT_STATUS = 2000008568;
    public static final int  ATT_DESIGNSTRUCTURE_WHEREUSED_CHECKOUT_USER = 2000008569;
    public static final int ATT_DESIGNSTRUCTURE_WHEREUSED_REVISION = 2000009481;
    public static final int ATT_DESIGNSTRUCTURE_WHEREUSED_REVISION_DATE = 2000009482;
    public static final int ATT_DESIGNSTRUCTURE_WHEREUSED_INCHANGE_STATUS  = 2000009489;
    public static final int ATT_DESIGNSTRUCTURE_WHEREUSED_APPROVAL_STATUS = 2000009491;
    
    /**
     * Declaration order is not numeric order here. ADDRESS3 is 13 and PHONE2 is 14, though they
     * sit next to ADDRESS2 and PHONE, and 12 is unused. An index therefore cannot be taken from a
     * constant's place in this list.
     */
    public static final int ATT_SHIPTO_LOCATION_NAME= 0;
    public static final int ATT_SHIPTO_LOCATION_ERPCODE= 1;
    public static final int ATT_SHIPTO_LOCATION_CONTINENT= 2;
    public static final int ATT_SHIPTO_LOCATION_COUNTRY= 3;
    public static final int ATT_SHIPTO_LOCATION_STATE= 4;
    public static final int ATT_SHIPTO_LOCATION_ADDRESS= 5;
    public static final int ATT_SHIPTO_LOCATION_ADDRESS2= 6;
    public static final int ATT_SHIPTO_LOCATION_ADDRESS3= 13;
    public static final int ATT_SHIPTO_LOCATION_CITY= 7;
    public static final int ATT_SHIPTO_LOCATION_POSTALCODE= 8;
    public static final int ATT_SHIPTO_LOCATION_PHONE= 9;
    public static final int ATT_SHIPTO_LOCATION_PHONE2= 14;
    public static final int ATT_SHIPTO_LOCATION_FAX= 10;
    public static final int ATT_SHIPTO_LOCATION_TIMEZONE= 11;
    /**
     * Consecutive values, so MULTILIST01 + 2 equals MULTILIST03 (1564 + 2 = 1566).
     */
    public static final int ATT_SUPPLIERP3_MULTILIST01 = 1564;
	public static final int ATT_SUPPLIERP3_MULTILIST02 = 1565;
	public static final int ATT_SUPPLIERP3_MULTILIST03 = 1566;
	public static final int ATT_SUPPLIERNAMENUMBERDESCRIPTION =  2000007857;
	

	
	
    public static final int APDMOBJ_FLAGS_FILE= 0;
    
    /**
     * Same value, 30, as APDMITEM_FLAGS_HAS_PENDING_MDO; the two stay apart only if they are never
     * read from the same set of flags.
     */
    public static final int APDMOBJ_FLAGS_HASIMPACTEDRELATIONSHIP = 30;
    
    
    /**
     * 40 is above 31. Used as a shift count on an int, Java keeps only the low five bits, so 1 <<
     * 40 equals 1 << 8 and lands on position 8. The value stays distinct only in a long or where
     * it is not an int shift count.
     */
    public static final int APDM_OBJECTFLAGS_INACTIVE= 40;
    
    public static final int APDMPRICE_FLAGS_FILE= 0;
    public static final int APDMPRICE_FLAGS_IMAGE= 1;
    public static final int APDMPRICE_FLAGS_PL= 2;
    public static final int APDMPRICE_FLAGS_PENDINGPCO= 3;
    public static final int APDMPRICE_FLAGS_NO_CONVERSION= 4;
    /**
     * Positions 5 to 7 are unused; RELREVS keeps 8, the same number as APDMITEM_FLAGS_RELREVS.
     */
    public static final int APDMPRICE_FLAGS_RELREVS= 8;
    public static final int APDMPRICE_FLAGS_P2MLIST01= 9;
    public static final int APDMPRICE_FLAGS_P2MLIST02= 10;
    public static final int APDMPRICE_FLAGS_P2MLIST03= 11;
    public static final int APDMPRICE_FLAGS_P3MLIST01= 12;
    public static final int APDMPRICE_FLAGS_P3MLIST02= 13;
    public static final int APDMPRICE_FLAGS_P3MLIST03= 14;
    public static final int APDMMSPRICE_FLAGS_FUNCTIONTEAM= 15;
    public static final int APDMMSPRICE_FLAGS_HAS_RELATIONSHIPS = 16;
    
    public static final int APDMPROJECT_FLAGS_FILE= 0;
    public static final int APDMPROJECT_FLAGS_RFQ= 1;
    public static final int APDMPROJECT_FLAGS_DRAFT= 2;
    public static final int APDMPROJECT_FLAGS_OPEN= 3;
    public static final int APDMPROJECT_FLAGS_CLOSE= 4;
    public static final int APDMPROJECT_FLAGS_DRAFT_CLOSE= 5;
    public static final int APDMPROJECT_FLAGS_DISCUSSION= 6;
    public static final int APDMPROJECT_FLAGS_RELATIONSHIP= 7;
    
    public static final int APDMRFQ_FLAGS_FILE= 0;
    /**
     * Position 1, which APDMPROJECT_FLAGS_RFQ uses, has no RFQ constant. The other RFQ positions
     * match the project ones up to 7.
     */
    public static final int APDMRFQ_FLAGS_DRAFT= 2;
    public static final int APDMRFQ_FLAGS_OPEN= 3;
    /**
     * LOCK, at 5, is declared on the same line as CLOSE.
     */
    public static final int APDMRFQ_FLAGS_CLOSE= 4; public static final int APDMRFQ_FLAGS_LOCK= 5;
    public static final int APDMRFQ_FLAGS_DISCUSSION= 6;
    public static final int APDMRFQ_FLAGS_RELATIONSHIP= 7;
    
    public static final int APDMRESPONSE_FLAGS_FILE= 0;
    public static final int APDMRESPONSE_FLAGS_AML_DISABLED= 1;
    public static final int APDMRESPONSE_FLAGS_DISCUSSION= 2;
    public static final int APDMRESPONSE_FLAGS_RELATIONSHIP= 3;
    
    public static final int APDMCHANGE_FLAGS_FILE= 0;
    public static final int APDMCHANGE_FLAGS_RELEASED= 2;
    public static final int APDMCHANGE_FLAGS_HASAI= 3;
    public static final int APDMCHANGE_FLAGS_PRDLINES= 4;
    /**
     * Positions 5 to 10 are unused for changes. From 11 to 16 the names and values match
     * APDMPSR_FLAGS and APDMMDO_FLAGS, CANCELED through NOTIFY_EXPIRE.
     */
    public static final int APDMCHANGE_FLAGS_CANCELED = 11;
    public static final int APDMCHANGE_FLAGS_WFVOIL = 12;
    public static final int APDMCHANGE_FLAGS_PRE70 = 13;
    public static final int APDMCHANGE_FLAGS_NOTIFY_NOEXIT_CRITERIA = 14;
    public static final int APDMCHANGE_FLAGS_NOTIFY_RESUME = 15;
    public static final int APDMCHANGE_FLAGS_NOTIFY_EXPIRE = 16;
    public static final int APDMCHANGE_FLAGS_HAS_RELATIONSHIPS = 17;

    
    public static final int APDMREV_FLAGS_BOM= 0;
    public static final int APDMREV_FLAGS_FILE= 1;
    public static final int APDMREV_FLAGS_IMAGE= 2;
    public static final int APDMREV_FLAGS_REDLINEBOM= 3;
    public static final int APDMREV_FLAGS_REDLINEMFR= 4;
    public static final int APDMREV_FLAGS_MFR= 5;
    public static final int APDMREV_FLAGS_REDLINEATTACHMENT= 6;
    public static final int APDMREV_FLAGS_NEWLYADDED= 7;
    public static final int APDMREV_FLAGS_PENDING_CHANGE= 8;
    public static final int APDMREV_FLAGS_HAS_PSR= 9;
    public static final int APDMREV_FLAGS_SUBSTANCE= 10;
    public static final int APDMREV_FLAGS_REDLINESUBSTANCE= 11;
    public static final int APDMREV_FLAGS_SUBS_GRP= 12;
    public static final int APDMREV_FLAGS_REDLINESUBS_GRP= 13;
    public static final int APDMREV_FLAGS_HAS_ASL= 14;
	public static final int APDMREV_FLAGS_HAS_PENDING_MDO= 15;
	public static final int APDMREV_FLAGS_HAS_PRICE= 16;
	public static final int APDMREV_FLAGS_HAS_QCR= 17;
	public static final int APDMREV_FLAGS_REDLINEATTRIBUTE= 18;	
	public static final int APDMREV_FLAGS_HAS_INSTANCES= 19;
	public static final int APDMREV_FLAGS_HAS_RELEASED_SSH= 20;
	public static final int APDMREV_FLAGS_HAS_RELEASED_DEV= 21;
	public static final int APDMREV_FLAGS_HAS_RELATIONSHIP = 22;
	public static final int APDMREV_FLAGS_HAS_IMPACTED_RELATIONSHIP = 23;
	public static final int APDMREV_FLAGS_REVCONTROLOBJ_ALLHAS_IMPACTED_RELATIONSHIP = 24;
	
	/**
	 * Reuses 0 and 3, the values of APDMREV_FLAGS_BOM and APDMREV_FLAGS_REDLINEBOM. On the same
	 * flag set, PL reads the same position as BOM, and REDLINEPL the same as REDLINEBOM.
	 */
	public static final int APDMREV_FLAGS_PL= 0;
	public static final int APDMREV_FLAGS_REDLINEPL= 3;
	    
    
    /**
     * Approval states numbered 0 to 13, with no gaps.
     */
    public static final int APDMAR_PENDING= 0;
    public static final int APDMAR_CANCELED= 1;
    public static final int APDMAR_APPROVED= 2;
    public static final int APDMAR_REJECTED= 3;
    public static final int APDMAR_INFORMATION= 4;
    public static final int APDMAR_RETURNED= 5;
    public static final int APDMAR_REMOVED= 6;
    public static final int APDMAR_FUTUREADHOC= 7;
    public static final int APDMAR_FUTUREOBS= 8;
    public static final int APDMAR_TRANSFERAUTH= 9;
    public static final int APDMAR_SUPPLIER_SIGNOFF= 10;
    public static final int APDMAR_ACKNOWLEDGED= 11;
    public static final int APDMAR_PENDINGACK= 12;
    public static final int APDMAR_FUTUREACK= 13;
    
    public static final int APDMQCR_FLAGS_FILE= 0;
    public static final int APDMQCR_FLAGS_RELEASED= 2;
    public static final int APDMQCR_FLAGS_HASAI= 3;
    public static final int APDMQCR_FLAGS_PRDLINES= 4;
    public static final int APDMQCR_FLAGS_P2MLIST01= 5;
    public static final int APDMQCR_FLAGS_P2MLIST02= 6;
    public static final int APDMQCR_FLAGS_P2MLIST03= 7;
    public static final int APDMQCR_FLAGS_P3MLIST01= 8;
    public static final int APDMQCR_FLAGS_P3MLIST02= 9;
    public static final int APDMQCR_FLAGS_P3MLIST03= 10;
    public static final int APDMQCR_FLAGS_CANCELED = 11;
    public static final int APDMQCR_FLAGS_WFVOIL = 12;
    /**
     * 13 is unused here, where APDMCHANGE, APDMPSR and APDMMDO place PRE70. From 15 on, the QCR
     * meanings differ from theirs.
     */
    public static final int APDMQCR_FLAGS_NOTIFY_NOEXIT_CRITERIA = 14;
    public static final int APDMQCR_FLAGS_NOTIFY_PLAN_AUDIT_DATE = 15;
    public static final int APDMQCR_FLAGS_HAS_RELATIONSHIPS = 16;

    
    public static final int APDMREPORT_FLAGS_HISTORICAL= 0;
    public static final int APDMREPORT_FLAGS_LAYOUT= 1;
    public static final int APDMREPORT_FLAGS_SCHEDULE= 2;
    public static final int APDMREPORT_FLAGS_CRITERIA= 3;
    public static final int APDMREPORT_FLAGS_P2MLIST01= 11;
    public static final int APDMREPORT_FLAGS_P2MLIST02= 12;
    public static final int APDMREPORT_FLAGS_P2MLIST03= 13;
    public static final int APDMREPORT_FLAGS_P3MLIST01= 14;
    public static final int APDMREPORT_FLAGS_P3MLIST02= 15;
    public static final int APDMREPORT_FLAGS_P3MLIST03= 16;
    /**
     * Above 16, only 24 and 28 to 31 are taken; the licence flags count down from 31 to 28.
     */
    public static final int APDMREPORT_FLAGS_HASIMPACTEDRELATIONSHIP= 24;
    public static final int APDMREPORT_FLAGS_PRODUCT_LISCENSE = 31;
    public static final int APDMREPORT_FLAGS_QUALITY_LISCENSE = 30;
    public static final int APDMREPORT_FLAGS_SOURCING_LISCENSE = 29;
    public static final int APDMREPORT_FLAGS_PGC_LISCENSE = 28;
    
    /**
     * These share values with the constants above. MODIFIABLE is 0, like HISTORICAL, and the four
     * layout and template names are all 1, like LAYOUT, so a test on any of them also matches the
     * others.
     */
    public static final int APDMREPORT_FLAGS_MODIFIABLE = 0;
    public static final int APDMREPORT_FLAGS_DEFAULT_LAYOUT= 1; 
    public static final int APDMREPORT_DEFAULT_LAYOUT= 1;
    public static final int APDMREPORT_FLAGS_DEFAULT_TEMPLATE= 1; 
    public static final int APDMREPORT_DEFAULT_TEMPLATE= 1;
    
    
    
    public static final int APDMFOLDER_FLAGS_EXE_REPORT= 0;
        
    
    public static final int APDMPSR_FLAGS_FILE= 0;
    public static final int APDMPSR_FLAGS_RELEASED= 2;
    public static final int APDMPSR_FLAGS_HASAI= 3;
    public static final int APDMPSR_FLAGS_PRDLINES= 4;
    public static final int APDMPSR_FLAGS_P2MLIST01= 5;
    public static final int APDMPSR_FLAGS_P2MLIST02= 6;
    public static final int APDMPSR_FLAGS_P2MLIST03= 7;
    public static final int APDMPSR_FLAGS_P3MLIST01= 8;
    public static final int APDMPSR_FLAGS_P3MLIST02= 9;
    public static final int APDMPSR_FLAGS_P3MLIST03= 10;
    public static final int APDMPSR_FLAGS_CANCELED = 11;
    public static final int APDMPSR_FLAGS_WFVOIL = 12;
    public static final int APDMPSR_FLAGS_PRE70 = 13;
    public static final int APDMPSR_FLAGS_NOTIFY_NOEXIT_CRITERIA = 14;
    public static final int APDMPSR_FLAGS_NOTIFY_RESUME = 15;
    public static final int APDMPSR_FLAGS_NOTIFY_EXPIRE = 16;
    public static final int APDMPSR_FLAGS_HASRELATEDPSR = 17;
    public static final int APDMPSR_FLAGS_HAS_RELATIONSHIPS = 18;


    public static final int APDMCUSTOMER_FLAGS_FILE= 0;
    public static final int APDMCUSTOMER_FLAGS_P2MLIST01= 2;
    public static final int APDMCUSTOMER_FLAGS_P2MLIST02= 3;
    public static final int APDMCUSTOMER_FLAGS_P2MLIST03= 4;
    public static final int APDMCUSTOMER_FLAGS_P3MLIST01= 5;
    public static final int APDMCUSTOMER_FLAGS_P3MLIST02= 6;
    public static final int APDMCUSTOMER_FLAGS_P3MLIST03= 7;
    public static final int APDMCUSTOMER_FLAGS_PRODUCTLINES= 8;
    public static final int APDMCUSTOMER_FLAGS_HASPSR= 9;
    public static final int APDMCUSTOMER_FLAGS_HAS_RELATIONSHIPS= 10;
    public static final int APDMCUSTOMER_FLAGS_HASQCR= 11;

    public static final int APDMMFR_FLAGS_FILE= 0;
    public static final int APDMMFR_FLAGS_HAS_RELATIONSHIPS= 1;

    public static final int APDMMFRPART_FLAGS_FILE= 0;
    public static final int APDMMFRPART_FLAGS_HAS_SUBSTANCE= 1;
    public static final int APDMMFRPART_FLAGS_P2MLIST01= 2;
    public static final int APDMMFRPART_FLAGS_P2MLIST02= 3;
    public static final int APDMMFRPART_FLAGS_P2MLIST03= 4;
    public static final int APDMMFRPART_FLAGS_P3MLIST01= 5;
    public static final int APDMMFRPART_FLAGS_P3MLIST02= 6;
    public static final int APDMMFRPART_FLAGS_P3MLIST03= 7;
    public static final int APDMMFRPART_FLAGS_HAS_PRICE= 8;
    public static final int APDMMFRPART_FLAGS_HAS_ASL= 9;
    public static final int APDMMFRPART_FLAGS_HAS_RELATIONSHIPS= 10;
    public static final int APDMMFRPART_FLAGS_HAS_PENDING_MDO= 11;

    public static final int APDMSITE_FLAGS_HAS_RELATIONSHIPS= 1;

    public static final int APDMPDP_FLAGS_PRDMGR= 8;

    public static final int APDM_ATTACHFLAGS_DELETED= 0;
    public static final int APDM_ATTACHFLAGS_UNSECURE= 1;
    /**
     * Same value, 1, as APDM_ATTACHFLAGS_UNSECURE; one set position reads as both.
     */
    public static final int APDM_ATTACHFLAGS_CHECKOUT= 1;
    public static final int APDM_ATTACHFLAGS_RENDERED= 2;
    public static final int APDM_ATTACHFLAGS_REDLINED= 3;
    public static final int APDM_ATTACHFLAGS_INVALID= 4;
    public static final int APDM_ATTACHFLAGS_SINGLE_PARENT= 5;
    public static final int APDM_ATTACHFLAGS_FILE= 6;
    /**
     * REFERENCE (8) is declared before FILETAB_DIRTY (7). Across the attachment flags, every value
     * from 0 to 18 is used exactly once, except 1, which is used twice.
     */
    public static final int APDM_ATTACHFLAGS_REFERENCE= 8;
    public static final int APDM_ATTACHFLAGS_FILETAB_DIRTY= 7;
    /**
     * P2MLIST01 is 14, out of step with the rest of the list flags: P2MLIST02 to P3MLIST03 take 9
     * to 13.
     */
    public static final int APDM_ATTACHFLAGS_P2MLIST01= 14;
    public static final int APDM_ATTACHFLAGS_P2MLIST02= 9;
    public static final int APDM_ATTACHFLAGS_P2MLIST03= 10;
    public static final int APDM_ATTACHFLAGS_P3MLIST01= 11;
    public static final int APDM_ATTACHFLAGS_P3MLIST02= 12;
    public static final int APDM_ATTACHFLAGS_P3MLIST03= 13;
    public static final int APDM_ATTACHFLAGS_STRUCTURETAB_DIRTY= 15;
    public static final int APDM_ATTACHFLAGS_STRUCTURE= 16;
    public static final int APDM_ATTACHFLAGS_RELATIONSHIPS= 17;
    public static final int APDM_ATTACHFLAGS_MASTER_THUMBNAIL= 18;
    
    public static final int APDMMDO_FLAGS_FILE= 0;
    public static final int APDMMDO_FLAGS_RELEASED= 2;
    public static final int APDMMDO_FLAGS_HASAI= 3;
    public static final int APDMMDO_FLAGS_PRDLINES= 4;
    public static final int APDMMDO_FLAGS_CANCELED = 11;
    public static final int APDMMDO_FLAGS_WFVOIL = 12;
    public static final int APDMMDO_FLAGS_PRE70 = 13;
    public static final int APDMMDO_FLAGS_NOTIFY_NOEXIT_CRITERIA = 14;
    public static final int APDMMDO_FLAGS_NOTIFY_RESUME = 15;
    public static final int APDMMDO_FLAGS_NOTIFY_EXPIRE = 16;
    public static final int APDMMDO_FLAGS_HAS_ITEM = 17;
    public static final int APDMMDO_FLAGS_HAS_MFRPART = 18;
    public static final int APDMMDO_FLAGS_HAS_PARTFAMILY = 19;
    public static final int APDMMDO_FLAGS_P2MLIST01= 20;
    public static final int APDMMDO_FLAGS_P2MLIST02= 21;
    public static final int APDMMDO_FLAGS_P2MLIST03= 22;
    public static final int APDMMDO_FLAGS_P3MLIST01= 23;
    public static final int APDMMDO_FLAGS_P3MLIST02= 24;
    public static final int APDMMDO_FLAGS_P3MLIST03= 25;
    public static final int APDMMDO_FLAGS_HAS_RELATIONSHIPS = 26;
    public static final int APDMMDO_FLAGS_HAS_SPECIFICATIONS = 27;
    
    /**
     * Numbering starts at 1. 0 and 4 to 6 are unused, and unlike the user-group flags there are no
     * P3 list flags for users.
     */
    public static final int APDM_USERFLAGS_P2MLIST01= 1;
    public static final int APDM_USERFLAGS_P2MLIST02= 2;
    public static final int APDM_USERFLAGS_P2MLIST03= 3;
    public static final int APDM_USERFLAGS_LDAPUSER = 7;
    public static final int APDM_USERFLAGS_CATEGORY7= 8;
    public static final int APDM_USERFLAGS_CATEGORY8= 9;
    public static final int APDM_USERFLAGS_CATEGORY9= 10;
    public static final int APDM_USERFLAGS_CATEGORY10= 11;
    public static final int APDM_USERFLAGS_PGMTYPE= 12;
    public static final int APDM_USERFLAGS_REGION= 13;
    public static final int APDM_USERFLAGS_DIVISION= 14;
    public static final int APDM_USERFLAGS_PRDLINES= 15;
    public static final int APDM_USERFLAGS_CUSTOMER= 16;
    public static final int APDM_USERFLAGS_LAUCHYEAR= 17;
    public static final int APDM_USERFLAGS_JOBFUNCTION= 18;
    public static final int APDM_USERFLAGS_HAS_RELATIONSHIPS= 19;

    public static final int APDM_USERGROUPFLAGS_P2MLIST01= 1;
    public static final int APDM_USERGROUPFLAGS_P2MLIST02= 2;
    public static final int APDM_USERGROUPFLAGS_P2MLIST03= 3;
    public static final int APDM_USERGROUPFLAGS_P3MLIST01= 4;
    public static final int APDM_USERGROUPFLAGS_P3MLIST02= 5;
    public static final int APDM_USERGROUPFLAGS_P3MLIST03= 6;
    public static final int APDM_USERGROUPFLAGS_LDAPGROUP = 7;

    /**
     * Starts at 2; 0 and 1 are unused for substances.
     */
    public static final int APDMSUBSTANCE_FLAGS_P2MLIST01= 2;
    public static final int APDMSUBSTANCE_FLAGS_P2MLIST02= 3;
    public static final int APDMSUBSTANCE_FLAGS_P2MLIST03= 4;
    public static final int APDMSUBSTANCE_FLAGS_P3MLIST01= 5;
    public static final int APDMSUBSTANCE_FLAGS_P3MLIST02= 6;
    public static final int APDMSUBSTANCE_FLAGS_P3MLIST03= 7;
    
    public static final int APDMPF_FLAGS_FILE= 0;
    public static final int APDMPF_FLAGS_HAS_SUBSTANCE= 1;
    public static final int APDMPF_FLAGS_HAS_PENDING_MDO= 2;
    public static final int APDMPF_FLAGS_HAS_ASL= 3;
    public static final int APDMPF_FLAGS_P2MLIST01 = 4;
    public static final int APDMPF_FLAGS_P2MLIST02 = 5;
    public static final int APDMPF_FLAGS_P2MLIST03 = 6;
    public static final int APDMPF_FLAGS_P3MLIST01 = 7;
    public static final int APDMPF_FLAGS_P3MLIST02 = 8;

}
