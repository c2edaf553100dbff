/*
 * Provides a reentrant lock built on the object's monitor. isBusy both tests and takes the lock,
 * counting nested acquisitions by the owning thread, and unLock releases it only when the count
 * returns to zero, waking one waiter. A separate non-reentrant flag pair, lock(CMObjectID) and
 * unLock(CMObjectID), ignores the owner and counter.
 */
package com.jalvono.util;

public class CMLock {
  private Thread m_busyThread = null;
  private int m_busyCounter = 0;

  public CMLock() {
  }

  public Thread getLockOwner() {
    return m_busyThread;
  }

  public synchronized void lock() {
    while (isBusy()) {
      try {
        // wait releases the monitor; interrupts are ignored and the loop retries.
        wait();
      }
      catch (InterruptedException e) {
      }
    }
  }

  /**
   * Returns true if another thread holds the lock; otherwise takes or
   * re-enters the lock for the current thread and returns false.
   * @return boolean
   */
  public synchronized boolean isBusy() {
    if (m_busyThread == null) {
      m_busyThread = Thread.currentThread();
      m_busyCounter = 1;

      return false;
    }
    else if (m_busyThread == Thread.currentThread()) {
      m_busyCounter++;

      return false;
    }
    return true;
  }

  public synchronized void unLock() {
    // Calls from a thread that does not own the lock are ignored.
    if (getLockOwner() == Thread.currentThread()) {
      m_busyCounter--;
      if (m_busyCounter == 0) {
        m_busyThread = null;

        notify();
      }
    }
  }

      ////////////////////////////////////////////////////////////////////////
      // For debuging purpose

      private int m_busyFlag = 0;
      private synchronized boolean isBusy_Debug() {
        if(m_busyFlag == 0) {
          m_busyFlag = 1;
          return false;
        } else {
          return true;
        }
      }

      public synchronized void lock(CMObjectID id) {
        while (isBusy_Debug()) {
          try {
            wait();
          }
          catch (Exception e) {
          }
        }
      }

      public synchronized void unLock(CMObjectID id) {
        m_busyFlag = 0;
        notify();
      }

      ////////////////////////////////////////////////////////////////////////

}
