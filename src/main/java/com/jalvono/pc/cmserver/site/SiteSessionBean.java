package com.jalvono.pc.cmserver.site;

import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.SiteSession;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.pc.cmserver.base.CMSessionBean;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;

public class SiteSessionBean extends CMSessionBean {
    protected IBaseBean getClientSession() {
        try {
            // Any lookup failure is swallowed and null is returned, so callers must handle a null
            // session.
            return (SiteSession) ClientBeanLookup.getEjbSessionObject( SiteSession.class);
        }
        catch( Exception e ) {
            return null;
        }
    }

    protected IBaseService getService() {
        return ISiteService.INSTANCE;
    }

    public void enableSite( long session, int siteID ) throws CMAppException {
        IClientContext hContext = super.getClientContext( session );
        try {

            ISiteService serv = ISiteService.INSTANCE;

            // External logic to enable a Site.
            serv.enableSite( super.getClientContext( session ), siteID );
        }
        catch( CMAppException e ) {
            // On failure the context's transaction info is rolled back before the bean
            // transaction, and the original exception is then rethrown.
            hContext.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /**
     * add access control logic to filter out any objects of which
     * the current session user is not allowed to view
     */
    public CMObjectID[] findObjectsByNumbers( String[] names, boolean fIncludeDeleted )
    throws RemoteException, CMAppException, BatchException
    {
        int leng = names.length;
        CMObjectID[] siteIDs = new CMObjectID[leng];
        BatchException be = new BatchException();
        try {
            // A partial failure arrives as a BatchException, whose result list holds one entry per
            // name, with null for each name that was not found.
            siteIDs = super.findObjectsByNumbers( names, fIncludeDeleted );
        }
        catch( BatchException be1 ) {
            // Earlier errors are kept in be, so the caller gets both not-found errors and the
            // permission errors added below.
            be.addAll( be1 );

            int i = 0;
            ArrayList list = be.getResultList();
            Iterator it = list.iterator();
            while( it.hasNext() ) {
                Object obj = it.next();
                if( obj != null ) {
                    // Assumes the result list has no more entries than names; a longer list would
                    // overflow siteIDs.
                    siteIDs[i++] = (CMObjectID) obj;          //found
                }
                else {
                    siteIDs[i++] = null;
                }
            }
        }

        IClientContext hContext = super.getClientContext();
        ArrayList results = new ArrayList();

        for( int i = 0; i < leng; i++ ) {
            CMObjectID siteID = siteIDs[i];
            // Null or empty IDs pass through to the results unchanged; only IDs that resolve are
            // checked for visibility.
            if( siteID != null && ( !siteID.isNull() ) ) {
                if( !ISiteService.INSTANCE.canSeeSite( hContext, null, siteID ) ) {
                    be.add( new CMAppException( 407,
                            PCMessagesI18N.APDM_NOPRIV ) );
                    results.add( null );
                    continue;									//skip this object
                }
            }

            // A hidden site is put in results as null but not cleared in siteIDs, so the thrown
            // exception's list keeps one entry per input name.
            results.add( siteID );
        }

        // The filtered list is handed back only by throwing; with no errors at all, the whole
        // array is returned.
        if( ( be.iterator() ).hasNext() ) {
            be.setResultList( results );
            throw be;
        }

        return siteIDs;
    }
    /**
     * Override this method to add the Access control logic of which
     * the current session user is allowed to view
     */
    public CMObjectID findObjectByNumber( long session, String name, boolean fIncludeDeleted ) throws RemoteException, CMAppException {
        CMObjectID objID = super.findObjectByNumber( session, name, fIncludeDeleted );

        IClientContext hContext = getClientContext( session );
        // Unlike the batch version, no null check is made here; whether a not-found result is
        // accepted depends on canSeeSite.
        if( !ISiteService.INSTANCE.canSeeSite( hContext, null, objID ) ) {
            throw new CMAppException( 407, PCMessagesI18N.APDM_NOPRIV );
        }
        return objID;
    }

}
