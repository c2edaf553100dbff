/*
 * Loads one price object into a single-row cache table and attaches price-specific references to
 * its row. loadTable reads the price record with a two-branch union query and copies the columns
 * into a 30-slot FetchSingleRowResult keyed by attribute IDs. It hands that result to
 * fillSingleRowTable, then sets item, manufacturer part, supplier, customer and site references on
 * the PriceRow that newRow builds. Finally it overlays revision-dependent attributes from the
 * default change and asks PriceCoverPageDAO for functional team and authorized suppliers.
 * m_latestChange is only set by loadTable, so getLatestChange returns null until loadTable has
 * run.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.cs.query.IQueryService;
import com.jalvono.pc.cmserver.base.BaseCacheP1;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.change.IChangeService;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;
import com.jalvono.util.sql.FetchSingleRowResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PriceCacheRow extends BaseCacheP1 {
   private CMObjectID m_latestChange;

   /**
    * Returned as-is by getStdAtts; the static array is shared by every instance, so a caller that
    * writes into it changes it for all of them.
    */
   private static final int[] PRICE_STDATTS = { 10355, 10356, 10371, 10372, 10373, 10374, 10375, 10376, 10377, 10378 };

   public PriceCacheRow(IBaseCache parent, int tableID) {
      super(parent, tableID);
   }

   public void loadTable(IClientContext hContext) throws CMAppException {
      int objID = getObjID();
      PriceValue pValue = PriceDAO.getInstance().getPrice(objID);

      // Sizes the FetchSingleRowResult below, which fills exactly 30 slots, indices 0 to 29;
      // adding a slot means raising this count.
      int colTotal = 30;
      int i = 1;

      int priceClass = 0, priceSubclass = 0, customer = 0,
         program = 0, supplier = 0, site = 0, owner = 0, delFlag = 0, user = 0;
      int change = 0, changeClass = 0, item = 0, itemChange = 0,
         mfrPart = 0, mfr = 0, ncnr = 0, priceType = 0, commodity =0, objVersion = 0;
      byte[] flags = null;
      String priceNumber = null, desc = null, createDate = null,
         modDate = null, eolDate = null, itemNumber = null, revNumber = null,
         changeNumber = null, fullRevNumber = null, mfrPartNumber = null,
         mfrName = null, siteName = null, authSuppliers = null,
         min = null, mult = null, inventory = null, partNumber = null, refNumber = null,funcTeam=null;
      Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rset = null;

      StringBuffer sql = new StringBuffer();

      // The first branch joins the item revision and change, and the second joins the manufacturer
      // part and manufacturer; each pads the other's columns with NULL so both select lists line
      // up. Both branches filter on the same ID, which is why two parameters are bound.
      sql.append(" select A.*, C.REV_NUMBER, NULL as Name, Null as MFR, G.create_user, COMMODITY, CHANGE_NUMBER ");
      sql.append(" from Price A, REV C , page_two G, ITEM, CHANGE ");
      sql.append(" where A.ID  = ? and A.ID = G.ID and A.Class = G.Class and  A.ITEM = C.ITEM and A.ITEM=ITEM.ID ");
      sql.append(" AND C.CHANGE = A.ITEM_CHANGE AND CHANGE.ID = A.ITEM_CHANGE");
      sql.append(" union ");
      sql.append(" select A.*, NULL as REV_NUMBER, F.Name, F.id as MFR, G.create_user, null as COMMODITY, NULL AS CHANGE_NUMBER ");
      sql.append(" from Price A, MANU_PARTS E, MANUFACTURERS F, page_two G ");
      sql.append(" where A.ID  = ? and A.ID = G.ID and A.Class = G.Class and E.MANU_ID = F.ID and a.mfr_part = E.id ");

      try {
         conn = ConnectionFactory.getFactory().getConnection();
         ps = conn.prepareStatement(sql.toString());
         ps.setInt(1, objID);
         ps.setInt(2, objID);
         rset = ps.executeQuery();

         // Only the first returned row is read. If no row comes back, every local keeps its
         // default of 0 or null and the row is still built from those defaults.
         if (rset.next()) {
            priceClass = rset.getInt("class");
            priceSubclass = rset.getInt("subclass");
            priceType = rset.getInt("price_type");
            priceNumber = rset.getString("price_number");
            desc = rset.getString("description");
            refNumber = rset.getString("ref_number");

            item = rset.getInt("item");
            itemChange = rset.getInt("item_change");
            partNumber = rset.getString("part_number");
            // part_number is copied into itemNumber when an item is set and into mfrPartNumber
            // when a manufacturer part is set, so both get the same text if both IDs are positive.
            if (item > 0 ) {
               itemNumber = partNumber;
            }
            revNumber = rset.getString("REV_NUMBER");
            changeNumber = rset.getString("CHANGE_NUMBER");
            // For example, revNumber "B" with changeNumber "X1" gives "B (X1)", while a null
            // change number, as in the manufacturer branch, leaves the bare revision number.
            fullRevNumber = changeNumber == null ? revNumber : (revNumber + " (" + changeNumber + ")");

            mfrPart = rset.getInt("mfr_part");
            if (mfrPart > 0) {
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
            // getInt returns 0 for SQL NULL, so wasNull tells a missing value apart from a stored
            // 0; the -1 marker becomes a null value in its slot later on.
            if (rset.wasNull()) {
               ncnr = -1;
            }
            min = rset.getString("quantity_min");
            mult = rset.getString("quantity_mult");
            inventory = rset.getString("inventory");
            createDate = rset.getString("createDate");
            modDate = rset.getString("modifydate");
            objVersion = rset.getInt("objVersion");
            delFlag = rset.getInt("delete_flag");
            user = rset.getInt("create_user");
            change = rset.getInt("default_change");
            changeClass = 0; // to be set later
            authSuppliers = rset.getString("authorized_suppliers");
            commodity = rset.getInt("commodity");
            funcTeam=rset.getString("func_team");
         }

      } catch (SQLException se) {
         se.printStackTrace();
         throw CMAppException.convertException(se);
      } finally {
         cleanup(conn, ps, rset);
      }

      // These lookups run after cleanup has released the connection, using services driven by the
      // client context.
      siteName = IQueryService.INSTANCE.getSiteNameByID(hContext, site);
      setSubClassID(hContext, priceSubclass, false);
      setCreateUserID(user);

      // With a default change, the change object is looked up under class 931 and its class is
      // recorded. Without one, the reference becomes ID 0 under class 931, which the revision
      // overlay below tests with isNull.
      if (change > 0) {
         m_latestChange = IChangeService.INSTANCE.findObjectByID(hContext, 931, change);
         changeClass = m_latestChange.getObjClass();
      } else {
         m_latestChange = new CMObjectID(931, 0);
      }

      CMObjectFlags cmFlags = new CMObjectFlags(flags);

      i = 0;
      // Slot positions come from the running counter i, so inserting or removing a call shifts
      // every later index. Each call passes the value, then two integers: a code and the attribute
      // ID, where 0 marks slots without an attribute.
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
      // A NULL ncnr column, marked as -1 above, is stored as null rather than as a number.
      srResult.setValues(i++, ncnr == -1 ? null : new Integer(ncnr), 2, 10377);
      srResult.setValues(i++, min, 0, 10375);
      srResult.setValues(i++, mult, 0, 10376);
      srResult.setValues(i++, inventory, 0, 10378);
      srResult.setValues(i++, createDate, 5, 0);
      srResult.setValues(i++, modDate, 5, 0);
      srResult.setValues(i++, new Integer(priceSubclass), 2, 10368);
      srResult.setValues(i++, authSuppliers, 3, 10379);

      srResult.setValues(i++, new Integer(commodity), 2, 10775);
      srResult.setValues(i++, funcTeam, 3, 2000017237);

      // pValue is used only for its class ID; the rest of the data comes from the query above.
      fillSingleRowTable(hContext, objID, pValue.getClassID(), cmFlags, srResult);

      // The cast depends on newRow creating every row of this cache as a PriceRow.
      PriceRow row = (PriceRow)getRow(objID);
      row.setObjSubClass(priceSubclass);

      CMObjectID itemID = new CMObjectID(10000, item);
      row.setItemObjID(itemID);
      row.setItemChangeID(itemChange);
      CMObjectID mfrPartID = new CMObjectID(1483, mfrPart);
      row.setMfrPartObjID(mfrPartID);
      CMObjectID supplierID = new CMObjectID(17570, supplier);
      row.setSupplierObjID(supplierID);
      CMObjectID customerID = new CMObjectID(4983, customer);
      row.setCustomerObjID(customerID);
      row.setMfgSiteObjID(new CMObjectID(11760, site));

      // Quantity breaks are allowed only when the price type is 1; any other value, including 0
      // from a missing row, disables them.
      row.setAllowQtyBreaks(priceType == 1 ? true : false);
      row.setAuthorizedSuppliers(authSuppliers);
      row.setReferenceNumber(refNumber);
      row.setPartNumber(partNumber);

      CMObjectID mfrID = new CMObjectID(1442, mfr);
      // The order is item, manufacturer part, manufacturer, supplier, customer. References that
      // were not loaded still appear, carrying ID 0 under their class.
      CMObjectID[] sourceObjects = { itemID, mfrPartID, mfrID, supplierID, customerID };

      row.setSourceObjects(sourceObjects);

      // Five attributes are read as of the default change, and each overwrites the row value only
      // when the service returns a cell; otherwise the value from fillSingleRowTable stays.
      if (m_latestChange != null && !m_latestChange.isNull()) {
         IPriceService price = IPriceService.INSTANCE;
         CMObjectID id = new CMObjectID(priceClass, objID);
         CMObjectID changeID = m_latestChange;
         VOCell cell;

         int attID = 10370;
         cell = price.getPriceRowAttValueFromRev(hContext, id, attID, changeID);
         if (cell != null) {
            row.setValueByAtt(attID, cell);
         }
         attID = 10359;
         cell = price.getPriceRowAttValueFromRev(hContext, id, attID, changeID);
         if (cell != null) {
            row.setValueByAtt(attID, cell);
         }
         attID = 10357;
         cell = price.getPriceRowAttValueFromRev(hContext, id, attID, changeID);
         if (cell != null) {
            row.setValueByAtt(attID, cell);
         }
         attID = 10369;
         cell = price.getPriceRowAttValueFromRev(hContext, id, attID, changeID);
         if (cell != null) {
            row.setValueByAtt(attID, cell);
         }
         attID = 10360;
         cell = price.getPriceRowAttValueFromRev(hContext, id, attID, changeID);
         if (cell != null) {
            row.setValueByAtt(attID, cell);
         }
      } else {
         // no change revision: set a default list value for attribute 10369
         row.setValueByAtt(10369, new VOCellListValue(10894));
      }

      // Both fills receive this cache, so they run after the row and its references are in place.
      PriceCoverPageDAO.getInstance().fillFunctionalTeam(hContext, getCMObjectID(),objID, this);
      PriceCoverPageDAO.getInstance().fillAuthorizedSuppliers(hContext, getCMObjectID(),objID, this);

   }

	/**
	 * Every row this cache creates is a PriceRow, which loadTable's cast requires.
	 */
	protected BaseRow newRow(int rowID, int objID, int objClass,
			int columns, CMObjectFlags flags) {
		return new PriceRow(columns, rowID, objID, objClass, flags);
	}

   public boolean isRedLinable() {
      return false;
   }

   /**
    * Returns 0 whatever tableID was passed to the constructor.
    */
   public int getTableID() {
      return 0;
   }

   public int[] getStdAtts() {
      return PRICE_STDATTS;
   }

   /**
    * Attributes 10357, 10359 and 10360 are always reported as custom-loaded. Any other attribute
    * counts as custom when its info marks it as a selected-revision or latest-revision attribute,
    * and otherwise the parent class decides.
    */
   public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID) {
      boolean result = false;
      switch (attID) {
      case 10357:
      case 10359:
      case 10360:
         result = true;
         break;
   default:
      CMAttInfo att = getAttInfo(hContext, attID);
      if (att.behaviourSelectedRevAtt() || att.behaviourLatestRevAtt()) {
         result = true;
      } else {
            result = super.attCustomLoader(hContext, id, attID);
      }
         break;
      }
      return result;
   }

   /**
    * Set only by loadTable: the looked-up change when the price has a default change, otherwise ID
    * 0 under class 931.
    */
   public CMObjectID getLatestChange() {
      return m_latestChange;
   }
}
