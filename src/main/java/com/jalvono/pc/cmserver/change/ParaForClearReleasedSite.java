/*
 * Adds a release flag to ParaUpdRev's item, site and id_in values. It calls the three-argument
 * parent constructor, so defaultECO stays 0 unless set later.
 */
package com.jalvono.pc.cmserver.change;

public class ParaForClearReleasedSite extends ParaUpdRev {

    int releaseFlag;
    
    public ParaForClearReleasedSite(int itemID, int siteID, int id_in, int releaseFlag) {
        super(itemID, siteID, id_in);
        this.releaseFlag = releaseFlag;
    }

    public int getReleaseFlag() {
        return releaseFlag;
    }

    public void setReleaseFlag(int _releaseFlag) {
        releaseFlag = _releaseFlag;
    }

}
