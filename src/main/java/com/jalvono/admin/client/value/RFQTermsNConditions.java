package com.jalvono.admin.client.value;

/**
 * Node type 252 is hard-coded in both constructors.
 */
public class RFQTermsNConditions extends AbstractNode implements INode
{
    /**
     * Holds the CLOB text. It is null when the three-argument constructor is used, until
     * setClobData is called.
     */
    String m_data;
    public RFQTermsNConditions(AdminID adminID, String name, String apiName)
    {
        super(adminID, name, apiName, 252);
    }

    public RFQTermsNConditions(AdminID adminID, String name, String apiName,String data)
    {
        super(adminID, name, apiName, 252);
        this.m_data = data;
    }
     /**
      * Get the clobData
      * @return String Data retrieved from the CLOB
      */
     public String getClobData()
     {
         // return the data
            return m_data;
     }

     /**
      * Set the clobData
      * @param data Data to store as the CLOB
      */
     public void setClobData(String data)
     {
         // store the data
             this.m_data=data;
     }
}
