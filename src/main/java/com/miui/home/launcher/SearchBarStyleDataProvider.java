/*
 * Offers a small command interface for search bar style data through ContentProvider.call; query,
 * insert, update and delete do nothing. "update" stores a data string in preferences and notifies
 * observers of the engine chain resource setting. The other commands manage a cache directory
 * under the app data dir: they list its files, write one, delete one or empty it. File writes and
 * deletes are posted to BackgroundThread, so call returns before that work finishes.
 */
package com.miui.home.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.PreferenceUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SearchBarStyleDataProvider extends ContentProvider {
    public boolean onCreate() {
        return true;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    public String getType(Uri uri) {
        return null;
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Unknown methods, like those handled in the background, get an empty Bundle; only cacheList
     * returns data.
     */
    public Bundle call(String method, String arg, Bundle extras) {
        switch (method) {
            case "update":
                updateConfig(extras);
                break;
            case "cacheList":
                return getCacheList();
            case "addResource":
                addResource(extras);
                break;
            case "clear_cache":
                BackgroundThread.post(() -> clearCacheDirectory());
                break;
            case "delete_cache":
                deleteCache(extras);
                break;
        }
        return new Bundle();
    }

    private void updateConfig(Bundle extras) {
        String data = extras.getString("data");
        // The string is stored without parsing, then a change is signalled on the engine chain
        // resource setting URI.
        PreferenceUtils.getInstance().setSearchBarData(data);
        Application.getInstance().getApplicationContext().getContentResolver().notifyChange(Settings.System.getUriFor("key_home_screen_search_bar_engine_chain_resource"), null);
    }

    private Bundle getCacheList() {
        // File.list returns null when the directory cannot be read, and in that case the bundle
        // holds a null array under cacheList.
        String[] cacheLists = checkDirectory().list();
        Bundle result = new Bundle();
        result.putStringArray("cacheList", cacheLists);
        return result;
    }

    private void addResource(Bundle bundle) {
        BackgroundThread.post(new _$$Lambda$SearchBarStyleDataProvider$Mr_xdRSalXzBjYlio_MDp5kx80k(this, bundle));
    }

    public void _lambda$addResource$1$SearchBarStyleDataProvider(Bundle bundle) {
        addResourceInBackground(bundle);
    }

    public void addResourceInBackground(Bundle bundle) {
        // A missing key appends the text null, so the file gets that name.
        String name = bundle.getString("key");
        byte[] data = bundle.getByteArray("data");
        File dir = checkDirectory();
        StringBuilder builder = new StringBuilder();
        builder.append(dir.getAbsolutePath());
        builder.append("/");
        builder.append(name);
        // A key such as a.png gives a file whose parent equals dir. A key such as sub/a.png has
        // dir/sub as its parent and is dropped by the check below.
        File file = new File(builder.toString());
        // Only plain file names directly inside the cache directory are accepted
        if (!dir.equals(file.getParentFile())) {
            return;
        }
        // An existing file is never overwritten, so a second add under the same key keeps the
        // first bytes.
        if (!file.exists()) {
            writeFileByIO(file, data);
        }
    }

    /**
     * Errors are only printed. When the stream was opened it is flushed and closed in finally;
     * when the file could not be opened, nothing is written.
     */
    private void writeFileByIO(File file, byte[] data) {
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            bufferedOutputStream.write(data);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void deleteCache(Bundle bundle) {
        BackgroundThread.post(() -> deleteCacheInBackground(bundle));
    }

    public void clearCacheDirectory() {
        deleteDirWihtFile(checkDirectory());
    }

    public void deleteCacheInBackground(Bundle bundle) {
        // Like addResourceInBackground, this joins the key to the cache path and deletes only a
        // file directly inside it; a missing file is a no-op.
        String key = bundle.getString("key");
        File dir = checkDirectory();
        StringBuilder builder = new StringBuilder();
        builder.append(dir.getAbsolutePath());
        builder.append("/");
        builder.append(key);
        File file = new File(builder.toString());
        // Only plain file names directly inside the cache directory are accepted
        if (!dir.equals(file.getParentFile())) {
            return;
        }
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Gives <dataDir>/SearchBarResource, calling mkdir when that path is absent or not a
     * directory.
     */
    private File checkDirectory() {
        StringBuilder builder = new StringBuilder();
        builder.append(getContext().getDataDir().getAbsolutePath());
        builder.append("/SearchBarResource");
        File file = new File(builder.toString());
        if (!file.exists() || !file.isDirectory()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * Empties dir recursively: files are deleted and subdirectories are descended into, but no
     * directory itself is removed, so the cache root stays for later writes. A null, missing or
     * non-directory argument does nothing.
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    deleteDirWihtFile(file);
                }
            }
        }
    }
}
