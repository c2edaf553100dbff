/*
 * Carries a variant management validation event: the super BOM, the configuration graph, the
 * wizard change and the object key. Handlers may replace the graph, which marks the info dirty.
 * They report problems with addError, which gathers them in one BatchException per event. Callers
 * then check areThereAnyErrors or read the whole collection.
 */
package com.jalvono.soa.event.value;

import com.jalvono.common.client.value.BatchException;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMModelOptionBOMInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMWizardChangeEventInterface;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;

/**
 * Variant management event: the model option BOM, the configuration graph and the wizard
 * change being validated. Handlers may return a changed graph and report errors.
 */
public class VarMngtValidationEventInfo extends ServerEventInfo
{
    private static final long serialVersionUID = 1L;

    private VMModelOptionBOMInterface m_superBOM;
    private VMConfigGraphInterface m_configGraph;
    private VMWizardChangeEventInterface m_changeEvent;
    private CMObjectKey m_objectKey;
    /**
     * Created with the instance, so the error collection is never null and starts empty.
     */
    private BatchException m_errors = new BatchException();

    public VarMngtValidationEventInfo(int eventType, VMModelOptionBOMInterface superBOM,
        VMConfigGraphInterface configGraph, VMWizardChangeEventInterface changeEvent, CMObjectKey objectKey)
    {
        // The object id is built from the key, and a null key gives a null id, which makes
        // getBaseClassID return 0. The version is always 0 for these events.
        super(eventType, objectKey == null ? null : new CMObjectID(objectKey), 0);
        m_superBOM = superBOM;
        m_configGraph = configGraph;
        m_changeEvent = changeEvent;
        m_objectKey = objectKey;
    }

    public VMModelOptionBOMInterface getSuperBOM()
    {
        return m_superBOM;
    }

    public VMConfigGraphInterface getConfigurationGraph()
    {
        return m_configGraph;
    }

    /**
     * Replacing the graph marks the info dirty.
     */
    public void setConfigurationGraph(VMConfigGraphInterface graph)
    {
        m_configGraph = graph;
        setDirty(true);
    }

    public VMWizardChangeEventInterface getChangeEvent()
    {
        return m_changeEvent;
    }

    public CMObjectKey getObjectKey()
    {
        return m_objectKey;
    }

    /** Adds an error found by a handler. */
    public void addError(Exception e)
    {
        // Adding an error does not mark the info dirty; errors are found through areThereAnyErrors
        // instead.
        m_errors.add(e);
    }

    public boolean areThereAnyErrors()
    {
        // True as soon as one exception has been added; for example, after two addError calls the
        // array length is 2, so the result is true.
        return m_errors.getExceptions().length > 0;
    }

    public BatchException getErrorCollection()
    {
        return m_errors;
    }
}
