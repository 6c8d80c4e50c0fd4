/*
 * Result contract: onError carries a code and a message, while onComplete carries only a code.
 */
package com.xiaomi.dist.handoff.system.callback;

public interface TransferSessionToLocalCallback {
  void onError(int errorCode, String message);
  
  void onComplete(int code);
}
