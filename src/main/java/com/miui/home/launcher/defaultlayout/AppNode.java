/*
 * Default-layout node for an app shortcut. After the base ItemNode parse, it adds a shortcut built
 * from a launcher-category main intent and attributes of the current typed array to the database,
 * then moves on to the next node.
 */
package com.miui.home.launcher.defaultlayout;

import android.content.Intent;

import com.miui.home.launcher.LauncherProvider;

public class AppNode extends ItemNode {
    @Override
    public void parse(DefaultContext context) {
        super.parse(context);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LauncherProvider.DatabaseHelper.addAppShortcut(context.mDb, this.mValues, context.mPackageManager, intent,
                getMTypedArray().getString(12), getMTypedArray().getString(1), getMTypedArray().getBoolean(16, false));
        parseNext(context);
    }
}
