/*
 * Describes how queries run against supplier groups. Queries use the SUPPLIERGROUP table under
 * alias A, and the logical name GROUP_HEADER is mapped to that table. Rows are limited to groups
 * that are not deleted and that are owned either by the caller's home organization or by the
 * caller. Flag and create-user columns are turned off. The discovery privilege check, field-level
 * enforcement and per-attribute readability checks are all bypassed. One list attribute is decoded
 * into a list-value cell, and the class ID set by setQueryClassSubClassID is passed to the
 * superclass for every other attribute.
 */
package com.jalvono.pc.cmserver.query;

import com.jalvono.admin.server.ADList;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.GenDiscSelectColumnsResultQuery;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.cs.query.QueryCache;
import com.jalvono.cs.query.QueryCacheResult;
import com.jalvono.cs.query.QueryExecutionParamsServer;
import com.jalvono.cs.query.QueryResultRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.BitSet;

public class QueryCacheResultSupplierGroup extends QueryCacheResult
{
   public QueryCacheResultSupplierGroup( QueryCache parent, 
	                            int tableID )
   {
      super(parent, tableID);
   }

   protected StringBuffer getTableList( BitSet joinSet )
   {
      return new StringBuffer("SUPPLIERGROUP A");
   }

   /**
    * The name starts with a dot, unlike the other column names here, which include the alias.
    */
   protected String getIdColumnName()
   {
      return ".GH_PK";	
   }
   
   public int getQueryBaseClassID()
   {
      return 0;
   }

   protected boolean hasFlagColumn( )
   {
       return false;
   }

   /**
    * With no flag column, a null column and a trailing comma take its place in the select list.
    */
   protected StringBuffer getFlag( )
   {
       return new StringBuffer(DAOUtil.getNullColumn(2)).append(", ");
   }
   protected StringBuffer getKeyColName( )
   {
      return new StringBuffer("A.GH_NAME");	
   }

   protected String getObjectTableName( )
   {
       return "SUPPLIERGROUP";
   }

   protected String getClassTableName()
   {
      return getObjectTableName();
   }


   
   protected String getQueryTableName( String tableName )
   {
      if ( tableName == null ) return null;

      String tName = tableName.trim();
      
      if ( tName.compareToIgnoreCase("GROUP_HEADER") == 0)
          return "SUPPLIERGROUP";
      else
          return super.getQueryTableName(tName);
   }
   
   
   
   /**
    * A null delete flag counts as 0, so such groups are kept. Ownership depends on the type: type
    * 1 is matched against the home organization ID and type 2 against the user ID. For example,
    * with home organization 10 and user 42, the clause ends with "GH_OWNER_FK = 10) OR (A.GH_TYPE
    * = 2 AND A.GH_OWNER_FK = 42)))".
    */
   public StringBuffer getDeleteFlagClauses( )
	{
		StringBuffer result = new StringBuffer( );
		
		result.append("((").
			   append(DAOUtil.isNull()).
			   append("(A.GH_DELETE_FLAG, 0) = 0)").
			   append(" AND ((A.GH_TYPE = 1 AND A.GH_OWNER_FK = ").
			   append(getClientContext(  ).getHomeOrgID()).
			   append(") OR (A.GH_TYPE = 2 AND A.GH_OWNER_FK = ").
			   append(getClientContext(  ).getUserID()).
			   append(")))");
		
		return result;
	}

    
    public String getFTSColumnName()
    {
       return "GH_DESCRIPTION";
    }
      
    protected int getKeyColID( )
    {
      return 0x3b3f;	
    }
    
    /**
     * Stores the class ID in m_classID before passing it to setQueryTypeClean. packColumnValueEx
     * later reads m_classID.
     */
    public void setQueryClassSubClassID( )
    {
       m_classID = 0x4488;
       super.setQueryTypeClean(m_classID, false);
    }
    
    protected boolean hasCreateUserColumn( )
    {
        return false;
    }
    

    /**
     * Applies only when inactive suppliers are being filtered. The status is read from fixed
     * column 12, and only a status of 0 returns true. A non-zero status, or any exception while
     * reading it, returns false. When inactive suppliers are not being filtered, the method
     * returns false.
     */
    protected boolean filterResult( IClientContext hContext, 
                                    int objID, int classID, int subclassID, 
                                    CMObjectFlags flags, ResultSet rset, 
                                    int col, QueryExecutionParamsServer params ) throws CMAppException
    {
        if ( params.isFilterOutInactiveSupplier( ) )
		{
			try {
                int status = rset.getInt(12);
                if ( status != 0 ) 
                   return false;
                else
                   return true;
            } catch (Exception ex ) {
                return false;
            }
		}
        else
            return false;
    }

    protected VOCell packColumnValueEx( IClientContext hContext, 
                                        ResultSet rset, int col, int classID, 
                                        int subclassID, int attID, 
                                        CMObjectFlags flags, 
                                        boolean inDiscoverObject, 
                                        int tableRowIdx, 
                                        IBaseClientTable table, BaseRow row ) throws CMAppException, SQLException
    {
        VOCell result = null;
        switch ( attID )
        {
            // The stored integer is both the cell ID and the key used to look up its display text
            // in list 7117.
            case 17508:
            {
                int enabled = rset.getInt( col );
                String strTmp = ADList.getListItemValueByID( 7117, enabled );
                result =  (VOCell)new VOCellListValue( enabled, strTmp );
            }
            break;
            default:
                // The value in m_classID is passed in place of the subclassID argument, so every
                // other attribute is packed under the class ID last stored there.
                result = super.packColumnValueEx( hContext, rset, col, 
                                                  classID, m_classID, attID, 
                                                  flags, inDiscoverObject, 
                                                  tableRowIdx, table, row );
                break;
        }
        return result;
    }

    public int[] getDefaultAttList()
    {
        return (new int[] {
            0x3b41, 0x3b4a
        });
    }
    
    protected boolean isEnforceFLR( IClientContext hContext ) throws CMAppException
    {
    	return false;
    }
    
    protected boolean isCheckDiscPriv()
    {
        return false;
    }
    
    /**
     * Every attribute of every row is reported as readable, whatever privileges are passed in.
     */
    protected boolean getReadabilityFlag( IClientContext context, 
                                          CMDiscover readDiscObject, 
                                          boolean hasMainDiscPriv, 
                                          boolean hasRelatedDiscPriv, 
                                          GenDiscSelectColumnsResultQuery disSelectList, 
                                          IntArray readableAtts, 
                                          int attID, QueryResultRow row )
        throws CMAppException
    {
        return true;
    }
    
    /**
     * Does nothing, so the class name of a row is left as it arrives.
     */
    protected void setClassName( IClientContext context, QueryResultRow row )
    {
        return;
    }
    
}
