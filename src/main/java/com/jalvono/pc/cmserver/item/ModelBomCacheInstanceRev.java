/*
 * Caches the released revisions of one item instance as parallel columns, where index i of every
 * list and IntArray describes the same revision and m_revCount is the number of filled indexes.
 * setRev is the only method that writes to it. It can first empty all columns, then drops a
 * revision whose change and site pair is already stored, packs six booleans into one int and
 * appends one value to each column, so the columns stay equal in length.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.util.IntArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ModelBomCacheInstanceRev implements Serializable {
   /**
    * Each constant is a distinct single bit, so the flags combine by OR without overlap and are
    * tested by AND against an m_flags entry.
    */
   public static final int BOM_OFFSET = 1;
   public static final int ATTACH_OFFSET = 2;
   public static final int MFR_OFFSET = 4;
   public static final int REDBOM_OFFSET = 8;
   public static final int PRICE_OFFSET = 65536;
   public static final int PENDING_MDO_OFFSET = 1048576;
   /**
    * setRev keeps this equal to the length of every column below; indexes at or above it are never
    * read by the loops that use it.
    */
   public int m_revCount = 0;
   public IntArray m_changes = new IntArray();
   public IntArray m_flags = new IntArray();
   public ArrayList m_revNumbers = new ArrayList();
   public IntArray m_lifecycles = new IntArray();
   public ArrayList m_relDates = new ArrayList();
   public ArrayList m_effectiveDates = new ArrayList();
   public ArrayList m_changeNumbers = new ArrayList();
   public IntArray m_classes = new IntArray();
   public IntArray m_sites = new IntArray();
   public ArrayList m_itemDescriptions = new ArrayList();
   public IntArray m_summaryCompliance = new IntArray();
   public List m_incorpDates = new ArrayList();
   public List m_compliancyCalcDates = new ArrayList();
   public List m_weights = new ArrayList();
   public List m_weightUOMs = new ArrayList();

   /**
    * Package-private, so entries are only created from within this package.
    */
   ModelBomCacheInstanceRev() {
   }

   /**
    * Appends one revision unless its change and site pair is already present, in which case
    * nothing changes, not even the columns emptied by reset.
    */
   public void setRev(int changeID, String revNumber, int lifecycle, boolean hasBom, boolean hasAttachment, boolean hasPrice, boolean hasMfr, boolean hasRedBom, boolean hasPendingMDO, String relDate, String effDate, String incorpDate, String compliancyCaclDate, String changeNumber, int inClass, int site, String desc, int summaryCompliance, double weight, int weightUOM, boolean reset) {
      int flags = 0;
      // With reset, every column is replaced by a new empty one and the count is zeroed, so the
      // appended revision becomes the only one stored.
      if (reset) {
         this.m_changes = new IntArray();
         this.m_flags = new IntArray();
         this.m_revNumbers = new ArrayList();
         this.m_lifecycles = new IntArray();
         this.m_relDates = new ArrayList();
         this.m_effectiveDates = new ArrayList();
         this.m_changeNumbers = new ArrayList();
         this.m_classes = new IntArray();
         this.m_sites = new IntArray();
         this.m_itemDescriptions = new ArrayList();
         this.m_summaryCompliance = new IntArray();
         this.m_incorpDates = new ArrayList();
         this.m_compliancyCalcDates = new ArrayList();
         this.m_weights = new ArrayList();
         this.m_weightUOMs = new ArrayList();
         this.m_revCount = 0;
      }

      // skip a revision already recorded for the same change and site
      for(int idx = 0; idx < this.m_revCount; ++idx) {
         if (this.m_changes.get(idx) == changeID && this.m_sites.get(idx) == site) {
            return;
         }
      }

      // Example: hasBom and hasMfr with nothing else give 1 | 4 = 5; the literals equal the
      // *_OFFSET constants.
      if (hasBom) {
         flags |= 1;
      }

      if (hasAttachment) {
         flags |= 2;
      }

      if (hasPrice) {
         flags |= 65536;
      }

      if (hasMfr) {
         flags |= 4;
      }

      if (hasRedBom) {
         flags |= 8;
      }

      if (hasPendingMDO) {
         flags |= 1048576;
      }

      // Every column gets exactly one value, so index m_revCount lines up across all of them.
      this.m_changes.append(changeID);
      this.m_flags.append(flags);
      this.m_revNumbers.add(revNumber);
      this.m_lifecycles.append(lifecycle);
      this.m_changeNumbers.add(changeNumber);
      this.m_relDates.add(relDate);
      this.m_effectiveDates.add(effDate);
      this.m_classes.append(inClass);
      this.m_sites.append(site);
      this.m_itemDescriptions.add(desc);
      this.m_summaryCompliance.add(summaryCompliance);
      this.m_incorpDates.add(incorpDate);
      this.m_compliancyCalcDates.add(compliancyCaclDate);
      // Weight and unit are stored as String.valueOf text, e.g. 2.5 becomes "2.5", so readers
      // receive strings, not numbers.
      this.m_weights.add(String.valueOf(weight));
      this.m_weightUOMs.add(String.valueOf(weightUOM));
      // Incremented last, after every column has grown by one.
      ++this.m_revCount;
   }
}
