package com.cyvabex.cloud.lemon;

/**
 * Holds one native String, addressed like MtcByteArray: swigCPtr is the native address and
 * swigCMemOwn decides whether this wrapper frees it.
 */
public class MtcString {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected MtcString(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(MtcString obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MtcBuddyJNI.delete_MtcString(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setValue(String value) {
    MtcBuddyJNI.MtcString_value_set(swigCPtr, this, value);
  }

  public String getValue() {
    return MtcBuddyJNI.MtcString_value_get(swigCPtr, this);
  }

  public MtcString() {
    this(MtcBuddyJNI.new_MtcString(), true);
  }

}
