package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

/**
 * Subscriber mask for asynchronous execution, where ordering and error handling do not apply.
 */
public class SOAAsynchronousSubscriberMaskVO extends SOASubscriberMaskVO
{
    /**
     * @throws MetaDataException 
     */
    public SOAAsynchronousSubscriberMaskVO(AdminID adminID, String name, String apiName, int rank)
        throws MetaDataException
    {
        super(adminID, name, apiName, rank);
    }


    @Override
    public int getOrder()
    {
       // Integer.MAX_VALUE sorts asynchronous subscribers after every synchronous one when callers
       // order by getOrder().
       return Integer.MAX_VALUE;
    }
    
    
    @Override
    public IDName getErrorHandlingRule()
    {
        // return null as this property cannot apply to an asynchronous subscriber
        return null;
    }
}
