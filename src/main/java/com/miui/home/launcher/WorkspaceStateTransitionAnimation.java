/*
 * Moves the workspace, its screen indicator, the search bar, the hotseats and the shortcut menu
 * layer to the values a target LauncherState reports for them. Both public entry points call
 * setWorkspaceProperty; they differ only in the PropertySetter, which either applies the values at
 * once or records them into the animation built by the caller. setWorkspaceProperty sets the
 * workspace's own properties first, then the search bar, hotseats and shortcut menu layer, passing
 * the same setter and builder to each. For each view, a target alpha of 0 selects ALPHA_OUT and
 * any other target selects ALPHA_IN.
 */
package com.miui.home.launcher;

import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;

import com.miui.home.launcher.anim.AnimatorSetBuilder;
import com.miui.home.launcher.anim.Interpolators;
import com.miui.home.launcher.anim.PhysicBasedInterpolator;
import com.miui.home.launcher.anim.PropertySetter;
import com.miui.home.recents.TransitionAnimDurationHelper;

/**
 * Animates property changes to {@link Workspace} as a transition to a new
 * {@link LauncherState}
 */
public class WorkspaceStateTransitionAnimation {

    /**
     * Both references are fixed at construction and used on every state change.
     */
    private final Launcher mLauncher;
    private final Workspace mWorkspace;
    public WorkspaceStateTransitionAnimation(Launcher launcher, Workspace workspace) {
        mLauncher = launcher;
        mWorkspace = workspace;
    }
    /**
     * Returns without touching the hotseats when they are null or the launcher is in normal
     * editing, so the hotseats keep their current values. Bit 1 of visibleElements decides whether
     * the hotseats get the state's alpha or are faded to 0. The translations use the caller's
     * interpolator.
     */
    private void setHotseatsProperty(LauncherState toState, PropertySetter setter, AnimatorSetBuilder builder, int visibleElements, Interpolator defaultInterpolator) {
        View hotseats = mLauncher.getHotSeats();
        if (hotseats == null) {
            return;
        }
        // Logged before the editing check, so this line appears even when the method returns
        // early.
        Log.d("StateManager", "setHotseatsProperty: hotseats.Visiblity = " + hotseats.getVisibility() + " ,hotseats.Alpha = " + hotseats.getAlpha() + " ,hotseats.TranslationY = " + hotseats.getTranslationY() + " ,hotseats.TranslationX = " + hotseats.getTranslationX() + " ,isInNormalEditing = " + mLauncher.isInNormalEditing());
        if (mLauncher.isInNormalEditing()) {
            return;
        }
        float hotseatAlpha = 0.0f;
        float hotseatTranslationY = toState.getHotSeatsTranslationY(this.mLauncher);
        float hotseatTranslationX = toState.getHotSeatsTranslationX(this.mLauncher);
        // Example: visibleElements 2 has bit 1 clear, so alpha stays 0 and ALPHA_OUT is chosen;
        // visibleElements 3 takes the state's hotseat alpha.
        if ((visibleElements & 1) != 0) {
            hotseatAlpha = toState.getHotseatAlpha(this.mLauncher);
        }
        Interpolator hotseatAlphaInterpolator;
        if (hotseatAlpha == 0.0f) {
            hotseatAlphaInterpolator = Interpolators.ALPHA_OUT;
        } else {
            hotseatAlphaInterpolator = Interpolators.ALPHA_IN;
        }
        // The fade interpolator is passed to the builder under slot 9 as the default, the same
        // slot the search bar container uses.
        setter.setViewAlpha(hotseats, hotseatAlpha, builder.getInterpolator(9, hotseatAlphaInterpolator));
        setter.setFloat(hotseats, View.TRANSLATION_Y, hotseatTranslationY, defaultInterpolator);
        setter.setFloat(hotseats, View.TRANSLATION_X, hotseatTranslationX, defaultInterpolator);
    }

    /**
     * Static, and takes the launcher as a parameter. Reads a five-value array from the state in a
     * fixed order: container alpha, container translation Y, drawer layout alpha, desktop layout
     * alpha, translation X. Only the container alpha goes through a builder slot (9). The drawer
     * and desktop layout fades use ALPHA_IN or ALPHA_OUT directly.
     */
    static void setSearchBarProperty(Launcher launcher, LauncherState toState, PropertySetter setter, AnimatorSetBuilder builder) {
        float[] searchBarPropertyValues = toState.getSearchBarProperty(launcher);
        float searchBarContainerAlpha = searchBarPropertyValues[0];
        float searchBarContainerTranslationY = searchBarPropertyValues[1];
        float searchBarDrawerLayoutAlpha = searchBarPropertyValues[2];
        float searchBarDesktopLayoutAlpha = searchBarPropertyValues[3];
        float searchBarTranslationX = searchBarPropertyValues[4];
        // Slot 6 with a LINEAR default is also the translation slot in setWorkspaceProperty, so
        // the search bar and the workspace share the same translation curve.
        Interpolator defaultInterpolator = builder.getInterpolator(6, Interpolators.LINEAR);
        Interpolator searchBarContainerAlphaInterpolator;
        if (searchBarContainerAlpha == 0.0f) {
            searchBarContainerAlphaInterpolator = Interpolators.ALPHA_OUT;
        } else {
            searchBarContainerAlphaInterpolator = Interpolators.ALPHA_IN;
        }
        setter.setViewAlpha(launcher.getSearchBarContainer(), searchBarContainerAlpha, builder.getInterpolator(9, searchBarContainerAlphaInterpolator));
        SearchBarDrawerLayout sbdl = launcher.getSearchBar().getDrawerLayout();
        Interpolator searchBarDrawerLayoutAlphaInterpolator;
        if (searchBarDrawerLayoutAlpha == 0.0f) {
            searchBarDrawerLayoutAlphaInterpolator = Interpolators.ALPHA_OUT;
        } else {
            searchBarDrawerLayoutAlphaInterpolator = Interpolators.ALPHA_IN;
        }
        setter.setViewAlpha(sbdl, searchBarDrawerLayoutAlpha, searchBarDrawerLayoutAlphaInterpolator);
        SearchBarDesktopLayout sbdtl = launcher.getSearchBar().getDesktopLayout();
        Interpolator searchBarDesktopLayoutAlphaInterpolator;
        if (searchBarDesktopLayoutAlpha == 0.0f) {
            searchBarDesktopLayoutAlphaInterpolator = Interpolators.ALPHA_OUT;
        } else {
            searchBarDesktopLayoutAlphaInterpolator = Interpolators.ALPHA_IN;
        }
        setter.setViewAlpha(sbdtl, searchBarDesktopLayoutAlpha, searchBarDesktopLayoutAlphaInterpolator);
        setter.setFloat(launcher.getSearchBarContainer(), View.TRANSLATION_Y, searchBarContainerTranslationY, defaultInterpolator);
        setter.setFloat(launcher.getSearchBarContainer(), View.TRANSLATION_X, searchBarTranslationX, defaultInterpolator);
    }

    /**
     * Does nothing when the state came from a full-screen gesture or is set to ignore the overview
     * animation. In that case the layer and both overlay controllers keep their previous alpha and
     * scale.
     */
    private void setShortcutMenuLayerProperty(Launcher launcher, LauncherState toState, PropertySetter setter) {
        float explodeAlphaValue = toState.getShortcutMenuLayerAlpha();
        float explodeScale = toState.getShortcutMenuLayerScale();
        if (!((toState.mIsFromFsGesture || toState.mIsIgnoreOverviewAnim))) {
            // The pivot is centred so that scaling grows and shrinks around the middle. Integer
            // division drops the half pixel: a width of 1081 gives a pivot of 540.
            launcher.getShortcutMenuLayer().setPivotX((float) (launcher.getShortcutMenuLayer().getWidth() / 2));
            launcher.getShortcutMenuLayer().setPivotY((float) (launcher.getShortcutMenuLayer().getHeight() / 2));
            PhysicBasedInterpolator explodeInterpolator = new PhysicBasedInterpolator(0.99f, 0.6f);
            // Example: a setter duration of 300 with a ratio of 1.0 gives 300, and a fade-out to
            // alpha 0 cuts this to 210. The new duration is written back into the shared setter.
            long duration = (long) (setter.getDuration() * TransitionAnimDurationHelper.getInstance().getAnimDurationRatio());
            // Fading out runs shorter than the scaled transition
            if (explodeAlphaValue == 0.0f) {
                duration = (long) (((float) duration) * 0.7f);
            }
            setter.setDuration(duration);
            Log.e("StateManager", "setShortcutMenuLayerProperty  state=" + toState.getClass().getSimpleName() + "   alpha=" + explodeAlphaValue + "   scale=" + explodeScale);
            // Fading out uses ALPHA_OUT. Fading in uses the physics interpolator, which also
            // drives both scale axes.
            setter.setViewAlpha(launcher.getShortcutMenuLayer(), explodeAlphaValue, explodeAlphaValue == 0.0f ? Interpolators.ALPHA_OUT : explodeInterpolator);
            setter.setFloat(launcher.getShortcutMenuLayer(), View.SCALE_X, explodeScale, explodeInterpolator);
            setter.setFloat(launcher.getShortcutMenuLayer(), View.SCALE_Y, explodeScale, explodeInterpolator);
            // The overlay controllers receive the target alpha and scale directly rather than
            // through the setter.
            launcher.getAssistantOverlayController().setAlphaAndScale(explodeAlphaValue, explodeScale);
            launcher.getFeedOverlayController().setAlphaAndScale(explodeAlphaValue, explodeScale);
        }
    }

    /**
     * visibleElements bit 1 gates the workspace alpha, just as it gates the hotseat alpha, and the
     * same value is passed on to setHotseatsProperty. Builder slots in use: 6 for translations, 7
     * for workspace alpha, 8 for screen indicator alpha.
     */
    private void setWorkspaceProperty(LauncherState newState, PropertySetter propertySetter, AnimatorSetBuilder builder) {
        Log.e("StateManager", "setWorkspaceProperty  state=" + newState.getClass().getSimpleName());
        float toScrollTranslationY = newState.getWorkspaceTranslationY(this.mLauncher);
        float toWorkspaceTranslationX = newState.getWorkspaceTranslationX(this.mLauncher);
        float toScreenIndicatorTranslationY = newState.getScreenIndicatorTranslationY(this.mLauncher);
        float toScreenIndicatorAlpha = newState.getScreenIndicatorAlpha(this.mLauncher);
        float toScrollAlpha = 0.0f;
        int visibleElements = newState.getVisibleElements(this.mLauncher);
        if ((visibleElements & 1) != 0) {
            toScrollAlpha = newState.getWorkspaceAlpha(this.mLauncher);
        }
        Interpolator translateInterpolator = builder.getInterpolator(6, Interpolators.LINEAR);
        Interpolator scrollAlphaInterpolator;
        if (toScrollAlpha == 0.0f) {
            scrollAlphaInterpolator = Interpolators.ALPHA_OUT;
        } else {
            scrollAlphaInterpolator = Interpolators.ALPHA_IN;
        }
        // The chosen fade curve is only the default for slot 7 and is passed to the builder
        // together with that slot.
        Interpolator defaultInterpolator = builder.getInterpolator(7, scrollAlphaInterpolator);
        Interpolator screenIndicatorAlphaInterpolator;
        if (toScreenIndicatorAlpha == 0.0f) {
            screenIndicatorAlphaInterpolator = Interpolators.ALPHA_OUT;
        } else {
            screenIndicatorAlphaInterpolator = Interpolators.ALPHA_IN;
        }
        Interpolator alphaMicroInterpolator = builder.getInterpolator(8, screenIndicatorAlphaInterpolator);
        propertySetter.setFloat(this.mWorkspace, View.TRANSLATION_Y, toScrollTranslationY, translateInterpolator);
        propertySetter.setFloat(this.mWorkspace, View.TRANSLATION_X, toWorkspaceTranslationX, translateInterpolator);
        propertySetter.setViewAlpha(this.mWorkspace, toScrollAlpha, defaultInterpolator);
        propertySetter.setFloat(this.mWorkspace.getScreenIndicator(), View.TRANSLATION_Y, toScreenIndicatorTranslationY, translateInterpolator);
        propertySetter.setViewAlpha(this.mWorkspace.getScreenIndicator(), toScreenIndicatorAlpha, alphaMicroInterpolator);
        // The shortcut menu layer is handled last, after every other view has been set through the
        // shared setter, whose duration it changes.
        setSearchBarProperty(this.mLauncher, newState, propertySetter, builder);
        // Passing translateInterpolator gives the hotseat translations the same curve as the
        // workspace translations.
        setHotseatsProperty(newState, propertySetter, builder, visibleElements, translateInterpolator);
        setShortcutMenuLayerProperty(this.mLauncher, newState, propertySetter);
    }

    /**
     * Applies the state without animation, using the no-animation setter and a new, empty builder.
     */
    public void setState(LauncherState state) {
        setWorkspaceProperty(state, PropertySetter.NO_ANIM_PROPERTY_SETTER, new AnimatorSetBuilder());
    }

    /**
     * The config supplies the setter tied to the caller's builder, so every property change
     * becomes part of that builder's animation.
     */
    public void setStateWithAnimation(LauncherState toState, AnimatorSetBuilder builder, LauncherStateManager.AnimationConfig config) {
        setWorkspaceProperty(toState, config.getPropertySetter(builder), builder);
    }
}
