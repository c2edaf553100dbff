/*
 * Builds and queries a per-model cache of released item revisions, keyed by the item instance ID
 * written as a decimal string. loadTable must run first. It empties the map and reads the released
 * revisions of every instance of one model, newest release date first. Rows whose change class is
 * 6000, 1450 or 11907 go to appendRev, which creates or extends that instance's
 * ModelBomCacheInstanceRev. getRevInfo then reads one instance's entry, picks the revision to
 * display for a site and parent release date, merges its flags across the user's sites and returns
 * the values as a fixed-order list, or an empty list when nothing fits.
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

public final class ModelBomCacheInstanceRevs implements Serializable {
   private static final long serialVersionUID = 5060461390007389748L;
   /**
    * Null until the first loadTable; getRevInfo treats a null or empty map as no data.
    */
   private HashMap<String, ModelBomCacheInstanceRev> m_map = null;

   /**
    * Returns true on success. With bomCnt 0 no query runs and the map is left empty. Any failure
    * is rethrown through CMAppException.convertException, after the connection, statement and
    * result set are closed.
    */
   public boolean loadTable(IClientContext hContext, int id, int bomCnt) throws CMAppException {
      if (this.m_map == null) {
         this.m_map = new HashMap<>();
      } else {
         this.m_map.clear();
      }

      if (bomCnt == 0) {
         return true;
      } else {
         Connection conn = null;
         PreparedStatement ps = null;
         ResultSet rset = null;

         try {
            StringBuffer sqlCmd = new StringBuffer();
            // The single ? parameter is the model ID. The descending release-date order makes
            // index 0 of every entry the newest revision, which getRevInfo's first-match searches
            // rely on. The column positions 1 to 16 read below follow this select list.
            sqlCmd.append("SELECT A.ITEM_INSTANCE_ID, C.CHANGE, C.REV_NUMBER, C.RELEASE_TYPE, C.FLAGS, ").append(AServerDate.DBGetDateFormat("C.RELEASE_DATE")).append(",").append(AServerDate.DBGetDateFormat("C.EFFECTIVE_DATE")).append(",").append(AServerDate.DBGetDateFormat("C.INCORP_DATE")).append(",").append(AServerDate.DBGetDateFormat("C.COMPLIANCY_CALC_DATE")).append(", D.CHANGE_NUMBER, D.CLASS, C.SITE, C.DESCRIPTION, C.COMPLIANCY, C.WEIGHT, C.WEIGHT_UOM").append(" FROM INSTANCES A, REV C, CHANGE D WHERE A.ITEM_MODEL_ID = ?").append(" AND A.ITEM_INSTANCE_ID = C.ITEM").append(" AND C.RELEASED = 1").append(" AND C.CHANGE = D.ID").append(" ORDER BY C.RELEASE_DATE DESC");
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(1, id);
            rset = ps.executeQuery();

            while(true) {
               if (!rset.next()) {
                  break;
               }

               // only revisions released by change classes 6000, 1450 and 11907 are cached
               int inClass = rset.getInt(11);
               if (inClass == 6000 || inClass == 1450 || inClass == 11907) {
                  int itemID = rset.getInt(1);
                  int changeID = rset.getInt(2);
                  String rev = rset.getString(3);
                  int relType = rset.getInt(4);
                  byte[] flags = DAOUtil.getBytes(rset, 5);
                  String relDate = rset.getString(6);
                  String effDate = rset.getString(7);
                  String incorpDate = rset.getString(8);
                  String compliancyCalcDate = rset.getString(9);
                  String changeNumber = rset.getString(10);
                  int site = rset.getInt(12);
                  String itemDesc = rset.getString(13);
                  int sumCompliance = rset.getInt(14);
                  double weight = rset.getDouble(15);
                  int weightUOM = rset.getInt(16);
                  // The stored flag bytes are decoded here. Positions 0, 1, 16, 5, 3 and 15
                  // supply, in that order, hasBom, hasAttachment, hasPrice, hasMfr, hasRedBom and
                  // hasPendingMDO.
                  CMObjectFlags objFlags = new CMObjectFlags(flags);
                  // reset is false, so revisions of the same instance accumulate in one entry; a
                  // repeated change and site pair is ignored by setRev.
                  this.appendRev(itemID, changeID, rev, relType, objFlags.get(0), objFlags.get(1), objFlags.get(16), objFlags.get(5), objFlags.get(3), objFlags.get(15), relDate, effDate, incorpDate, compliancyCalcDate, changeNumber, inClass, site, itemDesc, sumCompliance, weight, weightUOM, false);
               }
            }
         } catch (Exception e) {
            throw CMAppException.convertException(e);
         } finally {
            BaseSQLHelper.close(conn, ps, rset);
         }

         return true;
      }
   }

   /**
    * Result order: change ID, rev number, lifecycle cell, has-BOM, has-attachment,
    * has-manufacturer, change number, has-red-BOM, description, class, has-price, summary
    * compliance, release, effective, incorporation and compliance-calc dates, weight, weight UOM
    * and has-pending-MDO. The has- values are "1" or "0". An empty list is returned for child 0, a
    * missing or empty cache, no entry, no displayable revision, or any exception while selecting.
    */
   public ArrayList getRevInfo(IClientContext hContext, int child, int objClass, Date ptRelDate, int site, int[] userSites) {
      String revNumber = null;
      int changeID = 0;
      String hasBom = "0";
      String hasAttachment = "0";
      String hasMfr = "0";
      String hasRedBom = "0";
      String childDisplayRev = null;
      String hasPrice = "0";
      String hasPendingMDO = "0";
      int classID = 0;
      ArrayList resultArray = new ArrayList();
      if (child != 0 && this.m_map != null && this.m_map.size() != 0) {
         int foundIdx = -1;
         ModelBomCacheInstanceRev entry = this.m_map.get(Integer.toString(child));
         if (entry != null && entry.m_revCount != 0) {
            boolean childDisplayDefaultChangeFound = false;
            int childDisplayDefaultChangeIndex = -1;
            int flags = 0;

            try {
               // latest revision for the site released before the parent's release date
               for(int idx = 0; idx < entry.m_revCount; ++idx) {
                  Date relDate = AServerDate.parse((String)entry.m_relDates.get(idx));
                  // Because entries are newest first, the first hit is the latest revision at this
                  // site or site 0 whose release date is strictly before ptRelDate; a null
                  // ptRelDate takes the newest one. Example: release dates 10, 5 and 1 with
                  // ptRelDate 6 give index 1.
                  if ((entry.m_sites.get(idx) == site || entry.m_sites.get(idx) == 0) && (ptRelDate == null || ptRelDate.after(relDate))) {
                     foundIdx = idx;
                     break;
                  }
               }

               // If nothing qualifies and the oldest revision (the last index) is class 1450, that
               // revision is displayed regardless of its site or date.
               if (foundIdx == -1 && entry.m_revCount > 0 && entry.m_classes.get(entry.m_revCount - 1) == 1450) {
                  foundIdx = entry.m_revCount - 1;
                  childDisplayRev = (String)entry.m_revNumbers.get(foundIdx);
                  childDisplayDefaultChangeIndex = foundIdx;
               }

               if (foundIdx != -1) {
                  if (childDisplayDefaultChangeIndex == -1) {
                     // A found revision of another class is not displayed itself. Instead, the
                     // older revisions after it are searched for the first class 6000 or 1450 one
                     // at the site or site 0. Its rev number is displayed while the index stays at
                     // the found revision. If none exists, the index stays -1 and an empty list is
                     // returned.
                     if (entry.m_classes.get(foundIdx) != 6000 && entry.m_classes.get(foundIdx) != 1450) {
                        int secondHalfInx = foundIdx;

                        for(int idx = secondHalfInx + 1; idx < entry.m_revCount; ++idx) {
                           if ((entry.m_sites.get(idx) == site || entry.m_sites.get(idx) == 0) && (entry.m_classes.get(idx) == 6000 || entry.m_classes.get(idx) == 1450)) {
                              childDisplayRev = (String)entry.m_revNumbers.get(idx);
                              childDisplayDefaultChangeIndex = secondHalfInx;
                              break;
                           }
                        }
                     } else {
                        childDisplayRev = (String)entry.m_revNumbers.get(foundIdx);
                        childDisplayDefaultChangeIndex = foundIdx;
                     }
                  }

                  boolean matchFlag = false;
                  int checkLength = userSites.length;
                  // check marks which user sites have already contributed flags; checkLength
                  // counts the sites still open.
                  int[] check = new int[checkLength];
                  if (childDisplayDefaultChangeIndex != -1) {
                     // merge the flags of the matching revision across the user's sites
                     for(int idx = 0; idx < entry.m_revCount; ++idx) {
                        matchFlag = false;
                        // Revisions are matched by rev number rather than by index, so the same
                        // rev at several sites can contribute. A null display rev matches null rev
                        // numbers and single-space rev numbers of class 11907.
                        if (childDisplayRev == null) {
                           if (entry.m_revNumbers.get(idx) == null) {
                              matchFlag = true;
                           } else if (entry.m_revNumbers.get(idx).equals(" ") && entry.m_classes.get(idx) == 11907) {
                              matchFlag = true;
                           }
                        } else if (entry.m_revNumbers.get(idx) != null && childDisplayRev.equals((String)entry.m_revNumbers.get(idx))) {
                           matchFlag = true;
                        }

                        if (matchFlag) {
                           int tempSite = entry.m_sites.get(idx);
                           // Site -8 accepts the first matching revision from any site. With one
                           // user site left, that revision's flags are added to those already
                           // merged and the loop stops.
                           if (!childDisplayDefaultChangeFound && (tempSite == 0 || tempSite == site || site == -8)) {
                              childDisplayDefaultChangeFound = true;
                              childDisplayDefaultChangeIndex = idx;
                              if (checkLength == 1) {
                                 flags |= entry.m_flags.get(childDisplayDefaultChangeIndex);
                                 break;
                              }
                           }

                           // Each user site contributes only the flags of its first matching
                           // revision. Example: with userSites {3, 5}, a rev "B" at site 3 ORs in
                           // its flags and leaves one site open, then "B" at site 5 ORs its flags
                           // and the loop ends. With no user sites, the first match ends the loop
                           // and all flags stay 0.
                           for(int i = 0; i < userSites.length; ++i) {
                              if (tempSite == userSites[i] && check[i] != 1) {
                                 flags |= entry.m_flags.get(idx);
                                 check[i] = 1;
                                 --checkLength;
                                 break;
                              }
                           }

                           if (checkLength == 0) {
                              break;
                           }
                        }
                     }
                  }
               }
            } catch (Exception e) {
               // Any failure while selecting, such as an unparsable release date, gives an empty
               // result.
               return resultArray;
            }

            // Without a matching revision at the site, at site 0 or under site -8, nothing is
            // returned even if flags were merged.
            if (!childDisplayDefaultChangeFound) {
               return resultArray;
            }

            // Every value except the merged flags comes from the chosen index, which the merge
            // loop may have moved away from the found revision.
            changeID = entry.m_changes.get(childDisplayDefaultChangeIndex);
            // Each merged bit becomes "1" or "0". For example, flags 65537 set has-BOM and
            // has-price to "1" and the rest to "0".
            hasBom = (flags & 1) == 0 ? "0" : "1";
            hasAttachment = (flags & 2) == 0 ? "0" : "1";
            hasPrice = (flags & 65536) == 0 ? "0" : "1";
            hasMfr = (flags & 4) == 0 ? "0" : "1";
            hasRedBom = (flags & 8) == 0 ? "0" : "1";
            hasPendingMDO = (flags & 1048576) == 0 ? "0" : "1";
            revNumber = (String)entry.m_revNumbers.get(childDisplayDefaultChangeIndex);
            String changeNumber = (String)entry.m_changeNumbers.get(childDisplayDefaultChangeIndex);
            String itemDescription = (String)entry.m_itemDescriptions.get(childDisplayDefaultChangeIndex);
            int summaryCompliance = entry.m_summaryCompliance.get(childDisplayDefaultChangeIndex);
            classID = entry.m_classes.get(childDisplayDefaultChangeIndex);
            resultArray.add(Integer.toString(changeID));
            resultArray.add(revNumber);
            resultArray.add(new VOCellListValue(entry.m_lifecycles.get(childDisplayDefaultChangeIndex)));
            resultArray.add(hasBom);
            resultArray.add(hasAttachment);
            resultArray.add(hasMfr);
            resultArray.add(changeNumber);
            resultArray.add(hasRedBom);
            resultArray.add(itemDescription);
            resultArray.add(Integer.toString(classID));
            resultArray.add(hasPrice);
            resultArray.add(Integer.toString(summaryCompliance));
            resultArray.add(entry.m_relDates.get(childDisplayDefaultChangeIndex));
            resultArray.add(entry.m_effectiveDates.get(childDisplayDefaultChangeIndex));
            // For class 11907, the incorporation date is taken from the first class 6000 revision
            // with the same non-blank rev number, falling back to the chosen revision's own date.
            if (entry.m_classes.get(childDisplayDefaultChangeIndex) == 11907) {
               boolean added = false;
               if (revNumber != null && revNumber.trim().length() > 0) {
                  for(int i = 0; i < entry.m_revCount; ++i) {
                     if (entry.m_classes.get(i) == 6000 && revNumber.equals(entry.m_revNumbers.get(i))) {
                        resultArray.add(entry.m_incorpDates.get(i));
                        added = true;
                        break;
                     }
                  }
               }

               if (!added) {
                  resultArray.add(entry.m_incorpDates.get(childDisplayDefaultChangeIndex));
               }
            } else {
               resultArray.add(entry.m_incorpDates.get(childDisplayDefaultChangeIndex));
            }

            resultArray.add(entry.m_compliancyCalcDates.get(childDisplayDefaultChangeIndex));
            resultArray.add(entry.m_weights.get(childDisplayDefaultChangeIndex));
            resultArray.add(entry.m_weightUOMs.get(childDisplayDefaultChangeIndex));
            resultArray.add(hasPendingMDO);
            return resultArray;
         } else {
            return resultArray;
         }
      } else {
         return resultArray;
      }
   }

   /**
    * Ignores child 0; otherwise creates the instance's entry on first use and delegates to setRev,
    * so m_map must already exist, as loadTable ensures before calling.
    */
   private void appendRev(int child, int change, String rev, int lifecycle, boolean hasBom, boolean hasAttachment, boolean hasPrice, boolean hasMfr, boolean hasRedBom, boolean hasPendingMDO, String relDate, String effDate, String incorpDate, String compliancyCalcDate, String changeNumber, int inClass, int site, String itemDesc, int sumCompliance, double weight, int weightUOM, boolean reset) {
      if (child == 0) {
         return;
      }

      ModelBomCacheInstanceRev entry = this.m_map.get(Integer.toString(child));
      if (entry == null) {
         entry = new ModelBomCacheInstanceRev();
         this.m_map.put(Integer.toString(child), entry);
      }

      entry.setRev(change, rev, lifecycle, hasBom, hasAttachment, hasPrice, hasMfr, hasRedBom, hasPendingMDO, relDate, effDate, incorpDate, compliancyCalcDate, changeNumber, inClass, site, itemDesc, sumCompliance, weight, weightUOM, reset);
   }
}
