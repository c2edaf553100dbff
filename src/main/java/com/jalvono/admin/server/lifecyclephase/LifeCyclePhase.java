package com.jalvono.admin.server.lifecyclephase;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.VOLifeCyclePhase;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.CMInterface;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;

/**
 * Phase node whose parent is an ADLifeCycle; the grandparent is either the class object or node
 * 970 for superclass lifecycles.
 */
public class LifeCyclePhase extends ADNode
{
	/**
	 * Construct the node.
	 * @param parentNode parent
	 * @param ID Node ID
	 * @param strName Node name
	 */
	public LifeCyclePhase(	ADNode parentNode, int ID, String strName, String apiName, short objType,
							int inherit, int objVersion )
		throws AdminException
	{
		super( parentNode, ID, strName, apiName, objType, inherit, objVersion );
	}

	protected boolean isUsed()
		throws AdminException
	{
		// A phase counts as used if the base check or the DAO phase-usage check says so.
		return super.isUsed() || ADDAO.lcpInUsed( this );
	}

	/**
	 * Delete this node unless it is in use.
	 * @param clientContext Client Context
	 * @exception AdminException if the phase cannot be removed
	 */
	public void deleteNode( IClientContext clientContext )
		throws AdminException
	{
		// Phase 976 can never be deleted.
		if( 976 == getID() )
			throw new AdminException(463, PCMessagesI18N.APDM_CANTREMOVEPRELIM);

		//before checking LCP used, check whether the lcp is used in relationship rule
		try
		{
			CMInterface callback = CallbackManager.getCMObject();
			// The relationship rule check comes before isUsed, so a phase referenced by a rule
			// fails with 20222 even when otherwise unused.
			if(callback.isLCPInUsed(getID()))
				throw new AdminException(20222,PCMessagesI18N.ADMIN_RELATIONSHIP_RULE_CANNOT_DELETE);
		}
		catch(Exception e)
		{
			// Every exception here, the 20222 AdminException included, is wrapped in a new
			// AdminException.
			throw new AdminException(e);
		}
		// A phase still in use is left in place without any error.
		if( !isUsed() )
			super.deleteNode( clientContext );
	}

	public void setPropValue( IClientContext clientContext, int propID, IDName value )
		throws AdminException
	{
		// Property 40 set to ID 0 disables the phase; only this change runs the default and
		// relationship rule checks.
		if( propID == 40 && value.getID() == 0 )
		{
            //before disable a default lifecycle phase, check whether the lcp
			//is used in some relationship rule.
			int lcpParentID = getParentNode().getParentNode().getID();
			// Under node 970 the grandparent is the shared lifecycle root, so the lifecycle node's
			// own ID selects the class instead.
			if( lcpParentID == 970 ) //super lcp
			{
				lcpParentID = getParentNode().getID();
			}

			int classID = 0;
			int attID = 0;
			// Each pair of parent IDs maps to a single class and its attribute; for example parent
			// 1516 checks attribute 1758 of class 1442. Other parents skip the default check.
			switch(lcpParentID)
			{
				case 1442:
				case 1516:
					classID = 1442;
					attID = 1758;
					break;
				case 1483:
				case 1515:
					classID = 1483;
					attID = 1649;
					break;
				case 10901:
				case 17570:
					classID = 17570;
					attID = 17525;
					break;
				case 11760:
				case 11962:
					classID = 11760;
					attID = 11880;
					break;
			}

			if(classID > 0 && attID > 0)
			{
				ADAtt att = (ADAtt)ADictionary.getInstance().getNodeByObjID(classID,attID);
				int defLCP = att.getDefaultID();
				// The phase that is the attribute's default cannot be disabled.
				if(defLCP==this.getID())
					throw new AdminException(20157,PCMessagesI18N.ADMIN_DEF_LIFECYCLEPHASE);
			}

		    try
		    {
			    CMInterface callback = CallbackManager.getCMObject();
				// As in deleteNode, the 20223 error reaches the caller wrapped inside another
				// AdminException.
				if(callback.isLCPInUsed(getID()))
					throw new AdminException(20223,PCMessagesI18N.ADMIN_RELATIONSHIP_RULE_CANNOT_DISABLE);
			}
			catch(Exception e)
			{
				throw new AdminException(e);
			}
		}
		// Every other property, and enabling, goes straight to the base class.
		super.setPropValue( clientContext, propID, value );
	}

	public AdminID getAdminObjectID()
	{
		AbstractClassObject classObj = null;
		// The class object comes from the parent lifecycle's superclass ID for superclass phases,
		// and otherwise from the grandparent node.
		if( isSuperClassLCP( ) ) //super lcp
		{
			int superClassID = ((ADLifeCycle)getParentNode()).getSuperClassID();
			try
			{
				classObj = ADSuperClass.getADSuperClass(superClassID);
			}
			catch ( Exception e )
			{
				// A lookup failure becomes an unchecked exception carrying only the message text.
				throw new RuntimeException( e.toString() );
			}
		}
		else
		{
			classObj = (AbstractClassObject)getParentNode().getParentNode();
		}
		return classObj.getAdminID();
	}


	/**
	 * Change node name.
	 * @param nodeName new name
	 * @exception AdminException if name duplicate
	 */
	public synchronized void updateNodename( IClientContext clientContext, String nodeName )
				throws AdminException
	{
		AbstractClassObject classObj = null;
		if( isSuperClassLCP( ) ) //super lcp
		{
			int superClassID = ((ADLifeCycle)getParentNode()).getSuperClassID();
			classObj = ADSuperClass.getADSuperClass(superClassID);
		}
		else
		{
			classObj = (AbstractClassObject)getParentNode().getParentNode();
		}

		// Names must be unique across the owning class's phases, not only inside one lifecycle.
		if( classObj.isUniqueLifeCyclePhaseName( nodeName ) )
			super.updateNodename( clientContext, nodeName );
		else
			throw new AdminException( 112, PCMessagesI18N.APDM_DUPLICATENAME);
	}

	private boolean isSuperClassLCP()
	{
		return getParentNode().getParentNode().getID() == 970;
	}

	public AbstractNode buildBaseNode()
		throws MetaDataException
	{
		if ( LOG.isDebugEnabled() )
		{
			LOG.debug( "Building an instance of VOLifecyclePhase for Node: " + getName() + " , node type: " + getObjType() );
		}

		VOLifeCyclePhase lcp = new VOLifeCyclePhase( getAdminID(), getName(), getAPIName(), getObjType() );
		// A missing description is sent as an empty string; stamp color and BOM rule stay unset
		// when absent.
		if( isPropertyPresent( 38 ) )
			lcp.setDescription( getPropValue( 38 ) );
		else
			lcp.setDescription( "" );
		lcp.setEnabled( isEnabled() ? (short)1 : (short)0 );

		if( isPropertyPresent( 250 ) )
			lcp.setStampColor( getPropIntValue( 250 ) );
		if( isPropertyPresent( 476 ) )
			lcp.setBOMRule( (short)getPropIntValue( 476 ) );

	  	return lcp;
	}

	public static int resolveLifeCyclePhase(String name)
	{
		try
		{
			//"." separates the class name from the lcp name.
			ADictionary dict = ADictionary.getInstance();

			String className=null;//The user-named object's metadata
			String lcpName=null;//The user-named LCP

			// Only the first "." splits the name, so "A.b.c" gives class "A" and phase "b.c".
			int index = name.indexOf(".");

			if(index<0)
			{
				// With no class prefix, the name of node 901 is used as the class.
				className =  dict.getNodeByID(901).getName();
				lcpName = name;
			}
			else
			{
				className = name.substring(0,index);
				lcpName = name.substring(index+1);
			}

			// List 728 maps class names to class node IDs.
			int classID =  ADictionary.getList(728).getListItemIDByValue(className);
			AbstractClassObject clsObj = (AbstractClassObject)dict.getNodeByID(classID);
			return clsObj.resolveLifeCyclePhase(lcpName);
		}
		catch ( Exception e )
		{
			throw new RuntimeException( e.toString() );
		}
	}

	/**
	 * Resolve a life cycle phase within the context of the specified class.
	 * @param classID class ID to resolve phase, replaced when the name carries a class name
	 * @param name phase name
	 * @return phase ID
	 */
	public static int resolveLifeCyclePhase( int classID, String name )
	{
		try
		{
			//"." separates the class name from the lcp name.
			ADictionary dict = ADictionary.getInstance();

			String className=null;//The user-named object's metadata
			String lcpName=null;//The user-named LCP

			// Without a "." the given classID is kept; with one, the prefix replaces it.
			int index = name.indexOf(".");

			if(index<0)
			{
				lcpName = name;
			}
			else
			{
				className = name.substring(0,index);
				lcpName = name.substring(index+1);
				classID = ADictionary.getList(728).getListItemIDByValue(className);
			}
			AbstractClassObject clsObj = (AbstractClassObject)dict.getNodeByID(classID);
			return clsObj.resolveLifeCyclePhase(lcpName);
		}
		catch ( Exception e )
		{
			throw new RuntimeException( e.toString() );
		}
	}
}
