/*
 * Wraps an ADAtt attribute definition, passing most queries straight to it and adding derived
 * answers. setADAtt must run before any other instance method, because they all read m_att; it
 * also packs the attribute class into m_attClassID. The mask methods, isWritable, isIndexed and
 * getColTableAlias then decode that bit field. The selection methods translate between list entry
 * IDs and display strings using the class ID set by setContextClassID, and isValidAttValue checks
 * a cell against the type, length and range limits of the definition.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADList;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellMoney;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.resources.constants.SourcingMetaDataConstants;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;

import java.util.ArrayList;
import java.util.List;

public class CMAttInfo
{
  public ADAtt getADAtt()
  {
    return m_att;
  }

  public int getID()
  {
    return getBaseID();
  }

  public int getBaseID()
  {
    return m_att.getBaseID();
  }

  /**
   * A negative ID gives the bare name; otherwise the result is table name, dot, name, for example
   * "PARTS.DESC" for table PARTS and name DESC.
   */
  public String getAttDescription()
  {
    if(getID() < 0)
    {
      return m_att.getName();
    }
    return m_att.getTabName()+"."+m_att.getName();
  }

  /**
   * Uses the parent node's name as the prefix and falls back to the bare name when that name is
   * null.
   */
  public String getTableDescription()
  {
    if(getID() < 0)
    {
      return m_att.getName();
    }
    String tableName =  m_att.getParentNode().getName();
    if(tableName == null)
    {
      return m_att.getName();
    }
    return tableName + "." + m_att.getName();
  }

  public int getListID()
  {
    return m_att.getListID();
  }

  public int getCharSet()
  {
    if(m_att.getCharSet()!=null)
    return m_att.getCharSet().getID();
    else 
      return -1;
  }
  
//get multilingual character list
  public int[] getCharSetList()
  {
	  // Without a list, every caller receives the same static two-element array {-1,-1}.
	  if(m_att.getCharSetList()!=null)
		  return m_att.getCharSetList();
	  else
		  return emptyCharSetList;
  }
  
  public boolean isMultilingual()
  {
	  return m_att.isMultilingual();
  }

  public String getAttName()
  {
    return m_att.getName();
  }
  
  public String getAPIName()
  {
    return m_att.getAPIName();
  }   

  public ArrayList getAttLangNameList()
  {
    return m_att.getNodeNameList();
  }

  public int getAttType()
  {
    return m_att.getAttType();
  }

  public int  getDataType()
  {
    return m_att.getAttDataType();
  }

  public int  getSearchMatchList()
  {
    return m_att.getSearchMatchList();
  }

  public int getUIType()
  {
    return m_att.getAttUIType();
  }

  /**
   * Any exception from the definition is swallowed and gives 0; getPropBooleanValue does the same
   * and gives false.
   */
  public int getPropIntValue(int idx)
  {
    int status = 0;
    try {
      status = m_att.getPropIntValue(idx);
    }
    
    catch (Exception e) {
    }
    
    return status;
  }

  public boolean getPropBooleanValue(int idx)
  {
    boolean status = false;
    
    try {
      status = m_att.getPropBooleanValue(idx);
    }
    
    catch (Exception e) {
    }
    
    return status;
  }

  public boolean isCurrencyReadOnly()
  {
    return m_att.isCurrencyReadOnly();
  }
  
  public boolean isMoneyDataType() 
  { 
    return ((m_att.isMoneyDataType())); 
  }
    
  public boolean isUOMDataType() 
  { 
    return ((m_att.isUomDataType())); 
  }
  
  public String getValueColumnName() 
  { 
    return (m_att.getValueColumnName()); 
  }

  public String getCurrencyColumnName() 
  { 
    return (m_att.getCurrencyColumnName()); 
  }    
    
  public List getColumnNames() 
  { 
    return (m_att.getColumnNames()); 
  }
  
  public int getRefDesigWidth()
  {
    return m_att.getRefDesigWidth();
  }

  /**
   * On an exception the stack trace is printed and -1 is returned.
   */
  public int getReferenceType()
  {
    int status = -1;
    
    try {
      status = m_att.getReferenceType();
    }
    
    catch (Exception e) {
      e.printStackTrace();
    }

    return status;
  }

  public boolean isLongList()
  {
    boolean status = false;

    try {
      status = m_att.isLongList();
    }

    catch (Exception e) {
      e.printStackTrace();
    }

    return status;
  }
  public int getTabID()
  {
    return m_att.getTableID();
  }

  public int getDataWidth()
  {
    return m_att.getWidth();
  }

  public String getColName()
  {
    return m_att.getColumnName();
  }

  public String getColTableName()
  {
    // Data types 5 and 6 take the attribute's table name instead of its column table name.
    if(m_att.getAttDataType() == 5 || m_att.getAttDataType() == 6)
    {
      return m_att.getTableName();
    }
    return m_att.getColTableName();
  }

  public int getClassID()
  {
    return m_att.getClassID();
  }

  public int getSourceAttID()
  {
    return m_att.getSourceAttID();
  }

  public boolean isContextBasedAttribute()
  {
    return m_att.isContextBasedAttribute();
  }

  public boolean isVisible()
  {
    return m_att.isVisible();
  }

  public boolean isModifyable()
  {
    return m_att.isModifyable();
  }
  
  public boolean notInUse()
  {
    return !m_att.isUsedInAdmin();
  }
  
  public boolean isUsedInPDMServer()
  {
	  return m_att.isVisibleInServer();
  }

  /**
   * Without aliasing, a BOM table gives "BOM"; a fixed set of base IDs always maps to "B", and ID
   * 1019 maps to "REFDESIG". Otherwise the column table bits choose a letter.
   */
  public String getColTableAlias(boolean useAliasFlag)
  {
    int attID;

    if(!useAliasFlag && ("BOM".equals(getColTableName()) || "BOM".equals(m_att.getQueryTableName()))){
        return "BOM";
    }

    attID = m_att.getBaseID();

    if(attID == SourcingMetaDataConstants.RHEA_MFG_SITE_FK.intValue()
      || attID == SourcingMetaDataConstants.RHEA_SITE_FK.intValue()
      || attID == SourcingMetaDataConstants.RHEA_PROGRAM_KEY.intValue()
      || attID == SourcingMetaDataConstants.RHEA_CUSTOMER_FK.intValue()
      || attID == 10819){
        return "B";
    }


    if(attID == 1019){ // refdesig
        return "REFDESIG";
    }

    // Mask 0 gives "A" and each single bit gives the next letter, for example class 44 sets 0x02
    // and gives "C"; any mask with more than one bit set matches no case and returns null.
    switch(colTableMask())
    {
    case  0: return "A";
    case  1: return "B";
    case  2: return "C";
    case  4: return "D";
    case  8: return "E";
    case 16: return "F";
    case 32: return "G";
    case 64: return "H";
    case 128: return "I";
    }

    return null;
  }

  String[] getCurrentSelectionStringList()
  {
    return null;
  }

  int[] getCurrentSelectionIDList()
  {
    return null;
  }

  /**
   * Cascade lists return the delimited cascade value, and other lists resolve the ID within the
   * context class; any exception leaves the result null.
   */
  public String getSelectionString(int selID)
  {
    String strValue = null;
    try {
    if(isCascadeList())
    {
      strValue = m_att.getDelimitedCascadeValue(selID);
    }
    else
    {
      strValue = m_att.getValueByID(m_contextClassID, selID);
    }
    } catch (Exception e) {
    }

    return strValue;
  }

  public String getSelectionString(String selID)
  {
    // An ID containing a dot is looked up as a part or document list value and gives "" when it is
    // not found; any other ID is parsed as an int, so non-numeric text throws
    // NumberFormatException.
    if (selID.indexOf(".") != -1) {
      IDName entryID = m_att.toPartDocListAttValue(selID);
      
      if (entryID == null)
        return "";
      
      else
        return entryID.getValue();
    }
  
    return getSelectionString(Integer.parseInt(selID));
  }

  /**
   * The two special entries of list 11594 are checked first and give -2 or -8. After that, three
   * base IDs resolve through the user service and the rest through the list within the context
   * class. Any exception, including one from a null string, leaves the result at 0.
   */
  public int getSelectionID(String selectionString)
  {
    int result = 0;
    String strUser, strState;

    try {
    strUser = ADList.getListItemValueByID(11594, -2);
    strState = ADList.getListItemValueByID(11594, -8);

    if(selectionString.equals(strUser))
    {
      
      return -2;
    }
    else if(selectionString.equals(strState))
    {
      return -8;
    }

    // these attributes are resolved by name through the user service
    int attID = m_att.getBaseID();
    
    if (attID == 3881 || attID == 3882
        || attID == 3887)
    {
      IBaseUserService service = (IBaseUserService)ServiceLookup.getService(11595);
      result = service.resolveName(selectionString);
    }
    else {
      
      result = m_att.getIDByValue(m_contextClassID, selectionString);
    }
    } catch (Exception e) { }

    return result;
  }

  public void setADAtt(ADAtt att)
  {
    m_att = att;

    // Resetting to 0 first keeps bits from a previous definition from surviving a second setADAtt
    // call.
    m_attClassID = 0;
    
    // column table bits
    switch(m_att.getAttClass() & ~ATT_INDEX_MASK)
    {
    case 6:
    case 8:
    case 10:
    case 12:
    case 18:
    case 28:
    case 32:
    case 33:
    case 39:
    case 43:
    case 46:
    case 50:
      m_attClassID |= 0x01;
      break;
    case 44:
    case 48:
    case 51:
      m_attClassID |= 0x02;
      break;
    case 45:
    case 47:
      m_attClassID |= 0x04;
      break;
    case 54:
      m_attClassID |= 0x08;
      break;
    case 55:
      m_attClassID |= 0x10;
      break;
    case 56:
      m_attClassID |= 0x20;
      break;
    case 57:
      m_attClassID |= 0x40;
      break;
    case 58:
      m_attClassID |= 0x80;
      break;
    }

    // selected revision behaviour
    switch(m_att.getAttClass() & ~ATT_INDEX_MASK)
    {
    case 1:
    case 2:
    case 7:
    case 22:
    case 23:
    case 26:
      m_attClassID |= 0x400;
    }

    // latest revision behaviour
    switch(m_att.getAttClass() & ~ATT_INDEX_MASK)
    {
    case 22:
    case 25:
      m_attClassID |= 0x800;
    }

    // writable
    switch(m_att.getAttClass() & ~ATT_INDEX_MASK)
    {
    case 0:
    case 4:
    case 5:
    case 13:
    case 15:
    case 16:
    case 17:
    case 19:
    case 29:
    case 30:
    case 31:
    case 34:
    case 35:
    case 36:
    case 37:
    case 39:
    case 40:
    case 41:
    case 42:
    case 43:
    case 46:
    case 47:
    case 48:
    case 50:
    case 51:
    case 53:
      m_attClassID |=  0x1000;
    }

    // indexed
    if((m_att.getAttClass() & ATT_INDEX_MASK) != 0)
    {
      m_attClassID |=  0x2000;
    }
  }

  public void setContextClassID(int i)
  {
    m_contextClassID = i;
  }
  public int getContextClassID()
  {
    return m_contextClassID;
  }

  public boolean validateString(IClientContext hContext, String val, int nAddedLen) throws CMAppException
  {
    return m_att.validateString(val);
  }

  public boolean behaviourSelectedRevAtt()
  {
    return (selectRevMask() != 0);
  }

  public boolean behaviourLatestRevAtt()
  {
    return (latestRevMask() != 0);
  }

  public boolean isWritable()
  {
    return (writableMask() != 0);
  }
  
  public boolean isIndexed()
  {
    return ((m_attClassID >> 13) & 1) != 0;
  }
  
  /**
   * An exception gives "", but a null value from the definition is passed on unchanged.
   */
  public String getPropValue(int attrPropID)
  {
    String strPropValue = null;
    try {
    strPropValue = m_att.getPropValue(attrPropID);
    } catch (Exception e) {
      strPropValue = "";
    }
    return strPropValue;
  }
  
  
  public int getWidth()
  {
    return m_att.getWidth();
  }
  
  public int getMinLength()
  {
    return m_att.getMinLength();
  }
  
  public int getMaxLength()
  {
    return m_att.getMaxLength();
  }

  public int []getMaxLengthList()
  {
    return m_att.getMaxLengthList();
  }
  
  public int getHeight()
  {
    return m_att.getHeight();
  }
  
  public double getMinValue()
  {
    return m_att.getMinValue();
  }
  
  public double getMaxValue()
  {
    return m_att.getMaxValue();
  }
  
  public int getScale()
  {
    return m_att.getScale();
  }
  
  public String getDefaultValue()
  {
    return m_att.getDefaultValue();
  }

  public boolean isCascadeList()
  {
    return m_att.isCascadeList();
  }

  public boolean isSiteSpecific()
  {
    return m_att.isSiteSpecific();
  }
 
  public int getUserType()
  {
    return m_att.getUserType();
  }
  
  public boolean isRequired()
  {
    return m_att.isRequired();
  }
  
  public Long getEmbeddedType()
  {
    return m_att.getEmbeddedType();
  }
  
  public String getAttTabName()
  {
    return m_att.getParentNode().getName();
  }
  
  /**
   * This method checks if the given attribute has a valid value or not. 
   * based on the attribute types the value will be tested on its correctness.
   * 
   * @param value
   * @return if value is good then true, otherwise false.
   */
  public boolean isValidAttValue(VOCell value) 
  {
     // A null cell is invalid, and attribute types 1 and 2 pass without any check. The cell must
     // be the subclass that matches the data type, or the cast throws ClassCastException; data
     // type 4 always passes, and an unknown type triggers the assertion.
     if(value == null)
     {
       return false;
     }
     
     int au = getAttType();
     
     if((au == 1 || au == 2))
     { 
       return true;
     }
     
     switch (getDataType())
     {
     case 0:
       return isValidText((VOCellText) value);
     case 1:
     case 2:
     case 3:
       return isValidNumber((VOCellNumber) value);
     case 5:
       return isValidMoney((VOCellMoney) value);
     case 4:
       return true;
     default:
       Asserts.asserts(false, "unknown data type: " + getDataType());
       return false; // to make the compiler happy.
     }
  }
 
  /**
     * @param val
     * @return true if val is within the bounds specified by the limits of
     *         the attribute definition.
     */
    private boolean isValidRange(double val)
    {
        // Both bounds are inclusive: with min 0 and max 10, the value 10 passes and 10.5 fails.
        return val >= getMinValue() && val <= getMaxValue(); 
    }
    
    private boolean isValidNumber(VOCellNumber value)
    {
       String val = value.getValue();
       // A missing value counts as valid, while text that cannot be parsed throws CMDebugException
       // instead of returning false.
       if(val == null) 
       {
         return true;
       }
       double num;
       try
       {
         num = Double.parseDouble(val);
       } 
       catch (NumberFormatException ex)
       {
         throw new CMDebugException(ex);
       }
       return isValidRange(num);
    }
    
    private boolean isValidMoney(VOCellMoney value)
    {
      Double val = value.getValue();
      if(val == null) 
      {
        return true;
      }
      return isValidRange(val.doubleValue());
    }

    /**
     * Validate the value of a text attribute. 
     */
    private boolean isValidText(VOCellText cell)
    {
      String value = cell.getValueString();
      if (value == null)
      {
        return true;
      }
      
      int len = value.length();

      // Both length bounds are inclusive; the definition's own validateString then runs, and a
      // CMAppException from it means invalid.
      if (len < getMinLength() || len > getMaxLength())
      {
        return false;
      }

      try
      {
        getADAtt().validateString(value);
      }
      catch (CMAppException e)
      {
        return false;
      }
      
      return true;
    }      
    public boolean hasRelExpOp()
    {
      return m_att.hasRelExpOp();
    }
    
    public boolean isLinkable()
    {
      return m_att.isLinkable();
    }
    
    public boolean isFlexAtt()
    {
      return m_att.isFlexAtt();
    }
    
  public int colTableMask()
  {
    // Bits 0 to 7 hold the column table bits that setADAtt derives from the attribute class.
    return (m_attClassID >> 0  ) & 0xFF;
  }

  public int selectRevMask()
  {
    return (m_attClassID >> 10 ) & 0x01;
  }
  
  public int latestRevMask()
  {
    return (m_attClassID >> 11 ) & 0x01;
  }
  
  public int writableMask()
  {
    return (m_attClassID >> 12 ) & 0x01;
  }   
  
  public String getAttQualifiedName() 
  {
	  return m_att.getQualifiedName();
  }
  
  public int getSourceClassID()
  {
    return this.m_att.getSourceClassID();
  }

  public int getReadThruAttID()
  {
    return m_att.getReadThruAttID();
  }
  
  public int getDisplayWidth()
  {
    return m_att.getDisplayWidth();
  }
  
  public int getInputWidth()
  {
    return m_att.getInputWidth();
  }
  
  public int getInputHeight()
  {
    return m_att.getInputHeight();
  }

  /**
   * A fixed set of base IDs maps to set reference types, for example 1480 to 11595; every other ID
   * falls back to the instance method, and a null attribute gives -1.
   */
  public static int getReferenceType(CMAttInfo att)
  {  
    if(att==null){
      return -1;
    }
    
    int attID = att.getBaseID();
    
    switch(attID)
    {
      case 1099 :  
      case 1480 : return  11595;
      
      case 2252 :  return 901;
      
      case 4872 :
      case 6787 :  return 4750;
      
      case 10618 :  return 11749;
        
      case 14450 :
      case 14522 :
      case 2000004267 :  return 17544;

      case 18020 :  return 18007;

    default:
      return att.getReferenceType();
    }
  }
  public boolean getLongList()
  {
    return m_att.isLongList();
  }

  public boolean getIsCriteriaBased()
  {
    return m_att.isCriteriaBased();
  }
  
  
  public int getDisplayType()
  {
    return m_att.getDisplayType();
  }
  
  /**
   * Checks whether the attribute uses the date-only format.
   */
  public boolean getDateOnlyFormat()
  {
    // True only for date-time format 1.
    return m_att.getDateTimeFormat() == 1;
  }
  
  public int getDateTimeFormat()
  {
  	return m_att.getDateTimeFormat();
  }
  
  /** Check whether the attribute is licensed or not.
   */
  public boolean isLicensed() 
  {
	  return m_att.isLicensed();
  }
  
  public boolean isChangeControlled() 
  {
	  return m_att.isChangeControlled();
  }
  
  private static int emptyCharSetList[] = {-1,-1};
  

  private ADAtt m_att;

  /**
   * Bit field built by setADAtt: bits 0 to 7 hold the column table, bit 10 selected-revision
   * behaviour, bit 11 latest-revision behaviour, bit 12 writable and bit 13 indexed.
   */
  private int              m_attClassID;

  private int              m_contextClassID;

  /**
   * Bit 8 (value 256) of the raw attribute class flags an indexed attribute and is stripped before
   * the class is matched.
   */
  private static final int ATT_INDEX_MASK  = 1 << 8;

  // result type specifiers
  private static final String resultA     = "A";
  private static final String resultB     = "B";
  private static final String resultC     = "C";
  private static final String resultD     = "D";
  private static final String resultE     = "E";
  private static final String resultF     = "F";
  private static final String resultG     = "G";
  private static final String resultH     = "H";
  private static final String resultI     = "I";
  private static final String resultBOM   = "BOM"; 

}
