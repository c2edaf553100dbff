/*
 * Provides one shared hash table, created when the class loads, with a table size of 1024 and a
 * bucket size of 1. The constructor is private, so getInstance is the only way to reach it. The
 * user-type constants are distinct single-bit flags that can be combined with bitwise OR.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.cache.hashtable.HashTable;

public class clientPoolManager extends HashTable implements IClientPoolManager
{
   private static final int CLIENTPOOL_TABLE = 1024;
   private static final int DEFAULT_TIMEOUT = 25;
   // standard user type constants
   public final static int USERTYPE_SYS    = 0x01;
   public final static int USERTYPE_CC     = 0x02;
   public final static int USERTYPE_MONITOR= 0x04;
   public final static int USERTYPE_ACS    = 0x08;
   public final static int USERTYPE_IFS    = 0x10;
   public final static int USERTYPE_REPORT = 0x20;
   public final static int USERTYPE_DATALOAD = 0x40;


   // use a singleton
   private static clientPoolManager    m_instance = new clientPoolManager(CLIENTPOOL_TABLE, 1);

   private clientPoolManager(int tableSize, int bucketSize)
   {
      super(tableSize, bucketSize);
      
      // Switches on the inherited flag that allows entries to be invalidated by timeout.
      m_invalidateByTimeout = true;
   }

   // returns the singleton
   public static clientPoolManager getInstance()
   {
      return m_instance;
   }
}
