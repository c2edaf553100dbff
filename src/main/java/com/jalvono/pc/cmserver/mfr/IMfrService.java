package com.jalvono.pc.cmserver.mfr;

import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * MfrService defines the functions needed among the Manufacturer  
 * classes to perform their business logics.
 * 
 */
public interface  IMfrService extends IBaseService {

    /**
     * Looked up once, when the interface is initialised, so the application context must be ready
     * before first use.
     */
    IMfrService INSTANCE = (IMfrService)SpringUtils.getApplicationContext().getBean("mfrService");
    
    /**
     * get manufacturer name
     * 
     * @param mfrID manufacturer ID
     * @return String manufacturer name
     * @throws CMAppException application exception
     */

    String getMfrName(int mfrID) throws CMAppException;


    /**
     * undelete object.
     * 
     * @param hContext client context handle
     * @param objectId CMObjectID of object to be undeleted
     * @param warning warning object
     * @param transInfo transaction info
     * @throws CMAppException application exception
     */
    void doUndeleteObject(IClientContext hContext, CMObjectID objectId,
            CMWarning warning, TransactionInfo transInfo) throws CMAppException;

    /**
     * Checks the Mfr parts of an object
     * @param context IClientContext, client Context
     * @param objectId The object id which is parent of mfrpart
     * @param inclDeleted whether deleted mfr parts are counted as well
     * @throws CMAppException application exception
     * @return int the number of mfr parts
     */
    int hasMfrParts(IClientContext context, CMObjectID objectId,
            boolean inclDeleted) throws CMAppException;

    /**
     * Refresh Mfr Parts
     * @param context IClientContext, client Context
     * @param objectId The object id which is parent of mfrpart
     * @param transInfo TransactionInfo, transaction context info
     * @throws CMAppException application exception
     */
    void refreshMfrParts(IClientContext context, CMObjectID objectId,
            TransactionInfo transInfo) throws CMAppException;
}
