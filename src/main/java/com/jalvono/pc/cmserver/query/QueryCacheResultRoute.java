/*
 * Decides whether a routed object returned by a query matches any of a set of transfer criteria.
 * getTransferToMeSelectList adds four columns to the select list: assigned user, route date,
 * release date and status type. matchCriteria then reads those four columns in the same order,
 * starting at nextCol. The column-name getters are protected, so a subclass can rename a column
 * without changing the read order. The parallel arrays in QueryExecutionParamsServer supply, for
 * each index, a from-user, a criteria ID, a move-change flag and a from-date.
 */
package com.jalvono.pc.cmserver.query;

import com.jalvono.cs.query.QueryCache;
import com.jalvono.cs.query.QueryCacheResult;
import com.jalvono.cs.query.QueryExecutionParamsServer;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.user.TransferAuthService;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.DateArray;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.TextUtility;
import com.jalvono.util.exception.CMAppException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public abstract class QueryCacheResultRoute extends QueryCacheResult
{
   public QueryCacheResultRoute( QueryCache parent, int tableID )
   {
      super(parent, tableID);
   }

   /**
    * Each column is preceded by a comma, so the caller can append this buffer straight after its
    * own last select column.
    */
   protected StringBuffer getTransferToMeSelectList( )
   {
      StringBuffer sb = new StringBuffer( );

      return sb.append(",").append(getUserAssignedColumnName()).
                append(",").append(getRoutedDateColumnName()).
                append(",").append(getReleasedDateColumnName()).
                append(",").append(getStatusTypeColumnName(  ));
   }

   /**
    * This count must stay equal to the number of columns appended by getTransferToMeSelectList,
    * because matchCriteria reads exactly that many columns.
    */
   protected int getTranferToMeSelectListCount( )
   {
      return 4;
   }
   
   protected String getUserAssignedColumnName( )
   {
      return "SIGNOFF.USER_ASSIGNED";	
   }
	
   protected String getRoutedDateColumnName( )
   {
       return AServerDate.DBGetDateFormat("A.ROUTE_DATE");
   }
	
   protected String getReleasedDateColumnName( )
   {
      return "A.RELEASE_DATE";	
   }
	
   protected String getStatusTypeColumnName( )
   {
      return "A.STATUSTYPE";	
   }
   
   /**
    * Returns true as soon as one from-user entry both resolves to the assigned user and passes
    * TransferAuthService.matchCriteria. If fromUserIDs is empty, it returns false. A SQLException
    * is rethrown as a CMAppException.
    */
   protected boolean matchCriteria(IClientContext hContext, int objID, int classID, int subclassID, ResultSet rset, int nextCol, QueryExecutionParamsServer params) throws CMAppException 
   {
      boolean result = false;
      
      try {
	  //The ResultSet has four more columns, starting at nextCol:
	  //  SIGNOFF.USER_ASSIGNED
	  //  A.ROUTE_DATE
	  //  A.RELEASE_DATE
	  //  A.STATUSTYPE
	  
	  int userAssigned    = rset.getInt(nextCol++);
	  String sRouteDate   = TextUtility.readDBString( rset.getString( nextCol++ ) );
	  String sReleaseDate = TextUtility.readDBString( rset.getString( nextCol++ ) );
	  int statusType      = rset.getInt(nextCol++);

          IntArray fromUserIDs = params.fromUserIDs;
          IntArray criteriaIDs = params.criteriaIDs;
          IntArray moveChangeFlags = params.moveChangeFlags;
          DateArray fromDateList = params.fromDateList;
	  
	  // criteriaIDs, moveChangeFlags and fromDateList are read at the same index, so they must be
	  // at least as long as fromUserIDs.
	  int userCnt = fromUserIDs.size();
	  
	  for(int userIdx = 0; userIdx < userCnt; userIdx++) {
	     IBaseUserService userService = (IBaseUserService) ServiceLookup.getService(11595);
	     // The assigned user is expanded through resolveOrganizationID, so a from-user matches
	     // when it appears anywhere in that resolved ID list.
	     IntArray usersAssigned = new IntArray(userService.resolveOrganizationID(new int[]{userAssigned}));
	     
	     if(usersAssigned.contains(fromUserIDs.get(userIdx))) {
		int criteriaID = criteriaIDs.get(userIdx);
		int moveChange = moveChangeFlags.get(userIdx);
                Date fromDate = fromDateList.get(userIdx);
		Date routeDate = AServerDate.parse(sRouteDate);
		Date releaseDate = AServerDate.parse(sReleaseDate);
		
		// When moveChange is 0, an entry is skipped if its from-date is later than the date that
		// applies to the status. Status 2 is compared with the route date and status 3 with the
		// release date. For example, with status 2, a route date of the 1st and a from-date of the
		// 5th, the entry is skipped. A null parsed date never causes a skip.
		if( moveChange==0 &&
                    ((statusType==2 && routeDate!=null && fromDate.after(routeDate)) || 
		     (statusType==3 && releaseDate!=null && fromDate.after(releaseDate))) )
		   continue;
		
		if(TransferAuthService.matchCriteria(criteriaID, hContext.getUserID(), new CMObject(hContext, new CMObjectID(classID, objID, subclassID))))
		{
		   result = true;
		   break;
		}
	     }
	  }
      } catch (SQLException e) {
	  throw new CMAppException(e);
      }
      
      return result;
   }
}
