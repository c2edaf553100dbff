/*
 * Singleton DAO for table 7, the composition substance rows of a manufacturer part. It supplies
 * the base composition DAO with its table names, attribute IDs and row types. Rows are
 * MfrPartSubstanceRow objects held in a MfrPartCacheSubstance table. The composition ID is read
 * from the part's MfrPartCache, where MfrPartServiceSubstance stores it before loading.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseCompositionSubstanceDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class MfrPartSubstanceDAO extends BaseCompositionSubstanceDAO {

	/**
	 * No standard attributes are added for this table; the array is empty.
	 */
	private static final int MFRPART_SUBSTANCE_STDATTS[] =
		{};

	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static MfrPartSubstanceDAO m_instance = new MfrPartSubstanceDAO();

	static MfrPartSubstanceDAO getInstance() {
		return m_instance;
	}

	@Override
	public int getTableID() {
		return 7;
	}

	@Override
	public int[] getStdAtts()
	{
		return MFRPART_SUBSTANCE_STDATTS;
	}

	@Override
	public BaseCacheVOTable createVOTable()
	{
		return new MfrPartCacheSubstance();
	}

	@Override
	protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID id, int attID) {
		switch (attID) {
			// Attribute 2000001689 is treated as a special multi-text attribute; all others follow
			// the inherited rule.
			case 2000001689:
				return true;
			default:
				return super.isSpecialMultiTextAtt(hContext, id, attID);
		}
	}

	@Override
	protected BaseRow newRow(int rowID, int objID, int objClass, int nColumns,
			CMObjectFlags flags){

		return new MfrPartSubstanceRow(nColumns, rowID, objID, objClass, flags);

	}
	@Override
	public void setValuesInRow(BaseRow row, int objectChangeID, int objClass){
		// The row must be a MfrPartSubstanceRow, as newRow creates; any other type fails the cast.
		MfrPartSubstanceRow bRow = (MfrPartSubstanceRow)row;
		bRow.setObjectChangeID(objectChangeID);
		bRow.setRelatedObjectClass(objClass);
	}

    @Override
    public String getSubstanceTableName()
    {
        return "SUBSTANCE_P2";
    }

    @Override
    public String getSubstanceMapTableName()
    {
        return "SUBSTANCE_MAP";
    }

    public int getSubstanceClassID()
    {
        return 2000001018;
    }

    @Override
    public int getSpecAttrID()
    {
        return 2000002294;
    }

    @Override
    public int getSubstanceAttrID()
    {
        // The substance, class, type and name attribute IDs here match those in
        // MfrPartServiceSubstanceBase, so the service and the DAO use the same attributes.
        return 2000002280;
    }

    @Override
    public int getSubstanceClassAttrID()
    {
        return 2000001377;
    }

    @Override
    public int getSubstanceTypeAttrID()
    {
        return 2000001692;
    }

    @Override
    public int getSupplierAttrID()
    {
        return 2000004164;
    }

    @Override
    protected int getSubstanceNameAttrID()
    {
    	return 2000001690;
    }

    @Override
    public int getChildLevelAttrID()
    {
    	return 2000005411;
    }

    @Override
    public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID)
    {
    	switch (attID)
    	{
    		// These four attributes take the custom loader instead of the inherited rule; the
    		// first three are the substance, spec and child-level attributes returned above.
    		case 2000002280:
    		case 2000002294:
    		case 2000005411:
    		case 2000007587:
    			return true;
    		default:
    			return super.attCustomLoader(hContext, id, attID);
    	}
    }
	public int getCompositionID(IClientContext hContext, CMObjectID objID) throws CMAppException {
		// The object's cache must be a MfrPartCache holding the ID that MfrPartServiceSubstance
		// set, or the cast throws ClassCastException.
		MfrPartCache objCache = (MfrPartCache) ObjectAgent.getObjectCache(hContext, objID.getKey());
		return objCache.getCompositionID();
	}

    @Override
    protected boolean isMatSubsTable(int tableID) {
        // Only table 11 counts as the material substance table.
        return tableID == 11;
    }

	@Override
	protected String getAdditionalLoadCriteria() 
	{
		return "";
	}

    @Override
    public int getCalculatedMassAttrID() {
        return 2000002701;
    }

    @Override
    public int getCalculatedPPMAttrID() {
        return 2000001389;
    }

    @Override
    public int getCalculatedCompliancyAttrID() {
        return 2000001386;
    }

}
