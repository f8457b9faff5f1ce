package com.cyvabex.cloud.lemon;

/**
 * Holds one native int, addressed like MtcByteArray: swigCPtr is the native address and
 * swigCMemOwn decides whether this wrapper frees it.
 */
public class MtcNumber {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected MtcNumber(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(MtcNumber obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MtcBuddyJNI.delete_MtcNumber(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setValue(int value) {
    MtcBuddyJNI.MtcNumber_value_set(swigCPtr, this, value);
  }

  public int getValue() {
    return MtcBuddyJNI.MtcNumber_value_get(swigCPtr, this);
  }

  public MtcNumber() {
    this(MtcBuddyJNI.new_MtcNumber(), true);
  }

}
