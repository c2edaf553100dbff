/*
 * Holds a viewer node's settings on top of the AbstractNode base: purge and retention flags, an
 * upload size limit, an attribute reference, watermark/banner nodes and several IDName file-type
 * and URL-prefix lists. Every value comes in through the constructor and is exposed only through
 * getters; the class has no setters. Arrays and nodes are returned as the stored references, so
 * callers share them with this object.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

public class Viewer extends AbstractNode
{
    /**
     * Flags, counts and limits are kept as the Strings passed in; nothing here parses or checks
     * them.
     */
    private String m_autoPurgeEnabled;
    private String m_fileVersionKeep;
    private String m_localTemporaryFilePurge;
    private String m_purgeRedlinedFile;
    private String m_retainLocalFiles;
    private IDName[] m_supportedFileTypes;
    private IDName[] _validModelFileTypes;
    private IDName[] _thumbnailFileTypes;
    private IDName[] _imageFileTypes;
    private IDName[] _frontLoadingFileTypes;
    private AbstractNode[] m_wbNodes;
    private IDName m_cadAtt;
    private String m_historicalReportsPurge;
    private String m_uploadFileSizeLimit;
    private IDName[] _validUrlPrefixes;
    private String _controlUploadFileTypesEnabled;
    private IDName[] _validUploadFileTypes;

    /**
     * The first four arguments go to the AbstractNode constructor, which is declared to throw
     * MetaDataException. The rest are stored as given, nulls included, with no copying or checks.
     */
    public Viewer(AdminID adminID, String name, String apiName, int type,
            String autoPurgeEnabled, String fileVersionKeep,
            String localTemporaryFilePurge, String purgeRedlinedFile,
            String retainLocalFiles, String historicalReportsPurge,
            IDName[] supportedFileTypes, 
            IDName[] validModelFileTypes,
            IDName[] thumbnailFileTypes,
            IDName[] imageFileTypes,
            IDName[] frontLoadingFileTypes,
            IDName cadAtt, 
            AbstractNode[] wbNodes, 
            String uploadFileSizeLimit ,
            IDName[] validUrlPrefixes,
            String controlUploadFileTypesEnabled,
            IDName[] validUploadFileTypes)
        throws MetaDataException
    {
        super(adminID, name, apiName, type);
        m_autoPurgeEnabled = autoPurgeEnabled;
        m_fileVersionKeep = fileVersionKeep;
        m_localTemporaryFilePurge = localTemporaryFilePurge;
        m_purgeRedlinedFile = purgeRedlinedFile;
        m_retainLocalFiles = retainLocalFiles;
        m_historicalReportsPurge = historicalReportsPurge;
        m_supportedFileTypes = supportedFileTypes;
        _validModelFileTypes = validModelFileTypes;
        _thumbnailFileTypes  = thumbnailFileTypes;
        _imageFileTypes      = imageFileTypes;
        _frontLoadingFileTypes     = frontLoadingFileTypes;
        m_wbNodes = wbNodes;
        m_cadAtt = cadAtt;
        m_uploadFileSizeLimit = uploadFileSizeLimit ;
        _validUrlPrefixes     = validUrlPrefixes;
        _controlUploadFileTypesEnabled = controlUploadFileTypesEnabled;
        _validUploadFileTypes          = validUploadFileTypes;
    }

    public String getAutoPurgeEnabled()
    {
        return m_autoPurgeEnabled;
    }

    public String getFileVersionKeep()
    {
        return m_fileVersionKeep;
    }

    public String getLocalTemporaryFilePurge()
    {
        return m_localTemporaryFilePurge;
    }

    public String getPurgeRedlinedFile()
    {
        return m_purgeRedlinedFile;
    }

    /**
     * Returns the value passed to the constructor as retainLocalFiles.
     */
    public String getRetainRedlinedFiles()
    {
        return m_retainLocalFiles;
    }

    public String getHistoricalReportsPurge()
    {
        return m_historicalReportsPurge;
    }

    /**
     * The returned array is the one passed to the constructor, so changing its elements changes
     * this viewer's data.
     */
    public IDName[] getSupportedFileTypes()
    {
        return m_supportedFileTypes;
    }

    public IDName[] getValidModelFileTypes() 
    { 
      return _validModelFileTypes; 
    }
    
    public IDName[] getFrontLoadingFileTypes() 
    { 
      return _frontLoadingFileTypes; 
    }
    
    /**
     * Returns the wbNodes constructor argument.
     */
    public AbstractNode[] getWatermarkBannerNodes()
    {
        return m_wbNodes;
    }
    
    public IDName getCadAtt()
    {
        return m_cadAtt;
    }

    public String getUploadFileSizeLimit()
    {
        return m_uploadFileSizeLimit;
    }
    
    public IDName[] getImageFileTypes() 
    { 
      return _imageFileTypes; 
    }
    
    public IDName[] getThumbnailFileTypes() 
    { 
      return _thumbnailFileTypes; 
    }
    
 
    public IDName[] getValidUrlPrefixes()
    {
        return _validUrlPrefixes;
    }

    public String getControlUploadFileTypesEnabled()
    {
        return _controlUploadFileTypesEnabled;
    }

    public IDName[] getValidUploadFileTypes()
    {
        return _validUploadFileTypes;
    }
}
