/*
 * Loads the cache rows for type 1 relationships in which the current object is the counterpart
 * side, one row per relationship, each tied to the effective object. loadTable first queries the
 * distinct effective classes, maps each to a base class with AgAdminData and flags the matching
 * slot of objTypes. It then builds one SELECT per flagged base class joined with UNION ALL and
 * binds the current object's ID and class once per branch. Each result row fills a
 * BaseRelationshipsRow and its cells, and attCustomLoader decides which attributes read no
 * generated column.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Cache table of the relationships in which the current object is the counterpart side.
 */

public abstract class  BaseCacheAffects extends BaseCacheTable
{

    /**
     * Passes parent and table ID to BaseCacheTable and gives the inherited m_relativeTable list an
     * initial capacity of five.
     */
    public BaseCacheAffects( IBaseCache parent, int tableID  )
    {

        super( parent, tableID );
        m_relativeTable  = new ArrayList<IBaseCache>( 5 );
    }

    /**
     * Builds each row of this table as a BaseRelationshipsRow, the type loadTable casts the result
     * of appendRow to.
     */
    @Override
    protected BaseRow newRow( int rowID, int objID, int objClass,
            int columns, CMObjectFlags flags )
    {
        return new BaseRelationshipsRow( columns, rowID, objID, objClass, flags );
    }

    @Override
    public boolean isRedLinable() {
        return false;
    }

    /**
     * Works like BaseCacheAffectedBy.loadTable with the sides swapped: the current object fills
     * the CTR_OBJID and CTR_OBJTYPE placeholders and the effective objects are joined to their
     * class tables. Only five base classes are queried, no Rev table is joined and no ORDER BY is
     * added, so rows arrive in whatever order the database returns. Connection, statement and
     * result set span both queries and cleanup releases them on every path.
     */
    @Override
    public void loadTable( IClientContext hContext ) throws CMAppException
    {
        Connection          conn    =  null;
        PreparedStatement   ps      =  null;
        ResultSet           rset    =  null;

        try
        {

            // getAttList runs before getAttIDList, which supplies the attribute IDs whose order
            // the cell-reading loop follows; a null list returns without querying.
            getAttList(hContext);
            int[]   attList             = getAttIDList();
            if( attList == null )
                return;
            //
            //Start of the question            
            //
            //1.  are the effective class and the counterpart the same base class?
            //yes    one class query is enough
            //no     multiple class queries are needed. The following code assumes this.
            //           
            int attCtr                  = attList.length;
            int curObjType              = getObjClass();
            int curObjID                = getObjID();

            int[] objTypes  = {18007, 
                                6145,
                                931,
                                4750,
                4010};
            //
            //check eff_objType, so we know what classes are on the other sides
            //
            int[]   objTypesFlags       = {0, 0, 0, 0, 0};
            // objTypesFlags runs parallel to objTypes: slot i becomes 1 when some effective class
            // has base class objTypes[i], and only flagged slots get a branch in the main query.
            StringBuffer    sqlPrep     = new StringBuffer("select distinct eff_objType from relationship where ");
            sqlPrep.append("ctr_objid = ? and ctr_objtype = ? and rel_type = 1");
            conn                        = SQLHelper.getConnection();
            ps                          = conn.prepareStatement( sqlPrep.toString() );
            ps.setInt(1, curObjID);
            ps.setInt(2, curObjType);
            rset = ps.executeQuery();
            int objclass                = 0;
            int objbase                 = 0;
            while (rset.next())
            {
                objclass                = rset.getInt( 1 );
                // Every effective class, external or not, resolves through AgAdminData to its base
                // class.
                objbase                 = AgAdminData.getBaseClassID( objclass );
                // Each case sets the slot whose objTypes entry equals the base class; for example
                // base class 4750 sets objTypesFlags[3]. Repeated classes set the same slot again,
                // and an unlisted base class adds no branch, so its relationships are not loaded.
                switch (objbase)
                {
                case 18007:
                    objTypesFlags[0]    = 1;
                    break;
                case 6145:
                    objTypesFlags[1]    = 1;
                    break;
                case 931:
                    objTypesFlags[2]    = 1;
                    break;
                case 4750:
                    objTypesFlags[3]    = 1;
                    break;
                case 4010:
                    objTypesFlags[4]    = 1;
                    break;
                default:
                    break;
                }
            }
            //
            //prep sql command
            //
            StringBuffer    sqlCmd  = new StringBuffer();
            // first keeps UNION ALL off the front of the command; each later branch is prefixed
            // with it.
            boolean first           = true;
            for( int i=0; i < objTypes.length ; i++ )
            {
                if( objTypesFlags[i] != 0 )
                {
                    if( first == false )
                    {
                        sqlCmd.append( " UNION ALL " );
                    }

                    // UNION ALL needs every branch to give the same columns in the same order: six
                    // RELATIONSHIP columns, object number, description, status, the two
                    // subscription columns, then the genSelectColumnList columns, read back by
                    // position from 1 onwards.
                    sqlCmd.append( "SELECT A.ID, A.SUBSCRIPTION, A.CTR_OBJTYPE, A.EFF_OBJTYPE, A.CTR_OBJID, A.EFF_OBJID,");
                    //
                    //C.object number
                    //
                    String tmpStr           = BaseClassQueryUtil.getObjNameColumnName( objTypes[i] );
                    // A class reporting "NULL" for a column gets a DAOUtil.getNullColumn column in
                    // its place so later positions do not shift.
                    if( tmpStr.equals( "NULL" ) )
                        sqlCmd.append( DAOUtil.getNullColumn( 0 ) + ", " );
                    else
                        sqlCmd.append( " C." ).append( tmpStr ).append(",");
                    //
                    //C.description
                    //if is null then get as null
                    tmpStr                  = BaseClassQueryUtil.getDescColumnName( objTypes[i] );
                    if( tmpStr.equals( "NULL" ) )
                        sqlCmd.append( DAOUtil.getNullColumn( 0 ) + ", " );
                    else
                        sqlCmd.append( " C." ).append( tmpStr ).append(",");
                    //
                    //C.status
                    //
                    tmpStr                  = BaseClassQueryUtil.getStatusColumnName( objTypes[i] );
                    // Status always comes from the class table C here; a class without one gets
                    // getNullColumn(2).
                    if( tmpStr.equals( "NULL" ) )
                        sqlCmd.append( DAOUtil.getNullColumn( 2 ) + ", " );
                    else
                    {
                        sqlCmd.append( " C." ).append( tmpStr ).append(", ");
                    }
                    // Joins the subscription for the two event columns, matches the effective side
                    // to the class table's ID and class columns and keeps only REL_TYPE 1.
                    sqlCmd.append( " B.ACTION_EVENT_ID, B.TRIGGER_EVENT_IDS " ).
                    append( genSelectColumnList( hContext ) ).
                    append( " FROM RELATIONSHIP A, SUBSCRIPTIONS B, " ).
                    append( BaseClassQueryUtil.getTableName( objTypes[i] ) ).append( " C " ).
                    append( "WHERE A.CTR_OBJID = ?" ).
                    append( " AND A.CTR_OBJTYPE = ?" ).
                    append( " AND A.EFF_OBJID = C." ).
                    append( BaseClassQueryUtil.getIDColumnName( objTypes[i] ) ).
                    append( " AND A.EFF_OBJTYPE = C." ).
                    append( BaseClassQueryUtil.getClassColumnName( objTypes[i] ) ).
                    append( " AND A.SUBSCRIPTION = B.ID AND A.REL_TYPE = 1 " );
                    first = false;
                }
            }
            // An empty command means no slot was flagged, so no main query runs and no rows are
            // appended.
            if( sqlCmd.toString().length() > 0 )
            {
                // The class-query statement is closed before ps is reassigned, since cleanup only
                // receives the last statement.
                ps.close();
                ps                      = conn.prepareStatement( sqlCmd.toString() );
                int vId                 = 1;
                // Binds two placeholders per flagged branch in the order the branches were built;
                // with three flagged slots, parameters 1, 3 and 5 get the current ID and 2, 4 and
                // 6 its class.
                for( int i=0; i < objTypes.length ; i++ )
                {
                    if( objTypesFlags[i] != 0 )
                    {
                        ps.setInt( vId++, curObjID );
                        ps.setInt( vId++, curObjType );
                    }
                }
                rset                    = ps.executeQuery();
                BaseRelationshipsRow row = null;
                int                  index = 0;
                while (rset.next())
                {
                    // index restarts at 0 for each result row so the ++index reads walk the fixed
                    // columns and then the attribute columns in order.
                    index               = 0;
                    int rowID           = rset.getInt( ++index );
                    /* * Subscription * */
                    int sID             = rset.getInt( ++index );
                    /* * CTR_OBJTYPE * */
                    int ctrType         = rset.getInt( ++index );
                    /* * EFF_OBJTYPE * */
                    int effType         = rset.getInt( ++index );
                    int ctrID           = rset.getInt( ++index );
                    int effID           = rset.getInt( ++index );
                    String rel_number   = rset.getString( ++index );
                    String rel_desc     = rset.getString( ++index );
                    int status          = rset.getInt( ++index );
                    // getInt returns 0 for SQL NULL, so wasNull turns a missing status into -1,
                    // which the current-status cell shows as null text.
                    if( rset.wasNull() )
                    {
                        status          = -1;
                    }

                    // ACTION_EVENT_ID feeds the target status and TRIGGER_EVENT_IDS the trigger
                    // status; Integer.parseInt throws on null or non-numeric text, ending the
                    // whole load through the catch below.
                    String targetStatusIDs  = rset.getString( ++index );
                    String triggerStatusIDs = rset.getString( ++index );
                    int targetStatusID      = Integer.parseInt( targetStatusIDs );
                    int triggerStatusID     = Integer.parseInt( triggerStatusIDs );
                    // Each row is keyed by the relationship ID and stands for the effective
                    // object, the related object seen from the counterpart side.
                    row                     = (BaseRelationshipsRow)super.appendRow( rowID, effID, effType, attCtr, null );
                    row.setCtrObjType( ctrType );
                    row.setEffObjType( effType );
                    row.setCtrObjID( ctrID );
                    row.setEffObjID( effID );
                    // Rows of this table carry relation type 2, where BaseCacheAffectedBy sets 1.
                    row.setRelType( 2 );
                    row.setTriggerStatus( triggerStatusID );
                    row.setRelatedObjDesc(rel_desc);    // obj description
                    row.setRelatedObjNumber(rel_number); // obj number
                    row.setRelatedObjType(effType);      // obj class
                    row.setSubscriptionID(sID);          // sub-id

                    for( int col = 0; col < attCtr; col++ )
                    {
                        int attID           = attList[col];
                        VOCell cellValue;
                        CMAttInfo att;
                        // Number, description and the two event statuses come from values already
                        // read; status 5843 and every attribute not claimed by attCustomLoader
                        // consume the next column with ++index, so generated columns must follow
                        // attList order for exactly those attributes.
                        switch (attID)
                        {
                        case 5839: // number
                            {
                                cellValue   = new VOCellText( rel_number );
                                super.setValueByAtt( attID, rowID, cellValue );
                            }                                                                    break;

                        case 5840: // description
                            {
                                cellValue   = new VOCellText( rel_desc );
                                super.setValueByAtt( attID, rowID, cellValue );
                            }                                                                    break;

                        case 5841: // trigger status
                            {
                                cellValue   = new VOCellListValue( triggerStatusID, String.valueOf( triggerStatusID ) );
                                super.setValueByAtt( attID, rowID, cellValue );
                            }                                                                    break;

                        case 5842: // target status
                            {
                                cellValue   = new VOCellListValue( targetStatusID, String.valueOf( targetStatusID ) );
                                super.setValueByAtt( attID, rowID, cellValue );
                            }                                                                    break;

                        case 5843: // status
                            {
                                att         = AgAdminData.getClassAttribute( hContext, getSubclassOrClass(), attList[col] );
                                // The status cell keeps only its ID and is rebuilt as a list value
                                // whose text is that ID; a null result is stored as null.
                                cellValue   = getColumnValue( att, rset, ++index );
                                if( cellValue != null )
                                {
                                    cellValue   = new VOCellListValue( cellValue.getID(), String.valueOf( cellValue.getID() ) );
                                }
                                super.setValueByAtt( attID, rowID, cellValue );
                            }                                                                    break;
                        case 8897 : // current status
                            {
                                // A status of 4 gives the text "4"; the -1 set for SQL NULL gives
                                // null text.
                                String  strCurrentStatus    = status >= 0 ? String.valueOf( status ) : null;
                                cellValue                   = new VOCellText( strCurrentStatus );
                                super.setValueByAtt( attID, rowID, cellValue );
                            }
                        // Case 8897 has no break, so control reaches this branch; attCustomLoader
                        // in this class returns true for 8897, so no further column is read for
                        // it.
                        default:
                            // Attributes this class's attCustomLoader claims, such as 5838 and
                            // 5844, get no cell here and consume no column; every other attribute
                            // reads its column through getColumnValue using the class attribute
                            // definition.
                            if( attCustomLoader( hContext, getCMObjectID(), attID ) == false )
                            {
                                att         = AgAdminData.getClassAttribute( hContext,
                                                 getSubclassOrClass(), attList[col] );
                                cellValue   = getColumnValue( att, rset, ++index );
                                super.setValueByAtt( attID, rowID, cellValue );
                            }
                            break;
                        }
                    }
                }
            }
        }
        catch( Exception e )
        {
            // Any failure, including SQL errors and number parsing errors, leaves as a
            // CMAppException.
            throw CMAppException.convertException( e );
        }
        finally
        {
            cleanup( conn, ps, rset );
        }
        return;
    }

    /**
     * Returning true tells loadTable's default branch to read no column for the attribute; the
     * listed IDs are filled from fixed columns or left unset, and all other IDs go to the
     * superclass.
     */
    @Override
    public boolean attCustomLoader( IClientContext hContext, CMObjectID id, int attID )
    {
        switch (attID)
        {
        case 5838:
        case 5839:
        case 5840:
        case 5841:
        case 5842:
        case 5844:
        case 8897 :
        {
            return true;
        }
        default:
            {
                return super.attCustomLoader( hContext, id, attID );
            }
        }

    }
}
