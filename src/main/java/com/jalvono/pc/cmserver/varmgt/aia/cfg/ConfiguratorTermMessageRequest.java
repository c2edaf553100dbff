package com.jalvono.pc.cmserver.varmgt.aia.cfg;

import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.ConfiguratorABMHeaderType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.ConfiguratorBOMReqABMType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ConfiguratorBOMType;

/**
 * Encapsulation of the data that customer sends to
 * Agile Variant Management to initiate the process of getting
 * BOM with resolved attributes.
 * This wrapper class shields the underlying implementation, showing it
 * to the developer only in the constructor.
 *
 */
public final class ConfiguratorTermMessageRequest
{
    /**
     * The delegate is never null, because the constructor asserts this when assertions are
     * enabled.
     */
    private ConfiguratorBOMReqABMType theDelegate;

    public ConfiguratorTermMessageRequest(ConfiguratorBOMReqABMType delegate)
    {
        assert delegate != null;

        theDelegate = delegate;
    }

    public ConfiguratorABMHeaderType getABMHeader()
    {
        return theDelegate.getABMHeader();
    }

    /**
     * Returns the delegate's configurator BOM, despite the Response in the method name.
     */
    public ConfiguratorBOMType getConfiguratorBOMResponse()
    {
        return theDelegate.getConfiguratorBOM();
    }
}
