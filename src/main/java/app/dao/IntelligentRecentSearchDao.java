/*
 * Declares the operations on stored recent-search records: clear them all, delete by search text,
 * read them all, and insert one.
 */
package app.dao;

import java.util.ArrayList;

import smrt.media.wink.jetpack.data.database.IntelligentRecentSearchEntities;

public interface IntelligentRecentSearchDao {
    void deleteAll();

    void deleteBySearchText(String searchText);

    ArrayList<IntelligentRecentSearchEntities> getAll();

    void insert(IntelligentRecentSearchEntities intelligentRecentSearchEntities);
}
