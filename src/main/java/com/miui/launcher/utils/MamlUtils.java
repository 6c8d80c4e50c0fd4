/*
 * Wraps the maml rendering library in static helpers that take plain Object or Drawable arguments,
 * so callers can hold roots, contexts and drawables without using the library types directly. Each
 * helper checks the runtime type with instanceof and on a mismatch does nothing or returns null or
 * false. A typical path is createScreenContext, then createScreenElementRoot, then load or
 * loadConfig/setConfig, then createMiAdvancedView or createGlobalAdvancedView, which draws the
 * root on a RenderThread. onPause, onResume, onCommand and clearUpView later route lifecycle
 * events to those views or to a FancyDrawable's root. snapshootLockscreen stands apart: it loads a
 * lockscreen theme, draws one frame onto a caller-supplied bitmap and finishes the root.
 */
package com.miui.launcher.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.os.UserHandle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.miui.launcher.views.MamlButtonActionListener;
import com.miui.launcher.views.MamlOnExternCommandListener;
import com.miui.maml.AnimatingDrawable;
import com.miui.maml.FancyDrawable;
import com.miui.maml.MiAdvancedView;
import com.miui.maml.RenderThread;
import com.miui.maml.ResourceLoader;
import com.miui.maml.ScreenContext;
import com.miui.maml.ScreenElementRoot;
import com.miui.maml.data.Variables;
import com.miui.maml.elements.AdvancedSlider;
import com.miui.maml.elements.ButtonScreenElement;
import com.miui.maml.elements.ScreenElement;
import com.miui.maml.elements.ScreenElementFactory;
import com.miui.maml.util.AppIconsHelper;
import com.miui.maml.util.Utils;
import com.miui.maml.util.ZipResourceLoader;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

import org.w3c.dom.Element;

public class MamlUtils {
    public static final int BITMAP_COLOR_MODE_DARK = 0;
    public static final int BITMAP_COLOR_MODE_LIGHT = 2;
    public static final int BITMAP_COLOR_MODE_MEDIUM = 1;
    public static final String DEFAULT_SYSTEM_THEME_MTZ_PACKAGE_PATH = "/system/media/theme/default/gadgets";
    public static final String LOCK_SCREEN_SRC_PATH = "/data/system/theme/lockscreen";

    /**
     * Used only by snapshootLockscreen: an element whose tag is "Unlocker" (matched ignoring case)
     * is built as an AdvancedSlider, and every other tag goes to the default factory.
     */
    static class LockscreenElementFactory extends ScreenElementFactory {
        LockscreenElementFactory() {
        }

        @Override
        public ScreenElement createInstance(Element ele, ScreenElementRoot root) {
            if (ele.getTagName().equalsIgnoreCase("Unlocker")) {
                return new AdvancedSlider(ele, root);
            }
            return super.createInstance(ele, root);
        }
    }

    /**
     * As in the other Object-typed helpers, null or any type other than ScreenElementRoot fails
     * the instanceof test and the call is ignored.
     */
    public static void setScaleByDensity(Object minObj, boolean scale) {
        if (minObj instanceof ScreenElementRoot) {
            ((ScreenElementRoot) minObj).setScaleByDensity(scale);
        }
    }

    public static void setDefaultFramerate(Object minObj, float framerate) {
        if (minObj instanceof ScreenElementRoot) {
            ((ScreenElementRoot) minObj).setDefaultFramerate(framerate);
        }
    }

    /**
     * The root receives the delegate from getListenerDelegate, not the launcher-side object
     * itself; a null listener is skipped.
     */
    public static void setOnExternCommandListener(Object minObj, MamlOnExternCommandListener mamlOnExternCommandListener) {
        if (minObj instanceof ScreenElementRoot && mamlOnExternCommandListener != null) {
            ((ScreenElementRoot) minObj).setOnExternCommandListener(mamlOnExternCommandListener.getListenerDelegate());
        }
    }

    /**
     * The loader reads from the archive at src and gets the locale from the context's current
     * configuration. The returned Object is a ScreenContext, meant for createScreenElementRoot.
     */
    public static Object createScreenContext(Context context, String src) {
        return new ScreenContext(context, new ZipResourceLoader(src).setLocal(context.getResources().getConfiguration().locale));
    }

    /**
     * Same as the two-argument form, but filter is also passed to ZipResourceLoader;
     * snapshootLockscreen passes "advance/" in this position.
     */
    public static Object createScreenContext(Context context, String src, String filter) {
        return new ScreenContext(context, new ZipResourceLoader(src, filter).setLocal(context.getResources().getConfiguration().locale));
    }

    /**
     * Returns null for anything other than a ScreenContext, so callers must check before calling
     * load.
     */
    public static Object createScreenElementRoot(Object sc) {
        if (sc instanceof ScreenContext) {
            return new ScreenElementRoot((ScreenContext) sc);
        }
        return null;
    }

    public static void loadConfig(Object minObj) {
        if (minObj instanceof ScreenElementRoot) {
            ((ScreenElementRoot) minObj).loadConfig();
        }
    }

    public static void setConfig(Object minObj, String config) {
        if (minObj instanceof ScreenElementRoot) {
            ((ScreenElementRoot) minObj).setConfig(config);
        }
    }

    /**
     * False covers both a failed load and a minObj that is not a root, so callers cannot tell the
     * two cases apart.
     */
    public static boolean load(Object minObj) {
        if (minObj instanceof ScreenElementRoot) {
            return ((ScreenElementRoot) minObj).load();
        }
        return false;
    }

    /**
     * True for either maml drawable type; null gives false.
     */
    public static boolean isMamlDrawable(Drawable drawable) {
        return drawable instanceof FancyDrawable ? true : drawable instanceof AnimatingDrawable;
    }

    public static boolean isFancyDrawable(Drawable drawable) {
        return drawable instanceof FancyDrawable;
    }

    /**
     * Applies the same test as isMamlDrawable.
     */
    public static boolean isPreparedForBackAnim(Drawable drawable) {
        return drawable instanceof FancyDrawable ? true : drawable instanceof AnimatingDrawable;
    }

    /**
     * Starts the shared global thread if it has not started. Thread.start throws
     * IllegalThreadStateException on a thread that is already started, for example by another
     * caller between the check and the call, and that exception is ignored here.
     */
    public static View createGlobalAdvancedView(Context context, Object minObj) {
        RenderThread theard = RenderThread.globalThread();
        if (!theard.isStarted()) {
            try {
                theard.start();
            } catch (IllegalThreadStateException e) {
            }
        }
        return createMiAdvancedView(context, minObj, theard);
    }

    /**
     * Unlike createGlobalAdvancedView, this neither checks nor starts the thread; it gets it
     * through globalThread(true).
     */
    public static View createMiAdvancedView(Context context, Object minObj) {
        return createMiAdvancedView(context, minObj, RenderThread.globalThread(true));
    }

    /**
     * Produces the same view as createMiAdvancedView(context, minObj).
     */
    public static View createAwesomeGadgetView(Context context, Object minObj) {
        if (minObj instanceof ScreenElementRoot) {
            return new MiAdvancedView(context, (ScreenElementRoot) minObj, RenderThread.globalThread(true));
        }
        return null;
    }

    public static View createMiAdvancedView(Context context, Object minObj, RenderThread thread) {
        if (minObj instanceof ScreenElementRoot) {
            return new MiAdvancedView(context, (ScreenElementRoot) minObj, thread);
        }
        return null;
    }

    /**
     * A FancyDrawable gets the command through its root's onCommand, but only when it has a root.
     * An AnimatingDrawable gets sendCommand. Any other drawable, and a FancyDrawable with no root,
     * is ignored.
     */
    public static void notifyBackHome(Drawable drawable, String command) {
        if ((drawable instanceof FancyDrawable) && ((FancyDrawable) drawable).getRoot() != null) {
            ((FancyDrawable) drawable).getRoot().onCommand(command);
        } else if (drawable instanceof AnimatingDrawable) {
            ((AnimatingDrawable) drawable).sendCommand(command);
        }
    }

    /**
     * Both pause helpers set the pause state of the same RenderThread.globalThread().
     */
    public static void setGlobalThreadPause(boolean pause) {
        RenderThread.globalThread().setPaused(pause);
    }

    public static void setRenderThreadPause(boolean pause) {
        RenderThread.globalThread().setPaused(pause);
    }

    public static void clearMamlCache() {
        AppIconsHelper.clearCache();
    }

    public static Drawable getIconDrawable(Context context, String ref, String tag, long user, UserHandle handle) {
        return AppIconsHelper.getIconDrawable(context, ref, tag, user, handle);
    }

    public static void initView(View v) {
        if (v instanceof MiAdvancedView) {
            ((MiAdvancedView) v).init();
        }
    }

    public static void requestUpdate(Object minObj) {
        if (minObj instanceof ScreenElementRoot) {
            ((ScreenElementRoot) minObj).requestUpdate();
        }
    }

    public static void setFocusable(View v, boolean focus) {
        if (v instanceof MiAdvancedView) {
            ((MiAdvancedView) v).setFocusable(focus);
        }
    }

    /**
     * Does nothing when imageView is null or the drawable is not an AnimatingDrawable. The fancy
     * drawable is fetched now, at call time, and the posted task installs that instance.
     */
    public static void changeToFancyDrawable(ImageView imageView, Drawable drawable) {
        if (imageView != null && (drawable instanceof AnimatingDrawable)) {
            final ImageView fancyImageView = imageView;
            final Drawable fancyDrawable = ((AnimatingDrawable) drawable).getFancyDrawable();
            // Swap in the fancy drawable on the view's thread
            fancyImageView.post(new Runnable() {
                @Override
                public void run() {
                    fancyImageView.setImageDrawable(fancyDrawable);
                }
            });
        }
    }

    /**
     * Takes an Object, unlike getStartDrawable, and returns null for anything other than a
     * FancyDrawable.
     */
    public static Drawable getQuietDrawable(Object object) {
        if (object instanceof FancyDrawable) {
            return ((FancyDrawable) object).getQuietDrawable();
        }
        return null;
    }

    /**
     * Asks whichever maml drawable type it gets; returns null for other drawables and for null.
     */
    public static Drawable getStartDrawable(Drawable drawable) {
        if (drawable instanceof FancyDrawable) {
            return ((FancyDrawable) drawable).getStartDrawable();
        }
        if (drawable instanceof AnimatingDrawable) {
            return ((AnimatingDrawable) drawable).getStartDrawable();
        }
        return null;
    }

    public static void clearDrawable(Drawable drawable) {
        if (drawable instanceof AnimatingDrawable) {
            ((AnimatingDrawable) drawable).clear();
        }
    }

    public static void clearUpView(View v) {
        if (v instanceof MiAdvancedView) {
            ((MiAdvancedView) v).cleanUp();
        }
    }

    /**
     * Takes the ScreenContext, not the root, and reads its mResourceManager field directly.
     */
    public static Element getManifestRoot(Object minObj) {
        if (minObj instanceof ScreenContext) {
            return ((ScreenContext) minObj).mResourceManager.getManifestRoot();
        }
        return null;
    }

    /**
     * Draws one frame of a lockscreen theme into bmp and returns that same bitmap. It returns null
     * when neither theme source exists, when loading fails or when bmp is null. The applied theme
     * at LOCK_SCREEN_SRC_PATH is tried first; otherwise the default classic clock gadget is used.
     */
    public static Bitmap snapshootLockscreen(Context context, int colorMode, Bitmap bmp, boolean showWallpaper, int width, int height) {
        int translateY;
        int translateX;
        ResourceLoader resourceLoader;
        if (new File(LOCK_SCREEN_SRC_PATH).exists()) {
            translateX = 0;
            translateY = 0;
            // The applied theme is read with the "advance/" filter and drawn at the canvas origin.
            resourceLoader = new ZipResourceLoader(LOCK_SCREEN_SRC_PATH, "advance/");
        } else if (new File("/system/media/theme/default/gadgets/clock_classical.mrc").exists()) {
            // The fallback clock is drawn with the canvas shifted by the requested size; for
            // example, width 100 and height 200 move it 100 right and 200 down.
            translateX = width;
            translateY = height;
            resourceLoader = new ZipResourceLoader("/system/media/theme/default/gadgets/clock_classical.mrc");
        } else {
            return null;
        }
        resourceLoader.setLocal(context.getResources().getConfiguration().locale);
        ScreenContext sc = new ScreenContext(context, resourceLoader, new LockscreenElementFactory());
        ScreenElementRoot screenElementRoot = new ScreenElementRoot(sc);
        // The theme is loaded and initialised before bmp is checked, so a null bmp still costs a
        // full load.
        if (!screenElementRoot.load()) {
            return null;
        }
        screenElementRoot.init();
        // Only colorMode 2 (BITMAP_COLOR_MODE_LIGHT) sets the variable to 1; dark (0) and medium
        // (1) set it to 0. It is written after init and before tick, so the drawn frame uses it.
        Utils.putVariableNumber("applied_light_wallpaper", sc.mVariables, colorMode == 2 ? (double) 1 : (double) 0);
        if (bmp == null) {
            return null;
        }
        Canvas canvas = new Canvas(bmp);
        canvas.translate((float) translateX, (float) translateY);
        // tick runs with the current elapsedRealtime before render, so the frame reflects the
        // present time; finish is called once that single frame is drawn.
        screenElementRoot.tick(SystemClock.elapsedRealtime());
        screenElementRoot.render(canvas);
        screenElementRoot.finish();
        Variables variables = sc.mVariables;
        String variableName = "applied_light_wallpaper";
        // The variable is written again after render and finish: 1 when showWallpaper is true,
        // otherwise 0. Because this happens after drawing, the returned bitmap reflects colorMode
        // and not this value.
        boolean lightWallpaper = true;
        if (!showWallpaper) {
            lightWallpaper = false;
        }
        Utils.putVariableNumber(variableName, variables, lightWallpaper ? (double) 1 : (double) 0);
        return bmp;
    }

    /**
     * Each half is checked on its own type: a non-ScreenContext scObj skips the write, and a
     * non-root minObj skips the redraw request.
     */
    public static void updateVariable(Object minObj, Object scObj, String var, double value) {
        if (scObj instanceof ScreenContext) {
            Utils.putVariableNumber(var, ((ScreenContext) scObj).mVariables, value);
        }
        if (minObj instanceof ScreenElementRoot) {
            ((ScreenElementRoot) minObj).requestUpdate();
        }
    }

    /**
     * A root is answered directly, and a FancyDrawable through its root.
     */
    public static String getRawAttr(Object minObj, String attrName) {
        if (minObj instanceof ScreenElementRoot) {
            return ((ScreenElementRoot) minObj).getRawAttr(attrName);
        }
        // A FancyDrawable with no root yields null here, as onPause, onResume and onCommand
        // also check for null.
        if (minObj instanceof FancyDrawable && ((FancyDrawable) minObj).getRoot() != null) {
            return ((FancyDrawable) minObj).getRoot().getRawAttr(attrName);
        }
        return null;
    }

    /**
     * Writes into the variables of the root's own context. Unlike updateVariable, it does not call
     * requestUpdate.
     */
    public static void putVariableString(Object root, String key, String value) {
        if (root instanceof ScreenElementRoot) {
            Utils.putVariableString(key, ((ScreenElementRoot) root).getContext().mVariables, value);
        }
    }

    /**
     * Opens src as a zip archive and checks for an entry named exactly "config.xml" at the top
     * level. A null path, a missing or unreadable file, or a file that is not a zip gives false.
     * The archive is closed in finally, and any error while closing is ignored.
     */
    public static boolean containsConfig(String src) {
        if (src == null) {
            return false;
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(src);
            return zipFile.getEntry("config.xml") != null;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * A missing element logs a warning and returns false. A found element is cast to
     * ButtonScreenElement, so elementName must name a button. Each of the four callbacks returns
     * the launcher listener's result unchanged.
     */
    public static boolean addListenerOnElement(Object minObj, String elementName, final MamlButtonActionListener mamlButtonActionListener) {
        if (minObj instanceof ScreenElementRoot) {
            ScreenElement element = ((ScreenElementRoot) minObj).findElement(elementName);
            if (element == null) {
                Log.w("Launcher.MamlUtils", "No clock button in this clock.");
                return false;
            }
            // Forward button events to the launcher-side listener
            ((ButtonScreenElement) element).setListener(new ButtonScreenElement.ButtonActionListener() {
                @Override
                public boolean onButtonDoubleClick(String name) {
                    return mamlButtonActionListener.onButtonDoubleClick(name);
                }

                @Override
                public boolean onButtonDown(String name) {
                    return mamlButtonActionListener.onButtonDown(name);
                }

                @Override
                public boolean onButtonLongClick(String name) {
                    return mamlButtonActionListener.onButtonLongClick(name);
                }

                @Override
                public boolean onButtonUp(String name) {
                    return mamlButtonActionListener.onButtonUp(name);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * A view is invalidated and then paused. A FancyDrawable is paused only when it has a root.
     * Every other type is ignored.
     */
    public static void onPause(Object minObj) {
        if (minObj instanceof MiAdvancedView) {
            MiAdvancedView view = (MiAdvancedView) minObj;
            view.invalidate();
            view.onPause();
        } else if (minObj instanceof FancyDrawable) {
            FancyDrawable drawable = (FancyDrawable) minObj;
            if (drawable.getRoot() != null) {
                drawable.onPause();
            }
        }
    }

    public static void onResume(Object minObj) {
        if (minObj instanceof MiAdvancedView) {
            ((MiAdvancedView) minObj).onResume();
        } else if (minObj instanceof FancyDrawable) {
            FancyDrawable drawable = (FancyDrawable) minObj;
            if (drawable.getRoot() != null) {
                drawable.onResume();
            }
        }
    }

    /**
     * A root gets the command directly; a FancyDrawable passes it to its root when it has one.
     */
    public static void onCommand(Object minObj, String command) {
        if (minObj instanceof ScreenElementRoot) {
            ((ScreenElementRoot) minObj).onCommand(command);
        } else if (minObj instanceof FancyDrawable) {
            FancyDrawable drawable = (FancyDrawable) minObj;
            if (drawable.getRoot() != null) {
                drawable.getRoot().onCommand(command);
            }
        }
    }

    /**
     * Passes cleanBmpCache through to cleanUp; the one-argument clearUpView calls cleanUp with no
     * flag.
     */
    public static void clearUpView(View view, boolean cleanBmpCache) {
        if (view instanceof MiAdvancedView) {
            ((MiAdvancedView) view).cleanUp(cleanBmpCache);
        }
    }
}
