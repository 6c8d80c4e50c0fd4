// Stands in for the MAML engine's resource manager (com.miui.maml.ResourceManager): caches the manifest its loader reads.
package com.miui.maml;

import org.w3c.dom.Element;

public class ResourceManager {
    private final ResourceLoader mLoader;
    private Element mManifestRoot;

    public ResourceManager(ResourceLoader loader) {
        mLoader = loader;
    }

    public Element getManifestRoot() {
        if (mManifestRoot == null) {
            mManifestRoot = mLoader.getManifestRoot();
        }
        return mManifestRoot;
    }
}
