/*
 * Serves a part family's composition-style substance table by giving the inherited substance logic
 * its attribute IDs and by overriding the row hooks. When the substance-name attribute is dirty,
 * rowValidation resolves the typed name to a substance object and points the row at it before the
 * base validation runs. insertSaveRow writes a row only when its parent row in table 8 has
 * composition type 4, and for PID 100 it then sets flag 1 on the first row of table 0 through
 * setSubstanceFlag. Update and delete saves do nothing and report success, logFieldChange records
 * only real changes, and saveRow refuses PID 97 edits on rows that have an MDO.
 */
package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServicePartSubstance;
import com.jalvono.pc.cmserver.base.BaseSubstanceRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pgc.substance.ISubstanceService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Iterator;

/**
 * The table level Service object which handles all Composition operations. It
 * uses the {@link PartFamilyCompositionDAO PartFamilyCompositionDAO} and
 * {@link BaseSubstanceRow} objects.
 * <p>
 * 
 * @see BaseServicePartSubstance
 */
public class PartFamilyServiceComposition extends BaseServicePartSubstance {

	/**
	 * Every instance shares the composition DAO singleton.
	 */
	public PartFamilyServiceComposition() {
		setTableDAO( PartFamilyCompositionDAO.getInstance() );
	}

	/**
	 * These attribute IDs are overrides read through the base class; getSubstanceNameAttrID is
	 * also matched against dirty attributes in rowValidation, and its value appears as a literal
	 * in logFieldChange, so the two must change together.
	 */
	@Override
	public int getSubstanceNameAttrID() {
		return 2000004353;
	}

	@Override
	public int getSubstanceIDAttrID() {
		return 2000004388;
	}

	@Override
	public int getSubstanceClassAttrID() {
		return 2000001378;
	}

	@Override
	public int getSubstanceTypeAttrID() {
		return 2000004385;
	}

	@Override
	protected int getCompliancyAttrID() {
		return 2000004294;
	}

	@Override
	protected int getExemptionAttrID() {
		return 2000001393;
	}

	@Override
	public int getTableID() {
		return 1;
	}

	@Override
	public boolean useDAO() {
		return true;
	}

	/**
	 * Every row counts as active whatever the request, so loading filters nothing out.
	 */
	@Override
	public boolean isRowActive( IClientContext hContext, BaseRow row, RequestLoadTable request ) throws CMAppException {
		return true;
	}

	/**
	 * A null dirty list returns at once and skips super.rowValidation as well, so base validation
	 * runs only when the request carries dirty attribute IDs.
	 */
	@Override
	public void rowValidation( IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request ) throws CMAppException {
		final int[] dirtyIDs = request.getDirtyAttrIDs();
		if ( dirtyIDs == null ) return;
		int attID = 0;

		for ( int i = 0; i < dirtyIDs.length; i++ ) {
			attID = dirtyIDs[i];
			if ( attID == getSubstanceNameAttrID() ) {
				final VOCell cell = row.getCellValueByAtt( getSubstanceNameAttrID() );
				// The lookup uses class 2000001018 only; a null result keeps the row's previous
				// object ID and class.
				final CMObjectID subsID = getSubstanceID( hContext, cell.getValueString(), 2000001018 );
				if ( subsID != null ) {
					row.setObjID( subsID.getObjectID() );
					row.setObjClass( subsID.getObjClass() );
				}
			}
		}
		super.rowValidation( hContext, id, row, request );
	}

	/**
	 * Tries the four substance classes in the order written and keeps the first match; a name
	 * found only in 2000001119, for example, resolves there and the later classes are never
	 * queried. A duplicate throws 90003 with the name before the row is touched.
	 */
	private void checkForDups( IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, String substanceName ) throws CMAppException {
		CMObjectID subsID = getSubstanceID( hContext, substanceName, 2000001018 );
		subsID = (subsID == null) ? getSubstanceID( hContext, substanceName, 2000001119 ) : subsID;
		subsID = (subsID == null) ? getSubstanceID( hContext, substanceName, 2000002467 ) : subsID;
		subsID = (subsID == null) ? getSubstanceID( hContext, substanceName, 2000002445 ) : subsID;

		if ( findDupKey( hContext, id, subsID, request ) ) {
			throw new CMAppException( 90003, PCMessagesI18N.APDM_SUBSTANCEALREADYINTABLE, substanceName );
		}

		row.setObjID( subsID.getObjectID() );
		row.setObjClass( subsID.getObjClass() );

	}

	/**
	 * Only error ID 393 from findObjectByNumber turns into a null result; any other CMAppException
	 * reaches the caller.
	 */
	private CMObjectID getSubstanceID( IClientContext hContext, String substanceName, int classID ) throws CMAppException {
		CMObjectID subsID = null;
		try {
			subsID = ISubstanceService.INSTANCE.findObjectByNumber( hContext, classID, substanceName, true );
		} catch ( final CMAppException ex ) {
			if ( ex.getErrorID() == 393 ) {
				// no such object: leave subsID null
			} else {
				throw ex;
			}
		}
		return subsID;
	}

	/**
	 * A row matches when it has the substance's object ID and its change ID equals the revision's
	 * object ID, or 0 when there is no revision. With revision 57, a row for the substance under
	 * change 57 returns true, while the same substance under change 0 does not. Each row in the
	 * cached table must be a BaseSubstanceRow for the cast.
	 */
	public boolean findDupKey( IClientContext hContext, CMObjectID id, CMObjectID subsId, RequestRow request ) throws CMAppException {
		int objectChangeID = 0;
		final CMObjectID changeID = request.getRevision();
		if ( changeID != null ) objectChangeID = changeID.getObjectID();

		final IBaseServerTable redTable = loadCachedTable( hContext, id );
		BaseSubstanceRow row;

		for ( final Iterator iter = redTable.getIterator(); iter.hasNext(); ) {
			row = (BaseSubstanceRow)iter.next();
			if ( row.getObjID() == subsId.getObjectID() && row.getObjectChangeID() == objectChangeID ) return true;
		}
		return false;
	}

	/**
	 * Override the base implementation. returns <code>BaseSubstanceRow</code> object
	 */
	@Override
	public BaseRow getNewRow( IClientContext hContext, CMObjectID id, int cellCtr ) throws CMAppException {
		// The new row has a fresh row ID but object ID 0, class 0 and null flags; rowValidation
		// fills in the object once a substance name is entered.
		final int rowID = genNewRowID();
		return new BaseSubstanceRow( cellCtr, rowID, 0, 0, null );
	}
	
	@Override
	public boolean insertSaveRow( IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info ) 
	throws CMAppException {
				
		// A missing parent cell leaves compositionID at 0; a present one must hold an integer
		// string for parseInt.
		VOCellNumber parentCell = (VOCellNumber) row.getCellValueByAtt( 2000011077 ); //Parent
		int compositionID = 0;
		if(parentCell != null)
			compositionID = Integer.parseInt( parentCell.getValue() ); 
		
		int parentRowID = request.getParentRowID();

		// With no parent from either source, the method reports success without calling
		// super.insertSaveRow, so nothing is written here.
		if ( compositionID < 1 && parentRowID < 1 )
			return true;
		
		// A positive parent row ID from the request takes precedence over the cell: cell 12 with
		// request 30 looks up row 30.
		if ( parentRowID > 0 ) {
			compositionID = parentRowID;
		}
		
		final IPartFamilyService srv = IPartFamilyService.INSTANCE;
		// The parent row is read from the cached copy of table 8 for the same object ID.
		final BaseRow parentRow = (BaseRow) srv.getTable( 8 )
			.loadCachedTable( hContext, id )
			.getRow( compositionID );
		
		if( parentRow == null )
			return true; //parent composition not in the table
		
		VOCellID compType = (VOCellID) parentRow.getCellValueByAtt( 2000007580 ); //Composition Type
		if( compType == null )
			return true;
		
		final int type = compType.getID();
		// Any composition type other than 4, like a missing parent row or type cell, ends with
		// success but no save.
		if(type != 4)
			return true;

		// skip the modify privilege check for this insert
		request.setSkipModifyPrivCheck( true );
		
		// The base insert runs with the privilege check already bypassed; only PID 100 then raises
		// the substance flag.
		final boolean result = super.insertSaveRow( hContext, id, row, request, info );
		if ( request.getPID() == 100 ) {
			setSubstanceFlag( hContext, info, request, id, 1 );
		}
		return result;
	}

	@Override
	public boolean updateSaveRow( IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info ) 
	throws CMAppException {
		return true;
	}

	@Override
	public boolean deleteSaveRow( IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info ) 
	throws CMAppException {
		return true;
	}
	
	@Override
	public void setSubstanceFlag( IClientContext hContext, TransactionInfo info, RequestRow request, CMObjectID id, int value )
			throws CMAppException {
		// Works on the first row of the cached table 0, so the cached flags and the stored
		// PART_FAMILY flag are updated together.
		final IPartFamilyService srv = IPartFamilyService.INSTANCE;
		final BaseRow row = (BaseRow) srv.getTable( 0 ).loadCachedTable( hContext, id ).getFirstRow();
		final SetupDAO setup = SetupDAO.getInstance();
		
		// Value 1 writes to the database only when bit 1 is not already set in the cache; any
		// other value clears it in both places every time.
		if ( value == 1 ) {
			if ( !(row.getFlags().get( 1 )) ) {
				setup.updateFlag( id.getObjectID(), 1, 1, "PART_FAMILY" );
				row.getFlags().set( 1 );
			}
		} else {
		    setup.updateFlag( id.getObjectID(), 1, 0, "PART_FAMILY" );
		    row.getFlags().clear( 1 );
		}
		
	}

	@Override
	public int logFieldChange( IClientContext hContext, CMObjectID id, int attID, String oldValue, String newValue, boolean logAlways, TransactionInfo tInfo )
			throws CMAppException {
		// Nulls become empty strings, so null against "" counts as no change and returns 0; 1
		// means one history entry was appended.
		if ( oldValue == null ) oldValue = "";
		if ( newValue == null ) newValue = "";
		if ( oldValue.equals( newValue ) ) return 0;

		// An attribute the object's class does not define is not logged.
		final CMAttInfo att = AgAdminData.getClassAttribute( hContext, id.getObjClass(), attID );
		if ( att == null ) return 0;
		// substance name: only log a change if the old value had a value
		if ( attID == 2000004353 && oldValue.equals( "" ) ) return 0;

		// The entry goes through the history table of whichever service ServiceLookup returns for
		// this object.
		ServiceLookup.getService( id ).getHistoryTable().appendHistory( hContext, id, 5, attID, oldValue, newValue, null, null, tInfo );

		return 1;
	}

	@Override
	public boolean saveRow( IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request, TransactionInfo tInfo ) throws CMAppException {
		/*
		 * Multi-row field edits are not allowed on rows that have an MDO.
		 */
		if ( request.getPID() == 97 ) {
			// hasMDO is queried only for PID 97, keyed by the request's row ID; a hit throws 90058
			// before the base save.
			final PartFamilyCompositionDAO dao = PartFamilyCompositionDAO.getInstance();
			final boolean publishFlag = dao.hasMDO( request.getRowID() );

			// If publish is true, we don't allow multi field editting
			if ( publishFlag && request.getPID() == 97 ) throw new CMAppException( 90058,
					PCMessagesI18N.PGC_PART_SUBSTANCE_INVALID_EDIT );
		}

		return super.saveRow( hContext, objID, row, request, tInfo );
	}
	
	
	/**
	 * Implementation for a Part Family Composition
	 */
	@Override
	public int getCompositionID( IClientContext hContext, CMObjectID objID ) throws CMAppException {
		// The object cache entry for this key must be a PartFamilyCache for the cast to succeed.
		final PartFamilyCache objCache = (PartFamilyCache)ObjectAgent.getObjectCache( hContext, objID.getKey() );
		return objCache.getCompositionID();
	}
	
	
	@Override
	protected int getSourceClassID( IClientContext context, CMObjectID id, BaseRow row, int attID )
			throws CMAppException {
		// Attribute 2000002283 draws its values from class 2000001992; every other attribute uses
		// the base mapping.
		switch ( attID ) {
			case 2000002283:
				return 2000001992;
		}
		return super.getSourceClassID( context, id, row, attID );
	}
	
	
}
