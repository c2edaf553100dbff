package com.jalvono.psi.server.qcr;

import com.jalvono.psi.server.route.QualityRouteDAO;

/**
 * Object DAO of the quality change requests (QCR), over the QCR table (base class 4010):
 * the route DAO of QCRService and the DAOs of its tables (history 2, page two 3, page three 4).
 * The owner is the quality administrator (4043).
 */
public class QCRDAO extends QualityRouteDAO
{
    /**
     * Eager singleton; the protected constructor still allows subclasses.
     */
    private static final QCRDAO INSTANCE = new QCRDAO();

    protected QCRDAO()
    {
    }

    public static QCRDAO getInstance()
    {
        return INSTANCE;
    }

    public int getBaseClassID()
    {
        return 4010;
    }

    public String getRouteTableName()
    {
        return "QCR";
    }

    public int getNumberAttID()
    {
        return 4029;
    }

    public int getDescriptionAttID()
    {
        return 4038;
    }

    public int getTypeAttID()
    {
        return 4028;
    }

    public int getStatusAttID()
    {
        return 4047;
    }

    public int getOwnerAttID()
    {
        return 4043;
    }

    public int getFinalCompleteDateAttID()
    {
        return 4039;
    }

    public int getCoverPageMSAttID()
    {
        return 6879;
    }

    /**
     * Table ids are per class: the same history, page two and page three roles use 6, 7 and 8 in
     * PSRDAO.
     */
    public int getHistoryTableID()
    {
        return 2;
    }

    public int getPageTwoTableID()
    {
        return 3;
    }

    public int getPageThreeTableID()
    {
        return 4;
    }
}
