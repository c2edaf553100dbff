package com.jalvono.admin.server;

public interface IObjectViewBuilder {  
    /**
     * Build an object view for the provided nodeOfType, if viewId is supported
     * 
     * @param nodeOfType the type of ADNode this builder is intended to build this view for
     * @param viewId the ID of the view type to build
     * @return an object view
     * @exception Exception in case of any error
     */
    Object buildView(ADNode nodeOfType, int viewId) throws Exception;

}
