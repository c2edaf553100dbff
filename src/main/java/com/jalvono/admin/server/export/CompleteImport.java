package com.jalvono.admin.server.export;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.export.AnalysisItem;
import com.jalvono.admin.client.value.export.ExportAnalysis;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.criteria.ImportCriteria;
import com.jalvono.admin.server.rolepriv.ImportPriv;
import com.jalvono.admin.server.rolepriv.ImportRole;
import com.jalvono.admin.server.rolepriv.Role;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.zip.ZipEntry;
import com.jalvono.util.zip.ZipInputStream;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Reads zips written by CompleteExport and creates or reuses roles, privileges and criteria.
 */
public class CompleteImport
{
    /**
     * This method intakes an input as byte array and looks at the Objects
     * (Criteria,Priv,Role.) defined in the jar. Then it creates ExportAnalysis object
     * specifying what objects will be created and what objects are already in the DB.
     *
     * @param data
     * @return the ExportAnalysis object
     * @throws AdminException
     */
    public static ExportAnalysis analyzeCompleteRole(byte[] data)throws AdminException
    {
        ExportAnalysis analysis = new ExportAnalysis();
        String header = "AgileExport/";

        ZipInputStream jarIn = null;
        ZipEntry entry;
        try
        {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
            jarIn = new ZipInputStream(inputStream,CompleteExport.getUserEncodingType());

            while((entry = jarIn.getNextEntry()) != null)
            {
                //Determine display-name and api-name from jar entry.
                String entryName = entry.getName();
                if(!entryName.startsWith(header))
                    throw new AdminException(20196,PCMessagesI18N.ADMIN_INVALID_IMPORT_ENTRY,entryName);
                // For "AgileExport/Role/Buyer.BUYER.xml" this leaves "Role/Buyer.BUYER.xml",
                // giving type "Role", display name "Buyer" and API name "BUYER".
                entryName = entryName.substring(header.length());
                int slashPos = entryName.indexOf('/');
                // The last dot ends the name before ".xml"; a second lastIndexOf then splits off
                // the API name, so display names may themselves contain dots.
                int dotPos = entryName.lastIndexOf('.');
                String objectType = entryName.substring(0,slashPos);
                String objectName = entryName.substring(slashPos+1,dotPos);
                dotPos = objectName.lastIndexOf('.');
                String displayName = objectName.substring(0,dotPos);
                String apiName = objectName.substring(dotPos+1);

                int parentNodeID = -1;
                int type = -1;
                if(objectType.equalsIgnoreCase("Role"))
                {
                    parentNodeID = 5006;    //Roles folder
                    type = 21;              //Role type
                }
                else if(objectType.equalsIgnoreCase("Privilege"))
                {
                    parentNodeID = 12075;   //Privileges folder
                    type = 22;              //Privilege type
                }
                else if(objectType.equalsIgnoreCase("Criteria"))
                {
                    parentNodeID = 3642;    //Criteria folder
                    type = 111;             //Criteria type
                }
                else
                    throw new AdminException(20197,PCMessagesI18N.ADMIN_INVALID_OBJTYPE,objectType);

                int status = -1;
                //Look in the dictionary to see if this already exists.
                ADNode rootNode = ADictionary.findNodeByID(parentNodeID);
                ADNode apiNode = rootNode.findChildNodeByAPIName(apiName);
                ADNode displayNode = rootNode.findChildNode(displayName);
                // A display name already used by another node, or by a node with a different API
                // name, cannot be imported under this API name.
                if((apiNode==null && displayNode!=null) ||
                   (apiNode!=null && displayNode!=null && apiNode!=displayNode))
                {
                   throw new AdminException(20238,PCMessagesI18N.APDM_ADMIN_NAME_APINAME_CONFLICT,displayName,apiName);
                }
                else if(apiNode == null)
                    status = 0; //Not found in the dictionary.
                else
                    status = 1; //Found in the dictionary.

                //Add an analysis item for this object.
                AnalysisItem item = new AnalysisItem(type,displayName,apiName,status);
                switch(type)
                {
                    case 21 :
                        analysis.addRole(item);
                        break;

                    case 22 :
                        analysis.addPrivilege(item);
                        break;

                    case 111 :
                        analysis.addCriteria(item);
                        break;
                }
            }

            return analysis;
        }
        catch (AdminException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new AdminException(e);
        }
    }

    /**
     * This method imports the Complete Role.
     * @param data
     * @param result
     * @return ExportAnalysis
     * @throws AdminException
     */
    public static ExportAnalysis importCompleteRole(byte[] data,ExportAnalysis result)throws AdminException
    {
        String header = "AgileExport/";

        ZipInputStream jarIn = null;
        ZipEntry entry;
        //Storage for import XML of roles, privileges and criteria.
        Map roles = new HashMap();
        Map privileges = new HashMap();
        Map criteria = new HashMap();

        ADNode rootNode = null;
        try
        {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
            jarIn = new ZipInputStream(inputStream,CompleteExport.getUserEncodingType());

            //Read and store import XML for roles, privileges and criteria objects.
            while((entry = jarIn.getNextEntry()) != null)
            {
                //Determine display-name and api-name from jar entry.
                String entryName = entry.getName();
                if(!entryName.startsWith(header))
                    throw new AdminException(20196,PCMessagesI18N.ADMIN_INVALID_IMPORT_ENTRY,entryName);
                entryName = entryName.substring(header.length());
                int slashPos = entryName.indexOf('/');
                int dotPos = entryName.lastIndexOf('.');
                String objectType = entryName.substring(0,slashPos);
                String objectName = entryName.substring(slashPos+1,dotPos);
                dotPos = objectName.lastIndexOf('.');
                String displayName = objectName.substring(0,dotPos);
                String apiName = objectName.substring(dotPos+1);

                // The buffer doubles only once per read, which is enough because one read of at
                // most 1024 bytes never exceeds the current length of 10240 or more.
                int BUF_SIZE = 1024;
                int read;
                byte[] buf = new byte[BUF_SIZE];
                byte[] bytes = new byte[10240];
                int size = 0;
                while((read = jarIn.read(buf)) != -1)
                {
                    if((size+read) > bytes.length)
                    {   //Need to expand the byte array
                        byte[] tmp = new byte[bytes.length*2];
                        System.arraycopy(bytes,0,tmp,0,size);
                        bytes = tmp;
                    }
                    System.arraycopy(buf,0,bytes,size,read);
                    size += read;
                }
                String xml = new String(bytes,0,size,"UTF-8");
                jarIn.closeEntry();

                if(objectType.equalsIgnoreCase("Role"))
                {
                    // The result must already contain an item for every API name in the zip, as
                    // produced by analyzeCompleteRole on the same data.
                    AnalysisItem item = result.getRoleItem(apiName);
                    roles.put(item,xml);
                }
                else if(objectType.equalsIgnoreCase("Privilege"))
                {
                    AnalysisItem item = result.getPrivilegeItem(apiName);
                    privileges.put(item,xml);
                }
                else if(objectType.equalsIgnoreCase("Criteria"))
                {
                    AnalysisItem item = result.getCriteriaItem(apiName);
                    criteria.put(item,xml);
                }
            }

            //Import the criteria first. ----------
            rootNode = ADictionary.findNodeByID(3642);
            Iterator itr = criteria.keySet().iterator();
            while(itr.hasNext())
            {
                AnalysisItem item = (AnalysisItem)itr.next();
                // Action 0 reuses a node found by API name and renames it to the imported display
                // name; any other action, or no node found, creates a new one.
                if(item.getAction() == 0)
                {   //Use the existing criteria object, if there is one.
                    ADNode node = rootNode.findChildNodeByAPIName(item.getAPIName());
                    if(node != null)
                    {
                        if(!node.getName().equals(item.getName()))
                            node.updateNodename(AdminUtil.getClientContext(),item.getName());
                        item.setObjectID(node.getID());
                        continue;
                    }
                }
                //Create a new criteria object.
                ADNode node = createCriteria((String)criteria.get(item));
                item.setObjectID(node.getID());
                item.setNewName(node.getName());
            }

            //Import the privileges ---------------
            ADNodeList privs = ADNodeList.newList();
            rootNode = ADictionary.findNodeByID(12075);
            itr = privileges.keySet().iterator();
            while(itr.hasNext())
            {
                AnalysisItem item = (AnalysisItem)itr.next();
                if(item.getAction() == 0)
                {   //Use the existing privilege object, if there is one.
                    ADNode node = rootNode.findChildNodeByAPIName(item.getAPIName());
                    if(node != null)
                    {
                        if(!node.getName().equals(item.getName()))
                            node.updateNodename(AdminUtil.getClientContext(),item.getName());
                        item.setObjectID(node.getID());
                        privs.add(node);
                        continue;
                    }
                }
                //Create a new privilege object.
                ADNode node = createPrivilege((String)privileges.get(item),result);
                item.setObjectID(node.getID());
                item.setNewName(node.getName());
                privs.add(node);//Add this privilege node to the NodeList.
            }

            //Import the roles ---------------
            rootNode = ADictionary.findNodeByID(5006);
            itr = roles.keySet().iterator();
            while(itr.hasNext())
            {
                AnalysisItem item = (AnalysisItem)itr.next();
                if(item.getAction() == 0)
                {   //Use the existing role object, if there is one.
                    ADNode node = rootNode.findChildNodeByAPIName(item.getAPIName());
                    if(node != null)
                    {
                        if(!node.getName().equals(item.getName()))
                            node.updateNodename(AdminUtil.getClientContext(),item.getName());
                        item.setObjectID(node.getID());
                        //409: privilege list of the role
                        ((Role)node).setPropValue(AdminUtil.getClientContext(),409,privs.toIDNameArray());
                        continue;
                    }
                }
                //Create a new role object.
                ADNode node = createRole((String)roles.get(item),result);
                item.setObjectID(node.getID());
                item.setNewName(node.getName());
            }

            return result;
        }
        catch (AdminException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new AdminException(e);
        }
    }

    private static ADNode createCriteria(String xmlString)
    throws Exception
    {
        // Only the first created node is used, so each criteria XML is expected to define one
        // object.
        List createdCriteria = ImportCriteria.importCriteria(AdminUtil.getClientContext(),xmlString,true,true);
        return (ADNode)createdCriteria.get(0);
    }

    private static ADNode createPrivilege(String xmlString, ExportAnalysis analysis)
    throws Exception
    {
        //We need to check the criteria reference in the Import query.
        //If the criteria name specified in the privilege differs the name of the criteria
        //we need to update the name to match.
        SAXBuilder builder = new SAXBuilder();
        // Turning off external entities and external DTD loading keeps the parser from reading
        // outside files or URLs named in the imported XML.
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document doc = builder.build(new StringReader(xmlString));
        Element rootElement = doc.getRootElement();
        Element privElement = rootElement.getChild("PRIVILEGE");
        Element criteriaElement = privElement.getChild("CRITERIA");
        //Update the name of criteria attached to this privilege, if the criteria got a new name on import.
        if(criteriaElement != null)
        {
            String criteriaName = criteriaElement.getText();
            // The criteria element holds a name used as the lookup key here, which must match the
            // criteria item key; a missing item causes a NullPointerException that is wrapped as
            // AdminException.
            AnalysisItem item = analysis.getCriteriaItem(criteriaName);
            String newName = item.getNewName();//New name can be null
            // The text is replaced only when the import gave the criteria a different, non-blank
            // name.
            if(newName!=null && newName.trim().length()>0 && !item.getName().equals(newName))
                criteriaElement.setText(newName);
        }
        Format format = Format.getRawFormat();
        // Raw format with no declaration keeps the text as close as possible to what ImportPriv
        // expects.
        format.setOmitDeclaration(true);
        XMLOutputter outputter = new XMLOutputter(format);
        xmlString = outputter.outputString(doc);

        List createdPrivileges = ImportPriv.importPriv(AdminUtil.getClientContext(),xmlString,false,true);
        return (ADNode)createdPrivileges.get(0);
    }

    private static ADNode createRole(String xmlString, ExportAnalysis analysis)
    throws Exception
    {
        //We need to check the privilege reference in the Import query.
        //If the privilege name specified in the role differs the name of the privilege
        //we need to update the name to match.
        SAXBuilder builder = new SAXBuilder();
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document doc = builder.build(new StringReader(xmlString));
        Element rootElement = doc.getRootElement();
        Element roleElement = rootElement.getChild("ROLE");
        List privileges = roleElement.getChildren("PRIVILEGE");
        Iterator itr = privileges.iterator();
        while(itr.hasNext())
        {
            Element privElement = (Element)itr.next();
            String privName = privElement.getText();
            // Each privilege is looked up by the element text; the privileges were imported
            // earlier, so their new names are already set.
            AnalysisItem item = analysis.getPrivilegeItem(privName);
            String newName = item.getNewName();//New name can be null
            if(newName!=null && newName.trim().length()>0 && !item.getName().equals(newName))
                privElement.setText(newName);
        }
        Format format = Format.getRawFormat();
        format.setOmitDeclaration(true);
        XMLOutputter outputter = new XMLOutputter(format);
        xmlString = outputter.outputString(doc);

        List createdRoles = ImportRole.importRole(AdminUtil.getClientContext(),xmlString,false,true);
        return (ADNode)createdRoles.get(0);
    }
}
