/*
 * Each method passes its own name and all its arguments to NativeStandIn.request and returns that
 * result. No state is kept here.
 */
package com.cyvabex.cloud.lemon;

import com.cyvabex.cloud.NativeStandIn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the maker's native library behind MtcCcJNI: the contact-centre requests.
 * The engine answers these later as notifications, so each request is recorded in order with its
 * arguments and accepted.
 */
@Implements(MtcCcJNI.class)
public class ShadowMtcCcJNI {

  @Implementation
  protected static int Mtc_CcCreate(long jarg1, String jarg2, boolean jarg3, String jarg4, String jarg5) {
    return NativeStandIn.request("Mtc_CcCreate", jarg1, jarg2, jarg3, jarg4, jarg5);
  }

  @Implementation
  protected static int Mtc_CcCheckIn(long jarg1, String jarg2, String jarg3, int jarg4) {
    return NativeStandIn.request("Mtc_CcCheckIn", jarg1, jarg2, jarg3, jarg4);
  }

  @Implementation
  protected static int Mtc_CcCheckOut(long jarg1) {
    return NativeStandIn.request("Mtc_CcCheckOut", jarg1);
  }

  @Implementation
  protected static int Mtc_CcApply(long jarg1, int jarg2) {
    return NativeStandIn.request("Mtc_CcApply", jarg1, jarg2);
  }

  @Implementation
  protected static int Mtc_CcKeepAlive(long jarg1) {
    return NativeStandIn.request("Mtc_CcKeepAlive", jarg1);
  }

  @Implementation
  protected static int Mtc_CcGetWaitCount(String jarg1) {
    return NativeStandIn.request("Mtc_CcGetWaitCount", jarg1);
  }

  @Implementation
  protected static int Mtc_CcQueryAvailableOps(long jarg1, String jarg2) {
    return NativeStandIn.request("Mtc_CcQueryAvailableOps", jarg1, jarg2);
  }

  @Implementation
  protected static int Mtc_CcTransferCall(long jarg1, String jarg2, int jarg3, String jarg4) {
    return NativeStandIn.request("Mtc_CcTransferCall", jarg1, jarg2, jarg3, jarg4);
  }
}
