/*
 * Each new_* call takes a fresh handle with an empty Holder from NativeStandIn, the *_set and
 * *_get calls read and write that Holder's fields, and delete_* removes it, so liveHolders()
 * counts the wrappers not yet freed. For a handle with no Holder, setters do nothing and getters
 * give 0 or null. Byte arrays are cloned on the way in and on the way out. Buddy requests go to
 * the shared request log and answer 0. reset() clears every holder and the whole request log,
 * including the lines written by the other shadows.
 */
package com.cyvabex.cloud.lemon;

import com.cyvabex.cloud.NativeStandIn;
import com.cyvabex.cloud.NativeStandIn.Holder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the maker's native library behind MtcBuddyJNI: the native holders (MtcNumber,
 * MtcString, MtcByteArray), which live in NativeStandIn's memory, and the buddy requests, which
 * are recorded in order and accepted.
 */
@Implements(MtcBuddyJNI.class)
public class ShadowMtcBuddyJNI {

  @Implementation
  protected static void MtcNumber_value_set(long jarg1, MtcNumber jarg1_, int jarg2) {
    Holder h = NativeStandIn.holder(jarg1);
    if (h != null) {
      h.value = jarg2;
    }
  }

  @Implementation
  protected static int MtcNumber_value_get(long jarg1, MtcNumber jarg1_) {
    Holder h = NativeStandIn.holder(jarg1);
    return (h == null || h.value == null) ? 0 : (Integer) h.value;
  }

  @Implementation
  protected static long new_MtcNumber() {
    return NativeStandIn.newHolder();
  }

  @Implementation
  protected static void delete_MtcNumber(long jarg1) {
    NativeStandIn.deleteHolder(jarg1);
  }

  @Implementation
  protected static void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2) {
    Holder h = NativeStandIn.holder(jarg1);
    if (h != null) {
      h.data = jarg2;
    }
  }

  @Implementation
  protected static long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_) {
    Holder h = NativeStandIn.holder(jarg1);
    return h == null ? 0 : h.data;
  }

  @Implementation
  protected static void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2) {
    Holder h = NativeStandIn.holder(jarg1);
    if (h != null) {
      h.size = jarg2;
    }
  }

  @Implementation
  protected static long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_) {
    Holder h = NativeStandIn.holder(jarg1);
    return h == null ? 0 : h.size;
  }

  @Implementation
  protected static void MtcByteArray_value_set(long jarg1, MtcByteArray jarg1_, byte[] jarg2) {
    Holder h = NativeStandIn.holder(jarg1);
    if (h != null) {
      h.value = jarg2 == null ? null : jarg2.clone();
    }
  }

  @Implementation
  protected static byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_) {
    Holder h = NativeStandIn.holder(jarg1);
    return (h == null || h.value == null) ? null : ((byte[]) h.value).clone();
  }

  @Implementation
  protected static long new_MtcByteArray() {
    return NativeStandIn.newHolder();
  }

  @Implementation
  protected static void delete_MtcByteArray(long jarg1) {
    NativeStandIn.deleteHolder(jarg1);
  }

  @Implementation
  protected static void MtcString_value_set(long jarg1, MtcString jarg1_, String jarg2) {
    Holder h = NativeStandIn.holder(jarg1);
    if (h != null) {
      h.value = jarg2;
    }
  }

  @Implementation
  protected static String MtcString_value_get(long jarg1, MtcString jarg1_) {
    Holder h = NativeStandIn.holder(jarg1);
    return h == null ? null : (String) h.value;
  }

  @Implementation
  protected static long new_MtcString() {
    return NativeStandIn.newHolder();
  }

  @Implementation
  protected static void delete_MtcString(long jarg1) {
    NativeStandIn.deleteHolder(jarg1);
  }

  @Implementation
  protected static int Mtc_BuddyQueryProperty(long jarg1, String jarg2, String jarg3) {
    return NativeStandIn.request("Mtc_BuddyQueryProperty", jarg1, jarg2, jarg3);
  }

  @Implementation
  protected static int Mtc_BuddyQueryLoginProperties(long jarg1, String jarg2) {
    return NativeStandIn.request("Mtc_BuddyQueryLoginProperties", jarg1, jarg2);
  }

  @Implementation
  protected static int Mtc_BuddyQueryLoginInfo(long jarg1, String jarg2, int jarg3) {
    return NativeStandIn.request("Mtc_BuddyQueryLoginInfo", jarg1, jarg2, jarg3);
  }

  @Implementation
  protected static int Mtc_BuddyQueryUserId(long jarg1, String jarg2) {
    return NativeStandIn.request("Mtc_BuddyQueryUserId", jarg1, jarg2);
  }

  @Implementation
  protected static int Mtc_BuddyQueryAccountId(long jarg1, String jarg2) {
    return NativeStandIn.request("Mtc_BuddyQueryAccountId", jarg1, jarg2);
  }

  @Implementation
  protected static int Mtc_BuddyQueryUsersStatus(long jarg1, String jarg2, String jarg3) {
    return NativeStandIn.request("Mtc_BuddyQueryUsersStatus", jarg1, jarg2, jarg3);
  }

  @Implementation
  protected static int Mtc_BuddyRefresh(long jarg1, long jarg2) {
    return NativeStandIn.request("Mtc_BuddyRefresh", jarg1, jarg2);
  }

  @Implementation
  protected static int Mtc_BuddyAddRelation(long jarg1, int jarg2, String jarg3, String jarg4, String jarg5) {
    return NativeStandIn.request("Mtc_BuddyAddRelation", jarg1, jarg2, jarg3, jarg4, jarg5);
  }

  @Implementation
  protected static int Mtc_BuddyUpdateRelation(long jarg1, int jarg2, String jarg3, String jarg4, String jarg5) {
    return NativeStandIn.request("Mtc_BuddyUpdateRelation", jarg1, jarg2, jarg3, jarg4, jarg5);
  }

  @Implementation
  protected static int Mtc_BuddyRemoveRelation(long jarg1, String jarg2) {
    return NativeStandIn.request("Mtc_BuddyRemoveRelation", jarg1, jarg2);
  }

  @Implementation
  protected static int Mtc_BuddySetMyStatus(long jarg1, String jarg2, String jarg3, String jarg4) {
    return NativeStandIn.request("Mtc_BuddySetMyStatus", jarg1, jarg2, jarg3, jarg4);
  }

  @Implementation
  protected static int Mtc_BuddyGetRelationStatus(long jarg1, String jarg2) {
    return NativeStandIn.request("Mtc_BuddyGetRelationStatus", jarg1, jarg2);
  }

  @Implementation
  protected static int Mtc_BuddySetRelations(long jarg1, String jarg2) {
    return NativeStandIn.request("Mtc_BuddySetRelations", jarg1, jarg2);
  }

  @Implementation
  protected static int Mtc_BuddyApplyRelation(long jarg1, String jarg2, int jarg3, String jarg4, String jarg5, String jarg6) {
    return NativeStandIn.request("Mtc_BuddyApplyRelation", jarg1, jarg2, jarg3, jarg4, jarg5, jarg6);
  }

  @Implementation
  protected static int Mtc_BuddyAcceptRelation(long jarg1, long jarg2, String jarg3, String jarg4) {
    return NativeStandIn.request("Mtc_BuddyAcceptRelation", jarg1, jarg2, jarg3, jarg4);
  }

  @Implementation
  protected static int Mtc_BuddyRefuseRelation(long jarg1, long jarg2, String jarg3) {
    return NativeStandIn.request("Mtc_BuddyRefuseRelation", jarg1, jarg2, jarg3);
  }

  @Implementation
  protected static int Mtc_BuddyCheckRelation(long jarg1, String jarg2) {
    return NativeStandIn.request("Mtc_BuddyCheckRelation", jarg1, jarg2);
  }

  @Resetter
  public static void reset() {
    NativeStandIn.reset();
  }
}
