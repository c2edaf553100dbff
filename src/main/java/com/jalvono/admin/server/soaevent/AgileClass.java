package com.jalvono.admin.server.soaevent;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.resources.PCMessagesI18N;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents a single class in the EventRouting framework.
 */
public class AgileClass
{
	/**
	 * Type definition constant for class which has not been identified yet. The
	 * constructor is not publicly available. Due to the restrictiveness of the
	 * constructor, the user knows that when a class exists, it is either a base
	 * class or a subclass or the root class.
	 */
	private static final int NA = 0;

	/**
	 * Type definition constant for a base class. The constructor is not
	 * publicly available. Due to the restrictiveness of the constructor, the
	 * user knows that when an class exists, it is either a base class or a
	 * subclass or the root class.
	 */
	private static final int BASE_CLASS = 1;

	/**
	 * Type definition constant for a class. The constructor is not publicly
	 * available. Due to the restrictiveness of the constructor, the user knows
	 * that when an class exists, it is either a base class or a subclass or the
	 * root class.
	 */
	private static final int CLASS = 2;

	/**
	 * Type definition constant for a subclass. The constructor is not publicly
	 * available. Due to the restrictiveness of the constructor, the user knows
	 * that when an class exists, it is either a base class or a subclass or the
	 * root class.
	 */
	private static final int SUBCLASS = 3;

	// HashMap object holding all classes
	private static final Map<Integer, AgileClass> s_classList = new HashMap<Integer, AgileClass>(150);

	/**
	 * Virtual 'none' class which is placed at the top of every class
	 * hierarchy returned by getAgileClasses.
	 */
	static final AgileClass ROOT_CLASS_AGILE = AgileClass.newNAClass(Integer.MIN_VALUE);

	/**
	 * Base classes.
	 */
	public static final AgileClass BASE_CLASS_ACTIVITY = AgileClass.newBaseClass(18007);
	/**
	 * The IDs are dictionary node IDs. getAgileClasses matches them against dictionary nodes, so a
	 * wrong value here silently drops that level from returned hierarchies.
	 */
	public static final AgileClass BASE_CLASS_CHANGE = AgileClass.newBaseClass(931);
	public static final AgileClass BASE_CLASS_CUSTOMER = AgileClass.newBaseClass(4974);
	public static final AgileClass BASE_CLASS_DISCUSSION = AgileClass.newBaseClass(18444);
	public static final AgileClass BASE_CLASS_FILE_FOLDER = AgileClass.newBaseClass(6145);
	public static final AgileClass BASE_CLASS_ITEM = AgileClass.newBaseClass(901);
	public static final AgileClass BASE_CLASS_MATERIAL_DECLARATION = AgileClass.newBaseClass(2000002893);
	public static final AgileClass BASE_CLASS_MFR = AgileClass.newBaseClass(1435);
	public static final AgileClass BASE_CLASS_MFR_PART = AgileClass.newBaseClass(1476);
	public static final AgileClass BASE_CLASS_PACKAGE = AgileClass.newBaseClass(3103);
	public static final AgileClass BASE_CLASS_PART_GROUP = AgileClass.newBaseClass(2000004415);
	public static final AgileClass BASE_CLASS_PRICE = AgileClass.newBaseClass(10309);
	public static final AgileClass BASE_CLASS_PSR = AgileClass.newBaseClass(4750);
	public static final AgileClass BASE_CLASS_REPORT = AgileClass.newBaseClass(3091);
	public static final AgileClass BASE_CLASS_RFQ = AgileClass.newBaseClass(16428);
	public static final AgileClass BASE_CLASS_RFQ_RESPONSE = AgileClass.newBaseClass(16616);
	public static final AgileClass BASE_CLASS_QCR = AgileClass.newBaseClass(4010);
	public static final AgileClass BASE_CLASS_SITE = AgileClass.newBaseClass(11749);
	public static final AgileClass BASE_CLASS_SOURCING_PROJECT = AgileClass.newBaseClass(16423);
	public static final AgileClass BASE_CLASS_SPECIFICATION = AgileClass.newBaseClass(2000001998);
	public static final AgileClass BASE_CLASS_SUBSTANCE = AgileClass.newBaseClass(2000001115);
	public static final AgileClass BASE_CLASS_SUPPLIER = AgileClass.newBaseClass(17544);
	public static final AgileClass BASE_CLASS_TRANSFER_ORDER = AgileClass.newBaseClass(12650);
	public static final AgileClass BASE_CLASS_USER = AgileClass.newBaseClass(11595);
	public static final AgileClass BASE_CLASS_USER_GROUP = AgileClass.newBaseClass(11976);

	/**
	 * These use the CLASS type, so isClass is true and isBaseClass is false for them.
	 */
	public static final AgileClass CLASS_ACTIVITY = AgileClass.newClass(18022);
	public static final AgileClass CLASS_AUDIT = AgileClass.newClass(4428);
	public static final AgileClass CLASS_ATO = AgileClass.newClass(11761);
	public static final AgileClass CLASS_CHANGE_ORDER = AgileClass.newClass(6000);
	public static final AgileClass CLASS_CHANGE_REQUEST = AgileClass.newClass(7000);
	public static final AgileClass CLASS_CTO = AgileClass.newClass(12662);
	public static final AgileClass CLASS_CAPA = AgileClass.newClass(4928);
	public static final AgileClass CLASS_CUSTOM_REPORT = AgileClass.newClass(8020);
	public static final AgileClass CLASS_CUSTOMER = AgileClass.newClass(4983);
	public static final AgileClass CLASS_DESIGN = AgileClass.newClass(2000008297);
	public static final AgileClass CLASS_DEVIATION = AgileClass.newClass(8000);
	public static final AgileClass CLASS_DISCUSSION = AgileClass.newClass(18451);
	public static final AgileClass CLASS_DOCUMENT = AgileClass.newClass(9000);
	public static final AgileClass CLASS_EXTERNAL_REPORT = AgileClass.newClass(8030);
	public static final AgileClass CLASS_FILE_FOLDER = AgileClass.newClass(6159);
	public static final AgileClass CLASS_GATE = AgileClass.newClass(18387);
	public static final AgileClass CLASS_HISTORICAL_REPORT_FILE = AgileClass.newClass(6367);
	public static final AgileClass CLASS_HM_DECLARATION = AgileClass.newClass(2000002395);
	public static final AgileClass CLASS_IPC_1752_1_DECLARATION = AgileClass.newClass(2000005977);
	public static final AgileClass CLASS_IPC_1752_2_DECLARATION = AgileClass.newClass(2000005735);
	public static final AgileClass CLASS_JGPSSI_DECLARATION = AgileClass.newClass(2000002423);
	public static final AgileClass CLASS_MCO = AgileClass.newClass(1450);
	public static final AgileClass CLASS_MFR = AgileClass.newClass(1442);
	public static final AgileClass CLASS_MFR_PART = AgileClass.newClass(1483);
	public static final AgileClass CLASS_MATERIAL = AgileClass.newClass(2000002445);
	public static final AgileClass CLASS_NCR = AgileClass.newClass(4895);
	public static final AgileClass CLASS_PACKAGE = AgileClass.newClass(3122);
	public static final AgileClass CLASS_PART = AgileClass.newClass(10000);
	public static final AgileClass CLASS_PART_DECLARATION = AgileClass.newClass(2000002367);
	public static final AgileClass CLASS_PART_GROUP = AgileClass.newClass(2000004409);
	public static final AgileClass CLASS_PCO = AgileClass.newClass(10516);
	public static final AgileClass CLASS_PR = AgileClass.newClass(4878);
	public static final AgileClass CLASS_PROCESS = AgileClass.newClass(2000000792);
	public static final AgileClass CLASS_PUBLISHED_PRICE = AgileClass.newClass(10321);
	public static final AgileClass CLASS_QUOTE_HISTORY = AgileClass.newClass(10338);
	public static final AgileClass CLASS_RFQ = AgileClass.newClass(16441);
	public static final AgileClass CLASS_RFQ_RESPONSE = AgileClass.newClass(16635);
	public static final AgileClass CLASS_SITE = AgileClass.newClass(11760);
	public static final AgileClass CLASS_SITE_CHANGE_ORDER = AgileClass.newClass(11907);
	public static final AgileClass CLASS_SOURCING_PROJECT = AgileClass.newClass(16433);
	public static final AgileClass CLASS_SPECIFICATION = AgileClass.newClass(2000001992);
	public static final AgileClass CLASS_STANDARD_REPORT = AgileClass.newClass(8010);
	public static final AgileClass CLASS_STOP_SHIP = AgileClass.newClass(11000);
	public static final AgileClass CLASS_SUBPART = AgileClass.newClass(2000002467);
	public static final AgileClass CLASS_SUBSTANCE = AgileClass.newClass(2000001018);
	public static final AgileClass CLASS_SUBSTANCE_DECLARATION = AgileClass.newClass(2000002882);
	public static final AgileClass CLASS_SUBSTANCE_GROUP = AgileClass.newClass(2000001119);
	public static final AgileClass CLASS_SUPPLIER = AgileClass.newClass(17570);
	public static final AgileClass CLASS_SUPPLIER_DECLARATION = AgileClass.newClass(2000002339);
	public static final AgileClass CLASS_USER = AgileClass.newClass(11605);
	public static final AgileClass CLASS_USER_GROUP = AgileClass.newClass(11885);

	/**
	 * List of base class objects which support attachments.
	 */
	static final AgileClass[] ALL_BASE_CLASSES_WITH_ATTACHMENTS =
			{ AgileClass.BASE_CLASS_ACTIVITY, AgileClass.BASE_CLASS_CHANGE, AgileClass.BASE_CLASS_CUSTOMER,
					AgileClass.BASE_CLASS_DISCUSSION, AgileClass.BASE_CLASS_FILE_FOLDER, AgileClass.BASE_CLASS_ITEM,
					AgileClass.BASE_CLASS_MATERIAL_DECLARATION, AgileClass.BASE_CLASS_MFR, AgileClass.BASE_CLASS_MFR_PART,
					AgileClass.BASE_CLASS_PACKAGE, AgileClass.BASE_CLASS_PART_GROUP, AgileClass.BASE_CLASS_PRICE,
					AgileClass.BASE_CLASS_PSR, AgileClass.BASE_CLASS_RFQ, AgileClass.BASE_CLASS_RFQ_RESPONSE,
					AgileClass.BASE_CLASS_QCR, AgileClass.BASE_CLASS_SITE, AgileClass.BASE_CLASS_SOURCING_PROJECT,
					AgileClass.BASE_CLASS_SPECIFICATION, AgileClass.BASE_CLASS_SUBSTANCE, AgileClass.BASE_CLASS_SUPPLIER,
					AgileClass.BASE_CLASS_TRANSFER_ORDER, AgileClass.BASE_CLASS_USER, AgileClass.BASE_CLASS_USER_GROUP };

	/** All routable base classes */
	static final AgileClass[] ROUTABLE_BASE_CLASSES =
			{ AgileClass.BASE_CLASS_ACTIVITY, AgileClass.BASE_CLASS_CHANGE, AgileClass.BASE_CLASS_FILE_FOLDER,
					AgileClass.BASE_CLASS_MATERIAL_DECLARATION, AgileClass.BASE_CLASS_PACKAGE,
					AgileClass.BASE_CLASS_PSR, AgileClass.BASE_CLASS_QCR, AgileClass.BASE_CLASS_TRANSFER_ORDER };

	/** Entry ID of the Agile class object */
	private final int m_entryID;

	/**
	 * Base Class: if created through 'newBaseClass' method = 1 Class: if
	 * created through 'newClass' method = 2 Not Applicable / None: if value =
	 * 0
	 */
	private final int m_classType;

	/** Hashcode of the class */
	private int m_hashCode;

	/**
	 * Gets the Entry ID of the class.
	 * 
	 * @return the class Entry ID
	 */
	public int getEntryID()
	{
		return this.m_entryID;
	}

	/**
	 * If <code>m_classType</code> is 1, method returns true, else false.
	 * 
	 * @return true if and only if this is a base class
	 */
	public boolean isBaseClass()
	{
		return this.m_classType == AgileClass.BASE_CLASS;
	}

	/**
	 * If <code>m_classType</code> is 2, method returns true, else false.
	 * 
	 * @return true if and only if this is a class
	 */
	public boolean isClass()
	{
		return this.m_classType == AgileClass.CLASS;
	}

	/**
	 * If <code>m_classType</code> is 3, method returns true. It also returns
	 * true for any other type that is not a base class, a class or NA.
	 * 
	 * @return true if this is a subclass
	 */
	public boolean isSubclass()
	{
		// Any type code other than 0, 1 and 2 counts as a subclass. The factories here only
		// produce 0, 1 and 2, so this is false for every constant declared in this class.
		return this.m_classType == AgileClass.SUBCLASS ||
				!this.isBaseClass() && !this.isClass() && this.m_classType != AgileClass.NA;
	}

	/**
	 * Checks if this is equal to aThat by checking the Entry ID
	 */
	@Override
	public boolean equals(final Object aThat)
	{
		if (this == aThat)
		{
			return true;
		}
		if (!(aThat instanceof AgileClass))
		{
			return false;
		}
		final AgileClass that = (AgileClass) aThat;
		// Equality ignores m_classType, so a base class and a class with the same entry ID compare
		// equal.
		return Arrays.equals(this.getSignificantFields(), that.getSignificantFields());
	}

	/**
	 * Returns the hash code for this class object
	 */
	@Override
	public int hashCode()
	{
		if (this.m_hashCode == 0)
		{
			// The hash is cached lazily, and 0 marks it as not yet computed. A list whose hash
			// really is 0 is recomputed on every call, which is correct but uncached.
			this.m_hashCode = Arrays.asList(this.getSignificantFields()).hashCode();
		}
		return this.m_hashCode;
	}

	/**
	 * Retrieves the AgileClass instance from the class map by class Entry ID.
	 * 
	 * @param classID
	 *        Entry ID of the class to find
	 * @return the instance with the specified Entry ID if the specified Entry ID
	 *         exists, otherwise null
	 */
	static public AgileClass getAgileClass(final int classID)
	{
		// Returns null for any ID that no constant in this class was built with.
		return s_classList.get(new Integer(classID));
	}

	/**
	 * Retrieves an array of AgileClass instances given the class hierarchy
	 * provided by an event's agile object.
	 * 
	 * @param agileClass
	 * @return an array of AgileClass instances if the class hierarchy exists,
	 *         null if the class does not exist
	 * @throws AdminException
	 */
	static public AgileClass[] getAgileClasses(final AgileClass agileClass) throws AdminException
	{
		// agileClass must be non-null, because its entry ID is read before any lookup.
		return AgileClass.getAgileClasses(agileClass.getEntryID());
	}

	/**
	 * Returns the topmost node of the class's hierarchy as an IDName, or null if the dictionary
	 * has no node for classID.
	 */
	static public IDName getBaseClass(final int classID) throws AdminException
	{
		IDName agileBaseClass = null;
		// The cast assumes every node returned for a class ID is an AbstractClassObject. Any other
		// node type throws ClassCastException here.
		AbstractClassObject adClass =
				(AbstractClassObject) ADictionary.getInstance().getNodeByID(classID);
		
		if (adClass == null)
		{
			return null;
		}
		
		// walk up to the topmost node of the hierarchy, which is the base class
		while (adClass != null)
		{
			// Each pass overwrites the result, so the last node visited before getSuperiorNode
			// returns null is the one kept.
			agileBaseClass = adClass.toIDName();
			adClass = adClass.getSuperiorNode();
		}
		return agileBaseClass;
	}
	
	/**
	 * Retrieves an array of AgileClass instances given the class hierarchy
	 * provided by an event's agile object.
	 * 
	 * @param classID
	 * @return an array of AgileClass instances if the class hierarchy exists,
	 *         null if the class does not exist
	 * @throws AdminException
	 */
	static public AgileClass[] getAgileClasses(final int classID) throws AdminException
	{
		List<AgileClass> classHierarchy = new ArrayList<AgileClass>();
		AbstractClassObject adClass =
				(AbstractClassObject) ADictionary.getInstance().getNodeByID(classID);
		
		if (adClass == null)
		{
			// A null return means the ID is unknown to the dictionary. This is different from a
			// known class with no matching constants, which still yields the root entry.
			return null;
		}
		
		// walk up the hierarchy, inserting each known AgileClass at the front
		// so that the result is ordered from the top down
		while (adClass != null)
		{
			final AgileClass agileClass =
					AgileClass.s_classList.get(new Integer(adClass.getID()));
			if (agileClass != null)
			{
				// Inserting at index 0 while walking upward reverses the order. The array
				// therefore runs from the top of the hierarchy down to the requested class.
				classHierarchy.add(0, agileClass);
			}
			adClass = adClass.getSuperiorNode();
		}
		
		/* Now add the 'none' class to the top of the hierarchy */
		classHierarchy.add(0, AgileClass.ROOT_CLASS_AGILE);
		
		// For a class whose chain maps to Part, then Item, the result is { ROOT_CLASS_AGILE,
		// BASE_CLASS_ITEM, CLASS_PART }, top down. Nodes with no matching constant are skipped, so
		// the array can be just { ROOT_CLASS_AGILE }.
		return classHierarchy
				.toArray(new AgileClass[classHierarchy.size()]);
	}

	/**
	 * Returns the class hierarchy of classes.
	 * 
	 * @param classID
	 *        the class to determine the hierarchy for
	 * @return the IDs of the class and its superior classes, an empty array for
	 *         the default ID, or null if the class does not exist
	 * @throws AdminException
	 */
	static public int[] getClassHierarchy(final int classID) throws AdminException
	{
		List<AbstractClassObject> classHierarchy = new ArrayList<AbstractClassObject>();
		
		// The default ID short-circuits to an empty array before any dictionary lookup is made, so
		// callers get an empty array rather than null.
		if (classID == IDName.DEFAULT_ID)
		{
			return new int[0];
		}
		
		AbstractClassObject adClass =
				(AbstractClassObject) ADictionary.getInstance().getNodeByID(classID);
		
		if (adClass == null)
		{
			return null;
		}
		
		// collect every level of the class hierarchy, starting at the class itself
		while (adClass != null)
		{
			classHierarchy.add(adClass);
			adClass = adClass.getSuperiorNode();
		}
		// The IDs run bottom up: index 0 is classID itself and the last index is the topmost node.
		// This is the reverse of the order used by getAgileClasses.
		int[] classHierarchyIDs = new int[classHierarchy.size()];
		for (int i = 0; i < classHierarchy.size(); i++)
		{
			AbstractClassObject clazz = classHierarchy.get(i);
			classHierarchyIDs[i] = clazz.getID();
		}
		return classHierarchyIDs;
	}

	/**
	 * Determines if the first class is part of the hierarchy of the second.
	 * @param classToCheckID The class to check to see if it is in the class hierarchy of the
	 * classToDetermineClassHierarchy.
	 * 
	 * @param classToDetermineClassHierarchyID
	 * 
	 * @return
	 * @throws AdminException
	 */
	static public boolean isInClassHierarchy(final int classToCheckID, final int classToDetermineClassHierarchyID)
			throws AdminException
	{
		int[] classHierarchyIDs = AgileClass.getClassHierarchy(classToDetermineClassHierarchyID);
		if (classHierarchyIDs == null)
		{
			// An unknown hierarchy class is treated as "not in hierarchy" rather than raising an
			// error.
			return false;
		}

		for (int classHierarchyID : classHierarchyIDs)
		{
			// A class counts as part of its own hierarchy, so passing equal IDs returns true
			// whenever the class exists.
			if (classHierarchyID == classToCheckID)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Determines whether changes to the given table are handled by a
	 * different event type.
	 * 
	 * @param baseClassID
	 * @param tableID
	 * @return true if the table passed is handled by a separate event type
	 */
	static public boolean isTableHandledByDifferentEventType(final int baseClassID, final int tableID)
	{
		// cover page tables are handled by a different event type
		if (AdminUtil.isCoverPageTable(tableID))
		{
			// Cover page tables are checked first, so they return true even if they also appear in
			// the switch below.
			return true;
		}

		// baseClassID is not consulted. These three tables count as separately handled for every
		// base class.
		switch (tableID)
		{
			case 810: // 1st tab of Message Setup
				return true;
			case 1501: // SubClass Setup
				return true;
			case 2000007761: // Property Setup
				return true;
		}
		return false;
	}

	/**
	 * Returns whether tableID is in the fixed list for the given base class. An ID that matches no
	 * case throws AdminException 20243 instead of returning false, so a new base class needs its
	 * own case here.
	 */
	static public boolean isSystemOnlyTable(final int baseClassID, final int tableID) throws AdminException
	{
		switch (baseClassID)
		{
			case 901 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 2000006048, 2000001404, 2000001863,// Blank
						10549,// Miscellaneous: Overview
						804,// Description Details
						4922,// Image
						805,// Description Files
						2000010801,// HiddenTable
						802,// DetailsTable
						814,// Who
				});

			case 931 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 10546,// Miscellaneous: Overview
						813, // Files
						815, // Workflow
						2000008879,// Hidden Table
				});
			case 1435 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 1172,// Auxiliary List
						814,// Who
				});

			case 1476 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 2000001438,// Authorized MPNs
						2000001865, // Blank
						10730,// Miscellaneous Details
						1460,// Basic Information
						2000010904,// Base Dimensions
						814, // Who
				});
			case 3091 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 814,// Who

				});
			case 3103 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 813,// Files
						815, // Workflow
				});
			case 4010 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 4014,// Quality Problem Details
						813,// Files
						815,// Workflow

				});
			case 4750 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 813,// Files
						815,// Workflow

				});
			case 4974 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 814,// Who

				});
			case 6145 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 2000008318,// Overview
						2000008495,// Blank
						6149,// Title
						813,// Files
						815,// Workflow
				});
			case 10309 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 10313,// Variables
						814,// Who
				});

			case 11595 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 11599, // Resources
						17677, // Schedules
						12367, // User Groups
						17735, // Project Accounting Information
						814,// Who

				});
			case 11749 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 814,// Who

				});
			case 11976 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 7995, // Security Allocations
						814,// Who

				});
			case 12650 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 12654,// Exporter/Importer
						813, // Files
						815, // Workflow

				});
			case 16423 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 17317,// Requestors
						14480,// Commodity Managers
						14892,// Associated Reports
						17071,// Impacted Questions
						14891,// Projects Details
						17335,// Negotiation Parameters
						17389,// PC Negotiation Parameters
						14243,// Terms and Conditions
						14012,// Contract Terms
						10823,// Attachments
						814, // Who

				});
			case 16428 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 14197,// Request Information
						14892, // Associated Reports
						13900,// Projects Details
						10823, // Attachments
						2000007026,// MCADQuoteMatrix
						814, // Who

				});
			case 16616 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 14197,// Request Information
						14892,// Associated Reports
						17317,// Requestors
						14480,// Commodity Managers
						814, // Who

				});
			case 2000004415 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 2000001439, // Base Dimensions
						2000004392,// Basic Information
						814, // Who

				});
			case 2000001115 :
				return AgileClass.isTableInList(tableID, new int[]{2000001219, // Substance Details
						814, // Who
				});
			case 2000001998 :
				return AgileClass.isTableInList(tableID, new int[]{814}); // Who
			case 17544 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 814, // Who
				});
			case 2000002893 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 813,// Files
						815,// Workflow
				});
			case 18007 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 18058,
						813,// Files
						815,// Workflow
				});
			case 18444 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 18440, // Miscellaneous
						814, // Who
				});
			// These two IDs have empty lists. They always return false, but keeping the case stops
			// the call from throwing.
			case 1000002 :
				return AgileClass.isTableInList(tableID, new int[]
				{

				});
			case 2000010001 :
				return AgileClass.isTableInList(tableID, new int[]
				{

				});

		}

		final ADNode baseClass = ADictionary.getInstance().getNodeByID(baseClassID);
		// The message uses the dictionary name when one is available and falls back to "<unknown>"
		// otherwise. The raw ID is always included.
		throw new AdminException(20243,
						PCMessagesI18N.APDM_ADMIN_CODE_NO_IMPLEMENTATION_FOR_BASE_CLASS,
						baseClass != null ? baseClass.getName() : "<unknown>",
						String.valueOf(baseClassID));
	}

	/**
	 * Follows the same contract as isSystemOnlyTable. Each supported base class needs a case, even
	 * one with an empty list; otherwise the call throws instead of returning false.
	 */
	static public boolean isTableNotImplemented(final int baseClassID, final int tableID) throws AdminException
	{
		switch (baseClassID)
		{
			case 18007 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 18055,// Financial Details
						18054,
						18057,// Related MCOs
						18056,// Program Plan
						18232 // Related Other Activities
				});
			case 931 :
				// An empty list means no table of this base class is treated as unimplemented.
				return AgileClass.isTableInList(tableID, new int[]{});
			case 1435 :
				return AgileClass.isTableInList(tableID, new int[]{});
			case 1476 :
				return AgileClass.isTableInList(tableID, new int[]{});
			case 3091 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 8007,// Overview
						8009,// Build Options
						8008 // Users
				});
			case 3103 :
				return AgileClass.isTableInList(tableID, new int[]{});
			case 4010 :
				return AgileClass.isTableInList(tableID, new int[]{});
			case 4750 :
				return AgileClass.isTableInList(tableID, new int[]{});
			case 4974 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 4977
				// Management Team
				});
			case 6145 :
				return AgileClass.isTableInList(tableID, new int[]{});
			case 10309 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 10312,// Price Details
						10314 // Effective Dates
				});
			case 11595 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 8186
				// Address
				});
			case 11749 :
				return AgileClass.isTableInList(tableID, new int[]{});
			case 11976 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 18794,// Overview
						11982,// Default Users
						11980// Member Users
				});
			case 12650 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 12653 // Basic Information
				});
			case 16423 :
				// 14890 is listed twice. The check is a linear search, so the duplicate has no
				// effect on the result.
				return AgileClass.isTableInList(tableID, new int[]
				{ 14890,// Connection
						17216,// Sourcing Goal
						14890,// Connection
						18057,// Related MCOs
						17293,// Negotiation Details
						14098,// Financial Details
						17401 // Revenue Sharing
				});
			case 16428 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 18057,// Related MCOs
						14012,// Contract Terms
						2000007025,// Case Parameters
						14519 // RFQ Structural Info
				});
			case 16616 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 18057,// Related MCOs
						14012 // Contract Terms
				});
			case 17544 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 17537,// Supplier Details
						17662,// Factories
						17533,// Transaction Details
						17723,// Program Management Details
						17545 // Notes
				});
			case 18444 :
				return AgileClass.isTableInList(tableID, new int[]
				{ 18058,// Grant Details
						18431 // Assets
				});

			case 1000002 :
				return AgileClass.isTableInList(tableID, new int[]
				{

				});
			case 2000010001 :
				return AgileClass.isTableInList(tableID, new int[]
				{

				});
			case 901 :
				return AgileClass.isTableInList(tableID, new int[]{});
			case 2000001115 :
				return AgileClass.isTableInList(tableID, new int[]{});
			case 2000001998 :
				return AgileClass.isTableInList(tableID, new int[]{});
			case 2000002893 :
				return AgileClass.isTableInList(tableID, new int[]{});
			case 2000004415 :
				return AgileClass.isTableInList(tableID, new int[]{});
		}

		final ADNode baseClass = ADictionary.getInstance().getNodeByID(baseClassID);
		throw new AdminException(20243,
						PCMessagesI18N.APDM_ADMIN_CODE_NO_IMPLEMENTATION_FOR_BASE_CLASS,
						baseClass != null ? baseClass.getName() : "<unknown>",
						String.valueOf(baseClassID));
	}

	/**
	 * This is a linear scan that returns false for an empty list. Duplicate entries are harmless.
	 */
	private static boolean isTableInList(final int tableID, final int[] tableIDList)
	{
		for (int i = 0; i < tableIDList.length; i++)
		{
			if (tableID == tableIDList[i])
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The NA type is used only for ROOT_CLASS_AGILE. Its ID, Integer.MIN_VALUE, also becomes a key
	 * in s_classList.
	 */
	static private AgileClass newNAClass(final int entryID)
	{
		return new AgileClass(entryID, AgileClass.NA);
	}

	/**
	 * Creates a new base class
	 * 
	 * @param entryID
	 *        Entry ID of this class
	 * @return AgileClass of the object just created
	 */
	static private AgileClass newBaseClass(final int entryID)
	{
		return new AgileClass(entryID, AgileClass.BASE_CLASS);
	}

	/**
	 * Creates a new class
	 * 
	 * @param entryID
	 *        Entry ID of this class
	 * @return AgileClass of the object just created
	 */
	static private AgileClass newClass(final int entryID)
	{
		return new AgileClass(entryID, AgileClass.CLASS);
	}

	/**
	 * Constructor. Since the constructor is private, the user can create new
	 * classes only by calling newNAClass, newClass or newBaseClass methods.
	 * 
	 * @param entryID
	 *        Entry ID of this class
	 * @param classType
	 *        Whether it is a base class (1) or class (2) or None value (0)
	 */
	private AgileClass(final int entryID, final int classType)
	{
		// Every instance is registered in s_classList by entry ID, so two constants with the same
		// ID would leave only the later one findable through getAgileClass and getAgileClasses.
		this.m_entryID = entryID;
		this.m_classType = classType;

		/*
		 * Register the newly created object in the static HashMap so it can
		 * be looked up by its Entry ID.
		 */
		AgileClass.s_classList.put(new Integer(entryID), this);
	}

	/**
	 * Returns the fields on which the two class objects will be compared for
	 * equality/hashing
	 * 
	 * @return the Entry ID of this instance
	 */
	private Object[] getSignificantFields()
	{
		// The entry ID is the only significant field. Adding a field here changes both equals and
		// hashCode together.
		return new Object[]
		{ new Integer(this.m_entryID) };
	}
}
