package com.cyvabex.cloud.avatar;

import com.cyvabex.cloud.NativeStandIn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the maker's native engine behind ZpandHttp: each status report is recorded as
 * notifyStatus(connId,code).
 */
@Implements(ZpandHttp.class)
public class ShadowZpandHttp {
  @Implementation
  protected static void notifyStatus(int connId, int responceCode) {
    NativeStandIn.request("notifyStatus", connId, responceCode);
  }
}
