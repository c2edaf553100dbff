/*
 * Mutable holder for a format node's settings. The constructor passes ID, name, API name and type
 * to AbstractNode, and the setters then fill the fields. Every field stays null until its setter
 * runs.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

public class ACSFormatVO extends AbstractNode  {    
    /**
     * The enabled and unzip flags are stored as IDName values rather than booleans, so callers
     * read the flag through the IDName.
     */
    private IDName m_enabled;
    private IDName m_templateType;
    private IDName m_isUnzipOutputFile;
    private IDName m_outputType;
    /**
     * The XML template is kept as raw text.
     */
    private String m_xmlTemplate;

    /**
     * The type goes unchanged into AbstractNode's m_type.
     */
    public ACSFormatVO( AdminID adminID, String name, String apiName,int type) {
		super(adminID, name, apiName, type);		
    }
    
	public void setEnabled(IDName enabled){
		m_enabled = enabled;
	}
	
	public void setTemplateType(IDName templateType){
		m_templateType = templateType;
	}
	
	public void setIsUnzipOutputFile(IDName isUnzipOutputFile){
		m_isUnzipOutputFile = isUnzipOutputFile;
	}
	
	public void setOutputType(IDName outputType){
		m_outputType = outputType;
	}
	
	public void setXmlTemplate(String xmlTemplate){
		m_xmlTemplate = xmlTemplate;
	}
	
	public IDName getEnabled(){
		return m_enabled;
	}
	
	public IDName getTemplateType(){
		return m_templateType;
	}
	
	public IDName getIsUnzipOutputFile(){
		return m_isUnzipOutputFile;
	}
	
	public IDName getOutputType(){
		return m_outputType;
	}
	
	public String getXmlTemplate(){
		return m_xmlTemplate;
	}
}
