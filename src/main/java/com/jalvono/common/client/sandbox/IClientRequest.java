package com.jalvono.common.client.sandbox;

import java.io.Serializable;

/**
 * Most client table manipulation requests are done through ClientRequest object
 * exchanges. ScheduleRequest, GetRequest and ActionRequest are derived from
 * ClientRequest.
 *
 */
public interface IClientRequest extends Serializable {
}
