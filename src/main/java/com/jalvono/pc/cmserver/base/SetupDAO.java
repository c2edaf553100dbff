/*
 * Reads and rewrites fixed-position flag strings stored in a flags column on many tables, where
 * each character holds one digit. Most writers build one SQL update that keeps the characters
 * before a zero-based offset, puts the action's digit at that offset and keeps the rest. The
 * rev-table methods first pick which rev rows to touch by joining rev with change and comparing
 * revision numbers, then update each chosen row. Readers fetch the whole flags string and parse
 * the single character at a fixed index into an int, keyed by class ID or table. All access goes
 * through the one instance returned by getInstance, and each public call opens and releases its
 * own connection.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.DebugUtil;
import com.jalvono.util.IClientContext;
import com.jalvono.util.StringUtil;
import com.jalvono.util.dao.DAOParams;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * The data access object for Setup.
 */
public class SetupDAO extends BaseDAO {
    // logger
    public static final ICMLogger LOG = CMLogFactory.getLogger(SetupDAO.class.getName());

    // Private. Singleton.
    private static SetupDAO ourInstance = new SetupDAO();

    // Singleton
    public static synchronized SetupDAO getInstance() {
        // ourInstance is created when the class loads, so every call returns that same object.
        return ourInstance;
    }

    // For Singleton
    private SetupDAO() {
    }

    // update a flag of the rev row
    public void updateRevFlag(int item_ID, int change_ID, int site_ID, int offset_ID, int action_ID) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        String substr = DAOUtil.subString();
        String concat=DAOUtil.getConcatSign();
        StringBuffer sql = new StringBuffer(64);
        // Builds flags = prefix of length offset_ID, then the action's digits, then the tail from
        // position offset_ID+2; SQL positions are one-based, so this replaces the zero-based
        // character offset_ID. Example: flags 0000, offset 2, action 1 gives 00 + 1 + 0 = 0010.
        // Only actions 0 to 9 keep the string's length, because the action is written as all of
        // its decimal digits.
        sql.append("update rev set flags = ");
        sql.append(substr).append("(flags, 1, ").append("?) ").append(concat);
            sql.append(" ? ").append(concat);
          // In this overload the tail's start position is put into the SQL text, so only four
          // values are bound below.
          sql.append(DAOUtil.subString("flags", offset_ID+2));
        sql.append(" where item = ? and change = ? and site = ?");
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            int index=1;
            // The bind order must follow the placeholders: prefix length, action text, then item,
            // change and site from the where clause.
            ps.setInt(index++, offset_ID);
            ps.setString(index++, String.valueOf(action_ID));
            ps.setInt(index++, item_ID);
            ps.setInt(index++, change_ID);
            ps.setInt(index++, site_ID);
            ps.executeUpdate();
        } catch (SQLException e) {
            // Any SQLException, from preparing or executing, reaches callers as a CMAppException.
            throw new CMAppException(e);
        } finally {
            // Runs on success and on failure, so the connection and statement are released either
            // way.
            releaseResources(conn, ps, null);
        }

    }

    /**
     * Same flag rewrite as above, but with no site condition, so every site's rev row for this
     * item and change is updated.
     */
    public void updateRevFlag(int item_ID, int change_ID, int offset_ID, int action_ID) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        String substr = DAOUtil.subString();
        String concat=DAOUtil.getConcatSign();
        StringBuffer sql = new StringBuffer(64);
        sql.append("update rev set flags = ");
        sql.append(substr).append("(flags, 1, ").append("?) ").append(concat);
            sql.append(" ? ").append(concat);
          sql.append(DAOUtil.subStringBindByStart("flags"));
        sql.append(" where item = ? and change = ?");
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            int index=1;
            ps.setInt(index++, offset_ID);
            ps.setString(index++, String.valueOf(action_ID));
            // Here the tail's start is a bind parameter, so it sits third, between the action text
            // and the where-clause values.
            ps.setInt(index++, offset_ID+2);
            ps.setInt(index++, item_ID);
            ps.setInt(index++, change_ID);
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            releaseResources(conn, ps, null);
        }

    }

    // update a flag of the rev rows of several changes
    public void updateRevsFlag(int item_ID, String change_IDs, int offset_ID, int action_ID) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        String substr = DAOUtil.subString();
        String concat=DAOUtil.getConcatSign();

        //split change_IDs & build the change condition of the update statement.
        String[] arrChange_IDs = change_IDs.split(",");
        // Builds the change condition with one placeholder per comma-separated ID. change_IDs must
        // not be null, since split is called on it, and an empty string still yields one
        // placeholder bound to an empty string.
        StringBuffer subSql = new StringBuffer();
        //the in(...) lists are split into chunks of 999 ids
        if (arrChange_IDs.length <= 999) {
            // Up to 999 IDs fit in a single in list, for example 3 IDs give change in (?, ?, ?).
            subSql.append("change in (");
            for (int i = 0; i < arrChange_IDs.length; i++) {
                subSql.append(i > 0 ? ", ?" : "?");
            }
            subSql.append(")");
        } else {
            // Above 999 IDs the placeholders are split into in lists of 999, joined with or and
            // wrapped in parentheses so the or stays inside the item = ? and condition. Example:
            // 2000 IDs give lists of 999, 999 and 2.
            subSql.append("(change in (");
            int counter = 0;
            for (int i = 0; i < arrChange_IDs.length; i++) {
                if (counter > 0) {
                    subSql.append(", ");
                }

                subSql.append("?");
                counter++;

                // A list is closed only if more IDs follow, so an exact multiple such as 1998 ends
                // after two full lists with no empty third one.
                if (counter == 999 && i < arrChange_IDs.length - 1) {
                    subSql.append(") or change in (");
                    counter = 0;
                }
            }

            subSql.append("))");
        }

        StringBuffer sql = new StringBuffer(64);
        sql.append("update rev set flags = ");
        sql.append(substr).append("(flags, 1, ").append("?) ").append(concat);
            sql.append(" ? ").append(concat);
          sql.append(DAOUtil.subStringBindByStart("flags"));
        // The item placeholder comes before every change placeholder, which fixes the bind order
        // used below.
        sql.append(" where item = ? and " + subSql.toString());


        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            int index=1;
            ps.setInt(index++, offset_ID);
            ps.setString(index++, String.valueOf(action_ID));
            ps.setInt(index++, offset_ID+2);
            ps.setInt(index++, item_ID);
            // Each ID is trimmed and bound as a string in split order, so spaces after commas do
            // not reach the comparison.
            for (int i = 0; i < arrChange_IDs.length; i++) {
                ps.setString(index++, arrChange_IDs[i].trim());
            }
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            releaseResources(conn, ps, null);
        }
    }

    public void updateRevFlagForFile(int item_ID, int change_ID, int site_ID, int offset_ID, int action)
        throws CMAppException {
        // Chooses which rev rows of the item get the flag rewrite, based on whether a site 0 row
        // with latest_flag 1 exists and on revision numbers. The connection is passed to the
        // helper queries, and each row update goes through updateRevFlag, which opens its own
        // connection.
        Connection conn = getConnection();
        try {
            // Counts rev rows of this item at site 0 with latest_flag 1; zero means the item has
            // no such latest row.
            int releasedFlag = getReleasedFlagCount(item_ID, 0, 1, conn);
            String revNumber = null;
            String defaultRevNumber = null;
            int defaultFlag = 0;

            // The revision number of the first latest row becomes the reference revision for the
            // checks below.
            if (releasedFlag > 0) {
                defaultRevNumber = getRevNumberByLstFlag(item_ID, 0, 1, conn);
            }

            // With no latest row, only the rows returned by getPendingMco are updated.
            if (releasedFlag == 0) {
                performPendingMCOCsr(item_ID, offset_ID, action, conn);
            } else {
                // Counts this item's rows for change_ID at site_ID whose rev_number matches the
                // reference revision.
                defaultFlag = getDefaultFlagCount(item_ID, change_ID, site_ID, defaultRevNumber, conn);

                // A match updates the pending rows and also every row returned by getSameRevMSco
                // for the reference revision.
                if (defaultFlag > 0) {
                    performPendingMCOCsr(item_ID, offset_ID, action, conn);
                    performSameRevMScoCsr(item_ID, defaultRevNumber, offset_ID, action, conn);
                } else {
                    // With no match and a positive change_ID, the revision number is taken from
                    // that change's own rev row at site_ID.
                    if (change_ID > 0) {
                        revNumber = getRevNumberByChange(item_ID, site_ID, change_ID, conn);
                    } else {
                        // This branch runs only when the latest row's rev_number was null.
                        // revNumber stays null here, so the call below searches with a null
                        // revision.
                        if (defaultRevNumber == null) {
                            performPendingMCOCsr(item_ID, offset_ID, action, conn);
                        }
                    }

                    // Runs for both inner branches, with the change's revision number or with
                    // null.
                    performSameRevMScoCsr(item_ID, revNumber, offset_ID, action, conn);
                }
            }
        } finally {
            releaseResources(conn, null, null);
        }
    }

    /**
     * Updates the flag on every rev row returned by getSameRevMSco, taking change and site from
     * each row under alias A. A null result updates nothing.
     */
    private void performSameRevMScoCsr(int itemID, String defaultRevNumber, int offset_ID, int action_ID,
        Connection conn) throws CMAppException {
        int changeID = 0;
        int siteID = 0;
        Collection col = getSameRevMSco(itemID, defaultRevNumber, conn);

        if (col != null) {
            Iterator it = col.iterator();

            while (it.hasNext()) {
                DAOParams daoParam = (DAOParams) it.next();
                // Values are read by alias A because the query names its columns with that alias.
                changeID = daoParam.getIntValue("A", "change");
                siteID = daoParam.getIntValue("A", "site");
                updateRevFlag(itemID, changeID, siteID, offset_ID, action_ID);
            }
        }
    }

    /**
     * Same loop as performSameRevMScoCsr, but over the rows from getPendingMco, with each row's
     * change and site passed to updateRevFlag.
     */
    private void performPendingMCOCsr(int item_ID, int offset_ID, int action_ID, Connection conn)
        throws CMAppException {
        int changeID = 0;
        int siteID = 0;
        Collection col = getPendingMco(item_ID, conn);

        if (col != null) {
            Iterator it = col.iterator();

            while (it.hasNext()) {
                DAOParams daoParam = (DAOParams) it.next();
                changeID = daoParam.getIntValue("A", "change");
                siteID = daoParam.getIntValue("A", "site");
                updateRevFlag(item_ID, changeID, siteID, offset_ID, action_ID);
            }
        }
    }

    /**
     * Selects rev_number from rev for the item, site and latest_flag given. It returns the first
     * row's value, or null when there are no rows or the column is null.
     */
    private String getRevNumberByLstFlag(int itemID, int site, int latestFlag, Connection conn)
        throws CMAppException {
        SQLStatement sql = new SQLStatement();
        sql.appendSelectStatement("rev", new String[] { "rev_number" });
        sql.append(new SQLCondition("Item", itemID).add("site", site)
                   .add("latest_flag", latestFlag));

        String revNumber = null;
        Collection col;
        
		try {
			col = executeQuery(sql);
			if (col != null) {
			    Iterator it = col.iterator();

			    // Only the first row is read; any further matches are ignored.
			    if (it.hasNext()) {
			        DAOParams daoParams = (DAOParams) it.next();
			        DebugUtil.debug(daoParams.toString());
			        revNumber = daoParams.getStringValue("rev", "rev_number");
			    }
			}
			DebugUtil.debug(revNumber);
			return revNumber;
		} catch (SQLException e) {
			throw new CMAppException(e);
		}

    }

    /**
     * Same lookup as getRevNumberByLstFlag, but filtered on change instead of latest_flag; returns
     * null when nothing matches.
     */
    private String getRevNumberByChange(int itemID, int site, int changeID, Connection conn)
        throws CMAppException {
        SQLStatement sql = new SQLStatement();
        sql.appendSelectStatement("rev", new String[] { "rev_number" });
        sql.append(new SQLCondition("Item", itemID).add("site", site)
                   .add("change", changeID));

        String revNumber = null;
        Collection col;
		try {
			col = executeQuery(sql);
			if (col != null) {
			    Iterator it = col.iterator();

			    if (it.hasNext()) {
			        revNumber = ((DAOParams) it.next()).getStringValue("rev", "rev_number");
			    }
			}

			DebugUtil.debug(revNumber);

			return revNumber;
		} catch (SQLException e) {
			throw new CMAppException(e);
		}


    }

    /**
     * Returns the count of rev rows for the item, site and latest_flag, or 0 if the query returns
     * no rows.
     */
    private int getReleasedFlagCount(int itemID, int site, int latestFlag, Connection conn)
        throws CMAppException {
        SQLStatement sql = new SQLStatement();
        sql.appendSelectStatement("rev", new String[] { " count(*) rowCount " });
        sql.append(new SQLCondition("Item", itemID).add("site", site)
                   .add("latest_flag", latestFlag));

        int rowCount = 0;
        Collection col;
		try {
			col = executeQuery(sql);
			if (col != null) {
			    Iterator it = col.iterator();

			    if (it.hasNext()) {
			        DAOParams daoParams = (DAOParams) it.next();
			        // The lookup key must match the select expression text exactly, spaces
			        // included; changing one requires changing the other.
			        rowCount = daoParams.getIntValue("rev", " count(*) rowCount ");
			    }
			}

			DebugUtil.debug(rowCount);

			return rowCount;
		} catch (SQLException e) {
			throw new CMAppException(e);
		}

    }

    /**
     * Counts this item's rev rows at siteID for changeID whose revision matches defaultRevNumber,
     * with a second branch for the null case.
     */
    private int getDefaultFlagCount(int itemID, int changeID, int siteID, String defaultRevNumber,
        Connection conn) throws CMAppException {
        SQLStatement sql = new SQLStatement();
        sql.appendSelectStatement("rev", new String[] { " count(*) rowCount " });

        SQLCondition mainCondition = new SQLCondition("Item", itemID).add("site", siteID)
                                                                         .add("change", changeID);
        String tmpRevNumber = null;

        if (defaultRevNumber == null) {
            tmpRevNumber = null;
        } else {
            // Turns the value into a quoted SQL literal with each single quote doubled, so A'1
            // becomes 'A''1'; a null value stays null.
            tmpRevNumber = "'" + defaultRevNumber.replace("'", "''") + "'";
        }

        SQLCondition c1 = new SQLCondition("rev_number", defaultRevNumber);
        // c11 pairs an is-null test on rev_number with an is test on the quoted literal. For a
        // null reference revision it matches rows whose rev_number is null.
        SQLCondition c11 = new SQLCondition("rev_number", "is", null).add(tmpRevNumber,
                "is", (String) null);
        // c11 becomes an alternative to the equality test, and the combined condition is added to
        // the item, site and change filters.
        c1.or(c11);
        mainCondition.add(c1);

        sql.append(mainCondition);

        int rowCount = 0;
        Collection col;
		try {
			col = executeQuery(sql);
			if (col != null) {
			    Iterator it = col.iterator();

			    if (it.hasNext()) {
			        DAOParams daoParams = (DAOParams) it.next();
			        rowCount = daoParams.getIntValue("rev", " count(*) rowCount ");
			    }
			}

			DebugUtil.debug(rowCount);

			return rowCount;
		} catch (SQLException e) {
			throw new CMAppException(e);
		}


    }

    /**
     * Returns the change and site of each rev row of the item that joins a change row meeting the
     * class and released test and matching revNumber. It uses the same null-aware revision test as
     * getDefaultFlagCount.
     */
    private Collection getSameRevMSco(int itemID, String revNumber, Connection conn)
        throws CMAppException {
        Collection returnValues = null;

        SQLStatement sql = new SQLStatement();

        String[] tables = new String[] { "rev", "change" };
        String[] aliases = new String[] { "A", "B" };
        SQLColumn[] columns = new SQLColumn[] {
                new SQLColumn("A", "change"), new SQLColumn("A", "site")
            };

        sql.appendSelectStatement(tables, aliases, columns);

        // Joins rev (alias A) to change (alias B) on A.change = B.ID, limited to the given item.
        SQLCondition mainSQLCondition = new SQLCondition(new SQLColumn("A", "Item"), itemID).add(new SQLColumn("A",
                    "change"), new SQLColumn("B", "ID"));

        // Accepts change rows of class 11907 in any state, or of class 1450 only when the rev row
        // has released = 1.
        SQLCondition c1 = new SQLCondition(new SQLColumn("B", "class"), 11907);
        SQLCondition c11 = new SQLCondition(new SQLColumn("B", "class"), 1450).add(new SQLColumn("A",
                    "released"), 1);
        c1.or(c11);

        // The revision test has the same structure as in getDefaultFlagCount: equality, or both
        // sides null.
        SQLCondition c2 = new SQLCondition(new SQLColumn("A", "rev_number"), revNumber);

        String tmpRevNumber = null;

        if (revNumber == null) {
            tmpRevNumber = null;
        } else {
            tmpRevNumber = "'" + revNumber.replace("'", "''") + "'";
        }

        SQLCondition c21 = new SQLCondition(new SQLColumn("A", "rev_number"), "is", null).add(tmpRevNumber,
                "is", (String) null);
        c2.or(c21);

        mainSQLCondition.add(c1).add(c2);

        sql.append(mainSQLCondition);

        try {
            // The rows are logged one by one and the same collection is returned, null included.
            returnValues = executeQuery(sql);

            if (returnValues != null) {
                Iterator it = returnValues.iterator();

                while (it.hasNext()) {
                    DAOParams daoParams = (DAOParams) it.next();
                    DebugUtil.debug(daoParams.toString());
                }
            }

            return returnValues;
        } catch (SQLException e) {
            throw new CMAppException(e);
        }

    }

    /**
     * Returns the change and site of this item's unreleased rev rows (released = 0) whose change
     * row has class 1450.
     */
    private Collection getPendingMco(int itemID, Connection conn) throws CMAppException {
        Collection returnValues = null;

        SQLStatement sql = new SQLStatement();

        String[] tables = new String[] { "rev", "change" };
        String[] aliases = new String[] { "A", "B" };
        SQLColumn[] columns = new SQLColumn[] {
                new SQLColumn("A", "change"), new SQLColumn("A", "site")
            };

        sql.appendSelectStatement(tables, aliases, columns);

        sql.append(new SQLCondition(new SQLColumn("A", "Item"), itemID).add(new SQLColumn("A", "released"), 0)
                       .add(new SQLColumn("A", "change"), new SQLColumn("B", "ID"))
                       .add(new SQLColumn("B", "class"), 1450));

        try {
            returnValues = executeQuery(sql);

            if (returnValues != null) {
                Iterator it = returnValues.iterator();

                while (it.hasNext()) {
                    DAOParams daoParams = (DAOParams) it.next();
                    DebugUtil.debug("A.Change===" + daoParams.get("A", "change"));
                    DebugUtil.debug(daoParams.toString());
                }
            }

            return returnValues;
        } catch (SQLException e) {
            throw new CMAppException(e);
        }

    }

    /**
     * Rewrites one flag character on the activity row with this ID, as updateFlag does.
     */
    public void updateProgramFlag(int objID, int offsetID, int action) throws CMAppException {
        updateFlag(objID, offsetID, action, "activity");
    }

    public void updateDiscussionFlag(int objID, int offsetID, int action) throws CMAppException {
        updateFlag(objID, offsetID, action, "discussion");
    }
    // checks if the PL is overflowed and returns the flag value
    //returns 0, if the PL is not overflowed. returns 1, if the pl is overflowed.

    public int hasOverFlowedPL(int objectID, int classID) throws CMAppException {
        // Reads one digit from the object's flags and returns it; class IDs not listed return 0
        // without any query.
        int flagVal = 0;

        switch (classID) {
        case 1450:
        case 6000:
        case 7000:
        case 8000:
        case 11000:
            // Change-table classes read zero-based index 4 of the change row's flags.
            flagVal = getFlag(objectID, "change", 4);

            break;

        case 4428:
        case 4928:
            flagVal = getFlag(objectID, "change", 4);

            break;

        case 9000:
        case 10000:
            // Item classes read zero-based index 10 of the item row.
            flagVal = getFlag(objectID, "item", 10);

            break;

        default:
            break;
        }

        return flagVal;
    }

    //checks if the ML is overflowed for the class and returns the flag value
    //returns 0, if the ML is not overflowed. returns 1 if the ML is overflowed.

    public int hasOverFlowedML(int objectID, int classID, int mlID) throws CMAppException {
        // Reads the digit for list mlID of the object. Most classes offset the index by mlID, so
        // each list has its own character.
        int flagVal = 0;

        // Lists 0 to 5 are valid for every class below. Any other mlID returns 0, except list 6
        // for class 3122.
        if ((mlID == 0) || (mlID == 1) || (mlID == 2) || (mlID == 3) || (mlID == 4)
                || (mlID == 5)) {
            switch (classID) {
            case 1450:
            case 6000:
            case 7000:
            case 8000:
            case 11000:
                // Change classes use indexes 5 to 10, for example mlID 3 reads index 8.
                flagVal = getFlag(objectID, "change", 5 + mlID);

                break;

            case 4428:
            case 4928:
                // These two classes read index 4 whatever mlID is, the same character
                // hasOverFlowedPL reads for them.
                flagVal = getFlag(objectID, "change", 4);

                break;

            case 9000:
            case 10000:
                // Item classes use indexes 12 to 17; mlID 3 reads index 15 of the item row.
                flagVal = getFlag(objectID, "item", 12 + mlID);

                break;

            case 1442:
                // Manufacturer, manufacturer part and pdp rows use indexes 2 to 7 for lists 0 to
                // 5.
                flagVal = getFlag(objectID, "manufacturers", 2 + mlID);

                break;

            case 1483:
                flagVal = getFlag(objectID, "manu_parts", 2 + mlID);

                break;

            case 3122:
                flagVal = getFlag(objectID, "pdp", 2 + mlID);

                break;

            default:
                break;
            }
        } else if ((mlID == 6) && (classID == 3122)) {
            flagVal = getFlag(objectID, "pdp", 2 + mlID);
        }

        return flagVal;
    }

    public void updateItemFlag(int objectID, int offsetID, int action) throws CMAppException {
        updateFlag(objectID, offsetID, action, "item");
    }

    /**
     * Batches the same offset and action over every ID in the array; see updateFlag(ArrayList,
     * String).
     */
    public void updateItemsFlag(int[] objectIDs, int offsetID, int action) throws CMAppException {
        updateFlags(objectIDs, offsetID, action, "item");
    }

    public void updateChangeFlag(int objectID, int offsetID, int action) throws CMAppException {
        updateFlag(objectID, offsetID, action, "change");
    }

    public void updateMfrFlag(int objectID, int offsetID, int action) throws CMAppException {
        updateFlag(objectID, offsetID, action, "manufacturers");
    }

    public void updateMftPartFlag(int objectID, int offsetID, int action) throws CMAppException {
        updateFlag(objectID, offsetID, action, "manu_parts");
    }

    public void updatePartFamilyFlag(int objectID, int offsetID, int action) throws CMAppException {
        updateFlag(objectID, offsetID, action, "part_family");
    }

    public void updateRegulationFlag(int objectID, int offsetID, int action) throws CMAppException {
        updateFlag(objectID, offsetID, action, "regulation");
    }

    public void updateDeclarationFlag(int objectID, int offsetID, int action)
        throws CMAppException {
        updateFlag(objectID, offsetID, action, "material_declaration");
    }

    public void updatePDPFlag(int objectID, int offsetID, int action) throws CMAppException {
        updateFlag(objectID, offsetID, action, "pdp");
    }

    public void updateUserFlag(int objectID, int offsetID, int action) throws CMAppException {
        updateFlag(objectID, offsetID, action, "agileuser");
    }

    public void updateUserGroupFlag(int objectID, int offsetID, int action) throws CMAppException {
        updateFlag(objectID, offsetID, action, "user_group");
    }

    public void updateSiteFlag(int objectID, int offsetID, int action) throws CMAppException {
        updateFlag(objectID, offsetID, action, "sites");
    }

    public void updateOutBoundFlag(int objectID, int offsetID, int action) throws CMAppException {
        updateFlag(objectID, offsetID, action, "outbound");
    }

    public void updateCustomerFlag(int objectID, int offsetID, int action) throws CMAppException {
        updateFlag(objectID, offsetID, action, "customer");
    }

    public void updatePSRFlag(int objectID, int offsetID, int action) throws CMAppException {
        updateFlag(objectID, offsetID, action, "psr");
    }

    public void updateQCRFlag(int objectID, int offsetID, int action) throws CMAppException {
        updateFlag(objectID, offsetID, action, "qcr");
    }

    public void updatePriceFlag(int objectID, int offsetID, int action) throws CMAppException {
        updateFlag(objectID, offsetID, action, "price");
    }

    public void updateFileFolderFlag(int objectID, int offsetID, int action)
        throws CMAppException {
        updateFlag(objectID, offsetID, action, "attachment");
    }

    public void updateReportFlag(int objectID, int offsetID, int action) throws CMAppException {
        updateFlag(objectID, offsetID, action, "report");
    }

    public void updateSubstanceFlag(int objectID, int offsetID, int action) throws CMAppException {
        updateFlag(objectID, offsetID, action, "substance");
    }

    /**
     * Writes to the same regulation table as updateRegulationFlag.
     */
    public void updateSpecFlag(int objectID, int offsetID, int action) throws CMAppException {
        updateFlag(objectID, offsetID, action, "regulation");
    }

    /**
     * Writes to the same material_declaration table as updateDeclarationFlag.
     */
    public void updateMeterialDeclarationFlag(int objectID, int offsetID, int action)
        throws CMAppException {
        updateFlag(objectID, offsetID, action, "material_declaration");
    }

    // return 1 if price rev is released otherwise 0.

    public int has_released_price_rev(int objectID) throws CMAppException {
        // Reads zero-based index 8 of the price row's flags.
        return getFlag(objectID, "price", 8);
    }

    public int has_released_rev(int itemID) throws CMAppException {
        // Reads zero-based index 8 of the item row's flags, returning its digit.
        return getFlag(itemID, "item", 8);
    }

    public int get_wfl_stateID(int wflID, String stateType) throws CMAppException {
        int stateID = 0;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer sql = new StringBuffer();
        // The inner select finds the child of wflID whose objtype is 32. It must return at most
        // one row for the = comparison, and its children are then filtered by property 200 equal
        // to stateType.
        sql.append("select a.id from nodetable a, propertytable b where a.parentid = ");
        sql.append("(select id from nodetable where parentid = ? and objtype = 32) ");
        sql.append("and a.id = b.parentid and b.propertyid = 200 and b.value = ? order by a.inherit");

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, wflID);

            if (stateType != null) {
                ps.setString(2, stateType);
            } else {
                // Type code 1 is java.sql.Types.CHAR. In SQL a comparison with NULL is never true,
                // so a null stateType finds no row and the method returns 0.
                ps.setNull(2, 1);
            }

            rs = ps.executeQuery();

            // Rows are ordered by a.inherit and only the first one's ID is taken; no match leaves
            // the result 0.
            if (rs.next()) {
                stateID = rs.getInt(1);
            }

        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            releaseResources(conn, ps, rs);
        }

        return stateID;
    }

    public void updateFlag(int objectID, int offsetID, int action, String tableName)
        throws CMAppException {
        // Wraps the single update in a one-element list so the same batched statement serves both
        // single and bulk updates.
        ArrayList paraList = new ArrayList();
        paraList.add(new ParaUpdateFlag(objectID, offsetID, action));
        updateFlag(paraList, tableName);
    }

    public void updateFlags(int[] objectIDs, int offsetID, int action, String tableName)
        throws CMAppException {
        ArrayList paraList = new ArrayList();

        // An empty array gives an empty list, and then no batch is executed.
        for (int ii = 0; ii < objectIDs.length; ii++) {
            paraList.add(new ParaUpdateFlag(objectIDs[ii], offsetID, action));
        }

        updateFlag(paraList, tableName);
    }

    // replaces the flag character at each offset, executed in batches of 200
    public void updateFlag(ArrayList paraList, String tableName) throws CMAppException {
        // Runs one prepared update per list entry, replacing one flag character per row as the rev
        // updates do, but keyed by id.
        Connection conn = null;
        PreparedStatement ps = null;
        String concat = DAOUtil.getConcatSign();
        StringBuffer sql = new StringBuffer(64);
        // Table names cannot be bind parameters, so tableName is put into the SQL text as given.
        sql.append("update ").append(tableName);
        sql.append(" set flags = ");
        // Each substring piece is wrapped by DAOUtil.isNull with an empty-string fallback.
        sql.append(DAOUtil.isNull(DAOUtil.subString("flags", 1, "?"), "''"));
        sql.append(concat);
            sql.append(" ? ").append(concat);
          sql.append(DAOUtil.isNull(DAOUtil.subStringBindByStart("flags"), "''"));
        sql.append(" where id = ?");
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            int count = 0;
            for (int i = 0; i < paraList.size(); i++) {
                ParaUpdateFlag paraFlag = (ParaUpdateFlag) paraList.get(i);
                int offsetID = paraFlag.getOffsetID();
                int action = paraFlag.getAction();
                int objectID = paraFlag.getObjectID();
                int index=1;
                // Four values per row: prefix length, action text, tail start (offset + 2) and row
                // ID. Example: offset 5, action 1 keeps characters 1 to 5, writes 1 at position 6
                // and keeps the rest from 7.
                ps.setInt(index++, offsetID);
                ps.setString(index++, String.valueOf(action));
                ps.setInt(index++, offsetID+2);
                ps.setInt(index++, objectID);
                ps.addBatch();
                count++;
                // Every 200 entries the batch is sent and cleared, so 450 entries run as batches
                // of 200, 200 and 50.
                if(count>=200){
                    ps.executeBatch();
                    ps.clearBatch();
                    count=0;
                }
            }
            // Sends the last partial batch; an empty list sends nothing.
            if(count>0){
                ps.executeBatch();
            }
        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            releaseResources(conn, ps, null);
        }

    }

    public void updateFlags(int objectID, CMObjectFlags flags, String tableName)
        throws CMAppException {
        // Writes the whole flags string produced by CMObjectFlags.toString.
        updateFlags(objectID, flags.toString(), tableName);
    }

    public void updateFlags(int objectID, String flags, String tableName) throws CMAppException {
        PreparedStatement ps = null;
        Connection conn = null;
        StringBuffer sql = new StringBuffer();
        sql.append(" update ");
        sql.append(tableName);
        // Replaces the entire flags value of the row with the given string instead of changing one
        // character.
        sql.append(" set flags = ? ");
        sql.append(" WHERE ID = ? ");
        LOG.debug("SQL Statement===" + sql.toString());

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setString(1, flags);
            ps.setInt(2, objectID);
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            releaseResources(conn, ps, null);
        }
    }

    /**
     * Builds a new flags string in memory and returns it. A null input becomes 32 zeros, a shorter
     * one is padded with zeros to 32, and the character at offsetID becomes 0 for action 0 or 1
     * for any other action.
     */
    public String constructNewFlags(String flags, int offsetID, int action) {
        String retVal = "";
        String preString = "";

        retVal = flags;

        if (retVal == null) {
            retVal = StringUtil.dup("0", 32);
        }

        if (retVal.length() < 32) {
            retVal = StringUtil.rPad(retVal, 32, "0");
        }

        // offsetID must be at least 0 and below the padded length, or substring throws
        // StringIndexOutOfBoundsException.
        if (offsetID == 0) {
            preString = "";
        } else {
            preString = retVal.substring(0, offsetID);
        }

        if (action == 0) {
            // Example: flags 1010, offset 2, action 0 pads to 32 characters, keeps 10, writes 0,
            // then keeps the rest from index 3, giving 1000 followed by 28 zeros.
            retVal = preString + "0" + retVal.substring(offsetID + 1);
        } else {
            retVal = preString + "1" + retVal.substring(offsetID + 1);
        }

        return retVal;
    }

    /**
     * Parses the one character at the zero-based beginIndex. The stored flags must be non-null,
     * longer than beginIndex and hold a digit there, or a runtime exception is thrown.
     */
    private int getFlag(int objectID, String tableName, int beginIndex) throws CMAppException {
        String flags = getFlags(objectID, tableName);

        return Integer.parseInt(flags.substring(beginIndex, beginIndex + 1));
    }

    public String getFlags(int objectID, String tableName) throws CMAppException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        StringBuffer sql = new StringBuffer();
        // 32 zeros are returned when no row has this ID; a row whose flags column is null returns
        // null.
        String returnValue = "00000000000000000000000000000000";
        sql.append(" SELECT flags FROM ");
        sql.append(tableName);
        sql.append(" WHERE ID = ? ");
        LOG.debug("SQL statement===" + sql.toString());

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, objectID);
            rs = ps.executeQuery();

            if (rs.next()) {
                // JDBC column labels are matched without regard to case, so Flags finds the flags
                // column.
                returnValue = rs.getString("Flags");
            }
        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            releaseResources(conn, ps, rs);
        }

        return returnValue;
    }

    public String getUserFullName(IClientContext hContext, int userId)
        throws CMAppException {
        // User ID 0 returns an empty string without any service lookup.
        if (userId == 0) {
            return "";
        }

        // Looks up the service registered under 11595 and resolves the ID to an ID-name pair; a
        // null result also gives an empty string.
        IBaseUserService oUserAndOrgServImpl = (IBaseUserService) ServiceLookup.getService(11595);
        IDName idname = oUserAndOrgServImpl.resolveUserOrgID(userId);

        if (idname != null) {
            return idname.getValue();
        }

        return "";
    }

    public int getNextVal() throws CMAppException {
        // Delegates to IDGenerator with argument 1 and returns the ID it produces.
        return IDGenerator.getID(1);
    }

    public int hasFileInRev(int item_id, int change_id, int site_id)
        throws CMAppException {
        String flagval = "0";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        StringBuffer sql = new StringBuffer();
        // Selects the single character at SQL position 2, zero-based index 1, of the rev row's
        // flags.
        sql.append("SELECT " + DAOUtil.subString() + "(flags,2,1)");
        sql.append(" FROM rev");
        // The three int values are written into the SQL text as digits rather than bound.
        sql.append(" WHERE item = " + item_id + " and change = " + change_id
            + " and site = " + site_id);
        LOG.debug("SQL statement===" + sql.toString());

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            rs = ps.executeQuery();

            if (rs.next()) {
                flagval = rs.getString(1);
            }
        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            releaseResources(conn, ps, rs);
        }

        // Returns 0 when no row matches. A null flags value on a matching row makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(flagval);
    }

    public void updateProcessFlag(int process_id, int offset_id, int action)
        throws CMAppException {
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
        ResultSet rs = null;
        Connection conn = null;
        StringBuffer sql = new StringBuffer();

        // Updates one character of a workflow process's PROCESS_FLAGS by reading the value,
        // rebuilding it with constructNewFlags and writing it back.
        sql.append("SELECT PROCESS_FLAGS");
        sql.append(" FROM WORKFLOW_PROCESS");
        sql.append(" WHERE ID = ? ");
        LOG.debug("SQL statement===" + sql.toString());

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, process_id);
            rs = ps.executeQuery();

            if (rs.next()) {
                String flags = rs.getString(1);
                // Uses the 0 or 1 rule of constructNewFlags, so a null or short value is first
                // padded to 32 zeros.
                flags = constructNewFlags(flags, offset_id, action);
                sql = new StringBuffer();
                sql.append("update WORKFLOW_PROCESS").append(" SET PROCESS_FLAGS = ?")
                   .append(" WHERE ID = ?");
                ps2 = conn.prepareStatement(sql.toString());
                ps2.setString(1, flags);
                ps2.setInt(2, process_id);
                ps2.executeUpdate();
                // The second statement is closed here, while the finally block closes the
                // connection, the first statement and the result set.
                releaseResources(null, ps2, null);
            }
        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            releaseResources(conn, ps, rs);
        }
    }
    
    
/**
 * Same character rewrite as updateFlag but for one row, keyed by ORG_PK on the given table and not
 * batched.
 */
public void updatesupplierFlag(int objectID, int offsetID, int action, String tableName) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        String concat = DAOUtil.getConcatSign();
        StringBuffer sql = new StringBuffer(64);
        sql.append("update ").append(tableName);
        sql.append(" set FLAGS = ");
        sql.append(DAOUtil.isNull(DAOUtil.subString("FLAGS", 1, "?"), "''"));
        sql.append(concat);
            sql.append(" ? ").append(concat);
          sql.append(DAOUtil.isNull(DAOUtil.subStringBindByStart("FLAGS"), "''"));
        sql.append(" where ORG_PK = ?");
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            int index=1;
            ps.setInt(index++, offsetID);
            ps.setString(index++, String.valueOf(action));
            ps.setInt(index++, offsetID+2);
            ps.setInt(index++, objectID);
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            releaseResources(conn, ps, null);
        }

    }

    public static void main(String[] args) {
        try {
            SetupDAO setDAO = SetupDAO.getInstance();
            // Sets zero-based index 2 on the activity row with ID 32 to 1, using the same path as
            // other callers.
            setDAO.updateProgramFlag(32, 2, 1);
        } catch (CMAppException e) {
            e.printStackTrace();
        }
    }

 public int find_pending_chg(int itemid, int change_class)
     throws CMAppException {
     int pendingCount = 0;
     Connection conn = null;
     PreparedStatement ps = null;
     ResultSet rs = null;

     StringBuffer sql = new StringBuffer();

     try {
         // Counts this item's unreleased rev rows whose change has the given class, no
         // delete_flag, and a statustype that is null or not 5. The null test is needed because !=
         // alone never matches a NULL statustype.
         sql.append("SELECT count(*) FROM rev a, change b ")
            .append("WHERE a.item = ? and released = 0 and ")
            .append("a.change = b.id and b.class = ? and ")
            .append("b.delete_flag is null and ")
            .append("(b.statustype is null or b.statustype !=5)");
         conn = getConnection();
         ps = conn.prepareStatement(sql.toString());
         ps.setInt(1, itemid);
         ps.setInt(2, change_class);
         rs = ps.executeQuery();

         // count(*) always returns one row, so a missing match yields 0.
         if (rs.next()) {
             pendingCount = rs.getInt(1);
         }

         return pendingCount;
     } catch (SQLException e) {
         throw new CMAppException(e);
     } finally {
         releaseResources(conn, ps, rs);
     }
 }
}
