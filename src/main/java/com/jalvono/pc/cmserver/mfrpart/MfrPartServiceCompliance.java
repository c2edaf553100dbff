/*
 * Configures the base compliance service for manufacturer parts with the compliance DAO singleton
 * and fixed table and attribute IDs. The rollup date is read straight from that DAO.
 * resetSummaryCompliance writes to the database and then invalidates cached tables so later loads
 * reread them. deletePartSpecMapping removes one part's spec mapping through the rollup write DAO.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseServiceCompliance;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pgc.rollup2.dao.RollupWriteDAO;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MfrPartServiceCompliance extends BaseServiceCompliance {

	public MfrPartServiceCompliance() {
		setTableDAO(MfrPartComplianceDAO.getInstance());
	}

	@Override
	public int getTableID() {
		return 8;
	}

	@Override
	public int getRegulationAttrID() {
		return 2000001526;
	}


	public Date getComplianceRollupDate(IClientContext hContext, CMObjectID mfrPartID) throws CMAppException {
		MfrPartComplianceDAO dao = MfrPartComplianceDAO.getInstance();

		  return dao.getComplianceRollupDate(mfrPartID);              
	}


	@Override
	protected void resetSummaryCompliance(IClientContext hContext, RequestRow request, CMObjectID id) throws CMAppException {
		//don't update table or related objects in memory, just update compliance in DB
		// and invalidate because queries go to database
		MfrPartComplianceDAO dao = MfrPartComplianceDAO.getInstance();
		
		dao.resetSummaryCompliance(id.getObjectID());
		
		// The cache key uses class 1483 with this id's object number, not the class carried by id,
		// so the invalidation targets that key.
		CMObjectID objID = new CMObjectID(1483, id.getObjectID());
        // Tables 0 and 4 are both dropped, so each is reloaded from the database after the reset.
        ObjectAgent.invalidateTable(objID, 0);
        ObjectAgent.invalidateTable(objID, 4);
	}
		
	@Override
	protected void deletePartSpecMapping(IClientContext hContext, RequestRow request, CMObjectID id, int specId) throws CMAppException{
		RollupWriteDAO dao = RollupWriteDAO.getInstance();
		
		// The rollup DAO takes a list of part IDs, so a one-element list wraps this part. The
		// object class comes from id, and null is passed through as given.
		List partIds = new ArrayList(1);
		partIds.add(new Integer(id.getObjectID()));
		dao.deletePartSpecMappingData(id.getObjClass(), partIds, null, specId);
	}

	@Override
	public int getCompliancyAttrID() {		
		return 2000001525;
	}

	@Override
	public int getExemptionAttrID() {
		return 2000001539;
	}

	/**
	 * Returns the same ID as getRegulationAttrID, whatever context and object are passed.
	 */
	@Override
	public int getRowObjectNumberAttrID(IClientContext ctx,CMObjectID objID) {		
		//For regulation summary table this method returns regulation name  attribute id
		return 2000001526;
	}
}
