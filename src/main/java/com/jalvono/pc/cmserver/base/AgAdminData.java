/*
 * Gives server code one static entry point into the admin dictionary (ADictionary): it resolves
 * class, subclass and attribute nodes, wraps attributes in cached CMAttInfo objects, and builds
 * attribute lists for tables, queries and required fields. Each object type has an ordered array
 * of table node IDs, so a table index and a table node ID can be converted in either direction.
 * Where a subclass has cached P1/P2 attribute entries, their visibility values override those
 * inherited from the class. Public static methods mostly delegate to private underscore-prefixed
 * workers on one eagerly created instance, and all shared state is static: the dictionary
 * reference and the attribute cache. Many lookups catch admin exceptions and return null, -1, 0 or
 * false rather than throwing, so callers must check those results.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.client.value.Viewer;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNotifyTempl;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.admin.server.license.LicenseManager;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.admin.server.rolepriv.PrivMask;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.admin.server.workflow.ADStatusRule;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOAuditLink;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.client.value.VOTableColumnReq;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectIDITEM;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.LongArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.collections.CollectionFactory;
import com.jalvono.util.collections.IIntObjectHashMap;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("rawtypes")
public class AgAdminData
{
    /**
     * Initial capacity for m_attCache, sized up front so the map does not have to grow while
     * attribute wrappers accumulate.
     */
    private static final int TABLE_SIZE = 65536;

    /**
     * Created eagerly when the class loads; every field is static, so this instance only gives the
     * private worker methods an object to run on.
     */
    private static AgAdminData m_instance = new AgAdminData();
    /**
     * Maps an AdminID built from (attribute base ID, context class ID, -1) to a CMAttInfo wrapper;
     * only _getAttNode writes to it, inside a block synchronized on the map, and this class only
     * adds or replaces entries.
     */
    private static HashMap m_attCache = new HashMap( TABLE_SIZE );
    private static ADictionary m_dict = null;

    static
    {
        // Fetched once at class load so most calls reuse the same dictionary reference instead of
        // asking ADictionary each time.
        m_dict = ADictionary.getInstance();
    }

    private static AgAdminData getInstance()
    {
        return m_instance;
    }

    /**
     * Re-fetches the dictionary if the static initializer left the field null; after that the
     * cached reference is returned.
     */
    public static ADictionary getDictionary()
    {
        if( m_dict == null )
            m_dict = ADictionary.getInstance();
        return m_dict;
    }

    /**
     * Class IDs 0, 14, 14890 and 14891 resolve to 0 and IDs 4 and 5 resolve to themselves, all
     * without touching the dictionary; any other ID is resolved by AbstractClassObject. For
     * example getSuperClassID(5) returns 5, while an ID whose super class cannot be resolved
     * returns 0.
     */
    public static int getSuperClassID( int classID )
    {
        switch ( classID ) {
        case 0:
        case 14:
        case 14890:
        case 14891:
            return 0;
        case 4:
            return 4;
        case 5:
            return 5;
        default:
           try {
               return AbstractClassObject.getSuperClassID( classID );
           } catch ( AdminException e ) {
               // no super class could be resolved
               return 0;
           }
        }
    }

    /**
     * Same result as getSuperClassID; isAttachmentTabVisible and notSupportedForQueryCriteria use
     * it to compare a class or subclass against a base class such as 901.
     */
    public static int getBaseClassID( int classID )
    {
        return getSuperClassID( classID );
    }

    /**
     * The context is ignored; the lookup depends only on the class and attribute IDs.
     */
    public static CMAttInfo getClassAttribute( IClientContext hContext, int classID, int attID )
    {
        return getClassAttribute( classID, attID );
    }

    /**
     * A non-zero subclass takes priority; the object class is used only when the ID carries
     * subclass 0.
     */
    public static CMAttInfo getClassAttribute( CMObjectID id, int attID )
    {
        int classID = id.getSubClass();
        if( classID == 0 )
            classID = id.getObjClass();

        return getClassAttribute( classID, attID );
    }

    /**
     * Classes 4 and 5 return null before any dictionary lookup. Any exception becomes null,
     * including a node that is not an AbstractClassObject. The attribute is found with
     * getAttNodeByID and wrapped through the shared cache, so repeated calls for the same pair can
     * return the same CMAttInfo.
     */
    public static CMAttInfo getClassAttribute( int classID, int attID )
    {
        try
        {
            if ( classID == 4 || classID == 5 ) {
                return null;
            }
            AbstractClassObject classNode = (AbstractClassObject) getDictionary().getNodeByID( classID );

            ADAtt temp = classNode.getAttNodeByID( attID );
            if (temp == null)
                return null;
            else
                return getAttNode( temp, classID );
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Differs from getClassAttribute in calling getAttNode instead of getAttNodeByID and in having
     * no special case for classes 4 and 5; any failure still yields null.
     */
    public static CMAttInfo getAttribute( int classID, int attID )
    {
        try
        {
            AbstractClassObject classNode = (AbstractClassObject) getDictionary().getNodeByID( classID );

            ADAtt temp = classNode.getAttNode( attID );

            return temp == null ? null : getAttNode( temp, classID );
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /*
     * Check if attID is licensed for classID
     */
    public static boolean isAttributeLicensed( int classID, int attID ) throws CMAppException
    {
        return LicenseManager.isAttributeLicensed( classID, attID );
    }

    /*
     * Check if table is licensed for classID
     */
    public static boolean isTableLicensed( int classID, int tableNodeID ) throws CMAppException
    {
        return LicenseManager.isTableLicensed( classID, tableNodeID );
    }
    /*
     * check if class is configured for this client license
     */
    public static boolean isClassLicensed( int classID ) throws CMAppException
    {
        return LicenseManager.isClassLicensed( classID );
    }

    public static IDName[] getLifeCyclePhases( int classID ) throws CMAppException
    {
        // Unlike most lookups here, a class that cannot be resolved surfaces as a thrown exception
        // instead of a null result.
        AbstractClassObject clazz = AbstractClassObject.getAbstractClassObject( classID );

        return clazz.getPossibleLifeCyclePhases();
    }

    public static String getSubClassString( IClientContext hContext, int objSubclass )
    {
        return getInstance()._getSubClassString( hContext, objSubclass );
    }

    public static int getSubClassID( IClientContext hContext, String name )
    {
        return getInstance()._getSubClassID( hContext, name );
    }

    public static String[] getObjSubClassList( IClientContext hContext, int objType )
    {
        return getInstance()._getObjSubClassList( hContext, objType);
    }

    public static int[] getObjSubClassIDs( IClientContext hContext, int objType )
    {
        return getInstance()._getObjSubClassIDs( hContext, objType);
    }

    /**
     * Answers true when the class ID recorded on the CMAttInfo is classID itself, or when one of
     * the two classes is a subclass whose parent is the other. For example, an attribute recorded
     * on class 10, asked about for subclass 20 whose parent is 10, gives true. A missing attribute
     * or a recorded class of 0 gives false.
     */
    public static boolean containAttribute( int classID, int attID ) throws CMAppException
    {
        // Passing a null context is accepted because that overload never reads it.
        CMAttInfo att = getClassAttribute( null, classID, attID );
        if( att == null )
            return false;

        int attClassID = att.getClassID();
        if( attClassID == 0 )
            return false;
        else if( attClassID == classID )
            return true;

        ADNode node;
        ADictionary dict = ADictionary.getInstance();
        node = dict.getNodeByID( attClassID );
        // The recorded class is a subclass, so the attribute belongs to classID only when classID
        // is that subclass's parent.
        if( node instanceof ADSubClass )
            return classID == ((ADSubClass)node).getClassID();
        else
        {
            // Otherwise the reverse case is tried: classID is a subclass and the attribute sits on
            // its parent class.
            node = dict.getNodeByID( classID );
            if( node instanceof ADSubClass )
                return attClassID == ((ADSubClass)node).getClassID();
        }

        return false;
    }

    /**
     * Get AbstractClass object for objClass
     */
    public static AbstractClassObject getClassNode( IClientContext hContext, int objClass )
    {
        return getInstance()._getClassNode( hContext, objClass );
    }

    public static String getClassName( IClientContext hContext, int objClass )
    {
        return getInstance()._getClassName( hContext, objClass );
    }

    public static int[] getOtherSearchableAttList( IClientContext hContext )
    {
        return getInstance()._getOtherSearchableAttList( hContext );
    }

    public static IDName[] getAttributePossibleValues( IClientContext hContext, int classID,
    	int attID ) throws AdminException
    {
    	return getInstance()._getAttributePossibleValues( hContext, classID, attID );
    }

    /**
     * Get the value for a given objectID for the list attribute
     * @param objectID, the object id
     * @param attID, the attribute id
     * @return String, the value
     */
    public static String getAttListValue( IClientContext hContext, CMObjectID objectID, int attID, int valueID )
													throws AdminException
    {
    	// Same subclass-first rule as getClassAttribute(CMObjectID, int): class is used only when
    	// subclass is 0.
    	int classID = objectID.getSubClass();
    	if( classID == 0 )
    	    classID = objectID.getObjClass();

    	CMAttInfo att	= getClassAttribute( hContext, classID, attID );
    	// Maps valueID to its display string through the attribute's selection list.
    	return att.getSelectionString( valueID );
    }

    /**
     * Builds two parallel arrays for the visible attributes of UI type 2 or 3 in table index
     * `table` of objClass: index 0 holds base IDs and index 1 holds character-set IDs, so position
     * i in both arrays describes one attribute. On an AdminException the arrays are returned as
     * filled so far, possibly empty.
     */
    private IntArray[] _getTextAttWithCharSet( int objClass, int classID, int table )
		{
			IntArray[] array = new IntArray[2];
			array[0]=new IntArray();
			array[1]=new IntArray();

			try
			{
					AbstractClassObject classNode = (AbstractClassObject)getDictionary()
					                                      .getNodeByID( objClass );
					// itemClass is used only to resolve source attributes for entries whose own
					// character set is -1.
					AbstractClassObject  itemClass = (AbstractClassObject)getDictionary()
					                                         .getNodeByID( classID );

					// The table index is translated through the object type's table list; an
					// unknown type or an index past the end yields node ID 0.
					int tableNodeID = _getTableNodeID( classNode.getPDMObjectType(), table );
					Object[] nodeList = classNode.getVisibleAttsByTableID( tableNodeID );
					int    cnt = nodeList.length;

					for( int ii = 0; ii < cnt; ii++ )
					{
							ADAtt att = (ADAtt)nodeList[ii];
							if( att.getAttUIType() == 2 || att.getAttUIType() == 3 )
							{
									int attID = att.getBaseID();
									int charSetID = att.getCharSetID();
	                // A character set of -1 is taken from the source attribute on itemClass. For
	                // example, an attribute with charset -1 and source attribute 55, where 55 has
	                // charset 7 on itemClass, records 7. A source ID of 0 keeps -1.
	                if (charSetID == -1)
	                {
	                    int srcAttID = att.getSourceAttID();
	                    if (srcAttID != 0)
	                    {
	                        ADAtt temp = itemClass.getAttNodeByID( att.getSourceAttID());
	                        charSetID = temp.getCharSetID();
	                    }
	                }

									// Both arrays are appended together, which keeps them the same
									// length and aligned by index.
									array[0].append( attID );
									array[1].append( charSetID );
							}
					}
			}
			catch( AdminException ae )
			{
					ae.printStackTrace();
			}

			return array;
		}

    public static IntArray getClassTableVisibleAttList( IClientContext hContext,
    	int objClass, int table )
    {
    	// Type 1 selects the client-visible list, which applies service filtering, licensing and
    	// subclass overrides; getClassTableServerVisibleAttList passes 3 for the server list.
    	return getInstance()._getClassTableVisibleAttList( hContext,
    		objClass, table, 1 );
    }

    public static IntArray getAllClassTableAttList( IClientContext hContext, int objClass, int table )
    {
        return getInstance()._getAllClassTableAttList( hContext, objClass, table );
    }

    public static IntArray getClassTableServerVisibleAttList( IClientContext hContext,
		    	int objClass, int table )
		{
			return getInstance()._getClassTableVisibleAttList( hContext,
					objClass, table, 3 );
		}

	public static IntArray getClassTableQueryableAttList(IClientContext hContext, int objClass, int table,boolean includeReportOutput,boolean bSearchOutput,boolean bSortBy){
		return getInstance()._getClassTableQueryableAttList(hContext, objClass, table,includeReportOutput,bSearchOutput,bSortBy);
	}

    /* Get all the attributes with a CharSet set associated with it*/
		public static IntArray[] getTextAttWithCharSet( int objClass, int classID, int table )
		{
				return getInstance()._getTextAttWithCharSet( objClass, classID, table );
		}

    public static int getObjTypeFromClass( int objClass )
    {
        return getInstance()._getObjTypeFromClass( objClass );
    }


    public static int getBusinessRule( IClientContext hContext, int ruleID )
    {
        return getInstance()._getBusinessRule( hContext, ruleID );
    }

    public static int getSaveAsBehavior( IClientContext hContext, int propertyID )
    {
    	return getInstance()._getSaveAsBehavior( hContext, propertyID );
    }

    public static int getAllowReleasedItemOnDevSSECRs( IClientContext hContext )
    {
    	return getInstance()._getAllowReleasedItemOnDevSSECRs( hContext);
    }
    public  static int getSmartRule( IClientContext hContext, int smarRuleID )
    {
    	return getInstance()._getSmartRule(hContext, smarRuleID);
    }

    public static boolean isValidSubclass( IClientContext hContext, int classType, String subName )
    {
        return getInstance()._isValidSubclass( hContext, classType, subName );
    }

    public static int getTableNodeID( int objType, int table )
		{
			return getInstance()._getTableNodeID( objType, table );
		}

		public static int getTableID( int objType, int tableNodeID )
		{
    		return getInstance()._getTableID( objType, tableNodeID );
		}

		public static CMAttInfo getAttNode( ADAtt att, int objClass )
		{
				return getInstance()._getAttNode( att, objClass );
		}

		public static String[] getTableNodeNameList( int objType )
		{
			return getInstance()._getTableNodeNameList( objType );
		}

		/**
		 * Check if the tab is visible for the input class
		 * @param classID
		 * @param tabCM
		 * @return returns true if the tab is visible
		 */
		public static boolean isTabVisible( IClientContext hContext, int classID, int tabCM)
		{
		    return AbstractClassObject.isCMTabVisible( classID, tabCM );
		}

	    /**
	     * method to get the attribute visible_flag,
	     * if the attribute is from P1 or P2, then check whether visible_flag was overriden at subclass level and return
	     * it accordingly
	     *
	     * @param classID
	     * @param attrID
	     * @return The attribute visible flag
	     */
	    public static int getAttributeVisibleFlag (int classID, int attrID)
	    {
	        return getInstance()._getAttributeVisibleFlag( classID, attrID );
	    }


	    /**
	     * A missing template goes through Asserts; if that call returns, the result is null. A
	     * node that is not an ADNotifyTempl causes a ClassCastException.
	     */
	    public static ADNotifyTempl getNotifyTemplate( int templateId ) throws CMAppException
	    {
	      ADNotifyTempl result;
        getInstance();
        ADNode node = getDictionary().getNodeByID( templateId );
        if ( node == null ) {
            Asserts.asserts( false, "template not found:" + templateId );
            result = null;
        } else {
            result = (ADNotifyTempl) node;
        }

	        return result;
	    }

	    public static LongArray getRelatedTables( IClientContext context, int subClassId, int attrID ) throws CMAppException
	    {
	        // The context is unused; related tables come from ADClass by subclass and attribute.
	        return ADClass.getRelatedTables( subClassId, attrID );
	    }


	    /**********************************************************************************
	     * Worker Methods
	     * ********************************************************************************/

    private String _getSubClassString( IClientContext hContext, int objSubclass )
    {
        try
        {
            // Any failure, including an ID with no node, yields a null name.
            ADNode node = getDictionary().getNodeByID( objSubclass );
            return node.getName();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    private int _getSubClassID( IClientContext hContext, String name )
    {
        try
        {
            // -1 marks a name that could not be resolved or a lookup that threw.
            return ADClass.getSubClassID( name );
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    private String[] _getObjSubClassList( IClientContext hContext, int objType)
    {
        try
        {
            return ADClass.getSubClassStringList( objType );
        }
        catch( AdminException e )
        {
            return null;
        }
    }

    private int[] _getObjSubClassIDs( IClientContext hContext, int objType)
    {
        try
        {
            return ADClass.getSubClassIDList( objType );
        }
        catch( AdminException e )
        {
            return null;
        }
    }


    /**
     * Returns null when the lookup throws, the ID has no node, or the node is not a class object,
     * so callers only ever see a class node or null.
     */
    private AbstractClassObject _getClassNode( IClientContext hContext, int objClass )
    {
        ADNode node = null;
        try
        {
            node = getDictionary().getNodeByID( objClass );
        }
        catch( AdminException ae )
        {
            ae.printStackTrace();
        }

        if( node == null )
            return null;

        if( node instanceof AbstractClassObject )
            return (AbstractClassObject)node;

        return null;
    }

    private String _getClassName( IClientContext hContext, int objClass )
    {
        try
        {
            // A null class node makes the next call throw, which the catch turns into a null name.
            AbstractClassObject classNode = getClassNode( hContext, objClass );
            return classNode.getName();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    private int[] _getOtherSearchableAttList( IClientContext hContext )
    {
        try
        {
            // Returns the child node IDs of dictionary node 3885, or null on any failure.
            ADNode attGroupNode = getDictionary().getNodeByID( 3885 );
            return attGroupNode.getChildNodeIDList();
        }
        catch (Exception e )
        {
            return null;
        }
    }


    /**
     * Each table array is indexed by the table number callers pass around, and each value is a
     * dictionary table node ID. Order therefore matters: moving an entry changes the index callers
     * use for it. Duplicate values such as 803 at indexes 3, 6 and 8 are looked up to their first
     * index, so _getTableID and findTableId return 3 for 803.
     */
    private  static final int[] itemTableID = {
                                            801, 802, 804, 803, 805, 807, 803, 814, 803, 1491, 1491, 810, 1501,
                                            11937, 4922, 10549, 2000006048, 2000001964, 2000002505, 2000004226,
                                            2000001863, 2000001404, 2000001863, 2000001863, 2000010801, 2000007761,
                                            5810, 2000009495, 5811,
    };

    /**
     * Index 9 holds -1, so getTableNodeID(10309, 9) yields -1 rather than a real node ID.
     */
    private static final int[] priceTableID = {
                                            10310, 810, 1501, 10313, 10312, 10314, 10314, 807, 814, -1, 2000007761,
    };

    private static final int[] changeTableID = {
                                            808, 809, 807, 813, 815, 810, 1501, 10546, 5809, 5810, 5811, 2000007761,
    };

	 private static final int[] ReferenceTableID = {
                                            2000017531,
    };


    private static final int[] qcrTableID = {
                                            4011, 4013, 815, 810, 1501, 4014, 5810, 5809, 5811, 813, 807, 2000007761,
    };

	private static final int[] psrTableID = {
                                            4751, 6500, 4752, 5809, 5810, 5811, 815, 810, 1501, 813, 807, 2000007761,
    };

    private static final int[] customerTableID = {
                                            4975, 4977, 814, 810, 1501, 807, 2000007761, 2000017356,
    };

    private static final int[] attachmentTableID = {
                                            6146, 6150, 5809, 5810, 5811, 813, 6149, 815, 810, 1501, 2000007761,
                                            2000008318, 2000008495,
    };

    /**
     * Same contents as attachmentTableID; getTableList never returns it, and only
     * getTableIdByTableNodeID reaches it, for class 2000008297.
     */
    private static final int[] designTableID = {
                                            6146, 6150, 5809, 5810, 5811, 813, 6149, 815, 810, 1501, 2000007761,
                                            2000008318, 2000008495,
	};

    private static final int[] mfrTableID = {
                                            1000, 1172, 807, 814, 810, 1501, 2000007761,
    };

    /**
     * Index 12 holds 0, the same value _getTableNodeID returns for an out-of-range index.
     */
    private static final int[] mfrPartTableID = {
                                            1458, 1460, 807, 814, 810, 1501, 10730, 2000001865, 2000001529,
                                            2000004251, 2000001438, 2000001865, 0, 2000010904, 2000007761,
    };

    private static final int[] pdpTableID = {
                                            3100, 807, 813, 815, 810, 1501, 5809, 5810, 5811, 2000007761,
    };

    private static final int[] userTableID = {
                                            11596, 11599, 807, 814, 810, 17677, 1501, 17735, 12367, 8186,
                                            2000007761, 2000017277,
    };

    private static final int[] supplierTableID = {
                                            17522, 810, 17662, 17533, 17537, 17545, 807, 814, 1501, 17723,
                                            2000007761, 2000017380,
    };

    private static final int[] siteTableID = {
                                            11750, 807, 814, 810, 1501, 2000007761,
    };

    private static final int[] userGroupTableID = {
                                            11979, 11980, 11982, 7995, 807, 814, 810, 1501, 18794, 2000007761,
                                            2000017156, 2000017162, 2000017164, 18057, 18058, 18055,
    };

    private static final int[] outPackageTableID = {
                                            12651, 810, 1501, 12653, 12654, 813, 807, 815, 2000007761, 18058,
    };

    private static final int[] projectTableID = {
                                            14809, 17071, 14890, 17401, 17216, 17317, 14480, 17335, 17293, 14012,
                                            10823, 810, 1501, 807, 814, 14098, 14891, 14243, 18057, 17389, 14892,
                                            2000007761,
    };

    private static final int[] rfqTableID = {
                                            13921, 810, 1501, 14012, 13900, 14519, 14892, 14012, 807, 814, 14197,
                                            18057, 2000007015, 2000007026, 2000007761,
    };

    private static final int[] responseTableID = {
                                            14445, 810, 1501, 14012, 14892, 14012, 807, 814, 14197, 18057, 17317,
                                            14480, 2000007761,
    };
    
    private static final int[] reportTableID =
    {
                                            8006, 8007, 8008, 8009, 814, 810, 1501,
    };

    /**
     * Index 16 holds -1, which marks a slot with no node ID.
     */
    private static final int[] activityTableID = {
                                            18006, 810, 18054, 18055, 18056, 18057, 18058, 5809, 5810, 18326,
                                            1501, 807, 813, 815, 18232, 5811, -1, 18668, 2000007761,
    };

	private static final int[] discussionTableID = {
                                            18416, 810, 18431, 18058, 18440, 807, 814, 1501, 2000007761,
    };

    /**
     * getTableList returns this array for object type 1000002, and getTableIdByTableNodeID uses it
     * for class 1000020.
     */
    private static final int[] dashboardTableID = {
                                            1000003, 1000005, 1000007, 1000009, 1000011, 1000013, 1000015,
                                            1000017, 1000019,
    };

    //Substance Table
    private static final int[] substanceTableID = {
                                            2000001125, 2000001109, 2000001219, 807, 814, 810, 1501, 2000007761,
    };

    private static final int[] substanceGroupTableID = {
                                            2000001131, 2000001109, 2000001783, 2000001860, 1, 807, 814, 810, 1501,
    }; 
    
    private static final int[] matDeclTableID = {
                                            2000002617, 2000002700, 2000002971, 2000002780, 2000002860, 2000002865,
                                            807, 815, 810, 1501, 2000002780, 2000002860, 2000004493, 2000004601,
                                            2000004601, 813, 5809, 5810, 5811, 2000002780, 2000002860, 2000004601,
                                            2000004601, 2000007761,
    };

     private static final int[] regulationTableID = {
                                            2000001970, 2000001975, 807, 814, 810, 1501, 2000007761,
    };

    private static final int[] partFamilyTableID = {
                                            2000004288, 2000004392, 807, 814, 810, 1501, 2000004275, 2000004870,
                                            2000001439, 2000004392, 2000004392, 2000002476, 2000007761,
    };

    /**
     * Table List for ABWF
     */
    private static final int[] abwfTableID = {
                                            2000010002, 810, 2000010010, 2000010026, 2000010036, 2000010049, 1501,
    };



    /**
     * The groups of rule values overlap (RULE_ALLOW and RULE_REFERENCE are both 1, RULE_NODISPLAY
     * is also 1), so a constant only means something when compared with the value of the rule it
     * belongs to.
     */
    public static final int RULE_ALLOW 		    = 1;
    public static final int RULE_DISALLOW 		    = 2;
    public static final int RULE_WARNING		    = 3;
    public static final int RULE_COPY                   = 4;
    public static final int RULE_COPY_WARNING           = 5;
    public static final int RULE_REFERENCE              = 1;
    public static final int RULE_DISALLOW_REFERENCE     = 2;
    public static final int RULE_REFERENCE_WITH_WARNING = 3;
    /**
     * Dictionary node whose integer properties _getBusinessRule and _getSmartRule read, with the
     * rule ID used as the property ID.
     */
    public static final int SMARTRULE_NODEID 	    = 5003;
    public static final int PASSAUDIT_NO 		    = 0;
    public static final int PASSAUDIT_YES 		    = 1;
    public static final int PASSAUDIT_WARNING	    = 2;
    public static final int RULE_NODISPLAY		= 1;
    public static final int RULE_DISPLAY		= 2;
    public static final int RULE_NODISP_WARNING	= 3;

    public static final int RULE_DISP_WITHJUST_DESC		= 4;
    public static final int RULE_DISP_WITHJUST_PARTREV		= 5;

    public static final int RULE_OBJ_NODISPLAY		= 1;
    public static final int RULE_OBJ_WARNING		= 2;

    public static final int PREF_ALLOWRELEASED 		= 1;
    public static final int PREF_ONLYIMPLEMENTED 	= 2;

    public static final int MAX_CHARCOUNT 		= 2000;
    public static final int CHECKSIGNOFF            = 1;
    public static final int DONOTCHECKSIGNOFF       = 0;
    public static final int OBSMUSTRESP_NO          = 0;

    public static final int NO_OVERRIDEPRIV = 0;

    public static final int APDM_NOTIFY_NOEXITCRITERIA      = 0;
    public static final int APDM_NOTIFY_FAILAUTOPROMOTE     = 1;
    public static final int APDM_NOTIFY_REJECTCHANGE        = 2;
    public static final int APDM_NOTIFY_AUTOPROMOTEWARNING  = 3;

    public static final int RULE_DUPFINDNUMBERS = 18;
    public static final int RULE_DUPITEMNUMBERS = 19;
    public static final int RULE_DUPREFDES = 20;
    public static final int RULE_ITEMSRELFIRST = 21;
    public static final int RULE_RELREVREQD = 22;
    public static final int RULE_APPROVERREJECTEDCHANGE = 42;
    public static final int RULE_EFFECTIVEDATEORDER = 130;
    public static final int RULE_EFFECTIVEDATEGAP = 131;
    public static final int RULE_EFFECTIVEDATEOVERLAP = 132;
    public static final int RULE_OBSERVERREJECTEDCHANGE = 139;
    public static final int RULE_AUTOCOPYATTACHMENTS = 145;
    public static final int RULE_AUTOCOPYRELATIONSHIPS = 1013;
    public static final int RULE_AUTOREFERENCEATTACHMENTS = 950;
    public static final int RULE_ALLOW_DELETION_ATTACHMENTS = 831;
    public static final int RULE_REDLINEMFRONCHGORDER = 150;
    public static final int RULE_UNRELEASECHANGEORDER = 151;
    public static final int RULE_UNRELEASECHANGEREQUEST = 152;
    public static final int RULE_UNRELEASEMFRORDER = 153;
    public static final int RULE_UNRELEASESTOPSHIP = 154;
    public static final int RULE_UNRELEASEDEVIATION = 155;
	public static final int RULE_UNRELEASEQCR = 323;
	
    public static final int RULE_MULTIPLEPERMFRPART = 156;
    public static final int RULE_CHGSTATUSNORESPCHG = 235;
    public static final int RULE_WFLCRITVOILATED	= 234;

	public static final int RULE_CHANGE_NON_LATEST_REL_BOM = 402;
	public static final int RULE_CHANGE_NON_LATEST_REL_AML = 403;
	public static final int RULE_PSRQCR_MANYMANY_RELATIONSHIP = 617;
    public static final int RULE_MANY_AI_PER_PSR = 696;

	public static final int RULE_FILETYPENOTMATCH =  767;

	public static final int   RULE_MODIFY_SCHEDULE_COMPLETED_PROGRAM              =  814;
	public static final int   RULE_NOTIFY_POOL_OWNER_PROPOSED_PROGRAM             =  813;
	//Time Sheet Rules
	public static final int   RULE_TIMESHEET_ENTRY                                 =  860;
    public static final int   RULE_ENABLE_DELETE_ARCHIVE_DELEGATE_COMMENTS        =  859;
    public static final int   RULE_INSTANCEHASBOM                                  =  953;


    /**
     * Worker Methods
     */

	private IntArray _getClassTableVisibleAttList( IClientContext hContext,
	    int objClass, int table, int type )
	{
		IntArray array = null;

		try
		{
			AbstractClassObject node = (AbstractClassObject)getDictionary()
				                               .getNodeByID( objClass );

			int tableID    = _getTableNodeID( node.getPDMObjectType(), table );
			Object[] nodeList = null;


			if(type == 1)
			{
				nodeList = node.getVisibleAttsByTableID( tableID );
			}
			else
			{
				nodeList = node.getServerVisibleAttsByTableID(tableID);
			}
			if( nodeList != null )
			{
				array 	   = new IntArray();
				for( int ii = 0; ii < nodeList.length; ii++ )
				{
					ADAtt attNode = (ADAtt)nodeList[ii];
					IBaseService service;
					// The service is looked up only for type 1, because the && stops before the
					// assignment for other types.
					if (type == 1 && (service = ServiceLookup.getService(objClass)) != null && service.filterClientAttribute(objClass,
						attNode.getBaseID())
						)
						continue;

					if (type == 1)
					{
						// Table node 1501 skips the license check; in every other table an
						// unlicensed attribute is left out of the client list.
						if(tableID == 1501 || attNode.isLicensed())
							array.append( attNode.getBaseID() );
					}
					else
					{
						array.append( attNode.getBaseID() );
					}
				}
			}
                    // for client requests, apply the subclass P1/P2 attribute overrides
			if (type == 1)
			{
				// Overrides run after the filters above, so an attribute the subclass marks
				// visible is added even if licensing or the service filter skipped it.
				mergeSubClassP1P2Attrs(array, node, tableID);
			}
		}
		catch( AdminException ae )
		{
				ae.printStackTrace();
		}

		return array;
	}

	/**
	 * Changes the list only for subclasses. Each cached P1/P2 entry whose property 954 equals
	 * tableID is checked: property 9 equal to 0 removes that key, and 1 adds it if missing. Any
	 * other value, or an entry for another table, changes nothing. For example [10,20] with entry
	 * 20 (9=0) and entry 30 (9=1) becomes [10,30].
	 */
	private IntArray mergeSubClassP1P2Attrs(IntArray array, ADNode node, int tableID)
	throws PropertyNotFoundException {

        // if subclass, also check for P1P2Attr
        if (!(node instanceof ADSubClass)) {
            return array;
        }

        ADSubClass adSubClass = (ADSubClass)node;
        IIntObjectHashMap iIntObjectHashMap = adSubClass.getAllCachedP1P2Attrs();
        int[] keys = iIntObjectHashMap.keys();
        for (int i=0; i<keys.length; i++) {
            ADNode adNode = (ADNode)iIntObjectHashMap.get(keys[i]);
            if (tableID == adNode.getPropIntValue(954)) {
                if (array.contains(keys[i])) {
                   if (adNode.getPropIntValue(9) == 0) {
                       array.remove(keys[i]);
                    }
                } else {
                   if (adNode.getPropIntValue(9) == 1) {
                       array.add(keys[i]);
                   }
                }
            }
        }

        return array;
	}

    /**
     * Same add and remove rule as the IntArray version, but over node objects. Existing entries
     * are keyed by base ID, or by node ID for non-ADAtt nodes. Added entries are resolved with
     * getNodeByObjID under the subclass, using property 953. The result follows the map's value
     * order, not the input order, which is why _getReqAttList sorts it again. A null input on a
     * subclass yields only the added overrides.
     */
    private Object[] mergeSubClassP1P2Attrs(Object[] visibleAttrList, ADNode node, int tableID)
    throws PropertyNotFoundException {
        if(!(node instanceof ADSubClass) ) {
            return visibleAttrList;
        }
        // keyed by base ID so that subclass overrides replace the original entries
        IIntObjectHashMap existingVisibleAttrList = CollectionFactory.getIntObjectHashMap();
        //Original P1/P2 attrs
        if(visibleAttrList != null) {
            for (int i=0; i<visibleAttrList.length; i++) {
                int baseID = ((ADNode)visibleAttrList[i]).getID();
                ADNode tmpNode = (ADNode)visibleAttrList[i];
                if (tmpNode instanceof ADAtt) {
                    baseID = ((ADAtt)tmpNode).getBaseID();
                }
                existingVisibleAttrList.put( baseID, visibleAttrList[i]);
            }
        }
        try {
            ADSubClass adSubClass = (ADSubClass)node;
            IIntObjectHashMap iIntObjectHashMap = adSubClass.getAllCachedP1P2Attrs();
            int[] keys = iIntObjectHashMap.keys();
            for (int i=0; i<keys.length; i++) {
                ADNode adNode = (ADNode)iIntObjectHashMap.get(keys[i]);
                if (tableID == adNode.getPropIntValue(954)) {
                    if (existingVisibleAttrList.containsKey(keys[i])) {
                       if (adNode.getPropIntValue(9) == 0) {
                           existingVisibleAttrList.remove(keys[i]);
                        }
                    } else {
                       if (adNode.getPropIntValue(9) == 1) {
                           existingVisibleAttrList.put(keys[i], ADictionary.getInstance().getNodeByObjID( adSubClass.getID(),adNode.getPropIntValue(953)));
                       }
                    }
                }
            }
        } catch (AdminException e) {
            // The merge stops at the first AdminException, and the entries collected up to that
            // point are still returned.
            e.printStackTrace();
        }
        return existingVisibleAttrList.getValues();
    }

    /*
     * Get Queryable Attributes for an object/class
     */
	private IntArray _getClassTableQueryableAttList( IClientContext hContext,
	    											int objClass, int table,boolean includeReportOutput,boolean bSearchOutput,boolean bSortBy )
	{
	    IntArray array = null;

		try
		{
		    AbstractClassObject node = (AbstractClassObject)getDictionary().getNodeByID( objClass );
		    int queryClassId = 0;
		    if(node instanceof ADSubClass){
		    	// queryClassId is the parent class for a subclass, so needToBeFiltered and
		    	// notSupportedForQueryCriteria see class-level IDs.
		    	queryClassId =((ADSubClass)node).getClassID();
		    }else{
		    	queryClassId = node.getID();
		    }
			int tableID    = _getTableNodeID( node.getPDMObjectType(), table );
			Object[] nodeList = null;
			nodeList = node.getVisibleAttsByTableID( tableID );
			// Subclass overrides are merged before filtering, so override-added attributes pass
			// through the same skips below.
			nodeList = mergeSubClassP1P2Attrs(nodeList, node, tableID);
			if( nodeList != null )
			{
				array 	   = new IntArray();

				if(tableID==807 && !(node instanceof ADSuperClass) && LicenseKeyServer.getInstance().isFTSLicensed())
				{
					array.append( 7997 );
				}
				
				if (tableID==807)
				{
					array.append( 2000008296 );
				}
				
				IntArray readableAttributes = null;
				try {
				    // If the context throws, readableAttributes stays null and the readability
				    // check below is switched off, not applied as "nothing readable".
				    readableAttributes = hContext.getReadableAttributesByClass( objClass );
				} catch (CMAppException ama) {
				}
				for( int ii = 0; ii < nodeList.length; ii++ )
				{
				    ADAtt attNode = (ADAtt)nodeList[ii];

                    if( attNode.getAttUIType() == 11 ||
                    		 attNode.getAttUIType() == 9)
					{
	                   	continue;
					}
                    if (!attNode.isLicensed()) {
                       continue;
                    }

                    int attID = attNode.getBaseID();

                    if (readableAttributes != null && !readableAttributes.contains(attID)) {
                        continue;
                    }
                    // The ID is removed from the readable list fetched above, but the current
                    // attribute keeps going through the checks below.
                    if (readableAttributes != null && notSupportedForQueryCriteria( queryClassId, attID ) ) {
                        readableAttributes.remove( attID );
                    }

					if(attID==7997){
						if(!LicenseKeyServer.getInstance().isFTSLicensed()){
							continue;
						}
					}

					try{
						// A negative match value skips the attribute; an exception here is
						// ignored, so the getSearchMatchList call below makes the final decision.
						int propValue = attNode.getSearchMatchList();
						if(propValue<0){
							continue;
						}
					}catch(Exception ex){
					}
					IBaseService service = ServiceLookup.getService(objClass);
					if (service != null && service.filterClientAttribute(objClass,
						attNode.getBaseID()))
						continue;

					if (needToBeFiltered(queryClassId, attID))
						continue;

					// As query criteria, unsupported attributes are skipped; as search output,
					// 1039 and 2000025272 are skipped. So the pairing below happens only in
					// criteria mode, for example 1039 on a class with base 901 in table 805 being
					// appended followed by 2000025272.
					if(!bSearchOutput){
						if(notSupportedForQueryCriteria( queryClassId, attID ) ){
							continue;
						}
					}else{
						if(attID==1039||attID==2000025272)
						{
							continue;
						}
					}

					// Sort-by mode also drops attributes AdminUtil reports as not sortable.
					if(bSortBy){
						if (AdminUtil.notSupportedForSortBy( attID ) ){
							continue;
						}
					}

					if (attNode.getSearchMatchList()!=-1)
					{
						array.append( attID );

						if (attID==1039)
						{
							array.append(2000025272);
						}
					}
				}
			}
		}
		catch( AdminException ae )
		{
				ae.printStackTrace();
		}
		return array;
	}

	/**
	 * Lists every attribute of the table, hidden ones included, using the inherited ID when one is
	 * set and the node's own ID otherwise; null when the class has no list for the table.
	 */
	private IntArray _getAllClassTableAttList( IClientContext hContext, int objClass, int table )
    {
        IntArray array = null;

        try
        {
            AbstractClassObject node = (AbstractClassObject)getDictionary().getNodeByID( objClass );

            int tableID       = _getTableNodeID( node.getPDMObjectType(), table );
            Object[] nodeList = node.getAllAttsByTableID( tableID );

            if( nodeList != null )
            {
                array         = new IntArray();

                for( int ii = 0; ii < nodeList.length; ii++ )
                {
                    ADNode attNode = (ADNode)nodeList[ii];
                    int id = attNode.getInherit();
                    if( id != 0 )
                        array.append( id );
                    else
                        array.append( attNode.getID() );
                }
            }
        }
        catch( AdminException ae ) {
        	ae.printStackTrace();
        }
        return array;
    }


	/**
	 * 0 stands for "no object type": the node is missing, is not a class object, or the lookup
	 * threw.
	 */
	private int _getObjTypeFromClass (int objClass)
	{
	    try
	    {
	        ADNode node = getDictionary().getNodeByID( objClass );
			if(node==null||!(node instanceof AbstractClassObject))
			{
				return 0;
			}
			else
			{
				return ((AbstractClassObject)node).getPDMObjectType();
			}
		}
		catch( Exception e )
		{
			return 0;
		}
	}
	/**
	 * Reads property ruleID of node SMARTRULE_NODEID; -1 on any failure, which lets callers tell a
	 * failed lookup from the non-negative values.
	 */
	private int _getBusinessRule( IClientContext hContext, int ruleID )
	{
		try
		{
			ADNode node = getDictionary().getNodeByID( SMARTRULE_NODEID );
			return node.getPropIntValue( ruleID );
		}
		catch( Exception e )
		{
			return -1;
		}
	}

	/**
	 * Reads property propertyID of dictionary node 5004; -1 on any failure.
	 */
	private int _getSaveAsBehavior( IClientContext hContext, int propertyID )
	{
		try
		{
			ADNode node = getDictionary().getNodeByID( 5004 );
			return node.getPropIntValue( propertyID );
		}
		catch( Exception e )
		{
			return -1;
		}
	}

	/**
	 * Reads property 790 of node 5004; -1 on any failure.
	 */
	private int _getAllowReleasedItemOnDevSSECRs( IClientContext hContext)
	{
		try
		{
			ADNode node = getDictionary().getNodeByID( 5004 );
			return node.getPropIntValue( 790 );
		}
		catch( Exception e )
		{
			return -1;
		}
	}

	/**
	 * Same lookup as _getBusinessRule: property smartRuleID of node SMARTRULE_NODEID, -1 on
	 * failure.
	 */
	private int _getSmartRule( IClientContext hContext, int smartRuleID )
	{
		try
		{
			ADNode node = getDictionary().getNodeByID( SMARTRULE_NODEID );
			return node.getPropIntValue( smartRuleID );
		}
		catch( Exception e )
		{
			return -1;
		}
	}

    /**
     * Uses an exact, case-sensitive comparison against the subclass names of classType; a lookup
     * error yields false.
     */
    private boolean _isValidSubclass( IClientContext hContext, int classType, String subName )
    {
        try
        {
            String[] subClassList = ADClass.getSubClassStringList( classType );
            int    size           = subClassList.length;

            for( int ii = 0; ii < size; ii++ )
                if( subClassList[ii].equals( subName ) )
                    return true;

            return false;
        }
        catch( AdminException e )
        {
            return false;
        }
    }

    /**
     * Searches for the first index holding tableNodeID; -1 for an unknown object type or a node ID
     * not in its list.
     */
    private int _getTableID( int objType, int tableNodeID )
		{
				int[] tableList = getTableList( objType );

        if( tableList != null )
				{
						for( int ii = 0; ii < tableList.length; ii++ )
						{
								if( tableList[ii] == tableNodeID )
										return ii;
						}
				}

        return -1;
    }

    /**
     * Yields 0 for an unknown object type or an index at or past the end; the index must not be
     * negative, because only the upper bound is checked.
     */
    private int _getTableNodeID( int objType, int table )
    {
        int tableID    = 0;
        int[] tableList = getTableList( objType );

        if( tableList != null && table < tableList.length )
            tableID = tableList[table];

        return tableID;
    }

    /**
     * objType must have a table list, because its length is read without a null check. Slots whose
     * node is missing stay null, and an exception stops filling, leaving the remaining slots null.
     */
    private String[] _getTableNodeNameList( int objType )
    {
        int[]    tableList = getTableList( objType );
        String[] sl        = new String[tableList.length];

	try {
		for( int ii = 0; ii < tableList.length; ii++ )
		{
		    ADNode node = m_dict.getNodeByID( tableList[ii] );
		    if( node != null )
			sl[ii] = node.getName();
		    else
			sl[ii] = null;
			}
	} catch(Exception e) {
		// names not yet resolved stay null
	}

        return sl;
    }

    /**
     * Returns three slots, with each ID a table index. Slot 0 is always index 0, named after tab
     * 0. Slot 1 is the index of node 810 if tab 1 is visible. Slot 2 is the index of node 1501 if
     * tab 100 exists and is visible. For type 901 that gives (0, tab 0), (11, tab 1), (12, tab
     * 100), since itemTableID has 810 at 11 and 1501 at 12.
     */
    private IDName[] _getP1P2P3TableIDName(int subclassId)
		throws AdminException
	{
		ADSubClass subclass = (ADSubClass)ADictionary.findNodeByID(subclassId);

		IDName[] idName = new IDName[3];

		int[] tableList = getTableList( subclass.getPDMObjectType() );

		ADNode p1Node = subclass.getTabNodeByIndex( 0 );
		ADNode p2Node = subclass.getTabNodeByIndex( 1 );
		ADNode p3Node = subclass.getTabNodeByIndex( 100 ); // P3

		idName[0] = new IDName(0, p1Node.getName());

		for( int ii = 0; ii < tableList.length; ii++ )
		{
		    if( tableList[ii] == 810 )
		    {
			if (p2Node.isVisible())
			    idName[1] = new IDName(ii, p2Node.getName());
		    }
			else if( tableList[ii] == 1501 && p3Node != null )
		    {
		    	if (p3Node.isVisible())
		    		idName[2] = new IDName(ii, p3Node.getName());
			}
		}
		return idName;
	}

	/**
	 * Maps an object type to its table array and returns null for any type not listed;
	 * designTableID is not returned here.
	 */
	private int[] getTableList( int objType )
	{
		int[] tableList = null;

		switch( objType )
		{
			case 901:
				tableList = itemTableID;
				break;
			case 931:
				tableList = changeTableID;
				break;
			case 1435:
				tableList = mfrTableID;
				break;
			case 1476:
				tableList = mfrPartTableID;
				break;
			case 3091:
				tableList = reportTableID;
				break;
			case 3103:
				tableList = pdpTableID;
				break;
			case 4010:
				tableList = qcrTableID;
				break;
			case 4750:
				tableList = psrTableID;
				break;
			case 4974:
				tableList = customerTableID;
				break;
			case 6145:
				tableList = attachmentTableID;
				break;
			case 10309:
				tableList = priceTableID;
				break;
			case 11595:
				tableList = userTableID;
				break;
			case 11749:
				tableList = siteTableID;
				break;
			case 11976:
				tableList = userGroupTableID;
				break;
			case 12650:
				tableList = outPackageTableID;
				break;
			case 16423:
				tableList = projectTableID;
				break;
			case 16428:
				tableList = rfqTableID;
				break;
			case 16616:
				tableList = responseTableID;
				break;
			case 17544:
				tableList = supplierTableID;
				break;
			case 18007:
				tableList = activityTableID;
				break;
			case 18444:
				tableList = discussionTableID;
				break;
			case 1000002:
				tableList = dashboardTableID;
				break;
			case 2000001115:
				tableList = substanceTableID;
				break;
			case 2000001998:
				tableList = regulationTableID;
				break;
			case 2000002893:
				tableList = matDeclTableID;
				break;
			case 2000004415:
				tableList = partFamilyTableID;
				break;
			case 2000010001:
				tableList = abwfTableID;
				break;
			case 2000017530:
				tableList = ReferenceTableID;
				break;
			default:
				return null;
		}
		return tableList;
	}



	/**
	 * Returns null when the class has no node for the attribute; otherwise its possible values,
	 * obtained with the flag set to false.
	 */
	private IDName[] _getAttributePossibleValues( IClientContext hContext, int classID, int attID )
		throws AdminException {
		ADAtt att = (ADAtt) getDictionary().getNodeByObjID(classID, attID );
		if ( att == null ) {
			return null;
		}
		return att.getPossibleValue( false );
	}

	/**
	 * An entry is built when none exists for (base ID, class), or when the cached wrapper points
	 * at an ADAtt with a different node ID than the one passed in, so a changed attribute node
	 * replaces the old wrapper. The context class is stored so the wrapper knows which class it
	 * was looked up for.
	 */
	private CMAttInfo _getAttNode( ADAtt att, int objClass )
    {
        if( att == null )
            return null;

       	AdminID adminID = new AdminID(att.getBaseID(), objClass, 	-1);

		CMAttInfo cmAtt = (CMAttInfo)m_attCache.get( adminID );
		if( cmAtt == null || att.getID() != cmAtt.getADAtt().getID() )
		{
			synchronized( m_attCache )
			{
				cmAtt = new CMAttInfo();
				cmAtt.setADAtt( att );
				cmAtt.setContextClassID( objClass );

				m_attCache.put( adminID, cmAtt );
			}
		}

        return cmAtt;
    }

    /**
     * method to get the attribute visible_flag,
     * If the attribute is from P1 or P2, then this methods checks whether visible_flag was overriden at subclass level.
     * If it was overriden, returns the overridden value, else returns original value.
     *
     * @param classId
     * @param attId
     * @return The attribute visible flag
     */
    private int _getAttributeVisibleFlag (int classId, int attId)
    {
        try
        {
            ADNode node = getDictionary().getNodeByObjID( classId, attId );
            int visibleFlag = node.getVisible();
            if (classId > 0)
            {
                AbstractClassObject classObj = (AbstractClassObject) ADictionary.getInstance().getNodeByID(classId);
                if (classObj instanceof ADSubClass)
                {
                	ADAtt att = classObj.getAttNode(attId);
                	if (att.isPageOne() || att.isPageTwo())
                    {
                        ADNode overrideNode = ((ADSubClass) classObj).getP1P2Attrs(attId);
                        if (overrideNode != null)
                        {
							if (visibleFlag == 1)
							{ 
								if(!overrideNode.isVisible())
									visibleFlag = 0;
							}
							else
							{
								if(overrideNode.isVisible())
									visibleFlag = 1;
							}
                        }
                    }
                }
            }

            return visibleFlag;
        }
        catch (Exception e)
        {
            return -1;
        }
    }

	/**
	 * Returns the value strings of the given attribute for every row of the
	 * table that holds it.
	 * @throws AdminException
	 */
	public static String[] getValueByAdminAttID( IClientContext hContext,
				    CMObjectID id, int attID )
				    throws AdminException
	{
		try
		{
			IBaseServerTable table = BaseUtil.getServerTable( hContext, id, attID );
			// For getting relationship view data.
			BaseServiceTable relationShipTable=null;
			int []atts = null;
			int nvisible=0;

			// Relationship-view setup comes before the null check below, so for this attribute the
			// table must exist.
			if(attID == 2000007765)
			{
				IBaseService service;
				service = ServiceLookup.getService(id);

				int tableId = getTableId(id, attID);
				relationShipTable = service.getTable(tableId);
				int[] attListID = table.getAttIDList();
				// use the visible client columns rather than the first columns of the full attribute list
				nvisible = table.getNumberVisibleClientColumen();
				atts = relationShipTable.getReadableAtts(hContext,id,attListID,nvisible);
			}

			if( table == null ) {
				return null;
			}

			int   cnt = table.getRowCtr();
			if(cnt == 0) {
				return null;
			}

			String[] strs = new String[cnt];
			// list values that are no longer in the list are filtered out
			ADictionary pDict = ADictionary.getInstance();
			// The attribute is resolved under the ID's subclass to find its list ID and type.
			ADAtt att = (ADAtt)pDict.getNodeByObjID( id.getSubClass(),attID);
			int listID = att.isListDataType() ? att.getListID(): 0;
			int attType = att.getAttType();

			for( int i = 0; i < cnt; i++ )
			{
				VOCell cell = table.getCellValueByAtt( attID, i );
				// Only real lists are filtered; list 301 and non-list attributes keep their cells
				// unchanged.
				if(listID > 0 && listID != 301 && cell!=null){
					if(attType == 1){
						// Type 1 holds a single list value: the cell becomes null if its item no
						// longer exists in the list.
						cell = (ADList.getListItemByID(listID, cell.getID())==null)?null:cell;
					} else
					if(attType == 2){
						int[]ids = cell.getIDs();
						IntArray filterIds = new IntArray();
						for(int index=0; ids!=null&&index<ids.length; index++){
							if(ADList.getListItemByID(listID, ids[index])!=null){
								filterIds.append(ids[index]);
							}
						}
						// Type 2 holds several values: missing items are dropped and duplicates
						// removed, so IDs [3,9,3] with 9 gone become [3].
						cell = new VOCellMultiList(filterIds.getUniqueArray().toArray());
					}
				}

				VOTableColumnInfo colInfo = table.getColumnInfo();
				IBaseService service = ServiceLookup.getService(id);

				IBaseRow bRow=table.getRowByIndex(i);

				// Unless attID is 2000007765, atts is still null when it is passed to marshalRow
				// here.
				if (attID == 4873)
				{
					int tableAIId = getTableId(id, attID);
					BaseServiceTable aiTable = service.getTable(tableAIId);

					nvisible = table.getNumberVisibleClientColumen();
					bRow =aiTable.marshalRow(hContext,id,(BaseRow)bRow,atts,nvisible);
					cell = bRow.getCellValue(table.findColumn(attID));
				}
				if(attID == 6877 ||
				          attID == 6787 ||
				          attID == 4872)
				{
				    int tableAIId = getTableId(id, attID);
				    BaseServiceTable aiTable = service.getTable(tableAIId);

				    nvisible = table.getNumberVisibleClientColumen();
				    bRow =aiTable.marshalRow(hContext,id,(BaseRow)bRow,atts,nvisible);
				    cell = bRow.getCellValue(table.findColumn(attID));
				    if(attID == 4872 && cell!=null)
				    {
				    	if(cell.getValueString().equals("0"))
				    		cell = null;
				    }
				}

				if ((attID == 4040 || attID == 4861) && cell!=null){
					if(cell.getValueString().equals("0")){
						cell = null;
					}
				}

				// An empty cell is filled from the flex attribute value when the column info says
				// this attribute needs a link.
				if (cell == null && colInfo.needLinkByAtt(attID)) {
					cell = service.getFlexAttValue(hContext, id, attID,
										       bRow.getID(), table.getTableID());
				}
				if(attID == 2000007765)
				{
					bRow = relationShipTable.marshalRow(hContext,id,(BaseRow)bRow,atts,nvisible);
					cell = bRow.getCellValue( table.findColumn( attID ) );
				}

				// A row with no value gets null, so the result stays aligned with row indexes.
				strs[i] = cell==null?null:cell.getValueString();
			}
			return strs;
		}
		catch(CMAppException ex)
		{
			throw new AdminException(ex);
		}
	}

	/**
	 * Same row walk as the three-argument version, and it also records the current row's ID on
	 * voAuditLink when the row is the object in missingReqObjID. Unlike that version, "0" values
	 * of 4040 and 4861 are kept here.
	 */
	public static String[] getValueByAdminAttID( IClientContext hContext,
	                                         CMObjectID id, int attID, VOAuditLink voAuditLink, CMObjectID missingReqObjID )
			    throws AdminException
	{
		try
		{
			IBaseServerTable table = BaseUtil.getServerTable( hContext, id, attID );
			// For getting relationship view data.
			BaseServiceTable relationShipTable=null;
			int []atts = null;
			int nvisible=0;
            
			if(attID == 2000007765)
			{
				IBaseService service;
				service = ServiceLookup.getService(id);

				int tableId = getTableId(id, attID);
				relationShipTable = service.getTable(tableId);
				int[] attListID = table.getAttIDList();
				// use the visible client columns rather than the first columns of the full attribute list
				nvisible = table.getNumberVisibleClientColumen();
				atts = relationShipTable.getReadableAtts(hContext,id,attListID,nvisible);
			}

			if( table == null ) {
				return null;
			}

			int   cnt = table.getRowCtr();
			if(cnt == 0) {
				return null;
			}

			String[] strs = new String[cnt];
			// list values that are no longer in the list are filtered out
			ADictionary pDict = ADictionary.getInstance();
			ADAtt att = (ADAtt)pDict.getNodeByObjID( id.getSubClass(),attID);
			int listID = att.isListDataType() ? att.getListID(): 0;
			int attType = att.getAttType();

			for( int i = 0; i < cnt; i++ )
			{
				VOCell cell = table.getCellValueByAtt( attID, i );
				if(listID > 0 && listID != 301 && cell!=null){
					if(attType == 1){
						cell = (ADList.getListItemByID(listID, cell.getID())==null)?null:cell;
					} else
					if(attType == 2){
						int[]ids = cell.getIDs();
						IntArray filterIds = new IntArray();
						for(int index=0; ids!=null&&index<ids.length; index++){
							if(ADList.getListItemByID(listID, ids[index])!=null){
								filterIds.append(ids[index]);
							}
						}
						cell = new VOCellMultiList(filterIds.getUniqueArray().toArray());
					}
				}

				VOTableColumnInfo colInfo = table.getColumnInfo();
				IBaseService service = ServiceLookup.getService(id);

				IBaseRow bRow=table.getRowByIndex(i);

				if (attID == 4873)
				{
					int tableAIId = getTableId(id, attID);
					BaseServiceTable aiTable = service.getTable(tableAIId);

					nvisible = table.getNumberVisibleClientColumen();
					bRow =aiTable.marshalRow(hContext,id,(BaseRow)bRow,atts,nvisible);
					cell = bRow.getCellValue(table.findColumn(attID));
				}
				if(attID == 6877 ||
				          attID == 6787 ||
				          attID == 4872)
				{
				    int tableAIId = getTableId(id, attID);
				    BaseServiceTable aiTable = service.getTable(tableAIId);

				    nvisible = table.getNumberVisibleClientColumen();
				    bRow =aiTable.marshalRow(hContext,id,(BaseRow)bRow,atts,nvisible);
				    cell = bRow.getCellValue(table.findColumn(attID));
				    if(attID == 4872 && cell!=null)
				    {
				    	if(cell.getValueString().equals("0"))
				    		cell = null;
				    }
				}

				if (cell == null && colInfo.needLinkByAtt(attID)) {
					cell = service.getFlexAttValue(hContext, id, attID,
										       bRow.getID(), table.getTableID());
				}
				if(attID == 2000007765)
				{
					bRow = relationShipTable.marshalRow(hContext,id,(BaseRow)bRow,atts,nvisible);
					cell = bRow.getCellValue( table.findColumn( attID ) );
				}

				// associate the row ID with the audit link when this row is the object missing required data
				if (missingReqObjID != null && missingReqObjID.getObjClass() == bRow.getObjClass() && (missingReqObjID.getObjectID() == bRow.getObjID())) {
					// The match needs both the object class and the object ID; voAuditLink must be
					// non-null whenever missingReqObjID is given.
					voAuditLink.setRowIDs(String.valueOf(bRow.getID()));
				}

				strs[i] = cell==null?null:cell.getValueString();
			}
			return strs;
		}
		catch(CMAppException ex)
		{
			throw new AdminException(ex);
		}
	}

	/**
	 * Same as the three-argument version, except that rows whose ID is in noDiscItemList are
	 * re-marshalled by the row itself rather than by the attribute's service table. noDiscItemList
	 * must be non-null when attID is 4873, 6877, 6787 or 4872. As in the audit-link version, "0"
	 * values of 4040 and 4861 are kept.
	 */
	public static String[] getValueByAdminAttIDForNoDiscItems( IClientContext hContext,
				    CMObjectID id, int attID, IntArray noDiscItemList )
				    throws AdminException
	{
		try
		{
			IBaseServerTable table = BaseUtil.getServerTable( hContext, id, attID );
			// For getting relationship view data.
			BaseServiceTable relationShipTable=null;
			int []atts = null;
			int nvisible=0;
      
			if(attID == 2000007765)
			{
				IBaseService service;
				service = ServiceLookup.getService(id);

				int tableId = getTableId(id, attID);
				relationShipTable = service.getTable(tableId);
				int[] attListID = table.getAttIDList();
				// use the visible client columns rather than the first columns of the full attribute list
				nvisible = table.getNumberVisibleClientColumen();
				atts = relationShipTable.getReadableAtts(hContext,id,attListID,nvisible);
			}

			if( table == null ) {
				return null;
			}

			int   cnt = table.getRowCtr();
			if(cnt == 0) {
				return null;
			}

			String[] strs = new String[cnt];
			// list values that are no longer in the list are filtered out
			ADictionary pDict = ADictionary.getInstance();
			ADAtt att = (ADAtt)pDict.getNodeByObjID( id.getSubClass(),attID);
			int listID = att.isListDataType() ? att.getListID(): 0;
			int attType = att.getAttType();

			for( int i = 0; i < cnt; i++ )
			{
				VOCell cell = table.getCellValueByAtt( attID, i );
				if(listID > 0 && listID != 301 && cell!=null){
					if(attType == 1){
						cell = (ADList.getListItemByID(listID, cell.getID())==null)?null:cell;
					} else
					if(attType == 2){
						int[]ids = cell.getIDs();
						IntArray filterIds = new IntArray();
						for(int index=0; ids!=null&&index<ids.length; index++){
							if(ADList.getListItemByID(listID, ids[index])!=null){
								filterIds.append(ids[index]);
							}
						}
						cell = new VOCellMultiList(filterIds.getUniqueArray().toArray());
					}
				}

				VOTableColumnInfo colInfo = table.getColumnInfo();
				IBaseService service = ServiceLookup.getService(id);

				IBaseRow bRow=table.getRowByIndex(i);

				if (attID == 4873)
				{
					int tableAIId = getTableId(id, attID);
					BaseServiceTable aiTable = service.getTable(tableAIId);
					
					nvisible = table.getNumberVisibleClientColumen();
					if ( noDiscItemList.contains(bRow.getID())){
						bRow = ((BaseRow)bRow).marshalRow(hContext, id, atts, nvisible);
					}else{
						bRow =aiTable.marshalRow(hContext,id,(BaseRow)bRow,atts,nvisible);
					}
					cell = bRow.getCellValue(table.findColumn(attID));
				}
				if(attID == 6877 ||
				          attID == 6787 ||
				          attID == 4872)
				{
				    int tableAIId = getTableId(id, attID);
				    BaseServiceTable aiTable = service.getTable(tableAIId);

				    nvisible = table.getNumberVisibleClientColumen();
					if ( noDiscItemList.contains(bRow.getID())){
						bRow = ((BaseRow)bRow).marshalRow(hContext, id, atts, nvisible);
					}else{
						bRow =aiTable.marshalRow(hContext,id,(BaseRow)bRow,atts,nvisible);
					}
				    cell = bRow.getCellValue(table.findColumn(attID));
				    if(attID == 4872 && cell!=null)
				    {
				    	if(cell.getValueString().equals("0"))
				    		cell = null;
				    }
				}

				if (cell == null && colInfo.needLinkByAtt(attID)) {
					cell = service.getFlexAttValue(hContext, id, attID,
										       bRow.getID(), table.getTableID());
				}
				if(attID == 2000007765)
				{
					bRow = relationShipTable.marshalRow(hContext,id,(BaseRow)bRow,atts,nvisible);
					cell = bRow.getCellValue( table.findColumn( attID ) );
				}

				strs[i] = cell==null?null:cell.getValueString();
			}
			return strs;
		}
		catch(CMAppException ex)
		{
			throw new AdminException(ex);
		}
	}
        /*
	 * Get attribute values from change control table. Because the value may be
	 * not saved into database then BaseServiceTable.loadCachedTable may not get
	 * the values.
	 *
	 */
	public static String[] getChgCtlValueByAdminAttID( IClientContext hContext,
					CMObjectID id, int attID )
					throws AdminException
	{
			try
			{
				IBaseCache iCache = ObjectAgent.getObjectCache( hContext, id.getKey() );


					IBaseServerTable table = iCache.loadTable( hContext, 1 );
	                if( table == null ) {
	                        return null;
	                }

	                int   cnt = table.getRowCtr();
	                if( cnt == 0 ) {
	                        return null;
	                }

	                String[]     strs = new String[cnt];
	                CMAttInfo    attInfo;
	                boolean      chgctlEnabled;

	                for( int i = 0; i < cnt; i++ )
	                {
	                   CMObjectID itemID = table.getRelatedCMObjID(i);
	                   // The subclass is set before resolving the table and attribute, so both
	                   // lookups use the related object's subclass.
	                   itemID.setSubClass(table.getRelatedSubClassByIndex( i ));

	                   int tableID = getTableId( itemID, attID );

			   attInfo = getAttribute( itemID.getSubClass(), attID );
	                   chgctlEnabled = attInfo.isChangeControlled();

	                   IBaseService service = ServiceLookup.getService(itemID);
	                   BaseServiceTable serviceTable = service.getTable( tableID );

	                   if(chgctlEnabled)
	                   {
		                   CMObjectIDITEM	objectIDITEM = new CMObjectIDITEM(
		                   												itemID );
										// Tying the item ID to this change makes the cached table
										// load the values held under the change rather than the
										// saved ones.
										objectIDITEM.setChgObjID( id );
		                   IBaseServerTable serverTable = serviceTable.loadCachedTable( hContext, objectIDITEM );
		   	                int col = serverTable.findColumn( attID );
												if (col < 0) {
													strs[i] = null; // can not find this attribute
													continue;
												}
		   	                BaseChgCtlRow chgRow = (BaseChgCtlRow)serverTable.getRow( id.getObjectID() );
		   	                VOCell toCell = chgRow.getCellValue( col );
		         		   			strs[i] = toCell==null?null:toCell.getValueString();
					  }
						else 
						{
							// take a pending value from the request row if it is dirty
							RequestRow requestRow = (RequestRow)ThreadContext.getContext().get("REQUESTROW");

						if (requestRow != null && table.getRowByIndex(i).getObjID() == requestRow.getAffectedRowID() && (requestRow.isDirty(attID)))
						{
							strs[i] = requestRow.getDirtyAttributeValue(attID);
						}
	                   		    else
	                   		    {
			                   	   IBaseServerTable serverTable = serviceTable.loadCachedTable( hContext, itemID );
		                   		   strs[i] = serverTable.getValueByAtt( attID, 0 );
	                   		    }
	                   }
	                }

								return strs;
			}
			catch(CMAppException ex)
			{
				throw new AdminException(ex);
			}
	}

    /**
     * Null on any failure or out-of-range row, otherwise the class and ID of the object in that
     * row.
     */
    public static CMObjectID getObjectIDByAdminAttID( IClientContext hContext,
					CMObjectID id, int attID, int rowIndex )
    {
			try
			{
				IBaseServerTable table = BaseUtil.getServerTable( hContext, id, attID );
				if( table == null ) {
								return null;
				}
				IBaseRow row = table.getRowByIndex( rowIndex );
				if (row == null) {
								return null;
				}
				return new CMObjectID( row.getObjClass(), row.getObjID() );
			}
			catch (Exception e)
			{
				return null;
			}
    }


	/* Method to get the corresponding class id given a subclass id, if the input is already class
	* then it just returns whats given as input
	*/
	public static int getClassBySubclass(int nSubclassID) throws CMAppException
    {
        int nClassID;
        if (nSubclassID == 4 || nSubclassID == 5)
        {
            nClassID = nSubclassID;
        }
        else
        {
            ADictionary dict = ADictionary.getInstance();
            ADNode classNode = dict.getNodeByID( nSubclassID );
            nClassID = classNode instanceof ADSubClass ? ((ADSubClass)classNode).getClassID() : nSubclassID;
        }
        return nClassID;
    }
	/**
	 * Returns the index of tableNodeId in tableNodeIds, or -1 if it is not there
	 */
	private static int findTableId(int[] tableNodeIds, int tableNodeId)
    {
        for (int ii = 0; ii < tableNodeIds.length; ii++)
        {
            // A table node ID that appears more than once is found at its first index.
            if(tableNodeId == tableNodeIds[ii])
                return ii;
        }
        return -1;
    }

	/**
	 * method to get cmObjectType corresponding to an attribute
	 */
	public static int getTableId(CMObjectID id, int attributeId)
		throws CMAppException
    {
        // get the subclass/class of the objectid
        int subClassId;
        subClassId = id.getSubClass();
    	if (subClassId <=0)
            subClassId = id.getObjClass();
        // now get the tableNodeId from the attributeId and subClassId
        ADNode node = ADictionary.getInstance().getNodeByObjID(subClassId, attributeId);
        ADAtt attNode = (ADAtt)node;
        int tableNodeID = attNode.getTableID();
        return getTableIdByTableNodeID(id, tableNodeID);
    }

	/**
	 * method to get table name for specified class
	 */
	public static String getTableName(int objClass, int table)
		throws AdminException
	{
	    // Converts the table index to a node ID through the class's object type and returns that
	    // table node's name.
	    AbstractClassObject node = (AbstractClassObject)getDictionary().getNodeByID( objClass );
	    int tableId = getInstance()._getTableNodeID( node.getPDMObjectType(), table );
		ADNode tableNode = getDictionary().getNodeByID( tableId );
		return tableNode.getName();
	}

	/**
	 * Picks the table array by object class only, ignoring the subclass, with several class IDs
	 * sharing one array. It then returns the position of tableNodeID, or -1 when it is absent.
	 * Unsupported classes go through Asserts and return -1 if that returns.
	 */
	public static int getTableIdByTableNodeID(CMObjectID id, int tableNodeID)
    {
        // get the class id
        int classId = id.getObjClass();
        switch (classId)
        {
            case 901:
            case 9000:
            case 10000:
                return findTableId(itemTableID, tableNodeID);
            case 931:
            case 1450:
            case 6000:
            case 7000:
            case 8000:
            case 10516:
            case 11000:
            case 11907:
            case 2000002575:
                return findTableId(changeTableID, tableNodeID);
            case 1435:
            case 1442:
                return findTableId(mfrTableID, tableNodeID);
            case 1476:
            case 1483:
                return findTableId(mfrPartTableID, tableNodeID);
            case 3091:
            case 8010:
            case 8020:
            case 8030:
                return findTableId(reportTableID, tableNodeID);
            case 3103:
            case 3122:
                return findTableId(pdpTableID, tableNodeID);
            case 4010:
            case 4428:
            case 4928:
                return findTableId(qcrTableID, tableNodeID);
            case 4750:
            case 4878:
            case 4895:
                return findTableId(psrTableID, tableNodeID);
            case 4974:
            case 4983:
                return findTableId(customerTableID, tableNodeID);
            case 6145:
            case 6159:
            case 6367:
                return findTableId(attachmentTableID, tableNodeID);
            case 10309:
            case 10321:
            case 10338:
                return findTableId(priceTableID, tableNodeID);
            case 11595:
            case 11605:
                return findTableId(userTableID , tableNodeID);
            case 11749:
            case 11760:
                return findTableId(siteTableID, tableNodeID);
            case 11761:
            case 12650:
            case 12662:
                return findTableId(outPackageTableID, tableNodeID);
            case 11885:
            case 11976:
            case 2000017166:
                return findTableId(userGroupTableID , tableNodeID);
            case 16423:
            case 16433:
                return findTableId(projectTableID, tableNodeID);
            case 16428:
            case 16441:
                return findTableId(rfqTableID, tableNodeID);
            case 16616:
            case 16635:
                return findTableId(responseTableID, tableNodeID);
            case 17544:
            case 17570:
                return findTableId(supplierTableID , tableNodeID);
            case 18007:
            case 18022:
            case 18387:
                return findTableId(activityTableID , tableNodeID);
            case 18444:
            case 18451:
                return findTableId(discussionTableID,tableNodeID);
            case 1000020:
                return findTableId(dashboardTableID,tableNodeID);
            case 2000000792:
            case 2000010001:
                return findTableId(abwfTableID, tableNodeID);
            case 2000001018:
            case 2000001115:
            case 2000001119:
            case 2000002445:
            case 2000002467:
                return findTableId(substanceTableID, tableNodeID);
            case 2000001992:
            case 2000001998:
                return findTableId(regulationTableID, tableNodeID);
            case 2000002339:
            case 2000002367:
            case 2000002395:
            case 2000002423:
            case 2000002882:
            case 2000002893:
            case 2000005735:
            case 2000005977:
                return findTableId(matDeclTableID, tableNodeID);
            case 2000004409:
            case 2000004415:
                return findTableId(partFamilyTableID, tableNodeID);
            case 2000008297:
                return findTableId(designTableID, tableNodeID);
            case 2000017530:
            case 2000017533:
            case 2000017540:
            case 2000017544:
                return findTableId(ReferenceTableID, tableNodeID);
            default:
                Asserts.asserts( false, "unsupported class id "+classId );
                return -1;
		}
	}

	/**
	 * method to check if attachment tab is visible for the given object
	 */
	public static boolean isAttachmentTabVisible(IClientContext hContext, CMObjectKey objKey)
    {
        int tabID = -1;
        int objClassID = objKey.getObjClass();
        int objBaseClass = getBaseClassID(objClassID);
        switch (objBaseClass)
        {
            case 901:
                tabID = 13;
                break;
            case 931:
                tabID = 6;
                break;
            case 1435:
                tabID = 4;
                break;
            case 1476:
                tabID = 7;
                break;
            case 3103:
                tabID = 4;
                break;
            case 4010:
                tabID = 6;
                break;
            case 4750:
                tabID = 7;
                break;
            case 4974:
                tabID = 4;
                break;
            case 10309:
                tabID = 5;
                break;
            case 11595:
                tabID = 8;
                break;
            case 11749:
                tabID = 3;
                break;
            case 11976:
                tabID = 14;
                break;
            case 16423:
                tabID = 10;
                break;
            case 16428:
                tabID = 8;
                break;
            case 16616:
                tabID = 6;
                break;
            case 17544:
                tabID = 8;
                break;
            case 18007:
                tabID = 14;
                break;
            case 18444:
                tabID = 7;
                break;
            case 2000001115:
                tabID = 5;
                break;
            case 2000001998:
                tabID = 4;
                break;
            case 2000002893:
                tabID = 12;
                break;
            case 2000004415:
                tabID = 6;
                break;
            default:
                break;
		}
		if (tabID > 0)
		{
			return isTabVisible(hContext,objClassID,tabID);
		}
		else
		{
			return false;
		}
	}

	/**
	 * method to check whether the passed attribute is unsupported as query criteria,
	 * with an extra check of the attribute's table for the item base class and its subclasses.
	 */
	private static boolean notSupportedForQueryCriteria(int objType, int attID)
	{
		if(objType > 0)
		{
			if(getBaseClassID(objType) == 901)
			{
				ADNode node=null;
				try {
					node = ADictionary.getInstance().getNodeByObjID( objType, attID );
					ADAtt attNode = (ADAtt)node;
					int tableNodeId = attNode.getTableID();
					if(tableNodeId== 805|| tableNodeId == 2000010801){
						if(attID== 1039){
							return false;
						}
						return true;
					}
				} catch (AdminException e) {
					// ignore
				}
			}
        }

		if (attID == 18052 ||
			attID == 18048 ||
			attID == 18718 ||
			attID == 18321 ||
			attID == 18737 ||
			attID == 18499 ||
			attID == 18765 ||
			attID == 18226 ||
			attID == 18751 ||
			attID == 18348 ||
			attID == 18779 ||
			attID == 2000017206 ||
			attID == 2000017245 ||
			attID == 2000017246 ||
			attID == 2000017247 ||
			attID == 2000017248 ||
			attID == 2000017249 ||
			attID == 2000017250 ||
			attID == 2000017251 ||
			attID == 2000017252 ||
			attID == 2000017253 ||
			attID == 2000017254 ||
			attID == 2000017315 ||
			attID == 2000017316 ||
			attID == 2000017244 ||
			attID == 2000017240 ||
			attID == 2000017241 ||
			attID == 2000017242 ||
			attID == 2000017243)
		{
			return true;
		}
		return false;
	}

	/**
	 * 2000007904 is filtered for every class; 8939 for classes 16423 and 16433; 18010, 18015 and
	 * 18018 for class 18387.
	 */
	private static boolean needToBeFiltered(int classId, int attId)
	{
		// global filtering
		if (attId == 2000007904)
		{
			return true;
		}
		switch (classId)
        {
			case 16423:
			case 16433:
				return attId == 8939;
			case 18387:
				return attId == 18010 || attId == 18015 || attId == 18018;
			default:
				return false;
		}
	}
        
        /**
         * Returns an empty list when the class lookup fails, otherwise whatever list the class
         * node provides.
         */
        public static IntArray getSubscribableAtts(int classID)
	{
		IntArray iArray = new IntArray();
	    try
	    {
			AbstractClassObject classNode = (AbstractClassObject)getDictionary().getNodeByID( classID );
			iArray = classNode.getSubscribableAtts();
	    }
	    catch (Exception e)
	    {
	    }

		return iArray;
	}

	// required, licensed attributes of the table, in the original visible order
    private IntArray _getReqAttList( IClientContext hContext,
	    int objClass, int table )
	{
		IntArray array = new IntArray();

		try
		{
			AbstractClassObject node = (AbstractClassObject)getDictionary()
				                               .getNodeByID( objClass );

			int tableID    = _getTableNodeID( node.getPDMObjectType(), table );
			Object[] nodeList = null;
		    nodeList = node.getVisibleAttsByTableID( tableID );
			// get in original order
			Object[] nlOri = null;
			nlOri = nodeList;
			// The merge reorders the entries, so the original array is kept to restore its order.
			nodeList = mergeSubClassP1P2Attrs(nodeList, node, tableID); //after merge, the original order is re-organized
			// resort based on original order
			Object[] nlCur = null;
			nlCur = nodeList;
			// Sorts in place, so nodeList and nlCur refer to the same, now reordered, array.
			sortWithOriOrder (nlOri, nlCur);
			nodeList = nlCur;

			if( nodeList != null )
			{
				for( int ii = 0; ii < nodeList.length; ii++ )
				{
					ADAtt attNode = (ADAtt)nodeList[ii];
					// Keeps only attributes that are both required and licensed, in the restored
					// order.
					if (attNode.isRequired() && attNode.isLicensed())
						array.append( attNode.getBaseID() );
				}
			}
		}
		catch( AdminException ae )
		{
				ae.printStackTrace();
		}
		return array;
	}
	
       /**
        * Moves entries of nlCur in place so that entries sharing a base ID with nlOri come first,
        * in nlOri's order; other entries follow in whatever order the swaps leave. For example ori
        * [A,B] and cur [C,B,A]: A swaps into slot 0 giving [A,B,C], then B already sits in slot 1.
        * Both arrays must be non-null.
        */
       private void sortWithOriOrder (Object[] nlOri, Object[] nlCur)
       throws AdminException {
               int idx=0;
               for ( int i=0; i<nlOri.length; i++)
               {
            int baseIDOri = ((ADNode)nlOri[i]).getID();

                       ADNode nodeOri = (ADNode)nlOri[i];
            if (nodeOri instanceof ADAtt)
            baseIDOri = ((ADAtt)nodeOri).getBaseID();

                       for ( int j=0; j<nlCur.length; j++)
                   {
                               int baseIDCur = ((ADNode)nlCur[j]).getID();

                               ADNode nodeCur = (ADNode)nlCur[j];
                if (nodeCur instanceof ADAtt)
                baseIDCur = ((ADAtt)nodeCur).getBaseID();

                               if (baseIDOri != baseIDCur)
                                       continue;
                       ADNode tmpNode = (ADNode)nlCur[idx];
                       nlCur[idx] = (ADNode)nlCur[j];
                       nlCur[j] = tmpNode;
                       idx ++;
               break;
                    }
               }
       }

    /**
     * Concatenates the required attributes of the P1, P2 and P3 tables in that order, skipping
     * tabs with no slot and tables with no required attributes.
     */
    public static IntArray getReqAtts( IClientContext hContext, int subclassId )
    throws AdminException {
        IntArray atts = new IntArray();
        AgAdminData agAdmin = getInstance();
        IDName[] tableIDName = agAdmin._getP1P2P3TableIDName( subclassId);

        for( int ii = 0; ii < tableIDName.length; ii++ )
        {
            if (tableIDName[ii] == null) continue;

            IntArray attList = agAdmin._getReqAttList(hContext, subclassId, tableIDName[ii].getID() );
            if (attList.size()==0) continue;

            atts.appendAll(attList);
        }
        return atts;
    }

    /**
     * Returns three slots aligned with P1, P2 and P3; a tab with no slot leaves a null entry. Each
     * filled slot carries the table's required attributes and a default value per attribute, with
     * null where the class attribute cannot be found.
     */
    public static VOTableColumnReq[] getReqFieldTableColumnInfo(IClientContext hContext, int subclassId)
    throws CMAppException {

        AgAdminData agAdmin = getInstance();

	 VOTableColumnReq[] retTableColumnInfo = new VOTableColumnReq[3];

	 IDName[] tableIDName = agAdmin._getP1P2P3TableIDName(subclassId);
       for( int ii = 0; ii < tableIDName.length; ii++ )
       {
		if (tableIDName[ii] == null) continue;

		IntArray attList =  agAdmin._getReqAttList(hContext, subclassId, tableIDName[ii].getID()  );

		VOTableColumnReq tableColInfo = new VOTableColumnReq(tableIDName[ii]);
                tableColInfo.setAttInfo(hContext, subclassId, attList);

		// add the default values for attributes
		int count = attList.getCount();
                VOCell[] colDefValues= new VOCell[count];

                for ( int i=0 ; i<count; i++)
                {
                    int attID= attList.get(i);
                    CMAttInfo attribute = AgAdminData.getClassAttribute(hContext, subclassId, attID);
            		if (attribute != null)
            			colDefValues[i] = CellValueBuilder.getAttDefaultValueResoved(hContext, attribute);
                }
                tableColInfo.setDefValues(colDefValues);

            retTableColumnInfo[ii] = tableColInfo;
        }
        return retTableColumnInfo;
    }

	/**
	 * method to check if given table in visible in the given class
	 */
	public static boolean isTableVisible(int classID, int tableID ) throws CMAppException
	{
		try {
			AbstractClassObject classObj = (AbstractClassObject)getDictionary().getNodeByID( classID);
			int tableNodeID = getTableNodeID(classObj.getPDMObjectType(),tableID);
			return classObj.isTableVisible(tableNodeID);
		} catch(AdminException e) {
		    return false;
		}
	}

	public static IntArray getEnabledAttForQueryCriteria(IClientContext hContext,int classID) throws AdminException
	{
		AbstractClassObject classObj = (AbstractClassObject)getDictionary().getNodeByID( classID);
		return classObj.getEnabledAttForQueryCriteria();
	}

	/**
	 * When privileges return a readable list, the attributes kept are those both enabled for query
	 * and readable, and 2000017206 is always removed. When that list is null, the enabled list
	 * comes back unchanged. The loop walks a copy made with toArray, so removals do not shift the
	 * entries still to be visited.
	 */
	public static IntArray getPrivilegedAttForQueryCriteria(IClientContext hContext,int classID) throws AdminException
	{
	    IntArray intermediateAttrs = getEnabledAttForQueryCriteria(hContext,classID);

	    PrivMask privMask     = (PrivMask)hContext.getPrivMask();
	    IntArray    privAttrs = privMask.getReadableAttributesByClass( classID );
	    if(privAttrs!=null){
		int[] parametricQueryAttIDs=intermediateAttrs.toArray();
		for(int i=0;i<parametricQueryAttIDs.length;i++){
		    if(!privAttrs.find(parametricQueryAttIDs[i])) {
			intermediateAttrs.remove(parametricQueryAttIDs[i]);
		    } else {
		       	if (parametricQueryAttIDs[i]==2000017206) {
			     intermediateAttrs.remove(parametricQueryAttIDs[i]);
		        }
		    }
		}
	    }
	    return intermediateAttrs;
	}
	
	/**
	 * Walks the children of node 3641 as workflows and each status rule within them, keeping the
	 * largest reminder and escalation periods. The result is [maxReminder, maxEscalation]. Both
	 * start at 0, so no rules or only negative periods give 0, and an exception keeps the maxima
	 * found so far.
	 */
	public static IntArray getMaxNotificationPeriod(){
		int maxReminderPeriod = 0;
		int maxEscalationPeriod = 0;
		IntArray periods = new IntArray(2);
		try {
			ADNode node = ADictionary.getInstance().getNodeByID(3641);
			List wfNodes = node.getChildNodeList();
			if(wfNodes!=null){
				int size = wfNodes.size();
				for(int i=0;i<size;i++){
					ADWorkFlow adWorkflow = (ADWorkFlow)wfNodes.get(i);
					List statusList = adWorkflow.getStatusList();
					if(statusList!=null){
						int statusSize = statusList.size();
						for(int j=0;j<statusSize;j++){
							ADChangeStatus adChangeStatus = (ADChangeStatus)statusList.get(j);
							if(adChangeStatus!=null){
								ADStatusRule adStatusRule = adChangeStatus.getStatusRule();
								if(adStatusRule!=null){
									int reminderPeriod = adStatusRule.getReminderPeriodIntValue();
									int escalationPeriod = adStatusRule.getEscalationPeriodIntValue();
									if(reminderPeriod>maxReminderPeriod){
										maxReminderPeriod = reminderPeriod;
									}
									if(escalationPeriod>maxEscalationPeriod){
										maxEscalationPeriod = escalationPeriod;
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		periods.add(maxReminderPeriod);
		periods.add(maxEscalationPeriod);
		return periods;
	}

	/*
	 * returns true if the attribute id is a thumbnail attribute, else false
	 */
	public static boolean isThumbNailAttribute(int attrID)
	{
		// True only for the eleven IDs from 2000008549 to 2000008559.
		switch(attrID){
			case 2000008549:
			case 2000008550:
			case 2000008551:
			case 2000008552:
			case 2000008553:
			case 2000008554:
			case 2000008555:
			case 2000008556:
			case 2000008557:
			case 2000008558:
			case 2000008559:
				return true;
			default:
				return false;
		}
	}
	
	/*
	 * returns the list of file types for which thumbnails can be generated
	 */
	public static String[] getViewerFileThumbnailFileTypes()
	{
		List<String> tTypes = new ArrayList<String>();
		try {
			IDName[] thumbnailtypes = ((Viewer)NodeBuilder.buildBaseNode
					(AgAdminData.getDictionary().getNodeByID
							(5007))).getThumbnailFileTypes();
			if(thumbnailtypes != null){
				
				for(int i=0;i<thumbnailtypes.length;i++ )
					tTypes.add(thumbnailtypes[i].getValue());
			}
		} catch (AdminException e) {
			
			e.printStackTrace();
		} 
					
		return tTypes.toArray(new String[0]);
	}
	

}
