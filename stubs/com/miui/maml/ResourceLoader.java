// Stands in for the MAML engine's resource loader (com.miui.maml.ResourceLoader): gives a theme's manifest for a locale.
package com.miui.maml;

import java.util.Locale;

import org.w3c.dom.Element;

public abstract class ResourceLoader {
    protected Locale mLocale;

    public ResourceLoader setLocal(Locale locale) {
        mLocale = locale;
        return this;
    }

    public abstract Element getManifestRoot();
}
