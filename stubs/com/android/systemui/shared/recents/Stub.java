// Stand-in for the binder stub of SystemUI's IMiuiSystemUiProxy AIDL interface: it hands its Proxy the
// default implementation that the Proxy keeps.
package com.android.systemui.shared.recents;

class Stub {
    static IMiuiSystemUiProxy getDefaultImpl() {
        return Proxy.sDefaultImpl;
    }
}
