/*
 * Feeds zzp a hand-built parcel and checks which fields of the resulting zzn are set.
 */
package com.google.android.gms.measurement.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Play services hands the app-metadata safe parcel to the bundled creator. */
@RunWith(RobolectricTestRunner.class)
public class zzpTest {
    /**
     * Writes a header int with the id in the low 16 bits and all high bits set, then a size int
     * patched after the body. For example, writeInt(42) gives a size of 4. Seeking back to end
     * lets fields nest.
     */
    private static void field(Parcel parcel, int id, Consumer<Parcel> body) {
        parcel.writeInt(0xFFFF0000 | id);
        int sizeAt = parcel.dataPosition();
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        body.accept(parcel);
        int end = parcel.dataPosition();
        parcel.setDataPosition(sizeAt);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    @Test
    public void readsKnownFieldsSkipsUnknownOnesAndKeepsDefaults() {
        Parcel parcel = Parcel.obtain();
        field(parcel, 0x4F45, p -> {
            field(p, 2, q -> q.writeString("com.example.app"));
            field(p, 20, q -> q.writeInt(42));
            // Field 20 sits between known fields, so the reader must skip it by its size. Field 15
            // still lands in zzn, and the unwritten fields keep the defaults asserted below.
            field(p, 15, q -> q.writeInt(7));
        });
        parcel.setDataPosition(0);

        zzn info = new zzp().createFromParcel(parcel);
        assertEquals("com.example.app", info.zza);
        assertEquals(7, info.zzn);
        assertEquals(Integer.MIN_VALUE, info.zzj);
        assertEquals("", info.zzw);
        assertNull(info.zzs);
    }
}
