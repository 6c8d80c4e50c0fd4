/*
 * Manages MAML widget files kept under the app's files directory (resource zips and their unpacked
 * folders, per-widget config files, saved preview bitmaps) and turns incoming widget bundles into
 * launcher item infos. Resource zips live at maml/res/0/<productId>/<version>/<productId>.zip and
 * unpack into a <productId> subfolder beside them, with maml/res/<productId>.zip as a legacy
 * fallback. Backup packs each file's identity into its exported name, and restore reads that name
 * back to rebuild the same layout. A persisted counter gives MAML widgets their ids. Config and
 * resource files are shared with the assistant package through FileProvider URI grants, so init
 * must pick the assistant implementation before any grant or priority call.
 */
package com.miui.home.launcher.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.system.Os;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import androidx.core.content.FileProvider;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.ApplicationConfig;
import com.miui.home.launcher.AssistantWidget;
import com.miui.home.launcher.AssistantWidgetCompatCN;
import com.miui.home.launcher.AssistantWidgetCompatGlobal;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherAppWidgetInfo;
import com.miui.home.launcher.LauncherAppWidgetProviderInfo;
import com.miui.home.launcher.MIUIWidgetBasicInfo;
import com.miui.home.launcher.WidgetBackgroundPermissionInfo;
import com.miui.home.launcher.cloudbackup.BackupRestoreHomeService;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.maml.MaMlWidgetInfo;
import com.miui.home.launcher.util.BitmapUtil;
import com.miui.maml.widget.edit.MamlWidget;
import com.miui.maml.widget.edit.MamlutilKt;
import com.miui.maml.widget.edit.ParseMamlResource;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import miuix.core.util.IOUtils;

import org.json.JSONObject;

public class MIUIWidgetCompat {
    /**
     * Suffix that marks a backed-up config file; restoreMaMls routes entries by this suffix, so
     * backup and restore must agree on it.
     */
    public static String MAML_CONFIG_BACKUP_EXT = ".maml.cfg";
    private static String MAML_CONFIG_BACKUP_ENTRY_MAX_ID = "maxId";
    private static String MAML_CONFIG_BACKUP_ENTRY_NAME = "name";
    /**
     * Suffix that marks a backed-up resource zip, matched by restoreMaMls in the same way.
     */
    public static String MAML_RES_BACKUP_EXT = ".maml.zip";
    private static String MAML_RES_BACKUP_ENTRY_NAME = "name";
    private static String MAML_RES_BACKUP_ENTRY_VER = "ver";
    /**
     * Counter behind allocMaMlWidgetId. Every change is written to the "miui_maml_id_factor"
     * preference, so ids keep growing across process restarts and after a restore.
     */
    private static final AtomicInteger sIdFactor;
    /**
     * The process uid scales every allocated id, so ids from different uids fall in separate
     * ranges.
     */
    private static final int sUid = android.os.Process.myUid();
    /**
     * Assistant implementation chosen by init; grants and getOverlayPriorityStrategy dereference
     * it, so it must be set before they run.
     */
    public static AssistantWidget sAssistantWidget;
    /**
     * Suffix appended to preview bitmap file names on backup and stripped again on restore.
     */
    public static String WIDGET_PREVIEW_EXT = ".widget.preview";

    static {
        // Loads the last persisted counter, or 0 on first run, when the class is initialised.
        int id_factor = PreferenceUtils.getInt(Application.getInstance(), "miui_maml_id_factor", 0);
        sIdFactor = new AtomicInteger(id_factor);
    }

    /**
     * Builds an id as uid * 10000 + counter. For example, uid 10123 with the counter moving from 4
     * to 5 gives 101230005. The counter is stored right after the increment, so the next call
     * after a restart never repeats a value.
     */
    public static int allocMaMlWidgetId() {
        int unique = sIdFactor.incrementAndGet();
        PreferenceUtils.putInt(Application.getInstance(), "miui_maml_id_factor", sIdFactor.intValue());
        return (sUid * 10000) + unique;
    }

    /**
     * Adds one bundle per "config_" file in maml/config. Each config's name and the current
     * counter travel inside the exported file name, which restoreMaMls decodes to rebuild the file
     * and restore the counter. A failure on one file is printed and the loop moves on.
     */
    private static void backupMaMlConfigs(Context context, List<Bundle> result) {
        JSONObject jo;
        File dir = new File(context.getFilesDir(), "/maml/config/");
        if (dir.exists()) {
            for (File file : dir.listFiles()) {
                if (file.isFile() && file.getName().startsWith("config_")) {
                    try {
                        // rwxr--r--
                        Os.chmod(file.getCanonicalPath(), 0744);
                        jo = new JSONObject();
                        jo.put(MAML_CONFIG_BACKUP_ENTRY_NAME, file.getName());
                        jo.put(MAML_CONFIG_BACKUP_ENTRY_MAX_ID, sIdFactor.intValue());
                        // Flags 11 are URL_SAFE | NO_WRAP | NO_PADDING, so the encoded JSON is a
                        // single line without '/' or '=' and can serve as a file name; restore
                        // decodes with the same flags. For example, {"name":"config_7","maxId":42}
                        // becomes <base64>.maml.cfg.
                        String zipName = Base64.encodeToString(jo.toString().getBytes(Charset.forName("UTF-8")), 11) + MAML_CONFIG_BACKUP_EXT;
                        result.add(BackupRestoreHomeService.createFileInfoBundle(file, zipName));
                        Log.v("WidgetMoveCompat", "backupMaMlConfigs :" + file.getName() + " to " + zipName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Walks maml/res/0/<productId>/<version>/ and exports each <productId>.zip it finds. The
     * product id and the version folder name are encoded into the exported name, like configs are.
     * An exception skips the rest of that product's versions but not other products.
     */
    private static void backupMaMlResources(Context context, List<Bundle> result) {
        File dir = getResDir();
        if (dir.exists()) {
            for (File f : dir.listFiles()) {
                if (f.isDirectory()) {
                    try {
                        String productId = f.getName();
                        for (File subFile : f.listFiles()) {
                            // Only the zip is exported, not its unpacked folder; restore unpacks
                            // it again through installMaMlFromExternal.
                            File res = new File(subFile, productId + ".zip");
                            if (res.exists()) {
                                Os.chmod(res.getCanonicalPath(), 0744);
                                JSONObject jo = new JSONObject();
                                jo.put(MAML_RES_BACKUP_ENTRY_NAME, productId);
                                // The version is stored as the folder name string, which is why
                                // restore parses it with Integer.parseInt.
                                jo.put(MAML_RES_BACKUP_ENTRY_VER, subFile.getName());
                                String zipName = Base64.encodeToString(jo.toString().getBytes(Charset.forName("UTF-8")), 11) + MAML_RES_BACKUP_EXT;
                                result.add(BackupRestoreHomeService.createFileInfoBundle(res, zipName));
                                Log.v("WidgetMoveCompat", "backupMaMlResources :" + productId + " to " + zipName);
                            }
                        }
                    } catch (Exception e) {
                        Log.w("WidgetMoveCompat", "backupMaMlResources err :" + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Collects resource zips, then configs, then previews into one list of file-info bundles for
     * the backup service. restoreMaMls tells the kinds apart only by suffix.
     */
    public static List<Bundle> backupMaMls(Context context) {
        List<Bundle> result = new ArrayList<>();
        backupMaMlResources(context, result);
        backupMaMlConfigs(context, result);
        backupWidgetPreviews(context, result);
        return result;
    }

    /**
     * Exports every regular file in the bitmap save directory under its own name plus
     * WIDGET_PREVIEW_EXT; failures are logged per file.
     */
    private static void backupWidgetPreviews(Context context, List<Bundle> result) {
        File dir = new File(BitmapUtil.getBitmapSavePath(context));
        if (dir.exists()) {
            for (File file : dir.listFiles()) {
                if (file.isFile()) {
                    try {
                        Os.chmod(file.getCanonicalPath(), 0744);
                        result.add(BackupRestoreHomeService.createFileInfoBundle(file, file.getName() + WIDGET_PREVIEW_EXT));
                        Log.v("WidgetMoveCompat", "backupWidgetPreview :" + file.getName());
                    } catch (Exception e) {
                        Log.w("WidgetMoveCompat", "backupWidgetPreview err :" + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. A separator is
     * appended to the base, so for base /x/res a sibling /x/res2/f does not count as inside. A
     * path equal to the directory itself also fails, because the base then ends with a separator
     * that the target lacks.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Last check in createItemInfo. A null info fails. A MAML info also fails when it has neither
     * a local resource path nor a download URL, since it could then never show content.
     */
    private static boolean checkParams(ItemInfo info) {
        if (info == null) {
            return false;
        }
        if (info instanceof MaMlWidgetInfo) {
            MaMlWidgetInfo miWidgetMaMl = (MaMlWidgetInfo) info;
            if (TextUtils.isEmpty(miWidgetMaMl.resPath) && TextUtils.isEmpty(miWidgetMaMl.maMlDownloadUrl)) {
                Log.w("WidgetMoveCompat", "resPatch & maMlDownloadUrl should not be null");
                return false;
            }
        }
        return true;
    }

    /**
     * Streams the content URI into the target file in 8 KB chunks. It returns false for a null URI
     * or any exception; in the exception case the target may be left partly written or empty.
     * Streams are closed on every path, including errors that are rethrown.
     */
    public static boolean copyExternalFile(Context context, Uri from, File to) {
        ParcelFileDescriptor descriptor;
        BufferedInputStream fileInputStream = null;
        BufferedOutputStream fileOutputStream2 = null;
        if (from == null) {
            return false;
        }
        try {
            // Opens read-only through the content resolver, so any URI the caller was granted
            // access to can be read.
            descriptor = context.getContentResolver().openFileDescriptor(from, "r");
            fileInputStream = new BufferedInputStream(new FileInputStream(descriptor.getFileDescriptor()));
            fileOutputStream2 = new BufferedOutputStream(new FileOutputStream(to));
            byte[] buf = new byte[8192];
            while (true) {
                int len = fileInputStream.read(buf);
                if (len == -1) {
                    break;
                }
                fileOutputStream2.write(buf, 0, len);
            }
            IOUtils.closeQuietly(fileInputStream);
            IOUtils.closeQuietly(fileOutputStream2);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            IOUtils.closeQuietly(fileInputStream);
            IOUtils.closeQuietly(fileOutputStream2);
            return false;
        } catch (Throwable th) {
            IOUtils.closeQuietly(fileInputStream);
            IOUtils.closeQuietly(fileOutputStream2);
            throw th;
        }
    }

    /**
     * Installs the zip from the URI into this product/version's directory, then resolves the
     * resource path that matches the item's config span. It returns null when the install fails;
     * getMaMlResPath can also return null when no widget of that span is found.
     */
    public static String copyRes(MaMlWidgetInfo itemInfo, Uri resUri) {
        if (installMaMlFromExternal(Application.getInstance(), resUri, itemInfo.productId, itemInfo.versionCode)) {
            return getMaMlResPath(itemInfo);
        }
        return null;
    }

    /**
     * Copies the rights file next to the product's zip as <productId>.right, where
     * grantPaRightsPermission later looks for it. A failed copy is not reported to the caller.
     */
    public static void copyRights(MaMlWidgetInfo itemInfo, Uri rightsUri) {
        File rights = new File(getMaMlDir(itemInfo.productId, itemInfo.versionCode), itemInfo.productId + ".right");
        Log.i("WidgetMoveCompat", "copyRights " + rights.getAbsolutePath());
        copyExternalFile(Application.getInstance(), rightsUri, rights);
    }

    /**
     * Creates maml/config if needed and returns the absolute path of config_<id>, without creating
     * the file itself.
     */
    public static String createConfigPath(Context context, int id) {
        File dir = new File(context.getFilesDir(), "/maml/config/");
        dir.mkdirs();
        return new File(dir, "config_" + id).getAbsolutePath();
    }

    /**
     * Grants the assistant read access to the item's config file and its resource zip, then
     * Base64-encodes both content URIs with NO_WRAP (flag 2) to embed them in the edit link.
     * configPath must be set, because FileProvider is given a File built from it.
     */
    public static String createEditUri(Context context, MaMlWidgetInfo info) {
        Uri configUri = grantAssistantPermission(context, info.configPath, true);
        String assistantUri = new String(Base64.encode(configUri.toString().getBytes(), 2));
        Uri uri = grantPaResPermission(context, info.productId, info.versionCode);
        return MamlutilKt.createLink(info.productId, info.type, new String(Base64.encode(uri.toString().getBytes(), 2)), assistantUri, true, "home");
    }

    /**
     * Builds a launcher item from a bundle. widget_type 1 is an app widget and 2 is a MAML widget;
     * any other type leaves info null, so the method returns null. A widget_id above 0 marks the
     * item as moved in from the assistant side. The result passes through checkParams, so a MAML
     * item with neither resource nor download URL comes back as null.
     */
    public static MIUIWidgetBasicInfo createItemInfo(Launcher launcher, Bundle bundle) {
        // widget_id and widget_origin_id default to -1 when absent, which later drives the origin
        // id fallback and the movement check.
        int widgetId = bundle.getInt("widget_id", -1);
        int appWidgetId = bundle.getInt("widget_origin_id", -1);
        String appDownloadUrl = bundle.getString("widget_download_uri");
        int spanX = bundle.getInt("widget_span_x");
        int spanY = bundle.getInt("widget_span_y");
        int widgetType = bundle.getInt("widget_type");
        Log.d("WidgetMoveCompat", "createItemInfo widgetId: " + widgetId + ", originWidgetId: " + appWidgetId + ", appDownloadUrl: " + appDownloadUrl + ", spanX: " + spanX + ", spanY: " + spanY + ", type: " + widgetType);
        MIUIWidgetBasicInfo info = null;
        // App widget path. With provider info present, the launcher wraps the installed provider.
        // Without it, a placeholder LauncherAppWidgetInfo is built from the bundle's package,
        // class name, URLs and download data, so the widget can be shown before its app is
        // installed.
        if (widgetType == 1) {
            AppWidgetProviderInfo appWidgetInfo = (AppWidgetProviderInfo) bundle.getParcelable("widget_info");
            if (appWidgetInfo != null) {
                info = LauncherAppWidgetProviderInfo.fromProviderInfo(launcher, appWidgetInfo);
                ((LauncherAppWidgetProviderInfo) info).setAppWidgetId(widgetId);
                // The bundle's spans override the provider's own only when the grid is at its
                // minimum column count; on wider grids the provider's spans stand.
                if (DeviceConfig.getCellCountX() == DeviceConfig.getCellCountXMin(launcher)) {
                    ((LauncherAppWidgetProviderInfo) info).spanY = spanY;
                    ((LauncherAppWidgetProviderInfo) info).spanX = spanX;
                }
                ((LauncherAppWidgetProviderInfo) info).widgetExtras = bundle.getBundle("widgetExtraData");
            } else {
                // -1 is passed because no real app widget id exists yet for this placeholder.
                info = new LauncherAppWidgetInfo(-1);
                ComponentName componentName = new ComponentName(bundle.getString("widget_app_package"), bundle.getString("widget_info_name"));
                ((LauncherAppWidgetInfo) info).setProvider(componentName);
                ((LauncherAppWidgetInfo) info).appIconPreUrl = bundle.getString("widget_app_icon_preview_url");
                ((LauncherAppWidgetInfo) info).setLabel(bundle.getString("widget_title"));
                ((LauncherAppWidgetInfo) info).downloadUri = appDownloadUrl;
                ((LauncherAppWidgetInfo) info).previewUrlLight = bundle.getString("preview_light_url");
                ((LauncherAppWidgetInfo) info).previewUrlDark = bundle.getString("preview_dark_url");
                ((LauncherAppWidgetInfo) info).spanY = spanY;
                ((LauncherAppWidgetInfo) info).spanX = spanX;
                ((LauncherAppWidgetInfo) info).widgetExtras = bundle.getBundle("widgetExtraData");
                ((LauncherAppWidgetInfo) info).downloadAppInfo = bundle.getString("widget_download_app_info");
            }
            // Shared by both app widget branches; a non-empty widget_title replaces the label
            // taken from the provider.
            info.appVersion = bundle.getInt("widget_app_version");
            info.appName = bundle.getString("widget_app_name");
            String title = bundle.getString("widget_title");
            if (!TextUtils.isEmpty(title)) {
                info.setLabel(title);
            }
        } else if (widgetType == 2) {
            // MAML path. A fresh gadget id is allocated for every bundle, so adding the same
            // product twice yields two distinct config files.
            info = new MaMlWidgetInfo(spanX, spanY);
            ((MaMlWidgetInfo) info).gadgetId = allocMaMlWidgetId();
            ((MaMlWidgetInfo) info).productId = bundle.getString("maml_product_id");
            ((MaMlWidgetInfo) info).maMlTagCategory = bundle.getString("maml_tag_category");
            ((MaMlWidgetInfo) info).maMlTag = bundle.getString("maml_tag");
            ((MaMlWidgetInfo) info).type = bundle.getString("maml_type");
            ((MaMlWidgetInfo) info).appName = bundle.getString("widget_app_name");
            ((MaMlWidgetInfo) info).appPackage = bundle.getString("widget_app_package");
            ((MaMlWidgetInfo) info).appVersion = bundle.getInt("widget_app_version");
            ((MaMlWidgetInfo) info).refreshAppNameFromPackageManager(launcher);
            ((MaMlWidgetInfo) info).appIconPreUrl = bundle.getString("widget_app_icon_preview_url");
            ((MaMlWidgetInfo) info).downloadUri = appDownloadUrl;
            ((MaMlWidgetInfo) info).maMlDownloadUrl = bundle.getString("maml_download_url");
            ((MaMlWidgetInfo) info).previewUrlLight = bundle.getString("preview_light_url");
            ((MaMlWidgetInfo) info).previewUrlDark = bundle.getString("preview_dark_url");
            ((MaMlWidgetInfo) info).mtzSizeInKb = bundle.getLong("maml_mtz_file_size");
            ((MaMlWidgetInfo) info).setTitle(bundle.getString("maml_title"));
            ((MaMlWidgetInfo) info).versionCode = bundle.getInt("maml_version");
            ((MaMlWidgetInfo) info).flag = bundle.getInt("maml_flag", 0);
            ((MaMlWidgetInfo) info).priceInCent = bundle.getLong("maml_price_cent", 0L);
            // With a resource URI, the zip is copied and unpacked now. Without one, updateMaMlInfo
            // is tried on whatever is already installed for this product and version.
            Uri resUri = (Uri) bundle.getParcelable("maml_uri");
            ((MaMlWidgetInfo) info).status = 0;
            // status starts at 0 and becomes 1 only once a resource path was resolved.
            if (resUri != null) {
                ((MaMlWidgetInfo) info).resPath = copyRes((MaMlWidgetInfo) info, resUri);
                if (!TextUtils.isEmpty(((MaMlWidgetInfo) info).resPath)) {
                    ((MaMlWidgetInfo) info).status = 1;
                    // The widget counts as editable when the bundle says so, or when it brings a
                    // config file or a custom edit link. For example, maml_editable false with a
                    // config URI still gives true.
                    Uri configUri = (Uri) bundle.getParcelable("maml_config_uri");
                    ((MaMlWidgetInfo) info).isEditable = bundle.getBoolean("maml_editable");
                    ((MaMlWidgetInfo) info).customEditUri = bundle.getString("maml_custom_edit_uri");
                    ((MaMlWidgetInfo) info).isEditable = ((MaMlWidgetInfo) info).isEditable | (configUri != null) | (!TextUtils.isEmpty(((MaMlWidgetInfo) info).customEditUri));
                    // The config is copied into config_<gadgetId>, tying it to this item's id.
                    if (configUri != null) {
                        ((MaMlWidgetInfo) info).configPath = moveConfig(((MaMlWidgetInfo) info).gadgetId, configUri);
                    }
                    // Rights are copied only when the resource install succeeded, because they go
                    // into the same version directory.
                    Uri rightsUri = (Uri) bundle.getParcelable("maml_rights_uri");
                    if (rightsUri != null) {
                        Log.i("WidgetMoveCompat", "rightsUri : " + rightsUri);
                        copyRights((MaMlWidgetInfo) info, rightsUri);
                    }
                }
            } else {
                updateMaMlInfo(Application.getInstance(), (MaMlWidgetInfo) info);
            }
            // Runs after resources were copied or looked up, so the widget list under the version
            // directory can supply the permission info.
            generateMaMlPermissionInfo((MaMlWidgetInfo) info);
        }
        if (info != null) {
            // When no origin id was given (-1), widget_id stands in, so originWidgetId is -1 only
            // when both are missing.
            if (appWidgetId < 0) {
                appWidgetId = widgetId;
            }
            info.originWidgetId = appWidgetId;
            info.isMIUIWidget = true;
            info.transitionBitmap = (Bitmap) bundle.getParcelable("preview_content");
            info.showWidgetNumberWarningToast = bundle.getBoolean("widget_show_warning_toast", false);
            info.warningToastForWidgetNumber = bundle.getString("widget_warning_toast", "");
            info.showWidgetAddedToast = bundle.getBoolean("widget_show_add_toast", false);
            info.resultToastForWidgetAdd = bundle.getString("widget_added_toast", "");
            info.canDragFromHomeToPA = bundle.getBoolean("widget_can_drag_from_home_to_pa", true);
            info.setDefaultSource(bundle.getInt("default_source"));
            info.addSource = bundle.getInt("add_source");
            info.pickerTipSource = bundle.getInt("picker_tip_source");
            info.pickerTrackId = bundle.getString("picker_track_id");
            info.pickerID = bundle.getString("picker_id");
            info.appVersionName = bundle.getString("widget_package_version_name");
            info.extension = bundle.getString("component_item_info_expand");
            // The preview bitmap is saved in the background only while the item is not ready
            // (status other than 1), so a placeholder image exists until content loads. With no
            // bitmap, nothing is saved.
            if (!(info.transitionBitmap == null || info.status == 1)) {
                MIUIWidgetBasicInfo finalInfo = info;
                BackgroundThread.post(() -> {
                    BitmapUtil.saveBitmap(finalInfo.transitionBitmap, launcher, finalInfo.getUniqueTag());
                });
            }
            // A positive widget_id means the widget came from the assistant side; direction 1 and
            // paWidgetId record where it came from.
            if (widgetId > 0) {
                info.movement = new MIUIWidgetBasicInfo.WidgetMovement();
                info.movement.direction = 1;
                info.movement.paWidgetId = widgetId;
            }
        }
        return checkParams(info) ? info : null;
    }

    /**
     * Builds the size tag used as a MAML type, e.g. 2 and 2 give "2x2".
     */
    public static String createMaMlType(int spanX, int spanY) {
        return spanX + "x" + spanY;
    }

    /**
     * Deletes the item's config file every time. With removeGhost true, it also removes this
     * product/version's resources (and the legacy zip) and, in the background, the saved preview
     * bitmap. Any exception is printed and swallowed, so the caller cannot tell about partial
     * deletion.
     */
    public static void deleteFiles(MaMlWidgetInfo info, boolean removeGhost) {
        try {
            if (!TextUtils.isEmpty(info.configPath)) {
                new File(info.configPath).delete();
            }
            if (removeGhost) {
                uninstallMaMl(Application.getInstance(), info.productId, info.versionCode);
                BackgroundThread.post(new _$$Lambda$MIUIWidgetCompat$dgNafTMJ1HbHVHH_f9mxv0hh9PI(info));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Background body used by deleteFiles to drop the item's saved preview bitmap, keyed by its
     * unique tag.
     */
    static void _lambda$deleteFiles$1(MaMlWidgetInfo info) {
        BitmapUtil.deleteSavedBitmapFile(Application.getInstance(), info.getUniqueTag());
    }

    /**
     * Clears the resource tree, the config directory and the preview directory, so a restore
     * starts from an empty state.
     */
    private static void deleteMaMls(Context context) {
        File resdir = getResDir();
        if (resdir.exists()) {
            Utilities.deleteFile(resdir);
        }
        File configdir = getConfigDir();
        if (configdir.exists()) {
            Utilities.deleteFile(configdir);
        }
        File previewdir = new File(BitmapUtil.getBitmapSavePath(context));
        if (previewdir.exists()) {
            Utilities.deleteFile(previewdir);
        }
    }

    /**
     * Returns the first widget whose size equals the item's config span, or null. For example, an
     * item with configSpanX 4 and configSpanY 2 matches only a widget whose getXy() is (4, 2).
     */
    private static MamlWidget findNativeMaMlWidget(List<MamlWidget> maMlWidgets, MaMlWidgetInfo info) {
        for (MamlWidget widget : maMlWidgets) {
            Pair<Integer, Integer> size = widget.getXy();
            if (size.first.intValue() == info.configSpanX && size.second.intValue() == info.configSpanY) {
                Log.d("WidgetMoveCompat", "getResPath : " + widget.getResPath());
                return widget;
            }
        }
        return null;
    }

    /**
     * Fills permissionInfo at most once, from the first widget found under the product/version
     * directory. It stays null when nothing is installed there.
     */
    public static void generateMaMlPermissionInfo(MaMlWidgetInfo itemInfo) {
        if (itemInfo.permissionInfo == null) {
            List<MamlWidget> mamlWidgets = MamlutilKt.findLocalMamlInfo(Application.getInstance(), getMaMlDir(itemInfo.productId, itemInfo.versionCode).getAbsolutePath(), itemInfo.productId);
            if (!mamlWidgets.isEmpty()) {
                Log.i("WidgetMoveCompat", "generateMaMlPermissionInfo: ");
                itemInfo.permissionInfo = WidgetBackgroundPermissionInfo.create(mamlWidgets.get(0).getInfo());
            }
        }
    }

    private static File getConfigDir() {
        return new File(Application.getInstance().getFilesDir(), "/maml/config/");
    }

    /**
     * Returns some version directory of the product, meaning a child whose name is all digits, or
     * null when the product folder is missing or has none. listFiles gives no order, so with
     * several versions any of them may be returned.
     */
    public static File getExistingMaMlDir(String productId) {
        File[] children;
        File resDir = getResDir();
        File widgetDir = new File(resDir, productId);
        if (widgetDir.exists() && (children = widgetDir.listFiles((file, name) -> {
            return TextUtils.isDigitsOnly(name);
        })) != null && children.length > 0) {
            return children[0];
        }
        return null;
    }

    /**
     * Legacy layout without the "0" level and without version folders.
     */
    public static final File getLegacyResDir(Context context, String productId) {
        return new File(new File(context.getFilesDir(), "/maml/res/"), productId);
    }

    /**
     * Also creates the legacy directory as a side effect, so callers that only build a fallback
     * path still cause it to exist.
     */
    public static final String getLegacyResDir(Context context) {
        File dir = new File(context.getFilesDir(), "/maml/res/");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Version directory holding the zip and the rights file, e.g. productId "abc" with version 3
     * gives maml/res/0/abc/3/.
     */
    public static File getMaMlDir(String productId, int version) {
        File resDir = getResDir();
        return new File(resDir, productId + "/" + version + "/");
    }

    /**
     * Folder the zip is unpacked into, one level below the version directory:
     * maml/res/0/abc/3/abc/.
     */
    private static File getMaMlResDir(String productId, int version) {
        File resDir = getResDir();
        return new File(resDir, productId + "/" + version + "/" + productId + "/");
    }

    /**
     * With createFolder true, it creates the version directory and returns the new-layout zip path
     * even if the zip does not exist yet; installMaMlFromExternal relies on this. Otherwise it
     * returns the new path only if that zip exists, and falls back to the legacy
     * maml/res/<productId>.zip without checking that one.
     */
    public static File getMaMlResPath(String productId, int version, boolean createFolder) {
        File dir = getMaMlDir(productId, version);
        File resPath = new File(dir, productId + ".zip");
        if (createFolder) {
            resPath.getParentFile().mkdirs();
        }
        if (createFolder || resPath.exists()) {
            return resPath;
        }
        return new File(getLegacyResDir(Application.getInstance()), productId + ".zip");
    }

    /**
     * Parses the unpacked folder for widgets of the item's config span and returns the first one's
     * resource path. It returns null when none match or parsing throws.
     */
    public static String getMaMlResPath(MaMlWidgetInfo itemInfo) {
        try {
            List<MamlWidget> widgets = ParseMamlResource.INSTANCE.generateMamlWidget(new File(getMaMlResDir(itemInfo.productId, itemInfo.versionCode).getAbsolutePath()), itemInfo.configSpanX, itemInfo.configSpanY);
            if (!widgets.isEmpty()) {
                return widgets.get(0).getResPath();
            }
            Log.w("WidgetMoveCompat", "fail to find maml widgets in res path");
            return null;
        } catch (Exception e) {
            Log.w("WidgetMoveCompat", "getMaMlResPath err:" + e.getMessage());
            return null;
        }
    }

    /**
     * Parses every widget size in the unpacked folder. It returns null on any error, and callers
     * treat null like an empty list.
     */
    private static List<MamlWidget> getNativeMaMlWidgets(String productId, int version) {
        try {
            return ParseMamlResource.INSTANCE.generateMamlWidget(new File(getMaMlResDir(productId, version).getAbsolutePath()));
        } catch (Exception e) {
            Log.w("WidgetMoveCompat", "getNativeMaMlWidgets res path err:" + e.getMessage());
            return null;
        }
    }

    public static int getOverlayPriorityStrategy(Context context) {
        return sAssistantWidget.getPriorityStrategy(context);
    }

    /**
     * Every new-layout path goes through this "0" subfolder; getMaMlDir, uninstall and the restore
     * path checks all depend on it.
     */
    private static File getResDir() {
        return new File(Application.getInstance().getFilesDir(), "/maml/res/0/");
    }

    /**
     * Same fallback as getMaMlResPath, but returned as a String and built with the mkdirs-ing
     * legacy directory.
     */
    public static String getResZipPath(Context context, String productId, int version) {
        File resPath = getMaMlResPath(productId, version, false);
        if (resPath.exists()) {
            return resPath.getAbsolutePath();
        }
        return getLegacyResDir(context) + File.separator + productId + ".zip";
    }

    /**
     * The authority must match the app's FileProvider declaration. Flag 1 grants read access, and
     * 3 adds write access (read | write).
     */
    public static Uri grantAssistantPermission(Context context, String filepath, boolean readonly) {
        Uri grantUri = FileProvider.getUriForFile(context, "com.miui.home.fileprovider", new File(filepath));
        context.grantUriPermission(sAssistantWidget.getPkgName(), grantUri, readonly ? 1 : 3);
        return grantUri;
    }

    /**
     * Read-only grant on the zip path from getResZipPath, which may be the legacy path.
     */
    public static Uri grantPaResPermission(Context context, String productId, int version) {
        return grantAssistantPermission(context, getResZipPath(context, productId, version), true);
    }

    /**
     * Returns null when no rights file was copied for this product and version; otherwise it
     * grants read access to it.
     */
    public static Uri grantPaRightsPermission(Context context, String productId, int version) {
        File rights = new File(getMaMlDir(productId, version), productId + ".right");
        if (rights.exists()) {
            String filepath = rights.getAbsolutePath();
            Log.i("WidgetMoveCompat", "grantPaRightsPermission " + filepath);
            return grantAssistantPermission(context, filepath, true);
        }
        return null;
    }

    /**
     * Selects the global or CN assistant compat based on which assistant is installed.
     */
    public static void init() {
        sAssistantWidget = ApplicationConfig.isNewGlobalAssistantInstalled() ? new AssistantWidgetCompatGlobal() : new AssistantWidgetCompatCN();
    }

    /**
     * Holds the class lock, shared with installMaMlFromThemeApp, so two installs never write the
     * same directories at once. An existing zip is not copied again. If widgets are already found
     * under the version directory, it returns true without unpacking. Otherwise it unpacks into
     * getMaMlResDir and reports whether that gave a non-empty directory.
     */
    public static boolean installMaMlFromExternal(Context context, Uri maMlUri, String productId, int version) {
        synchronized (MIUIWidgetCompat.class) {
            File dstFile = getMaMlResPath(productId, version, true);
            try {
                // createNewFile runs before the copy, so even a failed copy leaves the file
                // present; the import step below then decides success.
                if (!dstFile.exists()) {
                    dstFile.createNewFile();
                    if (!copyExternalFile(context, maMlUri, dstFile)) {
                        Log.i("WidgetMoveCompat", "installMaMlFromExternal fail for :" + maMlUri);
                    }
                }
                if (!dstFile.exists()) {
                    return false;
                }
                List<MamlWidget> mamlWidgetInfos = MamlutilKt.findLocalMamlInfo(context, getMaMlDir(productId, version).getAbsolutePath(), productId);
                if (mamlWidgetInfos != null && mamlWidgetInfos.size() > 0) {
                    return true;
                }
                String resDir = ParseMamlResource.INSTANCE.importMamlResource(productId, dstFile.getAbsolutePath(), null, getMaMlResDir(productId, version).getAbsolutePath());
                // An empty result deletes the zip, so a later call copies it again instead of
                // reusing bad data.
                if (resDir.isEmpty()) {
                    dstFile.delete();
                }
                Log.i("WidgetMoveCompat", "unzipped maml res path :" + resDir);
                return !resDir.isEmpty();
            } catch (Exception e) {
                if (dstFile.exists()) {
                    dstFile.delete();
                }
                Log.d("WidgetMoveCompat", "installMaMlFromExternal err : " + e.getMessage());
                return false;
            }
        }
    }

    /**
     * Asks the MAML library to copy this product's resource and rights into the version directory.
     * It reports success only when the first widget copied carries exactly the requested version;
     * a newer or older one counts as failure.
     */
    public static boolean installMaMlFromThemeApp(Context context, String productId, int version) {
        synchronized (MIUIWidgetCompat.class) {
            try {
                List<MamlWidget> miWidgetMaMl = MamlutilKt.copyMamlResourceAndRight(context, productId, getMaMlDir(productId, version).getAbsolutePath());
                if (miWidgetMaMl != null && miWidgetMaMl.size() > 0) {
                    return miWidgetMaMl.get(0).getInfo().getVersionCode() == version;
                }
                return false;
            } catch (Exception e) {
                Log.w("WidgetMoveCompat", "installMaMlFromThemeApp productId = " + productId + " err:" + e.getMessage());
                return false;
            }
        }
    }

    /**
     * Marks the new app widget id as moved from the old one by writing miuiIdChanged and
     * single-element old and new id arrays into its options, so the provider can see the change
     * through the option update.
     */
    public static void move(int oldAppWidgetId, int newAppWidgetId) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(Application.getInstance());
        Bundle options = appWidgetManager.getAppWidgetOptions(newAppWidgetId);
        options.putBoolean("miuiIdChanged", true);
        options.putIntArray("miuiOldIds", new int[]{oldAppWidgetId});
        options.putIntArray("miuiNewIds", new int[]{newAppWidgetId});
        appWidgetManager.updateAppWidgetOptions(newAppWidgetId, options);
    }

    /**
     * Returns true only when the options carry miuiIdChangedComplete, which this class never sets
     * itself. It then removes all four move keys so a later check starts clean, and returns false
     * when options are null or the flag is absent.
     */
    public static boolean moveComplete(int appWidgetId) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(Application.getInstance());
        Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
        if (options == null || !options.getBoolean("miuiIdChangedComplete")) {
            return false;
        }
        options.remove("miuiIdChangedComplete");
        options.remove("miuiIdChanged");
        options.remove("miuiNewIds");
        options.remove("miuiOldIds");
        appWidgetManager.updateAppWidgetOptions(appWidgetId, options);
        return true;
    }

    /**
     * Copies the config into config_<id> only when that file did not exist yet; an existing file
     * keeps its content. The path is returned even when creation or copying failed.
     */
    public static String moveConfig(int id, Uri configUri) {
        String configPath = createConfigPath(Application.getInstance(), id);
        File param = new File(createConfigPath(Application.getInstance(), id));
        try {
            if (param.createNewFile()) {
                copyExternalFile(Application.getInstance(), configUri, param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configPath;
    }

    /**
     * Wipes all MAML resources, configs and previews, then rebuilds them from the backed-up
     * entries. Entries are told apart by name suffix, unknown suffixes are ignored, and a failing
     * entry is logged and skipped. Every decoded target is checked to lie inside its directory
     * before anything is written.
     */
    public static void restoreMaMls(Context context, List<Uri> data) {
        deleteMaMls(context);
        File configDir = new File(context.getFilesDir(), "/maml/config/");
        File previewdir = new File(BitmapUtil.getBitmapSavePath(context));
        int maxId = 0;
        for (Uri entry : data) {
            String lastPath = entry.getLastPathSegment();
            if (lastPath.endsWith(MAML_RES_BACKUP_EXT)) {
                try {
                    // Strips the suffix and decodes the Base64 JSON written by
                    // backupMaMlResources, e.g. {"name":"abc","ver":"3"} yields product "abc" and
                    // version 3.
                    String baseName = lastPath.substring(0, lastPath.length() - MAML_RES_BACKUP_EXT.length());
                    JSONObject attrs = new JSONObject(new String(Base64.decode(baseName, 11), Charset.forName("UTF-8")));
                    String productId = attrs.getString(MAML_RES_BACKUP_ENTRY_NAME);
                    int version = Integer.parseInt(attrs.getString(MAML_RES_BACKUP_ENTRY_VER));
                    // Rejects names such as "../x" that would resolve outside maml/res/0.
                    if (!isInsideDir(getResDir(), getMaMlDir(productId, version))) {
                        throw new IOException("invalid entry name: " + productId);
                    }
                    // The entry URI is installed directly as the zip, which also unpacks it.
                    if (installMaMlFromExternal(context, entry, productId, version)) {
                        Log.d("WidgetMoveCompat", "restore file:" + productId);
                    }
                } catch (Exception e) {
                    Log.d("WidgetMoveCompat", "restore maml res file:" + entry + " err:" + e.getMessage());
                }
            } else if (lastPath.endsWith(MAML_CONFIG_BACKUP_EXT)) {
                String baseName2 = lastPath.substring(0, lastPath.length() - MAML_CONFIG_BACKUP_EXT.length());
                try {
                    JSONObject attrs2 = new JSONObject(new String(Base64.decode(baseName2, 11), Charset.forName("UTF-8")));
                    String configFileName = attrs2.getString(MAML_CONFIG_BACKUP_ENTRY_NAME);
                    // The counter is taken from each config entry, so the value that remains comes
                    // from the last one processed.
                    maxId = attrs2.getInt(MAML_CONFIG_BACKUP_ENTRY_MAX_ID);
                    File dstConfigfile = new File(configDir, configFileName);
                    if (!isInsideDir(configDir, dstConfigfile)) {
                        throw new IOException("invalid entry name: " + configFileName);
                    }
                    dstConfigfile.getParentFile().mkdirs();
                    // The parent is created first because deleteMaMls removed the config
                    // directory.
                    dstConfigfile.createNewFile();
                    BackupRestoreHomeService.copyFile(context, entry, dstConfigfile);
                    // rwxr-xr-x
                    Os.chmod(dstConfigfile.getCanonicalPath(), 0755);
                    Log.d("WidgetMoveCompat", "restore file:" + dstConfigfile.getName());
                } catch (Exception e2) {
                    Log.d("WidgetMoveCompat", "restore maml config file:" + entry + " err:" + e2.getMessage());
                }
            } else if (lastPath.endsWith(WIDGET_PREVIEW_EXT)) {
                // Preview names carry no encoding; the suffix is simply stripped to get the
                // original file name.
                String baseName3 = lastPath.substring(0, lastPath.length() - WIDGET_PREVIEW_EXT.length());
                File dstConfigfile2 = new File(previewdir, baseName3);
                try {
                    // Keeps the target inside the preview directory. Only IOException is caught
                    // here, unlike the other two branches.
                    if (!isInsideDir(previewdir, dstConfigfile2)) {
                        throw new IOException("invalid entry name: " + baseName3);
                    }
                    if (!previewdir.exists()) {
                        previewdir.mkdirs();
                    }
                    BackupRestoreHomeService.copyFile(context, entry, dstConfigfile2);
                    Log.d("WidgetMoveCompat", "restore file:" + baseName3);
                } catch (IOException e3) {
                    Log.d("WidgetMoveCompat", "restore widget preview file:" + entry + " err:" + e3.getMessage());
                }
            }
        }
        // The counter is always set to maxId and persisted; with no config entries among the data
        // it becomes 0.
        sIdFactor.set(maxId);
        PreferenceUtils.putInt(Application.getInstance(), "miui_maml_id_factor", sIdFactor.intValue());
    }

    /**
     * Removes the legacy zip and legacy unpacked folder for the product when they exist.
     */
    private static void uninstallLegacyMaMl(Context context, String productId) {
        String resPath = "/maml/res/" + productId + ".zip";
        File maMlResFile = new File(context.getFilesDir(), resPath);
        if (maMlResFile.exists()) {
            Utilities.deleteFile(maMlResFile);
        }
        String folder = "/maml/res/" + productId;
        File maMlFolder = new File(context.getFilesDir(), folder);
        if (maMlFolder.exists()) {
            Utilities.deleteFile(maMlFolder);
        }
    }

    /**
     * Clears legacy files first, then the given version's directory. The product folder is removed
     * only when no other version folder remains, so other installed versions are kept.
     */
    public static void uninstallMaMl(Context context, String productId, int version) {
        uninstallLegacyMaMl(context, productId);
        File maMlDir = getMaMlDir(productId, version);
        if (maMlDir.exists()) {
            Utilities.deleteFile(maMlDir);
            File widgetDir = maMlDir.getParentFile();
            File[] versionDirs = widgetDir.listFiles();
            if (versionDirs == null || versionDirs.length == 0) {
                Utilities.deleteFile(widgetDir);
            }
        }
    }

    /**
     * Copies path, editability, edit link and permission info from the parsed widget and marks the
     * item ready (status 1).
     */
    private static void updateMaMlInfo(MaMlWidgetInfo itemInfo, MamlWidget widget) {
        itemInfo.resPath = widget.getResPath();
        itemInfo.isEditable = widget.getEditable();
        itemInfo.customEditUri = widget.getCustomEditLink();
        itemInfo.status = 1;
        itemInfo.permissionInfo = WidgetBackgroundPermissionInfo.create(widget.getInfo());
    }

    /**
     * Looks up the installed widget matching the item's config span and applies its data. The old
     * version counts as 0 when the item had no resource path. For example, an empty resPath with
     * versionCode 3 gives 0 < 3, so onUpgrade(0, 3) runs and the stale preview bitmap is deleted.
     * With a resPath already set, old and new versions are equal and no upgrade callback fires.
     */
    public static boolean updateMaMlInfo(Context context, MaMlWidgetInfo itemInfo) {
        try {
            List<MamlWidget> widgets = ParseMamlResource.INSTANCE.generateMamlWidget(new File(getMaMlResDir(itemInfo.productId, itemInfo.versionCode).getAbsolutePath()), itemInfo.configSpanX, itemInfo.configSpanY);
            if (widgets == null || widgets.isEmpty()) {
                Log.w("WidgetMoveCompat", "fail to find maml widgets in res path");
                return false;
            }
            MamlWidget wiget = widgets.get(0);
            int oldVersion = TextUtils.isEmpty(itemInfo.resPath) ? 0 : itemInfo.versionCode;
            updateMaMlInfo(itemInfo, wiget);
            if (oldVersion < itemInfo.versionCode) {
                itemInfo.onUpgrade(oldVersion, itemInfo.versionCode);
                BitmapUtil.deleteSavedBitmapFile(context, itemInfo.getUniqueTag());
            }
            return true;
        } catch (Exception e) {
            Log.w("WidgetMoveCompat", "getResPath res path err:" + e.getMessage());
            return false;
        }
    }

    /**
     * Upgrades items of one product to the given installed version. An empty list returns true,
     * and having no parseable widgets returns false. Each item matches a widget by config span; an
     * item without a match is logged and left unchanged, but the method still returns true.
     */
    public static boolean updateMaMlInfo(Context context, List<MaMlWidgetInfo> items, String productId, int version) {
        if (items.size() == 0) {
            return true;
        }
        List<MamlWidget> nativeMaMlWidgets = getNativeMaMlWidgets(productId, version);
        if (nativeMaMlWidgets == null || nativeMaMlWidgets.size() == 0) {
            return false;
        }
        for (MaMlWidgetInfo info : items) {
            int oldVersionCode = info.versionCode;
            // An empty resPath or a missing resource file counts as version 0, so the item is
            // upgraded even when its versionCode already equals the target. Only the empty-path
            // case also deletes the saved preview bitmap.
            if (TextUtils.isEmpty(info.resPath)) {
                oldVersionCode = 0;
                BitmapUtil.deleteSavedBitmapFile(context, info.getUniqueTag());
            } else if (!new File(info.resPath).exists()) {
                oldVersionCode = 0;
            }
            // For example, an item at version 2 with an existing resource file and target version
            // 3 is upgraded. The same item at version 3 is skipped.
            if (oldVersionCode < version) {
                MamlWidget widget = findNativeMaMlWidget(nativeMaMlWidgets, info);
                if (widget != null) {
                    // versionCode is set before updateMaMlInfo and onUpgrade run, so both see the
                    // new version.
                    info.versionCode = version;
                    updateMaMlInfo(info, widget);
                    info.onUpgrade(oldVersionCode, version);
                    Log.i("WidgetMoveCompat", "upgraded = " + info.getTitle() + " productId = " + productId + " version = " + version + " id = " + info.gadgetId);
                } else {
                    Log.e("WidgetMoveCompat", "upgrade maml failure = " + info.getTitle() + " productId = " + productId + " version = " + version + " id = " + info.gadgetId);
                }
            }
        }
        return true;
    }
}
