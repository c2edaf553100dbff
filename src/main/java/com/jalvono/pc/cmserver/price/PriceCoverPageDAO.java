/*
 * Loads and saves the single cover-page row of a price object in the PRICE table, building on a
 * shared cover-page base class. loadTable joins PRICE with page_two and either item, revision and
 * change data or manufacturer-part data. It packs the values into a 30-slot single-row result
 * keyed by attribute IDs and lets the base class build the row. It then sets typed object
 * references and revision-dependent values on that row. updateSaveRow writes the request's dirty
 * attributes with one UPDATE, and insertSaveAsRow inserts a copy under a new ID. Both consult
 * attCustomSave or attCustomSaveAs to skip attributes, and both can run tokenize afterwards.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.cs.query.IQueryService;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.change.IChangeService;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.TextUtility;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;
import com.jalvono.util.sql.FetchSingleRowResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The only state is the static singleton; each database method opens its own connection and closes
 * it in a finally block.
 */
public class PriceCoverPageDAO extends BaseCoverPageDAO
{

    /**
     * m_instance is created during class initialization, which runs before any static method, so
     * this never returns null.
     */
    public static PriceCoverPageDAO getInstance()
    {
        return m_instance;
    }

    private static PriceCoverPageDAO m_instance = new PriceCoverPageDAO();

    /**
     * Passed by createVOTable to the VOTablePriceCoverPage constructor.
     */
    public int getTableID()
    {
        return 0;
    }

    /**
     * Column values are written into the SQL text by getSQLValue, so the only bound placeholders
     * are FLAGS, when included, and ID. For example, with no pending change and dirty attributes
     * mapped to columns A and B, the statement is "UPDATE PRICE SET  FLAGS = ?, A=..., B=... WHERE
     * ID = ?". Returns true whenever no exception is thrown.
     */
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
    {
        IPriceService priceService = IPriceService.INSTANCE;
        PriceRow pRow = (PriceRow) row;
        StringBuffer sqlCmd = new StringBuffer("UPDATE PRICE SET ");
        boolean needTokenize = false;
        boolean revFlag = false;
        boolean needSep = false;
        boolean setFlags = false;
        Connection conn = null;
        PreparedStatement ps = null;
        boolean mpIncluded = false;
        try
        {
            CMObjectID latestChange = priceService.getLatestChange(hContext, id, true);
            // the flags are only written when there is no change associated with this price
            if ((latestChange == null) || (latestChange.isNull()))
            {
                // needSep is set here so the first dirty column gets a ", " prefix after FLAGS.
                sqlCmd.append(" FLAGS = ?");
                setFlags = true;
                needSep = true;
            }

            int[] attIDs = request.getDirtyAttrIDs();
            int nCellCtr = attIDs.length;
            for (int col = 0; col < nCellCtr; col++)
            {
                int nAttID = attIDs[col];

                // 10356 is the attribute loadTable fills from the description column. The flag is
                // set before the custom-save check, so tokenize runs even if the column is not
                // written by this statement.
                if (nAttID == 10356)
                {
                    needTokenize = true;
                }
                CMAttInfo att = priceService.getAttInfo(hContext, id, nAttID);
                // attCustomSave in this class returns true for 10371 to 10374. loadTable fills
                // those from joined or derived values (item number, revision with change number,
                // manufacturer name and part number), so they never become SET clauses here.
                if(attCustomSave(hContext, id, attIDs[col], "PRICE"))
                {
                	continue;
                }
                // Only data type 0 values are passed through validateString before their text is
                // placed into the statement.
                if (att.getDataType() == 0)
                    att.validateString(hContext, row.getValueByAtt(nAttID), 0);
                if (needSep)
                    sqlCmd.append(", ");
                sqlCmd.append(att.getColName()).append("=");
                sqlCmd.append(getSQLValue(hContext, id, row, nAttID));
                needSep = true;
            }
            // The WHERE clause uses the row's own ID from row.getID(), not the object ID passed
            // in.
            sqlCmd.append(" WHERE ID = ?");
            int nRowID = row.getID();
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            // Placeholder order follows the text built above: FLAGS is parameter 1 when setFlags
            // is true and ID moves to 2; otherwise ID is parameter 1.
            int i = 1;
            if (setFlags)
                ps.setString(i++, row.getFlags().toString());
            ps.setInt(i++, nRowID);
            ps.executeUpdate();
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            // The connection is released before tokenize and saveMS run. Neither of them is
            // reached if the update threw, because the exception is rethrown above.
            BaseSQLHelper.close(conn, ps, null);
        }
        if (needTokenize)
            tokenize(hContext, id);
        // saveMS runs last, after the PRICE update and any tokenizing.
        super.saveMS(hContext, id, row, info);
        return true;
    }

    /**
     * A new row ID is generated and recorded on the request first, then used both as the inserted
     * ID and as the object tokenized at the end. The 15 fixed columns take 13 placeholders plus
     * literal 0 for OBJVERSION and DEFAULT_CHANGE. Under SQL rules, the extra column list from
     * genSaveAsColumnList and the value text from genSaveAsCopyAttrs must match in count and
     * order.
     */
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request, String newPriceNumber, int customerID, int supplierID, int programID, int mfgSiteID, TransactionInfo info)
            throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        PriceRow prRow = (PriceRow) row;
        try
        {
            int newID = genNewRowID();
            request.setNewObjectID(newID);
            newPriceNumber = TextUtility.parseEscapeSingleQuote(newPriceNumber);
            StringBuffer sqlCmd = new StringBuffer();
            sqlCmd.append("INSERT INTO PRICE (ID, CLASS, SUBCLASS, PRICE_NUMBER, OBJVERSION, DEFAULT_CHANGE, ").append("CUSTOMER, SUPPLIER, PROGRAM, MFG_SITE, FLAGS, ITEM, ITEM_CHANGE, MFR_PART, PART_NUMBER");
            sqlCmd.append(genSaveAsColumnList(hContext, id, request.getSubclassID(), "PRICE"));
            sqlCmd.append(") VALUES (?, ?, ?, ?, 0, 0, ?, ?, ?, ?, ?, ?, ?, ?, ?");
            sqlCmd.append(genSaveAsCopyAttrs(hContext, id, row, newID, request.getClassID(), request.getSubclassID(), "PRICE", info));
            sqlCmd.append(")");
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            // Binding order: ID, class, subclass, number, customer, supplier, program, site,
            // flags, item, item change, manufacturer part, part number, which gives 13 parameters.
            int i = 1;

            ps.setInt(i++, newID);
            ps.setInt(i++, request.getClassID());
            ps.setInt(i++, request.getSubclassID());
            ps.setString(i++, newPriceNumber);
            ps.setInt(i++, customerID);
            ps.setInt(i++, supplierID);
            ps.setInt(i++, programID);
            ps.setInt(i++, mfgSiteID);
            // copy the flags set on the source row
            CMObjectFlags priceFlags = new CMObjectFlags();
            // Exactly ten flag bits are carried over from the source row: 0, 1, 2, 4 and 9 through
            // 14. Every other bit starts cleared on the new price.
            if (row.getVORow().isSet(0))
                priceFlags.set(0);
            if (row.getVORow().isSet(2))
                priceFlags.set(2);
            if (row.getVORow().isSet(1))
                priceFlags.set(1);
            if (row.getVORow().isSet(4))
                priceFlags.set(4);
            if (row.getVORow().isSet(9))
                priceFlags.set(9);
            if (row.getVORow().isSet(10))
                priceFlags.set(10);
            if (row.getVORow().isSet(11))
                priceFlags.set(11);
            if (row.getVORow().isSet(12))
                priceFlags.set(12);
            if (row.getVORow().isSet(13))
                priceFlags.set(13);
            if (row.getVORow().isSet(14))
                priceFlags.set(14);
            ps.setString(i++, priceFlags.toString());

            // These IDs come from the references loadTable sets on the row. A price with no item
            // or manufacturer part carries object ID 0 there, so 0 is inserted.
            ps.setInt(i++, prRow.getItemObjID().getKey().getObjID());
            ps.setInt(i++, prRow.getItemChangeID());
            ps.setInt(i++, prRow.getMfrPartObjID().getKey().getObjID());
            // loadTable stores the part number after stripping any "xxx::" prefix, so the copy
            // receives the stripped value.
            ps.setString(i++, prRow.getPartNumber());
            ps.executeUpdate();

            // The return expression, and so tokenize, runs before the finally block, so the
            // connection is still open while tokenizing.
            return tokenize(hContext, new CMObjectID(request.getClassID(), newID));
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, null);
        }
    }

    public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID)
    {
        // Returns true for 10357, 10359 and 10360, which loadTable itself overwrites from the
        // latest change. It also returns true for any attribute marked as selected-revision or
        // latest-revision; all others are left to the base class.
        boolean result = false;
        switch (attID)
        {
        case 10357:
        case 10359:
        case 10360:
            result = true;
            break;
        default:
            CMAttInfo att = getAttInfo(hContext, attID, id);
            if (att.behaviourSelectedRevAtt() || att.behaviourLatestRevAtt())
            {
                result = true;
            }
            else
            {
                result = super.attCustomLoader(hContext, id, attID);
            }
            break;
        }
        return result;
    }

    /*
     * id : objectid of price att
     */

    public boolean attCustomSaveAs(IClientContext hContext, CMObjectID id, int attID, String savingTableName)
    {
        // 10355, 10368, 10733, 10734, 10735 and 10736 are the attributes loadTable maps to price
        // number, subclass, site, supplier, customer and program. insertSaveAsRow binds those
        // columns itself, which is why they count as already saved.
        boolean result = false;
        switch (attID)
        {
        case 10355:
        case 10368:
        case 10733:
        case 10734:
        case 10735:
        case 10736:
            // att is saved already
            result = true;
            break;
        default:
            result = super.attCustomSaveAs(hContext, id, attID, savingTableName);
            break;
        }
        return result;
    }

    public boolean attCustomSave(IClientContext hContext, CMObjectID id, int attID, String savingTableName)
    {
        // 10371 to 10374 are display values built in loadTable rather than plain PRICE columns, so
        // updateSaveRow skips them.
        boolean result = false;
        switch (attID)
        {
        case 10371:
        case 10372:
        case 10373:
        case 10374:
            // att is saved already
            result = true;
            break;
        default:
            result = super.attCustomSave(hContext, id, attID, savingTableName);
            break;
        }
        return result;
    }

    /**
     * Loads the single cover page row of the price.
     */
    public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID objectID) throws CMAppException
    {
        // The cast holds because createVOTable in this class always returns a
        // VOTablePriceCoverPage.
        VOTablePriceCoverPage table = (VOTablePriceCoverPage) createVOTable();
        int objID = objectID.getObjectID();
        
        // pValue supplies only the class ID passed to fillSingleRowTable.
        PriceValue pValue = PriceDAO.getInstance().getPrice(objID);
        // Must equal the number of setValues calls below, which is 30, one slot per call.
        int colTotal = 30;
        int i = 1;
        int priceClass = 0;
        int priceSubclass = 0;
        int customer = 0;
        int program = 0;
        int supplier = 0;
        int site = 0;
        int owner = 0;
        int delFlag = 0;
        int user = 0;
        int change = 0;
        int changeClass = 0;
        int item = 0;
        int itemChange = 0;
        int mfrPart = 0;
        int mfr = 0;
        int ncnr = 0;
        int priceType = 0;
        int commodity = 0;
        int itemChangeClass = 0;
        int objVersion = 0;

        byte[] flags = null;
        String priceNumber = null;
        String desc = null;
        String createDate = null;
        String modDate = null;
        String eolDate = null;
        String itemNumber = null;
        String revNumber = null;
        String changeNumber = null;
        String fullRevNumber = null;
        String mfrPartNumber = null;
        String mfrName = null;
        String siteName = null;
        String authSuppliers = null;
        String min = null;
        String mult = null;
        String inventory = null;
        String partNumber = null;
        String refNumber = null;
        String funcTeam = null;

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        StringBuffer sql = new StringBuffer();
        // Both UNION branches select A.* and then pad their extra columns with NULLs so they line
        // up. The first branch matches prices linked to an item, revision and change; the second
        // matches prices linked to a manufacturer part. Both placeholders receive the same object
        // ID.
        sql.append(" select A.*, C.REV_NUMBER, NULL as Name, Null as MFR, G.create_user, COMMODITY, CHANGE_NUMBER, CHANGE.CLASS as CHANGE_CLASSID ");
        sql.append(" from Price A, REV C , page_two G, ITEM, CHANGE ");
        sql.append(" where A.ID  = ? and A.ID = G.ID and A.Class = G.Class and A.ITEM = C.ITEM and A.ITEM=ITEM.ID ");
        sql.append(" AND C.CHANGE = A.ITEM_CHANGE AND CHANGE.ID = A.ITEM_CHANGE");
        sql.append(" union ");
        sql.append(" select A.*, NULL as REV_NUMBER, F.Name, F.id as MFR, G.create_user, null as COMMODITY, NULL AS CHANGE_NUMBER, NULL as CHANGE_CLASSID ");
        sql.append(" from Price A, MANU_PARTS E, MANUFACTURERS F, page_two G ");
        sql.append(" where A.ID  = ? and A.ID = G.ID and A.Class = G.Class and E.MANU_ID = F.ID and a.mfr_part = E.id ");

        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, objID);
            ps.setInt(2, objID);
            rset = ps.executeQuery();
            // Only the first returned row is read. When no row matches, every local keeps its
            // default (0 or null), and those defaults are what get packed below.
            if (rset.next())
            {
                priceClass = rset.getInt("class");
                priceSubclass = rset.getInt("subclass");

                priceType = rset.getInt("price_type");

                priceNumber = rset.getString("price_number");
                desc = rset.getString("description");
                refNumber = rset.getString("ref_number");
                item = rset.getInt("item");
                itemChange = rset.getInt("item_change");
                itemChangeClass = rset.getInt("CHANGE_CLASSID");
                partNumber = rset.getString("part_number");
                // The item number shown is the price's own part_number column, used only when an
                // item is linked.
                if (item > 0)
                	itemNumber = partNumber;
                revNumber = rset.getString("REV_NUMBER");
                changeNumber = rset.getString("CHANGE_NUMBER");
                // if there is a change number, then add it; otherwise just present rev number
                fullRevNumber = changeNumber == null ? revNumber : revNumber + " (" + changeNumber
                        + ")";
                mfrPart = rset.getInt("mfr_part");
                if (mfrPart > 0)
                {
                    // Keeps only the text after the first "::", so "M1::P-77" becomes "P-77". A
                    // "::" at index 0 is not stripped, because indexOf must be greater than 0.
                    if ((partNumber != null) && (partNumber.indexOf("::") > 0))
                    {
                        int pos = partNumber.indexOf("::");
                        partNumber = partNumber.substring(pos + 2);
                    }
                    mfrPartNumber = partNumber;
                }
                mfrName = rset.getString("name");
                mfr = rset.getInt("MFR");
                customer = rset.getInt("customer");
                program = rset.getInt("program");
                supplier = rset.getInt("supplier");
                site = rset.getInt("mfg_site");
                eolDate = rset.getString("part_eol_date");
                flags = DAOUtil.getBytes(rset, "flags");

                owner = rset.getInt("owner");

                ncnr = rset.getInt("ncnr");
                if (rset.wasNull())
                    ncnr = -1; // a negative value marks NULL
                min = rset.getString("quantity_min");
                mult = rset.getString("quantity_mult");
                inventory = rset.getString("inventory");
                createDate = rset.getString("createDate");
                modDate = rset.getString("modifydate");
                objVersion = rset.getInt("objVersion");
                delFlag = rset.getInt("delete_flag");
                user = rset.getInt("create_user");
                change = rset.getInt("default_change");
                changeClass = 0;
                authSuppliers = rset.getString("authorized_suppliers");
                commodity = rset.getInt("commodity");
                funcTeam = rset.getString("func_team");
            }

        }
        catch (SQLException e)
        {
            e.printStackTrace();
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }
        // A site of 0, as when no row was found, is still passed to the lookup.
        siteName = IQueryService.INSTANCE.getSiteNameByID(hContext, site);

        table.setCreateUserID(user);
        CMObjectID latestChange;

        // A positive default_change is resolved to a change object so its real class is known.
        // Otherwise an ID of class 0 and object 0 is built, and isNull() decides below whether it
        // counts as no change.
        if (change > 0)
        {
            latestChange = IChangeService.INSTANCE.findObjectByID(hContext, 931, change);
            changeClass = latestChange.getObjClass();
        }
        else
        {
            changeClass = 0;
            latestChange = new CMObjectID(changeClass, change);
        }
        CMObjectFlags cmFlags = new CMObjectFlags(flags);
        table.setFlags(cmFlags);
        i = 0;
        // Each call fills the next slot in order. The last argument is the attribute ID that the
        // other methods here refer to, for example 10355 for the price number. Slots given
        // attribute 0 (ID, class, subclass, version, delete flag, create and modify dates) carry
        // no attribute.
        FetchSingleRowResult srResult = new FetchSingleRowResult(colTotal);
        srResult.setValues(i++, new Integer(objID), 0, 0);
        srResult.setValues(i++, new Integer(priceClass), 0, 0);
        srResult.setValues(i++, new Integer(priceSubclass), 0, 0);
        srResult.setValues(i++, new Integer(objVersion), 0, 0);
        srResult.setValues(i++, new Integer(priceType), 2, 10774);
        srResult.setValues(i++, priceNumber, 1, 10355);
        srResult.setValues(i++, desc, 1, 10356);
        srResult.setValues(i++, refNumber, 1, 10992);
        srResult.setValues(i++, itemNumber, 1, 10371);
        srResult.setValues(i++, fullRevNumber, 1, 10372);
        srResult.setValues(i++, mfrPartNumber, 1, 10374);
        srResult.setValues(i++, mfrName, 1, 10373);
        srResult.setValues(i++, eolDate, 5, 10773);
        srResult.setValues(i++, new Integer(site), 2, 10733);
        srResult.setValues(i++, new Integer(customer), 2, 10735);
        srResult.setValues(i++, new Integer(supplier), 2, 10734);
        srResult.setValues(i++, new Integer(program), 2, 10736);
        srResult.setValues(i++, new Integer(delFlag), 0, 0);
        srResult.setValues(i++, new Integer(user), 0, 10416);
        srResult.setValues(i++, new Integer(owner), 4, 10948);
        // The -1 marker set while reading turns back into a null value here.
        srResult.setValues(i++, ncnr == -1 ? null : new Integer(ncnr), 2, 10377);
        srResult.setValues(i++, min, 0, 10375);
        srResult.setValues(i++, mult, 0, 10376);
        srResult.setValues(i++, inventory, 0, 10378);
        srResult.setValues(i++, createDate, 5, 0);
        srResult.setValues(i++, modDate, 5, 0);
        // The subclass appears twice: once in slot 2 without an attribute, and again here as
        // attribute 10368.
        srResult.setValues(i++, new Integer(priceSubclass), 2, 10368);
        srResult.setValues(i++, authSuppliers, 3, 10379);
        srResult.setValues(i++, new Integer(commodity), 2, 10775);
        srResult.setValues(i++, funcTeam, 3, 2000017237);
        // The cast on the next line relies on the row being a PriceRow, which is what newRow in
        // this class creates.
        fillSingleRowTable(hContext, objID, pValue.getClassID(), cmFlags, srResult, table, objectID);

        PriceRow row = (PriceRow) table.getRow(objID);

        row.setObjSubClass(priceSubclass);

        // Each reference is built with a fixed class number, even when the column was 0 and
        // nothing is linked.
        CMObjectID itemID = new CMObjectID(10000, item);
        row.setItemObjID(itemID);

        row.setItemChangeID(itemChange);
        row.setChangeKey(new CMObjectKey(itemChangeClass, itemChange));
        // set ManufacturerPart for change
        CMObjectID mfrPartID = new CMObjectID(1483,
                mfrPart);
        row.setMfrPartObjID(mfrPartID);
        // set Supplier for change
        CMObjectID supplierID = new CMObjectID(17570, supplier);
        row.setSupplierObjID(supplierID);
        // set Customer for change
        CMObjectID customerID = new CMObjectID(4983, customer);
        row.setCustomerObjID(customerID);

        row.setMfgSiteObjID(new CMObjectID(11760, site));

        // Quantity breaks are allowed only when price_type is exactly 1.
        row.setAllowQtyBreaks(priceType == 1);
        row.setAuthorizedSuppliers(authSuppliers);
        row.setReferenceNumber(refNumber);
        row.setPartNumber(partNumber);

        // Manufacturer
        CMObjectID mfrID = new CMObjectID(1442, mfr);
        row.setMfrObjID(mfrID);
        // The order is item, manufacturer part, manufacturer, supplier, customer; the
        // manufacturing site is not included.
        CMObjectID[] sourceObjects = { itemID, mfrPartID, mfrID, supplierID, customerID };
        row.setSourceObjects(sourceObjects);

        // take the revision-dependent values from the latest change
        if ((latestChange != null) && (!latestChange.isNull()))
        {
            // Five attributes (10370, 10359, 10357, 10369, 10360) are each replaced only when the
            // revision lookup returns a cell. Otherwise the value filled from the PRICE row stays.
            IPriceService price = IPriceService.INSTANCE;
            CMObjectID id = new CMObjectID(priceClass, objID);
            CMObjectID changeID = latestChange;
            int attID = 10370;
            VOCell cell = price.getPriceRowAttValueFromRev(hContext, id, attID, changeID);
            if (cell != null)
                row.setValueByAtt(attID, cell);
            attID = 10359;
            cell = price.getPriceRowAttValueFromRev(hContext, id, attID, changeID);
            if (cell != null)
                row.setValueByAtt(attID, cell);
            attID = 10357;
            cell = price.getPriceRowAttValueFromRev(hContext, id, attID, changeID);
            if (cell != null)
                row.setValueByAtt(attID, cell);
            attID = 10369;
            cell = price.getPriceRowAttValueFromRev(hContext, id, attID, changeID);
            if (cell != null)
                row.setValueByAtt(attID, cell);
            attID = 10360;
            cell = price.getPriceRowAttValueFromRev(hContext, id, attID, changeID);
            if (cell != null)
                row.setValueByAtt(attID, cell);

        }
        else
        {
            // With no latest change, attribute 10369 is set to list value 10894 instead of being
            // read from a revision.
            row.setValueByAtt(10369, new VOCellListValue(
                    10894));
        }

        // set the functional team for the price
  		fillFunctionalTeam(hContext, objectID, objID, table);
        // The latest change is stored on the table whether or not it is null.
        table.setLatestChange(latestChange);
        
      	//set authorized suppliers
      	fillAuthorizedSuppliers(hContext,objectID,objID,table);

        return table;
    }

    /**
     * The argument order differs from this method's own: PriceRow takes columns first, then rowID,
     * objID, objClass and flags.
     */
    protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags)
    {
        return new PriceRow(columns, rowID, objID, objClass, flags);
    }

    public BaseCacheVOTable createVOTable()
    {
        return new VOTablePriceCoverPage(getTableID());
    }

	@Override
	public String getDBTableName(CMObjectID id) {
		return "PRICE";
	}

	@Override
	public int getFunctionalTeamAttribute() {
		// Matches the attribute given to the func_team slot in loadTable.
		return 2000017237;
	}

	/**
	 * This method and the overrides that follow only delegate to the base class with the same
	 * arguments, so behaviour stays that of BaseCoverPageDAO.
	 */
	@Override
	protected boolean fillFunctionalTeam(IClientContext hContext,
			CMObjectID id, int rowID, VOTable table)  throws CMAppException {
		return super.fillFunctionalTeam(hContext, id, rowID, table);
	}
	
	protected boolean saveFunctionalTeam(IClientContext hContext, CMObjectID id, BaseRow row, TransactionInfo info) throws CMAppException
	{
		return super.saveFunctionalTeam(hContext, id, row, info);	
	}

	@Override
	protected boolean saveAsOverflowFunctionalTeam(IClientContext hContext, CMObjectID id, BaseRow row, int newObjectID, TransactionInfo info) throws CMAppException
	{
		return super.saveAsOverflowFunctionalTeam(hContext, id, row, newObjectID, info);
	}
	
	protected boolean fillAuthorizedSuppliers(IClientContext hContext, CMObjectID id, int rowID, VOTable table)  throws CMAppException
	{
		return super.fillAuthorizedSuppliers(hContext, id, rowID, table);
	}
	
	protected boolean saveAuthorizedSuppliers(IClientContext hContext, CMObjectID id, BaseRow row, TransactionInfo info) throws CMAppException
	{
		return super.saveAuthorizedSuppliers(hContext, id, row, info);	
	}
	
    public int getAuthorizedSuppliersAttribute() {
        // Matches the attribute given to the authorized_suppliers slot in loadTable.
        return 10379;
    }	
}
