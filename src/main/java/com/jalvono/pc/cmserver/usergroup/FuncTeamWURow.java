package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Row of the where-used table. It keeps the raw name, description, subclass and status values next
 * to the display cells.
 */
public class FuncTeamWURow extends BaseRow
{
    // Essential columns' value
	private String name1;
	private String name2;
	private String description;
	private int subclassID;
	private int statusID;
	
    // Config of the row's base class
	private FuncTeamWUConfig rowConfig;
	
    public FuncTeamWURow()
    {
        super();
    }
	
	public FuncTeamWURow(int columns, int rowID, int objID, int objClass, 
			CMObjectFlags flags)
	{
		super(columns,rowID,objID,objClass,flags);
		// The config is looked up by base class, so any subclass of a configured class shares its
		// entry.
		int baseClass = AgAdminData.getBaseClassID(objClass);
		this.rowConfig = FuncTeamWUConfig.getConfigByBaseClass(baseClass);	
	}

	/**
	 * @return Returns the config.
	 */
	public FuncTeamWUConfig getRowConfig()
	{
		return rowConfig;
	}
	
	/**
	 * @return Returns the name1.
	 */
	public String getName1()
	{
		return name1;
	}

	/**
	 * @param name1 The name1 to set.
	 */
	public void setName1(String name1)
	{
		this.name1 = name1;
	}

	/**
	 * @return Returns the name2.
	 */
	public String getName2()
	{
		return name2;
	}

	/**
	 * @param name2 The name2 to set.
	 */
	public void setName2(String name2)
	{
		this.name2 = name2;
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * @return Returns the subclassID.
	 */
	public int getSubclassID()
	{
		return subclassID;
	}

	/**
	 * @param subclassID The subclassID to set.
	 */
	public void setSubclassID(int subclassID)
	{
		this.subclassID = subclassID;
	}

	/**
	 * @return Returns the statusID.
	 */
	public int getStatusID()
	{
		return statusID;
	}

	/**
	 * @param statusID The statusID to set.
	 */
	public void setStatusID(int statusID)
	{
		this.statusID = statusID;
	}
    
    public BaseRow initRow()
    {
        return new FuncTeamWURow();
    }

    /**
     * copy the essential columns' value
     */
    public BaseRow copyCat(int nVisible)
    {
		// The fields copied here are the ones the base copy does not carry.
		FuncTeamWURow row = (FuncTeamWURow) super.copyCat(nVisible);
		
		row.setName1(this.getName1());
        row.setName2(this.getName2());
		row.setDescription(this.getDescription());
        row.setSubclassID(this.getSubclassID());
        row.setStatusID(this.getStatusID());

        return row;
    }

    /**
     * process value after query DB.
     * Resolve the subclass and status values into their display names.
     */
    public BaseRow marshalRow(IClientContext context, CMObjectID parentID, 
    		int[] attset, int nVisible) throws CMAppException
    {
    	BaseRow row = super.marshalRow(context, parentID, attset, nVisible);	
    	// Without a config there is no attribute ID to resolve against, so cells keep their raw
    	// values.
    	if (this.rowConfig == null)
    		return row;   	
 		VORow voRow = row.getVORow();
		VOTableColumnInfo info = this.getColumnInfo();
		info.getAttTypeList();
        int[] atts = info.getAttIDList();
        info.getDataTypeList();

        // Only the first nVisible cells are resolved. Cells the user cannot read are skipped.
        for (int i = 0; i < nVisible; i++)
        {
            int attID = atts[i];
			if (row.getCellReadability(i) == true)
			{
	            switch (attID)
	            {
		            case 2000017210:
		            {
		            	// get subclassID and resolve it into node name
						VOCell value = voRow.getCellValue(i);
						CMAttInfo attInfo = AgAdminData.getClassAttribute(context, this.getObjClass(), 
								this.rowConfig.getSubclassAttID());
						// The cell must hold a VOCellListValue, as the DAO sets for the subclass
						// column, or this cast fails.
						VOCell intlValue = CellValueBuilder.resolve(context,
																	attInfo,
																	(VOCellListValue) value);
						voRow.setValue(i, intlValue);
			            break;
		            } 	
		            case 2000017211:
		            {
		            	// get statusID and resolve it into node name
						VOCellText value = (VOCellText)voRow.getCellValue(i);
						// -1 means the class has no status attribute, and the numeric text set by
						// the DAO is left as it is.
						int attId = this.rowConfig.getStatusAttID();
						if(attId != -1)
						{							
							CMAttInfo attInfo = AgAdminData.getClassAttribute(context,this.getObjClass(),
									this.rowConfig.getStatusAttID());
							int classID = this.getObjClass();
							int baseClass = AgAdminData.getBaseClassID(classID);
							// Status for base class 901 is not resolved here and stays as the
							// numeric text.
							if(baseClass != 901)
							{
								String intlValue = CellValueBuilder.resolve(context,
									attInfo,
									value.getValueString());
								voRow.setValue(i, new VOCellText(intlValue));
							}
						}
				        break;
		            }
	            }
        	}
        }
        return row;
    }
}
