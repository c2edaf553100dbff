/*
 * Numbers workflow states from 0 to 29 with no gaps. Ten states get an N-prefixed partner at 14 to
 * 23, but in a different order from their bases: for example NSUBMITTED is 14 for SUBMITTED 6 and
 * NRELEASED is 16 for RELEASED 1. REJECTED, UNDEFINED, UNCHANGED and ANY have no N form.
 */
package com.jalvono.pc.cmserver.base;

public abstract interface IWflType
{
  public static final int STATE_PENDING = 0;
  public static final int STATE_RELEASED = 1;
  public static final int STATE_REJECTED = 2;
  public static final int STATE_HOLD = 3;
  public static final int STATE_UNDEFINED = 4;
  public static final int STATE_UNCHANGED = 5;
  public static final int STATE_SUBMITTED = 6;
  public static final int STATE_CCB = 7;
  public static final int STATE_CLOSED = 8;
  public static final int STATE_EXPIRED = 9;
  public static final int STATE_RESUMED = 10;
  public static final int STATE_IMPLEMENTED = 11;
  public static final int STATE_CANCELED = 12;
  public static final int STATE_ANY = 13;
  public static final int STATE_NSUBMITTED = 14;
  public static final int STATE_NCCB = 15;
  public static final int STATE_NRELEASED = 16;
  public static final int STATE_NPENDING = 17;
  public static final int STATE_NCLOSED = 18;
  public static final int STATE_NEXPIRED = 19;
  public static final int STATE_NRESUMED = 20;
  public static final int STATE_NIMPLEMENTED = 21;
  public static final int STATE_NHOLD = 22;
  public static final int STATE_NCANCELED = 23;

  /**
   * From here each state is followed directly by its N form, so the N value is the base plus one
   * only within this block.
   */
  public static final int STATE_FAC = 24;
  public static final int STATE_NFAC = 25;
  public static final int STATE_REVIEW = 26;
  public static final int STATE_NREVIEW = 27;
  public static final int STATE_ACCEPTED = 28;
  public static final int STATE_NACCEPTED = 29;
}
