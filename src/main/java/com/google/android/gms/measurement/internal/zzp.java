/*
 * Rebuilds a zzn from a Parcel written in the SafeParcel format, and makes typed arrays for the
 * Parcelable machinery. createFromParcel reads the object header to learn where the object ends,
 * then walks the field headers one at a time, putting each field into a local variable chosen by
 * its field id. At the end it passes every local to the zzn constructor. A field absent from the
 * parcel keeps the default declared at the top of the method, so a parcel whose writer knew fewer
 * fields still decodes.
 */
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.List;

public final class zzp implements Parcelable.Creator<zzn> {
    @Override public final zzn createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the end offset of this object, not its start; the loop
        // below stops once the read position reaches it.
        int position = SafeParcelReader.validateObjectHeader(parcel);

        String packageName = null;
        String appId = null;
        String gmpAppId = null;
        String appInstanceId = null;
        String appVersion = null;
        // appStore, backgroundProcess and isGoogleAppId default to true, so a parcel lacking field
        // 9, 16 or 17 yields true for that value, not false.
        boolean appStore = true;
        boolean userId = false;
        String osVersion = null;
        String locale = null;
        long firebaseInstanceId = 0;
        long errcodeScreenWidth = 0;
        // When field 11 is absent this keeps Integer.MIN_VALUE widened to a long.
        long appVersionCode = -2147483648L;
        long startDate = 0;
        long endDate = 0;

        int appOpenCount = 0;
        boolean backgroundProcess = true;
        boolean isGoogleAppId = true;
        boolean enableGoogleMeasurementEnabled = false;
        long trackingLimited = 0;
        List<String> timedSessionEventName = null;
        String timedSessionEndEventName = null;
        // Unlike the other String locals, this one defaults to an empty string rather than null
        // when field 25 is absent.
        String errcodeWindowContents = "";
        // Boxed so that a missing field 21 stays null and can be told apart from an explicit
        // false.
        Boolean errcodeWindowText = null;
        while (parcel.dataPosition() < position) {
            // Each header packs a field id and that field's length; the reader calls below use it
            // to consume exactly one field.
            int i = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(i)) {
                case 2:
                    packageName = SafeParcelReader.createString(parcel, i);
                    break;
                case 3:
                    appId = SafeParcelReader.createString(parcel, i);
                    break;
                case 4:
                    gmpAppId = SafeParcelReader.createString(parcel, i);
                    break;
                case 5:
                    appInstanceId = SafeParcelReader.createString(parcel, i);
                    break;
                case 6:
                    firebaseInstanceId = SafeParcelReader.readLong(parcel, i);
                    break;
                case 7:
                    errcodeScreenWidth = SafeParcelReader.readLong(parcel, i);
                    break;
                case 8:
                    appVersion = SafeParcelReader.createString(parcel, i);
                    break;
                case 9:
                    appStore = SafeParcelReader.readBoolean(parcel, i);
                    break;
                case 10:
                    userId = SafeParcelReader.readBoolean(parcel, i);
                    break;
                case 11:
                    appVersionCode = SafeParcelReader.readLong(parcel, i);
                    break;
                case 12:
                    osVersion = SafeParcelReader.createString(parcel, i);
                    break;
                case 13:
                    startDate = SafeParcelReader.readLong(parcel, i);
                    break;
                case 14:
                    endDate = SafeParcelReader.readLong(parcel, i);
                    break;
                case 15:
                    appOpenCount = SafeParcelReader.readInt(parcel, i);
                    break;
                case 16:
                    backgroundProcess = SafeParcelReader.readBoolean(parcel, i);
                    break;
                case 17:
                    isGoogleAppId = SafeParcelReader.readBoolean(parcel, i);
                    break;
                case 18:
                    enableGoogleMeasurementEnabled = SafeParcelReader.readBoolean(parcel, i);
                    break;
                case 19:
                    locale = SafeParcelReader.createString(parcel, i);
                    break;
                case 21:
                    errcodeWindowText = SafeParcelReader.readBooleanObject(parcel, i);
                    break;
                case 22:
                    trackingLimited = SafeParcelReader.readLong(parcel, i);
                    break;
                case 23:
                    timedSessionEventName = SafeParcelReader.createStringList(parcel, i);
                    break;
                case 24:
                    timedSessionEndEventName = SafeParcelReader.createString(parcel, i);
                    break;
                case 25:
                    errcodeWindowContents = SafeParcelReader.createString(parcel, i);
                    break;
                // Ids with no case, such as 20 or anything above 25, are skipped by their encoded
                // length, so a parcel with extra fields still decodes.
                default:
                    SafeParcelReader.skipUnknownField(parcel, i);
                    break;
            }
        }
        // Throws if the read position is not exactly at the end offset, rather than returning a
        // partly decoded object.
        SafeParcelReader.ensureAtEnd(parcel, position);
        // Arguments follow ascending field id order, 2 through 25 without 20, so a new field needs
        // both a case above and the matching slot here.
        return new zzn(packageName, appId, gmpAppId, appInstanceId, firebaseInstanceId, errcodeScreenWidth, appVersion, appStore, userId, appVersionCode, osVersion, startDate, endDate, appOpenCount, backgroundProcess, isGoogleAppId, enableGoogleMeasurementEnabled, locale, errcodeWindowText, trackingLimited, timedSessionEventName, timedSessionEndEventName, errcodeWindowContents);
    }

    /**
     * Required by Parcelable.Creator; the new array holds only nulls of the given size.
     */
    @Override public final zzn[] newArray(int size) {
        return new zzn[size];
    }
}
