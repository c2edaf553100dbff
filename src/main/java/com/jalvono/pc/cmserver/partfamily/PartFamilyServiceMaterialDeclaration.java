package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.pc.cmserver.base.BaseServiceMaterialDeclaration;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.List;

/**
 * The table level Service object which handles all Part Material Declaration operations. It uses the {@link PartFamilyMaterialDeclarationDAO PartFamilyMaterialDeclarationDAO}.
 * <p>
 * 
 * @see BaseServiceMaterialDeclaration
 */
public class PartFamilyServiceMaterialDeclaration extends BaseServiceMaterialDeclaration {

	public PartFamilyServiceMaterialDeclaration() {
		setTableDAO( PartFamilyMaterialDeclarationDAO.getInstance() );
	}

	@Override
	public int getTableID() {
		return 8;
	}
	
	public void publishSubstances( IClientContext hContext, CMObjectID objID, int mdoId ) throws CMAppException {
		
		// Passes a null third argument and attribute 2000004409 to the inherited overload.
		publishSubstances( hContext, objID, null, mdoId,  2000004409 );	
		
		// The list is built but never passed anywhere.
		List pfList = new ArrayList();		
		pfList.add( new CMObjectKey( objID.getObjClass(), objID.getObjectID() )); //MD - Part Family
	}	
}
