/*
 * Reads and writes the rows that link an item to its sites, using JDBC against ITEM_SITES and the
 * tables that depend on it. The load paths join SITES_P2 to drop deleted sites and LEFT JOIN
 * CHANGE to pick up the first released change. They turn each result row into an ItemSiteRow
 * inside an ItemCacheSite table, ordered by site name, and record the site ids with
 * setItemSitesAssoc. Insert, save-as copy and update build their SQL from generated column lists.
 * deleteRow removes the site link and then cascades to QCR_AI and PSR_ITEM rows and to flag
 * characters. Each method gets its own connection, turns SQLException into CMAppException and
 * releases its resources in finally.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.metadata.BatchedPreparedStatement;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.value.APDMQuickSort;
import com.jalvono.common.client.value.APDMQuickSortTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One instance is shared by all callers; the private constructor and the eagerly built static
 * field keep it that way.
 */
final class ItemSiteDAO extends BaseTableDAO
{

   private static ItemSiteDAO m_instance = new ItemSiteDAO();

   static ItemSiteDAO getInstance()
   {
      return m_instance;
   }

   private ItemSiteDAO()
   {
   }

   public int getTableID()
   {
      return 13;
   }

   /**
    * The standard attribute list holds only 11972, the attribute that carries the site cell (site
    * id plus site name) and drives the default sort everywhere in this class.
    */
   public int[] getStdAtts()
   {
      return ITEM_SITE_STDATTS;
   }

   public BaseCacheVOTable createVOTable()
   {
      return new ItemCacheSite();
   }

   public boolean hasRelativeTable()
   {
      return true;
   }

   /**
    * Returns a map from the Integer item id to an IntArray of the ids of the item's non-deleted
    * sites. Items with no such site are not keys in the map. The keys are copied so that removing
    * processed chunks does not touch the caller's list. They are queried in chunks of at most 200;
    * for example, 450 keys run as 200, 200 and 50. An empty list runs no query and returns an
    * empty map.
    */
   public Map getItemSites(List itemObjKeys) throws CMAppException
   {
      Connection con = null;
      PreparedStatement ps = null;
      ResultSet rs = null;
      List objKeys = new ArrayList( itemObjKeys );
      Map itemSites = new HashMap(objKeys.size()/2 + 1);
      String sql;
      try
      {
         con = getConnection();
         while ( !objKeys.isEmpty() )
         {
            int TMP_BATCH_SIZE = 200;
            int size = objKeys.size();
            if ( size > TMP_BATCH_SIZE )
               size = TMP_BATCH_SIZE;
            
            // subList is a view of objKeys, iterated in the same order as the IN-clause
            // placeholders it fills.
            List keys = objKeys.subList( 0, size );
            sql = "SELECT ITEM, SITE FROM ITEM_SITES A, SITES_P2 B WHERE "
            + SQLHelper.prepareInClause("ITEM", keys.size())
            + " AND A.SITE = B.ID AND DELETE_FLAG IS NULL";
            ps = con.prepareStatement( sql );     
            int i = 1;           
            Iterator iter = keys.iterator();
            while ( iter.hasNext() )
            {
               // Placeholders are numbered from 1; each key is cast to CMObjectKey and only its
               // object id is bound.
               ps.setInt( i++, ((CMObjectKey)iter.next()).getObjID() );
            }
            rs = ps.executeQuery();
            while( rs.next() )
            {
               Integer itemID = new Integer( rs.getInt( 1 ) );
               IntArray sites = (IntArray) itemSites.get( itemID );
               // The first row seen for an item creates its site array; later rows for that item
               // append to it.
               if ( sites == null )
               {                  
                  sites = new IntArray( 5 );
                  itemSites.put( itemID, sites );
               }
               sites.add( rs.getInt( 2 ) );
            }         
            // Clearing the view removes the processed prefix from objKeys itself, so the loop
            // moves on to the next chunk and ends once the list is empty.
            objKeys.subList( 0, size ).clear(); //Collection views; removes from array as well
            // Only the statement and result set of this chunk are released; passing null keeps the
            // connection open for the next chunk.
            releaseResources( null, ps, rs ); 
         }
      }
      catch( SQLException e )
      {
         throw CMAppException.convertException( e );
      }
      finally
      {
         releaseResources( con, ps, rs );
      }
      
      return itemSites;
   }

   /**
    * Loads the site table of one item. setupAttList fixes the attribute columns, and
    * genSelectColumnList adds them after the eight fixed columns. Each row is read positionally,
    * so loadAttValues starts at column index 9.
    */
   public BaseCacheVOTable loadTable( IClientContext context,
         CMObjectID objectID ) throws CMAppException
   {
      Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rset = null;
      ItemCacheSite table = (ItemCacheSite)createVOTable();
      try
      {
         setupAttList( context, objectID, table );
         int[] attList = table.getAttIDList();
         int attCtr = attList.length;
         int objID = objectID.getObjectID();
         StringBuffer sqlCmd = new StringBuffer( 256 );
         // The order of these eight columns must match the reads below; changing one without the
         // other shifts every later value, including the generated attribute columns.
         sqlCmd.append( "SELECT A.ID, A.SITE, A.FIRST_RELEASED_CHANGE, B.SUBCLASS, B.FLAGS, C.CLASS, C.SUBCLASS, B.NAME " );
         sqlCmd.append( genSelectColumnList( context, objectID, table ) );
         // The LEFT JOIN keeps site rows that have no first released change. The JOIN with
         // DELETE_FLAG IS NULL drops rows whose site is marked deleted.
         sqlCmd.append( " FROM ITEM_SITES A LEFT JOIN CHANGE C ON FIRST_RELEASED_CHANGE = C.ID" )
            .append( " JOIN SITES_P2 B ON B.ID = A.SITE" )
            .append( " WHERE A.ITEM = ? AND B.DELETE_FLAG IS NULL ORDER BY B.NAME" );

         conn = getConnection();
         ps = conn.prepareStatement( sqlCmd.toString() );
         ps.setInt( 1, objID );

         rset = ps.executeQuery();
         //Note: Columns are traversed starting from column index 1
         IntArray itemSitesArray = new IntArray();
         while( rset.next() )
         {
            int nextCol = 1;
            int rowID = rset.getInt( nextCol++ );
            int siteID = rset.getInt( nextCol++ );
            // When the LEFT JOIN found no change, this column is SQL NULL, and JDBC getInt returns
            // 0 for it, as it does for the change class and subclass.
            int firstReleasedChange = rset.getInt( nextCol++ );
            int siteSubclass = rset.getInt( nextCol++ );
            byte[] pFlags = DAOUtil.getBytes( rset, nextCol++ );
            int changeClass = rset.getInt( nextCol++ );
            int changeSubclass = rset.getInt( nextCol++ );
            String siteName = rset.getString( nextCol++ );

            // The cast matches newRow below, which builds ItemSiteRow instances; the attribute
            // count sizes the row for the loaded attribute list.
            ItemSiteRow currentRow = (ItemSiteRow)appendRow( rowID, siteID,
                  11760, siteSubclass, attCtr, null, table );
            currentRow.setFlags( pFlags );

            itemSitesArray.append( siteID );
            currentRow.setSiteID( siteID );

            // A zero value means no released change; only a real change id is attached as the
            // row's source object.
            if ( firstReleasedChange != 0 )
            {
               currentRow.setSourceObjects( new CMObjectID[] { new CMObjectID(
                     changeClass, firstReleasedChange, changeSubclass ) } );
            }

            // The generated attribute columns are read starting at nextCol, which is 9 after the
            // eight fixed reads.
            loadAttValues( context, currentRow, rset, nextCol,
                  getSubclassOrClass( objectID ), attList );

            // This is set after loadAttValues, so the cell built from the site id and site name is
            // what the row holds for 11972.
            currentRow.setValueByAtt( 11972,
                  new VOCellListValue( siteID, siteName, null ) );

         }
         // The site ids follow the query order, which is by site name.
         table.setItemSitesAssoc( itemSitesArray.toArray() );
         table.setDefaultSortAttr( 11972 );
         table.setDefaultSortOrder( (byte) 1 );
      }
      catch( SQLException e )
      {
         throw CMAppException.convertException( e );
      }
      finally
      {
         releaseResources( conn, ps, rset );

      }
      return table;
   }

   public Map loadTables( IClientContext context, List objectIDs ) throws CMAppException
   {
      return loadSiteTables( context, objectIDs );
   }

   /**
    * Builds an INSERT in which ID, ITEM and SITE are bound as parameters 1 to 3, followed by the
    * generated columns and values for the row's attributes. After the insert, the site cell held
    * in the row is passed through CellValueBuilder.resolve and written back.
    */
   public boolean insertRow( IClientContext context, CMObjectID id,
         BaseRow row, RequestRow request, TransactionInfo info ) 
         throws CMAppException
   {
      VOTableColumnInfo columnInfo = row.getColumnInfo();
      
      int[] attIDs = columnInfo.getAttIDList();
      StringBuffer sqlCmd = new StringBuffer( "INSERT INTO ITEM_SITES (ID, ITEM, SITE " );
      sqlCmd.append( genSaveColumnList( context, id, "ITEM_SITES", attIDs ) )
        .append( ") VALUES (?, ?, ?" );
      sqlCmd.append( genSaveColumnValues( context, row, id, "ITEM_SITES", attIDs ) )
            .append( ")" );

      int rowID = row.getID();
      int itemID = id.getObjectID();
      int siteID = row.getSiteID();
      Connection conn = null;
      PreparedStatement ps = null;
      try
      {
         conn = getConnection();
         ps = conn.prepareStatement( sqlCmd.toString() );
         ps.setInt( 1, rowID );
         ps.setInt( 2, itemID );
         ps.setInt( 3, siteID );
         ps.executeUpdate();
      }
      catch( SQLException sqle )
      {
         throw CMAppException.convertException( sqle );
      }
      finally
      {
         releaseResources( conn, ps, null );
      }
      // The subclass of the item's id is used as the class for the attribute lookup of 11972.
      int classID = id.getSubClass(); // Item class ID.
      CMAttInfo att = AgAdminData.getClassAttribute( context, classID, 11972 );
      int sourceAttID = att.getSourceAttID();
      // The source attribute is consulted only when its id is positive and the row reports a
      // positive subclass for it.
      if ( sourceAttID > 0 )
      {
         int subclass = row.getSourceAttSubclass( sourceAttID ); 
         if ( subclass > 0 )
         {
            CMAttInfo sourceAtt = 
               AgAdminData.getClassAttribute( context, subclass, sourceAttID );
            // If both site attribute and original attribute data types are the same,
            // create the value cell using the original attribute.
            if ( att.getDataType() == sourceAtt.getDataType() )
               att = sourceAtt;
         }
      }   
      // The cell is cast to VOCellListValue, the same kind of cell the load paths store under
      // 11972; the resolved cell replaces it in the row.
      VOCell value = row.getCellValueByAtt( 11972 );
      VOCell intlValue = CellValueBuilder.resolve( context, att, (VOCellListValue)value );
      row.setValueByAtt( 11972, intlValue );
      return true;
   }

   /**
    * Copies a site row to the object created by a save-as. It takes a fresh row id, the new object
    * id from the request and the same site id. The generated copy columns are added from the new
    * class and subclass. After the insert, getFlexTableDataForSaveAs gets the new row id, so its
    * data is tied to the copied row.
    */
   public boolean insertRowSaveAs( IClientContext context, CMObjectID id,
         BaseRow row, RequestSaveAs request, TransactionInfo info )
         throws CMAppException
   {
      Connection conn = null;
      PreparedStatement ps = null;
      int newClass = request.getClassID();
      int newSubclass = request.getSubclassID();
      try
      {
         int newRowID = genNewRowID();

         saveAsForDiffClasses( id, newClass, newSubclass, 189 );
         saveAsForDiffClasses( id, newClass, newSubclass, 190 );

         StringBuffer sqlCmd = new StringBuffer( "INSERT INTO ITEM_SITES (ID, ITEM, SITE" );
         sqlCmd.append( genSaveAsColumnList( context, id, request
               .getSubclassID(), "ITEM_SITES" ) ).append( ") VALUES (?, ?, ?" );
         sqlCmd.append( genSaveAsCopyAttrs( context, id, row, newRowID, request
               .getClassID(), request.getSubclassID(), "ITEM_SITES", info ) )
               .append( ")" );

         conn = getConnection();
         ps = conn.prepareStatement( sqlCmd.toString() );
         ps.setInt( 1, newRowID );
         ps.setInt( 2, request.getNewObjectID() );
         ps.setInt( 3, row.getSiteID() );
         ps.executeUpdate();
         getFlexTableDataForSaveAs( context, id, row, request,
               "ITEM_SITES", true, newRowID, info );
      }
      catch( SQLException sqle )
      {
         throw CMAppException.convertException( sqle );
      }
      finally
      {
         releaseResources( conn, ps, null );
      }
      return true;
   }

   /**
    * Writes only the attributes the request marks as dirty, skipping those that attCustomSave
    * handles. For example, with dirty attributes {a, b} where a has custom save, the statement
    * becomes "UPDATE ITEM_SITES SET <b column> WHERE ID = ?".
    */
   public boolean updateRow( IClientContext context, CMObjectID id,
         BaseRow row, RequestRow request, TransactionInfo info )
         throws CMAppException
   {
      int[] dirtyAtts = request.getDirtyAttrIDs();
      // A null or empty dirty list is a no-op that still reports success.
      if ( dirtyAtts == null || dirtyAtts.length == 0 )
         return true;
      StringBuffer sqlCmd = new StringBuffer();
      sqlCmd.append( "UPDATE ITEM_SITES SET " );

      boolean fFirst = true;
      int attCtr = dirtyAtts.length;
      for( int i = 0; i < attCtr; i++ )
      {
         int attID = dirtyAtts[i];
         // Attributes with custom save handling are skipped here
         if( !attCustomSave( context, id, attID, "ITEM_SITES" ) )
         {
            CMAttInfo att = getAttInfo( context, attID, id );
            // fFirst puts the comma separator only between column assignments, never before the
            // first one.
            if( fFirst )
               fFirst = false;
            else
               sqlCmd.append( ", " );

            sqlCmd.append( SQLHelper.generateUpdateColumn( att, row
                  .getCellValueByAtt( attID ) ) );
         }
      }
      // fFirst is still true only when every dirty attribute had custom save, so there is no SET
      // clause to run.
      if( fFirst )
         return true;

      sqlCmd.append( " WHERE ID = ?" );

      int rowID = row.getID();
      Connection conn = null;
      PreparedStatement ps = null;
      try
      {
         conn = getConnection();
         ps = conn.prepareStatement( sqlCmd.toString() );
         ps.setInt( 1, rowID );
         ps.executeUpdate();
      }
      catch( SQLException sqle )
      {
         throw CMAppException.convertException( sqle );
      }
      finally
      {
         releaseResources( conn, ps, null );
      }
      return true;

   }

   // Removes the site row, then the QCR and PSR rows for this item and site,
   // resets the flags of QCRs and PSRs left without rows, and resets the
   // item flags when no PSR references the item at another site.
   public boolean deleteRow( IClientContext context, CMObjectID id,
         RequestRow request, TransactionInfo info ) throws CMAppException
   {
      int rowId = request.getRowID();
      Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rset = null;
      String[] sqls = null;
      StringBuffer sql = null;
      // The site being unlinked comes from the request's site id, not from the row, and drives
      // every cascade step below.
      int siteId = request.getSiteID().getObjectID();
      // The substring function and the concatenation operator come from DAOUtil, so the flag
      // rewrites below are built with database-specific syntax.
      String substr = DAOUtil.subString();
      String concat = DAOUtil.getConcatSign();

      try
      {
         conn = getConnection();
         // The association row is deleted first; the queries that follow work only on the
         // dependent QCR and PSR tables.
         ps = conn.prepareStatement( "DELETE FROM ITEM_SITES WHERE ID = ?" );
         ps.setInt( 1, rowId );
         ps.executeUpdate();
         // Each statement is closed before ps is reassigned, so only the last one is left for the
         // finally block.
         ps.close();  
         // Find all the QCRs that are associated with the item and the site
         // that was removed and remove the rows in the QCR_AI table for
         // this particular site
         ps = conn
               .prepareStatement( "SELECT DISTINCT A.ID, A.CLASS FROM QCR A, QCR_AI B "
                     + "WHERE A.ID=B.QCR_ID AND B.ITEM_ID=? AND B.AFFECTED_SITE=?" );
         ps.setInt( 1, id.getObjectID() );
         ps.setInt( 2, siteId );
         rset = ps.executeQuery();
         IntArray qcrIds = new IntArray();
         while( rset.next() )
         {
            int qcrId = rset.getInt( 1 );
            int qcrClass = rset.getInt( 2 );
            qcrIds.add( qcrId );
            // Each QCR touched is registered with the transaction info so it is refreshed if
            // locked.
            info.addRefreshLockedObjectInServer( new CMObjectID( qcrClass,
                  qcrId ) );
         }
         rset.close();
         ps.close();
         
         // createInClause splits the QCR ids into one or more statements built from this prefix.
         // Only parameter 1, the site, is bound, so the ids are part of the generated SQL text.
         sqls = SQLHelper.createInClause( "DELETE FROM QCR_AI WHERE AFFECTED_SITE=? AND",
               "QCR_ID", qcrIds.toArray() );
         for( int ii = sqls.length - 1; ii >= 0; ii-- )
         {
            ps = conn.prepareStatement( sqls[ii] );
            ps.setInt( 1, siteId );
            ps.executeUpdate();
            ps.close();
         }
         
         // Keeps characters 1 to 3 of FLAGS, sets the 4th to '0' and keeps everything from the 5th
         // on; for example "1111" + rest becomes "1110" + rest. The NOT EXISTS clause limits this
         // to QCRs that have no QCR_AI rows left.
         sql = new StringBuffer( "UPDATE QCR A SET A.FLAGS=" );
         sql.append( substr ).append( "(A.FLAGS, 1, 3) " ).append( concat )
            .append( " '0' " ).append( concat )
            .append( DAOUtil.subString( "A.FLAGS", 5 ) )
            .append( " WHERE A.ID=? AND NOT EXISTS " )
            .append( "(SELECT 1 FROM QCR_AI B WHERE B.QCR_ID=A.ID)" );
         
         ps = conn.prepareStatement( sql.toString() );
         
         int qcrIdCount = qcrIds.size();
         for( int ii = 0; ii < qcrIdCount; ii++ )
         {
            int qcrId = qcrIds.get( ii );
            ps.setInt( 1, qcrId );
            ps.addBatch();
            
            // Each QCR id is batched, and the batch is executed and cleared whenever
            // isReachMaxBatchSize returns true for index ii of qcrIdCount.
            if( isReachMaxBatchSize( ii, qcrIdCount ) )
            {
               ps.executeBatch();
               ps.clearBatch();
            }
         }
         ps.close();

         // Reads every PSR link of the item at all sites. Links at the removed site go to psrIds
         // and are registered for refresh; links at other sites go to psrIdHasOtherSite. A PSR
         // linked at both kinds of site appears in both arrays.
         ps = conn .prepareStatement( "SELECT A.ID, A.CLASS, B.SITES_ID FROM PSR A, PSR_ITEM B " +
               "WHERE A.ID=B.PSR_ID AND B.ITEM_ID=?" );
         ps.setInt( 1, id.getObjectID() );
         rset = ps.executeQuery();
         IntArray psrIds = new IntArray();
         IntArray psrIdHasOtherSite = new IntArray();
         while( rset.next() )
         {
            int psrId = rset.getInt( 1 );
            int psrClass = rset.getInt( 2 );
            int affectedSite = rset.getInt( 3 );
            if( affectedSite == siteId )
            {
               psrIds.add( psrId );
               info.addRefreshLockedObjectInServer( new CMObjectID( psrClass,
                     psrId ) );
            }
            else
               psrIdHasOtherSite.add( psrId );
         }
         rset.close();
         ps.close();

         // Deletes the PSR_ITEM rows at the removed site only for PSRs that were linked there,
         // with the site bound as the only parameter.
         sqls = SQLHelper.createInClause( "DELETE FROM PSR_ITEM WHERE SITES_ID=? AND", 
               "PSR_ID", psrIds.toArray() );
         for( int ii = sqls.length - 1; ii >= 0; ii-- )
         {
            ps = conn.prepareStatement( sqls[ii] );
            ps.setInt( 1, siteId );
            ps.executeUpdate();
            ps.close();
         }

         // Resets the 4th character of the PSR FLAGS the same way as for QCRs, only when the PSR
         // has no PSR_ITEM rows left.
         sql = new StringBuffer( "UPDATE PSR A SET A.FLAGS=" );
         sql.append( substr ).append( "(A.FLAGS, 1, 3) " ).append( concat )
            .append( " '0' " ).append( concat )
            .append( DAOUtil.subString( "A.FLAGS", 5 ) )
            .append( " WHERE A.ID=? AND NOT EXISTS " )
            .append( "(SELECT 1 FROM PSR_ITEM B WHERE B.PSR_ID=A.ID)" );
         ps = conn.prepareStatement( sql.toString() );
         int psrIdCount = psrIds.size();
         boolean hasPSRResetFlag = false;
         for( int ii = 0; ii < psrIdCount; ii++ )
         {
            int psrId = psrIds.get( ii );
            // A PSR still linked to this item at another site is not batched for the flag reset.
            if( !psrIdHasOtherSite.contains( psrId ) )
            {
               ps.setInt( 1, psrId );
               ps.addBatch();
               hasPSRResetFlag = true;
            }
            // hasPSRResetFlag records that a statement is waiting in the batch, so executeBatch
            // runs only when something was added since the last flush.
            if ( hasPSRResetFlag && 
                  isReachMaxBatchSize( ii, psrIdCount ) )
            {
               ps.executeBatch();
               ps.clearBatch();   
               hasPSRResetFlag = false;
            }
         }
         ps.close();
         // When no PSR links the item at any other site, character 19 of the item FLAGS is set to
         // '0'. Characters 1 to 18 and everything from 20 on are kept.
         if( psrIdHasOtherSite.size() == 0 )
         {
            sql = new StringBuffer( "UPDATE ITEM SET FLAGS=" );
            sql.append( substr ).append( "(FLAGS, 1, 18) " ).append( concat )
               .append( " '0' " ).append( concat )
               .append( DAOUtil.subString( "FLAGS", 20 ) )
               .append( " WHERE ID=?" );
            ps = conn.prepareStatement( sql.toString() );
            ps.setInt( 1, id.getObjectID() );
            ps.executeUpdate();
            ps.close();
         } 
      }
      catch( SQLException sqle )
      {
         throw CMAppException.convertException( sqle );
      }
      finally
      {
         releaseResources( conn, ps, rset );
      }
      return true;

   }

   /**
    * Returns true when the save-as stays in the same class. Otherwise it reads property saveAsID
    * from dictionary node 5004 and returns true only if that value equals 1.
    */
   private boolean saveAsForDiffClasses( CMObjectID id, int newClass,
         int newSubclass, int saveAsID ) throws CMAppException
   {
      ADictionary dictionary = ADictionary.getInstance();
      ADNode prefNode = dictionary.getNodeByID( 5004 );
      boolean saveAsObj = true;
      if( newClass != id.getObjClass() ) // check if Save As goes to a different class
      {
         saveAsObj = ( prefNode.getPropIntValue( saveAsID ) == 1 );
      }
      return saveAsObj;
   }

   /**
    * This factory makes the rows produced during loading ItemSiteRow instances, which the casts in
    * both load paths rely on.
    */
   protected BaseRow newRow( int rowID, int objID, int objClass, int columns,
         CMObjectFlags flags )
   {
      return new ItemSiteRow( columns, rowID, objID, objClass, flags );
   }

   private static final int[] ITEM_SITE_STDATTS =
   {
      11972
   };
   
   public String getDBTableName( CMObjectID id )
   {
      return "ITEM_SITES";
   }
   
   /**
    * Attribute 8679 is always reported as custom-saved for save-as; every other attribute defers
    * to the base class.
    */
   public boolean attCustomSaveAs( IClientContext hContext, CMObjectID objID, 
      int attID, String tableName )
   {
      if ( attID == 8679 )
         return true;
      
      return super.attCustomSaveAs( hContext, objID, attID, tableName); 
   }
   
   /**
    * Loads tables for the given Item IDs
    * 
    * @param context
    * @param objectIDs -
    *           List of CMObjectID's for which tables should be loaded
    */
   public Map loadSiteTables( IClientContext context, List objectIDs )
         throws CMAppException
   {
      // A null or empty list returns the shared immutable empty map, so callers must not add to
      // it.
      if ( objectIDs == null || objectIDs.size() == 0 )
         return Collections.EMPTY_MAP;

      // If objectIds contains IDs of different classes, load each group separately
      List list1 = new ArrayList();
      List list2 = new ArrayList();
      // When isSameClass reports mixed classes, it fills list1 and list2, and each list is loaded
      // by a recursive call. The maps are merged into map1, and entries from map2 replace equal
      // keys.
      if ( !isSameClass( objectIDs, list1, list2 ) )
      {
         Map map1 = loadSiteTables( context, list1 );
         Map map2 = loadSiteTables( context, list2 );
         map1.putAll( map2 );

         return map1;
      }

      // The IN clause is prepared with at most 50 placeholders. For 120 items, size is 50, and the
      // full key set is handed to the BatchedPreparedStatement built with that size.
      final int BATCH_SIZE = 50;
      Connection conn = null;
      BatchedPreparedStatement ps = null;
      ResultSet rset = null;
      Map itemCMObjectIDtoSiteTableMap = new HashMap( objectIDs.size() );

      Map itemId2ItemCMObjectID = new HashMap( objectIDs.size() );
      
      try
      {
         // One template table gets its attribute list from the first object. Every item receives a
         // copy of it, which relies on all objects sharing one class.
         ItemCacheSite table = (ItemCacheSite) createVOTable();
         CMObjectID objectID = (CMObjectID) objectIDs.get( 0 );
         setupAttList( context, objectID, table );

         int[] attList = table.getAttIDList();
         int attCtr = attList.length;

         int size = objectIDs.size();
         if ( size > BATCH_SIZE )
         {
            size = BATCH_SIZE;
         }
         
         StringBuffer sqlCmd = new StringBuffer( 256 );
         sqlCmd.append( "SELECT A.ID, A.SITE, A.ITEM, A.FIRST_RELEASED_CHANGE, B.SUBCLASS, B.FLAGS, C.CLASS, C.SUBCLASS, B.NAME " );
         sqlCmd.append( genSelectColumnList( context, objectID, table ) );
         
         sqlCmd.append( " FROM ITEM_SITES A LEFT JOIN CHANGE C ON FIRST_RELEASED_CHANGE = C.ID" )
               .append( " JOIN SITES_P2 B ON B.ID = A.SITE" )
               .append( " WHERE " ).append( SQLHelper.prepareInClause( "ITEM", size ) )
               .append( " AND B.DELETE_FLAG IS NULL ORDER BY B.NAME" );
               
         conn = getConnection();

         ps = new BatchedPreparedStatement( size, conn.prepareStatement( sqlCmd.toString() ) );

         Iterator iter = objectIDs.iterator();
         while ( iter.hasNext() )
         {
            CMObjectID cmObjectId = (CMObjectID) iter.next();
            // Item ids are keyed as Long, and rows are looked up with a Long built from the
            // result, so both sides match; an Integer key would never equal a Long.
            itemId2ItemCMObjectID.put( new Long ( cmObjectId.getObjectID() ), cmObjectId );
            itemCMObjectIDtoSiteTableMap.put( cmObjectId, table.createCopy() );
         }
         // One value is supplied per distinct item id, so an id that appears twice in the list is
         // queried once.
         ps.setCollection(1, itemId2ItemCMObjectID.keySet() );

         rset = ps.executeQuery();

         // Each site association row becomes exactly one ItemSiteRow, which is
         // added to the ItemCacheSite of its item. The map itemId2ItemCMObjectID
         // resolves the item id of each row to the item's CMObjectID, and
         // through it to the ItemCacheSite the row belongs to.
         Map itemIdToSitesArray = new HashMap( objectIDs.size() );
         while ( rset.next() )
         {
            // Note: Columns are traversed starting from column index 1
            int nextCol = 1;
            int rowID = rset.getInt( nextCol++ );
            int siteID = rset.getInt( nextCol++ );
            int itemID = rset.getInt( nextCol++ );
            int firstReleasedChange = rset.getInt( nextCol++ );
            int siteSubclass = rset.getInt( nextCol++ );
            byte[] pFlags = DAOUtil.getBytes( rset, nextCol++ );       
            int changeClass = rset.getInt( nextCol++ );
            int changeSubclass = rset.getInt( nextCol++ );
            String siteName = rset.getString( nextCol++ );


            Long itemIDObject = new Long( itemID );
            // The item id of the row leads to its CMObjectID, and that leads to the table copy the
            // row is appended to.
            CMObjectID cmObjectID = (CMObjectID) itemId2ItemCMObjectID.get( itemIDObject );
            ItemCacheSite voTable = (ItemCacheSite) itemCMObjectIDtoSiteTableMap.get( cmObjectID );

            ItemSiteRow currentRow = (ItemSiteRow) appendRow( rowID, siteID, 11760,
                  siteSubclass, attCtr, null, voTable );
            currentRow.setFlags( pFlags );

            // Keep track of Site ID's associated to current item
            IntArray itemSitesArray = (IntArray) itemIdToSitesArray.get( itemIDObject );
            if ( itemSitesArray == null )
            {
              itemSitesArray = new IntArray();
              itemIdToSitesArray.put( itemIDObject, itemSitesArray );
            }
            itemSitesArray.append( siteID );
            currentRow.setSiteID( siteID );          
            currentRow.setValueByAtt( 11972, new VOCellListValue( siteID, siteName,
                    null ) );

            // Only a nonzero change id becomes the row's source object; 0 is what getInt returns
            // when the LEFT JOIN found no change.
            if ( firstReleasedChange != 0 )
            {
               currentRow.setSourceObjects( new CMObjectID[] { new CMObjectID( changeClass,
                     firstReleasedChange, changeSubclass ) } );
            }

            // The attribute columns are read from index 10 here, because this query has nine fixed
            // columns. The subclass or class of the first object is used for every item.
            loadAttValues( context, currentRow, rset, nextCol, getSubclassOrClass( objectID ),
                  attList );
            
           
         }

         // Add site ID's (ItemSiteRows) to respective ItemCacheSite table
         Iterator iter1 = itemCMObjectIDtoSiteTableMap.entrySet().iterator();
         // Each requested item gets its site id array and the default sort settings, including
         // items for which the query returned no rows.
         while ( iter1.hasNext() )
         {
            Map.Entry entry = (Map.Entry) iter1.next();
            CMObjectID cmObjectID = (CMObjectID) entry.getKey();
            ItemCacheSite voTable = (ItemCacheSite) entry.getValue();

            IntArray itemSitesArray = (IntArray) itemIdToSitesArray.get( new Long( cmObjectID
                  .getObjectID() ) );

            // If no ItemSiteRow was associated to this ItemCacheSite table,
            // add an empty array to avoid returning null
            if ( itemSitesArray == null )
               itemSitesArray = new IntArray();

            voTable.setItemSitesAssoc( itemSitesArray.toArray() );

            voTable.setDefaultSortAttr( 11972 );
            voTable.setDefaultSortOrder( (byte) 1 );

         }

      }
      catch ( SQLException e )
      {
         throw CMAppException.convertException( e );
      }
      finally
      {
         releaseResources( conn, ps, rset );

      }
      return itemCMObjectIDtoSiteTableMap;
   }

   /**
    * 1st column is the one which should be used in default sort
    */
   public void defaultSort(BaseCacheVOTable table, int objClass)
   {
      int[] sortAtts = { 11972 };
      APDMQuickSortTable sortObj = new APDMQuickSortTable(table, objClass, sortAtts );
      APDMQuickSort sorter = new APDMQuickSort( sortObj, table.getRowCtr(), true);
      sorter.sort();
      table.setDefaultSortAttr( 11972 );
      table.setDefaultSortOrder( (byte) 1 );
      
   }
}
