// Stands in for the MAML engine's helpers (com.miui.maml.widget.edit.MamlutilKt), a plain stand-in: local
// widgets are read through ParseMamlResource from "<dir>/<productId>"; the theme app, which would hand over
// its copy of a resource, is absent, so nothing is copied from it.
package com.miui.maml.widget.edit;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MamlutilKt {
    public static List<MamlWidget> findLocalMamlInfo(Context context, String dir, String productId) {
        return ParseMamlResource.INSTANCE.generateMamlWidget(new File(dir, productId));
    }

    public static List<MamlWidget> findLocalMamlInfo(Context context, String dir, String productId, int spanX, int spanY) {
        return ParseMamlResource.INSTANCE.generateMamlWidget(new File(dir, productId), spanX, spanY);
    }

    public static List<MamlWidget> copyMamlResourceAndRight(Context context, String productId, String dir) {
        return new ArrayList<>();
    }

    public static String createLink(String productId, String type, String resUri, String configUri, boolean fromHome, String source) {
        return new Uri.Builder().scheme("maml").authority("edit").appendQueryParameter("productId", productId)
                .appendQueryParameter("type", type).appendQueryParameter("res", resUri).appendQueryParameter("config", configUri)
                .appendQueryParameter("fromHome", String.valueOf(fromHome)).appendQueryParameter("source", source).toString();
    }
}
