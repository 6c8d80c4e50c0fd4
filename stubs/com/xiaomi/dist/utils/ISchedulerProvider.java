// Stands in for the handoff SDK's ISchedulerProvider (vendor handoff client, com.xiaomi.dist).
package com.xiaomi.dist.utils;

interface ISchedulerProvider<T> {
    T provide();
}
