/*
 * Immutable holder pairing a result payload with a status code and a message; only the payload is
 * exposed through data, while the code and message appear only in toString.
 */
package com.xiaomi.dist.handoff.system.result;

import com.xiaomi.dist.common.ResultDescriptor;

public class HandoffResultDescriptor<T> implements ResultDescriptor<T> {
  /** 返回的数据 */
  private final T mData;

  /** 状态码 */
  private final int mCode;

  /** 返回的信息 */
  private final String mMessage;

  public HandoffResultDescriptor(T data, int statusCode, String message) {
    mData = data;
    mCode = statusCode;
    mMessage = message;
  }

  @Override
  public T data() {
    return mData;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("handoff result{data=");
    builder.append(mData);
    builder.append(", code=");
    builder.append(mCode);
    builder.append(", message=");
    builder.append(mMessage);
    builder.append("}");
    // For example, data 1, code 0 and message ok render as handoff result{data=1, code=0,
    // message=ok}.
    return builder.toString();
  }
}
