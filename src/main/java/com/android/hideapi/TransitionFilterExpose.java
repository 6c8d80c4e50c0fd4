/*
 * Builds and configures a TransitionFilter through reflection. newInstance calls its no-argument
 * constructor and the setters write its private fields directly. unbox then hands the configured
 * filter to framework APIs, and getCreator exposes its Parcelable CREATOR.
 */
package com.android.hideapi;

import android.os.Parcelable;
import android.window.TransitionFilter;

import com.miui.launcher.utils.ReflectUtils;

public class TransitionFilterExpose {
    private final TransitionFilter instance;

    private TransitionFilterExpose(TransitionFilter instance) {
        this.instance = instance;
    }

    public static TransitionFilterExpose box(TransitionFilter instance){
        return new TransitionFilterExpose(instance);
    }

    public static Parcelable.Creator<TransitionFilter> getCreator(){
        return ReflectUtils.getStaticFieldValue(TransitionFilter.class,"CREATOR",Parcelable.Creator.class);
    }

    public static TransitionFilterExpose newInstance(){
        return new TransitionFilterExpose(ReflectUtils.createNewInstance(TransitionFilter.class,new Class[]{}, new Object[]{}));
    }

    /**
     * Writes the private mNotFlags field by reflection, bypassing any setter, and stores the int
     * exactly as given.
     */
    public void setNotFlags(int flags) {
        ReflectUtils.setValue(instance, "mNotFlags", int.class, flags);
    }

    /**
     * Stores the given array in the private mRequirements field by field reflection.
     */
    public void setRequirements(TransitionFilter.Requirement[] requirements) {
        ReflectUtils.setValue(instance, "mRequirements", TransitionFilter.Requirement[].class, requirements);
    }

    public TransitionFilter unbox() {
        return instance;
    }
}
