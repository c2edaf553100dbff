package com.jalvono.pc.cmserver.varmgt.aia.cfg;

import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.ConfiguratorABMHeaderType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.ConfiguratorBOMRespABMType;

/**
 * Encapsulation of the response data that 
 * Agile Variant Management sends back to customer as a result of resolving
 * attributes.
 * This wrapper class shields the underlying implementation, exposing it
 * only in the constructor.
 * 
 *
 */
public final class ConfiguratorTermMessageResponse
{
    private ConfiguratorBOMRespABMType theDelegate;

    public ConfiguratorTermMessageResponse(ConfiguratorBOMRespABMType delegate)
    {
        assert delegate != null;
        // getMessage and getStatus read the data area without checking it, so it must be present.
        assert delegate.getDataArea() != null;

        theDelegate = delegate;
    }

    public ConfiguratorABMHeaderType getABMHeader()
    {
        return theDelegate.getABMHeader();
    }

    public String getMessage()
    {
        return theDelegate.getDataArea().getMessage();
    }

    public String getStatus()
    {
        // Fails with a NullPointerException if the data area has no status.
        return theDelegate.getDataArea().getStatus().getValue();
    }
}
