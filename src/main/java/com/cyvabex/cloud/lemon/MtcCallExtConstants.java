/*
 * An empty interface with no members, so implementing it adds nothing.
 */
package com.cyvabex.cloud.lemon;

public interface MtcCallExtConstants {
}
