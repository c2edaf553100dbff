/*
 * Bundles the arguments for one object status update: the constructor fills ten package-visible
 * fields in parameter order, and each getter returns one field unchanged, with no parsing or
 * checks.
 */
package com.jalvono.pc.cmserver.base;

class UpdateObjectStatusPara {
    /**
     * Status values are held as ints, while every date and the flag value are carried as strings
     * exactly as passed in.
     */
    int nextStatus;
    int id_in;
    String changeDate;
    int nextStatusType;
    String inReview_OrclNum;
    String completeDate;
    String submitDate;
    String routeDate;
    String chgProcessID_OrclNum;
    String changeFlags;

    /**
     * Several neighbouring parameters share the type String, so swapped date or number arguments
     * compile without any error and are stored in the wrong fields.
     */
    public UpdateObjectStatusPara(int nextStatus, int id_in, String changeDate, int nextStatusType, String inReview_OrclNum, String completeDate, String submitDate, String routeDate, String chgProcessID_OrclNum, String changeFlags) {
        this.nextStatus = nextStatus;
        this.id_in = id_in;
        this.changeDate = changeDate;
        this.nextStatusType = nextStatusType;
        this.inReview_OrclNum = inReview_OrclNum;
        this.completeDate = completeDate;
        this.submitDate = submitDate;
        this.routeDate = routeDate;
        this.chgProcessID_OrclNum = chgProcessID_OrclNum;
        this.changeFlags = changeFlags;
    }

    public int getNextStatus() {
        return this.nextStatus;
    }

    public int getId_in() {
        return this.id_in;
    }

    public String getChangeDate() {
        return this.changeDate;
    }

    public int getNextStatusType() {
        return this.nextStatusType;
    }

    public String getInReview_OrclNum() {
        return this.inReview_OrclNum;
    }

    public String getCompleteDate() {
        return this.completeDate;
    }

    public String getSubmitDate() {
        return this.submitDate;
    }

    public String getRouteDate() {
        return this.routeDate;
    }

    public String getChgProcessID_OrclNum() {
        return this.chgProcessID_OrclNum;
    }

    public String getChangeFlags() {
        return this.changeFlags;
    }
}
