/*
 * Contract for checking event subscribers, sending an event by numeric id with a wizard change
 * event, and replacing the instance BOM that later events use.
 */
package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.value.BatchException;

public interface VMFlexibilityEventInterface {
    boolean areThereSubscribersForEvent(int eventId);

    void sendEvent(int eventId, VMWizardChangeEventInterface changeEvent) throws BatchException;

    void setInstanceBOM(final VMModelOptionBOMInterface instanceBOM);
}
