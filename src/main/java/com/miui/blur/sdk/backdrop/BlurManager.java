/*
 * Keeps one BlurLayerHolder per ViewRootImpl in a static map, all sharing one RenderScript and one
 * background handler thread. register creates and starts a holder the first time an info arrives
 * for a root, and adds later infos to the existing holder. draw forwards to the holder for the
 * info's root, so it paints nothing until that root has been registered. unregister removes an
 * info, and once a holder is empty it is dropped from the map and destroyed.
 */
package com.miui.blur.sdk.backdrop;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemProperties;
import android.renderscript.RenderScript;
import android.view.ViewRootImpl;

import java.util.HashMap;

public class BlurManager {


    /**
     * Because of short-circuit evaluation, the version-code property is parsed only on API 30
     * devices where the sampling class exists and the sampling property is true. It must then be
     * at least 11.
     */
    static final boolean BACKDROP_SAMPLING_ENABLED;
    static final boolean GOOGLE_BACKGROUND_BLUR_SUPPORTED;

    /**
     * Started once when the class loads and never stopped here; its looper backs RS_HANDLER, which
     * every holder receives.
     */
    private static final HandlerThread RS_THREAD;
    private static final Handler RS_HANDLER;

    private static final HashMap<ViewRootImpl, BlurLayerHolder> sBlurLayers;

    /**
     * Created lazily by the first register call and then reused for all later holders.
     */
    private static RenderScript sRenderScript;

    static {
        BACKDROP_SAMPLING_ENABLED = Build.VERSION.SDK_INT == Build.VERSION_CODES.R
                && isNecessaryClassExists()
                && SystemProperties.getBoolean("ro.miui.backdrop_sampling_enabled", false)
                && Integer.parseInt(SystemProperties.get("ro.miui.ui.version.code")) >= 11;
        GOOGLE_BACKGROUND_BLUR_SUPPORTED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;

        RS_THREAD = new HandlerThread("rs_blur");
        RS_THREAD.start();
        RS_HANDLER = new Handler(RS_THREAD.getLooper());
        sBlurLayers = new HashMap<>();
    }

    public static void draw(Canvas canvas, BlurDrawInfo info) {
        ViewRootImpl key = info.getBlurViewRootImpl();
        // A root with no holder, including a null root, which register never stores, makes this a
        // no-op.
        BlurLayerHolder holder = sBlurLayers.get(key);
        if (holder != null) {
            holder.draw(canvas, info);
        }
    }

    public static boolean isBackdropBlurSupported() {
        return BACKDROP_SAMPLING_ENABLED;
    }

    /**
     * Probes for the class through the system class loader; a ClassNotFoundException simply yields
     * false.
     */
    private static boolean isNecessaryClassExists() {
        Class clazz = null;
        try {
            clazz = ClassLoader.getSystemClassLoader().loadClass("android.view.MiuiCompositionSamplingListener");
        } catch (ClassNotFoundException ignore) {
        }
        return clazz != null;
    }

    public static void register(Context context, BlurDrawInfo info) {
        if (sRenderScript == null) {
            sRenderScript = RenderScript.create(context);
        }
        ViewRootImpl root = info.getBlurViewRootImpl();
        // Tracks whether the holder is new, so start runs once and only after the first info has
        // been registered with it.
        boolean created = false;
        // A null root creates no holder, so the lookup below returns null and nothing is
        // registered, although the RenderScript is still created.
        if (root != null && sBlurLayers.get(root) == null) {
            BlurLayerHolder holder = new BlurLayerHolder(context,
                    root, sRenderScript, RS_HANDLER);
            sBlurLayers.put(root, holder);
            created = true;
        }
        BlurLayerHolder holder = sBlurLayers.get(root);
        if (holder != null) {
            holder.register(info);
        }
        if (created) {
            holder.start();
        }
    }

    public static void unregister(BlurDrawInfo info) {
        ViewRootImpl root = info.getBlurViewRootImpl();
        BlurLayerHolder holder = sBlurLayers.get(root);
        if (holder != null) {
            holder.unregister(info);
            // Removing the holder before destroying it means a later register for the same root
            // builds a fresh holder.
            if (holder.isEmpty()) {
                sBlurLayers.remove(root);
                holder.destroy();
            }
        }
    }
}
