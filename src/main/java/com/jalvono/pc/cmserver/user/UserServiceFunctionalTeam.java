/*
 * Service for the user's functional team table, table 11, backed by UserFunctionalTeamDAO. Its
 * row-level save hooks do not touch storage: delete and insert return true, while update and
 * save-as-row return false. The real work is in saveAs, which assigns the source user's functional
 * teams to the newly created user through ADDAO. It then invalidates table 10 of each affected
 * team object, so those tables are rebuilt on their next load. A single instance is created lazily
 * and shared.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.server.ADDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP1;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

public class UserServiceFunctionalTeam extends BaseServiceP1
{
    public static final transient ICMLogger LOG   = CMLogFactory.getLogger(UserServiceFunctionalTeam.class);
    public static transient boolean         DEBUG = LOG.isDebugEnabled();
    public static final String PERSONAL_MARKER = "@@PersonalGroup@@";
    private static UserServiceFunctionalTeam mInstance;
    /**
     * Builds the instance on the first call and returns the same one afterward.
     */
    public static UserServiceFunctionalTeam getInstance(){
        if (mInstance == null) mInstance = new UserServiceFunctionalTeam();
        return mInstance; 
    }
    private UserServiceFunctionalTeam(){setTableDAO(UserFunctionalTeamDAO.getInstance()); }
    @Override
    public boolean useDAO(){return true;}
    @Override
    public int[]   getCanAddBaseClasses(){return new int[] {11976}; }
    @Override
    public int getTableID(){ return 11;}
    @Override
    public int getSubclassAttID(){return -1;}
    @Override
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info) throws CMAppException{return true;}
    @Override
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request,TransactionInfo tInfo) throws CMAppException{return false;}
    @Override
    public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException{return true;}
    @Override
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request, TransactionInfo info) throws CMAppException{return false;}
    @Override
    public boolean isRowActive(IClientContext hContext, BaseRow row, RequestLoadTable request) throws CMAppException{return true;}
    @Override
    public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id) {	return 2000017279; }
    //-------------------------------------------------------------------------------------------------
    @Override
    public void saveAs(IClientContext hContext, CMObjectID objID, RequestSaveAs request, TransactionInfo tInfo) throws CMAppException{
        // The source user's object ID and the new object ID from the request are passed to ADDAO,
        // which returns the IDs of the teams involved.
        IntArray ftList  = ADDAO.assignFT2User(objID.getObjectID(), request.getNewObjectID());
        for (int i=0; i < ftList.size(); i++){
            // Each returned team's cached table 10 is invalidated, so later reads reflect the new
            // assignment.
            ObjectAgent.invalidateTable(new CMObjectID(2000017166, ftList.get(i)), 10);
        }
    }

}
