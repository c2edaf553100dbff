/*
 * Loads the cache rows for type 1 relationships in which the current object is the effective side,
 * one row per relationship, each tied to the counterpart object. loadTable first queries the
 * distinct counterpart classes, maps each to a base class (external objects to 50000) and flags
 * the matching slot of objTypes. It then builds one SELECT per flagged base class, joins them with
 * UNION ALL, orders the result by OBJECT_NUMBER and binds the current object's ID and class once
 * per branch. Each result row fills a BaseRelationshipsRow and its cells, and attCustomLoader
 * decides which attributes read no generated column.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.integration.ExternalHelper;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Cache table of the relationships in which the current object is the affected side.
 */

public abstract class  BaseCacheAffectedBy extends BaseCacheTable
{
    /**
     * Shared by all instances; loadTable writes each built SQL command to it at info level.
     */
    public static final transient ICMLogger LOG
    = CMLogFactory.getLogger(BaseCacheAffectedBy.class.getName());


    /**
     * Passes parent and table ID to BaseCacheTable and gives the inherited m_relativeTable list an
     * initial capacity of five.
     */
    public BaseCacheAffectedBy( IBaseCache parent, int tableID  )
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
     * Fills the table in two round trips: the class query picks which base-class branches the main
     * query needs, so the main query only joins tables that can hold counterparts. Returns without
     * querying when getAttIDList gives null, and appends nothing when no counterpart maps to a
     * listed base class. The connection, statement and result set span both queries, and cleanup
     * in the finally block runs on every path, including the early return.
     */
    @Override
    public void loadTable( IClientContext hContext ) throws CMAppException
    {
        Connection      conn        = null;
        PreparedStatement   ps      = null;
        ResultSet           rset    = null;

        try
        {

            // setupAttList runs before getAttIDList, which supplies the attribute IDs whose order
            // the cell-reading loop below follows.
            setupAttList( hContext );
            int[]   attList         = getAttIDList();
            if( attList == null )
                return;
            //
            //Start of the question
            //
            //1.  are the effective class and the counterpart the same base class?
            //yes    one class query is enough
            //no     multiple class queries are needed. The following code assumes this.
            //
            int attCtr              = attList.length;
            // The current object is the effective side, so its ID and class fill the EFF_OBJID and
            // EFF_OBJTYPE placeholders of both queries.
            int curObjType          = getObjClass();
            int curObjID            = getObjID();

            //
            //Note : all query should use the distinct key word
            int[] objTypes  = { 
                18007, 
                6145,
                931,
                901,
                10309,
                4750,
                4010,
                1435,
                1476,
                16423,
                16428,
                18444,
                17544,
                4974,
                50000
            };
            //
            //check ctr_objType, so we know what classes are on the other sides
            //
            int[]   objTypesFlags  = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
            // objTypesFlags runs parallel to objTypes: slot i becomes 1 when some counterpart
            // class has base class objTypes[i], and only flagged slots get a branch in the main
            // query.
            StringBuffer    sqlPrep         = new StringBuffer("select distinct ctr_objType from relationship where ");
            sqlPrep.append(" eff_objid = ? and eff_objtype = ? and rel_type = 1");
            // The same connection serves the class query and the main query and is only released
            // by cleanup.
            conn                            = SQLHelper.getConnection();
            ps                              = conn.prepareStatement( sqlPrep.toString() );
            ps.setInt(1, curObjID);
            ps.setInt(2, curObjType);
            rset = ps.executeQuery();
            int objclass                    = 0;
            int objbase                     = 0;
            while (rset.next())
            {
                objclass                = rset.getInt( 1 );
                // all external objects are grouped under one pseudo base class
                if( ExternalHelper.isExternalObject( objclass ) ){
                    objbase                 = 50000;
                }
                else{
                    // Classes that are not external resolve through AgAdminData to their base
                    // class.
                    objbase                 = AgAdminData.getBaseClassID( objclass );
                }
                // Each case sets the slot whose objTypes entry equals the base class; for example
                // a counterpart with base class 931 sets objTypesFlags[2]. Repeated classes set
                // the same slot again, and a base class with no case falls to default, adds no
                // branch and so none of its relationships are loaded.
                switch (objbase)
                {
                case 18007:
                    objTypesFlags[0]            = 1;
                    break;
                case 6145:
                    objTypesFlags[1]            = 1;
                    break;
                case 931:
                    objTypesFlags[2]            = 1;
                    break;
                case 901:
                    objTypesFlags[3]            = 1;
                    break;
                case 10309:
                    objTypesFlags[4]            = 1;
                    break;
                case 4750:
                    objTypesFlags[5]            = 1;
                    break;
                case 4010:
                    objTypesFlags[6]            = 1;
                    break;
                case 1435:
                    objTypesFlags[7]            = 1;
                    break;
                case 1476:
                    objTypesFlags[8]            = 1;
                    break;
                case 16423:
                    objTypesFlags[9]            = 1;
                    break;
                case 16428:
                    objTypesFlags[10]           = 1;
                    break;
                case 18444:
                    objTypesFlags[11]           = 1;
                    break;
                case 17544:
                    objTypesFlags[12]           = 1;
                    break;
                case 4974 :
                	objTypesFlags[13]           = 1;
                	break;
                case 50000 :
                	objTypesFlags[14]           = 1;
                	break;
                default:
                    break;
                }
            }
            //
            //prep sql command
            //
            StringBuffer    sqlCmd          = new StringBuffer();
            // first keeps UNION ALL off the front of the command; each later branch is prefixed
            // with it.
            boolean         first           = true;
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
                    // subscription columns, then the genSelectColumnList columns, which are read
                    // back by position as 1 to 11 and onwards.
                    sqlCmd.append( "SELECT distinct A.ID, A.SUBSCRIPTION, A.CTR_OBJTYPE, A.EFF_OBJTYPE, A.CTR_OBJID, A.EFF_OBJID," );
                    //
                    //use OBJECT_NUMBER for the joint
                    //
                    String tmpStr   = BaseClassQueryUtil.getObjNameColumnName( objTypes[i] ).toUpperCase();
                    if( tmpStr.equals( "NULL" ) )
                        sqlCmd.append( DAOUtil.getNullColumn( 0 ) + " OBJECT_NUMBER, " );
                    else
                        sqlCmd.append(" C.").append(tmpStr).append(" OBJECT_NUMBER, ");
                    //
                    //C.description
                    //
                    tmpStr          = BaseClassQueryUtil.getDescColumnName( objTypes[i] );
                    // A missing description column is likewise replaced so the status column stays
                    // at position 9.
                    if( tmpStr.equals( "NULL" ) )
                        sqlCmd.append( DAOUtil.getNullColumn( 0 ) + ", " );
                    else
                    {
                        sqlCmd.append(" C.");
                        sqlCmd.append(tmpStr).append(", ");
                    }
                    //
                    //C.status
                    //
                    tmpStr          = BaseClassQueryUtil.getStatusColumnName( objTypes[i] );
                    // A class without a status column gets getNullColumn(2); otherwise
                    // revision-controlled classes read the status from the joined Rev row D and
                    // others from the class table C.
                    if( tmpStr.equals( "NULL" ) ){
                        sqlCmd.append( DAOUtil.getNullColumn( 2 ) + ", " );
                    }
                    else{
                        if (BaseClassQueryUtil.isRevControlObject(objTypes[i])){
                            sqlCmd.append(" D.") ;
                        }
                        else{
                            sqlCmd.append(" C.") ;
                        }
                        sqlCmd.append(tmpStr).append(", ");
                    }


                    sqlCmd.append( " B.ACTION_EVENT_ID, B.TRIGGER_EVENT_IDS " ).
                                append( genSelectColumnList( hContext ) ).
                                append( " FROM RELATIONSHIP A, SUBSCRIPTIONS B, " ).
                                append(BaseClassQueryUtil.getTableName( objTypes[i] )).append(" C" );
                    // Rev D is added only for revision-controlled classes, and the matching join
                    // condition below must be added for exactly the same classes, or each C row
                    // would pair with every Rev row.
                    if (BaseClassQueryUtil.isRevControlObject(objTypes[i])){
                        sqlCmd.append(", Rev D ");
                    }
                    sqlCmd.append(" WHERE A.EFF_OBJID = ?").
                                append(" AND A.EFF_OBJTYPE = ?").
                                append(" AND A.CTR_OBJID = C.").
                                append(BaseClassQueryUtil.getIDColumnName( objTypes[i] )).
                                append(" AND A.CTR_OBJTYPE = C.").
                                append(BaseClassQueryUtil.getClassColumnName( objTypes[i] ));
                    if (BaseClassQueryUtil.isRevControlObject(objTypes[i])){
                        // Keeps the Rev rows for the item whose CHANGE equals the item's
                        // DEFAULT_CHANGE at SITE 0.
                        sqlCmd.append(" AND C.ID = D.ITEM AND D.CHANGE = C.DEFAULT_CHANGE AND D.SITE=0");
                    }
                    // Joins the subscription for the two event columns and keeps only
                    // relationships of REL_TYPE 1.
                    sqlCmd.append( " AND A.SUBSCRIPTION = B.ID AND A.REL_TYPE = 1 ");
                    first           = false;
                }
            }
            // The ORDER BY after the last branch sorts the whole UNION ALL result; an empty
            // command means no slot was flagged, so no main query runs and no rows are appended.
            if (sqlCmd.toString().length()>0){
                sqlCmd.append(" ORDER BY OBJECT_NUMBER ");
            }
            if( sqlCmd.toString().length() > 0 )
            {
                LOG.info( "SQL Command in BaseCacheAffectedBy==" + sqlCmd.toString() );
                // The class-query statement is closed before ps is reassigned, since cleanup only
                // receives the last statement.
                ps.close();
                ps = conn.prepareStatement( sqlCmd.toString() );
                int vID                 = 1;
                // Binds two placeholders per flagged branch in the order the branches were built;
                // with two flagged slots, parameters 1 and 3 get the current ID and 2 and 4 its
                // class.
                for( int i=0; i < objTypes.length ; i++ )
                {
                    if( objTypesFlags[i] != 0 )
                    {
                        ps.setInt( vID++, curObjID );
                        ps.setInt( vID++, curObjType );
                    }
                }
                rset = ps.executeQuery();
                BaseRelationshipsRow row    = null;
                int                  index  = 0;
                while (rset.next())
                {

                    // index restarts at 0 for each result row so the ++index reads walk columns 1,
                    // 2, 3 and so on through the fixed columns and then the attribute columns.
                    index                   = 0;
                    int rowID               = rset.getInt( ++index );
                    /* * Subscription * */
                    int sID                 = rset.getInt( ++index );
                    /* * CTR_OBJTYPE * */
                    int ctrType             = rset.getInt( ++index );
                    /* * EFF_OBJTYPE * */
                    int effType             = rset.getInt( ++index );
                    int ctrID               = rset.getInt( ++index );
                    int effID               = rset.getInt( ++index );
                    String rel_number       = rset.getString( ++index );

                    String rel_desc         = rset.getString( ++index );
                    int status              = rset.getInt( ++index );
                    // getInt returns 0 for SQL NULL, so wasNull is checked and a missing status
                    // becomes -1, which the current-status cell turns into null text.
                    if( rset.wasNull() )
                    {
                        status              = -1;
                    }

                    // ACTION_EVENT_ID feeds the target status and TRIGGER_EVENT_IDS the trigger
                    // status; Integer.parseInt throws on null or non-numeric text, which ends the
                    // whole load through the catch below.
                    String targetStatusIDs  = rset.getString( ++index );
                    String triggerStatusIDs = rset.getString( ++index );
                    int targetStatusID      = Integer.parseInt( targetStatusIDs );
                    int triggerStatusID     = Integer.parseInt( triggerStatusIDs );
                    // Each row is keyed by the relationship ID and stands for the counterpart
                    // object, the related object seen from the effective side.
                    row                     = (BaseRelationshipsRow)super.appendRow( rowID, ctrID, ctrType, attCtr, null );
                    row.setCtrObjType( ctrType );
                    row.setEffObjType( effType );
                    row.setCtrObjID( ctrID );
                    row.setEffObjID( effID );
                    row.setRelType( 1 );
                    row.setTriggerStatus( triggerStatusID );
                    row.setRelatedObjDesc(rel_desc);    // obj description
                    row.setRelatedObjNumber(rel_number); // obj number
                    row.setRelatedObjType(ctrType);      // obj class
                    row.setSubscriptionID(sID);          // sub-id

                    //
                    //special cases
                    //
                    for( int col = 0; col < attCtr; col++ )
                    {

                        // Number, description and the two event statuses come from values already
                        // read; status 5817 and every attribute not claimed by attCustomLoader
                        // consume the next column with ++index, so the generated columns must
                        // appear in attList order for exactly those attributes.
                        switch (attList[col] )
                        {
                        case 5813: // number
                            {
                                VOCell cellValue    = new VOCellText( rel_number );
                                super.setValueByAtt( attList[col], rowID, cellValue );
                            }                                                                break;

                        case 5814: // description
                            {
                                VOCell cellValue    = new VOCellText( rel_desc );
                                super.setValueByAtt( attList[col], rowID, cellValue );
                            }                                                                    break;

                        case 5815: // trigger status
                            {
                                VOCell cellValue    = new VOCellListValue( triggerStatusID, String.valueOf( triggerStatusID ) );
                                super.setValueByAtt( attList[col], rowID, cellValue );
                            }                                                                        break;

                        case 5816: // target status
                            {
                                VOCell cellValue    = new VOCellListValue( targetStatusID, String.valueOf( targetStatusID ) );
                                super.setValueByAtt( attList[col], rowID, cellValue );
                            }                                                                        break;

                        case 5817: // status
                            {
                                CMAttInfo att       = AgAdminData.getClassAttribute( hContext,
                                                                                     getSubclassOrClass(), attList[col] );
                                // The status cell keeps only its ID and is rebuilt as a list value
                                // whose text is that ID; a null result is stored as null.
                                VOCell cellValue    = getColumnValue( att, rset, ++index );
                                if( cellValue != null )
                                {
                                    cellValue       = new VOCellListValue( cellValue.getID(),
                                                                           String.valueOf( cellValue.getID() ) );
                                }
                                super.setValueByAtt( attList[col], rowID, cellValue );
                            }                                                                 break;
                        case 8896 : // current status
                            {
                                // A status of 7 gives the text "7"; the -1 set for SQL NULL gives
                                // null text.
                                String  strCurrentStatus    = status >= 0 ? String.valueOf( status ) : null;
                                VOCell  cellValue           = new VOCellText( strCurrentStatus );
                                super.setValueByAtt( attList[col], rowID, cellValue );
                            }
                        // Case 8896 has no break, so control reaches this branch; attCustomLoader
                        // in this class returns true for 8896, so no further column is read for
                        // it.
                        default:
                            // Attributes this class's attCustomLoader claims, such as 5812 and
                            // 5818, get no cell here and consume no column; every other attribute
                            // reads its column through getColumnValue using the class attribute
                            // definition.
                            if( attCustomLoader( hContext, getCMObjectID(), attList[col] ) == false )
                            {
                                CMAttInfo att               = AgAdminData.getClassAttribute( hContext,
                                                                                             getSubclassOrClass(), attList[col] );
                                VOCell   cellValue          = getColumnValue( att, rset, ++index );
                                super.setValueByAtt( attList[col], rowID, cellValue );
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
        case 5812:
        case 5813:
        case 5814:
        case 5815:
        case 5816:
        case 5818:
        case 8896 :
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
