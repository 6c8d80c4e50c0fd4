/*
 * Calls BackupRestoreHomeService's binder with transaction code 1 to back up and code 2 to
 * restore. Backup replies with Bundles, each naming a file and, where the tests read it, a
 * descriptor for its content. Restore takes parallel lists of source and destination Uris and
 * replies with an int the tests expect to be 1. CloudFiles serves source files through content
 * Uris under cloud.backup, and the tests check that files, settings, MAML configs, previews and
 * the category database survive the round trip.
 */
package com.miui.home.launcher.cloudbackup;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.ParcelFileDescriptor;
import java.io.FileNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreHomeServiceTest {

    /**
     * Creates the parent folders, overwrites the file with the text's bytes in the platform
     * charset, and returns the same File for chaining.
     */
    private static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes());
        }
        return file;
    }

    /**
     * Every request starts with this interface token, which the generated binder stub checks.
     */
    private static final String DESCRIPTOR = "com.miui.home.launcher.cloudbackup.IBackupRestoreHome";

    /** Calls the service as the cloud backup app does, through binder transactions. */
    private static Parcel transact(int code, List<Uri> src, List<Uri> dst) throws Exception {
        // A fresh service instance is created and bound on each call, so anything restore needs
        // from an earlier backup must have been kept outside the instance.
        IBinder binder = Robolectric.buildService(BackupRestoreHomeService.class).create().get().onBind(new Intent());
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        // Only restore, code 2, carries arguments: the source list, then the destination list. A
        // backup request carries the token alone.
        if (code == 2) {
            data.writeTypedList(src);
            data.writeTypedList(dst);
        }
        binder.transact(code, data, reply, 0);
        // The reply is rewound before reading; readException throws if the service reported one
        // and leaves the position at the result.
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }

    @Test
    public void backupHandsOverTheHomeFilesAndThemesUnderTheirFolderName() throws Exception {
        Context storage = RuntimeEnvironment.getApplication().createDeviceProtectedStorageContext();
        // Only the database and a theme file are written, yet a shared-preferences entry is still
        // expected among the names.
        write(BackupHeper.getHomeDB(storage), "db");
        write(new File(storage.getFilesDir(), "theme/dark/style.theme"), "theme");
        List<String> names = new ArrayList<>();
        for (Bundle bundle : transact(1, null, null).createTypedArrayList(Bundle.CREATOR)) {
            names.add(bundle.getString("fileName"));
        }
        // Order matters: database, preferences, then the theme under its folder name dark rather
        // than its file name style.theme.
        assertEquals(Arrays.asList("launcher.db", "launcher_sharedpreference.xml", "dark"), names);
    }

    /** The cloud backup app hands its copies out through a provider of its own. */
    public static class CloudFiles extends ContentProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the file at the Uri's path read-only whatever mode is asked; cloudUri puts the
            // file's path there.
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * Only openFile does real work; the other operations return null, 0 or true.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The file's path becomes the Uri path under authority cloud.backup, which openFile turns back
     * into the file.
     */
    private static Uri cloudUri(File file) {
        return new Uri.Builder().scheme("content").authority("cloud.backup").path(file.getPath()).build();
    }

    @Test
    public void restoreCopiesEachSourceOntoTheDestinationWithItsSuffix() throws Exception {
        // The provider is registered under cloud.backup so the source Uris resolve.
        Robolectric.setupContentProvider(CloudFiles.class, "cloud.backup");
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Sources carry a numeric prefix and destinations a home prefix; each pair shares the part
        // after the double underscore.
        File src1 = write(new File(dir, "cloud/1__launcher.db"), "restored db");
        File src2 = write(new File(dir, "cloud/2__prefs.xml"), "restored prefs");
        // dst1 already exists with old content that must be overwritten, while dst2 does not exist
        // and must be created.
        File dst1 = write(new File(dir, "home/home__launcher.db"), "old db");
        File dst2 = new File(dir, "home/home__prefs.xml");
        assertEquals(1, transact(2, Arrays.asList(cloudUri(src1), cloudUri(src2)),
                Arrays.asList(Uri.fromFile(dst1), Uri.fromFile(dst2))).readInt());
        assertEquals("restored db", new String(Files.readAllBytes(dst1.toPath())));
        assertEquals("restored prefs", new String(Files.readAllBytes(dst2.toPath())));
    }

    @Test
    public void restoreWithTheUidFileBesideOthersRestoresThemAll() throws Exception {
        Robolectric.setupContentProvider(CloudFiles.class, "cloud.backup");
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // The uid file is first among the sources but last among the destinations, so a plain
        // index pairing would mix them up; both must still land in the right file.
        File src1 = write(new File(dir, "cloud/last_autobackup_uid.bak"), "uid");
        File src2 = write(new File(dir, "cloud/1__launcher.db"), "restored db");
        File dst1 = new File(dir, "home/home__launcher.db");
        File dst2 = new File(dir, "home/last_autobackup_uid.bak");
        assertEquals(1, transact(2, Arrays.asList(cloudUri(src1), cloudUri(src2)),
                Arrays.asList(Uri.fromFile(dst1), Uri.fromFile(dst2))).readInt());
        assertEquals("uid", new String(Files.readAllBytes(dst2.toPath())));
        assertEquals("restored db", new String(Files.readAllBytes(dst1.toPath())));
    }

    @Test
    public void backupKeepsTheLauncherSettingsAndRestorePutsThemBack() throws Exception {
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The values are set before backup and blanked afterwards, so restore can only bring them
        // back from what backup kept.
        android.provider.Settings.Secure.putString(resolver, "miui_home_hide_app_list", "com.example.a");
        android.provider.Settings.System.putInt(resolver, "miui_home_lock_screen_cells", 1);
        transact(1, null, null);
        android.provider.Settings.Secure.putString(resolver, "miui_home_hide_app_list", "");
        android.provider.Settings.System.putInt(resolver, "miui_home_lock_screen_cells", 0);
        // With empty lists, the settings still come back without any file being passed in.
        assertEquals(1, transact(2, new ArrayList<>(), new ArrayList<>()).readInt());
        assertEquals("com.example.a", android.provider.Settings.Secure.getString(resolver, "miui_home_hide_app_list"));
        assertEquals(1, android.provider.Settings.System.getInt(resolver, "miui_home_lock_screen_cells", 0));
    }

    @Test
    public void maMlConfigsAndPreviewsGoIntoTheBackupAndComeBackOnRestore() throws Exception {
        Robolectric.setupContentProvider(CloudFiles.class, "cloud.backup");
        Context app = RuntimeEnvironment.getApplication();
        // config_7 and preview 7 are expected to appear in the backup under names ending in
        // .maml.cfg and .widget.preview.
        File config = write(new File(app.getFilesDir(), "maml/config/config_7"), "cfg");
        File preview = write(new File(app.getFilesDir(), "widget_preview/7"), "png");
        List<Uri> src = new ArrayList<>();
        IBinder binder = Robolectric.buildService(BackupRestoreHomeService.class).create().get().onBind(new Intent());
        // The binder is cast to IBackupRestoreHome and called directly in-process, so the
        // descriptors in the Bundles can be read.
        for (Bundle bundle : ((IBackupRestoreHome) binder).backupHome()) {
            String name = bundle.getString("fileName");
            if (name.endsWith(".maml.cfg") || name.endsWith(".widget.preview")) {
                ParcelFileDescriptor pfd = bundle.getParcelable("parcelFileDescriptor");
                File copy = new File(app.getCacheDir(), "cloud/" + name);
                copy.getParentFile().mkdirs();
                // Each matching entry's content is copied to a cache file named after the entry,
                // and that file's content Uri becomes a restore source.
                Files.copy(new java.io.FileInputStream(pfd.getFileDescriptor()), copy.toPath());
                src.add(cloudUri(copy));
            }
        }
        assertEquals(2, src.size());
        // The originals are deleted, so the assertions below can only pass if restore rewrites
        // them from the copies.
        config.delete();
        preview.delete();
        // No destinations are given, so restore must work out the targets from the source names.
        assertEquals(1, transact(2, src, new ArrayList<>()).readInt());
        assertEquals("cfg", new String(Files.readAllBytes(config.toPath())));
        assertEquals("png", new String(Files.readAllBytes(preview.toPath())));
    }
    @Test
    public void categoryDatabaseGoesIntoTheBackupAndComesBackOnRestore() throws Exception {
        Robolectric.setupContentProvider(CloudFiles.class, "cloud.backup");
        Context app = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        // A category row with id 1000 is inserted so the database exists and holds data before
        // backup.
        values.put("categoryId", 1000);
        values.put("name", "Games");
        app.getContentResolver().insert(Uri.parse("content://com.miui.home.launcher.category/category"), values);
        File copy = new File(app.getCacheDir(), "cloud/app_category_new.db");
        IBinder binder = Robolectric.buildService(BackupRestoreHomeService.class).create().get().onBind(new Intent());
        for (Bundle bundle : ((IBackupRestoreHome) binder).backupHome()) {
            // Only the app_category_new.db entry is copied out of the backup.
            if ("app_category_new.db".equals(bundle.getString("fileName"))) {
                copy.getParentFile().mkdirs();
                Files.copy(new java.io.FileInputStream(((ParcelFileDescriptor) bundle.getParcelable("parcelFileDescriptor")).getFileDescriptor()), copy.toPath());
            }
        }
        File db = app.getDatabasePath("app_category_new.db");
        // The backup copy's bytes are kept, the live database is deleted, and restore must
        // reproduce it byte for byte at the path getDatabasePath returns.
        byte[] saved = Files.readAllBytes(copy.toPath());
        db.delete();
        assertEquals(1, transact(2, new ArrayList<>(Arrays.asList(cloudUri(copy))), new ArrayList<>()).readInt());
        org.junit.Assert.assertArrayEquals(saved, Files.readAllBytes(db.toPath()));
    }
}
