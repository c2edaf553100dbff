package com.jalvono.admin.client.remote;

/**
 * IDName extended with admin table details; the CM index defaults to -1.
 */
public class AdminTable extends IDName
{
	private boolean m_isModifiable;
	private int m_adminTableID = 0;
	private int m_CMTableIndex = -1;
	private boolean m_directLoadTable = false;
	private boolean m_SDKSupported = false;

	public AdminTable(int id, String value, String apiName, int type, int adminTableID, int CMTableIndex)
	{
	   // The short constructor sets direct load and SDK support to true, unlike the field defaults
	   // of false.
	   this(id, value, apiName, type, adminTableID, CMTableIndex, true, true);
    }

	public AdminTable(int id, String value, String apiName, int type, int adminTableID, int CMTableIndex, boolean directLoadTable, boolean SDKSupported)
	{
	   super(id, value, apiName, type);
	   m_adminTableID = adminTableID;
	   m_CMTableIndex = CMTableIndex;
	   m_directLoadTable = directLoadTable;
	   m_SDKSupported = SDKSupported;
    }

   /**
	 * Returns is modifiable.
    */
	 public boolean isModifiable()
	 {
	 	// Set only through the setter; neither constructor assigns it, so it starts false.
	 	return m_isModifiable;
   }
   
  /**
   * Sets is modifiable.
   */
   public void setModifiable(boolean isModifiable)
   {
   	 m_isModifiable = isModifiable;
   }

    /**
     * Returns the admin table ID.
     */
     public int getAdminTableID()
     {
        return m_adminTableID;
     }

     /**
       * Returns the table Index used by the CM objects.
       */
      public int getCMTableIndex()
      {
          return m_CMTableIndex;
      }

     /**
       * Returns is Direct Load Table.
       */
       public boolean isDirectLoadTable()
       {
        return m_directLoadTable;
       }

      /**
        * Sets is Direct Load Table.
        */
        public void setDirectLoadTable(boolean directLoad)
        {
        	m_directLoadTable = directLoad;
        }

     /**
       * Returns is SDK Supported.
       */
       public boolean isSDKSupported()
       {
        return m_SDKSupported;
       }

      /**
        * Sets is SDK Supported.
        */
        public void setSDKSupported(boolean SDKSupported)
        {
        	m_SDKSupported = SDKSupported;
        }
}
