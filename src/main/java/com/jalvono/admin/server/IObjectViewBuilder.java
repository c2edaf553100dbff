package com.jalvono.admin.server;

public interface IObjectViewBuilder {  
    /**
     * Build an object view for the provided node, in the given language
     * 
     * @param node the ADNode to build this view for
     * @param langID the ID of the language to build the view in
     * @return an object view
     * @exception Exception in case of any error
     */
    Object buildView(ADNode node, int langID) throws Exception;

}
