/*
 * Serializes privilege nodes to one XML string. Each ID is fetched from ADictionary, cast to
 * ADPriv and turned into an element by its toXML. The elements go under an ADMINPRIVILEGE root,
 * written in raw UTF-8 format, which is the root ImportPriv.persist checks for.
 */
package com.jalvono.admin.server.rolepriv;

import com.jalvono.admin.server.ADictionary;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class ExportPrivilege 
{
	public static String export(int[] nodeIDs) throws Exception
	{
        Element rootElement = new Element("ADMINPRIVILEGE");

        for (int i = 0; i < nodeIDs.length; i++)
        {
            Element privElement = export(nodeIDs[i]);
            rootElement.addContent(privElement);
        }	
        Format format = Format.getRawFormat();
        format.setEncoding("UTF-8");
        Document xmlDoc = new Document(rootElement);
        XMLOutputter outputter = new XMLOutputter(format);
        return outputter.outputString(xmlDoc);
	}
		
	public static Element export(int nodeID) throws Exception
	{
	    // An ID that is not a privilege node fails this cast with ClassCastException.
	    ADPriv priv = (ADPriv) ADictionary.getInstance().getNodeByID(nodeID);
        return priv.toXML();
	}
}
