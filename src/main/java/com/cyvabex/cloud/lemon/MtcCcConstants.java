/*
 * Holds int codes and String names for the Cc feature as compile-time constants. Because interface
 * fields are implicitly static final and these are constant expressions, javac copies their values
 * into any class that uses them, so a changed value reaches callers only after they are
 * recompiled.
 */
package com.cyvabex.cloud.lemon;

public interface MtcCcConstants {
  /**
   * Apply codes are contiguous: -1 for unknown, then 0 through 5, so 0..5 covers every named
   * non-unknown case.
   */
  public final static int EN_MTC_CC_OM_APPLY_UNKNOWN = -1;
  public final static int EN_MTC_CC_OM_APPLY_RING = 0;
  public final static int EN_MTC_CC_OM_APPLY_REJECT = 1;
  public final static int EN_MTC_CC_OM_APPLY_ANSWER = 2;
  public final static int EN_MTC_CC_OM_APPLY_TERMINATE = 3;
  public final static int EN_MTC_CC_OM_APPLY_BREAK = 4;
  public final static int EN_MTC_CC_OM_APPLY_RESUME = 5;
  /**
   * Staff roles follow the same shape: -1 for unknown, then 0 (junior) through 4 (administrator).
   */
  public final static int EN_MTC_CC_STAFF_ROLE_UNKNOWN = -1;
  public final static int EN_MTC_CC_STAFF_ROLE_JUNIOR = 0;
  public final static int EN_MTC_CC_STAFF_ROLE_SENIOR = 1;
  public final static int EN_MTC_CC_STAFF_ROLE_EXPERT = 2;
  public final static int EN_MTC_CC_STAFF_ROLE_MONITOR = 3;
  public final static int EN_MTC_CC_STAFF_ROLE_ADMINISTRATOR = 4;
  /**
   * Only two transfer codes exist, 0 and 1, with no unknown value.
   */
  public final static int EN_MTC_CC_OM_TRANSFER_GROUP = 0;
  public final static int EN_MTC_CC_OM_TRANSFER_STAFF = 1;
  /**
   * Each key and notification string equals its own field name, so a field can be found by
   * searching for its value.
   */
  public final static String MtcCcErrorKey = "MtcCcErrorKey";
  public final static String MtcCcWaitCountKey = "MtcCcWaitCountKey";
  public final static String MtcCcGroupIdKey = "MtcCcGroupIdKey";
  public final static String MtcCcStaffIdKey = "MtcCcStaffIdKey";
  public final static String MtcCcReasonKey = "MtcCcReasonKey";
  public final static String MtcCcOpsListKey = "MtcCcOpsListKey";
  /**
   * Notifications come in Ok/DidFail pairs, one pair for each of the eight MtcCc operations;
   * CheckOut alone has a third name, MtcCcCheckOutedNotification.
   */
  public final static String MtcCcCreateOkNotification = "MtcCcCreateOkNotification";
  public final static String MtcCcCreateDidFailNotification = "MtcCcCreateDidFailNotification";
  public final static String MtcCcCheckInOkNotification = "MtcCcCheckInOkNotification";
  public final static String MtcCcCheckInDidFailNotification = "MtcCcCheckInDidFailNotification";
  public final static String MtcCcCheckOutOkNotification = "MtcCcCheckOutOkNotification";
  public final static String MtcCcCheckOutedNotification = "MtcCcCheckOutedNotification";
  public final static String MtcCcCheckOutDidFailNotification = "MtcCcCheckOutDidFailNotification";
  public final static String MtcCcApplyOkNotification = "MtcCcApplyOkNotification";
  public final static String MtcCcApplyDidFailNotification = "MtcCcApplyDidFailNotification";
  public final static String MtcCcKeepAliveOkNotification = "MtcCcKeepAliveOkNotification";
  public final static String MtcCcKeepAliveDidFailNotification = "MtcCcKeepAliveDidFailNotification";
  public final static String MtcCcGetWaitCountOkNotification = "MtcCcGetWaitCountOkNotification";
  public final static String MtcCcGetWaitCountDidFailNotification = "MtcCcGetWaitCountDidFailNotification";
  public final static String MtcCcQueryAvailableOpsOkNotification = "MtcCcQueryAvailableOpsOkNotification";
  public final static String MtcCcQueryAvailableOpsDidFailNotification = "MtcCcQueryAvailableOpsDidFailNotification";
  public final static String MtcCcTransferCallOkNotification = "MtcCcTransferCallOkNotification";
  public final static String MtcCcTransferCallDidFailNotification = "MtcCcTransferCallDidFailNotification";
}
