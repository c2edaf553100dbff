package com.jalvono.common.client.value;

/**
 * Task timing, flags, types and limits; times are in milliseconds.
 */
public interface ITaskConstants {
    /*
     * time interval constants
     */
    public final static int ONE_SECOND = 1000;//millisecond
    public final static int ONE_MINUTE  = 60 * 1000;
    public final static int ONE_HOUR    = 60 * 60 * 1000;
    public final static int ONE_DAY     = 24 * 60 * 60 * 1000;
    /**
     * This is 604,800,000, which still fits in an int; a span of about 25 days or more would
     * overflow.
     */
    public final static int ONE_WEEK     = 7 * 24 * 60 * 60 * 1000;

    public final static int DEFAULT_DELAY_FOR_STARTING_TASKS = ONE_MINUTE;
    public final static int DEFAULT_DELAY_TIME    = 1000;
    public final static int DEFAULT_PERIOD_TIME   = 30 * 1000; 
    public final static int DEFAULT_RESTART_DELAY_TIME = 20 * 1000;
    public final static int DEFAULT_TIME_OUT = 10 * 1000; //10 seconds
    
    /*
     * Task time out constants
     */
    public final static int TIMEOUT_RESTART_FLAG = 0x1;
    public final static int TIMEOUT_CANCEL_FLAG = 0x2;    
    public final static int FAILED_RESTART_LLAG = 0x4;
    public final static int FAILED_CANCEL_FLAG = 0x8;    


    /*
     * Task type constants
     */
    public final static int TASK_TYPE_DEFAULT = 0;
    public final static int TASK_TYPE_REPORT = 1;
    public final static int TASK_TYPE_GC = 2;    
    /**
     * TASK_TYPE_ALL is 0, the same value as TASK_TYPE_DEFAULT, so a filter cannot tell them apart.
     */
    public final static int TASK_TYPE_ALL = 0;//for filtering   

    /*
     * Timer types
     */
    public final static int TIMER_TYPE_BASEEVENTHANDLER = 0;
    //this watch all tasks in this VM
    public final static int TIMER_TYPE_WATCHDOG_GLOBAL_LEVEL = -1;
    //this watch only one task
    public final static int TIMER_TYPE_WATCHDOG_TASK_LEVEL = -2;
    
    /*
     * other parameters
     */
    
    //used in watch dog task
    public final static int DEFAULT_MAXIMUN_EVENTS_NUMBER = 5;
    /**
     * 15 minutes, which is 900,000 ms.
     */
    public final static int TIMEOUT_BUFFER = 15 * ONE_MINUTE; 
    /**
     * JNDI name of the JTA UserTransaction.
     */
    public final static String USER_TRANSACTION = "javax.transaction.UserTransaction";
    
    
    /*
     * Max retry times
     */
    
    public final static int MAX_RETRY_TIMES = 1;
    
    public final static long DEFAULT_INTERVAL_FOR_STARTING_MEMORY_MONITOR = 5;
    
    /*
     * Task Event ID start
     */
    public final static long NEXT_AVAILABLE_ID = 1;
    
}
