// Stands in for the desktop-mirroring service's synergy SDK (com.xiaomi.mirror): reads the service's state through its content provider; the service itself is absent.
package com.xiaomi.mirror.synergy;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.xiaomi.mirror.MirrorDesktopInfo;
import com.xiaomi.mirror.RemoteDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class MiuiSynergySdk {
    static final Uri CONTENT_URI = Uri.parse("content://com.xiaomi.mirror.synergy");
    private static final MiuiSynergySdk sInstance = new MiuiSynergySdk();
    static RelayIconCallback sRelayIconCallback;

    public static MiuiSynergySdk getInstance() {
        return sInstance;
    }

    public static Uri getUriFor(String name) {
        return Uri.withAppendedPath(CONTENT_URI, name);
    }

    public IBinder getAliveBinder(Context context) {
        try {
            Bundle result = CallMethod.doCall(context.getContentResolver(), "getAliveBinder", null, null);
            return result == null ? null : result.getBinder("binder");
        } catch (Exception e) {
            return null;
        }
    }

    public int getInt(Context context, Uri uri, int def) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : def;
        }
    }

    public MirrorDesktopInfo queryMirrorDesktopInfo(Context context) {
        try (Cursor cursor = context.getContentResolver().query(getUriFor("mirror_desktop_info"), null, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? new MirrorDesktopInfo(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2)) : null;
        }
    }

    public List<RemoteDeviceInfo> queryMirrorDesktopDevices(Context context) {
        List<RemoteDeviceInfo> devices = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(getUriFor("mirror_desktop_devices"), null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                devices.add(new RemoteDeviceInfo(cursor.getString(0), cursor.getString(1), cursor.getInt(2)));
            }
        }
        return devices;
    }

    public void registerRelayIconCallback(Context context, RelayIconCallback callback) {
        sRelayIconCallback = callback;
    }

    // A tap on the relay icon asks the mirroring service to hand the shown app over.
    public void performRelayIconClick(Context context) {
        try {
            CallMethod.doCall(context.getContentResolver(), "performRelayIconClick", null, new Bundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
