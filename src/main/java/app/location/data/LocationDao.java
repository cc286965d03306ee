package app.location.data;

import java.util.List;

import androidx.lifecycle.LiveData;

/**
 * Data access object for {@link LocationEntity}
 */

public interface LocationDao {
    void deleteAll();

    void insert(List<LocationEntity> locations);

    /**
     * The returned data re-queries whenever the location table changes.
     */
    LiveData observeAll();

    int count();
}
