package com.jalvono.resources.constants;

/**
 * Attribute IDs and status values used by change management.
 */
public interface CMType extends Type {
    
    // File folder specific attribute IDs

    /** File description. */
    public static final int ATT_FILEFILEDESC              = 1045;

    /** Full physical path name of where file is stored in the database. */
    public static final int ATT_FILEPHYSICAL_ID           = 1141;

    /** User ID of whom file is checked out to. */
    public static final int ATT_FILECHECKOUT_USER         = 1142;

    /** Timestamp of when file is checked out by a user. */
    public static final int ATT_FILECHECKOUT_DATE         = 1143;

    /** Full physical path name of where file is checked out to. */
    public static final int ATT_FILECHECKOUT_FOLDER       = 1144;

    public static final int ATT_FILEUNSECURE              = 1034;

    /** The file’s MIME type (e.g. Html, Text, JPeg, etc). */
    public static final int ATT_FILEFILETYPE              = 3624;

    /** Size of file in bytes. */
    public static final int ATT_FILEFILESIZE              = 3623;

    /** Revision of the file (A, B,...). */
    public static final int ATT_FILEVERSION               = 3622;

    /** Date the file content was last modified. */
    public static final int ATT_FILELASTMOD_DATE          = 3621;

    /** Date the file content was last viewed. */
    public static final int ATT_FILELASTVIEW_DATE         = 3645;

    /** Date and time file is created. */
    public static final int ATT_FILECREATE_DATE           = 3741;

    /** The content of the file. */
    public static final int ATT_FILECONTENT               = 7997;
    
    // Changemgt File folder specific attribute IDs

    /** Number of the file. */
    public static final int ATT_FILEID                    = 2000007047;
    
    /** File category. */
    public static final int ATT_FILECATEGORY              = 2000008509;
    
    /** Indicates a checked out file has associated records. */
    public static final int ATT_IMAGE_FILE_ATTACHMENT_CHECKEDOUT = 2000009282;
    
    /** Indicates a checked out file has associated redlines. */
    public static final int ATT_IMAGE_FILE_ATTACHMENT_REDLINED = 2000009283;

    /** File version label. */
    public static final int ATT_FILEVERSION_LABEL         = 2000008316;

    /** Component type of a file. */
    public static final int ATT_FILE_COMPONENTTYPE        = 2000008317;

    /** User who last checked in the file. */
    public static final int ATT_FILECHECKIN_USER          = 2000008716;
    
    /** Change Revision of a file. */
    public static final int ATT_DESIGN_REVISION           = 2000008685;

    /** Change Date of a file. */
    public static final int ATT_DESIGN_DATE               = 2000008686;

    /** Change Version of a file. */
    public static final int ATT_DESIGN_VERSION            = 2000008523;

    /** Indicates a shared file has associated redlines. */
    public static final int ATT_IMAGE_FILE_REDLINED       = 2000008565;

    /**
     * Approval status of the object, computed from the
     * approval status of its related children.
     */
    public static final int ATT_FILE_APPROVAL_STATUS      = 2000009492;
    
    /** Label of a file. */
    public static final int ATT_FILELABEL                 = 2000009484;

    /** Revision level of the file. */
    public static final int ATT_FILEREVISION              = 2000009485;

    /** File checkin date. */
    public static final int ATT_FILEREVISIONDATE          = 2000009486;

    /**
     * A separate ID from ATT_FILE_APPROVAL_STATUS (2000009492) and ATT_APPROVAL_STATUS (10001).
     * The two status scales below overlap in value. 1 is STATUS_ALL_APPROVED on one and
     * FF_APPROVAL_STATUS_NONE on the other, and 2 and 3 collide the same way. A stored number
     * therefore cannot be read without knowing which scale it belongs to.
     */
    public static final int ATT_ATTACHAPPROVAL_STATUS     = 2000009374;
    
    /** Approval status of current revision.  */
    public static final int ATT_APPROVAL_STATUS           = 10001;

    /*
     * Approval status values.
     */
    /** No approvers found.*/
    public static final int STATUS_NO_APPROVERS = -1;
    /** one or more of the approvers reject.*/
    public static final int STATUS_SOME_REJECTED = 0;
    /** All approvers approve. */
    public static final int STATUS_ALL_APPROVED = 1;
    /** Not all approvers approve and no one reject. */
    public static final int STATUS_STILL_PENDING = 2;
    /** Checked out. */
    public static final int STATUS_CHECKED_OUT = 3;
    /*
     * Values for the "Approval Status" column.
     */
    /** None. */
    public static final int FF_APPROVAL_STATUS_NONE = 1;
    /** In Approval. */
    public static final int FF_APPROVAL_STATUS_In_Approval = 2;
    /** Partial Approval. */
    public static final int FF_APPROVAL_STATUS_Partial_Approval = 3;
    /** Rejected. */
    public static final int FF_APPROVAL_STATUS_Rejected = 4;
    /** Approved. */
    public static final int FF_APPROVAL_STATUS_Approved = 5;

    /**
     * 10002 and 10003 directly follow ATT_APPROVAL_STATUS (10001).
     */
    public static final int ATT_VERSION_CHANGEINFO        = 10002;
    public static final int ATT_VERSION_FILEID            = 10003;
    
    public static final int ATT_FILEHASATTACHMENT         = 2000008296;

    // Changemgt Imagefolder specific attribute IDs

    /** File attachment type. */
    public static final int ATT_FILE_ATTTYPE              = 4681;

    /**
     * The Imagefolder flex-field IDs form one unbroken run from 3646 (DATE01) to 3711 (TEXT25).
     * DATE01 to 05 are 3646 to 3650, and LIST01 to 25 are 3651 to 3675. LISTn is 3650 + n, so
     * LIST25 is 3675. An offset from the first ID in a group stays valid only while the run stays
     * unbroken.
     */
    public static final int ATT_FILE_DATE01               = 3646;
    public static final int ATT_FILE_DATE02               = 3647;
    public static final int ATT_FILE_DATE03               = 3648;
    public static final int ATT_FILE_DATE04               = 3649;
    public static final int ATT_FILE_DATE05               = 3650;
    public static final int ATT_FILE_LIST01               = 3651;
    public static final int ATT_FILE_LIST02               = 3652;
    public static final int ATT_FILE_LIST03               = 3653;
    public static final int ATT_FILE_LIST04               = 3654;
    public static final int ATT_FILE_LIST05               = 3655;
    public static final int ATT_FILE_LIST06               = 3656;
    public static final int ATT_FILE_LIST07               = 3657;
    public static final int ATT_FILE_LIST08               = 3658;
    public static final int ATT_FILE_LIST09               = 3659;
    public static final int ATT_FILE_LIST10               = 3660;
    public static final int ATT_FILE_LIST11               = 3661;
    public static final int ATT_FILE_LIST12               = 3662;
    public static final int ATT_FILE_LIST13               = 3663;
    public static final int ATT_FILE_LIST14               = 3664;
    public static final int ATT_FILE_LIST15               = 3665;
    public static final int ATT_FILE_LIST16               = 3666;
    public static final int ATT_FILE_LIST17               = 3667;
    public static final int ATT_FILE_LIST18               = 3668;
    public static final int ATT_FILE_LIST19               = 3669;
    public static final int ATT_FILE_LIST20               = 3670;
    public static final int ATT_FILE_LIST21               = 3671;
    public static final int ATT_FILE_LIST22               = 3672;
    public static final int ATT_FILE_LIST23               = 3673;
    public static final int ATT_FILE_LIST24               = 3674;
    public static final int ATT_FILE_LIST25               = 3675;
    /**
     * MULTILIST01 to 03 continue the run at 3676 to 3678, right after LIST25.
     */
    public static final int ATT_FILE_MULTILIST01          = 3676;
    public static final int ATT_FILE_MULTILIST02          = 3677;
    public static final int ATT_FILE_MULTILIST03          = 3678;
    /**
     * The suffixes 10, 20 and 30 to 35 are not offsets. The eight MULTITEXT IDs are simply
     * consecutive, 3679 to 3686, so MULTITEXT30 is 3681, not 3679 + 30.
     */
    public static final int ATT_FILE_MULTITEXT10          = 3679;
    public static final int ATT_FILE_MULTITEXT20          = 3680;
    public static final int ATT_FILE_MULTITEXT30          = 3681;
    public static final int ATT_FILE_MULTITEXT31          = 3682;
    public static final int ATT_FILE_MULTITEXT32          = 3683;
    public static final int ATT_FILE_MULTITEXT33          = 3684;
    public static final int ATT_FILE_MULTITEXT34          = 3685;
    public static final int ATT_FILE_MULTITEXT35          = 3686;
    /**
     * Declared before the text fields but numbered after them: 3712 is one past ATT_FILE_TEXT25
     * (3711).
     */
    public static final int ATT_FILE_NOTES                = 3712;
    /**
     * TEXTn is 3686 + n, so TEXT01 is 3687 and TEXT25 is 3711.
     */
    public static final int ATT_FILE_TEXT01               = 3687;
    public static final int ATT_FILE_TEXT02               = 3688;
    public static final int ATT_FILE_TEXT03               = 3689;
    public static final int ATT_FILE_TEXT04               = 3690;
    public static final int ATT_FILE_TEXT05               = 3691;
    public static final int ATT_FILE_TEXT06               = 3692;
    public static final int ATT_FILE_TEXT07               = 3693;
    public static final int ATT_FILE_TEXT08               = 3694;
    public static final int ATT_FILE_TEXT09               = 3695;
    public static final int ATT_FILE_TEXT10               = 3696;
    public static final int ATT_FILE_TEXT11               = 3697;
    public static final int ATT_FILE_TEXT12               = 3698;
    public static final int ATT_FILE_TEXT13               = 3699;
    public static final int ATT_FILE_TEXT14               = 3700;
    public static final int ATT_FILE_TEXT15               = 3701;
    public static final int ATT_FILE_TEXT16               = 3702;
    public static final int ATT_FILE_TEXT17               = 3703;
    public static final int ATT_FILE_TEXT18               = 3704;
    public static final int ATT_FILE_TEXT19               = 3705;
    public static final int ATT_FILE_TEXT20               = 3706;
    public static final int ATT_FILE_TEXT21               = 3707;
    public static final int ATT_FILE_TEXT22               = 3708;
    public static final int ATT_FILE_TEXT23               = 3709;
    public static final int ATT_FILE_TEXT24               = 3710;
    public static final int ATT_FILE_TEXT25               = 3711;
    /**
     * The numeric fields form a separate run, 12543 to 12547, not a continuation of the 3646 to
     * 3712 block.
     */
    public static final int ATT_FILE_NUMERIC01            = 12543;
    public static final int ATT_FILE_NUMERIC02            = 12544;
    public static final int ATT_FILE_NUMERIC03            = 12545;
    public static final int ATT_FILE_NUMERIC04            = 12546;
    public static final int ATT_FILE_NUMERIC05            = 12547;

    // Changemgt Change specific attribute IDs
    /** Products or Lines affected by this change. */
    public static final int ATT_CHANGEPRODUCTLINES       = 1003;

    /** Approvers of the change. */
    public static final int ATT_CHANGEAPPROVERS          = 1031;
	/** A list of observers. */
    public static final int ATT_CHANGEOBSERVERS          = 1032;
    /** Indicates the change status. */
    public static final int ATT_CHANGESTATUS             = 1030;
    /** The date that the change was submitted to Release. */
    public static final int ATT_CHANGESUBMITDATE         = 1043;
    /** Change order number. */
    public static final int ATT_CHANGECHANGENUMBER       = 1047;
    public static final int ATT_CHANGEROUTEDATE          = 1048;
    /** Reason for change list item. */
    public static final int ATT_CHANGEREASONCODE         = 1049;
    /** Name of the user that created the change order. */
    public static final int ATT_CHANGEORIGINATOR         = 1050;
    /** The date that the change was released. */
    public static final int ATT_CHANGERELEASEDATE        = 1051;
    /** A concise description of the change order. */
    public static final int ATT_CHANGEDESCRIPTION        = 1052;
    /** A text explanation of why the change is being made. */
    public static final int ATT_CHANGEREASON             = 1053;
    public static final int ATT_CHANGECHANGECATEGORY     = 1060;
    /** The date that the change was created. */
    public static final int ATT_CHANGECREATEDATE         = 1061;

    /** Type of the change. */
    public static final int ATT_CHANGECHANGETYPE         = 1069;

    /** Date which change is effective from. */
    public static final int ATT_CHANGEEFFECTIVEFROM      = 1094;

    /** Date which change is effective to. */
    public static final int ATT_CHANGEEFFECTIVETO        = 1095;

    /** Indicates whether content of the change was successfully transferred. */
    public static final int ATT_CHANGETRANSFERFLAG       = 1098;

    /** User name of whom the change belongs to. */
    public static final int ATT_CHANGEOWNER              = 1099;
	
    /** Number of files in the Files tab. */
    public static final int ATT_CHANGEFILECOUNT          = 1124;

    /** Number of images in the Images tab. */
    public static final int ATT_CHANGEIMAGECOUNT         = 1125;

    /** Change object create user. */
    public static final int ATT_CHANGECREATEUSER         = 1421;

    /** Date when change is resumed. */
    public static final int ATT_CHANGERESUMEDATE         = 2000;

    /** Component engineer of the change. */      
    public static final int ATT_CHANGECOMPONENTENGINEER  = 1480;

    /** Workflow ID of the change. */
    public static final int ATT_CHANGEWORKFLOWID         = 3742;

    /** Timestamp when the workflow is completed. */
    public static final int ATT_CHANGEFINALCOMPLETEDATE  = 3743;

    /** Status type of the change. */
    public static final int ATT_CHANGESTATUSTYPE         = 4434;

    /** Sites. A multivalue attribute. */
    public static final int ATT_CHANGESITES              = 13146;

    /** Site of the change. A singlevalue attribute. */
    public static final int ATT_CHANGESITE               = 1042;

    /** Identifies whether the EC object to be automatically promoted. */
    public static final int ATT_AUTOPROMOTEFLAG               = 9999;

    public static final int ATT_CHANGENAMENUMBERDESC       = 2000007841;

    // Changemgt Affecteditem specific attribute IDs
    /** Agile Affected Item number of associated item. */
    public static final int ATT_AFFECTITEMNUMBER         = 1054;

    public static final int ATT_AFFECTOLDREVNUMBER       = 1055;

    public static final int ATT_AFFECTREVNUMBER          = 1056;

    /** Affected Item Description. */
    public static final int ATT_AFFECTDESCRIPTION        = 1059;

    /** Content Type definition for CM Affected Item. */
    public static final int ATT_AFFECTRELEASETYPE        = 1057;

    public static final int ATT_AFFECTFUNCTION           = 1058;

    public static final int ATT_AFFECTEFFECTIVEDATE      = 1079;

    /**
     * Declared after the effective date but numbered one below it: obsolete is 1078 and effective
     * is 1079.
     */
    public static final int ATT_AFFECTOBSOLETEDATE       = 1078;

    public static final int ATT_AFFECTREDLINEBOM         = 2556;

    public static final int ATT_AFFECTREDLINEMFR         = 2557;

    /** Old affected item description. */
    public static final int ATT_AFFECTOLDDESCRIPTION     = 2000007060;

    /**
     * Old content type definition for CM Affected Item.
     */
    public static final int ATT_AFFECTOLDRELEASETYPE     = 4500;

    /**
     * 12208 is the site attribute itself. The site name is a different attribute (12070), and
     * ATT_WHERESITE is 12206.
     */
    public static final int ATT_AFFECTSITE               = 12208;

    /** The affected item's site name field. */
    public static final int ATT_AFFECTSITENAME           = 12070;

    /** Affected item type. */
    public static final int ATT_AFFECTITEMTYPE           = 12601;

    /** Identifies if item has attachment. */
    public static final int ATT_AFFECTITEMATTACHMENT     = 12623;

    /** Identifies if item has mfr. */
    public static final int ATT_AFFECTITEMMFR            = 12624;

    public static final int ATT_AFFECTITEMPENDINGCHANGE  = 12625;

    /** Indicates this item has redlines. */
    public static final int ATT_AFFECTITEMHASREDLINE     = 6350;

    /** Indicates at least one PSR associated with this item child.  */
    public static final int ATT_AFFECTITEMHASPSR         = 9376;

    /** Affected item weight. */
    public static final int ATT_AFFECT_WEIGHT             = 2000004709;
    public static final int ATT_AFFECT_SUMMARY_COMPLIANCE = 2000011101;
    public static final int ATT_AFFECT_COMPLIANCE_CALC_DATE = 2000008257;
    /**
     * Same value as ATT_AFFECTINCORPDATE (2000008256), so the two names mean one attribute, just
     * as ATT_ITEMHASREDLINE and ATT_ITEMBOMHASREDLINE share 6795. Java rejects duplicate case
     * labels, so both names cannot appear in one switch, and a map keyed by ID holds only one
     * entry for them.
     */
    public static final int ATT_AFFECT_INCORP_DATE        = 2000008256;
    public static final int ATT_AFFECT_ITEMNOTES          = 2000008793;
    public static final int ATT_AFFECT_ITEM_IS_TLA        = 2000008251;

    /** Indicates this affected item has redlines. */
    public static final int ATT_ITEMHASREDLINE            = 6795;
    /** Affected item BOM has redlines. */
    public static final int ATT_ITEMBOMHASREDLINE         = 6795;
    /** Affected item mfr has redlines. */
    public static final int ATT_ITEMMFRHASREDLINE         = 8194;
    /** Affected item note. */
    public static final int ATT_AFFECTITEMNOTES01         = 8851;
    /** Affected item's item type name without imagecount info. */
    public static final int ATT_AFFECTITEMTYPENOIMAGE     = 4697;

    /** Incorporate Date. */
    public static final int ATT_AFFECTINCORPDATE          = 2000008256;

    public static final int ATT_CHANGEAI_PENDING_MDO_IMAGE= 2000011132;

    // Changemgt single approval specific attribute IDs

    public static final int ATT_SIGNOFFREVIEWER           = 1110;
    /**
     * Declaration order here is not numeric order: REVIEWER 1110, STATUS 1111, REQUIRED 1112,
     * TIMESTAMP 1113, COMMENTS 1114.
     */
    public static final int ATT_SIGNOFFREQUIRED           = 1112;
    public static final int ATT_SIGNOFFSTATUS             = 1111;
    public static final int ATT_SIGNOFFCOMMENTS           = 1114;
    public static final int ATT_SIGNOFFTIMESTAMP          = 1113;
    public static final int ATT_SIGNOFFCLIENTTIME         = 3596;
    // End single approval specific attribute IDs

    // workflow
    // Signoff
    public static final int ATT_SIGNOFFSTATE              = 3878;
    /**
     * STATE and NEXTSTATE are 3878 and 3879. Together with ATT_SIGNOFFLEVEL 3873, USER 3874 and
     * STATECHANGEBY 3875, this leaves 3876 and 3877 unused in this interface.
     */
    public static final int ATT_SIGNOFFNEXTSTATE          = 3879;
    public static final int ATT_SIGNOFFUSER               = 3874;
    /**
     * User who performed the 'actual action'
     * (original user, surrogate or completed based on
     * event settings).
     */
    public static final int ATT_SIGNOFFSTATECHANGEBY      = 3875;
    /**
     * 3934 and 3935 follow ATT_SIGNOFFPROCESSFLAGS (3933), which is declared further down.
     */
    public static final int ATT_SIGNOFFSTATECODE          = 3934;
    public static final int ATT_SIGNOFFWFL                = 3935;
    public static final int ATT_SIGNOFFACTIONIMAGE        = 12626;
    // end workflow

    /** Signoff level. */
    public static final int ATT_SIGNOFFLEVEL              =3873;

    /** Process flags of a signoff. */
    public static final int ATT_SIGNOFFPROCESSFLAGS       = 3933; 

    public static final int ATT_SIGNOFFDURATION       = 2000009132; 

    // Changemgt Affectedby specific attribute IDs
    public static final int ATT_AFFECTEDBY_OBJTYPE        = 5812;

    /**
     * Affected By IDs run contiguously in declaration order from 5812 (OBJTYPE) to 5837 (MLIST03).
     * The exceptions are CURRENT_STATUS at 8896 and MLIST04 and MLIST05 at 8758 and 8759.
     */
    public static final int ATT_AFFECTEDBY_NUMBER         = 5813;

    public static final int ATT_AFFECTEDBY_DESCRIPTION    = 5814;

    public static final int ATT_AFFECTEDBY_EVENT          = 5815;

    public static final int ATT_AFFECTEDBY_RESULT         = 5816;

    public static final int ATT_AFFECTEDBY_CRITERIAMET    = 5817;

    public static final int ATT_AFFECTEDBY_NOTIFYUSERS    = 5818;

    // Current status phase in the WF as derived from WFStatus and activity.
    public static final int ATT_AFFECTEDBY_CURRENT_STATUS = 8896;  

    public static final int ATT_AFFECTEDBY_NOTES          = 5819;

    public static final int ATT_AFFECTEDBY_TEXT01         = 5820;

    public static final int ATT_AFFECTEDBY_TEXT02         = 5821;

    public static final int ATT_AFFECTEDBY_TEXT03         = 5822;

    public static final int ATT_AFFECTEDBY_TEXT04         = 5823;

    public static final int ATT_AFFECTEDBY_TEXT05         = 5824;

    public static final int ATT_AFFECTEDBY_LIST01         = 5825;

    public static final int ATT_AFFECTEDBY_LIST02         = 5826;

    public static final int ATT_AFFECTEDBY_LIST03         = 5827;

    public static final int ATT_AFFECTEDBY_LIST04         = 5828;

    public static final int ATT_AFFECTEDBY_LIST05         = 5829;

    public static final int ATT_AFFECTEDBY_DATE01         = 5830;

    public static final int ATT_AFFECTEDBY_DATE02         = 5831;

    public static final int ATT_AFFECTEDBY_DATE03         = 5832;

    public static final int ATT_AFFECTEDBY_DATE04         = 5833;

    public static final int ATT_AFFECTEDBY_DATE05         = 5834;

    public static final int ATT_AFFECTEDBY_MLIST01        = 5835;

    public static final int ATT_AFFECTEDBY_MLIST02        = 5836;

    public static final int ATT_AFFECTEDBY_MLIST03        = 5837;

    /**
     * MLIST04 and MLIST05 lie outside the 5812 to 5837 run, so an offset from
     * ATT_AFFECTEDBY_OBJTYPE does not reach them. The Affects block has no counterparts for these
     * two.
     */
    public static final int ATT_AFFECTEDBY_MLIST04        = 8758;

    public static final int ATT_AFFECTEDBY_MLIST05        = 8759;

    // Changemgt Affects specific attribute IDs
    public static final int ATT_AFFECTS_OBJTYPE        = 5838;

    /**
     * The Affects block repeats the Affected By field order 26 IDs higher. ATT_AFFECTS_X is
     * ATT_AFFECTEDBY_X + 26 for every field from 5812 to 5837. For example, NUMBER 5813 becomes
     * 5839 and MLIST03 5837 becomes 5863. CURRENT_STATUS lies outside that run and does not follow
     * the offset.
     */
    public static final int ATT_AFFECTS_NUMBER         = 5839;

    public static final int ATT_AFFECTS_DESCRIPTION    = 5840;

    public static final int ATT_AFFECTS_EVENT          = 5841;

    public static final int ATT_AFFECTS_RESULT         = 5842;

    public static final int ATT_AFFECTS_CRITERIAMET    = 5843;

    public static final int ATT_AFFECTS_NOTIFYUSERS    = 5844;

    /**
     * Not part of the 5838 to 5863 run. It is one above ATT_AFFECTEDBY_CURRENT_STATUS (8896), not
     * 26 above it.
     */
    public static final int ATT_AFFECTS_CURRENT_STATUS = 8897;  

    public static final int ATT_AFFECTS_NOTES          = 5845;

    public static final int ATT_AFFECTS_TEXT01         = 5846;

    public static final int ATT_AFFECTS_TEXT02         = 5847;

    public static final int ATT_AFFECTS_TEXT03         = 5848;

    public static final int ATT_AFFECTS_TEXT04         = 5849;

    public static final int ATT_AFFECTS_TEXT05         = 5850;

    public static final int ATT_AFFECTS_LIST01         = 5851;

    public static final int ATT_AFFECTS_LIST02         = 5852;

    public static final int ATT_AFFECTS_LIST03         = 5853;

    public static final int ATT_AFFECTS_LIST04         = 5854;

    public static final int ATT_AFFECTS_LIST05         = 5855;

    public static final int ATT_AFFECTS_DATE01         = 5856;

    public static final int ATT_AFFECTS_DATE02         = 5857;

    public static final int ATT_AFFECTS_DATE03         = 5858;

    public static final int ATT_AFFECTS_DATE04         = 5859;

    public static final int ATT_AFFECTS_DATE05         = 5860;

    public static final int ATT_AFFECTS_MLIST01        = 5861;

    public static final int ATT_AFFECTS_MLIST02        = 5862;

    public static final int ATT_AFFECTS_MLIST03        = 5863;

    // End Affects Specific Attribute IDs

    // Changemgt Reference specific attribute IDs
    public static final int ATT_REFERENCE_OBJTYPE        = 5965;
    /**
     * The Reference block follows the Affects layout 127 IDs higher: OBJTYPE 5838 becomes 5965,
     * NOTES 5845 becomes 5972, and MLIST03 5863 becomes 5990. Reference has no event, result,
     * criteria or notify fields, so IDs 5968 to 5971 are not used here. As a result, DESCRIPTION
     * (5967) and NOTES (5972) are not consecutive.
     */
    public static final int ATT_REFERENCE_NUMBER         = 5966;
    public static final int ATT_REFERENCE_DESCRIPTION    = 5967;
    public static final int ATT_REFERENCE_NOTES          = 5972;
    public static final int ATT_REFERENCE_TEXT01         = 5973;
    public static final int ATT_REFERENCE_TEXT02         = 5974;
    public static final int ATT_REFERENCE_TEXT03         = 5975;
    public static final int ATT_REFERENCE_TEXT04         = 5976;
    public static final int ATT_REFERENCE_TEXT05         = 5977;
    public static final int ATT_REFERENCE_LIST01         = 5978;
    public static final int ATT_REFERENCE_LIST02         = 5979;
    public static final int ATT_REFERENCE_LIST03         = 5980;
    public static final int ATT_REFERENCE_LIST04         = 5981;
    public static final int ATT_REFERENCE_LIST05         = 5982;
    public static final int ATT_REFERENCE_DATE01         = 5983;
    public static final int ATT_REFERENCE_DATE02         = 5984;
    public static final int ATT_REFERENCE_DATE03         = 5985;
    public static final int ATT_REFERENCE_DATE04         = 5986;
    public static final int ATT_REFERENCE_DATE05         = 5987;
    public static final int ATT_REFERENCE_MLIST01        = 5988;
    public static final int ATT_REFERENCE_MLIST02        = 5989;
    public static final int ATT_REFERENCE_MLIST03        = 5990;

    /**
     * The fourth and fifth Reference multilists lie outside the 5965 to 5990 run. Their values,
     * 8762 and 8763, are also used as ATT_RELATIONSHIPS_MTEXT09 and MTEXT10.
     */
    public static final int ATT_REFERENCE_MLIST04        = 8762; 

    public static final int ATT_REFERENCE_MLIST05        = 8763; 

    // Changemgt Relationships specific attribute IDs

    /** Object type of related object. */
    public static final int ATT_RELATIONSHIPS_OBJTYPE        = 2000007766;
    public static final int ATT_RELATIONSHIPS_TYPE           = 2000007904;
    public static final int ATT_RELATIONSHIPS_CRITERIAMET    = 2000007769;
    /**
     * Relationship fields have no IDs of their own for these columns. NOTES1 equals
     * ATT_AFFECTS_NOTES (5845) and NOTES2 equals ATT_REFERENCE_NOTES (5972). The values are
     * written as literals, so renumbering the Affects or Reference constant does not carry over
     * here, and the two have to be kept equal by hand.
     */
    public static final int ATT_RELATIONSHIPS_NOTES1         = 5845;
    public static final int ATT_RELATIONSHIPS_NOTES2         = 5972;
    public static final int ATT_RELATIONSHIPS_AUTONUMBER     = 2000007772;
    public static final int ATT_RELATIONSHIPS_CURRENT_STATUS = 2000007770; 
    public static final int ATT_RELATIONSHIPS_DESCRIPTION    = 2000007768;
    public static final int ATT_RELATIONSHIPS_NAME           = 2000007767;
    /**
     * TEXT01 to TEXT05 equal ATT_AFFECTS_TEXT01 to TEXT05 (5846 to 5850), and TEXT06 to TEXT10
     * equal ATT_REFERENCE_TEXT01 to TEXT05 (5973 to 5977). For example, TEXT07 is 5974, the same
     * as ATT_REFERENCE_TEXT02.
     */
    public static final int ATT_RELATIONSHIPS_TEXT01         = 5846;
    public static final int ATT_RELATIONSHIPS_TEXT02         = 5847;
    public static final int ATT_RELATIONSHIPS_TEXT03         = 5848;
    public static final int ATT_RELATIONSHIPS_TEXT04         = 5849;
    public static final int ATT_RELATIONSHIPS_TEXT05         = 5850;
    public static final int ATT_RELATIONSHIPS_TEXT06         = 5973;
    public static final int ATT_RELATIONSHIPS_TEXT07         = 5974;
    public static final int ATT_RELATIONSHIPS_TEXT08         = 5975;
    public static final int ATT_RELATIONSHIPS_TEXT09         = 5976;
    public static final int ATT_RELATIONSHIPS_TEXT10         = 5977;
    /**
     * Same split as the text fields: LIST01 to LIST05 are the Affects list IDs 5851 to 5855, and
     * LIST06 to LIST10 are the Reference list IDs 5978 to 5982.
     */
    public static final int ATT_RELATIONSHIPS_LIST01         = 5851;
    public static final int ATT_RELATIONSHIPS_LIST02         = 5852;
    public static final int ATT_RELATIONSHIPS_LIST03         = 5853;
    public static final int ATT_RELATIONSHIPS_LIST04         = 5854;
    public static final int ATT_RELATIONSHIPS_LIST05         = 5855;
    public static final int ATT_RELATIONSHIPS_LIST06         = 5978;
    public static final int ATT_RELATIONSHIPS_LIST07         = 5979;
    public static final int ATT_RELATIONSHIPS_LIST08         = 5980;
    public static final int ATT_RELATIONSHIPS_LIST09         = 5981;
    public static final int ATT_RELATIONSHIPS_LIST10         = 5982;
    /**
     * DATE01 to DATE05 are the Affects date IDs 5856 to 5860, and DATE06 to DATE10 are the
     * Reference date IDs 5983 to 5987.
     */
    public static final int ATT_RELATIONSHIPS_DATE01         = 5856;
    public static final int ATT_RELATIONSHIPS_DATE02         = 5857;
    public static final int ATT_RELATIONSHIPS_DATE03         = 5858;
    public static final int ATT_RELATIONSHIPS_DATE04         = 5859;
    public static final int ATT_RELATIONSHIPS_DATE05         = 5860;
    public static final int ATT_RELATIONSHIPS_DATE06         = 5983;
    public static final int ATT_RELATIONSHIPS_DATE07         = 5984;
    public static final int ATT_RELATIONSHIPS_DATE08         = 5985;
    public static final int ATT_RELATIONSHIPS_DATE09         = 5986;
    public static final int ATT_RELATIONSHIPS_DATE10         = 5987;
    /**
     * MTEXT01 and MTEXT02 carry the values of ATT_AFFECTS_MLIST01 and MLIST02 (5861, 5862).
     */
    public static final int ATT_RELATIONSHIPS_MTEXT01        = 5861;
    public static final int ATT_RELATIONSHIPS_MTEXT02        = 5862;
    public static final int ATT_RELATIONSHIPS_MTEXT03        = 5864;
    /**
     * 8760 and 8761 sit between ATT_AFFECTEDBY_MLIST05 (8759) and ATT_REFERENCE_MLIST04 (8762), in
     * the same range used elsewhere for the fourth and fifth multilists.
     */
    public static final int ATT_RELATIONSHIPS_MTEXT04        = 8760;
    public static final int ATT_RELATIONSHIPS_MTEXT05        = 8761;
    /**
     * MTEXT06 to MTEXT10 carry the values of ATT_REFERENCE_MLIST01 to MLIST05: 5988 to 5990, then
     * 8762 and 8763.
     */
    public static final int ATT_RELATIONSHIPS_MTEXT06        = 5988;
    public static final int ATT_RELATIONSHIPS_MTEXT07        = 5989;
    public static final int ATT_RELATIONSHIPS_MTEXT08        = 5990;
    public static final int ATT_RELATIONSHIPS_MTEXT09        = 8762;
    public static final int ATT_RELATIONSHIPS_MTEXT10        = 8763;


    /**
     * A different ID from ATT_RELATIONSHIPS_TYPE (2000007904), so the two names are not
     * interchangeable.
     */
    public static final int ATT_RELATIONSHIPS_RELATIONSHIPSTYPE = 2000007912;
    public static final int ATT_RELATIONSHIPS_NUMBER = 2000007927;
    public static final int ATT_RELATIONSHIPS_REV_VERSION = 2000007762;

    /** Rule of the relationship. */
    public static final int ATT_RELATIONSHIPS_RULE        = 2000007765;
    public static final int ATT_RELATIONSHIPS_DUE = 2000007764;
    public static final int ATT_MANDATORY = 2000007771;
    public static final int ATT_RELATIONSHIPS_RELATED_TO = 2000007763;
    /**
     * A flag value, not an attribute ID, although it is declared among them.
     */
    public static final int MANDATORY_CONTENT_FLAG = 1;

    public static final int ATT_RELATIONSHIPS_KEYWORDS = 2000009298;
    /**
     * IMPACTED, REVISION, TRCKIMPACT and PARENTREVISION are 2000025266 to 2000025269. CHANGE,
     * PARENTIMPACTED and PARENTTRCKIMPACT sit apart at 2000025422, 2000025424 and 2000025425.
     */
    public static final int ATT_RELATIONSHIPS_IMPACTED = 2000025266;
    public static final int ATT_RELATIONSHIPS_REVISION = 2000025267;
    public static final int ATT_RELATIONSHIPS_CHANGE = 2000025422;
    public static final int ATT_RELATIONSHIPS_TRCKIMPACT = 2000025268;
    public static final int ATT_RELATIONSHIPS_PARENTREVISION = 2000025269;
    public static final int ATT_RELATIONSHIPS_PARENTIMPACTED = 2000025424;
    public static final int ATT_RELATIONSHIPS_PARENTTRCKIMPACT = 2000025425;

    // Changemgt ChangeHistory specific attribute IDs
    /**
     * Action to be performed on a change object.
     * For example, assign, submit, cancel, etc.
     */
    public static final int ATT_CHANGEHISTORYACTION         = 1132;

    /** Name of the user who initiated the action to be performed on a change object. */
    public static final int ATT_CHANGEHISTORYUSER           = 1133;

    /**
     * Change history IDs run from 1132 to 1140 in declaration order. Client date, next status,
     * site and approve-for-groups lie outside that run.
     */
    public static final int ATT_CHANGEHISTORYITEMNUM        = 1134;

    public static final int ATT_CHANGEHISTORYFINDNUM        = 1135;

    /** Date when action is initialized. */
    public static final int ATT_CHANGEHISTORYDATE           = 1136;

    public static final int ATT_CHANGEHISTORYDETAILS        = 1137;

    public static final int ATT_CHANGEHISTORYCOMMENTS       = 1138;

    public static final int ATT_CHANGEHISTORYNOTIFIED       = 1139;

    /** Name of the status after the change order action is carried out. */
    public static final int ATT_CHANGEHISTORYSTATUS         = 1140;

    public static final int ATT_CHANGEHISTORYCLIENTDATE     = 3598;
    public static final int ATT_CHANGEHISTORYNEXTSTATUS     = 3745;
    public static final int ATT_CHANGEHISTORYSITE           = 13390;

    public static final int ATT_CHANGEHISTORYAPPROVEFORGROUPS = 8230; 
    // End ChangeHistory Specific Attribute IDs

    // Changemgt Where Used specific attribute IDs
    public static final int ATT_WHEREFINDNUMBER           = 1037;
    
    /**
     * Where Used IDs 1037 to 1041 are consecutive in declaration order. Lifecycle and revision use
     * 10015 and 10016, and site uses 12206.
     */
    public static final int ATT_WHEREQUANTITY             = 1038;
    
    public static final int ATT_WHEREITEMNUMBER           = 1039;
    
    public static final int ATT_WHEREESCRIPTION           = 1040;
    
    public static final int ATT_WHERENOTES                = 1041;
    
    public static final int ATT_WHERELIFECYCLE            = 10015;
    
    public static final int ATT_WHEREREV                  = 10016;
    
    public static final int ATT_WHERESITE                 = 12206;
    // End Where Used Specific Attribute IDs    
}
