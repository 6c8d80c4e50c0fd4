// Stands in for the MAML engine's root element (com.miui.maml.ScreenElementRoot): loads a theme's manifest into its
// elements, keeps the render settings and time; this plain renderer's elements draw nothing.
package com.miui.maml;

import android.graphics.Canvas;

import com.miui.maml.elements.ScreenElement;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ScreenElementRoot {
    private final ScreenContext mContext;
    private final ArrayList<ScreenElement> mElements = new ArrayList<>();
    private Element mRoot;
    private String mConfigPath;
    private boolean mScaleByDensity;
    private float mFramerate;
    private boolean mUpdateRequested;
    private OnExternCommandListener mExternCommandListener;

    public interface OnExternCommandListener {
        void onCommand(String command, Double para1, String para2);
    }

    public ScreenElementRoot(ScreenContext context) {
        mContext = context;
    }

    public ScreenContext getContext() {
        return mContext;
    }

    public boolean load() {
        mRoot = mContext.mResourceManager.getManifestRoot();
        if (mRoot == null) {
            return false;
        }
        mElements.clear();
        NodeList children = mRoot.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                mElements.add(mContext.mFactory.createInstance((Element) node, this));
            }
        }
        return true;
    }

    public void init() {
        mUpdateRequested = true;
    }

    public ScreenElement findElement(String name) {
        for (ScreenElement element : mElements) {
            if (name.equals(element.getName())) {
                return element;
            }
        }
        return null;
    }

    public String getRawAttr(String name) {
        return mRoot == null ? null : mRoot.getAttribute(name);
    }

    public void setConfig(String path) {
        mConfigPath = path;
    }

    /**
     * Empty in this stub, so the path given to setConfig is never read.
     */
    public void loadConfig() {
    }

    public void setScaleByDensity(boolean scale) {
        mScaleByDensity = scale;
    }

    public void setDefaultFramerate(float framerate) {
        mFramerate = framerate;
    }

    public void setOnExternCommandListener(OnExternCommandListener listener) {
        mExternCommandListener = listener;
    }

    public void onCommand(String command) {
        if (mExternCommandListener != null) {
            mExternCommandListener.onCommand(command, null, null);
        }
    }

    public void requestUpdate() {
        mUpdateRequested = true;
    }

    /**
     * Only clears the update request here; no element is advanced by the given time.
     */
    public void tick(long time) {
        mUpdateRequested = false;
    }

    public void render(Canvas canvas) {
        for (ScreenElement element : mElements) {
            element.render(canvas);
        }
    }

    public void finish() {
        mElements.clear();
    }
}
