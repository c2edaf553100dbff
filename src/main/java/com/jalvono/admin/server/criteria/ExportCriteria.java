/*
 * Serializes criteria nodes to XML. Each ID is looked up in the dictionary and its CriteriaInfo
 * renders an element, and all the elements are wrapped under the ADMINCRITERIA root that
 * ImportCriteria expects.
 */
package com.jalvono.admin.server.criteria;

import com.jalvono.admin.criteria.CriteriaInfo;
import com.jalvono.admin.server.ADBaseCriteriaNode;
import com.jalvono.admin.server.ADictionary;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class ExportCriteria {
    public static String export(int[] nodeIDs) throws Exception {
        Element rootElement = new Element("ADMINCRITERIA");
        // Children follow the order of nodeIDs; an empty array yields just the root.
        for (int i = 0; i < nodeIDs.length; i++) {
            Element criteriaElement = ExportCriteria.export(nodeIDs[i]);
            rootElement.addContent(criteriaElement);
        }
        Document xmlDoc = new Document(rootElement);
        // Raw format adds no indentation or line breaks, and the declaration names UTF-8.
        Format format = Format.getRawFormat();
        format.setEncoding("UTF-8");
        XMLOutputter outputter = new XMLOutputter(format);
        return outputter.outputString(xmlDoc);
    }

    public static Element export(int nodeID) throws Exception {
        // Throws ClassCastException if the ID names a node that is not an ADBaseCriteriaNode.
        ADBaseCriteriaNode node = (ADBaseCriteriaNode) ADictionary.getInstance().getNodeByID(nodeID);
        CriteriaInfo info = node.getCriteriaObj().getCriteriaInfo();
        return info.toXML(nodeID);
    }
}
