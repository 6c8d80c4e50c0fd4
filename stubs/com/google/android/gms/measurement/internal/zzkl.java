// Stands in for Google Play services measurement's zzkl (com.google.android.gms.measurement.internal): the owner that takes a task (access$4100) and then runs (zza); the measurement service is absent.
package com.google.android.gms.measurement.internal;

class zzkl {
    private zzks zzb;
    private boolean zzc;

    static void access$4100(zzkl owner, zzks task) {
        owner.zzb = task;
    }

    final void zza() {
        zzc = zzb != null;
    }
}
