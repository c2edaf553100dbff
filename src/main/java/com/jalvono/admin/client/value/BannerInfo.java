/*
 * Holds a fixed snapshot of six banner slots: the top and bottom rows, each split into left,
 * middle and right. Every slot pairs an IDName with its own text. The constructor passes the
 * identity fields, an empty description and four true flags to the superclass, then assigns the
 * twelve slot fields. These fields are final, so a banner cannot change after construction.
 * Equality is decided by ID and version alone.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

public class BannerInfo
    extends AdminNodeInfo
{

    public BannerInfo(AdminID objID, String name, String apiName, 
                       IDName topLeftBanner, String topLeftBannerText, 
                       IDName topMiddleBanner, String topMiddleBannerText, 
                       IDName topRightBanner, String topRightBannerText, 
                       IDName bottomLeftBanner, String bottomLeftBannerText, 
                       IDName bottomMiddleBanner, String bottomMiddleBannerText, 
                       IDName bottomRightBanner, String bottomRightBannerText)
    {
        // The empty description and the four true flags are the same for every instance, because
        // the constructor takes no parameters for them.
        super(objID, name, apiName, "", true, true, true, true);
        
        // Each argument is stored in the slot field of the same position and is not checked, so a
        // null IDName or null text is kept as is and returned later by its getter.
        m_topLeftBanner        = topLeftBanner;
        m_topLeftBannerText    = topLeftBannerText;
        m_topMiddleBanner      = topMiddleBanner;
        m_topMiddleBannerText  = topMiddleBannerText;
        m_topRightBanner       = topRightBanner;
        m_topRightBannerText   = topRightBannerText;
        m_bottomLeftBanner     = bottomLeftBanner;
        m_bottomLeftBannerText = bottomLeftBannerText;
        m_bottomMiddleBanner   = bottomMiddleBanner;
        m_bottomMiddleBannerText= bottomMiddleBannerText;
        m_bottomRightBanner    = bottomRightBanner;
        m_bottomRightBannerText= bottomRightBannerText;
    }

    /**
     * This getter and the ones below return the stored references exactly as the constructor
     * received them, with no copy or default applied.
     */
    public IDName getTopLeftBanner()
    {
        return m_topLeftBanner;
    }

    public String getTopLeftBannerText()
    {
        return m_topLeftBannerText;
    }

    public IDName getTopMiddleBanner()
    {
        return m_topMiddleBanner;
    }

    public String getTopMiddleBannerText()
    {
        return m_topMiddleBannerText;
    }

    public IDName getTopRightBanner()
    {
        return m_topRightBanner;
    }

    public String getTopRightBannerText()
    {
        return m_topRightBannerText;
    }

    public IDName getBottomLeftBanner()
    {
        return m_bottomLeftBanner;
    }

    public String getBottomLeftBannerText()
    {
        return m_bottomLeftBannerText;
    }

    public IDName getBottomMiddleBanner()
    {
        return m_bottomMiddleBanner;
    }

    public String getBottomMiddleBannerText()
    {
        return m_bottomMiddleBannerText;
    }

    public IDName getBottomRightBanner()
    {
        return m_bottomRightBanner;
    }

    public String getBottomRightBannerText()
    {
        return m_bottomRightBannerText;
    }
    
    /**
     * A banner compared with itself returns true at once. Otherwise only ID and version are
     * compared, so two banners with ID 3 and version 1 are equal even if every slot and text
     * differs.
     */
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        
        if (!(o instanceof BannerInfo))
        {
            return false;
        }
        
        BannerInfo bannerInfo = (BannerInfo) o;
        
        if (bannerInfo.getID() != getID())
        {
            return false;
        }
        
        if (bannerInfo.getVersion() != getVersion())
        {
            return false;
        }
        
        return true;
    }
    
    private final IDName    m_topLeftBanner;         // Pre-defined banner or absent
    private final String    m_topLeftBannerText;     // Text for the top left banner
    private final IDName    m_topMiddleBanner;       // Pre-defined banner or absent
    private final String    m_topMiddleBannerText;   // Text for the top middle banner
    private final IDName    m_topRightBanner;        // Pre-defined banner or absent
    private final String    m_topRightBannerText;    // Text for the top right banner
    private final IDName    m_bottomLeftBanner;      // Pre-defined banner or absent
    private final String    m_bottomLeftBannerText;  // Text for the bottom left banner
    private final IDName    m_bottomMiddleBanner;    // Pre-defined banner or absent
    private final String    m_bottomMiddleBannerText;// Text for the bottom middle banner
    private final IDName    m_bottomRightBanner;     // Pre-defined banner or absent
    private final String    m_bottomRightBannerText; // Text for the bottom right banner
    
    private static final long serialVersionUID = 3580311662574813952L;
    
}
