package com.jalvono.pc.cmserver.mfr;

import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseHistoryDAO;
import com.jalvono.pc.cmserver.base.BaseObjectDAO;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.pc.cmserver.base.SQLCondition;
import com.jalvono.pc.cmserver.base.SQLStatement;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * provides the operations of Manufacturers table.
 * 
 */
public class MfrDAO extends BaseObjectDAO {

    /**
     * the Singleton instance of this class
     */
    private static MfrDAO mfrDAO = new MfrDAO();

    /**
     * private constructor - so that this can not be instantiated
     */
    private MfrDAO() {
    }

    /**
     * returns the Singleton instance of this class
     * 
     * @return MfrDAO Object
     */
    public static MfrDAO getInstance() {
        return mfrDAO;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalvono.util.dao.BaseTableDAO#getCreateFlags()
     */
    @Override
    protected int getCreateFlags() {
        // Flags used when an object is created.
        return 7;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.jalvono.util.dao.BaseTableDAO#getDeleteFlags()
     */
    @Override
    protected int getDeleteFlags() {
        // Flags used when an object is deleted.
        return 127;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalvono.util.dao.BaseTableDAO#getMultiDeleteSQL(int, int)
     */
    @Override
    protected SQLStatement getMultiDeleteSQL(int objectID, int classID) {
        // Deletes by ID only; classID is not used.
        SQLStatement sql = new SQLStatement();
        sql.appendDeleteStatement("manufacturers");
        sql.append(new SQLCondition("ID", objectID));
        return sql;
    }

    /**
     * @return MFR class id.
     */
    @Override
    public int getBaseClassID() {
        return 1435;
    }

    /**
     * @return MFRCoverPageDAO the cover page DAO
     */
    @Override
    public BaseCoverPageDAO getCoverPageDAO() {
        return MfrCoverPageDAO.getInstance();
    }

    /**
     * @return MFR PageTwo DAO
     */
    @Override
    public BasePageTwoDAO getPageTwoDAO() {
        return MfrPageTwoDAO.getInstance();
    }

    /**
     * @return MFRPageThreeDAO
     */
    @Override
    public BasePageThreeDAO getPageThreeDAO() {
        return MfrPageThreeDAO.getInstance();
    }

    /**
     * @return ManufacturerAttachmentDAO
     */
    @Override
    public BaseAttachmentDAO getAttachmentDAO() {
        return MfrAttachmentDAO.getInstance();
    }

    /**
     * @return MfrHistoryDAO
     */
    @Override
    public BaseHistoryDAO getHistoryDAO() {
        return MfrHistoryDAO.getInstance();
    }
    
    /**
     * The object row goes only through the cover page DAO; the return value 0 does not depend on
     * the insert result.
     */
    @Override
    protected int createObjectP1(IClientContext context, int objID,
            int objClass, int subClass, String number) throws CMAppException {
        getCoverPageDAO().insertRowCreate(context, objID, objClass, subClass, number);
        return 0;
    }

    /**
     * Returns null because creation happens through createObjectP1.
     */
    @Override
    protected SQLStatement getMultiCreateSQL(IClientContext hContext,
            int objID, int objClass, int subClass, String number) {
        return null;
    }

}
