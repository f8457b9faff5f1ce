/*
 * Declares the static native entry points that the Java wrapper classes call. It has no Java
 * logic, so every result comes from the native library, and calling any method before that library
 * is loaded throws UnsatisfiedLinkError. The struct methods follow one pattern: new_ returns a
 * native address, delete_ frees one, and field get/set pairs take that address along with the Java
 * wrapper that holds it, as MtcByteArray does with its stored pointer and this. The buddy calls
 * take a long first argument plus strings or ints, and return an int.
 */
package com.cyvabex.cloud.lemon;

public class MtcBuddyJNI {
  public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg1_, int jarg2);
  public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);
  public final static native long new_MtcNumber();
  public final static native void delete_MtcNumber(long jarg1);
  public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);
  /**
   * The value accessors move a whole Java byte array across the boundary in one call, while
   * data_get and data_set exchange only a raw address as a long.
   */
  public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg1_, byte[] jarg2);
  public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_);
  public final static native long new_MtcByteArray();
  public final static native void delete_MtcByteArray(long jarg1);
  public final static native void MtcString_value_set(long jarg1, MtcString jarg1_, String jarg2);
  public final static native String MtcString_value_get(long jarg1, MtcString jarg1_);
  public final static native long new_MtcString();
  public final static native void delete_MtcString(long jarg1);
  public final static native int Mtc_BuddyQueryProperty(long jarg1, String jarg2, String jarg3);
  public final static native int Mtc_BuddyQueryLoginProperties(long jarg1, String jarg2);
  public final static native int Mtc_BuddyQueryLoginInfo(long jarg1, String jarg2, int jarg3);
  public final static native int Mtc_BuddyQueryUserId(long jarg1, String jarg2);
  public final static native int Mtc_BuddyQueryAccountId(long jarg1, String jarg2);
  public final static native int Mtc_BuddyQueryUsersStatus(long jarg1, String jarg2, String jarg3);
  public final static native int Mtc_BuddyRefresh(long jarg1, long jarg2);
  public final static native int Mtc_BuddyAddRelation(long jarg1, int jarg2, String jarg3, String jarg4, String jarg5);
  public final static native int Mtc_BuddyUpdateRelation(long jarg1, int jarg2, String jarg3, String jarg4, String jarg5);
  public final static native int Mtc_BuddyRemoveRelation(long jarg1, String jarg2);
  public final static native int Mtc_BuddySetMyStatus(long jarg1, String jarg2, String jarg3, String jarg4);
  public final static native int Mtc_BuddyGetRelationStatus(long jarg1, String jarg2);
  public final static native int Mtc_BuddySetRelations(long jarg1, String jarg2);
  public final static native int Mtc_BuddyApplyRelation(long jarg1, String jarg2, int jarg3, String jarg4, String jarg5, String jarg6);
  /**
   * Like Mtc_BuddyRefresh, accept and refuse take a second long before their strings, unlike the
   * other buddy calls, which take one long and then only strings or ints.
   */
  public final static native int Mtc_BuddyAcceptRelation(long jarg1, long jarg2, String jarg3, String jarg4);
  public final static native int Mtc_BuddyRefuseRelation(long jarg1, long jarg2, String jarg3);
  public final static native int Mtc_BuddyCheckRelation(long jarg1, String jarg2);
}
