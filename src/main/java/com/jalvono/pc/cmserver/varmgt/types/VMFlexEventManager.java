/*
 * Sends events for one object key through EventUtil, passing the super BOM, the configuration
 * graph and, for some events, the instance BOM given at construction or through setInstanceBOM.
 * Some event ids write the graph or instance BOM returned by the event back into the MOB manager.
 * All problems from one send are gathered into a single BatchException.
 */
package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.value.BatchException;
import com.jalvono.pc.cmserver.varmgt.VMMOBManagerInterface;
import com.jalvono.soa.event.eventmgr.EventUtil;
import com.jalvono.soa.event.value.VarMngtDerivationEventInfo;
import com.jalvono.soa.event.value.VarMngtValidationEventInfo;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMAppException;

public class VMFlexEventManager implements VMFlexibilityEventInterface {
    private VMModelOptionBOMInterface theSuperBOM;
    private VMConfigGraphInterface theConfigGraph;
    private VMModelOptionBOMInterface theInstanceBOM;
    private VMMOBManagerInterface theMobManager;
    private CMObjectKey theObjectKey;

    public VMFlexEventManager(final VMModelOptionBOMInterface superBOM,
                              final VMConfigGraphInterface configGraph,
                              final VMModelOptionBOMInterface instanceBOM,
                              final VMMOBManagerInterface mobManager,
                              final CMObjectKey key) {
        theSuperBOM = superBOM;
        theConfigGraph = configGraph;
        theInstanceBOM = instanceBOM;
        theMobManager = mobManager;
        theObjectKey = key;
    }

    public boolean areThereSubscribersForEvent(final int eventId) {
        // The info is built with a null change event and is only passed to the subscriber check;
        // no event is sent.
        VarMngtValidationEventInfo eventFullInfo =
                new VarMngtValidationEventInfo(eventId, theSuperBOM, theConfigGraph, null, theObjectKey);
        return EventUtil.isThereAnySubscribers(eventFullInfo);
    }

    public void sendEvent(final int eventId,
                          final VMWizardChangeEventInterface changeEvent) throws BatchException {
        // Errors come from three sources: an unknown id, a CMAppException thrown during dispatch,
        // and the error collection of the returned result; the batch is thrown only if it holds at
        // least one, so a clean send returns normally.
        BatchException batchException = new BatchException();
        VarMngtValidationEventInfo eventResult = null;
        try {
            switch (eventId) {
                case 2000009575:
                    eventResult = EventUtil.sendValidationMOBEvent(theSuperBOM, theConfigGraph, changeEvent, theObjectKey);
                    break;
                case 2000009576:
                    eventResult = EventUtil.sendValidationGraphEvent(theSuperBOM, theConfigGraph, changeEvent, theObjectKey);
                    // Only the MOB manager receives the returned graph; theConfigGraph here keeps
                    // the value passed to the constructor.
                    theMobManager.setConfigurationGraph(eventResult.getConfigurationGraph(), false);
                    break;
                case 2000009577:
                    eventResult = EventUtil.sendFullValidationEvent(theSuperBOM, theConfigGraph, changeEvent, theObjectKey);
                    break;
                case 2000009578:
                    eventResult = EventUtil.sendUpdateGraphEvent(theSuperBOM, theConfigGraph, changeEvent, theObjectKey);
                    theMobManager.setConfigurationGraph(eventResult.getConfigurationGraph(), false);
                    break;
                case 2000009579:
                    eventResult = EventUtil.sendDeriveMOBEvent(theSuperBOM, theConfigGraph, theInstanceBOM, changeEvent,
                                                               theObjectKey);
                    theMobManager.setConfigurationGraph(eventResult.getConfigurationGraph(), false);
                    // The derive result is cast to VarMngtDerivationEventInfo to read the derived
                    // instance BOM, which is handed to the MOB manager; theInstanceBOM here is not
                    // replaced.
                    theMobManager.setInstanceBOM(((VarMngtDerivationEventInfo) eventResult).getInstanceBOM());
                    break;
                case 2000009580:
                    eventResult = EventUtil.sendCreateInstanceEvent(theSuperBOM, theConfigGraph, theInstanceBOM,
                                                                    changeEvent, theObjectKey);
                    break;
                default:
                    // Example: eventId 42 matches no case, so the batch gets one CMAppException
                    // with id -1 and is thrown at the end.
                    batchException.add(new CMAppException(-1, "Unidentified event"));
                    break;
            }
        } catch (CMAppException cApp) {
            batchException.add(cApp);
        }
        if (eventResult != null &&
                eventResult.areThereAnyErrors()) {
            batchException.addAll(eventResult.getErrorCollection());
        }
        if (batchException.getExceptions().length > 0) {
            throw batchException;
        }
    }

    public void setInstanceBOM(final VMModelOptionBOMInterface instanceBOM) {
        // Affects only later sends that pass the instance BOM, the derive and create-instance
        // cases.
        theInstanceBOM = instanceBOM;
    }
}
