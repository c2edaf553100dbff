/*
 * Stores and reads ACS format objects, which are dictionary nodes whose XML template lives as clob
 * data keyed by the node's ID. The static methods validate input and create a format through
 * ACSFormatCfgDAO. They also search the children of library node 2000017613, and read or replace a
 * template by ID. Per instance, buildBaseNode copies the node's properties and its template into
 * an ACSFormatVO for the client. postDelete removes the template clob, and isInUsed asks ADDAO
 * whether any subscriber references the format.
 */
package com.jalvono.admin.server.acsmapper;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.ACSFormatVO;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.ClobDataDAO;
import com.jalvono.admin.server.IObjectViewBuilder;
import com.jalvono.util.exception.CMAppException;

import java.util.List;

public class ACSFormat extends ADNode
{
    private IDName m_templateType;
    private IDName m_isUnzipOutputFile;
    private IDName m_outputType;
  private String m_xmlTemplate;

    public ACSFormat(ADNode parentNode, int ID, String strName, String apiName, short objType, int inherit,
                                int objVersion)
    {
        super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
    }

    /**
     * Name, API name and description are checked for object type 291 with a null existing ID, so
     * this is the create path. A MetaDataException from the checks becomes an AdminException. The
     * returned int is the new node ID, read from the DAO's result.
     */
    public static int addACSFormat(String name, String apiName, String description, IDName enabled, IDName templateType, IDName isUnzipOutputFile, IDName outputType, String xmlTemplate)
            throws AdminException
    {
        try
        {
            name = validateName(291, (Integer)null, name);
            apiName = validateAPIName(291, (Integer)null, apiName);
            description = validateDescription(description);
            enabled = validateEnabled(enabled);

            return ACSFormatCfgDAO.addACSFormat(2000017613, 291, name, apiName, description, enabled,
                    templateType, isUnzipOutputFile, outputType, xmlTemplate);
        }
        catch (MetaDataException e)
        {
            throw new AdminException(e);
        }
    }

    /**
     * Any failure here is printed and rethrown unchecked, so the caller learns the template was not saved.
     */
    public static void upadteXMLTemplate(int id, String xmlTemplate) {
        try {
            ACSFormatCfgDAO.updateXMLTemplate(id, xmlTemplate);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Public search uses the detail view builder. It filters the children of node 2000017613 by
     * searchFilters and caps the result at maximumResults.
     */
    public static List<ACSFormatVO> findACSFormat(int langID, AdminSearchFilter[] searchFilters, int maximumResults)
            throws AdminException, MetaDataException
    {
        return findACSFormat(langID, newDetailViewBuilder(), searchFilters, maximumResults);
    }

    /**
     * The template is fetched from clob storage on each call through getXmlTemplate(), not taken
     * from m_xmlTemplate. The three list properties come from getters that fall back to an empty
     * IDName.
     */
    public AbstractNode buildBaseNode() throws MetaDataException
    {
        ACSFormatVO acsFormatVO = new ACSFormatVO(getAdminID(), getName(), getAPIName(), getObjType());
        acsFormatVO.setIsEditable(isEditable());
        acsFormatVO.setEnabled(getEnabled());
        acsFormatVO.setTemplateType(getTemplateType());
        acsFormatVO.setIsUnzipOutputFile(getIsUnzipOutputFile());
        acsFormatVO.setOutputType(getOutputType());
        acsFormatVO.setXmlTemplate(getXmlTemplate());
        return acsFormatVO;
    }

    public IDName getTemplateType()
    {
        try
        {
            // Property 996 is read twice, once as display text and once as its integer ID. Any
            // exception from either read yields an empty IDName, so a bad value does not abort
            // buildBaseNode.
            String templateType = getPropValue(996);
            int intValue = getPropIntValue(996);
            return new IDName(intValue, templateType);
        }
        catch (Exception e)
        {
            return new IDName();
        }
    }

    public IDName getIsUnzipOutputFile()
    {
        try
        {
            // Same pattern as the template type, for property 997.
            String isUnzipOutputFile = getPropValue(997);
            int intValue = getPropIntValue(997);
            return new IDName(intValue, isUnzipOutputFile);
        }
        catch (Exception e)
        {
            return new IDName();
        }
    }

    public IDName getEnabled()
    {
        return new IDName(getEnable());
    }

    public IDName getOutputType()
    {
        try
        {
            // Same pattern as the template type, for property 995.
            String outputType = getPropValue(995);
            int intValue = getPropIntValue(995);
            return new IDName(intValue, outputType);
        }
        catch (Exception e)
        {
            return new IDName();
        }
    }

    public String getXmlTemplate() {
        // Keyed by the object ID of getAdminID(). A CMAppException during the clob lookup comes
        // back from the DAO as an empty string.
        return ACSFormatCfgDAO.getXMLTemplate(getAdminID().getObjectID());
    }

  public static String getXmlTemplate(int id) {
      return ACSFormatCfgDAO.getXMLTemplate(id);
    }

    public void setTemplateType(IDName m_templateType) {
        this.m_templateType = m_templateType;
    }

    public void setIsUnzipOutputFile(IDName m_isUnzipOutputFile) {
        this.m_isUnzipOutputFile = m_isUnzipOutputFile;
    }

    public void setOutputType(IDName m_outputType) {
        this.m_outputType = m_outputType;
    }

    public void setXmlTemplate(String m_xmlTemplate) {
        this.m_xmlTemplate = m_xmlTemplate;
    }

    /**
     * Finds the format library node in the dictionary singleton and searches its child list. A
     * MetaDataException is rethrown as AdminException. The raw List is handed back to the public
     * overload as List<ACSFormatVO>.
     */
    private static List findACSFormat(int langID, IObjectViewBuilder viewBuilder, AdminSearchFilter[] searchFilters,
                                   int maximumResults) throws AdminException, MetaDataException
    {
        List result = null;
        try
        {
            ADNode node = ADictionary.getInstance().getNodeByID(2000017613);

            ADNodeList appList = node.getChildNodeList();
            result = node.findNodes(appList, langID, viewBuilder, searchFilters, maximumResults);

        }
        catch (MetaDataException e)
        {
            throw new AdminException(e);
        }
        return result;
    }

    /**
     * Runs after the node is deleted and drops the XML template clob keyed by getID(). A
     * CMAppException is wrapped as AdminException.
     */
    public void postDelete() throws AdminException
    {
        try
        {
            ClobDataDAO.deleteClobData(getID());
        }
        catch (CMAppException e)
        {
            throw new AdminException(e);
        }
    }

    public static boolean isInUsed(int acsFormatID) {
        try {
            ADNode acsFormatNode = ADictionary.getInstance().getNodeByID(acsFormatID);
            return ADDAO.acsFormatUsedInSubscriber(acsFormatNode);
        } catch (AdminException e) {
            e.printStackTrace();
            return true;
        }

    }
}
