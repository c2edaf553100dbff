/*
 * Static helpers around object caches. They invalidate a cached object whose version no longer
 * matches, load a multi-select attribute value through MsAttDAO and wrap it as a cell, and read a
 * result-set column through SQLHelper. They also tell whether a multi-select field's bit is set in
 * an object's flags. That check maps a class id and an attribute id to a bit offset through a
 * hand-kept table, then reads that bit from CMObjectFlags. An attribute unlisted for a listed
 * class returns false.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.ResultSet;
import java.sql.SQLException;

public class BaseCacheUtil
{
	/**
	 * Fetches the cache through ObjectAgent and invalidates the id only when the cached version
	 * differs; for example, cached version 4 with version 5 passed in drops the entry.
	 */
	public static void validateObjectCache(IClientContext ctx, CMObjectID id, int version) throws CMAppException
	{
		IBaseCache cache = ObjectAgent.getObjectCache(ctx, id.getKey());
		if (cache.getCMObjectID().getVersion() != version)
			ObjectAgent.invalidate(id);
	}

	/**
	 * Reads the stored string for the attribute on objID, then builds the multi-list cell
	 * according to the attribute's data type.
	 */
	public static VOCellMultiList loadMultiListValue(CMAttInfo att, int objID) throws SQLException, CMAppException
	{
		String value = loadMultiListValue(att.getID(), objID);
		return CellValueBuilder.createMultiListValue(att.getDataType(), value);
	}

	/**
	 * parentID is the owning object's id passed through to the DAO lookup.
	 */
	private static String loadMultiListValue(int attID, int parentID) throws CMAppException
	{
		return MsAttDAO.getInstance().getMsAttValue(attID, parentID);
	}

	public static VOCell getColumnValue(CMAttInfo att, ResultSet rset, int col) throws SQLException, CMAppException
	{
		return SQLHelper.getColumnValue(att, rset, col);
	}

	/**
	 * Returns false at once when the class's dictionary node has object type 13 or the lookup
	 * throws. Otherwise the class id picks a group and the attribute id picks a bit offset within
	 * it. Example: class 931 with attribute 1565 gives offset 9, so the result is objFlags.get(9).
	 */
	public static boolean isTheFlagSetForMultiSelectField(CMObjectFlags objFlags, int attID, int classID)
	{
		int offset = 0;
		
		try
		{
			ADNode node = ADictionary.getInstance().getNodeByID(classID);
			// A missing node is not treated as an error; the offset lookup still runs.
			if (node != null)
			{
				if (node.getObjType() == 13)
				{
					return false;
				}
			}
		}
		catch (Exception ex)
		{
			// Any failure in the dictionary lookup counts as the flag not being set.
			return false;
		}

		// map the attribute to its flag offset for the given class;
		// classes not listed here read offset 0
		if ((classID == 901) || (classID == 10000) || (classID == 9000))
		{
			// Here attribute 1004 has its own offset, 10, and 1564-1566 come after 2090-2092
			// (12-14, then 15-17).
			switch (attID)
			{
			case 1004:
				offset = 10;
				break;
			case 1564:
				offset = 15;
				break;
			case 1565:
				offset = 16;
				break;
			case 1566:
				offset = 17;
				break;
			case 2090:
				offset = 12;
				break;
			case 2091:
				offset = 13;
				break;
			case 2092:
				offset = 14;
				break;
			default:
				return false;
			}
		}
		else if ((classID == 931) || (classID == 6000) || (classID == 7000) || (classID == 1450) || (classID == 8000) || (classID == 11000) || (classID == 11907) || (classID == 2000002575) || (classID == 10516))
		{
			// This group uses 1003 instead of 1004, at offset 4; 2090-2092 follow at 5-7 and
			// 1564-1566 at 8-10.
			switch (attID)
			{
			case 1003:
				offset = 4;
				break;
			case 1564:
				offset = 8;
				break;
			case 1565:
				offset = 9;
				break;
			case 1566:
				offset = 10;
				break;
			case 2090:
				offset = 5;
				break;
			case 2091:
				offset = 6;
				break;
			case 2092:
				offset = 7;
				break;
			default:
				return false;
			}
		}
		else if ((classID == 1435) || (classID == 1442))
		{
			// Groups like this put 2090-2092 at 2-4 and 1564-1566 at 5-7; any other attribute,
			// including 1003 or 1004, returns false.
			switch (attID)
			{
			case 1564:
				offset = 5;
				break;
			case 1565:
				offset = 6;
				break;
			case 1566:
				offset = 7;
				break;
			case 2090:
				offset = 2;
				break;
			case 2091:
				offset = 3;
				break;
			case 2092:
				offset = 4;
				break;
			default:
				return false;
			}
		}
		else if ((classID == 1476) || (classID == 1483))
		{
			switch (attID)
			{
			case 1564:
				offset = 5;
				break;
			case 1565:
				offset = 6;
				break;
			case 1566:
				offset = 7;
				break;
			case 2090:
				offset = 2;
				break;
			case 2091:
				offset = 3;
				break;
			case 2092:
				offset = 4;
				break;
			default:
				return false;
			}
		}
		else if ((classID == 3103) || (classID == 3122))
		{
			switch (attID)
			{
			case 1564:
				offset = 5;
				break;
			case 1565:
				offset = 6;
				break;
			case 1566:
				offset = 7;
				break;
			case 2090:
				offset = 2;
				break;
			case 2091:
				offset = 3;
				break;
			case 2092:
				offset = 4;
				break;
			default:
				return false;
			}
		}
		else if (classID == 11605)
		{
			// Only 2090-2092 are listed here, at offsets 1-3, so 1564-1566 return false for this
			// class.
			switch (attID)
			{
			case 2090:
				offset = 1;
				break;
			case 2091:
				offset = 2;
				break;
			case 2092:
				offset = 3;
				break;
			default:
				return false;
			}
		}
		else if ((classID == 11885) || (classID == 2000017166))
		{
			// One lower than the 2-7 layout: 2090 maps to 1 and 1566 to 6.
			switch (attID)
			{
			case 1564:
				offset = 4;
				break;
			case 1565:
				offset = 5;
				break;
			case 1566:
				offset = 6;
				break;
			case 2090:
				offset = 1;
				break;
			case 2091:
				offset = 2;
				break;
			case 2092:
				offset = 3;
				break;
			default:
				return false;
			}
		}
		else if ((classID == 4878) || (classID == 4895))
		{
			// Adds attribute 4865 at offset 4, ahead of the 5-10 run used by the six common
			// attributes.
			switch (attID)
			{
			case 1564:
				offset = 8;
				break;
			case 1565:
				offset = 9;
				break;
			case 1566:
				offset = 10;
				break;
			case 2090:
				offset = 5;
				break;
			case 2091:
				offset = 6;
				break;
			case 2092:
				offset = 7;
				break;
			case 4865:
				offset = 4;
				break;
			default:
				return false;
			}
		}
		else if ((classID == 4928) || (classID == 4428))
		{
			// Same layout as the group above, with 6879 taking offset 4 in place of 4865.
			switch (attID)
			{
			case 1564:
				offset = 8;
				break;
			case 1565:
				offset = 9;
				break;
			case 1566:
				offset = 10;
				break;
			case 2090:
				offset = 5;
				break;
			case 2091:
				offset = 6;
				break;
			case 2092:
				offset = 7;
				break;
			case 6879:
				offset = 4;
				break;
			default:
				return false;
			}
		}
		else if (classID == 4983)
		{
			switch (attID)
			{
			case 1564:
				offset = 5;
				break;
			case 1565:
				offset = 6;
				break;
			case 1566:
				offset = 7;
				break;
			case 2090:
				offset = 2;
				break;
			case 2091:
				offset = 3;
				break;
			case 2092:
				offset = 4;
				break;
			default:
				return false;
			}
		}
		else if (classID == 11760)
		{
			switch (attID)
			{
			case 1564:
				offset = 5;
				break;
			case 1565:
				offset = 6;
				break;
			case 1566:
				offset = 7;
				break;
			case 2090:
				offset = 2;
				break;
			case 2091:
				offset = 3;
				break;
			case 2092:
				offset = 4;
				break;
			default:
				return false;
			}
		}
		else if ((classID == 11761) || (classID == 12662))
		{
			switch (attID)
			{
			case 1564:
				offset = 5;
				break;
			case 1565:
				offset = 6;
				break;
			case 1566:
				offset = 7;
				break;
			case 2090:
				offset = 2;
				break;
			case 2091:
				offset = 3;
				break;
			case 2092:
				offset = 4;
				break;
			default:
				return false;
			}
		}
		else if ((classID == 6159) || (classID == 2000008297))
		{
			// Unlike the other groups, 2090 sits after 1566 here, at offset 14, while 2091 and
			// 2092 take 9 and 10.
			switch (attID)
			{
			case 1564:
				offset = 11;
				break;
			case 1565:
				offset = 12;
				break;
			case 1566:
				offset = 13;
				break;
			case 2090:
				offset = 14;
				break;
			case 2091:
				offset = 9;
				break;
			case 2092:
				offset = 10;
				break;
			default:
				return false;
			}
		}
		else if ((classID == 10321) || (classID == 10338))
		{
			// One contiguous 9-14 run: 2090-2092 at 9-11 and 1564-1566 at 12-14.
			switch (attID)
			{
			case 1564:
				offset = 12;
				break;
			case 1565:
				offset = 13;
				break;
			case 1566:
				offset = 14;
				break;
			case 2090:
				offset = 9;
				break;
			case 2091:
				offset = 10;
				break;
			case 2092:
				offset = 11;
				break;
			default:
				return false;
			}
		}
		else if ((classID == 8020) || (classID == 8030) || (classID == 8010))
		{
			// Same order shifted to 11-16: 2090 is 11 and 1566 is 16.
			switch (attID)
			{
			case 1564:
				offset = 14;
				break;
			case 1565:
				offset = 15;
				break;
			case 1566:
				offset = 16;
				break;
			case 2090:
				offset = 11;
				break;
			case 2091:
				offset = 12;
				break;
			case 2092:
				offset = 13;
				break;
			default:
				return false;
			}
		}
		else if ((classID == 2000001018) || (classID == 2000002445) || (classID == 2000002467) || (classID == 2000001119))
		{
			switch (attID)
			{
			case 1564:
				offset = 5;
				break;
			case 1565:
				offset = 6;
				break;
			case 1566:
				offset = 7;
				break;
			case 2090:
				offset = 2;
				break;
			case 2091:
				offset = 3;
				break;
			case 2092:
				offset = 4;
				break;
			default:
				return false;
			}
		}
		else if (classID == 2000001992)
		{
			switch (attID)
			{
			case 1564:
				offset = 5;
				break;
			case 1565:
				offset = 6;
				break;
			case 1566:
				offset = 7;
				break;
			case 2090:
				offset = 2;
				break;
			case 2091:
				offset = 3;
				break;
			case 2092:
				offset = 4;
				break;
			default:
				return false;
			}
		}
		else if ((classID == 2000002882) || (classID == 2000002395) || (classID == 2000002423) || (classID == 2000002367) || (classID == 2000002339) || (classID == 2000005977) || (classID == 2000005735))
		{
			// Largest offsets in the table: 2090 maps to 20 and 1566 to 25.
			switch (attID)
			{
			case 1564:
				offset = 23;
				break;
			case 1565:
				offset = 24;
				break;
			case 1566:
				offset = 25;
				break;
			case 2090:
				offset = 20;
				break;
			case 2091:
				offset = 21;
				break;
			case 2092:
				offset = 22;
				break;
			default:
				return false;
			}
		}
		else if (classID == 2000004409)
		{
			// Same order in the 4-9 range: 2090 is 4 and 1566 is 9.
			switch (attID)
			{
			case 1564:
				offset = 7;
				break;
			case 1565:
				offset = 8;
				break;
			case 1566:
				offset = 9;
				break;
			case 2090:
				offset = 4;
				break;
			case 2091:
				offset = 5;
				break;
			case 2092:
				offset = 6;
				break;
			default:
				return false;
			}
		}
		else if (classID == 17570)
		{
			switch (attID)
			{
			case 1564:
				offset = 5;
				break;
			case 1565:
				offset = 6;
				break;
			case 1566:
				offset = 7;
				break;
			case 2090:
				offset = 2;
				break;
			case 2091:
				offset = 3;
				break;
			case 2092:
				offset = 4;
				break;
			default:
				return false;
			}
		}
		else if (classID == 16433)
		{
			// These classes report false for every attribute instead of falling through to offset
			// 0.
			return false;
		}
		else if (classID == 18451)
		{
			return false;
		}
		else if ((classID == 18022) || (classID == 18387))
		{
			return false;
		}
		else if (classID == 16441)
		{
			return false;
		}
		else if (classID == 16635)
		{
			return false;
		}

		// Reached only with an offset set by a listed group or the initial 0, and the flag bit is
		// read at that offset as-is.
		return objFlags.get(offset);
	}
}
