/*
 * Extends the validation event with an instance BOM derived from the super BOM and the
 * configuration graph. The object id, the version of 0 and the error collection all come from the
 * validation base. A handler that replaces the instance BOM marks the info dirty.
 */
package com.jalvono.soa.event.value;

import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMModelOptionBOMInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMWizardChangeEventInterface;
import com.jalvono.util.CMObjectKey;

/**
 * Variant management event that derives an instance BOM; a handler may return a changed one.
 */
public class VarMngtDerivationEventInfo extends VarMngtValidationEventInfo
{
    private static final long serialVersionUID = 1L;

    private VMModelOptionBOMInterface m_instanceBOM;

    public VarMngtDerivationEventInfo(int eventType, VMModelOptionBOMInterface superBOM,
        VMConfigGraphInterface configGraph, VMModelOptionBOMInterface instanceBOM,
        VMWizardChangeEventInterface changeEvent, CMObjectKey objectKey)
    {
        // The base constructor turns the object key into the object id; the instance BOM is not
        // passed to it and is kept only here.
        super(eventType, superBOM, configGraph, changeEvent, objectKey);
        m_instanceBOM = instanceBOM;
    }

    public VMModelOptionBOMInterface getInstanceBOM()
    {
        return m_instanceBOM;
    }

    /**
     * Marks the info dirty so the caller can tell the handler returned a different BOM.
     */
    public void setInstanceBOM(VMModelOptionBOMInterface instanceBOM)
    {
        m_instanceBOM = instanceBOM;
        setDirty(true);
    }
}
