/*
 * Exposes home-screen backup and restore over a Binder. Backup first calls
 * BackupSettingHelper.backupSettings, then returns one bundle per existing home file, each holding
 * a name and an open read-only descriptor, plus MaML and category bundles. Restore pulls MaML and
 * category entries out of the source list and restores them separately, then copies each remaining
 * source to every destination whose name matches it, and restores settings last. Any copy failure
 * stops the restore and returns false, so settings are then not restored.
 */
package com.miui.home.launcher.cloudbackup;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.util.Log;

import com.miui.home.launcher.common.StorageContextGetter;
import com.miui.home.launcher.common.Utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import com.miui.home.launcher.backup.BackupSettingHelper;
import com.miui.home.launcher.LauncherCategory;
import com.miui.home.launcher.widget.MIUIWidgetCompat;

import miuix.core.util.FileUtils;

public class BackupRestoreHomeService extends Service {
    private IBackupRestoreHome.Stub mBackupRestoreHomeStub = new IBackupRestoreHome.Stub() {
        @Override
        public List<Bundle> backupHome() {
            List<File> files = new ArrayList<>();
            BackupSettingHelper.getInstance().backupSettings();
            files.add(BackupHeper.getHomeDB(BackupRestoreHomeService.this));
            files.add(HomeFiles.get(BackupRestoreHomeService.this).mLauncherRes);
            files.addAll(HomeFiles.get(BackupRestoreHomeService.this).getThemeFilesList());
            List<Bundle> bundles = new ArrayList<>();
            for (File file : files) {
                // Theme files are named by their parent directory, e.g. /x/foo/a.theme becomes
                // foo; other files keep their own name.
                if (file.exists() && !file.getName().contains(".theme")) {
                    try {
                        bundles.add(BackupRestoreHomeService.createFileInfoBundle(file));
                    } catch (FileNotFoundException e) {
                        // A file that cannot be opened is left out while the rest are still
                        // returned.
                        Log.e("Launcher.Backup", "FileNotFoundException when backupHome", e);
                    }
                } else if (file.exists()) {
                    try {
                        bundles.add(BackupRestoreHomeService.createFileInfoBundle(file, file.getParentFile().getName()));
                    } catch (FileNotFoundException e) {
                        Log.e("Launcher.Backup", "FileNotFoundException when backupHome", e);
                    }
                } else {
                    // Missing files are logged and skipped, so the list holds only files that
                    // existed.
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("file ");
                    stringBuilder.append(file.getName());
                    stringBuilder.append(" isn't exist!");
                    Log.d("Launcher.Backup", stringBuilder.toString());
                }
            }
            bundles.addAll(MIUIWidgetCompat.backupMaMls(getApplicationContext()));
            Bundle category = LauncherCategory.backupDatabase(getApplicationContext());
            if (category != null) {
                bundles.add(category);
            }
            return bundles;
        }

        @Override
        public boolean restoreHome(List<Uri> srcUriLists, List<Uri> dstUriLists) {
            // Both calls remove their entries from srcUriLists, so only home files reach the copy
            // loop; the list must be mutable.
            restoreMaMls(srcUriLists);
            restoreCategory(srcUriLists);
            int i = 0;
            while (i < srcUriLists.size()) {
                // Each source is handled alone as a one-element view; a null entry aborts the
                // whole restore.
                List<Uri> srcUris = srcUriLists.get(i) == null ? null : srcUriLists.subList(i, i + 1);
                // Every source is matched against the full destination list, not a destination at
                // the same index.
                List<Uri> dstUris = dstUriLists;
                if (srcUris == null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("restore files failed when src is null.On index ,");
                    stringBuilder.append(i);
                    Log.e("Launcher.Backup", stringBuilder.toString());
                    return false;
                } else if (dstUris == null) {
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append("restore files failed when dst is null.On index ,");
                    stringBuilder2.append(i);
                    Log.e("Launcher.Backup", stringBuilder2.toString());
                    return false;
                } else {
                    for (Uri srcUri : srcUris) {
                        File dstFile = null;
                        for (Uri dstUri : dstUris) {
                            String dstFileName = FileUtils.getFileName(dstUri.getPath());
                            String srcFileName = FileUtils.getFileName(srcUri.getPath());
                            // Match rule: both paths name last_autobackup_uid.bak, or the
                            // destination name contains the source's suffix from its last "__",
                            // e.g. source a__home.db gives __home.db, which matches b__home.db.
                            // One source may match several destinations.
                            if ((dstUri.getPath().contains("last_autobackup_uid.bak") && srcUri.getPath().contains("last_autobackup_uid.bak")) || (srcFileName.contains("__") && dstFileName.contains(srcFileName.substring(srcFileName.lastIndexOf("__"))))) {
                                try {
                                    File srcFile = new File(srcUri.getPath());
                                    dstFile = new File(dstUri.getPath());
                                    StringBuilder stringBuilder3 = new StringBuilder();
                                    stringBuilder3.append("restore :");
                                    stringBuilder3.append(dstFile.length());
                                    stringBuilder3.append("to ");
                                    stringBuilder3.append(dstFile.getAbsolutePath());
                                    Log.d("Launcher.Backup", stringBuilder3.toString());
                                    if (dstFile.isDirectory()) {
                                        // A directory target is emptied but kept.
                                        BackupRestoreHomeService.deleteContents(dstFile);
                                    } else {
                                        File parentFile = dstFile.getParentFile();
                                        // If the parent is missing and cannot be created, break
                                        // leaves this source's remaining destinations unchecked
                                        // without failing the restore.
                                        if (!(parentFile == null || parentFile.exists() || parentFile.mkdirs())) {
                                            break;
                                        }
                                    }
                                    BackupRestoreHomeService.copyFile(BackupRestoreHomeService.this, srcUri, dstFile);
                                    if (srcFile.getAbsolutePath().equals(HomeFiles.get(BackupRestoreHomeService.this).mBackupDB.getAbsolutePath())) {
                                        // When the source is the home backup database, the
                                        // destination's _bk.db sibling is removed, e.g. /d/home.db
                                        // drops /d/home_bk.db; replace acts on every .db in the
                                        // path.
                                        new File(dstFile.getAbsolutePath().replace(".db", "_bk.db")).delete();
                                    }
                                } catch (Exception e) {
                                    // Any error removes the partly written destination and aborts
                                    // with false, skipping the settings restore.
                                    dstFile.delete();
                                    StringBuilder stringBuilder4 = new StringBuilder();
                                    stringBuilder4.append("restoreFiles failed.On index ,");
                                    stringBuilder4.append(i);
                                    stringBuilder4.append(" ");
                                    StringBuilder stringBuilder5 = new StringBuilder();
                                    stringBuilder5.append("");
                                    stringBuilder5.append(e);
                                    stringBuilder4.append(stringBuilder5.toString());
                                    Log.e("Launcher.Backup", stringBuilder4.toString());
                                    e.printStackTrace();
                                    return false;
                                }
                            }
                        }
                    }
                    // Reached only when this source was handled; both null checks return instead.
                    i++;
                }
            }
            // Settings come back only after every file copy succeeded.
            BackupSettingHelper.getInstance().restoreSettings();
            return true;
        }
    };

    // MaML entries have no home destination: they are taken out of the list and put back by MIUIWidgetCompat
    private void restoreMaMls(List<Uri> srcUris) {
        // Null entries and other names stay in the list for restoreHome's loop.
        List<Uri> maMls = new ArrayList<>();
        for (Uri uri : srcUris) {
            String name = uri == null ? null : uri.getLastPathSegment();
            // Compares the last path segment's ending with the three MaML extensions from
            // MIUIWidgetCompat.
            if (name != null && (name.endsWith(MIUIWidgetCompat.MAML_RES_BACKUP_EXT) || name.endsWith(MIUIWidgetCompat.MAML_CONFIG_BACKUP_EXT) || name.endsWith(MIUIWidgetCompat.WIDGET_PREVIEW_EXT))) {
                maMls.add(uri);
            }
        }
        if (!maMls.isEmpty()) {
            // removeAll also drops duplicates of a matched URI.
            srcUris.removeAll(maMls);
            MIUIWidgetCompat.restoreMaMls(getApplicationContext(), maMls);
        }
    }

    // The category database is kept where the category provider opens it, outside the home files
    private void restoreCategory(List<Uri> srcUris) {
        // Iterates over a copy so entries can be removed from srcUris during the loop.
        for (Uri uri : new ArrayList<>(srcUris)) {
            if (uri != null && "app_category_new.db".equals(uri.getLastPathSegment())) {
                // Each matching URI is restored on its own, then its first occurrence is removed.
                LauncherCategory.restoreDatabase(getApplicationContext(), java.util.Collections.singletonList(uri));
                srcUris.remove(uri);
            }
        }
    }

    public static void copyFile(Context context, Uri uri, File file) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = null;
        FileInputStream fileInputStream = null;
        FileChannel inChannel = null;
        FileOutputStream fileOutputStream = null;
        FileChannel outChannel = null;
        try {
            // The source is opened read-only through the content resolver; a null descriptor is
            // reported as IOException.
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            if (parcelFileDescriptor == null) {
                throw new IOException("src pfd is null");
            }
            fileInputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
            inChannel = fileInputStream.getChannel();
            // FileOutputStream creates or truncates the destination, so an old file is fully
            // replaced.
            fileOutputStream = new FileOutputStream(file);
            outChannel = fileOutputStream.getChannel();
            // One transfer of the source's full size, written from offset 0 of the destination.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            if (file.getName().contains("_world_readable_preferences")) {
                // Mode 502 decimal is octal 0766: owner read/write/execute, group and others
                // read/write.
                Os.chmod(file.getCanonicalPath(), 502);
            }
        } catch (ErrnoException e) {
            Log.e("Launcher.Backup", " ErrnoException when copyFile home files");
            e.printStackTrace();
        } finally {
            Utilities.closeFileSafely(inChannel);
            Utilities.closeFileSafely(outChannel);
            Utilities.closeFileSafely(fileInputStream);
            Utilities.closeFileSafely(fileOutputStream);
            Utilities.closeFileSafely(parcelFileDescriptor);
        }
    }

    public static Bundle createFileInfoBundle(File file) throws FileNotFoundException {
        // Names the bundle after the file's own name, taken from its absolute path.
        return createFileInfoBundle(file, FileUtils.getFileName(file.getAbsolutePath()));
    }

    public static Bundle createFileInfoBundle(File file, String fileName) throws FileNotFoundException {
        Bundle bundle = new Bundle();
        // Throws FileNotFoundException for a file that cannot be opened; the descriptor is not
        // closed here but travels in the bundle.
        ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        if (parcelFileDescriptor == null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("parcelFileDescriptor of ");
            stringBuilder.append(fileName);
            stringBuilder.append(" is null");
            Log.e("Launcher.Backup", stringBuilder.toString());
            // Returns an empty bundle with neither key.
            return bundle;
        }
        bundle.putString("fileName", fileName);
        bundle.putParcelable("parcelFileDescriptor", parcelFileDescriptor);
        return bundle;
    }

    public static void deleteContents(File file) {
        // listFiles is null for a non-directory or a read error, in which case nothing is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Depth-first: a directory is emptied before its own delete; failed deletes
                    // are ignored and the top directory itself stays.
                    deleteContents(child);
                }
                child.delete();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same stub instance.
        return this.mBackupRestoreHomeStub;
    }

    @Override
    protected void attachBaseContext(Context context) {
        // All context calls of this service, including the file lookups above, go through the
        // context StorageContextGetter gives for the one passed in.
        super.attachBaseContext(StorageContextGetter.getContext(context));
    }
}
