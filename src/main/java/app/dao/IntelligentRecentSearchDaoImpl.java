/*
 * Runs Room database operations on the recent-search table, with one prepared statement or query
 * for each interface method. Each write checks it is not inside a suspending transaction, opens a
 * transaction, runs, marks success and ends the transaction in finally, so an exception rolls the
 * change back. Shared delete statements are acquired before use and released after, so one
 * compiled statement is reused across calls. The read maps every cursor row to an entity, highest
 * id first.
 */
package app.dao;

import android.database.Cursor;

import java.util.ArrayList;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import smrt.media.wink.jetpack.data.database.IntelligentRecentSearchEntities;

public final class IntelligentRecentSearchDaoImpl implements IntelligentRecentSearchDao {
    /**
     * Database that every statement and query here runs against; the three adapters are built on
     * this same instance in the constructor.
     */
    public final RoomDatabase __db;
    public final IntelligentRecentSearchDeleteBySearchTextStatement __deleteAdapterOfIntelligentRecentSearchEntities;
    public final IntelligentRecentSearchDeleteAllStatement __deleteAllAdapterOfIntelligentRecentSearchEntities;
    public final IntelligentRecentSearchInsertionAdapter __insertionAdapterOfIntelligentRecentSearchEntities;

    public IntelligentRecentSearchDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfIntelligentRecentSearchEntities = new IntelligentRecentSearchInsertionAdapter(database);
        this.__deleteAdapterOfIntelligentRecentSearchEntities = new IntelligentRecentSearchDeleteBySearchTextStatement(database);
        this.__deleteAllAdapterOfIntelligentRecentSearchEntities = new IntelligentRecentSearchDeleteAllStatement(database);
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__deleteAllAdapterOfIntelligentRecentSearchEntities.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            // Release is in finally, so the shared statement is freed for the next call even when
            // the delete throws.
            this.__db.endTransaction();
            this.__deleteAllAdapterOfIntelligentRecentSearchEntities.release(acquire);
        }
    }

    @Override
    public void deleteBySearchText(String searchText) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__deleteAdapterOfIntelligentRecentSearchEntities.acquire();
        // A null search text binds SQL NULL, and `searchText = NULL` is never true in SQL, so that
        // call removes no rows, not even rows whose searchText is null.
        if (searchText == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, searchText);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deleteAdapterOfIntelligentRecentSearchEntities.release(acquire);
        }
    }

    @Override
    public ArrayList getAll() {
        // There are no bind arguments; ORDER BY ID DESC puts the highest id first, e.g. ids 3, 7,
        // 5 come back as 7, 5, 3.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from tbl_intelligent_recent_search ORDER BY ID DESC", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false);
        try {
            // Column positions are found once by name before the loop; getColumnIndexOrThrow
            // throws if a column is missing from the result.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int searchTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "searchText");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int linesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lines");
            int codesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "codes");
            // The list is presized to the row count; an empty table gives an empty list, never
            // null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Text columns go through isNull so that SQL NULL becomes Java null; id is read
                // with getInt.
                arrayList.add(new IntelligentRecentSearchEntities(cursor.getInt(idIndex), cursor.isNull(searchTextIndex) ? null : cursor.getString(searchTextIndex), cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex), cursor.isNull(linesIndex) ? null : cursor.getString(linesIndex), cursor.isNull(codesIndex) ? null : cursor.getString(codesIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insert(IntelligentRecentSearchEntities intelligentRecentSearchEntities) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The adapter acquires and releases its own statement; with OR IGNORE, a row whose id
            // already exists is skipped without an error.
            this.__insertionAdapterOfIntelligentRecentSearchEntities.insert(intelligentRecentSearchEntities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
