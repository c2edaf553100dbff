/*
 * Holds a node's large text, first as one base string and, once any per-language text is set, also
 * as a list of IDName entries keyed by language ID. The m_data field mirrors the base entry (ID
 * 0). Reads pick the entry for the requested or current thread's language and fall back to m_data.
 * buildBaseNode turns the node into a client value carrying that text.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.RFQTermsNConditions;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;

import java.util.ArrayList;
import java.util.Iterator;

public class ADRFQTermsNConditions extends ADNode
{
	String	m_data;
	ArrayList m_pDataList	= null;
		
	public ADRFQTermsNConditions( ADNode parentNode, int ID, String strName, 
		String	strAPIName, short objType, int eBusiness, int objVersion )
	{
		super( parentNode, ID, strName, strAPIName, objType, eBusiness, objVersion );		
		m_data	= " ";
	}
	
	public void setClobData( String data )
	{
		m_data	= data;
		// Once the list exists, the base entry must be updated too, or getClobData for language 0
		// would keep returning the old text.
		if( m_pDataList!=null )
			setClobData( new IDName( 0, data ) );
	}
	
	public void setClobData( IDName data )
	{
		int langID	= data.getID();
		if( m_pDataList==null ){
			// Created lazily and seeded with the current base text as ID 0.
			m_pDataList	= new ArrayList();
			m_pDataList.add( new IDName( 0, m_data ) );
		}
		
		for(int i=0; i<m_pDataList.size(); i++){
			IDName idname = (IDName)m_pDataList.get(i);
			if( idname.getID()==langID ){
				idname.setValue( data.getValue() );
				// Keeps m_data equal to the base entry, since getPropertyID and the fallbacks read
				// m_data directly.
				if( langID==0  )
					m_data	= data.getValue();
				return;
			}
		}
		
		// There are never two entries for one language, because a matching entry is updated and
		// returned before this append.
		m_pDataList.add( data );
	}
	
	public String getClobData()
	{
		return getClobData( -1 );
	}
	
	public String getClobData( int langID )
	{
		if( m_pDataList==null || m_pDataList.size()==0 )
			return m_data;
		
		// -1 means the language of the current client context, or base (0)
		if( langID==-1 )
		{
			langID = 0;
			IClientContext hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");

    		if( hContext!=null )
    			langID	= hContext.getLangID();
		}

		for( Iterator itr = m_pDataList.iterator(); itr.hasNext(); ){
			IDName idname = (IDName)itr.next();
			if( idname.getID()==langID )
				return idname.getValue();
		}

		// An unlisted language gets the base text; with entries 0 and 5, langID 3 returns m_data.
		return m_data;
	}

	public IDName getPropertyID( int propertyID )
	{
		// clob data property
    	if(propertyID == 768){
    		return new IDName( -1, m_data, -1 );
    	}

    	return null;
	}
	
    public static ADRFQTermsNConditions getRFQTermsNConditions() throws AdminException
    {
    	// node ID of the RFQ terms and conditions node
    	return (ADRFQTermsNConditions)ADictionary.getInstance().getNodeByID( 8866 );
    }

	@Override
	public AbstractNode buildBaseNode(){
        if( LOG.isDebugEnabled() )
        {
            LOG.debug( "Building an instance of RFQTermsNConditions for Node: " +
                       getName() + " , node type: " + getObjType() );
        }

		return new RFQTermsNConditions( getAdminID(), getName(), getAPIName(), getClobData() );
	}

}
