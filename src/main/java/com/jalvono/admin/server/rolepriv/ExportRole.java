/*
 * Serializes role nodes to one XML string. Each ID is fetched from ADictionary, cast to Role and
 * turned into an element by its toXML. The elements go under an ADMINROLE root, written in raw
 * UTF-8 format, which is the root ImportRole.persist checks for.
 */
package com.jalvono.admin.server.rolepriv;

import com.jalvono.admin.server.ADictionary;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class ExportRole 
{
	public static String export(int[] nodeIDs) throws Exception
	{
        Element rootElement = new Element("ADMINROLE");

        for (int i = 0; i < nodeIDs.length; i++)
        {
            Element roleElement = export(nodeIDs[i]);
            rootElement.addContent(roleElement);
        }	
        Document xmlDoc = new Document(rootElement);
        // Raw format writes the elements without added indentation or line breaks.
        Format format = Format.getRawFormat();
        format.setEncoding("UTF-8");
        XMLOutputter outputter = new XMLOutputter(format);
        return outputter.outputString(xmlDoc);
	}
		
	public static Element export(int nodeID) throws Exception
	{
	    Role role = (Role) ADictionary.getInstance().getNodeByID(nodeID);
        return role.toXML();
	}
}
