/*
 * Wraps a native byte-array structure by its address. The no-argument constructor allocates the
 * structure natively and marks it owned, the accessors forward data-pointer, size and byte reads
 * and writes through MtcBuddyJNI, and delete or finalization frees it.
 */
package com.cyvabex.cloud.lemon;

public class MtcByteArray {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected MtcByteArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(MtcByteArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native free and the address is zeroed after it, so repeated
   * calls, including the one from finalize, free the memory at most once; synchronized stops two
   * callers from racing through this check.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MtcBuddyJNI.delete_MtcByteArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setData(SWIGTYPE_p_void value) {
    MtcBuddyJNI.MtcByteArray_data_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }

  public SWIGTYPE_p_void getData() {
    long cPtr = MtcBuddyJNI.MtcByteArray_data_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public void setSize(long value) {
    MtcBuddyJNI.MtcByteArray_size_set(swigCPtr, this, value);
  }

  public long getSize() {
    return MtcBuddyJNI.MtcByteArray_size_get(swigCPtr, this);
  }

  public void setValue(byte[] value) {
    MtcBuddyJNI.MtcByteArray_value_set(swigCPtr, this, value);
  }

  public byte[] getValue() {
    return MtcBuddyJNI.MtcByteArray_value_get(swigCPtr, this);
  }

  public MtcByteArray() {
    this(MtcBuddyJNI.new_MtcByteArray(), true);
  }

}
