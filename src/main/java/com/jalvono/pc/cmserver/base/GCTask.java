/*
 * Timer task that, on each run, calls gc with a 300000 threshold on every registered trash can.
 * Registration, re-registration and sweeping all lock the GCTask class, so they never overlap.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.cache.hashtable.ITrashCan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimerTask;

public class GCTask extends TimerTask {
  private static ArrayList m_trashCan;
  static final int GC_THRESHOLD_TIME = 300000;

  public GCTask() {
    // Replaces the static list, dropping cans registered through any earlier instance.
    m_trashCan = new ArrayList(2);
  }

  void register(ITrashCan can) {
    synchronized (GCTask.class) {
      m_trashCan.add(can);
    }
  }

  public static synchronized void reRegister(ITrashCan oldOne, ITrashCan newOne) {
    m_trashCan.remove(oldOne);
    m_trashCan.add(newOne);
  }

  public void run() {
    synchronized (GCTask.class) {
      Iterator iter = m_trashCan.iterator();
      while (iter.hasNext()) {
        ITrashCan can = (ITrashCan)iter.next();
        can.gc(GC_THRESHOLD_TIME);
      }
    }
  }
}
