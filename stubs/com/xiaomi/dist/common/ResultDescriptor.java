// Stands in for the handoff SDK's ResultDescriptor (vendor handoff client, com.xiaomi.dist): a call's result data.
package com.xiaomi.dist.common;

public interface ResultDescriptor<T> {
    T data();
}
