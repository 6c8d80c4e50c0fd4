// Stands in for Google Play services measurement's zzks (com.google.android.gms.measurement.internal): a task handed to zzkl.
package com.google.android.gms.measurement.internal;

class zzks {
}
