/*
 * Service for table 11 with FuncTeamWUDAO as its DAO. It maps attributes 2000017208 to 2000017211
 * to source attribute IDs taken from each row's FuncTeamWUConfig, and leaves any other attribute
 * to the base class.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

class FuncTeamServiceWU extends BaseServiceTable {

	@Override
	public int getTableID() {
		return 11;
	}

	public FuncTeamServiceWU(){
		setTableDAO(FuncTeamWUDAO.getInstance());
	}
	
	@Override
	public boolean useDAO() {
		return true;
	}

    @Override
    protected int getSourceAttID(IClientContext context, CMObjectID id, BaseRow row, int sourceClassID, int attID) {
    	// The cast requires every row passed here to be a FuncTeamWURow.
    	FuncTeamWURow ftwuRow = (FuncTeamWURow)row;
    	FuncTeamWUConfig config = ftwuRow.getRowConfig();
    	switch(attID){
    	case 2000017208:    		
    		return config.getNameAttID1();
    	case 2000017209:
    		return config.getDescAttID();
    	case 2000017210:
    		return config.getSubclassAttID();
    	case 2000017211:
    		return config.getStatusAttID();
    	}
        return super.getSourceAttID(context, id, row, sourceClassID, attID);
    }
    
}
