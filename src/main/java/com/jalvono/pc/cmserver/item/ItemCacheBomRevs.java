/*
 * Caches released revision rows for every component on one parent item's BOM, then picks the
 * revision to show for a given child. loadTable runs one query, keeps rows of change classes 6000,
 * 1450 and 11907, and passes each through appendRev into a per-child ItemCacheBomRev, whose
 * parallel lists hold the rows newest release first. getRevInfo and getBaselineRevInfo only read
 * those lists, so loadTable must run first; until then both return an empty list. Both readers
 * return the same 19-element list in the same order, or an empty list when no revision qualifies.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class ItemCacheBomRevs implements Serializable {
    /**
     * Maps the child item id, as a decimal string, to its ItemCacheBomRev; stays null until the
     * first loadTable call.
     */
    private HashMap m_map = null;
    
    ItemCacheBomRevs() {}        
    /**
     * Replaces the cache with the released revisions of the components of item id and always
     * returns true; failures are thrown as CMAppException instead.
     */
    public boolean loadTable(IClientContext hContext, int id, int bomCnt) 
                                                throws CMAppException
    {
		// Clearing the map on every load keeps rows from a previous parent from mixing with the
		// new ones.
		if ( m_map == null ) 
	    	m_map = new HashMap();
		else
			m_map.clear();

		// bomCnt is only tested against zero: zero leaves an empty map and skips the query, and
		// any other value runs it.
		if ( bomCnt == 0 )
			return true;
    	Connection conn = null;
    	PreparedStatement ps = null;
    	ResultSet rset = null;
    	try {			            
			// Retrive all revision info of bom lines, sort it by decreased release date
    		StringBuffer sqlCmd = new StringBuffer();
    		// Column order here must match the getXxx indexes 1 to 16 read in the loop below.
    		sqlCmd.append("SELECT A.COMPONENT, ");
			sqlCmd.append("C.CHANGE, ");
			sqlCmd.append("C.REV_NUMBER, "); 
			sqlCmd.append("C.RELEASE_TYPE, C.FLAGS, ");
			// Dates come back as formatted strings; the readers turn them back into Date values
			// with AServerDate.parse.
			sqlCmd.append(AServerDate.DBGetDateFormat("C.RELEASE_DATE")).append(",");
			sqlCmd.append(AServerDate.DBGetDateFormat("C.EFFECTIVE_DATE")).append(",");
			sqlCmd.append(AServerDate.DBGetDateFormat("C.INCORP_DATE")).append(",");
			sqlCmd.append(AServerDate.DBGetDateFormat("C.COMPLIANCY_CALC_DATE"));
    		sqlCmd.append(", D.CHANGE_NUMBER, D.CLASS, ");
 			sqlCmd.append("C.SITE, C.DESCRIPTION, C.COMPLIANCY, C.WEIGHT, C.WEIGHT_UOM");
    		// Joins each BOM line of the parent (A.ITEM = ?) to the released revisions of its
    		// component and to the change row that released them.
    		sqlCmd.append(" FROM BOM A, REV C, CHANGE D WHERE A.ITEM = ?");
    		sqlCmd.append(" AND A.COMPONENT = C.ITEM");
 			sqlCmd.append(" AND C.RELEASED = 1");
    		sqlCmd.append(" AND C.CHANGE = D.ID");
			// Descending release date makes index 0 of each child's lists the most recent release;
			// the forward scans in the readers rely on this order.
			sqlCmd.append(" ORDER BY C.RELEASE_DATE DESC");
    		conn = ConnectionFactory.getFactory().getConnection();
    		ps = conn.prepareStatement(sqlCmd.toString()); 
    		ps.setInt(1, id);
    		rset = ps.executeQuery();
	    	int itemID;
    		int changeID;
    		String rev ;
    		int relType;
    		byte[] flags;
    		CMObjectFlags objFlags;
    		String relDate ;
	    	String effDate; 
    		String incorpDate ;
    		String compliancyCalcDate;
	    	String changeNumber ;
    		int inClass ;
    		int site;
    		String itemDesc ;
    		int sumCompliance;
			double weight;
			int weightUOM;

			while (rset.next() ) {
				itemID = rset.getInt(1);
		    	changeID = rset.getInt(2);
		    	rev = rset.getString (3);
		    	relType = rset.getInt(4);
	            flags = DAOUtil.getBytes(rset,5);
				relDate = rset.getString(6);
				effDate = rset.getString(7);
				incorpDate = rset.getString(8);
				compliancyCalcDate = rset.getString(9);
				changeNumber = rset.getString(10);
				inClass = rset.getInt(11);
		    	site = rset.getInt(12);
				itemDesc = rset.getString(13);
				sumCompliance = rset.getInt(14);
				weight = rset.getDouble(15);

				weightUOM = rset.getInt(16);
				// Bits 0, 1, 16, 5 and 3 of the row flags become setRev's BOM, attachment, price,
				// manufacturer and redline BOM booleans, and bit 15 becomes the pending MDO
				// boolean; rows of any other change class are dropped.
				objFlags = new CMObjectFlags( flags  );

                // Only changes of classes 6000, 1450 and 11907 are captured
                if (inClass == 6000 || inClass == 1450 || inClass == 11907) {
                    // Flag bits: bom, attachments, price, mfrs, redline bom, pending MDOs
                    appendRev(itemID, changeID, rev, relType, 
							 objFlags.get(0),
                             objFlags.get(1),
                             objFlags.get(16),
							objFlags.get(5),
							objFlags.get(3),
							objFlags.get(15), 
							relDate, effDate, incorpDate,compliancyCalcDate,
                            changeNumber, inClass, site, itemDesc, sumCompliance, weight, weightUOM, false);
                }
			}
		}catch (Exception e) {
			// A failure part way through leaves the rows read so far in the map.
			throw CMAppException.convertException(e);
		}
    	finally {
	    	// Runs on success and on failure, so the connection, statement and result set are
	    	// closed either way.
	    	BaseSQLHelper.close(conn, ps, rset);
		}
		return true;
    }
	
    /**
     * Chooses the displayed revision in three steps: find the current row for the site, settle on
     * a display revision number, then find the first row carrying that number and OR the flags of
     * matching rows. A site value of 0 on a row matches any requested site. userSites drives the
     * flag merge; a null array throws inside the try and yields an empty list.
     */
    public ArrayList getRevInfo(IClientContext hContext, int child, int objClass, Date  ptRelDate, int site, int[] userSites)
    {
			String revNumber = null;
			int changeID = 0;
			String itemDesc;
			String changeNumber = null;

			String hasBom = "0";
			String hasAttachment = "0"; 
			String hasMfr = "0";
			String hasRedBom="0";
			String childDisplayRev=null;

			String hasPrice ="0"; 
			String hasPendingMDO ="0"; 

			int flags;
			int classID = 0;
			int summaryCompliance;
			ArrayList resultArray = new ArrayList();
		// If the storage is empty then stop here.
		if ( (child == 0) || (m_map == null) ||  (m_map.size() == 0) )
		    return resultArray ;
        int foundIdx =  -1 ;
        ItemCacheBomRev entry =
                      // Keyed by the child id as a string.
                      (ItemCacheBomRev) m_map.get(
                          Integer.toString(child) );
       // If the entry is null then nothing has been stored for this
       // id so return empty handed. (Neither queried nor stored.)
       if ( entry == null )
	   		return resultArray ;
	   
	   // If the revision count is zero there is nothing to report.
       if ( entry.m_revCount == 0 )
           return  resultArray;
			   
		// Determines reporting dialog revision as follows:
		// 		Defaults to the current revision if current revision's
		//		change was already effective the last changed date
		// 		else compare dates and chagnge class.
		//		If ptRelDate == null, return current revision only.
		boolean childDisplayDefaultChangeFound = false;
		int childDisplayDefaultChangeIndex = -1;
		// Finds current revision.		
		int checkLength = 0;
		try {
			 flags = 0;
			  
			// Step 1 picks the newest row at the requested site, or at site 0, whose release date
			// is strictly before ptRelDate; a null ptRelDate accepts the newest row at that site.
			// Example: rows released 5 March and 1 February with a ptRelDate of 1 March give
			// foundIdx 1.
			for (int idx = 0; idx < entry.m_revCount; idx++) {						 
				Date relDate1 = AServerDate.parse((String) entry.m_relDates.get(idx));
				if( (entry.m_sites.get(idx)  == site ||
					entry.m_sites.get(idx) == 0) && (ptRelDate == null || ptRelDate.after(relDate1))) {
					foundIdx = idx;
					break;
				}
			}
			// Fallback when no row qualifies: if the oldest row has class 1450, it is used
			// whatever its site and date, and its revision number becomes the display revision.
			if( foundIdx == -1  &&  entry.m_revCount > 0 &&
				entry.m_classes.get(entry.m_revCount-1) == 1450 ) {
				foundIdx = entry.m_revCount-1;
				childDisplayRev = (String)entry.m_revNumbers.get(foundIdx);
				childDisplayDefaultChangeIndex = foundIdx;
			}

			// Step 2 runs only when the fallback did not already settle the display revision.
			if( foundIdx != -1 ) {
				if( childDisplayDefaultChangeIndex == -1 ) {
					if( entry.m_classes.get(foundIdx) == 6000 ||
						entry.m_classes.get(foundIdx) == 1450 )
					{
						childDisplayRev = (String)entry.m_revNumbers.get(foundIdx);
						childDisplayDefaultChangeIndex = foundIdx;
					} else {
						// For another class, the display revision comes from the first older row
						// at the site with class 6000 or 1450. The index stays at foundIdx and
						// only marks that a revision was chosen; if no such row exists it stays -1
						// and the result is empty. Example: rows [0: class 11907, 1: class 6000
						// rev "B"] with foundIdx 0 give the display revision "B".
						int secondHalfInx = foundIdx;
						//find first change of class 6000 or 1450 after foundIdx
						for ( int idx1 = secondHalfInx + 1; idx1 < entry.m_revCount; idx1++) {
							if(  (entry.m_sites.get(idx1)  ==  site ||
								entry.m_sites.get(idx1) == 0  )  && 
								( (entry.m_classes.get(idx1) == 6000 ||
								entry.m_classes.get(idx1) == 1450) )) {
								childDisplayRev = (String)entry.m_revNumbers.get(idx1);
								childDisplayDefaultChangeIndex = secondHalfInx;
								break;
							}
						}
					}
				}

				boolean matchFlag = false;
				checkLength = userSites.length;
				// check[i] records that the flags of userSites[i] are already merged; checkLength
				// counts the user sites still to merge.
				int [] check = new int [checkLength];

				// Step 3 scans from the newest row. A null display revision matches rows with a
				// null revision, or a single-space revision on a class 11907 row; otherwise the
				// revision strings must be equal.
				if( childDisplayDefaultChangeIndex != -1 ) { //find the first entry of the display revision at a matching site
					for( int idx2 = 0; idx2 < entry.m_revCount; idx2++ ) {
						matchFlag = false;
						if( childDisplayRev == null ) {
							if( (entry.m_revNumbers.get(idx2) == null ||  
								(((String)entry.m_revNumbers.get(idx2)).equals(" ") && entry.m_classes.get(idx2) == 11907 ) ) )
								matchFlag = true;
						}  
						else if(entry.m_revNumbers.get(idx2) != null && 
							childDisplayRev.equals((String)entry.m_revNumbers.get(idx2))) 
							matchFlag = true;

						if( matchFlag) {
							int tempSite = entry.m_sites.get(idx2);
							// The first matching row at site 0 or the requested site, or any site
							// when the caller passes -8, becomes the reported row. A matching row
							// at another site is not reported but can still add flags through the
							// loop below.
							if ( !childDisplayDefaultChangeFound && (
								tempSite == 0 ||
								tempSite == site ||
								site == -8
							) ) {
								childDisplayDefaultChangeFound = true;
								childDisplayDefaultChangeIndex = idx2;
								// With exactly one user site left, that row's flags are added to
								// those already merged and the merge below is skipped.
								if( checkLength == 1 ) {
									flags |=  entry.m_flags.get(
										childDisplayDefaultChangeIndex);
									break;
								}
							}																				
							// Merge the flags of each user site once
							for(int i = 0; i < userSites.length; i++) {
								if( tempSite  == userSites[i] &&check[i] != 1 ) {
									flags |= entry.m_flags.get(idx2);
									check[i] = 1;
									checkLength--;
									break;
								}							
							}
							if ( checkLength == 0 ) 
								break;	
						}
					}
					
				}
			}
		}
		catch ( Exception e ) {
			// Any failure in the steps above, such as a date string AServerDate.parse cannot read,
			// yields an empty list rather than an exception.
			return resultArray;
		}
			 
		 if(!childDisplayDefaultChangeFound) {
			 return resultArray;
		 } else {
			 changeID = entry.m_changes.get(childDisplayDefaultChangeIndex);
			 // Each flag becomes "1" when its bit is set in the merged mask and "0" otherwise.
			 hasBom = (flags & ItemCacheBomRev.BOM_OFFSET) == 0 ? "0" : "1";
			 hasAttachment = (flags & ItemCacheBomRev.ATTACH_OFFSET) == 0 ? "0" : "1";
			 hasPrice = (flags &  ItemCacheBomRev.PRICE_OFFSET) == 0 ? "0" : "1";
			 hasMfr = (flags & ItemCacheBomRev.MFR_OFFSET) == 0 ? "0" : "1";
			 hasRedBom = (flags & ItemCacheBomRev.REDBOM_OFFSET) == 0 ? "0" : "1";
			 hasPendingMDO = (flags & ItemCacheBomRev.PENDING_MDO_OFFSET) == 0 ? "0" : "1";
			 revNumber = (String)entry.m_revNumbers.get(childDisplayDefaultChangeIndex);
			 changeNumber =  (String)entry.m_changeNumbers.get(childDisplayDefaultChangeIndex);
			 itemDesc = (String)entry.m_itemDescriptions.get(childDisplayDefaultChangeIndex);
			 summaryCompliance = entry.m_summaryCompliance.get(childDisplayDefaultChangeIndex);
			 classID = entry.m_classes.get(childDisplayDefaultChangeIndex);
			
			 // Result order: change id, revision, lifecycle, BOM, attachment, manufacturer, change
			 // number, redline BOM, description, class, price, compliance, release date, effective
			 // date, incorporation date, compliance calculation date, weight, weight UOM and
			 // pending MDO. Callers read the list by position.
			 resultArray.add(Integer.toString(changeID)); 
			 resultArray.add(revNumber);
			 resultArray.add( new VOCellListValue(
				 entry.m_lifecycles.get(childDisplayDefaultChangeIndex) ) );
			 resultArray.add(hasBom); 
			 resultArray.add(hasAttachment); 
			 resultArray.add(hasMfr);
			 resultArray.add(changeNumber);
			 resultArray.add(hasRedBom);
			 resultArray.add(itemDesc);
			 resultArray.add(Integer.toString(classID));
			 resultArray.add(hasPrice); 
			 resultArray.add(Integer.toString(summaryCompliance));
			 resultArray.add((String)entry.m_relDates.get(childDisplayDefaultChangeIndex));
			 resultArray.add((String)entry.m_effectiveDates.get(childDisplayDefaultChangeIndex));
			 
			 // For a class 11907 row with a non-blank revision, the incorporation date comes from
			 // the first class 6000 row with the same revision number; otherwise the reported
			 // row's own date is used.
			 if (entry.m_classes
				     .get(childDisplayDefaultChangeIndex) == 11907) {
				 boolean added = false;
				 	if (revNumber != null && revNumber.trim().length() > 0) {
				    for (int i = 0; i < entry.m_revCount; i++) {
				       if ((entry.m_classes.get(i) == 6000)
				               && revNumber.equals(entry.m_revNumbers.get(i))) {
				           resultArray.add((String) entry.m_incorpDates.get(i));
				           added = true;
				           break;
				       }
				   	}
				 } 
				if (!added) {
				  	resultArray.add((String) entry.m_incorpDates
				             .get(childDisplayDefaultChangeIndex));
				}
			 } else {
				 resultArray.add((String) entry.m_incorpDates
					                .get(childDisplayDefaultChangeIndex));
			 }		 	
			
			 resultArray.add((String)entry.m_compliancyCalcDates.get(childDisplayDefaultChangeIndex));
			 resultArray.add((String)entry.m_weights.get(childDisplayDefaultChangeIndex));
			 resultArray.add((String)entry.m_weightUOMs.get(childDisplayDefaultChangeIndex));
			 resultArray.add(hasPendingMDO); 
			 return resultArray;
		 }
    }

	    /**
	     * Works like getRevInfo, except that rows released after baselineDate are ignored in step
	     * 1, in the fallback and in step 3. A requested site of 0 also accepts a match at any site
	     * in step 3. A null baselineDate removes the date limit.
	     */
	    public ArrayList getBaselineRevInfo(IClientContext hContext, int child, int objClass, Date  ptRelDate, int site, int[] userSites,Date baselineDate)
    {
			String revNumber = null;
			int changeID = 0;
			String itemDesc;
			String changeNumber = null;

			String hasBom = "0";
			String hasAttachment = "0"; 
			String hasMfr = "0";
			String hasRedBom="0";
			String childDisplayRev=null;

			String hasPrice ="0"; 
			String hasPendingMDO ="0"; 

			int flags;
			int classID = 0;
			int summaryCompliance;
			ArrayList resultArray = new ArrayList();
		if ( (child == 0) || (m_map == null) ||  (m_map.size() == 0) )
		    return resultArray ;
        int foundIdx =  -1 ;
        ItemCacheBomRev entry =
                      // Keyed by the child id as a string.
                      (ItemCacheBomRev) m_map.get(
                          Integer.toString(child) );
       // If the entry is null then nothing has been stored for this
       // id so return empty handed. (Neither queried nor stored.)
       if ( entry == null )
	   		return resultArray ;
	   
	   // If the revision count is zero there is nothing to report.
       if ( entry.m_revCount == 0 )
           return  resultArray;
		
		boolean childDisplayDefaultChangeFound = false;
		int childDisplayDefaultChangeIndex = -1;
		// Finds current revision, ignoring changes released after the baseline date.
		int checkLength = 0;
		try {
			 flags = 0;
			
			 for( int idx = 0; idx < entry.m_revCount; idx++ )
                 { 
                       // A release date equal to baselineDate still counts; only rows strictly
                       // after it are skipped.
                       Date relDate1= AServerDate.parse((String) entry.m_relDates.get(idx));
					if( (entry.m_sites.get(idx) ==  site
                        ||entry.m_sites.get(idx) == 0)
                       && (ptRelDate == null 
                            ||ptRelDate.after(relDate1)) && (baselineDate==null || !relDate1.after(baselineDate)))
                   {
                       foundIdx = idx;

					   break;
                   }
                 }
			 // The fallback walks backward from the oldest row while the class stays 1450,
			 // skipping rows after the baseline. Each qualifying row overwrites the previous one,
			 // so it ends on the newest row of that trailing 1450 run that is not after the
			 // baseline. Example: classes [6000, 1450, 1450] with both 1450 rows before the
			 // baseline give foundIdx 1.
			 if(foundIdx==-1) {
			 	int i=0;
				while(entry.m_revCount>i++ && entry.m_classes.get(  entry.m_revCount-i) == 1450 ){
					Date relDate1= AServerDate.parse((String) entry.m_relDates.get(entry.m_revCount-i));
					if(baselineDate!=null && relDate1.after(baselineDate))
						continue;
					foundIdx=entry.m_revCount-i;
					childDisplayRev = (String)entry.m_revNumbers.get(foundIdx);
					childDisplayDefaultChangeIndex = foundIdx;
			 	}
			 }

			
			 if( foundIdx != -1 ) {
				 if( childDisplayDefaultChangeIndex == -1 ) {
					 if( (entry.m_classes.get(foundIdx) == 6000) ||
                          (entry.m_classes.get(foundIdx) == 1450) )
					 {
						 childDisplayRev = (String)entry.m_revNumbers.get(foundIdx);
						 childDisplayDefaultChangeIndex = foundIdx;
					 } else {
						 int secondHalfInx = foundIdx;
						 //find first change of class 6000 or 1450 after foundIdx
						 for ( int idx1 = secondHalfInx + 1; idx1 < entry.m_revCount; idx1++) {
                             if(  (entry.m_sites.get(idx1)  ==  site ||
                                 entry.m_sites.get(idx1) == 0  )  && 
                                 ( (entry.m_classes.get(idx1) == 6000 ||
								   entry.m_classes.get(idx1) == 1450) )){
							    childDisplayRev = (String)entry.m_revNumbers.get(idx1);
								childDisplayDefaultChangeIndex = secondHalfInx;
								break;
							}
						 }
					 }
				 }
				 boolean matchFlag = false;
				 checkLength = userSites.length;
				 int [] check = new int [checkLength];

				 if( childDisplayDefaultChangeIndex != -1 ) { //find the first entry of the display revision at a matching site
					 for( int idx2 = 0; idx2 < entry.m_revCount; idx2++ ) {
						 matchFlag = false;
						 if( childDisplayRev == null ) {
							  if( (entry.m_revNumbers.get(idx2) == null || 
								(((String)entry.m_revNumbers.get(idx2)).equals(" ") && entry.m_classes.get(idx2) == 11907  ) ) )
								{
									// In the baseline variant, a revision match only counts when
									// the row was released on or before baselineDate.
									Date relDate1= AServerDate.parse((String) entry.m_relDates.get(idx2));
									if(baselineDate==null || !relDate1.after(baselineDate))
                                         matchFlag = true; 
								}
								
                         }  
                         else if(entry.m_revNumbers.get(idx2) != null && 
							childDisplayRev.equals((String)entry.m_revNumbers.get(idx2))){
								Date relDate1= AServerDate.parse((String) entry.m_relDates.get(idx2));
									if(baselineDate==null ||  !relDate1.after(baselineDate))
										    matchFlag = true; 
								}
									
                         if( matchFlag) {
                             int tempSite = entry.m_sites.get(idx2);
                             if ( !childDisplayDefaultChangeFound && (
                                 tempSite == 0 ||
                                 tempSite == site ||
								 site == -8 || site == 0
                             ) ) {
                                 childDisplayDefaultChangeFound = true;
                                 childDisplayDefaultChangeIndex = idx2;
                                 // Same single-remaining-site shortcut as in getRevInfo: that
                                 // row's flags alone are added and the scan ends.
                                 if( checkLength == 1 ) {
                                     flags |=  entry.m_flags.get(
                                         childDisplayDefaultChangeIndex);
                                     break;
                                 }
                             }                                                                    
                             // Merge the flags of each user site once
                             for(int i = 0; i < userSites.length; i++) {
                                 if( tempSite  == userSites[i] &&check[i] != 1 ) {
                                     flags |= entry.m_flags.get(idx2);
                                     check[i] = 1;
                                     checkLength--;
                                     break;
                                 }                                                        
                             }
                             if ( checkLength == 0 ) 
                                 break;                                    
                         }
                     }
					
				 }
			 }
		}
		catch ( Exception e ) {
			// As in getRevInfo, any failure yields an empty list.
			return resultArray;
		}
			 
		 if(!childDisplayDefaultChangeFound) {
			 return resultArray;
		 } else {
			 changeID = entry.m_changes.get(childDisplayDefaultChangeIndex);

			 hasBom = (flags & ItemCacheBomRev.BOM_OFFSET) == 0 ? "0" : "1";
			 hasAttachment = (flags & ItemCacheBomRev.ATTACH_OFFSET) == 0 ? "0" : "1";
			 hasPrice = (flags &  ItemCacheBomRev.PRICE_OFFSET) == 0 ? "0" : "1";
			 hasMfr = (flags & ItemCacheBomRev.MFR_OFFSET) == 0 ? "0" : "1";
			 hasRedBom = (flags & ItemCacheBomRev.REDBOM_OFFSET) == 0 ? "0" : "1";
			 hasPendingMDO = (flags & ItemCacheBomRev.PENDING_MDO_OFFSET) == 0 ? "0" : "1";
			
			 revNumber = (String)entry.m_revNumbers.get(childDisplayDefaultChangeIndex);
			 changeNumber =  (String)entry.m_changeNumbers.get(childDisplayDefaultChangeIndex);
			 itemDesc = (String)entry.m_itemDescriptions.get(childDisplayDefaultChangeIndex);
			 summaryCompliance = entry.m_summaryCompliance.get(childDisplayDefaultChangeIndex);
			 classID = entry.m_classes.get(childDisplayDefaultChangeIndex);
			
			 // Same 19-element layout as getRevInfo, so callers can read either method's result
			 // the same way.
			 resultArray.add(Integer.toString(changeID)); 
			 resultArray.add(revNumber);
			 resultArray.add( new VOCellListValue(
				 entry.m_lifecycles.get(  childDisplayDefaultChangeIndex) 
				 ) 
				 ) ;
			 resultArray.add(hasBom); 
			 resultArray.add(hasAttachment); 
			 resultArray.add(hasMfr);
			 resultArray.add(changeNumber);
			 resultArray.add(hasRedBom);
			 resultArray.add(itemDesc);
			 resultArray.add(Integer.toString(classID));
			 resultArray.add(hasPrice); 
			 resultArray.add(Integer.toString(summaryCompliance));
			 resultArray.add((String)entry.m_relDates.get(childDisplayDefaultChangeIndex));
			 resultArray.add((String)entry.m_effectiveDates.get(childDisplayDefaultChangeIndex));
			 // Same incorporation date rule as getRevInfo: a class 11907 row uses the first class
			 // 6000 row with the same revision number, if there is one.
			 if ( entry.m_classes.get(childDisplayDefaultChangeIndex) == 11907 ) 
			 {
			    boolean added = false;
				 if ( revNumber != null && revNumber.trim().length()>0 ) 
	    	    {
		           for ( int i = 0; i < entry.m_revCount; i++ ) {
		                if ( ( entry.m_classes.get(i) == 6000 ) && revNumber.equals(entry.m_revNumbers.get(i))) {
		                    resultArray.add((String)entry.m_incorpDates.get(i));
		                    added = true;
		                    break;
		                }
		    		}
	    	    } 
	    	   if ( !added ) 
	    	    {
				 	resultArray.add((String)entry.m_incorpDates.get(  childDisplayDefaultChangeIndex));
	    	    }
			 }
			 else
			 {
				 resultArray.add((String)entry.m_incorpDates.get(  childDisplayDefaultChangeIndex));
			 } 

				
			 resultArray.add((String)entry.m_compliancyCalcDates.get(  childDisplayDefaultChangeIndex));
			 resultArray.add((String)entry.m_weights.get(childDisplayDefaultChangeIndex));
			 resultArray.add((String)entry.m_weightUOMs.get(childDisplayDefaultChangeIndex));
			 resultArray.add(hasPendingMDO); 
			 return resultArray;
		 }
	}
		/**
     * Appends the specifed revision to the list kept in memory for the
     * given child item. A child id of 0 is ignored.
     */
    private void appendRev(int child, int change,
                            String rev, int lifecycle,
							boolean hasBom, boolean hasAttachment, boolean hasPrice,
							boolean hasMfr, boolean hasRedBom, boolean hasPendingMDO,
                            String relDate, String effDate, String incorpDate,String compliancyCalcDate,String changeNumber,  int inClass, 
                            int site, String itemDesc, int sumCompliance, double weight, int weightUOM, boolean reset )
    {
    	// JDBC returns 0 for a NULL component id, so such rows are dropped here.
    	if ( child == 0  )
	    	return;

	    // Entries are created lazily: the first row for a child creates its ItemCacheBomRev, and
	    // later rows append to it.
	    ItemCacheBomRev entry =				
				(ItemCacheBomRev) m_map.get(
				Integer.toString( child ) );

	    // No entry for this child yet.
	    if ( entry == null )
	    {
        	entry = new ItemCacheBomRev();
	        m_map.put( Integer.toString( child ), entry );
	    }

			// reset is false when called from loadTable, so rows accumulate. setRev skips a
			// repeated change at the same site, which occurs when a component sits on several BOM
			// lines of the parent.
			entry.setRev(change, rev, lifecycle,
                       hasBom , hasAttachment , hasPrice, hasMfr, hasRedBom,  hasPendingMDO,
                        relDate, effDate, incorpDate,compliancyCalcDate,changeNumber,
                         inClass,  site, itemDesc, sumCompliance, weight, weightUOM, reset );
		}
}
