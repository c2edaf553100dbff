/*
 * Obtains remote EJB session beans by looking up each home interface through the JNDILookup
 * singleton with a key from AGILE_JNDI, casting it to the matching home type and calling create().
 * Nothing is cached in this class, so each factory call asks JNDILookup for the home again and
 * creates a new session. getSession maps an object class ID, given directly or taken from a
 * CMObjectID, to one of these factories and returns the result typed as IBaseBean. CreateException
 * and RemoteException from create() propagate unchanged to the caller.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.remote.AgileDSLMgrSession;
import com.jalvono.common.client.remote.AgileDSLMgrSessionHome;
import com.jalvono.common.client.remote.AttachmentSession;
import com.jalvono.common.client.remote.AttachmentSessionHome;
import com.jalvono.common.client.remote.ChangeSession;
import com.jalvono.common.client.remote.ChangeSessionHome;
import com.jalvono.common.client.remote.CustomerSession;
import com.jalvono.common.client.remote.CustomerSessionHome;
import com.jalvono.common.client.remote.EventMgrSession;
import com.jalvono.common.client.remote.EventMgrSessionHome;
import com.jalvono.common.client.remote.ExternalRollupSession;
import com.jalvono.common.client.remote.ExternalRollupSessionHome;
import com.jalvono.common.client.remote.FolderSession;
import com.jalvono.common.client.remote.FolderSessionHome;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.IReportFacadeSession;
import com.jalvono.common.client.remote.IReportFacadeSessionHome;
import com.jalvono.common.client.remote.ImportSession;
import com.jalvono.common.client.remote.ImportSessionHome;
import com.jalvono.common.client.remote.ItemRollupSession;
import com.jalvono.common.client.remote.ItemRollupSessionHome;
import com.jalvono.common.client.remote.ItemSession;
import com.jalvono.common.client.remote.ItemSessionHome;
import com.jalvono.common.client.remote.MaterialDeclarationSession;
import com.jalvono.common.client.remote.MaterialDeclarationSessionHome;
import com.jalvono.common.client.remote.MfrPartSession;
import com.jalvono.common.client.remote.MfrPartSessionHome;
import com.jalvono.common.client.remote.MfrSession;
import com.jalvono.common.client.remote.MfrSessionHome;
import com.jalvono.common.client.remote.NotificationSession;
import com.jalvono.common.client.remote.NotificationSessionHome;
import com.jalvono.common.client.remote.OutPackageSession;
import com.jalvono.common.client.remote.OutPackageSessionHome;
import com.jalvono.common.client.remote.PCMHelperSession;
import com.jalvono.common.client.remote.PCMHelperSessionHome;
import com.jalvono.common.client.remote.PDPSession;
import com.jalvono.common.client.remote.PDPSessionHome;
import com.jalvono.common.client.remote.PSRSession;
import com.jalvono.common.client.remote.PSRSessionHome;
import com.jalvono.common.client.remote.PartFamilySession;
import com.jalvono.common.client.remote.PartFamilySessionHome;
import com.jalvono.common.client.remote.PriceSession;
import com.jalvono.common.client.remote.PriceSessionHome;
import com.jalvono.common.client.remote.ProjectSession;
import com.jalvono.common.client.remote.ProjectSessionHome;
import com.jalvono.common.client.remote.QCRSession;
import com.jalvono.common.client.remote.QCRSessionHome;
import com.jalvono.common.client.remote.QuerySession;
import com.jalvono.common.client.remote.QuerySessionHome;
import com.jalvono.common.client.remote.RFQSession;
import com.jalvono.common.client.remote.RFQSessionHome;
import com.jalvono.common.client.remote.ReferenceSession;
import com.jalvono.common.client.remote.ReferenceSessionHome;
import com.jalvono.common.client.remote.RegulationSession;
import com.jalvono.common.client.remote.RegulationSessionHome;
import com.jalvono.common.client.remote.ReportSession;
import com.jalvono.common.client.remote.ReportSessionHome;
import com.jalvono.common.client.remote.ResponseSession;
import com.jalvono.common.client.remote.ResponseSessionHome;
import com.jalvono.common.client.remote.SiteSession;
import com.jalvono.common.client.remote.SiteSessionHome;
import com.jalvono.common.client.remote.SubstanceGroupSession;
import com.jalvono.common.client.remote.SubstanceGroupSessionHome;
import com.jalvono.common.client.remote.SubstanceSession;
import com.jalvono.common.client.remote.SubstanceSessionHome;
import com.jalvono.common.client.remote.SupplierSession;
import com.jalvono.common.client.remote.SupplierSessionHome;
import com.jalvono.common.client.remote.UserGroupSession;
import com.jalvono.common.client.remote.UserGroupSessionHome;
import com.jalvono.common.client.remote.UserSession;
import com.jalvono.common.client.remote.UserSessionHome;
import com.jalvono.program.remote.Activity;
import com.jalvono.program.remote.ActivityHome;
import com.jalvono.program.remote.Discussion;
import com.jalvono.program.remote.DiscussionHome;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public class ServerBeanLookup {
    /**
     * Resolves a key to its remote home by passing key.getKey() to the JNDILookup singleton; every
     * session factory below goes through here, and a null key throws NullPointerException.
     */
    public static EJBHome getBeanHome(ResourceKey key) {
        return JNDILookup.getInstance().getHome(key.getKey());
    }

    /**
     * The local-interface counterpart of getBeanHome; none of the factories in this class call it,
     * since each works with a remote home.
     */
    public static EJBLocalHome getBeanLocalHome(ResourceKey key) {
        return JNDILookup.getInstance().getLocalHome(key.getKey());
    }

    // **********************Item management **************
    public static ItemSession getItemSession() throws FinderException,
            CreateException, RemoteException {
        // Every factory follows this pattern: the cast throws ClassCastException if the home bound
        // under the key is not the expected type, and create() returns a new session on each call.
        // getSession routes three class IDs here.
        ItemSessionHome home = (ItemSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_ITEM);
        return home.create();
    }

    /**
     * No class ID in getSession maps here, so only direct callers obtain this session.
     */
    public static ItemRollupSession getItemRollupSession()
            throws FinderException, CreateException, RemoteException {
        ItemRollupSessionHome home = (ItemRollupSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_ITEMROLLUP);
        return home.create();
    }
    
    /**
     * getSession sends nine class IDs here, the largest group in its switch, so a change to this
     * factory affects the most object classes.
     */
    public static ChangeSession getChangeSession() throws FinderException,
            CreateException, RemoteException {
        ChangeSessionHome home = (ChangeSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_CHANGE);
        return home.create();
    }

    /**
     * getSession also reaches this factory, for three class IDs.
     */
    public static QCRSession getQCRSession() throws FinderException,
            CreateException, RemoteException {
        QCRSessionHome home = (QCRSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_QCR);
        return home.create();
    }

    /**
     * getSession routes three class IDs here and returns the session typed only as IBaseBean.
     */
    public static PSRSession getPSRSession() throws FinderException,
            CreateException, RemoteException {
        PSRSessionHome home = (PSRSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_PSR);
        return home.create();
    }

    /**
     * Uses the JNDI_EJB_NAME_SB_REPORT_OBJECT key; getSession returns this session for four class
     * IDs and never returns the facade session below.
     */
    public static ReportSession getReportSession() throws FinderException,
            CreateException, RemoteException {
        ReportSessionHome home = (ReportSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_REPORT_OBJECT);
        return home.create();
    }

    /**
     * A separate home from getReportSession; no class ID in getSession leads here.
     */
    public static IReportFacadeSession getReportFacadeSession()
            throws FinderException, CreateException, RemoteException {
        IReportFacadeSessionHome home = (IReportFacadeSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_FACADE_REPORT);
        return home.create();
    }

    /**
     * getSession routes two class IDs here.
     */
    public static PDPSession getPDPSession() throws FinderException,
            CreateException, RemoteException {

        PDPSessionHome home = (PDPSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_PDP);
        return home.create();
    }

    /**
     * Two class IDs in getSession lead here, apart from the pair that goes to getMfrPartSession.
     */
    public static MfrSession getMfrSession() throws FinderException,
            CreateException, RemoteException {
        MfrSessionHome home = (MfrSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_MFR);
        return home.create();
    }

    /**
     * getSession routes two class IDs here.
     */
    public static CustomerSession getCustomerSession() throws FinderException,
            CreateException, RemoteException {
        CustomerSessionHome home = (CustomerSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_CUSTOMER);
        return home.create();
    }

    /**
     * getSession routes four class IDs here, among them 2000008297 from the high ID range.
     */
    public static AttachmentSession getAttachmentSession()
            throws FinderException, CreateException, RemoteException {
        AttachmentSessionHome home = (AttachmentSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_ATTACHMENT);
        return home.create();
    }

    /**
     * Only direct callers obtain this session; getSession never returns it.
     */
    public static ImportSession getImportSession() throws FinderException,
            CreateException, RemoteException {
        ImportSessionHome home = (ImportSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_IMPORT);
        return home.create();
    }

    /**
     * getSession routes two class IDs here; this group is listed first in the switch, but with
     * distinct case constants the order does not change which factory an ID reaches.
     */
    public static MfrPartSession getMfrPartSession() throws FinderException,
            CreateException, RemoteException {
        MfrPartSessionHome home = (MfrPartSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_MFRPART);
        return home.create();
    }

    /**
     * getSession routes two class IDs here, while user group IDs go to getUserGroupSession.
     */
    public static UserSession getUserSession() throws FinderException,
            CreateException, RemoteException {
        UserSessionHome home = (UserSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_USER);
        return home.create();
    }

    /**
     * getSession routes two class IDs here.
     */
    public static SupplierSession getSupplierSession() throws FinderException,
            CreateException, RemoteException {

        SupplierSessionHome home = (SupplierSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_SUPPLIER);
        return home.create();
    }

    /**
     * getSession routes two class IDs here.
     */
    public static SiteSession getSiteSession() throws FinderException,
            CreateException, RemoteException {

        SiteSessionHome home = (SiteSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_SITE);
        return home.create();
    }

    /**
     * getSession routes three class IDs here.
     */
    public static PriceSession getPriceSession() throws FinderException,
            CreateException, RemoteException {
        PriceSessionHome home = (PriceSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_PRICE);
        return home.create();
    }

    /**
     * getSession routes three class IDs here, 2000017166 among them.
     */
    public static UserGroupSession getUserGroupSession()
            throws FinderException, CreateException, RemoteException {
        UserGroupSessionHome home = (UserGroupSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_USERGROUP);
        return home.create();
    }

    /**
     * getSession returns this session for class ID 4 only.
     */
    public static FolderSession getFolderSession() throws FinderException,
            CreateException, RemoteException {
        FolderSessionHome home = (FolderSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_FOLDER);
        return home.create();
    }

    /**
     * getSession returns this session for class ID 5 only.
     */
    public static QuerySession getQuerySession() throws FinderException,
            CreateException, RemoteException {
        QuerySessionHome home = (QuerySessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_QUERY);
        return home.create();
    }

    /**
     * No class ID in getSession maps here, so only direct callers obtain this session.
     */
    public static PCMHelperSession getPCMHelperSession()
            throws FinderException, CreateException, RemoteException {
        PCMHelperSessionHome home = (PCMHelperSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_PCMHELPER);
        return home.create();
    }

    /**
     * Looked up under JNDI_EJB_NAME_SB_OPACKAGE; getSession routes three class IDs here.
     */
    public static OutPackageSession getOutPackageSession()
            throws FinderException, CreateException, RemoteException {
        OutPackageSessionHome home = (OutPackageSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_OPACKAGE);
        return home.create();
    }

    /**
     * getSession returns this session for the single class ID 16433.
     */
    public static ProjectSession getProjectSession() throws FinderException,
            CreateException, RemoteException {
        ProjectSessionHome home = (ProjectSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_PROJECT);
        return home.create();
    }

    /**
     * getSession returns this session for the single class ID 16441.
     */
    public static RFQSession getRFQSession() throws FinderException,
            CreateException, RemoteException {
        RFQSessionHome home = (RFQSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_RFQ);
        return home.create();
    }

    /**
     * getSession returns this session for the single class ID 16635.
     */
    public static ResponseSession getResponseSession() throws FinderException,
            CreateException, RemoteException {
        ResponseSessionHome home = (ResponseSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_RESPONSE);
        return home.create();
    }
    
    /**
     * getSession routes five class IDs here, all from the high ID range.
     */
    public static SubstanceSession getSubstanceSession() throws FinderException,
    CreateException, RemoteException {
		SubstanceSessionHome home = (SubstanceSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_SUBSTANCE);
		return home.create();
	}
    
    /**
     * getSession never returns this session, although it does return the substance session.
     */
    public static SubstanceGroupSession getSubstanceGroupSession() throws FinderException,
    CreateException, RemoteException {
		SubstanceGroupSessionHome home = (SubstanceGroupSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_SUBSTANCEGROUP);
		return home.create();
	}
    
    /**
     * getSession routes eight class IDs here, the second-largest group after the change session.
     */
    public static MaterialDeclarationSession getMaterialDeclarationSession() throws FinderException,
    CreateException, RemoteException {
		MaterialDeclarationSessionHome home = (MaterialDeclarationSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_MATERIAL_DECLARATION);
		return home.create();
	}
    /**
	 * 法规bean会话
	 */
	public static RegulationSession getRegulationSession() throws FinderException,
	CreateException, RemoteException {
		// getSession routes two class IDs here.
		RegulationSessionHome home = (RegulationSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_REGULATION);
		return home.create();
	}
	
	/**
	 * getSession routes two class IDs here.
	 */
	public static PartFamilySession getPartFamilySession() throws FinderException,
    CreateException, RemoteException {
		PartFamilySessionHome home = (PartFamilySessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_PARTFAMILY);
		return home.create();
	}

    /**
     * Only direct callers obtain this session; no class ID in getSession maps to it.
     */
    public static EventMgrSession getEventMgrSession() throws FinderException,
            CreateException, RemoteException {
        EventMgrSessionHome home = (EventMgrSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_EVENTMGR);
        return home.create();
    }

    /**
     * Only direct callers obtain this session; no class ID in getSession maps to it.
     */
    public static AgileDSLMgrSession getAgileDSLMgrSession()
            throws FinderException, CreateException, RemoteException {
        AgileDSLMgrSessionHome home = (AgileDSLMgrSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_AGILEDSLMGR);
        return home.create();
    }

    /**
     * Looked up under JNDI_EJB_NAME_SB_INBOXNOTIFICATION; getSession never returns this session.
     */
    public static NotificationSession getNotificationSession()
            throws FinderException, CreateException, RemoteException {
        NotificationSessionHome home = (NotificationSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_INBOXNOTIFICATION);
        return home.create();
    }

    /**
     * Returns a type from com.jalvono.program.remote rather than the client remote package;
     * getSession returns it as IBaseBean for three class IDs, so Activity must stay assignable to
     * IBaseBean for this class to compile.
     */
    public static Activity getActivitySession() throws FinderException,
            CreateException, RemoteException {
        ActivityHome home = (ActivityHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_ACTIVITY);
        return home.create();
    }

    /**
     * Also from com.jalvono.program.remote, and returned by getSession for two class IDs, so
     * Discussion must likewise stay assignable to IBaseBean.
     */
    public static Discussion getDiscussionSession() throws FinderException,
            CreateException, RemoteException {
        DiscussionHome home = (DiscussionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_DISCUSSION);
        return home.create();
    }
    
    /**
     * getSession routes two class IDs here.
     */
    public static ReferenceSession getReferenceObjectSession() throws FinderException, CreateException, RemoteException{
    	ReferenceSessionHome home = (ReferenceSessionHome)getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_REFERENCE);
    	return home.create();
    }
    

    /**
     * Dispatches on id.getObjClass(), so every object of one class gets the same kind of session;
     * a null id throws NullPointerException.
     */
    public static IBaseBean getSession(CMObjectID id) throws FinderException,
            CreateException, RemoteException {
        return getSession(id.getObjClass());
    }

    /**
     * Several IDs share each case group, and a given ID can appear only once because Java rejects
     * duplicate case labels; adding a new class means adding its ID to exactly one group.
     */
    public static IBaseBean getSession(int classID) throws FinderException,
            CreateException, RemoteException {

        switch (classID) {
        case 1476:
        case 1483:
            return getMfrPartSession();
        case 1435:
        case 1442:
            return getMfrSession();

        case 6000:
        case 7000:
        case 8000:
        case 11000:
        case 931:
        case 11907:
        case 1450:
        case 10516:
        case 2000002575:
            return getChangeSession();
            
        case 10000:
        case 901:
        case 9000:
            return getItemSession();

        case 4010:
        case 4428:
        case 4928:
            return getQCRSession();
        case 4750:
        case 4878:
        case 4895:
            return getPSRSession();

        case 3103:
        case 3122:
            return getPDPSession();

        case 11595:
        case 11605:
            return getUserSession();

        case 2000017166:
        case 11885:
        case 11976:
            return getUserGroupSession();

        case 11761:
        case 12650:
        case 12662:
            return getOutPackageSession();

        case 16433:
            return getProjectSession();

        case 16441:
            return getRFQSession();

        case 16635:
            return getResponseSession();

        case 17544:
        case 17570:
            return getSupplierSession();

        case 11749:
        case 11760:
            return getSiteSession();

        case 10309:
        case 10321:
        case 10338:
            return getPriceSession();

        case 6145:
        case 6159:
        case 6367:
        case 2000008297:
            return getAttachmentSession();

        case 4974:
        case 4983:
            return getCustomerSession();

        case 3091:
        case 8010:
        case 8020:
        case 8030:
            return getReportSession();

        case 5:
            return getQuerySession();
        case 4:
            return getFolderSession();
        case 2000004409:
        case 2000004415:
        	return getPartFamilySession();

        case 18007:
        case 18022:
        case 18387:
            return getActivitySession();

        case 18444:
        case 18451:
            return getDiscussionSession();
        
        case 2000001018:
        case 2000001115:
        case 2000001119:
        case 2000002445:
        case 2000002467:
        	return getSubstanceSession();
        case 2000001992:
        case 2000001998:
        	return getRegulationSession();
        case 2000002339:
        case 2000002367:
        case 2000002395:
        case 2000002423:
        case 2000002882:
        case 2000002893:
        case 2000005735:
        case 2000005977:
        	return getMaterialDeclarationSession();
        case 2000017530:
        case 2000017533:
        	return getReferenceObjectSession();
        default:
        	// An unlisted ID calls Asserts.asserts(false, ...), and if that call returns, the
        	// caller receives null.
        	Asserts.asserts(false, "Cannot find session for class: " + classID);
            return null;
        }

    }
    
    /**
     * Looked up under JNDI_EJB_NAME_SB_EXTERANLROLLUP as it is spelled; getSession never returns
     * this session.
     */
    public static ExternalRollupSession getExternalRollupSession() throws FinderException,
            CreateException, RemoteException {
        ExternalRollupSessionHome home = (ExternalRollupSessionHome) getBeanHome(AGILE_JNDI.JNDI_EJB_NAME_SB_EXTERANLROLLUP);
        return home.create();
    }
}
