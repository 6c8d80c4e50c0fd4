// Stands in for the desktop-mirroring service's synergy SDK (com.xiaomi.mirror): a method call on the service's content provider.
package com.xiaomi.mirror.synergy;

import android.content.ContentResolver;
import android.os.Bundle;

class CallMethod {
    static Bundle doCall(ContentResolver resolver, String method, String arg, Bundle extras) {
        return resolver.call(MiuiSynergySdk.CONTENT_URI, method, arg, extras);
    }
}
