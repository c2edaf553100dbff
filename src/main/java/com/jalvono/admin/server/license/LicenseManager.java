/*
 * Holds the server's module license flags, applies them to the class, table and attribute metadata
 * objects, and answers licensing queries from that metadata. initConfig copies eight boolean flags
 * into static state. setUpLicenses walks m_mapping, maps each row's module to a flag through
 * isLicensePresent and, when the license is missing, marks the named class, table or attribute as
 * unlicensed. The isXLicensed and getLicensedX methods read only the isLicensed state of those
 * metadata objects, so they see license changes only through that state. isModuleConfig and
 * isPPMConfig read the flags directly.
 */
package com.jalvono.admin.server.license;

import com.jalvono.admin.client.remote.IDataClass;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADInitLoad;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADTabNode;
import com.jalvono.admin.server.ADTableNode;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.constants.SourcingMetaDataConstants;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntIterator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LicenseManager {
    /**
     * Reads indexes 0 to 7 by position into _prodConfig, _pqmConfig, _pgcConfig, _sourcingConfig,
     * _ppmConfig, _siteConfig, _rmwConfig and _memConfig. An array shorter than eight throws
     * ArrayIndexOutOfBoundsException, and extra entries are ignored. Until this runs every flag
     * stays false, so a setUpLicenses call made first would unlicense every mapped module that has
     * a flag.
     */
    public static void initConfig(boolean[] licenseServerConfig) {
    	_prodConfig	 =	licenseServerConfig[0];
    	_pqmConfig	 =	licenseServerConfig[1];
    	_pgcConfig	 =	licenseServerConfig[2];
    	_sourcingConfig	 =	licenseServerConfig[3];
    	_ppmConfig	 =	licenseServerConfig[4];
    	_siteConfig	 =	licenseServerConfig[5];
    	_rmwConfig	 =	licenseServerConfig[6];    	
		  _memConfig = licenseServerConfig[7];
    }
    
    /**
     * Returns the flag from index 4 of the initConfig array, the same flag that isLicensePresent
     * uses for PROGRAM and ACTIVITIES.
     */
    public static boolean isPPMConfig() {
      return _ppmConfig; 
    }

	  /**
	   * Static flags shared by every caller in the JVM. They are private, so only initConfig
	   * writes them, and only isLicensePresent, isModuleConfig and isPPMConfig read them.
	   */
	  private static boolean _prodConfig = false; 
	  private static boolean _pqmConfig = false; 
	  private static boolean _pgcConfig = false; 
	  private static boolean _sourcingConfig = false; 
	  private static boolean _ppmConfig = false;
	  private static boolean _siteConfig = false;
	  private static boolean _rmwConfig = false;
	  private static boolean _memConfig = false;
	
	// Modules
    public static final int PRODUCTS = 1;
    public static final int AML = 2;
    public static final int SITES = 3;
    public static final int ACTIVITIES = 4;
    public static final int ORGANIZATIONS = 5;
    public static final int QUALITY = 6;
    public static final int SOURCING = 7;
    public static final int PRICE_MANAGEMENT = 8;
    public static final int CUSTOM_REPORTS = 9;

    /**
     * These module IDs appear only in the first column of m_mapping and as cases in
     * isLicensePresent. They are separate from the codes that isModuleConfig accepts.
     */
    public static final int ACS        = 10;
    public static final int PROGRAM    = 11;
    public static final int PGC        = 12;
    public static final int DASHBOARD    = 13;
    
    /** Each row is { module, class, table, attribute }. When the module
     * is not licensed, a table of 0 unlicenses the whole class, an
     * attribute of 0 unlicenses the whole table, and otherwise only
     * the attribute is unlicensed.                               */
            private static int[][] m_mapping= 
            {	
{ PRODUCTS, 901, 0, 0}, 
{ PRODUCTS, 6000, 0, 0},
{ PRODUCTS, 1450, 0, 0},
{ PRODUCTS, 7000, 0, 0},
{ PRODUCTS, 11000, 0, 0},
{ PRODUCTS, 8000, 0, 0},
{ PRODUCTS, 11595, 11596, 12934},
{ PRODUCTS, 2000004415, 0, 0},

{ AML, 1435, 0, 0},
{ AML, 1476, 0, 0},
{ AML, 901, 1491, 0},
{ AML, 17544, 17533, 0},
{ AML, 11595, 11596, 12933},

{ SITES, 11749, 0, 0},
{ SITES, 11907, 0, 0},
{ SITES, 901, 11937, 0},
{ SITES, 901, 814, 13500},
{ SITES, 901, 803, 12205},
{ SITES, 901, 804, 12203},
{ SITES, 901, 1491, 12207},
{ SITES, 901, 802, 12204},
{ SITES, 901, 805, 12206},
{ SITES, 901, 2000010801, 2000010891},
{ SITES, 901, 4922, 7964},
{ SITES, 901, 10549, 10618},
{ SITES, 901, 2000004226, 2000004227},
{ SITES, 931, 809, 12208},
{ SITES, 931, 10546, 10291},
{ SITES, 931, 10546, 10953},
{ SITES, 1476, 1460, 12231},
{ SITES, 1476, 2000010904, 2000010931},
{ SITES, 1476, 2000004251, 2000004250},
{ SITES, 4010, 4013, 4133},
{ SITES, 4010, 4014, 8678},
{ SITES, 4750, 6500, 6511},
{ SITES, 4974, 4977, 7356},
{ SITES, 10309, 10310, 10733},
{ SITES, 10309, 10312, 10480},
{ SITES, 10309, 10313, 10500},
{ SITES, 12650, 12654, 19946},
{ SITES, 16423, 14809, SourcingMetaDataConstants.PJ_MFG_SITE_FK.intValue()},
{ SITES, 16428, 13921, SourcingMetaDataConstants.RHEA_MFG_SITE_FK.intValue()},
{ SITES, 16616, 14445, SourcingMetaDataConstants.RH_SITE_KEY.intValue()},
{ SITES, 11595, 11596, 12233},
{ SITES, 11595, 11596, 12234},
{ SITES, 2000004415, 2000004275, 2000004274},

{ ACTIVITIES, 18007, 0, 0},
{ ACTIVITIES, 11595, 11596, 12934},

{ ORGANIZATIONS, 17544, 0, 0},
{ ORGANIZATIONS, 4974, 0, 0},
{ ORGANIZATIONS, 2000004415, 2000004275, 0},

{ ORGANIZATIONS, 901, 2000004226, 0},
{ ORGANIZATIONS, 1476, 2000004251, 0},

{ ORGANIZATIONS, 11595, 17677, 17768},

{ QUALITY, 4750, 0, 0},
{ QUALITY, 4010, 0, 0},
{ QUALITY, 901, 4922, 0},
{ QUALITY, 901, 803, 7954},
{ QUALITY, 931, 809, 9376},
{ QUALITY, 4974, 4977, 0},
{ QUALITY, 17544, 17723, 0},
{ QUALITY, 11595, 11596, 17505},


{ SOURCING, 16423, 0, 0},
{ SOURCING, 16428, 0, 0},
{ SOURCING, 16616, 0, 0},
{ SOURCING, 11595, 11596, 17506},
{ SOURCING, 11595, 11596, 17507},
{ SOURCING, 11595, 11596, 17678},
{ SOURCING, 11595, 11596, 17727},
{ SOURCING, 17544, 17522, 2000008781},

{ PRICE_MANAGEMENT, 10309, 0, 0},
{ PRICE_MANAGEMENT, 10516, 0, 0},
{ PRICE_MANAGEMENT, 901, 10549, 0},
{ PRICE_MANAGEMENT, 1476, 10730, 0},
{ PRICE_MANAGEMENT, 11595, 11596, 6044},
{ PRICE_MANAGEMENT, 901, 1491, 2000007814},
{ PRICE_MANAGEMENT, 901, 803, 2000007815},
{ PRICE_MANAGEMENT, 931, 809, 2000007839},

{ CUSTOM_REPORTS, 8020, 0, 0},
{ CUSTOM_REPORTS, 8030, 0, 0},

{ ACS, 12650, 0, 0},
{ ACS, 11595, 11596, 6045},

{ PROGRAM, 11595, 11596, 17730},
{ PROGRAM, 11595, 11596, 17728},
{ PROGRAM, 11595, 11596, 17729},
{ PROGRAM, 11595, 17677, 17770},

{ PGC, 2000001115, 0, 0},
{ PGC, 2000001998, 0, 0},
{ PGC, 2000002893, 0, 0},
{ PGC, 2000004594, 0, 0},
{ PGC, 2000004415, 2000004392, 0},
{ PGC, 2000004415, 2000002476, 0},
{ PGC, 2000004415, 2000004693, 0},
{ PGC, 2000004415, 2000001439, 0},
{ PGC, 2000004415, 2000004870, 2000004875},
{ PGC, 901, 2000001863, 0},
{ PGC, 901, 2000002505, 0},
{ PGC, 901, 2000004061, 0},
{ PGC, 901, 2000001404, 0},
{ PGC, 901, 803, 2000011130},
{ PGC, 901, 11757, 2000011131},
{ PGC, 931, 809, 2000011132},
{ PGC, 1476, 2000001865, 0},
{ PGC, 1476, 2000001529, 0},
{ PGC, 1476, 2000004140, 0},
{ PGC, 1476, 2000001438, 0},
{ PGC, 901, 801, 2000004612},
{ PGC, 901, 801, 2000004416},
{ PGC, 901, 801, 2000002781},
{ PGC, 901, 801, 2000002859},
{ PGC, 901, 1491, 2000002779},
{ PGC, 1476, 1458, 2000004613},
{ PGC, 1476, 1458, 2000004417},
{ PGC, 901, 802, 2000002163},
{ PGC, 931, 809, 2000004709},
{ PGC, 2000004415, 2000004288, 2000002162},
{ PGC, 2000004415, 2000004288, 2000004869},
{ PGC, 901, 802, 2000002163},
{ PGC, 901, 803, 2000011100},
{ PGC, 931, 809, 2000004709},
{ PGC, 931, 809, 2000011101},
{ PGC, 901, 801, 2000004891},
{ PGC, 901, 801, 2000004143},
{ PGC, 1476, 1458, 2000005405},
{ PGC, 1476, 1458, 2000004735},
{ PGC, 2000004415, 2000004288, 2000005406},
{ PGC, 2000004415, 2000004288, 2000004736},
{ PGC, 17544, 17522, 2000008790},

            };

    /**
     * Returns true if the license is present in the system; else returns false.
     */
    private static boolean isLicensePresent(int licenseID) {
        // Several modules share one flag: AML follows PRODUCTS, PRICE_MANAGEMENT follows SOURCING,
        // and ACTIVITIES follows PROGRAM. Clearing _sourcingConfig therefore unlicenses both the
        // SOURCING and the PRICE_MANAGEMENT rows.
        switch(licenseID) {
            case AML:
            case PRODUCTS:
              return _prodConfig;
            case QUALITY:
              return _pqmConfig;
            case SITES:
              return _siteConfig;
            case SOURCING:
            case PRICE_MANAGEMENT:
              return _sourcingConfig;
            case PROGRAM:
            case ACTIVITIES:
            	  return _ppmConfig;
            case PGC:
          	  return _pgcConfig;
            
			//When a define does not have a proper license
			// tied to it, default it to true
			default:
              // Every module without a case reports as present, so setUpLicenses skips its rows.
              // This covers ORGANIZATIONS, CUSTOM_REPORTS, ACS, DASHBOARD and any unknown number.
              return true;
        }     
    }
    
    //*************************************************************
    /** Returns true if the specified class is licensed.
     * @param classID the internal object ID of the class.
     * @returns true if the class is licensed
     * @throws AdminException
     */
    public static boolean isClassLicensed(int classID) 
    throws AdminException 
    {
        // Reads only the class object's stored flag and consults no license flag here. For
        // m_mapping rows whose table is 0, setUpLicenses clears that flag.
        AbstractClassObject clazz = AbstractClassObject.
            getAbstractClassObject(classID);
        return clazz.isLicensed();
    }

    //*************************************************************
    /** Returns true if the specified table is licensed.
     * @param classID the internal object ID of the class.
     * @param tableID the internal ID of the table.
     * @returns true if the table is licensed
     * @throws AdminException
     */
    public static boolean isTableLicensed(int classID, int tableID) 
    throws AdminException 
    {
        // Looks up the node for the class and table pair and reports its own isLicensed state,
        // which setUpLicenses clears for matching rows whose attribute is 0.
        ADTableNode tableNode = 
            ADTableNode.getTableNode(classID, tableID);
        return tableNode.isLicensed();
    }

    //*************************************************************
    /** Returns true if the specified attribute is licensed.
     * @param classID the internal object ID of the class.
     * @param attID the internal ID of the attribute.
     * @throws AdminException
     */
    public static boolean isAttributeLicensed(int classID, int attID) 
    throws AdminException 
    {
        ADAtt att = ADAtt.getAttribute(classID, attID);
        return att.isLicensed();
    }

    //*************************************************************
    /**
     * Get the map of all class objects for which the license has
     * been granted.
     * @throws AdminException
     */ 
    public static Map getLicensedClassObjectsMap() throws AdminException {    
        // The result maps each licensed super class to a HashMap from its licensed derived classes
        // to their sub-hierarchy lists. TreeMap orders the ADSuperClass keys by natural ordering,
        // so they must be mutually comparable. A licensed super class with no licensed derived
        // class still appears, mapped to an empty map, while unlicensed super classes are left
        // out.
        Map map = new TreeMap();
        ADNodeList superList = AbstractClassObject.getAllBaseClassNodeList();
        Iterator itr = superList.iterator();
        while (itr.hasNext()) {
            ADSuperClass superClazz = (ADSuperClass) itr.next();
            if (superClazz.isLicensed()) {
                IntArray classIDs = superClazz.getDerivedClassID();
                Map classMap = new HashMap();
                IntIterator intItr = classIDs.iterator();
                while (intItr.hasNext()) {
                    int classID = intItr.next();
                    ADClass clazz = ADClass.getADClass(classID);
                    if (clazz.isLicensed()) {
                        List subclasses = clazz.getSubHierarchy();
                        classMap.put(clazz, subclasses);
                    } 
                }
                map.put(superClazz, classMap);
            }
         }
         return map;
     }    
    
    //*************************************************************
    /**
     * Get the list of all super classes for which the license 
     * has been granted.
     * @throws AdminException
     */ 
    public static List getLicensedSuperClasses() throws AdminException {
        // Applies the same filter as the outer loop of getLicensedClassObjectsMap and keeps the
        // iteration order of the base-class list.
        ADNodeList superList = AbstractClassObject.getAllBaseClassNodeList();
        List list = new ArrayList();
        Iterator itr = superList.iterator();
        while (itr.hasNext()) {
            ADSuperClass superClazz = (ADSuperClass) itr.next();
            if (superClazz.isLicensed()) {
                list.add(superClazz);
            } 
        }
        return list;
    }
    
    //*************************************************************
    /**
     * Get the licensed tab nodes for the given classID.
     * @throws AdminException
     */ 
    public static List getLicensedTabNodes(int classID) throws AdminException {
        // Accepts the ID of any class object, whether super class or derived class, and keeps the
        // tab nodes whose own flag is set, in list order.
        AbstractClassObject classObj = 
            AbstractClassObject.getAbstractClassObject(classID);
        ADNodeList tabList = classObj.getTabNodeList();
        List list = new ArrayList();
        Iterator itr = tabList.iterator();
        while (itr.hasNext()) {
            ADTabNode tabNode = (ADTabNode) itr.next();
            if (tabNode.isLicensed()) {
                list.add(tabNode);
            }
        }
        return list;
    }    

    //*************************************************************
    /**
     * Get the list of licensed table nodes for the given class.
     * @param classID the internal integer ID for the class.
     * @throws AdminException
     */ 
    public static List getLicensedTableNodes(int classID) 
    throws AdminException 
    {
        AbstractClassObject classObj = 
            AbstractClassObject.getAbstractClassObject(classID);
        ADNodeList tabList = classObj.getTableNodeList();
        List list = new ArrayList();
        Iterator itr = tabList.iterator();
        while (itr.hasNext()) {
            ADTableNode tableNode = (ADTableNode) itr.next();
            // This one table node is dropped before the license check, so it is never returned,
            // even when it is licensed.
            if (tableNode.getId().longValue() == 2000008880L) {    // this table node is always left out
                continue;
            }
            if (tableNode.isLicensed()) {
                list.add(tableNode);
            }
        }
        return list;        
    }
    
    //*************************************************************
    /**
     * Strip out data for which the license is not present.
     */
    public static void filterLicenseData(Collection list) 
        throws AdminException 
    {
        // A null collection is a no-op. Otherwise elements are removed in place, so the
        // collection's iterator must support remove, and every element must be an IDataClass or
        // the cast throws ClassCastException.
        if (list == null) {
            // no data to filter
            return;
        }
        
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            IDataClass element = (IDataClass)iter.next();
            int classID = element.getClassID();
            // Elements with a class ID of zero or below are kept without any lookup.
            if (classID <= 0) {
                continue;
            }
            if (!LicenseManager.isClassLicensed(classID)) {
                iter.remove();
            }
        }
    }

    public static void setUpLicenses() throws AdminException {

        // Runs only while ADInitLoad reports state 0. At any other state it throws an unchecked
        // RuntimeException that carries the message of an AdminException with code 20199, not the
        // AdminException itself.
        if (ADInitLoad.getState() != 0) {
            AdminException ex = new AdminException(
                20199,
                PCMessagesI18N.ADMIN_DURING_STARTUP);
            throw new RuntimeException(ex.getMessage());
        }

        for (int ii=0; ii<m_mapping.length; ii++) {
            int[] mapping = m_mapping[ii];
            
            int licenseID = mapping[0];
            int classID = mapping[1];
            int tableID = mapping[2];
            int attID = mapping[3];
            
            
            boolean isLicensePresent = isLicensePresent(licenseID);

            // A present license leads to no action, so this pass can only switch objects off,
            // never back on. Running it again after a flag is enabled does not restore anything it
            // already cleared.
            if (!isLicensePresent) {
                AbstractClassObject clazz = 
                    AbstractClassObject.getAbstractClassObject(classID);
                // For example, {SOURCING, 16423, 0, 0} with _sourcingConfig false clears class
                // 16423 and then calls its pushDownLicense.
                if (tableID == 0) {
                    //Set the class object
                    clazz.setIsLicensed(isLicensePresent);
                    clazz.pushDownLicense();                    
                } else {
                    AbstractClassObject[] classList = null;
                    // For a derived class only that class is touched. For a super class, the
                    // change goes to each class returned by ADSuperClass.getClassObjects and then
                    // to the super class itself, which is appended last.
                    if (clazz instanceof ADClass) {
                        classList = new ADClass[1];
                        classList[0] = (ADClass) clazz;
                    } else if (clazz instanceof ADSuperClass) {
                        classList = ADSuperClass.getClassObjects(clazz.getID());
                        ArrayList classes = new ArrayList(Arrays.asList(classList));
                        classes.add(clazz);
                        classList = (AbstractClassObject[])
                            classes.toArray(new AbstractClassObject[classes.size()]);
                    }

                    for (int jj=0; jj<classList.length; jj++ ) {
                        AbstractClassObject classObject = classList[jj];
                        // An attribute of 0 means the whole table. Every table node of the class
                        // whose base ID equals the row's table ID is cleared, not only the first
                        // match.
                        if (attID == 0) {
                            //Get the table node.
                            ADNodeList tableList = classObject.getTableNodeList();
                            
                            //Find the correct node.
                            Iterator itr = tableList.iterator();
                            while (itr.hasNext()) {
                                ADTableNode tableNode = (ADTableNode) itr.next();
                                if (tableNode.getBaseID() == tableID) {
                                    //Set the table object
                                    tableNode.setIsLicensed(isLicensePresent);
                                    tableNode.pushDownLicense();                    
                                }
                            }
                        } else {
                            //Set the attribute object.
                            ADAtt att = ADAtt.getAttribute(classObject.getID(), attID);
                            att.setIsLicensed(isLicensePresent);
                        }                        
                    }    // end for each class object
                } // end of an attribute
            } // end of a class object
        }
    }

    /**
     * Accepts its own set of codes, separate from the module constants: 851 to 856 return
     * _prodConfig, _pqmConfig, _pgcConfig, _sourcingConfig, _ppmConfig and _siteConfig, and 960
     * and 961 return _rmwConfig and _memConfig. Unlike isLicensePresent, it returns false for an
     * unknown code.
     */
    public static boolean isModuleConfig(int module)
    {
    	    boolean retVal = false;
  	    	switch (module) {
  		    	case 851:
  		    		return _prodConfig;
  		    	case 852:
  		    		return _pqmConfig;		    	
  		    	case 853:
  		    		return _pgcConfig;
  		    	case 854:
              return _sourcingConfig;
  		    	case 855:
  		    		return _ppmConfig;
  		    	case 856:
  		    		return _siteConfig;
            case 960:
              return _rmwConfig;
            case 961:
              return _memConfig;
  			} //end case			
    	
    	return retVal;
    }    
}
