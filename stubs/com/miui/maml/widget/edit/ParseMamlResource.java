// Stands in for the MAML engine's resource parser (com.miui.maml.widget.edit.ParseMamlResource), a plain
// stand-in: a widget resource is a folder "<x>x<y>" under the product's folder; a resource zip is unpacked
// into the destination folder.
package com.miui.maml.widget.edit;

import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ParseMamlResource {
    public static final ParseMamlResource INSTANCE = new ParseMamlResource();

    public List<MamlWidget> generateMamlWidget(File dir) {
        List<MamlWidget> result = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                String[] size = child.getName().split("x");
                if (child.isDirectory() && size.length == 2 && size[0].matches("\\d+") && size[1].matches("\\d+")) {
                    // This stub reads no manifest: info is null, so getEditable is false for every
                    // widget found.
                    result.add(new MamlWidget(child.getAbsolutePath(), new Pair<>(Integer.valueOf(size[0]), Integer.valueOf(size[1])), null));
                }
            }
        }
        return result;
    }

    public List<MamlWidget> generateMamlWidget(File dir, int spanX, int spanY) {
        List<MamlWidget> result = new ArrayList<>();
        for (MamlWidget widget : generateMamlWidget(dir)) {
            if (widget.getXy().first == spanX && widget.getXy().second == spanY) {
                result.add(widget);
            }
        }
        return result;
    }

    /**
     * productId and password are ignored here; java.util.zip cannot decrypt, so an encrypted entry
     * makes getNextEntry throw a ZipException instead of being unpacked.
     */
    public String importMamlResource(String productId, String zipPath, String password, String destDir) throws IOException {
        File dest = new File(destDir);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(dest.getCanonicalPath())) {
                    throw new IOException("bad entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
        return dest.getAbsolutePath();
    }
}
