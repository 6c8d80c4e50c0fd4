// Stands in for the MAML engine's screen context (com.miui.maml.ScreenContext): the theme's resources, variables and
// element factory.
package com.miui.maml;

import android.content.Context;

import com.miui.maml.data.Variables;
import com.miui.maml.elements.ScreenElementFactory;

public class ScreenContext {
    public final Context mContext;
    public final ResourceManager mResourceManager;
    public final Variables mVariables = new Variables();
    public final ScreenElementFactory mFactory;

    public ScreenContext(Context context, ResourceLoader loader) {
        this(context, loader, new ScreenElementFactory());
    }

    public ScreenContext(Context context, ResourceLoader loader, ScreenElementFactory factory) {
        mContext = context;
        mResourceManager = new ResourceManager(loader);
        mFactory = factory;
    }
}
