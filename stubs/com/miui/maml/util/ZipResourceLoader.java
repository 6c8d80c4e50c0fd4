// Stands in for the MAML engine's zip resource loader (com.miui.maml.util.ZipResourceLoader): reads the theme's
// manifest.xml (under an optional folder) from a theme zip.
package com.miui.maml.util;

import android.util.Log;

import com.miui.maml.ResourceLoader;

import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class ZipResourceLoader extends ResourceLoader {
    private final String mZipPath;
    private final String mFilter;

    public ZipResourceLoader(String zipPath) {
        this(zipPath, "");
    }

    public ZipResourceLoader(String zipPath, String filter) {
        mZipPath = zipPath;
        mFilter = filter == null ? "" : filter;
    }

    @Override
    public Element getManifestRoot() {
        try (ZipFile zipFile = new ZipFile(mZipPath)) {
            ZipEntry entry = zipFile.getEntry(mFilter + "manifest.xml");
            if (entry == null) {
                return null;
            }
            try (InputStream in = zipFile.getInputStream(entry)) {
                return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            }
        } catch (Exception e) {
            Log.e("ZipResourceLoader", "load manifest of " + mZipPath, e);
            return null;
        }
    }
}
