/*
 * Holds a fixed registry, keyed by base class ID, that tells the functional-team where-used query
 * which table, columns and attribute IDs to use for each supported object class. The static block
 * fills the map once, at class load, with twelve entries. getConfigByBaseClass and
 * getSupportedObjectList serve FuncTeamWUDAO, which builds SQL from the column getters, and
 * FuncTeamWURow, which looks up its config by base class. Every entry passes -1 for the second
 * name attribute and an empty second name column. Instances have no setters, so they do not change
 * after construction.
 */
package com.jalvono.pc.cmserver.usergroup;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

public class FuncTeamWUConfig
{
	/**
	 * Each static entry passes the same number here as its map key, so lookup by key and
	 * getBaseClassID agree.
	 */
	private int		baseClassID;
	/**
	 * Table name appended after FROM in the generated SQL.
	 */
	private String	objctTable;

	private int		nameAttID1;
	/**
	 * Every registered entry sets this to -1, paired with an empty nameColumn2.
	 */
	private int		nameAttID2;
	private int		descAttID;
	private int		subclassAttID;
	/**
	 * -1 means the class has no status attribute, as in the entry with table PRICE; FuncTeamWURow
	 * skips status resolution when it reads -1.
	 */
	private int		statusAttID;

	private String	idColumn;
	private String	nameColumn1;
	private String	nameColumn2;
	private String	descColumn;
	private String	classColumn;
	private String	subclassColumn;
	/**
	 * hasStatusColumn treats null or blank as absent, and the SQL then selects NULL. The PRICE
	 * entry passes "0", which is not blank, so its status is selected as the literal 0.
	 */
	private String	statusColumn;

	/**
	 * Inlined as MSATT.ATTID in the generated subquery, so team membership can also be found
	 * through multi-value attribute rows.
	 */
	private int		funcTeamAttID;

	/**
	 * Written only by the static block below and read by the static getters; Hashtable access is
	 * synchronized, and its iteration order is not the order of the puts.
	 */
	private static Map<Integer, FuncTeamWUConfig>	configMap	= null;

	// setup the config information
	static 
	{
		// Static initializers run in textual order after configMap is set to null, so this test
		// passes when the class loads.
		if (configMap == null)
		{
			// Capacity 15 covers the twelve entries put below.
			configMap = new Hashtable<Integer, FuncTeamWUConfig>(15);
			// add Item(Part)
			configMap.put(
					901,
					new FuncTeamWUConfig(901,
							"ITEM_QUERY",
							1001,
							-1,
							1002,
							1081,
							1084,
							"ID",
							"ITEM_NUMBER",
							"",
							"DESCRIPTION",
							"CLASS",
							"SUBCLASS",
							"RELEASE_TYPE", 
							2000017228));
			// add part families
			configMap.put(
					2000004415,
					new FuncTeamWUConfig(2000004415,
							"PART_FAMILY",
							2000004284,
							-1,
							2000004285,
							2000004286,
							2000004287,
							"ID",
							"NAME",
							"",
							"DESCRIPTION",
							"CLASS",
							"SUBCLASS",
							"STATUS", 
							2000017238));
			// add Change
			configMap.put(
					931,
					new FuncTeamWUConfig(931,
							"CHANGE",
							1047,
							-1,
							1052,
							1069,
							1030,
							"ID",
							"CHANGE_NUMBER",
							"",
							"DESCRIPTION",
							"CLASS",
							"SUBCLASS",
							"STATUS", 
							2000017229));
			// add activities
			configMap.put(
					18007,
					new FuncTeamWUConfig(18007,
							"ACTIVITY",
							18041,
							-1,
							18045,
							18042,
							18043,
							"ID",
							"ACTIVITY_NUMBER",
							"",
							"DESCRIPTION",
							"CLASS",
							"SUBCLASS",
							"STATUS", 
							2000017236));
			// add PriceManagement
			configMap.put(
					10309,
					new FuncTeamWUConfig(10309,
							"PRICE",
							10355,
							-1,
							10356,
							10368,
							-1,
							"ID",
							"PRICE_NUMBER",
							"",
							"DESCRIPTION",
							"CLASS",
							"SUBCLASS",
							"0", 
							2000017237));
			// add QCR
			configMap.put(
					4010,
					new FuncTeamWUConfig(4010,
							"QCR",
							4029,
							-1,
							4038,
							4028,
							4047,
							"ID",
							"QCR_NUMBER",
							"",
							"DESCRIPTION",
							"CLASS",
							"SUBCLASS",
							"STATUS", 
							2000017233));
			// add MPN
			configMap.put(
					1476,
					new FuncTeamWUConfig(1476,
							"MANU_PARTS",
							1648,
							-1,
							3566,
							2543,
							1649,
							"ID",
							"PART_NUMBER",
							"",
							"DESCRIPTION",
							"CLASS",
							"SUBCLASS",
							"STATUS", 
							2000017231));
			// add Material Declarations
			configMap.put(
					2000002893,
					new FuncTeamWUConfig(2000002893,
							"material_declaration",
							2000002615,
							-1,
							2000002613,
							2000002616,
							2000002614,
							"ID",
							"NAME",
							"",
							"DESCRIPTION",
							"CLASS",
							"SUBCLASS",
							"STATUS", 
							2000017234));
			// add PSR
			configMap.put(
					4750,
					new FuncTeamWUConfig(4750,
							"PSR",
							4856,
							-1,
							4866,
							4857,
							4863,
							"ID",
							"PSR_NO",
							"",
							"DESCRIPTION",
							"CLASS",
							"SUBCLASS",
							"STATUS", 
							2000017232));
			// add Manufacturer
			configMap.put(
					1435,
					new FuncTeamWUConfig(1435,
							"manufacturers",
							1754,
							-1,
							1749,
							2544,
							1758,
							"ID",
							"NAME",
							"",
							"CITY",
							"CLASS",
							"SUBCLASS",
							"STATUS", 
							2000017230));
			// add Regulation
			configMap.put(
					2000001998,
					new FuncTeamWUConfig(2000001998,
							"regulation",
							2000001969,
							-1,
							2000001968,
							2000002027,
							2000002026,
							"ID",
							"NAME",
							"",
							"DESCRIPTION",
							"CLASS",
							"SUBCLASS",
							"STATUS", 
							2000017235));
			// add Discussion
			configMap.put(
					18444,
					new FuncTeamWUConfig(18444,
							"discussion",
							18417,
							-1,
							18420,
							18418,
							18422,
							"ID",
							"AUTO_NUMBER",
							"",
							"SUBJECT",
							"CLASS",
							"SUBCLASS",
							"STATUS", 
							2000017239));
		}
	}

	/**
	 * Argument order: base class, table, five attribute IDs (name 1, name 2, description,
	 * subclass, status), seven column names (ID, name 1, name 2, description, class, subclass,
	 * status), then the functional team attribute ID; the static entries depend on these
	 * positions.
	 */
	public FuncTeamWUConfig(int inBaseClassID, String inObjctTable,
			int inNameAttID1, int inNameAttID2, int inDescAttID, int inSubclassAttID,
			int inStatusAttID, String inIDColumn, String inNameColumn1,
			String inNameColumn2, String inDescColumn, String inClassColumn,
			String inSubclassColumn, String inStatusColumn, int inFuncTeamAttID)
	{
		baseClassID = inBaseClassID;
		objctTable = inObjctTable;
		nameAttID1 = inNameAttID1;
		nameAttID2 = inNameAttID2;
		descAttID = inDescAttID;
		subclassAttID = inSubclassAttID;
		statusAttID = inStatusAttID;
		idColumn = inIDColumn;
		nameColumn1 = inNameColumn1;
		nameColumn2 = inNameColumn2;
		descColumn = inDescColumn;
		classColumn = inClassColumn;
		subclassColumn = inSubclassColumn;
		statusColumn = inStatusColumn;
		funcTeamAttID = inFuncTeamAttID;
	}

	public int getNameAttID1()
	{
		return nameAttID1;
	}

	public int getNameAttID2()
	{
		return nameAttID2;
	}

	public int getDescAttID()
	{
		return descAttID;
	}

	public static Collection<FuncTeamWUConfig> getSupportedObjectList()
	{
		// Returns the Hashtable's values view, which is backed by the map, so a removal through it
		// changes the registry; iteration follows table order.
		return configMap.values();
	}

	public static FuncTeamWUConfig getConfigByBaseClass(int baseClassID)
	{
		// Returns null when the base class is not registered; the int is autoboxed to an Integer
		// key.
		return configMap.get(baseClassID);
	}

	public int getBaseClassID()
	{
		return baseClassID;
	}

	public String getObjctTable()
	{
		return objctTable;
	}

	public String getNameColumn1()
	{
		return nameColumn1;
	}

	public String getNameColumn2()
	{
		return nameColumn2;
	}

	public String getDescColumn()
	{
		return descColumn;
	}

	public String getClassColumn()
	{
		return classColumn;
	}

	public String getSubclassColumn()
	{
		return subclassColumn;
	}

	public String getStatusColumn()
	{
		return statusColumn;
	}

	public String getIdColumn()
	{
		return idColumn;
	}

	public int getSubclassAttID()
	{
		return subclassAttID;
	}

	public int getStatusAttID()
	{
		return statusAttID;
	}

	public boolean hasNameColumn2()
	{
		// True only for a non-blank name; since every entry passes "", each generated query
		// selects NULL for the second name.
		return nameColumn2 != null && nameColumn2.trim().length() > 0;
	}
	
	public boolean hasStatusColumn()
	{
		return statusColumn != null && statusColumn.trim().length() > 0;
	}

	public int getFuncTeamAttID()
	{
		return funcTeamAttID;
	}
}
