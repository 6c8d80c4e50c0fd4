// Stands in for Google Play services measurement's zzn (com.google.android.gms.measurement.internal): the app-metadata parcel that zzp reads.
package com.google.android.gms.measurement.internal;

import java.util.List;

public final class zzn {
    public final String zza;
    public final String zzb;
    public final String zzc;
    public final String zzd;
    public final long zze;
    public final long zzf;
    public final String zzg;
    public final boolean zzh;
    public final boolean zzi;
    public final long zzj;
    public final String zzk;
    public final long zzl;
    public final long zzm;
    public final int zzn;
    public final boolean zzo;
    public final boolean zzp;
    public final boolean zzq;
    public final String zzr;
    public final Boolean zzs;
    public final long zzt;
    public final List<String> zzu;
    public final String zzv;
    public final String zzw;

    zzn(String zza, String zzb, String zzc, String zzd, long zze, long zzf, String zzg, boolean zzh, boolean zzi, long zzj, String zzk, long zzl, long zzm, int zzn, boolean zzo, boolean zzp, boolean zzq, String zzr, Boolean zzs, long zzt, List<String> zzu, String zzv, String zzw) {
        this.zza = zza;
        this.zzb = zzb;
        this.zzc = zzc;
        this.zzd = zzd;
        this.zze = zze;
        this.zzf = zzf;
        this.zzg = zzg;
        this.zzh = zzh;
        this.zzi = zzi;
        this.zzj = zzj;
        this.zzk = zzk;
        this.zzl = zzl;
        this.zzm = zzm;
        this.zzn = zzn;
        this.zzo = zzo;
        this.zzp = zzp;
        this.zzq = zzq;
        this.zzr = zzr;
        this.zzs = zzs;
        this.zzt = zzt;
        this.zzu = zzu;
        this.zzv = zzv;
        this.zzw = zzw;
    }
}
