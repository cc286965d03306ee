/*
 * Declares operations on saved route searches: read or delete them by type string, insert one, or
 * remove one by id.
 */
package app.dao;

import java.util.ArrayList;

import smrt.media.wink.jetpack.data.database.RoutesSearchEntities;

public interface RoutesSearchDao {
    void deleteByType(String type);

    ArrayList getByType(String type);

    void insert(RoutesSearchEntities routesSearchEntities);

    void removeItem(int id);
}
