/*
 * A parameter holder for loading a BOM table, adding level, option IDs, a from-top flag, an AML
 * flag, expanded node IDs, a tree node, a price filter and display flags to the paging, change and
 * site values held by ItemLoadTableParam. The fields are set through constructors and setters and
 * read back unchanged, with no checks or copying. Each constructor starts the expanded node IDs as
 * the shared empty set, which cannot be modified.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IBaseTreeNode;
import com.jalvono.common.util.PriceFilter;
import com.jalvono.util.CMObjectKey;

import java.util.Collections;
import java.util.Date;
import java.util.Set;

/**
 * Parameters for loading a BOM table.
 */
public class BomLoadTableParam extends ItemLoadTableParam
{
    /**
     * 0 unless a constructor or setLevel supplies it.
     */
    private int level;
    private boolean m_bLoadAML;
    private boolean m_bFromTop;
    /**
     * Stored by reference, so later changes the caller makes to the array show up here. Null
     * unless a constructor or setOptionIds supplies it.
     */
    private int[] optionIDs;
    
    /**
     * Starts as Collections.EMPTY_SET, which is immutable, so adding to the returned set throws
     * UnsupportedOperationException. Use setExpandedNodeIDs to supply a modifiable set instead.
     */
    private Set m_expandedNodeIDs;

    private IBaseTreeNode baseTreeNode;
    private PriceFilter priceFilter;
    private boolean normalizeCurrency;
    private boolean flatBom;
    
    /**
     * Read and written through setNodeToExpand and getNodeToExpand. It is typed Object, so callers
     * must cast.
     */
    private Object expandNode;
	
	private boolean expanddisplay = false;
    
    private boolean thumbnailView;
    
    
    public boolean isExpanddisplay() {
		return expanddisplay;
	}

	public void setExpanddisplay(boolean expanddisplay) {
		this.expanddisplay = expanddisplay;
	}
    
    /**
     * Level stays 0, both flags stay false and the option IDs stay null.
     */
    public BomLoadTableParam()
    {
        super();
        m_expandedNodeIDs = Collections.EMPTY_SET;
    }

    /**
     * From-top stays false and the option IDs stay null.
     */
    public BomLoadTableParam(int start, int range, int options,
                             CMObjectKey changeKey, CMObjectKey siteKey,
                             int level)
    {
        super(start, range, options, changeKey, siteKey);
        this.level = level;
        m_expandedNodeIDs = Collections.EMPTY_SET;
    }

    /**
     * From-top stays false.
     */
    public BomLoadTableParam(int start, int range, int options,
                             CMObjectKey changeKey, CMObjectKey siteKey,
                             int level, int[] optionIds)
    {
        super(start, range, options, changeKey, siteKey);
        this.level = level;
        optionIDs = optionIds;
        m_expandedNodeIDs = Collections.EMPTY_SET;
    }

    public BomLoadTableParam(int start, int range, int options,
                             CMObjectKey changeKey, CMObjectKey siteKey,
                             int level, boolean bFromTop, int[] optionIds)
    {
        super(start, range, options, changeKey, siteKey);
        this.level = level;
        m_bFromTop = bFromTop;
        optionIDs = optionIds;
        m_expandedNodeIDs = Collections.EMPTY_SET;
    }

    public int getLevel()
    {
        return level;
    }

    public boolean getFromTop()
    {
        return m_bFromTop;
    }

    public int[] getOptionIds()
    {
        return optionIDs;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public void setFromTop(boolean bFromTop)
    {
        m_bFromTop = bFromTop;
    }

    /**
     * Replaces the array reference without copying it.
     */
    public void setOptionIds(int[] ids)
    {
        optionIDs = ids;
    }

    public boolean getLoadAML()
    {
        return m_bLoadAML;
    }

    public void setLoadAML(boolean bLoadAML)
    {
        m_bLoadAML = bLoadAML;
    }
    
    /**
     * Replaces the immutable default. Passing null makes getExpandedNodeIDs return null.
     */
    public void setExpandedNodeIDs(Set expandedNodeIDs)
    {
        m_expandedNodeIDs = expandedNodeIDs;
    }
    
    public Set getExpandedNodeIDs()
    {
        return m_expandedNodeIDs;
    }
    
    public IBaseTreeNode getBaseTreeNode()
    {
    	return baseTreeNode;
    }
    
    public void setBaseTreeNode(IBaseTreeNode baseTreeNode)
    {
    	this.baseTreeNode = baseTreeNode;
    }
    

    /**
     * A change key kept apart from the one passed to the superclass constructor, and set only
     * through setRefChangeKey.
     */
    private CMObjectKey refChangeKey = null;
     
    private Date baselineDate = null;
    
    public void setBaselineDate(Date bDate)
    {
        this.baselineDate = bDate;
    }

    public Date getBaselineDate()
    {
        return baselineDate;
    }
    
    public void setRefChangeKey(CMObjectKey rChangeKey)
    {
        this.refChangeKey = rChangeKey;
    }

    public CMObjectKey getRefChangeKey()
    {
        return refChangeKey;
    }
    
    public void setPriceFilter(PriceFilter priceFilter)
    {
        this.priceFilter = priceFilter;
    }
    
    public PriceFilter getPriceFilter()
    {
        return priceFilter;
    }

    public void setNormalizeCurrency(boolean normalizeCurrency)
	{
    	this.normalizeCurrency = normalizeCurrency;	
	}
    
    public boolean isNormalizeCurrency()
    {
    	return this.normalizeCurrency;
    	
    }
    
    public void setFlatBom(boolean flatBom)
    {
    	this.flatBom = flatBom;
    }
    
    public boolean isFlatBom()
    {
    	return this.flatBom;
    }
    
    public void setNodeToExpand(Object node)
    {
    	this.expandNode = node;
    }
    
    public Object getNodeToExpand()
    {
    	return this.expandNode;
    }

	public void setThumbnailView(boolean thumbnailView) {
		this.thumbnailView = thumbnailView;
	}

	public boolean isThumbnailView() {
		return thumbnailView;
	}    

}
