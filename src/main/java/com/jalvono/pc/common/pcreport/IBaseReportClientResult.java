/*
 * Report-result marker extending the client table interface, adding no methods.
 */
package com.jalvono.pc.common.pcreport;

import com.jalvono.common.client.sandbox.IBaseClientTable;

public interface IBaseReportClientResult extends IBaseClientTable
{

}
