/*
 * Extends the basic load-table parameters for file table loads with a version, a change key, and
 * switches for including URLs, showing all versions and a thumbnail view. Constructors forward
 * start, range and options, and in the longer forms also scan range, sort attributes and sort
 * order, to LoadTableParam. The three-argument form sets the version to FILE_LATEST_VERVSION
 * (9999), while the longer forms take it from the caller.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectKey;

public final class FileLoadTableParam extends LoadTableParam
{
    public FileLoadTableParam()
    {
    	// Delegates to the three-argument constructor, so start, range and options are 0 and the
    	// version is 9999.
    	this(0, 0, 0);
    }

    public FileLoadTableParam(int start,int range,int options)
    {
        super(start,range,options);
        version = FILE_LATEST_VERVSION;
    }
    public FileLoadTableParam(int start,int range,int options,int version)
    {
        super(start,range,options);
        this.version = version;
    }
    public FileLoadTableParam(int start, int range, int scanRange,
                              int options, int[] sortAtts,
                              int sortOrder, int version)
    {
        super(start,range,scanRange,options,sortAtts,sortOrder);
        this.version = version;
    }

    public FileLoadTableParam(int start, int range, int scanRange, int options, int[] sortAtts,
    	int sortOrder, int version, boolean displayAllVersions)
    {
    	super(start, range, scanRange, options, sortAtts, sortOrder);
    	
    	// Only this constructor sets displayAllVersions from an argument; every other form leaves
    	// it at its default of true.
    	this.displayAllVersions = displayAllVersions;
    	this.version = version;
    	
    }

    public int getVersion()	{ return version; }
    public void setVersion(int version)	{	this.version = version; }

    public final int FILE_LATEST_VERVSION = 9999;
    private int version = FILE_LATEST_VERVSION;
    
    /**
     * Starts true, so URLs are included unless setURLsIncluded(false) is called.
     */
    private boolean m_includeURLs = true;
    private boolean displayAllVersions = true;
    
    public void setURLsIncluded(boolean include) {m_includeURLs=include;}
    public boolean getURLsIncluded() {return m_includeURLs;}
    
    public void setDisplayAllVersions(boolean includeAllVersions) { this.displayAllVersions = includeAllVersions; }
    public boolean getDisplayAllVersions() { return this.displayAllVersions; }
    
    private CMObjectKey changeKey = null;
    public CMObjectKey getChangeKey()    { return changeKey; }
    public void setChangeKey(CMObjectKey objKey)   { changeKey = objKey; }
    private boolean thumbnailView;
    /**
     * @param thumbnailView the thumbnailView to set
     */
    public void setThumbnailView(boolean thumbnailView) {
        this.thumbnailView = thumbnailView;
    }
    /**
     * @return the thumbnailView
     */
    public boolean isThumbnailView() {
        return thumbnailView;
    }
}
