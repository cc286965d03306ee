/*
 * Reads and writes the route-search table through Room, where rows are grouped by a type string.
 * Each write checks it is not inside a suspending transaction, runs in a transaction that is
 * marked successful only after the statement runs, and ends in finally, which rolls back on
 * failure. Two shared delete statements, one by id and one by type, are acquired before use and
 * released after. The read returns a type's rows highest id first.
 */
package app.dao;

import android.database.Cursor;

import java.util.ArrayList;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import smrt.media.wink.jetpack.data.database.RoutesSearchEntities;

public final class RoutesSearchDaoImpl implements RoutesSearchDao {
    public final RoomDatabase __db;
    /**
     * Holds the delete-by-id statement that removeItem uses.
     */
    public final RoutesSearchDeleteByIdStatement __deleteAdapterOfRoutesSearchEntities;
    /**
     * Holds the delete-by-type statement that deleteByType uses; the two fields differ only by the
     * _1 suffix.
     */
    public final RoutesSearchDeleteByTypeStatement __deleteAdapterOfRoutesSearchEntities_1;
    public final RoutesSearchInsertionAdapter __insertionAdapterOfRoutesSearchEntities;

    public RoutesSearchDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfRoutesSearchEntities = new RoutesSearchInsertionAdapter(database);
        this.__deleteAdapterOfRoutesSearchEntities = new RoutesSearchDeleteByIdStatement(database);
        this.__deleteAdapterOfRoutesSearchEntities_1 = new RoutesSearchDeleteByTypeStatement(database);
    }

    @Override
    public void deleteByType(String type) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__deleteAdapterOfRoutesSearchEntities_1.acquire();
        // A null type binds SQL NULL, which `type = NULL` never matches, so nothing is deleted.
        if (type == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, type);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deleteAdapterOfRoutesSearchEntities_1.release(acquire);
        }
    }

    @Override
    public ArrayList getByType(String type) {
        // One bind argument; with ORDER BY ID DESC, ids 2, 8, 5 of a type come back as 8, 5, 2.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from tbl_routes_search WHERE type = ? ORDER BY ID DESC", 1);
        // A null type matches no rows for the same reason as in deleteByType, so the list is
        // empty.
        if (type == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, type);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int mainTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mainText");
            int secondaryTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "secondaryText");
            int placeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "placeId");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            // Presized to the row count; when no rows match, the list is empty rather than null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each text column is checked with isNull so SQL NULL becomes Java null.
                arrayList.add(new RoutesSearchEntities(cursor.getInt(idIndex), cursor.isNull(mainTextIndex) ? null : cursor.getString(mainTextIndex), cursor.isNull(secondaryTextIndex) ? null : cursor.getString(secondaryTextIndex), cursor.isNull(placeIdIndex) ? null : cursor.getString(placeIdIndex), cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insert(RoutesSearchEntities routesSearchEntities) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // With OR IGNORE, an entity whose id already exists is skipped, and the transaction
            // still commits.
            this.__insertionAdapterOfRoutesSearchEntities.insert(routesSearchEntities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void removeItem(int id) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__deleteAdapterOfRoutesSearchEntities.acquire();
        // The int id is widened to long for binding; an id with no matching row deletes nothing
        // and throws nothing.
        acquire.bindLong(1, id);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deleteAdapterOfRoutesSearchEntities.release(acquire);
        }
    }
}
