/*
 * Wraps a TransitionInfo so that its roots, changes and surfaces can be read through reflection.
 * Changes come back boxed in ChangeExpose and roots in the nested RootExpose. An index from
 * findRootIndex can be passed to getRoot, whose leash and offset are then read through RootExpose.
 */
package com.android.hideapi;

import android.graphics.Point;
import android.util.Log;
import android.view.SurfaceControl;
import android.window.TransitionInfo;
import android.window.WindowContainerToken;

import com.miui.launcher.utils.ReflectUtils;

import java.util.ArrayList;
import java.util.List;

public class TransitionInfoExpose {
    private final TransitionInfo instance;

    private TransitionInfoExpose(TransitionInfo instance) {
        this.instance = instance;
    }

    public static TransitionInfoExpose box(TransitionInfo instance){
        return new TransitionInfoExpose(instance);
    }

    /**
     * Calls the hidden findRootIndex with the transit mode. If reflection yields null, it logs a
     * warning and returns 0, so callers get index 0 instead of a null.
     */
    public int findRootIndex(int transitMode) {
        final Integer result = ReflectUtils.callObjectMethod (instance, int.class,"findRootIndex", new Class[]{int.class}, new Object[]{transitMode});
        if (result != null){
            return result;
        }
        Log.w("TransitionInfoExpose","findRootIndex: return null from reflection, use default value 0");
        return 0;
    }

    /**
     * Passes the reflected Change to ChangeExpose.box without checking it for null first.
     */
    public ChangeExpose getChange(WindowContainerToken token){
        return ChangeExpose.box((TransitionInfo.Change) ReflectUtils.callObjectMethod(instance, TransitionInfo.Change.class, "getChange", new Class[]{WindowContainerToken.class},new Object[]{token}));
    }

    /**
     * Returns a new list of boxed changes in the order the reflected getChanges listed them. If
     * that call yields null, a warning is logged and an empty list is returned instead of null.
     */
    public List<ChangeExpose> getChanges(){
        List<ChangeExpose> list = new ArrayList<>();
        final List<TransitionInfo.Change> changes = ReflectUtils.callObjectMethod(instance, List.class, "getChanges", new Class[]{}, new Object[]{});
        if (changes != null) {
            for (TransitionInfo.Change change : changes) {
                list.add(ChangeExpose.box(change));
            }
        }else {
            Log.w("TransitionInfoExpose","getChanges: return null from reflection");
        }
        return list;
    }

    /**
     * Passes rootIndex straight to the hidden getRoot and does no range check here.
     */
    public RootExpose getRoot(int rootIndex){
        return RootExpose.box((TransitionInfo.Root) ReflectUtils.callObjectMethod(instance, TransitionInfo.Root.class,"getRoot",new Class[]{int.class},new Object[]{rootIndex}));
    }

    public void releaseAllSurfaces(){
        ReflectUtils.callObjectMethod(instance, TransitionInfo.Root.class,"releaseAllSurfaces",new Class[]{},new Object[]{});
    }

    public TransitionInfo unbox(){
        return instance;
    }

    /**
     * Thin wrapper over TransitionInfo.Root that reads the root's leash and offset by reflection.
     */
    public static class RootExpose{
        private final TransitionInfo.Root instance;

        private RootExpose(TransitionInfo.Root instance) {
            this.instance = instance;
        }

        public static RootExpose box(TransitionInfo.Root instance){
            return new RootExpose(instance);
        }

        public SurfaceControl getLeash(){
            return (SurfaceControl) ReflectUtils.callObjectMethod(instance, SurfaceControl.class,"getLeash",new Class[]{},new Object[]{});
        }

        public Point getOffset(){
            return (Point) ReflectUtils.callObjectMethod(instance, Point.class,"getOffset",new Class[]{},new Object[]{});
        }
    }
}
