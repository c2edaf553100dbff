package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.metadata.IProperty;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.admin.server.referenceobject.RefObjApplication;
import com.jalvono.admin.server.soaevent.EventScriptPX;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ADProperty implements IProperty
{
    
    @Override
    public Object getData()  {
        String result = _getValue();
        // Prop 15 holds a numeric ID as text; Long.valueOf throws NumberFormatException if the
        // stored value is null or not a number.
        if (getPropID() == 15)
            return Long.valueOf(result);
        else
            return result;
    }

    /**
     * Only these property IDs keep per-language descriptions; every other property stores a single
     * value in m_strValue.
     */
    public static boolean isPropertyLocalizable(int propID)  {
        switch (propID) {
            case 38:
            case 246:
            case 247:
            case 251:
            case 710:
            case 711:
            case 728:
            case 729:
                return true;
            default: return false;
        }
    }

    public boolean isLocalizable()  {
        return isPropertyLocalizable(m_iPropID);
    }
    public String getDesc() throws AdminException {
        // -1 makes getPropDesc use the item's plain value instead of a per-language lookup.
        return getDesc(-1); // return list item value in server's locale
    }

    // get property's description in a requested locale
    public String getDesc(int lcid) throws AdminException {
        return getPropDesc(this.getPropID(), lcid);
    }
    
    public String getServerValue(ADNode anode) {
        // User-type nodes get the raw (possibly localized) stored string with no list or name
        // resolution.
        if(anode.isUserType()) {
            return _getValue();       
        }else {
            return getValue(anode);
        }
    }
  
    /**
    * Returns ID of list type, as resolved by the node. Returns 0 if unresolved user-defined list.
    */
    public int getListID(ADNode anode) throws AdminException {
        return anode.getPropertyListID(this);
    }
    
    /**
    * If property type is List return properties String value
    * else returns property value
    */
    public String getValue(ADNode anode)
    {
        return (String)getValue(anode, AS_STRING);
    }

    /**
    * If property type is List return IDName of currently selected 
    * value else returns IDName(intValue, data_value)
    */
    public IDName getValueAsIDName(ADNode anode)
    {
        return (IDName)getValue(anode, AS_IDNAME);
    }
  
    private final boolean AS_STRING=false;
    private final boolean AS_IDNAME=true;


    private static final int bitVisible=0x200;
    private static final int bitReadOnly=0x400;
    private static final int shiftAttType=0;
    private static final int shiftDataType=5; 
    private static final int shiftVisible=9;
    private static final int shiftReadOnly=10;


    private int m_iID;
    private int m_iParentID;
    private String m_strValue; 
    private int m_iListID; 
    private short m_bitWise;
    private short m_iPropID;


    // MultiLangual Support. A list object containing IDName objects
    protected List m_descriptionList; // for item.getValue(langID)
    

    /**
     * Resolution order matters: prop 15, then prop 30, then list 301, then general lists, then the
     * raw value. An earlier branch wins even if a later one would also match.
     */
    private Object getValue(ADNode anode, boolean return_item)
    {
        ADList list;	
        int propID = getPropID();
        int listID= -1;
        
        try {
            // On failure listID stays -1, so only the prop 15, prop 30 and non-list paths can
            // apply.
            listID = getListID(anode);
        } catch (AdminException aex) {
            aex.printStackTrace();
        }

        if (propID==15)
        {
            // 0 means a user-defined list that the node could not resolve, so the stored text is
            // returned as is.
            if (listID==0) {
                if (return_item)
                    return new IDName(_getValue());  // if list not resolved. returns value
                else
                    return _getValue();  // if list not resolved. returns value
            }
            list = ADictionary.getList(listID);
            if (return_item)
                return (list != null) ? list.toIDName() : new IDName(""); 
            else
                return (list != null) ? list.getName() : "";
        }
        else if (propID == 30)
        {
            if (return_item)
                return new IDName(anode.getName());
            return anode.getName();
        }

        else if (listID==301)
        {
            int lcpID =  getIntValue();
            if(lcpID>0) {
                try {
                    if (return_item)
                        return ((ADictionary.getInstance()).getNodeByID(lcpID)).toIDName();
                    else
                        return ((ADictionary.getInstance()).getNodeByID(lcpID)).getName();
                } catch (AdminException aex) {
                    aex.printStackTrace();
                    return null;
                }
            }
        }

        try {
            if (listID > 0) { // if this property contains a list
                // -1 is what getIntValue returns for empty or non-numeric text, so it is
                // deliberately left to the non-list path below.
                if (getIntValue()>=0)  
                { // property value is a list item ID
                    if (return_item)
                    {
                        //get the list item object
                        ADListItem lItem = ADictionary.getList(listID).getListItemByID(getIntValue());

                        return (lItem != null) ? lItem.toIDName() : null;
                    }
                    else
                    {
                        return ADictionary.getList(listID).getListItemValueByID(getIntValue());
                    }
                }
                else if( getIntValue() < -1 )                       
                {
                    // values below -1 are resolved through WildcardHelper
                    String value = WildcardHelper.getValue(getIntValue());
                        
                    if (!return_item) {
                        return value;
                    } else {
                        return new IDName(getIntValue(), value);    
                    }
                }

            } 
        } catch (AdminException ae) {
            ae.printStackTrace();
            return null;
        }

        // property value is non-list
        if (return_item) { 
            return new IDName(getIntValue(), _getValue());
        }
        else {
            return _getValue();
        }
    }
  
    public boolean getBooleanValue()
    {
        // Anything other than "0" or "false" (any case), including "", counts as true; a null
        // value throws NullPointerException.
        if (_getValue().equalsIgnoreCase("0") || _getValue().equalsIgnoreCase("false")) return false; 
        else return true;
    }
  
    /**
     * return an integer value of this node. 
     * if the value is not an integer or not a number, retuns -1. 
     */
    public int getIntValue()
    {
        // -1 doubles as the error marker, so a stored "-1" cannot be told apart from an
        // unparseable value.
        try {
            String strValue = _getValue();
            if (strValue == null) {
                return -1;        
            }

            return Integer.parseInt(strValue);
        } catch(Exception e) {
            return -1;
        }
    }
  
    public long getLongValue()
    {
        try {
            String strValue = _getValue();
            if (strValue == null) {
                return -1;
            }

            return Long.parseLong(strValue);
        } catch(Exception e) {
            return -1;
        }
    }
    
    public IDName[] getIDNameList() throws AdminException {
        if (getListID() > 0) {
            return ADictionary.getList(getListID()).getIDNameList();
        }
        return new IDName[0];
    }  

    // For lifecycle nodes (object type 247) only a fixed set of entries is kept;
    // returns null for entries that are filtered out.
    private IDName filterOutListTypeEntry(ADNode anode, IDName anIDName) {
        if (anode.getObjType() == 247) {
            switch (anIDName.getID()) {
                case 2:
                case 8:
                case 10:
                case 11:
                case 12:
                case 17:
                  return anIDName;
                default:
                  return null;
            }
        } else {
            return anIDName;
        }
    }
    
    public IDName[] getIDNameList(ADNode anode) throws AdminException 
    {  
        ArrayList resultList = new ArrayList();
        int listID = this.getListID(anode);        
        if (listID > 0) 
    { 
      IDName nameList[] = ADictionary.getList(listID).getIDNameList();
      
      // Filter nameList based on attributes of the node being created.  
      if(listID == 11743) {
       for(int ii=0;ii<nameList.length;ii++) {
            if(filterOutListTypeEntry(anode,nameList[ii]) != null)
              resultList.add(nameList[ii]);
        }
       // Copied back into an array so callers get only the surviving entries, for example 6 of a
       // longer list.
       int passed = resultList.size();
       nameList = new IDName[passed];
       for(int ii=0;ii<passed;ii++) {
        nameList[ii] = (IDName)resultList.get(ii);
       }
       return nameList;
      }
      
      return nameList; 
    }
    return new IDName[0];
    }


    /**
     * Null and "" count as the same empty value, so clearing an already empty property is treated
     * as no change.
     */
    protected boolean noChange(ADNode anode, IDName value)
    {
        String currentValue = getValue(anode);
        String newValue = value.getValue();
        boolean noCurValue = false;
        boolean noNewValue = false;

        if( currentValue == null || currentValue.length() == 0){
          noCurValue = true;
        }
        if( newValue == null || newValue.length() == 0 ){
          noNewValue = true;
        }

        if( noCurValue && noNewValue){ // no change since both empty
          return true;
        }

        if(noCurValue == false && noNewValue){
          return false;
        }
        if(noCurValue && noNewValue == false){
          return false;
        }

        if(currentValue.equals(newValue)){
          return true;
        }else{
          return false;        
        }
    }

    /**
    * Override this function in subclass
    * @param anode
    * @param value
    * @return boolean [true=valid,false=unchanged]
    * @throws AdminException
    */
    public boolean validProp(ADNode anode, IDName value) throws AdminException
    {
        // An unchanged value returns false before any validation, so the per-property checks only
        // run on real changes.
        if(getValue(anode)!=null){       
          if(getValue(anode).equals(value.getValue()))
        return false;                
        }
        int attType;
        switch (getPropID())  
        {      
        case 5:
                // Prop 14 supplies the attribute type; the numeric check applies only when it is
                // 10 or 12.
                attType = anode.getPropIntValue(14);    
                if((attType == 10 || attType ==12) && value.getValue()!=null)
                    try {
                        double dblSize = 0.0D;
                                // an empty string is accepted
                                if(value.getValue().length()!=0)
                                dblSize=Double.parseDouble(value.getValue());
                    }catch(Exception e){
                        throw new AdminException(254,PCMessagesI18N.APDM_INVALIDNUMBER);
                    }
             break;   
        case 215:
        case 221:
        case 421:
          //negative numbers should not be allowed for this
          try {
            // A null or non-numeric value throws inside the try and is reported with the same
            // invalid-integer error.
            int iAttVal = Integer.parseInt(value.getValue());
            if(iAttVal < 0)
               throw new AdminException(253,PCMessagesI18N.APDM_INVALIDINTEGER);
          }
          catch(Exception e)
          {
             throw new AdminException(253,PCMessagesI18N.APDM_INVALIDINTEGER);
          }
          break;
        
            case 745:
                //adding validation for Unit Matches Factor
                if(value==null||value.getValue()==null||value.getValue().length()==0){
                    throw new AdminException(20170,PCMessagesI18N.ADMIN_UOM_RANGE_MATCH_FACTOR_FORMAT);
                }else if(value.getValue()!=null){
                try {
                        double dblSize = 0.0D;
                                if(value.getValue().length()!=0){
                                    dblSize = Double.parseDouble(value.getValue());
                                    if(Double.isInfinite(dblSize)) {
                                        throw new AdminException(20170,PCMessagesI18N.ADMIN_UOM_RANGE_MATCH_FACTOR_FORMAT);
                                    }
                                    // The parsed double replaces the input, for example "2" is
                                    // stored as "2.0".
                                    value.setValue( String.valueOf(dblSize) );// normalized value is stored
                                }
                            }catch(Exception e){
                                throw new AdminException(20170,PCMessagesI18N.ADMIN_UOM_RANGE_MATCH_FACTOR_FORMAT);
                            }
                }
                break;
        }
        return true;
    }

  public void updateProperty(IClientContext hClientContext, ADNode agileNode, IDName value) throws AdminException {
    // Returning here skips validation, the database write and history altogether.
    if (noChange(agileNode, value))
      return;

    // Read before the update so history can record the value being replaced.
    String oldValue = getValue(agileNode);
    // The boolean result is ignored; only a thrown AdminException stops the update.
    validProp(agileNode, value);
    String newValue = value.getValue();

    if (getPropID() == 15)
      newValue = Integer.toString(value.getID());

    if(getPropID() == 620)
    {
      newValue = AdminUtil.getSortedAutoNumCharSet(value.getValue());
    }

    // The charset for prop 420 must be non-empty and contain no space; it is written as given,
    // without the sorting applied to prop 620.
    if (getPropID() == 420) {
      String chars = value.getValue();
            if (chars == null || chars.length() == 0) {
                throw new AdminException(20139, PCMessagesI18N.ADMIN_EMPTY_PROPERTY, getDesc());
            } else {
      if((chars.indexOf(' ')) != -1){
                throw new AdminException(20140,PCMessagesI18N.ADMIN_CHARSET_SPACE);
      }
                AdminUtil.validateCharSet(value.getValue());
                ADDAO.updateProperty(agileNode, this, value.getValue());
            }
    }else
    ADDAO.updateProperty(agileNode, this, newValue);

    // History of a non-inherited attribute is recorded on the attribute looked up through its class
    ADNode historyNode = agileNode;
    // A non-inherited attribute (object type 1) records history on the copy looked up through its
    // class ID.
    if (agileNode.getObjType() == 1 && agileNode.getInherit() == 0) {
            int cntTable = ((ADAtt) agileNode).getClassID(); 
            ADAtt chAtt = (ADAtt) ADictionary.getInstance().
                getNodeByObjID(cntTable, agileNode.getID());

            historyNode = chAtt;
    }

      if (getPropID() == 434) {
          // Both values are converted from '#'-separated pairs to "a=b;" form so that only the
          // differing pairs are logged.
          oldValue = AdminUtil.parseArrayPairs2String(AdminUtil.parseString2Array(oldValue,"#"),"=",";");
          newValue = AdminUtil.parseArrayPairs2String(AdminUtil.parseString2Array(newValue,"#"),"=",";");

          String[] values = AdminUtil.getDiffValues(oldValue,newValue,";");
          oldValue = values[0];
          newValue = values[1];

          // No differing pairs means nothing to record, so history is skipped.
          if ("".equals(oldValue) && "".equals(newValue))
              return;

          // Strips the trailing ';'; this assumes each side ends with one whenever the pair of
          // values is not both empty.
          oldValue = oldValue.substring(0,oldValue.length()-1);
          newValue = newValue.substring(0,newValue.length()-1);
      }
    // Props 886 and 974 on these node kinds are written to the database but produce no history
    // entry.
    if (getPropID() == 886 && historyNode instanceof EventScriptPX)
    {
          return;
    }
    if (getPropID() == 974 && historyNode instanceof RefObjApplication)
    {
          return;
    }
    // value may be null if user clears property value.
    if(hClientContext != null && hClientContext.logAdminTransaction())
  {
    // A null new value is passed through unchanged; only the old value is normalized to "".
    oldValue = (oldValue == null ? "" : oldValue);
    NodeHistoryHelper.generateHistory(historyNode, 2, this.getPropID(), new IDName(oldValue), new IDName(newValue));
  }
  }


    /*************************************************
    * Get the raw value from allproperties.
    **************************************************/
    public String getRawValue() {
        return _getValue();
    }


    public void dump(ADNode node) {
        System.out.println("\t"+getID()+" "+getParentID()+" "+isReadOnly()+" "+getPropType()+
        " "+getDataType()+" "+getListID()+" "+isVisible()+" "+getPropID()+" "+getValue(node));


    }
    /**
     * @return Long  -- The ID of this property
     */
    @Override
    public Long getId()
    { 
       return new Long(getPropID()); 
    }

    /**
     * @return String  -- The name of this property
     */
    @Override
    public String getName() {
        try {
            ADictionary.getInstance();
            // Lookup failures are turned into Error, so a missing list 181 or item is not a
            // checked exception for callers.
            return (ADictionary.getList(181).getListItemValueByID(this.getPropID()));
        }catch(Exception e) {
            throw new java.lang.Error(e.getMessage());
        }
    }


    /*************************************************************************************
    *  This method properly handles setting the readonly bit NAME.
    **************************************************************************************/
    public static ADProperty newNameProperty(int parentID, boolean readOnly)
    {
        // Name property (prop 30): data type 2, prop type 1, visible, with the read-only bit set
        // from the flag.
        return new ADProperty(-1,parentID,30,(short)2,
            (short)1,"",-1,(short)((readOnly?1:0)),(short)1);
    }
  /****************************************************************************************
  *  Since an object that has is MULTILIST has an entry in the ADPROPERTIES table for each
  *  PROXY that this group has permissions to, we must create a property that maps to one
  *  of the several rows the group has in the ADPROPERTIES table.  In other words, we must
  *  create proxies for the proxies.
  ****************************************************************************************/
  public static ADProperty newMultiValueProperty(int parentID, int propID)
  {
    return new ADProperty(-1,parentID,propID,
                                (short)5,
                                (short)1,
                                "",0,(short)0,(short)1);
  }

   public ADProperty( int id, int parentID, int propID, short data_type, short prop_type,
                        String strValue, int listID, short readonly, short visible)
   {
        m_iID=id;
        m_iParentID=parentID;
        m_iPropID=(short)propID;
        // The data type is packed into bits 5-8 and the property type into bits 0-4 of m_bitWise;
        // each setter only ORs bits in, so they must run on a fresh object and a rejected
        // out-of-range value leaves its field as 0. Example: data type 2, prop type 1, visible 1,
        // read-only 0 gives 0x200 | (2<<5) | 1 = 0x241.
        setHexBitWise(data_type,shiftDataType);
        set5BitBitWise(prop_type,shiftAttType);
        setBitWise(visible,shiftVisible);
        setBitWise(readonly,shiftReadOnly);
        m_iListID=listID;
        m_strValue=strValue;
        // String.trim returns a new string, so this call leaves m_strValue unchanged; values keep
        // any surrounding spaces.
        if (m_strValue != null)
            m_strValue.trim();
        _propCreated++;
   }


    // Add description of a language to the descList.
    void addDescriptionValues(IDName d) {
        if(isLocalizable()) {
            if (m_descriptionList == null) {
                m_descriptionList = new ArrayList();
            }
            m_descriptionList.add(d);    
        }
    }


   /**
     * Sets the descriptionValue of this item to the specified language. 
     * @param langId locale id
     * @param desc description in the locale
     */
    void setDescriptionValues(int langId, String desc){ 
        if(isLocalizable()) {
            if(m_descriptionList != null) {
                Iterator itr = m_descriptionList.iterator();
                boolean bFoundEntry = false;
                while(itr.hasNext()) {
                    IDName iObj = (IDName)itr.next();
                    if(iObj.getID() == langId) {
                        bFoundEntry = true;
                        iObj.setValue(desc);
                        break;
                    }
                }
                if(!bFoundEntry) {
                    m_descriptionList.add(new IDName(langId, desc));
                }
            }else {
                m_descriptionList = new ArrayList();
                m_descriptionList.add(new IDName(langId, desc));
            }
        }
    }

    // Returns the description string of this item in a requested 
    // language. For the default locale the stored value is returned;
    // for a localizable property whose language is not found, "" is returned.
    public String getLangValue(int lcid) {
        // return default locale string
        if(lcid == 0) { 
            return m_strValue;
        }

        if(isLocalizable()) {
            if(m_descriptionList != null && m_descriptionList.size() > 0) {
                Iterator itr = m_descriptionList.iterator();
                while(itr.hasNext()) {
                    IDName descIDName = (IDName)itr.next();
                    if(descIDName.getID() == lcid) {
                        return descIDName.getValue();
                    }
                }

            }

            // return empty string if client's locale not found
            if(lcid != 0) {
                return "";
            }
        }

        // return default locale string
        return m_strValue;
    }

    /**
     * To get the localized values
     */
        
    protected String _getValue()
    {
        // Localizable properties resolve against the caller's language taken from the thread's
        // client context; with no context, language 0 (the default locale) is used.
        if(isLocalizable()) {
            int lcid = 0; //default locale
    
            IClientContext hContext = (IClientContext)ThreadContext.getContext().
            get("CLIENT_CONTEXT");
            if(hContext != null) {
                lcid = hContext.getLangID();
            }

            if(m_descriptionList != null && m_descriptionList.size() > 0) {
                Iterator itr = m_descriptionList.iterator();
                while(itr.hasNext()) {
                    IDName descIDName = (IDName)itr.next();
                    if(descIDName.getID() == lcid) {
                        return descIDName.getValue();
                    }
                }

            }
            // return empty string if client's locale not found
            if(lcid != 0) {
                return "";
            }   
        }
        //return default locale string
        if(m_strValue != null)
            return m_strValue;

        // text properties without a stored value are read from the clob data
        if (getPropType() == 19)
        {
            try {
                IDName clobData = ClobDataDAO.getPropertyClobData(getParentID(), getPropID());
                return (clobData != null) ? clobData.getValue() : null;

            } catch (AdminException ae) {
                ae.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public int getID(){
        return m_iID; } //uniquely identifies PROP
    @Override
    public  boolean isReadOnly() {
        return (m_bitWise&bitReadOnly)>0; //bitReadOnly=10th
    }
    public boolean isVisible() {
        return (m_bitWise&bitVisible) > 0;   //bitVisible=9th
    }
    public short getPropType() {
        return (short)((m_bitWise >> shiftAttType)& 0x1f ); //shiftAttType=0 , bitAttType=bits 5 
    }
    public short getDataType() {
        return (short) ((m_bitWise >> shiftDataType)& 0xf);   //shiftDataType=5, bitDataType=bits 6,7,8,9
    }
    public int getListID(){
        return m_iListID;
    }
    
    public void setListID(int i) {
        m_iListID = i;
    }
    
    public int getPropID(){return m_iPropID;}
    public int getParentID() {return m_iParentID;}


    void refreshValue(String value) {
        // Non-localizable properties ignore the caller's language and always overwrite m_strValue.
        if(!isLocalizable()) {
            m_strValue = value;    
            return;
        }
            
        int lcid = 0;   // default locale.

        IClientContext hContext = (IClientContext)ThreadContext.getContext().
        get("CLIENT_CONTEXT");

        if(hContext != null) {
            lcid = hContext.getLangID();
        }

        // default locale
        if(lcid == 0) { 
            m_strValue = value;
            return;
        }

        if(m_descriptionList == null) {
            m_descriptionList = new ArrayList();
        }
            
        IDName pName = null;
        int size = m_descriptionList.size();
        int idx = 0;
        // Updates the matching language entry in place; idx == size afterwards means no entry
        // matched, so a new one is added.
        for(; idx < size; idx++) {
            pName = (IDName)m_descriptionList.get(idx);
            if(lcid == pName.getID()) {
                pName.setValue(value);
                break;
            }    
        }
        if(idx == size) {
            m_descriptionList.add(new IDName(lcid, value));
        }   
    }

   private static int _propCreated = 0;
   public static void getPropCreated() {
      System.out.println("***** Property Created : "+_propCreated);
  }


  // - this method does the same thing as setBitWise(shortValue, shift), but keeps
  // the whole value (up to 31) instead of a single bit
  private void set5BitBitWise(short propValue,int shift)
  {
    // Values above 31 do not fit the 5-bit prop type field and are dropped with a console message.
    if(propValue > 31) { 
      System.out.println("*************************** propValue exceed 5 bit ");
      return;
    }
        //Shift the number of bits specified as a parameter to the left, performing
        //a OR on the binary representation of the value
      m_bitWise |= (propValue<<shift);
  }


  /**
   * Sets a bit value to the m_bitWise field of the ADProperty object
   */
  private void setBitWise(short propValue,int shift)
  {
      // Any positive value sets the bit; zero or negative leaves it clear.
      int value = (propValue>0) ? 1 : 0;

        //Shift the number of bits specified as a parameter to the left, performing
        //a OR on the value (1 or 0) passed in
      m_bitWise |= (value<<shift); //1bits=1<shift; 0bits=0<shift
  }
  
  private void setHexBitWise(short propValue,int shift)
  {
      // only 4 bits
      if(propValue > 15) { 
      System.out.println("*************************** propValue exceed 4 bit ");
      return;
    }
        //Shift the number of bits specified as a parameter to the left, performing
        //a OR on the 4-bit value passed in
      m_bitWise |= (propValue<<shift);
  }
  


  // used to copy list of descriptions
  public List getDescriptionList() {
      return m_descriptionList;
  }

  // used to copy list of descriptions
  public void setDescriptionList(List desc) {
    m_descriptionList = desc;
  }

    // Get a property's description from static property dictionary
    private static Map<Integer, ADListItem> s_cCachedDescription = new HashMap<>(500);
  
    /**
     * A non-negative language ID selects that language's value; a negative one returns the item's
     * plain value. An unknown property gives "".
     */
    public static String getPropDesc(int iPropertyId, int iLangId) throws AdminException {

        String value = "";
        ADListItem item = getPropertyDescription(iPropertyId);
        if(item != null) {
            if(iLangId >= 0) {
                return item.getValue(iLangId);
            }else {
                return item.getValue();
            }
        }
        return value;
    }

    private static ADListItem getPropertyDescription(int iPropertyId) throws AdminException {
        Integer intPropId = new Integer(iPropertyId);
        ADListItem propDesc = getCachedPropertyDescription(intPropId);
        // A null item is cached too, so a property missing from list 181 is looked up only once;
        // containsKey tells "cached as null" apart from "never looked up".
        if(propDesc == null) {
            if(!isPropertyDescriptionCached(intPropId)) {
                propDesc = (ADictionary.getList(181)).
                getListItemByID(iPropertyId);
                cachePropertyDescription(intPropId, propDesc);
            }
        }
        return propDesc;
    }

    private static ADListItem getCachedPropertyDescription(Integer intPropId) {
        return s_cCachedDescription.get(intPropId);
    }

    private static boolean isPropertyDescriptionCached(Integer intPropId) {
        return s_cCachedDescription.containsKey(intPropId);
    }

    /**
     * Only the write is synchronized; reads use the HashMap without the lock.
     */
    private static synchronized ADListItem cachePropertyDescription(Integer intPropId, ADListItem item) {
        return s_cCachedDescription.put(intPropId, item);
    }
}
