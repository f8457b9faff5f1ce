/*
 * Static facade that forwards each operation unchanged to the same-named native method in MtcCcJNI
 * and returns its int result, keeping no state. Every method except Mtc_CcGetWaitCount takes the
 * lemonBase long first; that one is keyed by groupId alone.
 */
package com.cyvabex.cloud.lemon;

public class MtcCc implements MtcCcConstants {
  public static int Mtc_CcCreate(long lemonBase, String groupId, boolean preServer, String data, String mime) {
    return MtcCcJNI.Mtc_CcCreate(lemonBase, groupId, preServer, data, mime);
  }

  /**
   * staffRole is a plain int passed straight through; Java does not restrict it to any range.
   */
  public static int Mtc_CcCheckIn(long lemonBase, String staffId, String groupId, int staffRole) {
    return MtcCcJNI.Mtc_CcCheckIn(lemonBase, staffId, groupId, staffRole);
  }

  public static int Mtc_CcCheckOut(long lemonBase) {
    return MtcCcJNI.Mtc_CcCheckOut(lemonBase);
  }

  public static int Mtc_CcApply(long lemonBase, int keepApply) {
    return MtcCcJNI.Mtc_CcApply(lemonBase, keepApply);
  }

  public static int Mtc_CcKeepAlive(long lemonBase) {
    return MtcCcJNI.Mtc_CcKeepAlive(lemonBase);
  }

  public static int Mtc_CcGetWaitCount(String groupId) {
    return MtcCcJNI.Mtc_CcGetWaitCount(groupId);
  }

  public static int Mtc_CcQueryAvailableOps(long lemonBase, String staffId) {
    return MtcCcJNI.Mtc_CcQueryAvailableOps(lemonBase, staffId);
  }

  public static int Mtc_CcTransferCall(long lemonBase, String staffId, int transferType, String data) {
    return MtcCcJNI.Mtc_CcTransferCall(lemonBase, staffId, transferType, data);
  }
}
