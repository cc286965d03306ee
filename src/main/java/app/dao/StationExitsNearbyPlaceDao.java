/*
 * Declares operations on stored nearby-place records for station exits: clear them all, read them
 * all, and insert a batch.
 */
package app.dao;

import java.util.ArrayList;
import java.util.List;

import smrt.media.wink.jetpack.data.database.StationExitsNearbyPlaceEntities;

public interface StationExitsNearbyPlaceDao {
    void deleteAll();

    ArrayList getAll();

    void insert(List<StationExitsNearbyPlaceEntities> list);
}
