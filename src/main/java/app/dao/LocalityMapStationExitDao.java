/*
 * Declares operations on stored station-exit records: clear them all, read them all, read them by
 * station, and insert a batch.
 */
package app.dao;

import java.util.ArrayList;
import java.util.List;

import smrt.media.wink.jetpack.data.database.LocalityMapStationExitsEntities;

public interface LocalityMapStationExitDao {
    void deleteAll();

    ArrayList getAll();

    ArrayList getByStation(String station);

    void insert(List<LocalityMapStationExitsEntities> list);
}
