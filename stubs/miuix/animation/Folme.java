// Stands in for miuix.animation.Folme (vendor UI library miuix): the entry to state, touch and visibility transitions of views and values.
package miuix.animation;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import miuix.animation.controller.FolmeTouch;
import miuix.animation.controller.FolmeVisible;
import miuix.animation.controller.StateComposer;

public class Folme {
    private static final Map<Object, FolmeImpl> sImplMap = new WeakHashMap<>();

    private static class FolmeImpl implements IFolme {
        private final IAnimTarget[] mTargets;
        private IStateStyle mState;
        private FolmeTouch mTouch;
        private FolmeVisible mVisible;

        FolmeImpl(Object[] targets) {
            mTargets = new IAnimTarget[targets.length];
            for (int i = 0; i < targets.length; i++) {
                mTargets[i] = new IAnimTarget(targets[i]);
            }
        }

        public IStateStyle state() {
            if (mState == null) {
                mState = StateComposer.composeStyle(mTargets);
            }
            return mState;
        }

        public ITouchStyle touch() {
            if (mTouch == null) {
                mTouch = new FolmeTouch(mTargets);
            }
            return mTouch;
        }

        public IVisibleStyle visible() {
            if (mVisible == null) {
                mVisible = new FolmeVisible(mTargets);
            }
            return mVisible;
        }

        void clean() {
            for (IStateContainer c : new IStateContainer[]{mState, mTouch, mVisible}) {
                if (c != null) {
                    c.clean();
                }
            }
        }
    }

    private static FolmeImpl getImpl(Object... targets) {
        FolmeImpl impl = sImplMap.get(targets[0]);
        if (impl == null) {
            impl = new FolmeImpl(targets);
            sImplMap.put(targets[0], impl);
        }
        return impl;
    }

    public static IFolme useAt(View... views) {
        return getImpl((Object[]) views);
    }

    public static IStateStyle useValue(Object... targets) {
        return getImpl(targets).state();
    }

    public static IAnimTarget getTarget(Object target) {
        return getImpl(target).mTargets[0];
    }

    public static void clean(Object... targets) {
        for (Object target : targets) {
            FolmeImpl impl = sImplMap.remove(target);
            if (impl != null) {
                impl.clean();
            }
        }
    }
}
