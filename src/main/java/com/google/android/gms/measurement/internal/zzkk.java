/*
 * Runnable that, when run, hands its stored zzks to zzkl's static accessor, then calls that zzkl's
 * zza().
 */
package com.google.android.gms.measurement.internal;

final class zzkk implements Runnable {
    private final zzks zza;
    private final zzkl zzb;

    zzkk(zzkl owner, zzks task) {
        this.zzb = owner;
        this.zza = task;
    }

    @Override
    public final void run() {
        zzkl.access$4100(this.zzb, this.zza);
        zzb.zza();
    }
}
