/*
 * Holds a watermark's admin node data plus the watermark attribute, the text shown as its value
 * and whether the watermark is printed, all fixed at construction with no setters. Equality rests
 * only on node ID and version, so two instances that differ only in text or print flag compare
 * equal.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

public class WatermarkInfo extends AdminNodeInfo
{
    private static final long serialVersionUID = 3580316162754813952L;

    public WatermarkInfo(AdminID objID, String name, String apiName, IDName wmkAttr, 
                         String wmkText, boolean printWatermark)
    {
      // Passes an empty string and four true flags to the superclass; in the same superclass call
      // WorkflowInfo supplies its active, licensed, editable and API-name-editable flags in these
      // positions.
      super(objID, name, apiName, "", true, true, true, true);
      m_attributeWatermark = wmkAttr;
      m_attributeWatermarkText = wmkText;
      m_printWatermark = printWatermark;
    }

    public IDName getAttributeWatermark()
    {
      return m_attributeWatermark;
    }

    public String getAttributeWatermarkText()
    {
      return m_attributeWatermarkText;
    }

    public boolean isPrintWatermark()
    {
      return m_printWatermark;
    }

    public boolean equals(Object o)
    {
       if (this == o)
       {
          return true;
       }
       if (!(o instanceof WatermarkInfo))
       {
          return false;
       }
       
       WatermarkInfo watermarkInfo = (WatermarkInfo) o;
       
       // Name, watermark attribute, text and print flag play no part in equality; only ID and then
       // version are checked.
       if (watermarkInfo.getID() != this.getID())
       {
         return false;
       }

       if (watermarkInfo.getVersion() != this.getVersion())
       {
         return false;
       }

       return true;
    }

    private final IDName m_attributeWatermark; // watermark attribute

    private final String m_attributeWatermarkText; // watermark text
                                                   // text to be shown as watermark value

	private final boolean m_printWatermark; //print watermark        
}
