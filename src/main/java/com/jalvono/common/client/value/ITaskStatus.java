/*
 * Integer task status codes. Normal stages run from ORIGINAL (1) to RESTART (5), FAILED, CANCELLED
 * and TIMEOUT are negative, and 0 is kept for ALL.
 */
package com.jalvono.common.client.value;

public interface ITaskStatus {
    public final static int ORIGINAL = 1;
    public final static int SCHEDULED = 2;
    public final static int RUNNING = 3;    
    public final static int FINISHED = 4;
    public final static int RESTART = 5;
    public final static int FAILED = -1;
    public final static int CANCELLED = -2;    
    public final static int TIMEOUT = -3;
    public final static int ALL = 0;//for filter purpose

}
