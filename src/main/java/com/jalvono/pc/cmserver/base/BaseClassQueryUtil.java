package com.jalvono.pc.cmserver.base;

import com.jalvono.integration.ExternalHelper;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.CMAppException;

/**
 * Common methods for retrieving values used in
 * performing queries. This class should be
 * used for <b>all</b> baseclass-specific value lookups.
 */
public class BaseClassQueryUtil {

    /**
     * Returns true for external objects and for every base class ID the switch lists; any other
     * ID, including 0 and negatives, gives false. Unlike the column lookups, this method never
     * throws.
     */
    public static boolean isBaseClassID(int baseClassID) 
    {
        // External objects are checked first, so an external ID that also matched a case below
        // would still be treated as external.
        if (ExternalHelper.isExternalObject(baseClassID))
            return true;

        switch(baseClassID)
        {
          case 5 :           // QUERY
          case 4 :           // FOLDER
          case 901 :         // ITEM
          case 931 :         // CHANGE
          // This list does not contain REFERENCE_OBJECT or ABWF_PROCESS, even though getTableName
          // and getIDColumnName accept them, so a true result here and a table name from
          // getTableName are not the same set of IDs.
          case 3103 :        // PDP
          case 4010 :        // QCR
          case 4750 :        // PSR
          case 6145 :        // ATTACHMENT
          case 3091 :        // REPORT
          case 1476 :        // MANU_PARTS
          case 1435 :        // MANUFACTURERS
          case 11976 :       // USER_GROUP
          case 4974 :        // CUSTOMER
          case 11595 :       // AGILEUSER
          case 17544 :       // ORGANIZATION
          case 10309 :       // PRICE
          case 16428 :       // RFQ_HEADER
          case 2000001115 :  // SUBSTANCE
          case 2000002893 :  // MATERIAL_DECLARATION
          case 2000001998 :  // REGULATION
          case 2000004415 :  // PART_FAMILY
          case 12650 :       // OUTBOUND
          case 18444 :       // DISCUSSION
          case 16616 :       // RESPONSE_HEADER
          case 18007 :       // ACTIVITY
          case 11749 :       // SITES
          case 16423 :       // PROJECT
            return true;
        default : 
            return false;
        }
    }
    
    /*
     * baseClassID - Base Class ID
     * Returns the table name of the given base class.
     * 
     * If method gets called for a not supported base class, it throws
     * an exception saying the class name is invalid.
     */
    public static String getTableName( int baseClassID ) throws CMAppException {                
        
        // Every external object shares one table. Because this check runs before the switch,
        // external IDs never reach the default branch and its exception.
        if (ExternalHelper.isExternalObject(baseClassID))
            return "EXTERNAL_OBJECT";
        
        switch (baseClassID) {
            case 5 :
                return "QUERY";
            case 4 :
                return "FOLDER";
            case 901 :
                return "ITEM";
            case 931 :
                return "CHANGE";
            case 3103 :
                return "PDP";
            case 4010 :
                return "QCR"; 
            case 4750 :
                return "PSR";
            // The ATTACHMENT class maps to a table whose name differs from the class label.
            case 6145:
                return "ATTACHMENT_P2P3";    
            // The returned string begins with a space, so callers that join it into SQL get an
            // extra blank in the text.
            case 3091:
                return " REPORT";
            case 1476 :
                return "MANU_PARTS";
            case 1435 :
                return "MANUFACTURERS"; 
            case 11976 :
                return "USER_GROUP";
            case 11595 : 
                return "AGILEUSER";
            case 4974 :
                return "CUSTOMER";
            case 17544 : 
                return "ORGANIZATION";
            case 10309 :
                return "PRICE";
            case 16428 :
                return "RFQ_HEADER";
            case 16616:
                return "RESPONSE_HEADER";
            case 2000001115 :
                return "SUBSTANCE";
            case 2000002893 : 
                return "MATERIAL_DECLARATION"; 
            case 2000001998 : 
                return "REGULATION";
            case 2000004415 :
                return "PART_FAMILY";
            case 12650:
                return "OUTBOUND";
            case 18444:
            	return "DISCUSSION";
            case 2000017530:
            	return "REFERENCE_OBJECT";
            case 18007:
            	return "ACTIVITY";
            case 2000010001:
            	return "ABWF_PROCESS";
            case 11749:
                return "SITES";
            case 16423:
                return "PROJECT";
            // Any ID not listed, such as 0, throws CMAppException 302 after printing a stack
            // trace. Callers must handle the exception, not a null return.
            default:
                // invalid baseclass
                new Exception().printStackTrace();
                throw new CMAppException(302, 
                                     PCMessagesI18N.APDM_INVALIDCLASSNAME);
        }        
    }

    /*
     * base class - baseclass
     * returns the flags column name used when building relationship rows.
     */   
    public static String getFlagForRelationshipsRow( int baseclass)throws CMAppException { 
        // This method has no external-object check, so external IDs reach the default branch and
        // throw. FOLDER, QUERY and REPORT are also absent and throw.
        switch (baseclass)
        {
            case 3103 :        // PDP
            case 4010 :        // QCR
            case 2000001115 :  // SUBSTANCE
            case 2000002893 :  // MATERIAL_DECLARATION
            case 2000001998 :  // REGULATION
            case 2000004415 :  // PART_FAMILY
            case 931 :         // CHANGE
            case 4750 :        // PSR
            case 6145 :        // ATTACHMENT
            case 4974 :        // CUSTOMER
            case 901 :         // ITEM
            case 1435 :        // MANUFACTURERS
            case 11749 :       // SITES
            case 12650 :       // OUTBOUND
            case 18444 :       // DISCUSSION
            case 11595 :       // AGILEUSER
            case 11976 :       // USER_GROUP
            case 2000017530 :  // REFERENCE_OBJECT
            case 1476 :        // MANU_PARTS
            case 17544 :       // ORGANIZATION
            case 10309 :       // PRICE
            case 18007 :       // ACTIVITY
          	    return "FLAGS"; 
            // RFQ_HEADER, RESPONSE_HEADER and PROJECT keep this state in table-prefixed columns.
            // Every other supported class uses a column named FLAGS.
            case 16428 :       // RFQ_HEADER
                return "RHEA_ATTACHMENT_STATE";
            case 16616 :       // RESPONSE_HEADER
       	        return "RH_ATTACHMENT_STATE";          
       	    case 16423 :       // PROJECT
       	        return "PJ_ATTACHMENT_STATE";
        default : 
            // invalid name object 
            new Exception().printStackTrace();
            throw new CMAppException(302, 
                                     PCMessagesI18N.APDM_INVALIDCLASSNAME);
        }        
    }    

    /**
     * Returns the name of the column 
     * representing the primary key ID number
     * for the corresponding table of the 
     * specified baseClassID  
     * @param baseClass 
     */    
    public static String getIDColumnName(int baseClass ) throws CMAppException 
    {            
        // Returns the primary key column of the table from getTableName. It must stay in step with
        // that method for every class both of them accept.
        if (ExternalHelper.isExternalObject(baseClass))
            return "ID";
        
        switch (baseClass)
        {
          case 4 :           // FOLDER
          case 5 :           // QUERY
          case 901 :         // ITEM
          case 931 :         // CHANGE
          case 1435 :        // MANUFACTURERS
          case 1476 :        // MANU_PARTS
          case 3091 :        // REPORT
          case 3103 :        // PDP
          case 4010 :        // QCR
          case 4750 :        // PSR
          case 4974 :        // CUSTOMER
          case 6145 :        // ATTACHMENT
          case 10309 :       // PRICE
          case 11595 :       // AGILEUSER
          case 11749 :       // SITES
          case 11976 :       // USER_GROUP
          case 12650 :       // OUTBOUND
          case 18007 :       // ACTIVITY
          case 18444 :       // DISCUSSION
          case 2000001115 :  // SUBSTANCE
          case 2000001998 :  // REGULATION
          case 2000002893 :  // MATERIAL_DECLARATION
          case 2000004415 :  // PART_FAMILY
          case 2000017530 :  // REFERENCE_OBJECT
            return "ID";
          // These four classes use table-prefixed key columns, so a query that hard-codes ID
          // breaks for them.
          case 16423 :       // PROJECT
            return "PJ_PK";
          case 16428 :       // RFQ_HEADER
       	    return "RHEA_PK";
		  case 16616 :       // RESPONSE_HEADER
			return "RH_PK";
          case 17544 :       // ORGANIZATION
            return "ORG_PK";
          case 2000010001 :  // ABWF_PROCESS
            return "ID";    
	      default : 
	        new Exception().printStackTrace();
	        throw new CMAppException(302, 
                                                    PCMessagesI18N.APDM_INVALIDCLASSNAME);
            
        }
    }
    
    /**
     * Returns the name of the name column
     * for the corresponding table of the 
     * specified baseClassID.
     * 
     * @param baseClass
     */
    public static String getObjNameColumnName(int baseclass) throws CMAppException { 
        // External objects are named by EXTERNAL_NUMBER, not NAME.
        if (ExternalHelper.isExternalObject(baseclass))
            return "EXTERNAL_NUMBER";
    	
        // Each case must name a real column of the table getTableName returns for the same ID,
        // because the result is placed directly into query text.
        switch (baseclass)
        {
            case 4 :           // FOLDER
            case 5 :           // QUERY
            case 1435 :        // MANUFACTURERS
            case 3091 :        // REPORT
            case 11749 :       // SITES
            case 11976 :       // USER_GROUP
            case 18007 :       // ACTIVITY
            case 2000001115 :  // SUBSTANCE
            case 2000001998 :  // REGULATION
            case 2000002893 :  // MATERIAL_DECLARATION
            case 2000004415 :  // PART_FAMILY
                return "NAME";      
            case 901 :         // ITEM
                return "ITEM_NUMBER";
            case 931 :         // CHANGE
                return "CHANGE_NUMBER";
            case 1476 :        // MANU_PARTS
            	return "PART_NUMBER";
            case 3103 :        // PDP
                return "PACKAGE_NUMBER";
            case 4010 :        // QCR
                return "QCR_NUMBER";
            case 4750 :        // PSR
                return "PSR_NO";
            case 4974 :        // CUSTOMER
                return "CUST_NAME";
            case 6145 :        // ATTACHMENT
                return "ATTACHMENT_NUMBER";
            case 10309 :       // PRICE
                return "PRICE_NUMBER";
            case 11595 :       // AGILEUSER
                return "LOGINID";
            case 12650 :       // OUTBOUND
                return "OUTBOUND_NUMBER";
            case 16423 :       // PROJECT
                return "PJ_NUMBER";
            case 16428 :       // RFQ_HEADER
                return "RHEA_NUMBER";
            case 16616 :       // RESPONSE_HEADER
            	return "RH_RFQ_NUMBER";
            case 17544 :       // ORGANIZATION
                return "ORG_NAME";
            case 18444 :       // DISCUSSION
            	return "AUTO_NUMBER";
            case 2000010001 :  // ABWF_PROCESS
        	    return "PROCESS_NAME";
            case 2000017530 :  // REFERENCE_OBJECT
                return "EXTERNALREFERENCENAME";
            default : 
                // invalid name object 
                new Exception().printStackTrace();
                throw new CMAppException(302, 
                                         PCMessagesI18N.APDM_INVALIDCLASSNAME);
            }
    }

    /**
     * Returns the name of the public key column
     * for the corresponding table of the 
     * specified baseClassID.
     * 
     * @param baseClass
     */
    public static String getPublicKeyColumnName(int baseclass) throws CMAppException { 
        // This check calls isExternalObj, not the isExternalObject used by the other methods. It
        // never throws for an unknown class.
        if(ExternalHelper.isExternalObj(baseclass))
            return "PUBLIC_KEY";
        
        // for other objects not required.
        return "NULL"; 
    }
	
    
    /**
     * Returns the name of the desc column
     * for the corresponding table of the 
     * specified baseClassID.
     * 
     * @param baseClass
     */
    public static String getDescColumnName(int baseclass) throws CMAppException { 
        
        // Returns "NULL" for classes whose table has no description column, and throws for
        // unsupported classes.
        if (ExternalHelper.isExternalObject(baseclass))
            return "DESCRIPTION";
        
        switch (baseclass)
        {
            case 4 :           // FOLDER
            case 901 :         // ITEM
            case 931 :         // CHANGE
            case 1476 :        // MANU_PARTS
            case 3091 :        // REPORT
            case 3103 :        // PDP
            case 4010 :        // QCR
            case 4750 :        // PSR
            case 4974 :        // CUSTOMER
            case 6145 :        // ATTACHMENT
            case 10309 :       // PRICE
            case 11976 :       // USER_GROUP
            case 12650 :       // OUTBOUND
            case 18007 :       // ACTIVITY
            case 2000001115 :  // SUBSTANCE
            case 2000001998 :  // REGULATION
            case 2000002893 :  // MATERIAL_DECLARATION
            case 2000004415 :  // PART_FAMILY
           		return "DESCRIPTION"; 
            // These classes have no description column; the "NULL" keeps the select list the same
            // shape for every class.
            case 5 :           // QUERY
            case 1435 :        // MANUFACTURERS
            case 11595 :       // AGILEUSER
            case 11749 :       // SITES
            case 16616 :       // RESPONSE_HEADER
            	return "NULL";
            case 16423 :       // PROJECT
                return "PJ_DESC";
            case 16428 :       // RFQ_HEADER
                return "RHEA_DESC";
            // ORGANIZATION supplies its short name as the description value.
            case 17544 :       // ORGANIZATION
                return "ORG_SHORT_NAME"; 
            case 18444 :       // DISCUSSION
                return "SUBJECT";
            case 2000017530 :  // REFERENCE_OBJECT
            	return "EXTERNALREFERENCEDESC";
            default : 
                // invalid name object 
                new Exception().printStackTrace();
                throw new CMAppException(302, 
                                     PCMessagesI18N.APDM_INVALIDCLASSNAME);
        }
    }

    /**
     * Returns the name of the CLASS column
     * for the corresponding table of the 
     * specified baseClassID.
     * 
     * @param baseClass
     */
    public static String getClassColumnName(int baseclass) throws CMAppException { 
        
        // Returns "NULL" for FOLDER and QUERY, "CLASS" for the other listed classes, and throws
        // for the rest.
        if (ExternalHelper.isExternalObject(baseclass))
            return "CLASS";
        
        switch (baseclass)
        {
        // for Query and FOLDER no specific classes needs to be shown. 
        case 4 :
        case 5 :
            return "NULL"; 
          case 901 :         // ITEM
          case 931 :         // CHANGE
          case 1435 :        // MANUFACTURERS
          case 1476 :        // MANU_PARTS
          case 3091 :        // REPORT
          case 3103 :        // PDP
          case 4010 :        // QCR
          case 4750 :        // PSR
          case 4974 :        // CUSTOMER
          case 6145 :        // ATTACHMENT
          case 10309 :       // PRICE
          case 11595 :       // AGILEUSER
          case 11749 :       // SITES
          case 11976 :       // USER_GROUP
          case 12650 :       // OUTBOUND
          case 16423 :       // PROJECT
          case 16428 :       // RFQ_HEADER
          case 16616 :       // RESPONSE_HEADER
          case 17544 :       // ORGANIZATION
          case 18007 :       // ACTIVITY
          case 18444 :       // DISCUSSION
          case 2000001115 :  // SUBSTANCE
          case 2000001998 :  // REGULATION
          case 2000002893 :  // MATERIAL_DECLARATION
          case 2000004415 :  // PART_FAMILY
          case 2000017530 :  // REFERENCE_OBJECT
          		return "CLASS"; 
            default : 
                // invalid name object 
                new Exception().printStackTrace();
                throw new CMAppException(302, 
                                     PCMessagesI18N.APDM_INVALIDCLASSNAME);
        }
    }
    
    /**
     * Returns the name of the SUBCLASS column
     * for the corresponding table of the 
     * specified baseClassID.
     * 
     * @param baseClass
     */
    public static String getSubClassColumnName(int baseclass) throws CMAppException { 
        
        // Follows the same rules as getClassColumnName: "NULL" for FOLDER and QUERY, and an
        // exception for unlisted classes.
        if (ExternalHelper.isExternalObject(baseclass))
            return "SUBCLASS";


        switch (baseclass)
        {
        case 4 :           // FOLDER
        case 5 :           // QUERY
            return "NULL";
        case 901 :         // ITEM
        case 931 :         // CHANGE
        case 1435 :        // MANUFACTURERS
        case 1476 :        // MANU_PARTS
        case 3091 :        // REPORT
        case 3103 :        // PDP
        case 4010 :        // QCR
        case 4750 :        // PSR
        case 4974 :        // CUSTOMER
        case 6145 :        // ATTACHMENT
        case 10309 :       // PRICE
        case 11595 :       // AGILEUSER
        case 11749 :       // SITES
        case 11976 :       // USER_GROUP
        case 12650 :       // OUTBOUND
        case 16423 :       // PROJECT
        case 16428 :       // RFQ_HEADER
        case 16616 :       // RESPONSE_HEADER
        case 17544 :       // ORGANIZATION
        case 18007 :       // ACTIVITY
        case 18444 :       // DISCUSSION
        case 2000001115 :  // SUBSTANCE
        case 2000001998 :  // REGULATION
        case 2000002893 :  // MATERIAL_DECLARATION
        case 2000004415 :  // PART_FAMILY
        case 2000017530 :  // REFERENCE_OBJECT
        	return "SUBCLASS"; 
            default : 
                // invalid name object 
                new Exception().printStackTrace();
                throw new CMAppException(302, 
                                     PCMessagesI18N.APDM_INVALIDCLASSNAME);
        }
    }
    
    /**
     * Returns the name of the workflow column
     * for the corresponding table of the 
     * specified baseClassID.
     * 
     * @param baseClass
     */
    public static String getWorkflowColumnName(int baseclass) throws CMAppException { 
        
        // Only the classes in the WORKFLOW_ID group, plus ACTIVITY, have a workflow column; the
        // rest return "NULL". ABWF_PROCESS and REFERENCE_OBJECT throw.
        if (ExternalHelper.isExternalObject(baseclass))
            return "WORKFLOW";
        
        switch (baseclass)
        {
        case 4 :           // FOLDER
        case 5 :           // QUERY
        case 901 :         // ITEM
        case 1435 :        // MANUFACTURERS
        case 1476 :        // MANU_PARTS
        case 3091 :        // REPORT
        case 4974 :        // CUSTOMER
        case 6145 :        // ATTACHMENT
        case 10309 :       // PRICE
        case 11595 :       // AGILEUSER
        case 11749 :       // SITES
        case 11976 :       // USER_GROUP
        case 16423 :       // PROJECT
        case 16428 :       // RFQ_HEADER
        case 16616 :       // RESPONSE_HEADER
        case 17544 :       // ORGANIZATION
        case 18444 :       // DISCUSSION
        case 2000001115 :  // SUBSTANCE
        case 2000001998 :  // REGULATION
        case 2000004415 :  // PART_FAMILY
            return "NULL"; 
        case 931 :         // CHANGE
        case 3103 :        // PDP
        case 4010 :        // QCR
        case 4750 :        // PSR
        case 12650 :       // OUTBOUND
        case 2000002893 :  // MATERIAL_DECLARATION
            return "WORKFLOW_ID";
        case 18007 :       // ACTIVITY
            return "WORKFLOW";
            default : 
                // invalid name object 
                new Exception().printStackTrace();
                throw new CMAppException(302, 
                                     PCMessagesI18N.APDM_INVALIDCLASSNAME);
        }
    }
    
    /**
     * Returns the name of the Status (LIFECYCLE) column
     * for the corresponding table of the 
     * specified baseClassID.
     * 
     * @param baseClass
     */
    public static String getStatusColumnName(int baseClass) throws CMAppException 
    {
        // Unlike the other column lookups, this method never throws. An unknown class falls
        // through to "NULL", so a wrong ID yields an empty status instead of an error.
        if (ExternalHelper.isExternalObject(baseClass))
            return "STATUS";

        switch (baseClass )
        {
          // The case of the returned name varies between methods; this only works while the
          // database compares column names without regard to case.
          case 901 :         // ITEM
          case 10309 :       // PRICE
            return "release_type";
          case 931 :         // CHANGE
          case 1435 :        // MANUFACTURERS
          case 1476 :        // MANU_PARTS
          case 3103 :        // PDP
          case 4010 :        // QCR
          case 4750 :        // PSR
          case 18007 :       // ACTIVITY
          case 2000001115 :  // SUBSTANCE
          case 2000001998 :  // REGULATION
          case 2000002893 :  // MATERIAL_DECLARATION
            return "status";
          case 4974 :        // CUSTOMER
      	    return "LIFECYCLEPHASE";
          case 6145 :        // ATTACHMENT
            return "LIFECYCLEPHASE";
          case 11595 :       // AGILEUSER
          case 11976 :       // USER_GROUP
        	  return "ENABLED";
          case 11749 :       // SITES
          case 12650 :       // OUTBOUND
          case 18444 :       // DISCUSSION
          case 2000004415 :  // PART_FAMILY
              return "STATUS";
          case 16423 :       // PROJECT
            return "PJ_LIFE_STATE";
          case 16428 :       // RFQ_HEADER
          	return "RHEA_LIFE_STATE";
          case 16616 :       // RESPONSE_HEADER
          	return "RH_LIFE_STATE";
          case 17544 :       // ORGANIZATION
            return "ORG_STATUS";
            default : 
              return "NULL";
        }   
    }
    
    /** 
     * returns whether baseclass is revision controlled or not. 
     * @param baseClassID
     * @return true for revision controlled base classes
     */
    public static boolean isRevControlObject(int baseClassID) {

        // Only ITEM and PRICE count as revision controlled. This matches the two classes whose
        // status column is release_type.
        switch(baseClassID)
        {
          case 10309 :       // PRICE
          case 901 :         // ITEM
            return true;
          default : 
            return false;
        } 
    }

    // Identifies any additional or post-processing column
    // to be used for query clause selection.
    public static String getAdditionalColumn(int baseclassid, String tableAlias) throws CMAppException
    {
        // The alias is joined in front of the column name, so "T" gives "T.CUST_NO". Unknown
        // classes get "NULL", which selects nothing useful but keeps the clause valid.
        switch(baseclassid)
        {
        case 4974 :        // CUSTOMER
              return tableAlias+".CUST_NO";
        case 1476 :        // MANU_PARTS
              return tableAlias+".NAME";
        case 17544 :       // ORGANIZATION, needs organization number to be fetched
              return tableAlias+".ORG_NUMBER";
        case 18007 :       // ACTIVITY
            // ROOT_ID is numeric, so it is converted to text to match the character type of the
            // other classes' values.
            return "TO_CHAR(" + tableAlias+ ".ROOT_ID)"; // because this is of number format.
        default : 
            return  "NULL";
        }
    }
    
}
