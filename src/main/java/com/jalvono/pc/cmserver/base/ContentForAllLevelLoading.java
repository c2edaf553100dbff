/*
 * Tells, for each base class and relationship table pair, whether all-level content loading is
 * listed and whether it is enabled. The answer comes from a fixed map built once when the class
 * loads.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells which relationship tables support loading content for all levels
 */
public class ContentForAllLevelLoading {

	/**
	 * Format baseclassid : tableid -> true / false
	 */
	private static Map relationshipsMap;

	static {
		relationshipsMap = new HashMap();

		// Keys are "baseClassID:tableID" strings. Only "18007:18" maps to "True", so every other
		// listed pair is known but disabled.
		relationshipsMap.put("931:11", "False");
		relationshipsMap.put("4974:6", "False");
		relationshipsMap.put("2000002893:23", "False");
		relationshipsMap.put("6145:10", "False");
		relationshipsMap.put("901:25", "False");
		relationshipsMap.put("1476:14", "False");
		relationshipsMap.put("1435:6", "False");
		relationshipsMap.put("3103:9", "False");
		relationshipsMap.put("2000004415:12", "False");
		relationshipsMap.put("10309:10", "False");
		relationshipsMap.put("4750:11", "False");
		relationshipsMap.put("18007:18", "True");
		relationshipsMap.put("4010:11", "False");
		relationshipsMap.put("16428:14", "False");
		relationshipsMap.put("16616:12", "False");
		relationshipsMap.put("11749:5", "False");
		relationshipsMap.put("16423:21", "False");
		relationshipsMap.put("2000001998:6", "False");
		relationshipsMap.put("2000001115:7", "False");
		relationshipsMap.put("17544:10", "False");
		relationshipsMap.put("12650:8", "False");
		relationshipsMap.put("11976:9", "False");
		relationshipsMap.put("11595:10", "False");
	}


	public static boolean existAllLevelsLoading(final CMObjectID objectID, final int tableID) {

		int baseClassID = AgAdminData.getBaseClassID(objectID.getObjClass());

		// The object's class is mapped to its base class first. Base 18007 with table 18 gives key
		// "18007:18" and true, while an unlisted pair gives null and false.
		return "True".equals(relationshipsMap.get(baseClassID + ":" + tableID));
	}


	public static boolean supportAllLevelsLoading(final CMObjectID objectID, final int tableID) {

		int baseClassID = AgAdminData.getBaseClassID(objectID.getObjClass());

		// Only the key's presence counts here, so base 931 with table 11 returns true even though
		// its value is "False".
		return relationshipsMap.containsKey(baseClassID + ":" + tableID);
	}
}
