/*
 * Runnable that calls _lambda$onMessageEvent$2$ThumbnailBlurManager on the ThumbnailBlurManager
 * given at construction, deferring that call to wherever the runnable runs.
 */
package com.miui.home.recents;

/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$ThumbnailBlurManager$6RVWMWUbNl99lcWmU7yjwKr8lFw implements Runnable {
    private final /* synthetic */ ThumbnailBlurManager f$0;

    public /* synthetic */ _$$Lambda$ThumbnailBlurManager$6RVWMWUbNl99lcWmU7yjwKr8lFw(ThumbnailBlurManager thumbnailBlurManager) {
        this.f$0 = thumbnailBlurManager;
    }

    @Override
    public final void run() {
        this.f$0._lambda$onMessageEvent$2$ThumbnailBlurManager();
    }
}
