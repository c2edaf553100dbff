/*
 * Ties the PDP object type to its table DAOs and creates new objects across them. The getters hand
 * out singleton DAOs for the cover page, pages two and three, attachments, history and signoff.
 * createObject inserts the cover-page row first, then the rows chosen by getCreateFlags, and calls
 * postCreation only after all inserts. The batch form does the same for parallel arrays and also
 * gathers flex-table data from pages two and three for one combined create.
 */
package com.jalvono.pc.cmserver.pdp;

import com.jalvono.pc.cmserver.base.AgileFlexUtil;
import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;
import com.jalvono.pc.cmserver.base.BaseChangeHistoryDAO;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseFlexTableDAO;
import com.jalvono.pc.cmserver.base.BaseHistoryDAO;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.pc.cmserver.base.BaseSignoffDAO;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;

public class PDPDAO extends BaseRouteDAO
{
    private static PDPDAO m_instance = new PDPDAO();

    static PDPDAO getInstance()
    {
        return m_instance;
    }

    private PDPDAO()
    {
    }

    /**
     * Maps indexes 0 to 8 to attribute IDs, with index 0 mapped to 0.
     */
    protected void setupIDMapping()
    {
        setIDMap(0, 0);
        setIDMap(1, 3746);
        setIDMap(2, 3111);
        setIDMap(3, 3112);
        setIDMap(4, 3121);
        setIDMap(5, 3258);
        setIDMap(6, 3259);
        setIDMap(7, 3115);
        setIDMap(8, 3747);
    }

    /**
     * Five flag mappings, for indexes 0 to 4.
     */
    protected void setupFlagMapping()
    {
        setFlagMap(0, 2);
        setFlagMap(1, 3);
        setFlagMap(2, 11);
        setFlagMap(3, 12);
        setFlagMap(4, 14);
    }

    /**
     * Claims 3110, 3111 and 3120 and returns false for every other ID without consulting the base
     * class.
     */
    protected boolean attCustomCreate(IClientContext hContext, int attID, int subClass, String savingTableName)
    {
        switch (attID)
        {
        case 3110:
        case 3111:
        case 3120:
            return true;
        default:
            return false;
        }
    }

    // bit 1: page two, bit 2: page three, bits 4 and 8: history
    protected int getCreateFlags()
    {
        // 11 is 1 + 2 + 8: page two, page three, and history through bit 8, with bit 4 clear.
        return 11;
    }

    protected int getDeleteFlags()
    {
        return 927;
    }

    /**
     * The same value that PDPCache reports as its object type.
     */
    public int getBaseClassID()
    {
        return 3103;
    }

    public BaseCoverPageDAO getCoverPageDAO()
    {
        return PDPCoverPageDAO.getInstance();
    }

    public BasePageTwoDAO getPageTwoDAO()
    {
        return PDPPageTwoDAO.getInstance();
    }

    public BasePageThreeDAO getPageThreeDAO()
    {
        return PDPPageThreeDAO.getInstance();
    }

    public BaseAttachmentDAO getAttachmentDAO()
    {
        return PDPAttachmentDAO.getInstance();
    }

    public BaseHistoryDAO getHistoryDAO()
    {
        return PDPHistoryDAO.getInstance();
    }

    public BaseSignoffDAO getSignoffDAO()
    {
        return PDPSignoffDAO.getInstance();
    }

    /**
     * Returns the same singleton as getHistoryDAO, which works because PDPHistoryDAO extends
     * BaseChangeHistoryDAO.
     */
    public BaseChangeHistoryDAO getChangeHistoryDAO()
    {
        return PDPHistoryDAO.getInstance();
    }

    public CMObjectID createObject(IClientContext context, int objID, int objClass, int subClass,
            String number) throws CMAppException
    {
        getCoverPageDAO().insertRowCreate(context, objID, objClass, subClass, number);
        int createFlags = getCreateFlags();
        if ((createFlags & 1) != 0)
            getPageTwoDAO().insertRowCreate(context, objID, objClass, subClass, number);
        if ((createFlags & 2) != 0)
            getPageThreeDAO().insertRowCreate(context, objID, objClass, subClass, number);

        // Bits 4 and 8 both lead to one history insert; with both set it still runs only once.
        if ((createFlags & 4) != 0)
        {
            getHistoryDAO().insertRowCreate(context, objID, objClass, subClass, number);
        }
        else if ((createFlags & 8) != 0)
        {
            getHistoryDAO().insertRowCreate(context, objID, objClass, subClass, number);
        }
        // postCreation is called only after every insert has finished.
        CMObjectID objectID = new CMObjectID(objClass, objID, subClass, 0, false);
        postCreation(context, objectID);

        return objectID;
    }
    /**
     * objID, objClass, subClass and number are parallel arrays with one entry per object; the
     * returned IDs follow objID's length and order.
     */
    public CMObjectID[] createObject (IClientContext context, int[] objID,
			int[] objClass, int[] subClass, String[] number)
	throws CMAppException
	{  //Perform Batch DB Insert Here.
    	 getCoverPageDAO().insertRowCreate(context, objID, objClass, subClass, number);
         int createFlags = getCreateFlags();
         // Flex data from page two, then from page three, is gathered here and sent in a single
         // createObjectAgileFlextTable call, but only when the list is non-empty.
         ArrayList agileFlextData = new ArrayList();
         if ((createFlags & 1) != 0){
        	 BaseFlexTableDAO p2DAO = getPageTwoDAO();
             p2DAO.insertRowCreate(context, objID, objClass, subClass, number);
             // Replaces the empty list, so page three's data is appended after page two's.
             agileFlextData = p2DAO.getFlexTableDataForCreate(context, objID, objClass, subClass,
            		 objID, p2DAO.getTableID());
         }
         if ((createFlags & 2) != 0){
        	 BaseFlexTableDAO p3DAO = getPageThreeDAO();
        	 p3DAO.insertRowCreate(context, objID, objClass, subClass, number);
        	 agileFlextData.addAll(p3DAO.getFlexTableDataForCreate(context, objID, objClass, subClass,
            		 objID, p3DAO.getTableID()));
         }
         if (agileFlextData.size() > 0){
        	 AgileFlexUtil.createObjectAgileFlextTable(context, agileFlextData);
         }
         if ((createFlags & 4) != 0)
         {
             getHistoryDAO().insertRowCreate(context, objID, objClass, subClass, number);
         }
         else if ((createFlags & 8) != 0)
         {
             getHistoryDAO().insertRowCreate(context, objID, objClass, subClass, number);
         }
			
		int size = objID.length;
		CMObjectID[] objectIds = new CMObjectID[size];
		for (int ii = 0; ii < size; ii++) {
			objectIds[ii] = new CMObjectID(objClass[ii], objID[ii], subClass[ii], 0, false);
			postCreation(context, objectIds[ii]);
		}
		return objectIds;
	}
}
