package com.miui.home.launcher.anim;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class Interpolators {
    public static final Interpolator LINEAR = new LinearInterpolator();
    public static final Interpolator ALPHA_IN = new DecelerateInterpolator();
    public static final Interpolator ALPHA_OUT = new AccelerateInterpolator();
}
