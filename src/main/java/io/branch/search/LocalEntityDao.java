/*
 * Abstract access to stored local entities. observeEntities wraps a LocalEntityQuery under the
 * local_entities key, and replaceAll swaps out the whole set.
 */
package io.branch.search;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import java.util.List;

public abstract class LocalEntityDao {

    @NonNull
    public abstract List<LocalEntity> getAllEntities();

    public LiveData<List<LocalEntity>> observeEntities(LiveQueryProvider liveQueryProvider) {
        return liveQueryProvider.observe(
            "local_entities",
            new LocalEntityQuery(this)
        );
    }

    @NonNull
    public abstract List<LocalEntity> getEntitiesByIds(List<String> ids);

    public abstract void deleteEntity(String packageName, long userId);

    public abstract void deleteForUser(long userId);

    public abstract void deleteAll();

    public abstract void insertAll(@NonNull List<LocalEntity> entities);

    /**
     * Deletion must come first. Inserting before deleteAll would wipe the new rows along with the
     * old ones.
     */
    public void replaceAll(@NonNull List<LocalEntity> entities) {
        deleteAll();
        insertAll(entities);
    }
}
