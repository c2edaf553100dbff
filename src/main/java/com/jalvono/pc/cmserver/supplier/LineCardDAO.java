/*
 * Reads and writes rows of the buyer_line_card table, which ties a supplier to an object
 * (commodity rows use object type 2, manufacturer rows type 1) over a geography of continent,
 * country, region and site. Loaders join those rows to the commodity or manufacturers table and
 * turn each row into a value object through getLineCardValue, which reads the LC_SELECT_FIELDS
 * columns by position. Coverage helpers query the site table to find shipTos that match a
 * geography and build line type 2 rating lines for them, which are then written through
 * insertLines in a single batch. Database work runs through a Query that is prepared, executed and
 * released with clean() in a finally block, except hasOverlapLineCards, which opens and closes its
 * own connection, statement and result set. Callers reach the class through getDAO, which creates
 * one shared instance on first use.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.common.client.value.CommodityLCValue;
import com.jalvono.common.client.value.LineCardValue;
import com.jalvono.common.client.value.MfrLineCardValue;
import com.jalvono.common.client.value.VOShipTo;
import com.jalvono.pc.cmserver.base.BaseDAO;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.ui.pcm.admin.AdminListUtils;
import com.jalvono.ui.web.util.ListElement;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.Query;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * Extends BaseDAO, whose getConnection is used directly by hasOverlapLineCards; every other query
 * goes through Query objects.
 */
public class LineCardDAO extends BaseDAO 
{
    private static Logger log = Logger.getLogger(LineCardDAO.class);
    /**
     * Read once when the class loads, so changing the logger level later does not turn the debug
     * messages on or off.
     */
    private static boolean debug = log.isDebugEnabled();
    
    /**
     * getLineCardValue reads these columns by position in this exact order: pk, object, line type,
     * site, rating, continent, country, region, supplier, object type. Any change to this list
     * must be mirrored there and in every select that appends columns after it.
     */
    private static String LC_SELECT_FIELDS = " blc_pk, blc_object_fk, blc_line_type, blc_site_fk, " +
            "blc_rating, blc_continent_fk, blc_country_fk, blc_region_fk, blc_supplier_fk, blc_object_type ";
    
    private Integer NOW_COVERED_OFFERINGS = new Integer(1);
    private Integer NOW_COVERED_RATINGS = new Integer(2);
    private Integer NOW_NOTCOVERED_RATINGS = new Integer(3);
    
    /**
     * Set on the first getDAO call; every later call returns the same object.
     */
    private static LineCardDAO m_DAO = null;
    
    /**
     * Returns the singleton DAO
     */
    public static LineCardDAO getDAO()
    {
        // Created lazily on the first call, then reused.
        if (m_DAO == null)
            m_DAO = new LineCardDAO();
        return m_DAO;
    }
    
    /**
     * Private constructor for singleton pattern
     */
    private LineCardDAO()
    {
    }                 
    
    /**
     * Load all the commodity lines for a supplier
     */
    public ArrayList loadCommodityLineCards(int supplierId)
    throws SQLException
    {
        Query q = null;
        try
        {
            // Sorting by commodity code first keeps all lines of one commodity together, ordered
            // by continent, country, region, site and then line type.
            String sql = "select " + LC_SELECT_FIELDS + ",comm_pk from buyer_line_card, commodity where " + 
                    "((blc_object_type = ? and blc_supplier_fk = ?) and (blc_object_fk = comm_pk)) " +
                    "order by comm_code, blc_continent_fk, blc_country_fk, blc_region_fk, " +
                    "blc_site_fk, blc_line_type";
            q = new Query(sql);
            PreparedStatement ps = q.prepare();
            // Object type 2 restricts the rows to commodity lines, which is why the join to
            // commodity through blc_object_fk works.
            ps.setInt(1, 2);
            ps.setLong(2, supplierId);

            if (debug) log.debug("Trying to get linecard for supplier " + supplierId + "...");
            ResultSet rs = q.execute();
            ArrayList lineCard = new ArrayList();
            while (rs.next())
            {
                // Type 2 makes getLineCardValue build a CommodityLCValue, so the cast holds; that
                // call consumes columns 1 to 10, and comm_pk is then read by name.
                CommodityLCValue line = (CommodityLCValue) 
                        getLineCardValue(2, rs, new int[] {1});
                line.setCommodityId(rs.getInt("comm_pk"));
                lineCard.add(line);
            }
            return lineCard;
        }
        finally
        {
            if (q != null) q.clean();
        }

    }    

    /**
     * For the specified line, returns the ids of the lines with the same line type, object, supplier and continent
     * whose geography covers the line's geography.
     */
    public ArrayList getAllBroaderOfferings(LineCardValue line) 
    throws SQLException
    {
        Query q = null;
        try
        {
            // SQL narrows the rows by line type, object, supplier and continent only; the country
            // and region test is done in Java below.
            String sql = "select blc_pk,blc_country_fk,blc_region_fk  from buyer_line_card " +
                    "where blc_line_type = ? and blc_object_type = ? " +
                    " and blc_supplier_fk = ? and blc_object_fk = ? and blc_continent_fk = ? ";
            q = new Query(sql);
            int i = 1;
            PreparedStatement ps = q.prepare();
            ps.setInt(i++, line.getLineType());
            ps.setInt(i++, line.getObjType());
            ps.setInt(i++, line.getSupplierId());
            ps.setInt(i++, line.getObjId());
            ps.setInt(i++, line.getContinent());
            
            if (debug) log.debug("Trying to get offerings broader than " + line + ".......");
            ResultSet rs = q.execute();
            ArrayList retAry = new ArrayList();
            while (rs.next())
            {
                // A row with country 0 is kept whatever the line's country is. Otherwise the
                // country must match, and the region must be 0 or match. For a line with country 5
                // and region 7, rows (0,any), (5,0) and (5,7) are kept, while (5,8) and (6,0) are
                // dropped; a stored copy of the line itself also passes.
                if (rs.getInt("blc_country_fk") == 0)
                {
                    retAry.add(new Integer(rs.getInt(1)));
                }
                else if (rs.getInt("blc_country_fk") == line.getCountry() &&
                     (rs.getInt("blc_region_fk") == 0 || rs.getInt("blc_region_fk") == line.getRegion()))
                {
                    retAry.add(new Integer(rs.getInt(1)));
                }
            }
            return retAry;
        }
        finally
        {
            if (q != null) q.clean();
        }
    }

    private boolean isWildCard(int id)
    {
        // True for any id of 1 or more; 0 and negative ids give false.
        return (id >= 1);
    }
    
    /**
     * For the specified manufacturer line and geography, returns the shipTos that match the specified geography but 
     * are not yet covered for specified manufacturer.
     */
    public ArrayList getMatchingShipTosNotCovered(int continent, int country, int region, MfrLineCardValue line) 
    throws SQLException
    {
        Query q = null;
        try
        {
            StringBuffer sql = new StringBuffer("select site_pk from site where site_continent_fk = ?");
            // Country and region filters are added only when positive, so 0 or a negative value
            // leaves that level open.
            if (country > 0) sql.append(" and site_country_fk = ?");
            if (region > 0) sql.append(" and site_region_fk = ?");
            // The subquery finds no row when no line exists for this supplier and object at the
            // site, so only uncovered sites are kept.
            sql.append(" and not exists (select blc_pk from buyer_line_card where blc_supplier_fk = ? and blc_object_type = ? " +
                    "and blc_object_fk = ? and blc_site_fk = site_pk)");
            if (debug) log.debug("Looking for shiptos matching geography:\n" + sql.toString());
            q = new Query(sql.toString());
            PreparedStatement ps = q.prepare();
            // Parameters must be bound under the same conditions that added the placeholders. For
            // continent 3, country 0 and region 9, the order is 3, 9, supplier, object type,
            // object.
            int i = 1;
            ps.setInt(i++, continent);
            if (country > 0) ps.setInt(i++, country);
            if (region > 0) ps.setInt(i++, region);
            ps.setInt(i++, line.getSupplierId());
            // Object type is fixed to 1, the manufacturer type, to match the MfrLineCardValue
            // argument.
            ps.setInt(i++, 1);
            ps.setInt(i++, line.getObjId());
            
            ResultSet rs = q.execute();
            ArrayList retAry = new ArrayList();
            while (rs.next())
            {
                retAry.add(new Integer(rs.getInt(1)));
            }
            if (debug) log.debug("Got " + retAry.size() + " shipTos:\n" + retAry);
            return retAry;
        }
        finally
        {
            if (q != null) q.clean();
        }
    }
    
    public void updateOffering(IClientContext ctx, MfrLineCardValue line)
    throws SQLException
    {
        Query q = null;
    }
  
    /**
     * Deletes the existing coverage for a specified geography
     */
    public void deleteExistingLines(LineGeography geo, int supplierId, int objId, int objType)
    throws SQLException
    {
        Query q = null;
        try
        {
            // Returns before building any SQL when there is no geography or its ct is 0, so no
            // delete runs without a continent filter.
            if (geo == null || geo.ct == 0)
            {
                if (debug) log.debug("** Attempted to delete redundant offerings with empty geography!**");
                return;
            }
            StringBuffer sql = new StringBuffer("delete FROM buyer_line_card where blc_supplier_fk = ? and " +
                    "blc_object_type = ? and blc_object_fk = ? and blc_continent_fk = ?");
            // Country and region filters are added only when positive. With cr and rg both 0,
            // every line of this supplier, object and object type in that continent goes, whatever
            // its country, region, site or line type.
            if (geo.cr > 0) sql.append(" and blc_country_fk = ? ");
            if (geo.rg > 0) sql.append(" and blc_region_fk = ? ");
            
            q = new Query(sql.toString());

            PreparedStatement ps = q.prepare();
            int i = 1;
            ps.setInt(i++, supplierId);
            ps.setInt(i++, objType);
            ps.setInt(i++, objId);
            ps.setInt(i++, geo.ct);
            if (geo.cr > 0) ps.setInt(i++, geo.cr);
            if (geo.rg > 0) ps.setInt(i++, geo.rg);

            if (debug) log.debug("removing \"redundant\" OFFERINGS for " + geo + "......");
            // The number of deleted rows is only logged; callers get no count.
            int numUpdate = q.executeUpdate();
            if (debug) log.debug("Deleted " + numUpdate + " lines!");
        }
        finally
        {
            if (q != null) q.clean();
        }
    }
    
    /**
     * Deletes the lines matching the line card's shipTo, or its region when no shipTo is set
     */
    public void deleteExistingLineCard(LineCardValue linecard)
    throws SQLException
    {
        Query q = null;
        String sqlString = " blc_site_fk = ?";
        
        int regionOrShipToID = -1;
        
        try
        {
            StringBuffer sql = new StringBuffer("delete FROM buyer_line_card where blc_supplier_fk = ? and " +
                    "blc_object_type = ? and blc_object_fk = ? and ");
            
            // Only exactly -1 selects the region branch; any other value, 0 included, is matched
            // against blc_site_fk. The region branch adds no continent, country or line type
            // filter.
            if (linecard.getShipToId() == -1) 
            {
            	sql.append(" blc_region_fk = ?");
            	regionOrShipToID = linecard.getRegion();
            }
            else
            {
            	sql.append(sqlString);
            	regionOrShipToID =  linecard.getShipToId();
            }
            
            q = new Query(sql.toString());

            PreparedStatement ps = q.prepare();
            int i = 1;
            ps.setInt(i++, linecard.getSupplierId());
            ps.setInt(i++, linecard.getObjType());
            ps.setInt(i++, linecard.getObjId());
            // The fourth placeholder takes either the region or the shipTo id, whichever branch
            // added its condition.
            ps.setInt(i++, regionOrShipToID);
            
            q.executeUpdate();
        }
        finally
        {
            if (q != null) q.clean();
        }
    }
    
    /**
     * Inserts rating lines for the to be covered shipTos that are not rated yet, followed by the new offering.
     * @return id of the new offering
     */
    public int adjustToNewOffering(IClientContext ctx, LineCardValue newOffering, ArrayList tobeCoveredLines)
    throws SQLException
    {
        Query q = null;
        ArrayList existingCoveredShipTos = new ArrayList();
        LineGeography newGeo = new LineGeography(newOffering);
        // Get the existing ratings
        try
        {
            // Values are concatenated into the SQL rather than bound, so the statement is run
            // without setting any parameters.
            StringBuffer sql = new StringBuffer("select " + LC_SELECT_FIELDS + " from buyer_line_card where ");
            // Finds existing rating lines (type 2) for the same object, supplier and continent. A
            // country or region of 0 on the new offering leaves that level unfiltered.
            sql.append("blc_continent_fk = " + newGeo.ct)
            .append(" and blc_line_type = 2")
            .append(newGeo.cr == 0 ? "" : " and blc_country_fk = " + newGeo.cr)
            .append(newGeo.rg == 0 ? "" : " and blc_region_fk = " + newGeo.rg);

            sql.append(" and blc_object_type = " + newOffering.getObjType())
                .append(" and blc_object_fk = " + newOffering.getObjId())
                .append(" and blc_supplier_fk = " + newOffering.getSupplierId());
            
            q = new Query(sql.toString());
            PreparedStatement ps = q.prepare();
            
            ResultSet rs = q.execute();
            
            while (rs.next())
            {
                LineCardValue line = getLineCardValue(newOffering.getObjType(), rs, new int[] {1});
                // Only the shipTo id of each existing rating is kept, for the membership test
                // below.
                existingCoveredShipTos.add(new Integer(line.getShipToId()));
            }
        }
        finally
        {
            if (q != null) q.clean();
        }
        
        // Find the difference between existing coverage and the effect of adding a new line
        ArrayList delta = new ArrayList();
        try
        {
            Iterator it = tobeCoveredLines.iterator();
            while (it.hasNext())
            {
                LineCardValue line = (LineCardValue) it.next();
                // contains compares Integer values through equals, so equal ids match even though
                // they are separate objects. Lines whose shipTo is already rated are skipped. The
                // others are changed in place, so the caller's list elements receive a new id and
                // the offering's object, supplier and rating.
                if (!existingCoveredShipTos.contains(new Integer(line.getShipToId())))
                {
                    line.setId(IDGenerator.getID(23));
                    line.setObjType(newOffering.getObjType());
                    line.setObjId(newOffering.getObjId());
                    line.setSupplierId(newOffering.getSupplierId());
                    line.setRating(newOffering.getRating());
                    delta.add(line);
                }
            }
            // An offering that already has a positive id keeps it; otherwise a new id is
            // generated.
            if (newOffering.getId() <= 0) newOffering.setId(IDGenerator.getID(23));
            // The offering is added last, after the rating lines. For example, with existing rated
            // shipTos {10, 11} and to-be-covered shipTos 10, 12 and 13, the batch holds lines for
            // 12 and 13 plus the offering.
            delta.add(newOffering);
            // The rating lines and the offering go in one batch.
            insertLines(ctx, delta);
        }
        catch (CMAppException e)
        {
            // The CMAppException is replaced by a bare SQLException without its message or cause.
            throw new SQLException();
        }
        return newOffering.getId();
    }
            
    /**
     * insert a single line card
     * @return line card id
     */
    public int insertLineCard(IClientContext ctx, LineCardValue newOffering)
    throws SQLException
    {
        try
        {
            // A positive id is kept as is; otherwise a generated one is assigned before the insert
            // and returned to the caller.
            if (newOffering.getId() <= 0) newOffering.setId(IDGenerator.getID(23));
            // A single line card is stored as a rating line, so type 1 is changed to 2 here.
            if (newOffering.getLineType() == 1)
                newOffering.setLineType(2);
            ArrayList linecards = new ArrayList(1);
            linecards.add(newOffering);
            // Goes through the same batch insert as multi-line writes, with a batch of one.
            insertLines(ctx, linecards);
        }
        catch (CMAppException e)
        {
            throw new SQLException();
        }
        return newOffering.getId();
    }
    
    /** 
     * For the existing rating line card, if the new line updates it to cover a broader geography,
     * insert additional rating lines to cover the new geography.
     */
    public void insertNewlyCoveredRatings(IClientContext ctx, LineGeography oldGeo, LineGeography newGeo, int supplierId, int objId, int objType, int rating, boolean newWider)
    throws SQLException
    {
        // widening of shipTo is not allowed
        if (oldGeo.st > 0 && oldGeo.st != newGeo.st)
        {
            // Logs only when debug is on, then returns without inserting anything.
            if (debug) log.debug("*** Absurd data!! ---> oldGeo = " + oldGeo + ", newGeo = " + newGeo);
            return;
        }
        ArrayList shipTos = new ArrayList();
        boolean foundShipTos = false;
        // When the new geography names a shipTo, only that shipTo is considered and the site query
        // below is skipped.
        if (newGeo.st > 0)
        {
            // An unchanged shipTo adds nothing, but foundShipTos is still set, so no site query
            // runs and the insert receives an empty list.
            if (newGeo.st != oldGeo.st) shipTos.add(new Integer(newGeo.st));
            else if (debug) log.debug("**attempted to insert newly covered ratings with identical geography:" +
                    "\noldGeo = " + oldGeo + ", newGeo = " + newGeo);
            foundShipTos = true;
        }
        if (!foundShipTos)
        {
            StringBuffer shiptoSql = new StringBuffer("site_continent_fk = " + newGeo.ct);
        
            // Narrowing: every site inside the new geography is selected, and a country or region
            // of 0 is left open.
            if (!newWider) // case: narrowing of geography
            {
                shiptoSql.append(newGeo.cr > 0 ? " and site_country_fk = " + newGeo.cr : "")
                    .append(newGeo.rg > 0 ? " and site_region_fk = " + newGeo.rg : "");
            }
            else // case: widening of geography, could be widening both country and region.
            {
                // Widening: a level dropped to 0 excludes the old value, and a set level is pinned
                // to the new one. With old (3, 5, 0, 0) and new (3, 0, 0), the clause is
                // "site_continent_fk = 3 and site_country_fk != 5 and site_region_fk != 0".
                shiptoSql.append(newGeo.cr == 0 ? " and site_country_fk != " + oldGeo.cr : " and site_country_fk = " + newGeo.cr);
                shiptoSql.append(newGeo.rg == 0 ? " and site_region_fk != " + oldGeo.rg : " and site_region_fk = " + newGeo.rg);
                shiptoSql.append(oldGeo.st == 0 ? "" : " and site_pk != " + oldGeo.st);
            }
            // With shipTosOnly false, each matching site comes back as a new rating line that
            // carries the given object, type, supplier and rating.
            shipTos.addAll(getMatchingRatings(shiptoSql.toString(), false, objId, objType, supplierId, rating));
            foundShipTos = true;
        }
                    
        // insertLines returns at once if nothing was collected.
        insertLines(ctx, shipTos);
    }

    /**
     * Get all the shipTos matching the geography
     */
    public ArrayList getToBeCoveredRatings(LineGeography geo, int objId, int objType, int supplierId, int rating)
    throws SQLException
    {
        // " and " is put in front only once an earlier condition exists. For ct 0, cr 5 and rg 7,
        // the clause is " site_country_fk = 5 and site_region_fk = 7".
        StringBuffer where = new StringBuffer();
        boolean isAndConditionRequired = false;
        if (geo.ct > 0)
        {
            where.append("site_continent_fk = " + geo.ct);
            isAndConditionRequired = true;
        }
        if (geo.cr > 0)
        {
            if (isAndConditionRequired) where.append(" and site_country_fk = " + geo.cr);
            else 
            {
                where.append(" site_country_fk = " + geo.cr);
                isAndConditionRequired = true;
            }
        }
        if (geo.rg > 0)
        {
            if (isAndConditionRequired) where.append(" and site_region_fk = " + geo.rg);
            else 
            {
                where.append(" site_region_fk = " + geo.rg);
            }
        }
        // Argument order matches getMatchingRatings: object, object type, supplier, rating.
        return getMatchingRatings(where.toString(), false, objId, objType, supplierId, rating);
    }
    
    /**
     * Checks if any lines of any type of linecard object exist
     * for a supplier, object and a shipto or geography which matches the given line card
     */
    public boolean hasOverlapLineCards(LineCardValue line)
    throws SQLException
    {
        StringBuffer stmt = new StringBuffer(200);
        // No line type filter is used, so offerings and ratings both count as overlap.
        stmt.append("select blc_pk from buyer_line_card where blc_object_fk = ? and "
        		+ "blc_object_type = ? and blc_supplier_fk = ? ");
        
        int shipto = line.getShipToId();
        int continent = line.getContinent();
        int country = line.getCountry();
        int region = line.getRegion();

        // A positive shipTo matches on the site alone and ignores the geography. Otherwise each
        // positive level adds a filter, and if all are 0, any line for this object and supplier
        // counts.
        if (shipto > 0)
        {
            stmt.append(" and blc_site_fk = ? ");
        }
        else
        {
            if ( continent > 0 )
                stmt.append(" and blc_continent_fk = ? ");
            if ( country > 0)
                stmt.append(" and blc_country_fk = ? ");
            if ( region > 0 )
                stmt.append(" and blc_region_fk = ?");
        }
        
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        boolean found = true;
        try 
        {
            // Uses the BaseDAO connection directly. Result set, statement and connection are
            // closed in the finally block in reverse order of opening.
            conn = this.getConnection();
            pstmt = conn.prepareStatement(stmt.toString());
            int index = 1;
            pstmt.setInt(index++, line.getObjId());
            pstmt.setInt(index++, line.getObjType());
            pstmt.setInt(index++, line.getSupplierId());

            if (shipto > 0)
            {
                pstmt.setInt(index++, shipto);
            }
            else
            {
                if ( continent > 0 )
                    pstmt.setInt(index++, continent);
                if ( country > 0)
                    pstmt.setInt(index++, country);
                if ( region > 0 )
                    pstmt.setInt(index++, region);
            }

            rset = pstmt.executeQuery();
            // Only the existence of a first row matters; the pk value itself is not read.
            found = rset.next();
        }
        catch (Throwable e)
        {
            // any failure is reported as an overlap
        }
        finally
        {
            if (rset != null) rset.close();
            if (pstmt != null) pstmt.close();
            if (conn != null) conn.close();
        }
        return found;
    }

    /**
     * Get all the shipTos matching the geography
     */
    private ArrayList getShipTos(StringBuffer whereClause)
    throws SQLException
    {
        // Only site ids are returned as Integer; the zero object, type, supplier and rating
        // arguments are not used on this path.
        return getMatchingRatings(whereClause.toString(), true, 0, 0, 0, 0);
    }

    /**
     * Get all the insertable lines or shipTos matching the where clause
     */
    private ArrayList getMatchingRatings(String whereClause, boolean shipTosOnly, int objId, int objType, int supplierId, int rating)
    throws SQLException
    {
        Query q = null;
        try
        {
          // The where clause is appended as text with no bound parameters, so callers put literal
          // values into it.
          String sql = "select site_continent_fk, site_country_fk, site_region_fk, site_pk from site where " + whereClause.toString();
          q = new Query(sql.toString());
          PreparedStatement ps = q.prepare();

          ResultSet rs = q.execute();
          ArrayList retList = new ArrayList();
          while (rs.next())
          {
              // Two result shapes: rating lines built from each site row, or just the Integer site
              // ids.
              if (!shipTosOnly)
              {
                  LineCardValue line = new LineCardValue();
                  int i = 1;

                  // Every site row gets its own newly generated id, so the lines can be inserted
                  // as they are.
                  line.setId(IDGenerator.getID(23));
                  line.setContinent(rs.getInt(i++));
                  line.setCountry(rs.getInt(i++));
                  line.setRegion(rs.getInt(i++));
                  line.setShipToId(rs.getInt(i++));
                  line.setObjType(objType);
                  line.setObjId(objId);
                  line.setSupplierId(supplierId);
                  // Always line type 2, a rating line, placed at the site's continent, country,
                  // region and site.
                  line.setLineType(2);
                  line.setRating(rating);
                  retList.add(line);
              }
              else
              {
                  retList.add(new Integer(rs.getInt("site_pk")));
              }
          }
          if (debug) log.debug("Got " + retList.size() + " shipTos matching the where clause\n" + whereClause);
          return retList;
        }
        catch (CMAppException e)
        {
            // A CMAppException is rethrown as a SQLException without its message or cause.
            throw new SQLException();
        }
        finally
        {
            if (q != null) q.clean();
        }
    }

    /**
     * Deletes the line card by its id
     */
    public void deleteOffering(LineCardValue line)
    	throws SQLException
    {
        StringBuffer whereClause = new StringBuffer("");
        // A single-element set makes deleteLines use the plain " blc_pk = ? " form.
        deleteLines(Collections.singleton(new Integer(line.getId())), null);
    }
    
    /**
     * Insert an offering
     */              
    public void insertOffering(IClientContext ctx, LineCardValue line)
    throws SQLException
    {   
    	// The line's id is bound as it is, so the caller must have set it beforehand.
    	insertLines(ctx, Collections.singleton(line));
    }

    /**
     * Insert lines
     */
    public void insertLines(IClientContext ctx, Collection lines)
    throws SQLException
    {   
        Query q = null;
        try
        {
            // A null or empty collection returns before any statement is prepared.
            if (lines == null || lines.isEmpty())
            {
                if (debug) log.debug("** Attempted to insert zero lines**");
                return;
            }
            String sql = "insert into buyer_line_card (blc_pk, blc_object_fk, " +
                "blc_line_type, blc_supplier_fk, blc_site_fk, " +
                "blc_rating, blc_continent_fk, blc_country_fk, blc_region_fk, " +
                " blc_org_fk, blc_object_type, blc_created_by, " +
                "blc_modified_by) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            q = new Query(sql);
            PreparedStatement ps = q.prepare();

            // Get the user from the context
            int userId = ctx.getUserID();

            Iterator it = lines.iterator();
            while (it.hasNext())
            {
                // Every element must be a LineCardValue, or this cast throws.
                LineCardValue line = (LineCardValue) it.next();
                int i = 1;

                // Bind order must follow the 13-column insert list exactly.
                ps.setLong(i++, line.getId());
                ps.setLong(i++, line.getObjId());
                ps.setInt(i++, line.getLineType());
                ps.setInt(i++, line.getSupplierId());
                ps.setInt(i++, line.getShipToId());
                ps.setInt(i++, line.getRating());
                ps.setInt(i++, line.getContinent());
                ps.setInt(i++, line.getCountry());
                ps.setInt(i++, line.getRegion());
                // Every row gets the same fixed org value, which is also used in updateLine.
                ps.setLong(i++, 1002);
                ps.setInt(i++, line.getObjType());
                ps.setInt(i++, userId);
                ps.setInt(i++, userId);
                // Each line adds one set of values to the batch, and all of them go out in one
                // executeBatch call.
                ps.addBatch();
            }
            // All lines are sent in one batch.
            q.executeBatch();
        }
        finally
        {
            if (q != null) q.clean();
        }
    }

    /**
     * Updates a line
     */
    public void updateLine(IClientContext ctx, LineCardValue line)
    throws SQLException
    {
        Query q = null;
        try
        {
            String sql = "update buyer_line_card " +
            "set blc_object_fk = ?, " +
            "blc_line_type = ?, blc_supplier_fk = ?, " +
                "blc_site_fk = ?, blc_rating = ?, blc_continent_fk = ?, " +
                "blc_country_fk = ?, blc_region_fk = ?, " +
                "blc_org_fk = ?, blc_object_type = ?, " +
            "blc_created_by = ?, blc_modified_by = ? " +
                "where blc_pk = ?";


            q = new Query(sql);
            PreparedStatement ps = q.prepare();

            // Get the user from the context
            int userId = ctx.getUserID();

            // Initialize the stmt
            int i = 1;
            ps.setLong(i++, line.getObjId());
            ps.setInt(i++, line.getLineType());
            ps.setInt(i++, line.getSupplierId());
            ps.setInt(i++, line.getShipToId());
            // Only line type 2 stores its rating; any other line type writes -1.
            if ( line.getLineType() == 2  )
            {
                ps.setInt(i++, line.getRating());
            }
            else
            {
                ps.setInt(i++, -1);
            }
            ps.setInt(i++, line.getContinent());
            ps.setInt(i++, line.getCountry());
            ps.setInt(i++, line.getRegion());
            ps.setLong(i++, 1002); // Org
            ps.setInt(i++, line.getObjType());
            // Both created_by and modified_by are overwritten with the current user, so the
            // original creator is not kept.
            ps.setInt(i++, userId);
            ps.setInt(i++, userId);

            // The last parameter fills the where blc_pk placeholder.
            ps.setLong(i++, line.getId());
            q.executeUpdate();
        }
        finally
        {
            if (q != null) q.clean();
        }
    }

    /**
     * delete a line by ID or a where clause
     */
    public void deleteLines(Collection lineIDs, StringBuffer whereClause)
    throws SQLException
    {
        Query q = null;
        try
        {
            // Returns without running anything when there is neither a where clause nor an id.
            if (whereClause == null && (lineIDs == null || lineIDs.isEmpty()))
                return;

            StringBuffer sql = new StringBuffer("delete buyer_line_card where ");
            if (whereClause == null)
            {
                // More than one id uses an IN clause with one placeholder per id; a single id uses
                // an equality test.
                if (lineIDs.size() > 1)
                {
                    sql.append(SQLHelper.prepareInClause("blc_pk", lineIDs.size()));
                }
                else
                {
                    sql.append(" blc_pk = ? ");
                }
            }
            else
            {
                sql.append(whereClause.toString());
            }

            q = new Query(sql.toString());
            PreparedStatement ps = q.prepare();
            // Ids are bound whenever the collection is not null, even when a where clause is
            // given, so that clause must contain one placeholder per id. Each element must be an
            // Integer.
            if (lineIDs != null)
            {
                int i = 1;
                for (Iterator it = lineIDs.iterator(); it.hasNext(); )
                {
                    ps.setInt(i++, ((Integer) it.next()).intValue());
                }
            }
            q.executeUpdate();
        }
        finally
        {
            if (q != null) q.clean();
        }
    }    
    
    /**
     * update rating of a line specified by the row ID.
     */
    public void updateRating(int id, int rating)
    throws SQLException
    {
        Query q = null;
        try
        {
            StringBuffer sql = new StringBuffer("update buyer_line_card set blc_rating = ? where blc_pk = ? ");
            q = new Query(sql.toString());
            PreparedStatement ps = q.prepare();
            int i = 1;
            // Only the rating column changes; a missing id updates no row and raises no error.
            ps.setInt(i++, rating);
            ps.setInt(i++, id);                
            if (debug) log.debug("updating rating of line " + id + " to " + rating + "....");
            q.executeUpdate();
        }
        finally
        {
            if (q != null) q.clean();
        }
    }

    /**
     * Get the suppliers qualified by the line card
     * @return Map<object key, List<supplier key>>
     */
    public HashMap getQualifiedSuppliers(Collection objKeys, int objType, Collection supplierKeys, 
            PrimaryKey siteKey, Collection ratings)
    throws SQLException
    {
        Query q = null;
        // Objects with no qualifying row get no entry at all, not an empty list.
        HashMap supplierMap = new HashMap(supplierKeys.size());
        try
        {
            // Only rating lines (type 2) at the given site qualify. Placeholders follow this
            // order: object type, line type, object keys, site, ratings, supplier keys.
            String sql = "select " + LC_SELECT_FIELDS + " from buyer_line_card where " +
                    "blc_object_type = ? and blc_line_type = ? and " + 
                    SQLHelper.prepareInClause("blc_object_fk", objKeys.size()) + " and " +
                    "blc_site_fk = ? and " + SQLHelper.prepareInClause("blc_rating", ratings.size()) + " and " + 
                    SQLHelper.prepareInClause("blc_supplier_fk", supplierKeys.size());
            q = new Query(sql);
            PreparedStatement ps = q.prepare();
            int i = 1;
            ps.setInt(i++, objType);
            ps.setInt(i++, 2);
            for (Iterator objIt = objKeys.iterator(); objIt.hasNext();)
                ps.setLong(i++, ((PrimaryKey) objIt.next()).longValue());
            ps.setLong(i++, siteKey.longValue());
            for (Iterator ratingIt = ratings.iterator(); ratingIt.hasNext();)
                ps.setInt(i++, ((Integer) ratingIt.next()).intValue());
            for (Iterator supplierIt = supplierKeys.iterator(); supplierIt.hasNext();)
                ps.setLong(i++, ((PrimaryKey) supplierIt.next()).longValue());

            ResultSet rs = q.execute();
            while (rs.next())
            {
                // For object types other than 1 or 2, the object type is taken from the row.
                LineCardValue line = getLineCardValue(objType, rs, new int[] {1});
                PrimaryKey objKey = new PrimaryKey(line.getObjId());
                PrimaryKey supplierKey = new PrimaryKey(line.getSupplierId());

                ArrayList suppliers = (ArrayList) supplierMap.get(objKey);
                if (suppliers == null)
                {
                    suppliers = new ArrayList();
                    supplierMap.put(objKey, suppliers);
                }
                // A supplier is added once per matching row, so two rows for the same object and
                // supplier, such as two accepted ratings, give two entries.
                suppliers.add(supplierKey);
            }
        }
        finally
        {
            if (q != null) q.clean();
        }
        return supplierMap;
    }
    
    /**
     * Load all the manufacturer lines for a supplier
     */
    public ArrayList loadMfrLineCards(int supplierId)
    throws SQLException
    {
        Query q = null;
        try
        {
            // Manufacturer columns follow the ten line card columns and are read by position
            // starting at column 11.
            String sql = "select " + LC_SELECT_FIELDS + ", address, city, state, zip, " +
                    "url, phone, email, fax, name, status, subclass,id, country from buyer_line_card, " +
                    "manufacturers where blc_object_type = ? and blc_supplier_fk = ? " +
                    "and blc_object_fk = manufacturers.id order by name, " +
                    "blc_continent_fk, blc_country_fk, blc_region_fk, blc_site_fk, blc_line_type";

            q = new Query(sql);
            PreparedStatement ps = q.prepare();
            // Object type 1 restricts the rows to manufacturer lines, matching the join on
            // manufacturers.id.
            ps.setInt(1, 1);
            ps.setLong(2, supplierId);

            if (debug) log.debug("Trying to get linecard for supplier " + supplierId + "...");
            ResultSet rs = q.execute();
            ArrayList lineCard = new ArrayList();
            while (rs.next())
            {
                // The one-element array acts as a column cursor: it is 1 on entry and 11 after
                // getLineCardValue has read its ten columns.
                int[] iAry = new int[] {1};
                MfrLineCardValue line = (MfrLineCardValue) getLineCardValue(1, rs, iAry);
                int i = iAry[0];
                line.setMfrAddress(rs.getString(i++));
                line.setMfrCity(rs.getString(i++));
                line.setMfrState(rs.getInt(i++));
                line.setMfrZipCode(rs.getString(i++));
                line.setMfrUrl(rs.getString(i++));
                line.setMfrPhone(rs.getString(i++));
                line.setMfrEmail(rs.getString(i++));
                line.setMfrFax(rs.getString(i++));
                line.setMfrName(rs.getString(i++));
                line.setMfrStatus(rs.getInt(i++));
                line.setMfrType(rs.getInt(i++));
                line.setSupplierId(supplierId);
                line.setMfrId(rs.getInt(i++));
                int mfrCountry = rs.getInt(i++);
                
                // The country list is fetched again for every row. The loop looks for the element
                // whose value equals the country id as text and uses its title. If none matches,
                // the manufacturer country stays unset.
                List countriesList = AdminListUtils.getPossibleValuesForClassAsListElements(17570, 17546, false, true, true);
                for(int j=0; j<countriesList.size(); j++){
                	ListElement listelt = (ListElement)countriesList.get(j); 
                	if(listelt.getValue().equals(String.valueOf(mfrCountry)) ){
                		line.setMfrCountry(listelt.getTitle());
                		break;
                	}
                }
                lineCard.add(line);
            }
            return lineCard;
        }
        finally
        {
            if (q != null) q.clean();
        }
    }
    
    /**
     * Reads the ten LC_SELECT_FIELDS columns starting at position iAry[0] and writes the next free
     * position back. A caller that starts at 1 can continue reading at 11.
     */
    public LineCardValue getLineCardValue(int type, ResultSet rs, int[] iAry) 
    throws SQLException
    {
        int i = iAry[0];
        LineCardValue line = null;
        boolean setObjType = false;
        // Type 1 builds a MfrLineCardValue, type 2 a CommodityLCValue, and any other value a plain
        // LineCardValue.
        switch (type)
        {
            case 1:
                line = new MfrLineCardValue();
                break;
            case 2:
                line = new CommodityLCValue();
                break;
            default:
                line = new LineCardValue();
                setObjType = true;
        }

        // columns of LC_SELECT_FIELDS, in order
        line.setId(rs.getInt(i++));
        line.setObjId(rs.getInt(i++));
        line.setLineType(rs.getInt(i++));
        line.setShipToId(rs.getInt(i++));
        line.setRating(rs.getInt(i++));
        line.setContinent(rs.getInt(i++));
        line.setCountry(rs.getInt(i++));
        line.setRegion(rs.getInt(i++));
        line.setSupplierId(rs.getInt(i++));
        // The object type column is always read to move the cursor forward, but it is stored only
        // for the plain LineCardValue case.
        int objType = rs.getInt(i++);
        if (setObjType) line.setObjType(objType);
        iAry[0] = i;
        return line;
    }
    
    /**
     * Copies continent, country, region and shipTo from each line into its own LineGeography and
     * returns the first one's getLCD with the second.
     */
    public static LineGeography geLCD(LineCardValue l1, LineCardValue l2)
    {
        LineGeography lg1 = new LineGeography();
        lg1.ct = l1.getContinent();
        lg1.cr = l1.getCountry();
        lg1.rg = l1.getRegion();
        lg1.st = l1.getShipToId();
        
        LineGeography lg2 = new LineGeography();
        lg2.ct = l2.getContinent();
        lg2.cr = l2.getCountry();
        lg2.rg = l2.getRegion();
        lg2.st = l2.getShipToId(); 
     
        return lg1.getLCD(lg2);
    }
    
    /**
     * Builds rating lines for the given shipTos from the offering lines covering their geography
     */
    public Collection getMissingRatings(ArrayList shipTos)
    throws SQLException
    {
        // The comparator returns 0 when continent, object type, object, supplier and shipTo match,
        // and the TreeSet uses that to decide duplicates instead of equals.
        TreeSet lines = new TreeSet(new LineCardComparator());
        // One query runs per shipTo; each must be a VOShipTo.
        for (int i=0; i<shipTos.size(); i++)
        {
            VOShipTo shipTo = (VOShipTo) shipTos.get(i);
            int continent = shipTo.getContinentKey();
            int country   = shipTo.getCountryKey();
            int region    = shipTo.getRegionKey();
            int  shipToId  = shipTo.getShiptoKey();
            Query q = null;
            try
            {
                // Finds offering lines (type 1) in the shipTo's continent whose country and region
                // each either equal the shipTo's value or pass the isNull(...,0) = 0 test,
                // excluding rows already placed at this site.
                String sql = "select " + LC_SELECT_FIELDS + " from buyer_line_card " + 
                "where blc_line_type = ? and blc_continent_fk = ? and " + 
                "(blc_country_fk = ? or " + DAOUtil.isNull() + "(blc_country_fk,0) = 0) and " + 
                "(blc_region_fk = ? or " + DAOUtil.isNull() + "(blc_region_fk, 0) = 0) and blc_site_fk <> ?";

                q = new Query(sql);
                PreparedStatement ps = q.prepare();
                ps.setInt(1, 1);
                ps.setInt(2, continent);
                ps.setInt(3, country);
                ps.setInt(4, region);
                ps.setInt(5, shipToId);

                ResultSet rs = q.execute();
                ArrayList listAry = new ArrayList();
                while (rs.next())
                {
                    int[] iAry = new int[] {1};
                    // -1000 falls into the default branch, so the row's object type is kept on the
                    // new line.
                    LineCardValue line = getLineCardValue(-1000, rs, iAry);
                    // Each found offering becomes a new rating line at this shipTo with a new id
                    // and a fixed rating of 4. Continent, object, supplier and object type are
                    // kept from the row.
                    line.setId(IDGenerator.getID(23));
                    line.setCountry(country);
                    line.setRegion(region);
                    line.setShipToId(shipToId);
                    line.setLineType(2);
                    line.setRating(4);
                    // When an equal line is already in the set, the existing one stays and this
                    // one is dropped. Two offerings for the same object and supplier, one
                    // continent-wide and one country-wide, that both cover shipTo 42 give a single
                    // rating line.
                    lines.add(line);
                }
            }
            catch (CMAppException e)
            {
                // The stack trace is printed before a bare SQLException replaces the
                // CMAppException.
                e.printStackTrace();
                throw new SQLException();
            }
            finally
            {
                if (q != null) q.clean();
            }
        }

        return lines;
    }
    
    /**
     * Orders lines by continent, object type, object, supplier and then shipTo.
     */
    private class LineCardComparator implements Comparator
    {
        public int compare(Object o1, Object o2)
        {
            if (o1 == null || o2 == null)
            {
                return -1;
            }
            LineCardValue lc1 = (LineCardValue) o1;
            LineCardValue lc2 = (LineCardValue) o2;
            
            // Returning 0 here is what makes the TreeSet in getMissingRatings treat two lines as
            // the same entry. Country, region and rating play no part in that test.
            int c = cmp(lc1.getContinent(), lc2.getContinent());
            if (c == 0) c = cmp(lc1.getObjType(), lc2.getObjType());
            if (c == 0) c = cmp(lc1.getObjId(), lc2.getObjId());
            if (c == 0) c = cmp(lc1.getSupplierId(), lc2.getSupplierId());
            if (c == 0) c = cmp(lc1.getShipToId(), lc2.getShipToId());
            return c;
        }

        private int cmp(int a, int b)
        {
            // Compares without subtracting, so large or negative ids cannot overflow the result.
            return a < b ? -1 : (a == b ? 0 : 1);
        }
    }
    
}
