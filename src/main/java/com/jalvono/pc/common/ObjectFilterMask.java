/*
 * Holds search-filter switches in one BitSet, split into an object-type range (bits 0 to 89, where
 * 87 to 89 are flags that no class id maps to) and a query range (bits 90 to 158), which also
 * holds the filter options 133 to 137 and 151. Callers flip single bits through the named set,
 * unset and is methods, or whole ranges through setAll, setAllObjectTypes, setAllQueryTypes and
 * their unset twins. isObjectTypeSet and isQueryTypeSet translate a numeric class id into the bit
 * that governs it, so their switches must stay in step with the named setters whenever a bit is
 * added or moved. Grouping works differently in the two ranges: object-type parents are combined
 * with their children at read time, while query-type parents set and clear their children when
 * written.
 */
package com.jalvono.pc.common;

import com.jalvono.util.sql.AgileUtil;

import java.util.BitSet;

/**
 * Being a BitSet, a mask can be combined or compared with the inherited and, or, andNot and
 * equals, which act on every bit, including the flags and filter options, not only on the type
 * bits.
 */
public class ObjectFilterMask extends BitSet
{
    /**
     * Upper bound of the object-range loops, and also the index read by isOnlyRootProgramBit, so
     * those loops reach the flag bits 87 to 89 and must clear them again where they are not
     * wanted.
     */
    static final int LAST_OBJECT_TYPE_BIT = 89;

    /**
     * Upper bound of the query loops that start at 90; bit 158, used by the functional-team
     * methods, lies above it, so setAllQueryTypes and unsetAllQueryTypes leave that bit alone.
     */
    static final int LAST_QUERY_TYPE_BIT = 157;






    /**
     * Resulting default state: bits 0 to 86, 90 to 132, 138 to 150 and 152 upward are set; 87 to
     * 89, 133 to 137 and 151 are clear.
     */
    public ObjectFilterMask()
    {
        // Sized to hold every bit up to LAST_QUERY_TYPE_BIT
        super(158);
        // Must run before the clears below, because it turns every bit on, including the option
        // bits that are meant to start off.
        setAll();
        // Filter options and the predefined search flag are off by default
        clear(133);
        clear(134);
        clear(135);
        clear(136);
        clear(137);
        clear(151);
    }

    /**
     * Turns on every bit within the current size(), then clears the three flags; the filter
     * options 133 to 137 and 151 end up set as well, so callers wanting them off must clear them
     * afterwards.
     */
    public void setAll()
    {
        // size() is the allocated capacity, not the highest set bit, so with the constructor's
        // sizing this loop covers 192 bits; if an inherited set call has grown the array, the loop
        // covers the larger size.
        for (int i = 0; i < size(); i++)
        {
            set(i);
        }
        // The three flags are cleared so that an all-types mask does not also carry them.
        clear(89);
        clear(88);
        clear(87);
    }

    /**
     * Clears every allocated bit, flags and filter options included, which leaves the same state
     * as the inherited clear().
     */
    public void unsetAll()
    {
        for (int i = 0; i < size(); i++)
        {
            clear(i);
        }
    }

    /**
     * Turns on bits 0 to 89 and then clears 88 and 89; bit 87 is not cleared, so unlike setAll
     * this leaves the isPersonalOnly flag on. Query bits and filter options are not touched.
     */
    public void setAllObjectTypes()
    {
        for (int i = 0; i <= LAST_OBJECT_TYPE_BIT; i++)
        {
            set(i);
        }
        clear(89);
        clear(88);
    }

    /**
     * The range ends at 89, so the flags 87 to 89 are switched off together with every object-type
     * bit.
     */
    public void unsetAllObjectTypes()
    {
        for (int i = 0; i <= LAST_OBJECT_TYPE_BIT; i++)
        {
            clear(i);
        }
    }

    /**
     * Each object-type setter turns on exactly one bit with no cascade; a parent such as the
     * change bit 3 covers its subtypes only through the OR tests in isObjectTypeSet.
     */
    public void setFolderBit()
    {
        set(0);
    }

    /**
     * Bit 1 is the one isQueueSet reads and the one isObjectTypeSet tests for class 5.
     */
    public void setQueryBit()
    {
        set(1);
    }

    public void setItemBit()
    {
        set(2);
    }

    public void setChangeBit()
    {
        set(3);
    }

    public void setMfrBit()
    {
        set(4);
    }

    public void setMfrPartBit()
    {
        set(5);
    }

    public void setPDPBit()
    {
        set(6);
    }

    public void setSiteBit()
    {
        set(7);
    }

    public void setCTOBit()
    {
        set(8);
    }

    public void setQCRBit()
    {
        set(9);
    }

    public void setPSRBit()
    {
        set(10);
    }

    public void setCustomerBit()
    {
        set(11);
    }

    public void setAttachmentBit()
    {
        set(12);
    }

    public void setReportBit()
    {
        set(13);
    }

    public void setUserBit()
    {
        set(14);
    }

    public void setUserGroupBit()
    {
        set(15);
    }

    public void setPriceBit()
    {
        set(16);
    }

    public void setProjectBit()
    {
        set(17);
    }

    public void setRFQBit()
    {
        set(18);
    }

    public void setSupplierBit()
    {
        set(19);
    }

    public void setResponseBit()
    {
        set(20);
    }

    public void setProgramBit()
    {
        set(21);
    }

    public void setDiscussionBit() {
        set(22);
    }

    /**
     * Class 6000 tests this bit ORed with the change bit 3, so clearing bit 23 alone does not
     * exclude that class while setChangeBit is in effect.
     */
    public void setECOBit() {
        set(23);
    }

    public void setECRBit() {
        set(24);
    }

    public void setMCOBit() {
        set(25);
    }

    public void setStopShipBit() {
        set(26);
    }

    public void setDeviationBit() {
        set(27);
    }

    public void setSCOBit() {
        set(28);
    }

    public void setPCOBit() {
        set(29);
    }

    /**
     * Bits 30 and 31 fall back to the item bit 2 in isObjectTypeSet, for classes 10000 and 9000
     * respectively.
     */
    public void setPartBit() {
        set(30);
    }

    public void setDocumentBit() {
        set(31);
    }

    public void setPRBit() {
        set(32);
    }

    public void setNCRBit() {
        set(33);
    }

    public void setQCRClassBit() {
        set(34);
    }

    public void setCARBit() {
        set(35);
    }

    public void setPublishedPriceBit() {
        set(36);
    }

    public void setQuoteHistoryBit() {
        set(37);
    }

    public void setActivityBit() {
        set(38);
    }

    public void setGateBit() {
        set(39);
    }

    public void setAttachmentClassBit() {
        set(40);
    }

    public void setReportAttachmentBit() {
        set(41);
    }

    public void setStdReportBit() {
        set(42);
    }

    public void setCstReportBit() {
        set(43);
    }

    public void setExtReportBit() {
        set(44);
    }

    /**
     * Bit 45 is also the fallback that isObjectTypeSet uses for classes 2000001018, 2000001119,
     * 2000002445 and 2000002467.
     */
    public void setSubstanceBit() {
        set(45);
    }

    public void setRegulationBit() {
        set(46);
    }

    /**
     * Bit 47 is the fallback that isObjectTypeSet uses for each class tied to bits 53 to 59.
     */
    public void setMaterialDeclarationBit() {
        set(47);
    }

    public void setPartFamilyBit() {
        set(48);
    }

    public void setSubstanceClassBit() {
        set(49);
    }

    public void setSubstanceGroupClassBit() {
        set(50);
    }

    public void setSubPartClassBit() {
        set(51);
    }

    public void setMaterialClassBit() {
        set(52);
    }

    public void setSubstanceMDOBit() {
        set(53);
    }

    public void setMaterialMDOBit() {
        set(54);
    }

    public void setJGPMDOBit() {
        set(55);
    }

    public void setPartMDOBit() {
        set(56);
    }

    public void setSDocMDOBit() {
        set(57);
    }

    public void setIPC1752_1MDOBit() {
        set(58);
    }

    public void setIPC1752_2MDOBit() {
        set(59);
    }

    /**
     * Bits 87 to 89 are flags rather than types: isObjectTypeSet reads none of them, setAll clears
     * all three, and setAllObjectTypes clears only 88 and 89.
     */
    public void setPersonalOnlyBit() {
        set(87);
    }

    public void setNoneReleasedChangeBit() {
        set(88);
    }

    public void setOnlyRootProgramBit() {
        set(89);
    }



    /**
     * Object-type clears mirror the setters one bit at a time and never cascade, so a child class
     * can still pass isObjectTypeSet through its parent bit.
     */
    public void unsetFolderBit()
    {
        clear(0);
    }

    public void unsetQueryBit()
    {
        clear(1);
    }

    public void unsetItemBit()
    {
        clear(2);
    }

    public void unsetChangeBit()
    {
        clear(3);
    }

    public void unsetMfrBit()
    {
        clear(4);
    }

    public void unsetMfrPartBit()
    {
        clear(5);
    }

    public void unsetPDPBit()
    {
        clear(6);
    }

    public void unsetSiteBit()
    {
        clear(7);
    }

    public void unsetCTOBit()
    {
        clear(8);
    }

    public void unsetQCRBit()
    {
        clear(9);
    }

    public void unsetPSRBit()
    {
        clear(10);
    }

    public void unsetCustomerBit()
    {
        clear(11);
    }

    public void unsetAttachmentBit()
    {
        clear(12);
    }

    public void unsetReportBit()
    {
        clear(13);
    }

    public void unsetUserBit()
    {
        clear(14);
    }

    public void unsetUserGroupBit()
    {
        clear(15);
    }

    public void unsetPriceBit()
    {
        clear(16);
    }

    public void unsetProjectBit()
    {
        clear(17);
    }

    public void unsetRFQBit()
    {
        clear(18);
    }

    public void unsetSupplierBit()
    {
        clear(19);
    }

    public void unsetResponseBit()
    {
        clear(20);
    }

    public void unsetProgramBit()
    {
        clear(21);
    }


    public void unsetDiscussionBit() {
        clear(22);
    }

    public void unsetECOBit() {
        clear(23);
    }

    public void unsetECRBit() {
        clear(24);
    }

    public void unsetMCOBit() {
        clear(25);
    }

    public void unsetStopShipBit() {
        clear(26);
    }

    public void unsetDeviationBit() {
        clear(27);
    }

    public void unsetSCOBit() {
        clear(28);
    }

    public void unsetPCOBit() {
        clear(29);
    }

    /**
     * After this, isObjectTypeSet(10000) is still true as long as the item bit 2 is set.
     */
    public void unsetPartBit() {
        clear(30);
    }

    public void unsetDocumentBit() {
        clear(31);
    }

    public void unsetPRBit() {
        clear(32);
    }

    public void unsetNCRBit() {
        clear(33);
    }

    public void unsetQCRClassBit() {
        clear(34);
    }

    public void unsetCARBit() {
        clear(35);
    }

    public void unsetPublishedPriceBit() {
        clear(36);
    }

    public void unsetQuoteHistoryBit() {
        clear(37);
    }

    public void unsetActivityBit() {
        clear(38);
    }

    public void unsetGateBit() {
        clear(39);
    }

    public void unsetAttachmentClassBit() {
        clear(40);
    }

    public void unsetReportAttachmentBit() {
        clear(41);
    }

    public void unsetStdReportBit() {
        clear(42);
    }

    public void unsetCstReportBit() {
        clear(43);
    }

    public void unsetExtReportBit() {
        clear(44);
    }

    public void unsetSubstanceBit() {
        clear(45);
    }

    public void unsetRegulationBit() {
        clear(46);
    }

    public void unsetMaterialDeclarationBit() {
        clear(47);
    }

    public void unsetPartFamilyBit() {
        clear(48);
    }

    public void unsetSubstanceClassBit() {
        clear(49);
    }

    public void unsetSubstanceGroupClassBit() {
        clear(50);
    }

    public void unsetSubPartClassBit() {
        clear(51);
    }

    public void unsetMaterialClassBit() {
        clear(52);
    }

    public void unsetSubstanceMDOBit() {
        clear(53);
    }

    public void unsetMaterialMDOBit() {
        clear(54);
    }

    public void unsetJGPMDOBit() {
        clear(55);
    }

    public void unsetPartMDOBit() {
        clear(56);
    }

    public void unsetSDocMDOBit() {
        clear(57);
    }

    public void unsetIPC1752_1MDOBit() {
        clear(58);
    }

    public void unsetIPC1752_2MDOBit() {
        clear(59);
    }

    public void unsetPersonalOnlyBit() {
        clear(87);
    }

    public void unsetNoneReleasedChangeBit() {
        clear(88);
    }

    public void unsetOnlyRootProgramBit() {
        clear(89);
    }



    /**
     * Object-type getters read a single bit and ignore parents; isObjectTypeSet gives the
     * parent-aware answer.
     */
    public boolean isFolderSet()
    {
        return get(0);
    }

    /**
     * Reads bit 1, the bit set by setQueryBit.
     */
    public boolean isQueueSet()
    {
        return get(1);
    }

    public boolean isItemSet()
    {
        return get(2);
    }

    public boolean isChangeSet()
    {
        return get(3);
    }

    public boolean isMfrSet()
    {
        return get(4);
    }

    public boolean isMfrPartSet()
    {
        return get(5);
    }

    public boolean isPDPSet()
    {
        return get(6);
    }

    public boolean isSiteSet()
    {
        return get(7);
    }

    public boolean isCTOSet()
    {
        return get(8);
    }

    public boolean isQCRSet()
    {
        return get(9);
    }

    public boolean isPSRSet()
    {
        return get(10);
    }

    public boolean isCustomerSet()
    {
        return get(11);
    }

    public boolean isAttachmentSet()
    {
        return get(12);
    }

    public boolean isReportSet()
    {
        return get(13);
    }

    public boolean isUserSet()
    {
        return get(14);
    }

    public boolean isUserGroupSet()
    {
        return get(15);
    }

    public boolean isPriceSet()
    {
        return get(16);
    }

    public boolean isProjectSet()
    {
        return get(17);
    }

    public boolean isRFQSet()
    {
        return get(18);
    }

    public boolean isSupplierSet()
    {
        return get(19);
    }

    public boolean isResponseSet()
    {
        return get(20);
    }

    public boolean isProgramSet()
    {
        return get(21);
    }


    public boolean isDiscussionSet() {
        return get(22);
    }

    /**
     * Returns bit 23 alone, so it can be false while isObjectTypeSet(6000) is true through the
     * change bit.
     */
    public boolean isECOBit() {
        return get(23);
    }

    public boolean isECRBit() {
        return get(24);
    }

    public boolean isMCOBit() {
        return get(25);
    }

    public boolean isStopShipBit() {
        return get(26);
    }

    public boolean isDeviationBit() {
        return get(27);
    }

    public boolean isSCOBit() {
        return get(28);
    }

    public boolean isPCOBit() {
        return get(29);
    }

    public boolean isPartBit() {
        return get(30);
    }

    public boolean isDocumentBit() {
        return get(31);
    }

    public boolean isPRBit() {
        return get(32);
    }

    public boolean isNCRBit() {
        return get(33);
    }

    public boolean isQCRClassBit() {
        return get(34);
    }

    public boolean isCARBit() {
        return get(35);
    }

    public boolean isPublishedPriceBit() {
        return get(36);
    }

    public boolean isQuoteHistoryBit() {
        return get(37);
    }

    public boolean isActivityBit() {
        return get(38);
    }

    public boolean isGateBit() {
        return get(39);
    }

    public boolean isAttachmentClassBit() {
        return get(40);
    }

    public boolean isReportAttachmentBit() {
        return get(41);
    }

    public boolean isStdReportBit() {
        return get(42);
    }

    public boolean isCstReportBit() {
        return get(43);
    }

    public boolean isExtReportBit() {
        return get(44);
    }

    public boolean isSubstanceSet() {
        return get(45);
    }

    public boolean isRegulationSet() {
        return get(46);
    }

    public boolean isMaterialDeclarationSet() {
        return get(47);
    }

    public boolean isPartFamilySet() {
        return get(48);
    }

    public boolean isSubstanceClassSet() {
        return get(49);
    }

    public boolean isSubstanceGroupClassSet() {
        return get(50);
    }

    public boolean isSubPartClassSet() {
        return get(51);
    }

    public boolean isMaterialClassSet() {
        return get(52);
    }

    public boolean isSubstanceMDOBitSet() {
        return get(53);
    }

    public boolean isMaterialMDOBitSet() {
        return get(54);
    }

    public boolean isJGPMDOBitSet() {
        return get(55);
    }

    public boolean isPartMDOBitSet() {
        return get(56);
    }

    public boolean isSDocMDOBitSet() {
        return get(57);
    }

    public boolean isIPC1752_1MDOBitSet() {
        return get(58);
    }

    public boolean isIPC1752_2MDOBitSet() {
        return get(59);
    }

    public boolean isPersonalOnly() {
        return get(87);
    }

    public boolean isNoneReleasedChangeBit() {
        return get(88);
    }

    public boolean isOnlyRootProgramBit() {
        return get(89);
    }

    /**
     * Maps a numeric class id to its object-type bit. Ids that share a case share a bit, and many
     * subclasses return their own bit ORed with a parent getter, so either bit admits the class.
     * Every bit from 0 to 60 is read by some case, and bits 61 to 89 never are.
     */
    public boolean isObjectTypeSet(int objClass)
    {
        switch (objClass)
        {
            case 4:
                return get(0);
            case 5:
                return get(1);
            case 901:
                return get(2);
            case 931:
                return get(3);
            case 1435:
            case 1442:
                return get(4);
            case 1450:
                // Example: a default mask after unsetMCOBit still returns true here because bit 3
                // is set; both 25 and 3 must be off for false.
                return get(25) || isChangeSet();
            case 1476:
            case 1483:
                return get(5);
            // Both ids share bit 13 here, but isQueryTypeSet lists only 3091, so 12880 is false
            // there for every mask.
            case 3091:
            case 12880:
                return get(13);
            case 3103:
            case 3122:
                return get(6);
            // No fallback for 4010; its bit 9 in turn serves as the fallback for 4428 and 4928
            // below.
            case 4010:
                return get(9);
            case 4428:
                return get(34) || isQCRSet();
            case 4750:
                return get(10);
            // 4878 and 4895 both fall back to bit 10, which is tested on its own for 4750.
            case 4878:
                return get(32) || isPSRSet();
            case 4895:
                return get(33) || isPSRSet();
            case 4928:
                return get(35) || isQCRSet();
            case 4974:
            case 4983:
                return get(11);
            case 6000:
                return get(23) || isChangeSet();
            case 6145:
                return get(12);
            case 6159:
                return get(40) || isAttachmentSet();
            case 6367:
                return get(41) || isAttachmentSet();
            case 7000:
                return get(24) || isChangeSet();
            case 8000:
                return get(27) || isChangeSet();
            case 8010:
                return get(42) || isReportSet();
            case 8020:
                return get(43) || isReportSet();
            case 8030:
                return get(44) || isReportSet();
            case 9000:
                return get(31) || isItemSet();
            case 10000:
                return get(30) || isItemSet();
            case 10309:
                return get(16);
            case 10321:
                return get(36) || isPriceSet();
            case 10338:
                return get(37) || isPriceSet();
            case 10516:
                return get(29) || isChangeSet();
            case 11000:
                return get(26) || isChangeSet();
            case 11595:
            case 11605:
                return get(14);
            case 11749:
            case 11760:
                return get(7);
            // Three ids share bit 8 here, while isQueryTypeSet sends them to three different bits.
            case 11761:
            case 12650:
            case 12662:
                return get(8);
            case 11885:
            case 11976:
            // 2000017166 reads the user-group bit 15 here but its own bit 158 in isQueryTypeSet.
            case 2000017166:
                return get(15);
            case 11907:
                return get(28) || isChangeSet();
            case 16423:
            case 16433:
                return get(17);
            case 16428:
            case 16441:
                return get(18);
            case 16616:
            case 16635:
                return get(20);
            case 17544:
            case 17570:
                return get(19);
            case 18007:
                return get(21);
            case 18022:
                return get(38) || isProgramSet();
            case 18387:
                return get(39) || isProgramSet();
            case 18444:
            case 18451:
                return get(22);
            // The result is the same for every mask; isQueryTypeSet has no case for these ids and
            // returns false for them.
            case 2000000792:
            case 2000010001:
                // Depends on the system setting rather than on a mask bit
                return AgileUtil.isABWFEnabled();
            // The fallback here is the substance bit 45, not a getter for bit 49 itself.
            case 2000001018:
                return get(49) || isSubstanceSet();
            // Both terms read bit 45, so only that bit decides.
            case 2000001115:
                return get(45) || isSubstanceSet();
            case 2000001119:
                return get(50) || isSubstanceSet();
            case 2000001992:
            case 2000001998:
                return get(46) || isRegulationSet();
            // Each class in this run, up to 2000005977, falls back to bit 47 except the
            // substance-class ids 2000002445 and 2000002467, which fall back to bit 45.
            case 2000002339:
                return get(57) || isMaterialDeclarationSet();
            case 2000002367:
                return get(56) || isMaterialDeclarationSet();
            case 2000002395:
                return get(54) || isMaterialDeclarationSet();
            case 2000002423:
                return get(55) || isMaterialDeclarationSet();
            case 2000002445:
                return get(52) || isSubstanceSet();
            case 2000002467:
                return get(51) || isSubstanceSet();
            case 2000002882:
                return get(53) || isMaterialDeclarationSet();
            case 2000002893:
                return get(47) || isMaterialDeclarationSet();
            // Both terms read bit 48, so this is a plain single-bit test.
            case 2000004409:
            case 2000004415:
                return get(48) || isPartFamilySet();
            case 2000005735:
                return get(59) || isMaterialDeclarationSet();
            case 2000005977:
                return get(58) || isMaterialDeclarationSet();
            // The design bit 60 is tested here, with the attachment bit 12 as fallback.
            case 2000008297:
                return get(60) || isAttachmentSet();
            // Ids with no case, negatives included, are reported as not selected; no exception is
            // raised.
            default:
                return false;
        }
    }



    /**
     * Sets every bit from 90 to 157, which includes the filter options 133 to 137 and the
     * predefined-search flag 151 along with the query types, but leaves bit 158 as it was.
     */
    public void setAllQueryTypes()
    {

        for (int i = 90; i <= LAST_QUERY_TYPE_BIT; i++)
        {
            set(i);
        }
    }

    /**
     * Clears 90 to 157, so it also resets the filter options and the predefined-search flag, while
     * bit 158 keeps its value.
     */
    public void unsetAllQueryTypes()
    {
        for (int i = 90; i <= LAST_QUERY_TYPE_BIT; i++)
        {
            clear(i);
        }
    }

    /**
     * Query parents cascade on write: this sets 90 plus 91 and 92, so isQueryTypeSet returns true
     * for 10000 and 9000 without any fallback at read time.
     */
    public void setQueryItemBit()
    {
        set(90);
        setQueryPartBit();
        setQueryDocBit();
    }

    public void setQueryPartBit()
    {
        set(91);
    }

    public void setQueryDocBit()
    {
        set(92);
    }

    /**
     * Sets 93 to 99 and also 125 through setQueryPCOBit, which lies outside that run.
     */
    public void setQueryChangeBit()
    {
        set(93);
        setQueryECOBit();
        setQueryECRBit();
        setQueryMCOBit();
        setQueryStopShipBit();
        setQueryDeviationBit();
        setQuerySCOBit();
        setQueryPCOBit();
    }

    public void setQueryECOBit()
    {
        set(94);
    }

    public void setQueryECRBit()
    {
        set(95);
    }

    public void setQueryMCOBit()
    {
        set(96);
    }

    public void setQueryStopShipBit()
    {
        set(97);
    }

    public void setQueryDeviationBit()
    {
        set(98);
    }

    public void setQuerySCOBit()
    {
        set(99);
    }

    public void setQueryMfrBit()
    {
        set(100);
    }

    public void setQueryMfrPartBit()
    {
        set(101);
    }

    public void setQueryPDPBit()
    {
        set(102);
    }

    public void setQuerySiteBit()
    {
        set(103);
    }

    /**
     * Sets 104 to 106, the bits isQueryTypeSet reads for 12650, 12662 and 11761.
     */
    public void setQueryTOBit()
    {
        set(104);
        setQueryCTOBit();
        setQueryATOBit();
    }

    public void setQueryCTOBit()
    {
        set(105);
    }

    public void setQueryATOBit()
    {
        set(106);
    }

    public void setQueryQCRBit()
    {
        set(107);
    }

    public void setQueryCARBit()
    {
        set(108);
    }

    public void setQueryPRBit()
    {
        set(109);
    }

    public void setQueryNCRBit()
    {
        set(110);
    }

    public void setQueryCustomerBit()
    {
        set(111);
    }

    /**
     * Sets 112 together with 130 and the design query bit 157.
     */
    public void setQueryBaseAttachmentBit()
    {
        set(112);
        setQueryAttachmentBit();
        setQueryDesignBit();
    }

    /**
     * Sets 113 to 116; the report-attachment bit 117 is not included and has its own setter.
     */
    public void setQueryReportBit()
    {
        set(113);
        setQueryStdReportBit();
        setQueryCstReportBit();
        setQueryExtReportBit();
    }

    public void setQueryStdReportBit()
    {
        set(114);
    }

    public void setQueryCstReportBit()
    {
        set(115);
    }

    public void setQueryExtReportBit()
    {
        set(116);
    }

    public void setQueryReportAttachmentBit()
    {
        set(117);
    }

    /**
     * Sets 118 to 120.
     */
    public void setQueryBasePriceBit()
    {
        set(118);
        setQueryPublishedPriceBit();
        setQueryQuotePriceBit();
    }

    public void setQueryPublishedPriceBit()
    {
        set(119);
    }

    public void setQueryQuotePriceBit()
    {
        set(120);
    }

    public void setQueryProjectBit()
    {
        set(121);
    }

    public void setQueryRFQBit()
    {
        set(122);
    }

    public void setQuerySupplierBit()
    {
        set(123);
    }

    public void setQueryResponseBit()
    {
        set(124);
    }

    public void setQueryPCOBit()
    {
        set(125);
    }

    /**
     * Sets 126 to 128.
     */
    public void setQueryProgramBit()
    {
        set(126);
        setQueryActivityBit();
        setQueryGateBit();
    }

    public void setQueryActivityBit()
    {
        set(127);
    }

    public void setQueryGateBit()
    {
        set(128);
    }

    public void setQueryDiscussionBit()
    {
        set(129);
    }

    public void setQueryAttachmentBit()
    {
        set(130);
    }


    /**
     * Sets 131 with the children 107 and 108.
     */
    public void setQueryQCRBaseBit() {
        set(131);
        setQueryQCRBit();
        setQueryCARBit();
    }

    /**
     * Sets 132 with the children 109 and 110.
     */
    public void setQueryPSRBaseBit() {
        set(132);
        setQueryPRBit();
        setQueryNCRBit();
    }

    /**
     * Bits 133 to 137 are options rather than types: isQueryTypeSet never reads them, and the
     * constructor leaves them clear.
     */
    public void setFilterCannotAddTo()
    {
        set(133);
    }

    public void setFilterCannotSaveAs()
    {
        set(134);
    }

    public void setExcludeRecycleBin()
    {
        set(135);
    }

    public void setClassSubclassOnly()
    {
        set(136);
    }

    public void setActiveSupplierOnly()
    {
        set(137);
    }

    /**
     * Sets 138 and the class bits 142 to 145; the matching clear is unsetQuerySubstanceBit.
     */
    public void setQuerySubstanceBaseBit() {
        set(138);
        setQuerySubstanceClassBit();
        setQuerySubstanceGroupClassBit();
        setQuerySubPartClassBit();
        setQueryMaterialClassBit();
    }

    /**
     * No children; both regulation ids in isQueryTypeSet read only bit 139.
     */
    public void setQueryRegulationBaseBit() {
        set(139);
    }

    /**
     * Sets 140 with 146 to 150 and 152 to 153; the last two children are not next to the others,
     * so a plain range from 146 would miss them.
     */
    public void setQueryMaterialDeclarationBaseBit() {
        set(140);
        setQuerySubstanceMDOBit();
        setQueryMaterialMDOBit();
        setQueryJGPMDOBit();
        setQueryPartMDOBit();
        setQuerySDocMDOBit();
        setQueryIPC1752_1MDOBit();
        setQueryIPC1752_2MDOBit();
    }

    public void setQueryPartFamilyBaseBit() {
            set(141);
    }


    public void setQuerySubstanceClassBit() {
        set(142);
    }

    public void setQuerySubstanceGroupClassBit() {
        set(143);
    }

    public void setQuerySubPartClassBit() {
        set(144);
    }

    public void setQueryMaterialClassBit() {
        set(145);
    }

    public void setQuerySubstanceMDOBit() {
        set(146);
    }

    public void setQueryMaterialMDOBit() {
        set(147);
    }

    public void setQueryJGPMDOBit() {
        set(148);
    }

    public void setQueryPartMDOBit() {
        set(149);
    }

    public void setQuerySDocMDOBit() {
        set(150);
    }
    
    /**
     * Bit 158 is above LAST_QUERY_TYPE_BIT; among this class's methods only this one and setAll
     * turn it on, and the default mask already has it set because setAll covers all 192 allocated
     * bits.
     */
    public void setQueryFunctionalTeamClassBit()
    {
        set(158);
    }  


    /**
     * Bit 151 is not a query type and is off after construction, yet setAllQueryTypes and
     * unsetAllQueryTypes do change it.
     */
    public void setPredefinedSearch() {
        set(151);
    }

    /**
     * Bits 152 and 153 are read back by isIPC1752_1MDOSet and isIPC1752_2MDOSet, not by the
     * object-range getters with similar names.
     */
    public void setQueryIPC1752_1MDOBit() {
        set(152);
    }

    public void setQueryIPC1752_2MDOBit() {
        set(153);
    }

    public void setQueryUserBit() {
        set(154);
    }

    public void setQueryUserGroupBit() {
        set(155);
    }

    /**
     * Bit 156 is what isQueryTypeSet returns for the id -1.
     */
    public void setQueryActionItemBit() {
        set(156);
    }

    /**
     * Clearing cascades like setting, so 90, 91 and 92 all go off; clearing only a child instead
     * leaves the parent bit set.
     */
    public void unsetQueryItemBit()
    {
        clear(90);
        unsetQueryPartBit();
        unsetQueryDocBit();
    }

    public void unsetQueryPartBit()
    {
        clear(91);
    }

    public void unsetQueryDocBit()
    {
        clear(92);
    }

    /**
     * Mirrors setQueryChangeBit, so 125 is cleared too.
     */
    public void unsetQueryChangeBit()
    {
        clear(93);
        unsetQueryECOBit();
        unsetQueryECRBit();
        unsetQueryMCOBit();
        unsetQueryStopShipBit();
        unsetQueryDeviationBit();
        unsetQuerySCOBit();
        unsetQueryPCOBit();
    }

    public void unsetQueryECOBit()
    {
        clear(94);
    }

    public void unsetQueryECRBit()
    {
        clear(95);
    }

    public void unsetQueryMCOBit()
    {
        clear(96);
    }

    public void unsetQueryStopShipBit()
    {
        clear(97);
    }

    public void unsetQueryDeviationBit()
    {
        clear(98);
    }

    public void unsetQuerySCOBit()
    {
        clear(99);
    }

    public void unsetQueryMfrBit()
    {
        clear(100);
    }

    public void unsetQueryMfrPartBit()
    {
        clear(101);
    }

    public void unsetQueryPDPBit()
    {
        clear(102);
    }

    public void unsetQuerySiteBit()
    {
        clear(103);
    }

    public void unsetQueryTOBit()
    {
        clear(104);
        unsetQueryCTOBit();
        unsetQueryATOBit();
    }

    public void unsetQueryCTOBit()
    {
        clear(105);
    }

    public void unsetQueryATOBit()
    {
        clear(106);
    }

    public void unsetQueryQCRBit()
    {
        clear(107);
    }

    public void unsetQueryCARBit()
    {
        clear(108);
    }

    public void unsetQueryPRBit()
    {
        clear(109);
    }

    public void unsetQueryNCRBit()
    {
        clear(110);
    }

    public void unsetQueryCustomerBit()
    {
        clear(111);
    }

    /**
     * Also clears the design query bit 157.
     */
    public void unsetQueryBaseAttachmentBit()
    {
        clear(112);
        unsetQueryAttachmentBit();
        unsetQueryDesignBit();
    }

    public void unsetQueryReportBit()
    {
        clear(113);
        unsetQueryStdReportBit();
        unsetQueryCstReportBit();
        unsetQueryExtReportBit();
    }

    public void unsetQueryStdReportBit()
    {
        clear(114);
    }

    public void unsetQueryCstReportBit()
    {
        clear(115);
    }

    public void unsetQueryExtReportBit()
    {
        clear(116);
    }

    public void unsetQueryReportAttachmentBit()
    {
        clear(117);
    }

    public void unsetQueryBasePriceBit()
    {
        clear(118);
        unsetQueryPublishedPriceBit();
        unsetQueryQuotePriceBit();
    }

    public void unsetQueryPublishedPriceBit()
    {
        clear(119);
    }

    public void unsetQueryQuotePriceBit()
    {
        clear(120);
    }

    public void unsetQueryProjectBit()
    {
        clear(121);
    }

    public void unsetQueryRFQBit()
    {
        clear(122);
    }

    public void unsetQuerySupplierBit()
    {
        clear(123);
    }

    public void unsetQueryResponseBit()
    {
        clear(124);
    }

    public void unsetQueryPCOBit()
    {
        clear(125);
    }

    public void unsetQueryProgramBit()
    {
        clear(126);
        unsetQueryActivityBit();
        unsetQueryGateBit();
    }

    public void unsetQueryActivityBit()
    {
        clear(127);
    }

    public void unsetQueryGateBit()
    {
        clear(128);
    }

    public void unsetQueryDiscussionBit()
    {
        clear(129);
    }

    public void unsetQueryAttachmentBit()
    {
        clear(130);
    }


    public void unsetQueryQCRBaseBit() {
        clear(131);
        unsetQueryQCRBit();
        unsetQueryCARBit();

    }

    public void unsetQueryPSRBaseBit() {
        clear(132);
        unsetQueryPRBit();
        unsetQueryNCRBit();
    }


    public void unsetFilterCannotAddTo()
    {
        clear(133);
    }

    public void unsetFilterCannotSaveAs()
    {
        clear(134);
    }

    public void unsetExcludeRecycleBin()
    {
        clear(135);
    }

    public void unsetClassSubclassOnly()
    {
        clear(136);
    }

    public void unsetActiveSupplierOnly()
    {
        clear(137);
    }

    /**
     * Counterpart of setQuerySubstanceBaseBit: clears 138 and 142 to 145.
     */
    public void unsetQuerySubstanceBit() {
        clear(138);
        unsetQuerySubstanceClassBit();
        unsetQuerySubstanceGroupClassBit();
        unsetQuerySubPartClassBit();
        unsetQueryMaterialClassBit();

    }
    public void unsetQueryRegulationBit() {
        clear(139);
    }
    /**
     * Counterpart of setQueryMaterialDeclarationBaseBit: clears 140, 146 to 150, 152 and 153.
     */
    public void unsetQueryMaterialDeclarationBit() {
        clear(140);
        unsetQuerySubstanceMDOBit();
        unsetQueryMaterialMDOBit();
        unsetQueryJGPMDOBit();
        unsetQueryPartMDOBit();
        unsetQuerySDocMDOBit();
        unsetQueryIPC1752_1MDOBit();
        unsetQueryIPC1752_2MDOBit();
    }

    public void unsetQueryPartFamilyBit() {
        clear(141);
    }

    public void unsetPredefinedSearch() {
        clear(151);
    }

    public void unsetQuerySubstanceClassBit() {
        clear(142);
    }
    public void unsetQuerySubstanceGroupClassBit() {
        clear(143);
    }
    public void unsetQuerySubPartClassBit() {
        clear(144);
    }
    public void unsetQueryMaterialClassBit() {
        clear(145);
    }
    public void unsetQuerySubstanceMDOBit() {
        clear(146);
    }
    public void unsetQueryMaterialMDOBit() {
        clear(147);
    }
    public void unsetQueryJGPMDOBit() {
        clear(148);
    }
    public void unsetQueryPartMDOBit() {
        clear(149);
    }
    public void unsetQuerySDocMDOBit() {
        clear(150);
    }

    public void unsetQueryIPC1752_1MDOBit() {
        clear(152);
    }
    public void unsetQueryIPC1752_2MDOBit() {
        clear(153);
    }
    public void unsetQueryUserBit() {
        clear(154);
    }
    public void unsetQueryUserGroupBit() {
        clear(155);
    }
    public void unsetQueryActionItemBit() {
        clear(156);
    }
    /**
     * Among this class's methods only this one and unsetAll clear bit 158, since
     * unsetAllQueryTypes stops at 157.
     */
    public void unsetQueryFunctionalTeamClassBit()
    {
        clear(158);
    }
    
    /**
     * Query getters read one bit each; because the cascade happens only on write, a set parent bit
     * does not mean its children are still set if one was cleared afterwards.
     */
    public boolean isQueryItemSet()
    {
        return get(90);
    }

    public boolean isQueryPartSet()
    {
        return get(91);
    }

    public boolean isQueryDocSet()
    {
        return get(92);
    }

    public boolean isQueryChangeSet()
    {
        return get(93);
    }

    public boolean isQueryECOSet()
    {
        return get(94);
    }

    public boolean isQueryECRSet()
    {
        return get(95);
    }

    public boolean isQueryMCOSet()
    {
        return get(96);
    }

    public boolean isQueryStopShipSet()
    {
        return get(97);
    }

    public boolean isQueryDeviationSet()
    {
        return get(98);
    }

    public boolean isQuerySCOSet()
    {
        return get(99);
    }

    public boolean isQueryMfrSet()
    {
        return get(100);
    }

    public boolean isQueryMfrPartSet()
    {
        return get(101);
    }

    public boolean isQueryPDPSet()
    {
        return get(102);
    }

    public boolean isQuerySiteSet()
    {
        return get(103);
    }

    public boolean isQueryTOSet()
    {
        return get(104);
    }

    public boolean isQueryCTOSet()
    {
        return get(105);
    }

    public boolean isQueryATOSet()
    {
        return get(106);
    }

    public boolean isQueryQCRSet()
    {
        return get(107);
    }

    public boolean isQueryCARSet()
    {
        return get(108);
    }

    public boolean isQueryPRSet()
    {
        return get(109);
    }

    public boolean isQueryNCRSet()
    {
        return get(110);
    }

    public boolean isQueryCustomerSet()
    {
        return get(111);
    }

    public boolean isQueryBaseAttachmentSet()
    {
        return get(112);
    }

    public boolean isQueryReportSet()
    {
        return get(113);
    }

    public boolean isQueryStdReportSet()
    {
        return get(114);
    }

    public boolean isQueryCstReportSet()
    {
        return get(115);
    }

    public boolean isQueryExtReportSet()
    {
        return get(116);
    }

    public boolean isQueryReportAttachmentSet()
    {
        return get(117);
    }

    public boolean isQueryBasePriceSet()
    {
        return get(118);
    }

    public boolean isQueryPublishedPriceSet()
    {
        return get(119);
    }

    public boolean isQueryQuotePriceSet()
    {
        return get(120);
    }

    public boolean isQueryProjectSet()
    {
        return get(121);
    }

    public boolean isQueryRFQSet()
    {
        return get(122);
    }

    public boolean isQuerySupplierSet()
    {
        return get(123);
    }

    public boolean isQueryResponseSet()
    {
        return get(124);
    }

    public boolean isQueryPCOSet()
    {
        return get(125);
    }

    public boolean isQueryProgramSet()
    {
        return get(126);
    }

    public boolean isQueryActivitySet()
    {
        return get(127);
    }

    public boolean isQueryGateSet()
    {
        return get(128);
    }

    public boolean isQueryDiscussionSet()
    {
        return get(129);
    }

    public boolean isQueryAttachmentSet()
    {
        return get(130);
    }


    public boolean isQueryQCRBaseSet() {
        return get(131);
    }

    public boolean isQueryPSRBaseSet() {
        return get(132);
    }

    /**
     * Filter options use get-prefixed names but read plain bits, just like the type getters.
     */
    public boolean getFilterCannotAddTo()
    {
        return get(133);
    }

    public boolean getFilterCannotSaveAs()
    {
        return get(134);
    }

    public boolean getExcludeRecycleBin()
    {
        return get(135);
    }

    public boolean getClassSubclassOnly()
    {
        return get(136);
    }

    public boolean getActiveSupplierOnly()
    {
        return get(137);
    }

    public boolean isQuerySubstanceSet() {
        return get(138);
    }

    public boolean isQueryRegulationSet() {
        return get(139);
    }

    public boolean isQueryMaterialDeclarationSet() {
        return get(140);
    }

    public boolean isQueryPartFamilySet() {
        return get(141);
    }

   public boolean getPredefinedSearch() {
        return get(151);
    }

    public boolean isQuerySubstanceClassSet() {
        return get(142);
    }
    public boolean isQuerySubstanceGroupClassSet() {
        return get(143);
    }
    public boolean isQuerySubPartClassSet() {
        return get(144);
    }
    public boolean isQueryMaterialClassSet() {
        return get(145);
    }
    public boolean isQuerySubstanceMDOSet() {
        return get(146);
    }
    public boolean isQueryMaterialMDOSet() {
        return get(147);
    }
    public boolean isQueryJGPMDOSet() {
        return get(148);
    }
    public boolean isQueryPartMDOSet() {
        return get(149);
    }
    public boolean isQuerySDocMDOSet() {
        return get(150);
    }
    /**
     * These read the query bits 152 and 153; the object-range bits 58 and 59 are read by
     * isIPC1752_1MDOBitSet and isIPC1752_2MDOBitSet.
     */
    public boolean isIPC1752_1MDOSet() {
        return get(152);
    }
    public boolean isIPC1752_2MDOSet() {
        return get(153);
    }
    public boolean isQueryUserSet() {
        return get(154);
    }
    public boolean isQueryUserGroupSet() {
        return get(155);
    }
    public boolean isQueryActionItemSet() {
        return get(156);
    }
    public boolean isQueryFunctionalTeamClassSet()
    {
        return get(158);
    }

    /**
     * Maps a class id to one query bit with no parent fallback, unlike isObjectTypeSet; grouping
     * comes from the cascading setters instead. Ids 4, 5, 12880, 2000000792 and 2000010001 have no
     * case here and, like any unlisted id, return false.
     */
    public boolean isQueryTypeSet(int objClass)
    {
        switch (objClass)
        {
            // -1 is a valid key here, though isObjectTypeSet has no case for it.
            case -1:
                return get(156);
            case 901:
                return get(90);
            case 931:
                return get(93);
            case 1435:
            case 1442:
                return get(100);
            case 1450:
                return get(96);
            case 1476:
            case 1483:
                return get(101);
            case 3091:
                return get(113);
            case 3103:
            case 3122:
                return get(102);
            case 4010:
                return get(131);
            case 4428:
                return get(107);
            case 4750:
                return get(132);
            case 4878:
                return get(109);
            case 4895:
                return get(110);
            case 4928:
                return get(108);
            case 4974:
            case 4983:
                return get(111);
            case 6000:
                return get(94);
            case 6145:
                return get(112);
            case 6159:
                return get(130);
            case 6367:
                return get(117);
            case 7000:
                return get(95);
            case 8000:
                return get(98);
            case 8010:
                return get(114);
            case 8020:
                return get(115);
            case 8030:
                return get(116);
            case 9000:
                return get(92);
            case 10000:
                return get(91);
            case 10309:
                return get(118);
            case 10321:
                return get(119);
            case 10338:
                return get(120);
            case 10516:
                return get(125);
            case 11000:
                return get(97);
            case 11595:
            case 11605:
                return get(154);
            case 11749:
            case 11760:
                return get(103);
            // 11761, 12650 and 12662, which share bit 8 on the object side, are split here across
            // bits 106, 104 and 105.
            case 11761:
                return get(106);
            case 11885:
            case 11976:
                return get(155);
            case 11907:
                return get(99);
            case 12650:
                return get(104);
            case 12662:
                return get(105);
            case 16423:
            case 16433:
                return get(121);
            case 16428:
            case 16441:
                return get(122);
            case 16616:
            case 16635:
                return get(124);
            case 17544:
            case 17570:
                return get(123);
            case 18007:
                return get(126);
            case 18022:
                return get(127);
            case 18387:
                return get(128);
            case 18444:
            case 18451:
                return get(129);
            case 2000001018:
                return get(142);
            case 2000001115:
                return get(138);
            case 2000001119:
                return get(143);
            case 2000001992:
            case 2000001998:
                return get(139);
            case 2000002339:
                return get(150);
            case 2000002367:
                return get(149);
            case 2000002395:
                return get(147);
            case 2000002423:
                return get(148);
            case 2000002445:
                return get(145);
            case 2000002467:
                return get(144);
            case 2000002882:
                return get(146);
            case 2000002893:
                return get(140);
            case 2000004409:
            case 2000004415:
                return get(141);
            case 2000005735:
                return get(153);
            case 2000005977:
                return get(152);
            // The same id that isObjectTypeSet tests against the design bit 60 is tested here
            // against the design query bit 157.
            case 2000008297:
                return get(157);
            // The only lookup that reads bit 158.
            case 2000017166:
                return get(158);
            default:
                return false;
        }
    }

    /**
     * Bit 60 is the highest bit isObjectTypeSet reads, through id 2000008297, and no object-side
     * method sets it along with other bits except setAll and setAllObjectTypes.
     */
    public void setDesignBit()
    {
        set(60);
    }

    public void unsetDesignBit()
    {
        clear(60);
    }

    public boolean isDesignBitSet()
    {
        return get(60);
    }

    /**
     * Also set and cleared as a child by setQueryBaseAttachmentBit and
     * unsetQueryBaseAttachmentBit.
     */
    public void setQueryDesignBit()
    {
        set(157);
    }

    public void unsetQueryDesignBit()
    {
        clear(157);
    }

    public boolean isQueryDesignSet() 
    {
        return get(157);
    }

}
