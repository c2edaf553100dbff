/*
 * Root node that handles two property IDs itself: one sets the notification preference, the other
 * stores the bypass flag and passes it on to ADictionary. All other properties go to ADNode.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.value.AdminException;

public class ADRootNode extends ADNode
{

    public ADRootNode( ADNode parentNode, int ID, String strName, 
		String strAPIName, short objType, int eBusiness,
		int objVersion)
    {
        super( parentNode, ID, strName, strAPIName, objType, eBusiness, objVersion );
    }

	public boolean bypassDiscPriv()
	{
		return _bypassDiscPriv;
	}
	
    @Override
    protected void setDerivedNodeAtt( ADProperty prop ) throws AdminException
    {
        switch(prop.getPropID())
        {
        	// system notification
        	case 78:
                ADPreference.setNotificationEnabled(prop.getIntValue() ==1);        
        		break;
        		
        	// bypass discipline privilege
        	case 172:
        		_bypassDiscPriv = (prop.getIntValue() == 1 );
        		ADictionary.resetDiscPrivCheck( prop.getIntValue() == 1 );
        		break;

			default:
				super.setDerivedNodeAtt(prop);
				break;
		}
	}
    
    /**
     * Changed only by property 172 and false until then.
     */
    boolean _bypassDiscPriv = false;
}
