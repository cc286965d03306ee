/*
 * Implements GateDao on a Room database. Writes go through a shared insert adapter and two shared
 * statements built once in the constructor, each run inside its own transaction. Reads either run
 * synchronously on the caller's thread (getAll) or are wrapped in callables that Room's
 * invalidation tracker reruns whenever the databasegate table changes. In the blocking methods,
 * acquired statements and queries are released in finally blocks, so they are returned even when
 * the SQL fails.
 */
package app.gate;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

import androidx.lifecycle.LiveData;

import smrt.media.wink.models.WINKGateAssetInfo;

public final class GateDaoImpl implements GateDao {

    /**
     * Shared with the callables, which reach it through dao.database to run their queries.
     */
    public final RoomDatabase database;
    public final GateInsertionAdapter insertionAdapter;
    public final DeleteAllStatement deleteAllStatement;
    public final UpdateUpdatedAtStatement updateStatement;

    /**
     * Each helper is bound to the same database and kept for this DAO's lifetime, letting repeated
     * calls reuse a prepared statement.
     */
    public GateDaoImpl(RoomDatabase database) {
        super();
        this.database = database;
        insertionAdapter = new GateInsertionAdapter(database);
        deleteAllStatement = new DeleteAllStatement(database);
        updateStatement = new UpdateUpdatedAtStatement(database);
    }

    @Override
    public void deleteAll() {
        // Room check that this blocking call is not made from inside a suspending (coroutine)
        // transaction.
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement deleteAllStatement = this.deleteAllStatement;
        // Acquired before the transaction begins and released only after it ends, so the statement
        // goes back to the shared holder even if the delete throws.
        SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            // Marks success only after the statement ran; if executeUpdateDelete throws,
            // endTransaction rolls back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }

    @Override
    public void insert(ArrayList<DatabaseGate> gates) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Every gate in the list goes in under one transaction, so a failure part way leaves
            // none of them inserted; duplicates are skipped by the adapter's INSERT OR IGNORE.
            insertionAdapter.insert(gates);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<ArrayList<DatabaseGate>> observeAll() {
        // The query is handed to the callable without being released here; the callable reruns it
        // on each change to databasegate and releases it when finalized.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from databasegate", 0);
        // false means the query is not run inside a database transaction when the LiveData
        // recomputes.
        return database.getInvalidationTracker().createLiveData(new String[]{ "databasegate" }, false, new AllGatesCallable(this, query));
    }

    @Override
    public LiveData<ArrayList<WINKGateAssetInfo>> observeCampaignGates() {
        // Only gates with a campaignId are returned, sorted by it ascending, as WINKGateAssetInfo
        // instead of DatabaseGate.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM databasegate WHERE campaignId is not null order by campaignId", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{ "databasegate" }, false, new CampaignGatesCallable(this, query));
    }

    @Override
    public LiveData<WINKGateAssetInfo> observeGateByAssetId(int assetId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT *  FROM databasegate WHERE assetId = ?", 1);
        // assetId is widened to long for binding; observeGateByAssetId(42) runs the select with
        // assetId = 42, and the LiveData holds null while no such row exists.
        query.bindLong(1, assetId);
        return database.getInvalidationTracker().createLiveData(new String[]{ "databasegate" }, false, new GateAssetCallable(this, query));
    }

    @Override
    public ArrayList<DatabaseGate> getAll() {
        // Unlike observeAll, this runs the same select once on the calling thread and returns a
        // plain list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from databasegate", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false);
        try {
            int assetId = CursorUtil.getColumnIndexOrThrow(cursor, "assetId");
            int coordinates = CursorUtil.getColumnIndexOrThrow(cursor, "coordinates");
            int radius = CursorUtil.getColumnIndexOrThrow(cursor, "radius");
            int interval = CursorUtil.getColumnIndexOrThrow(cursor, "interval");
            int pushHeader = CursorUtil.getColumnIndexOrThrow(cursor, "pushHeader");
            int pushMsg = CursorUtil.getColumnIndexOrThrow(cursor, "pushMsg");
            int linkTo = CursorUtil.getColumnIndexOrThrow(cursor, "linkTo");
            int pinImg = CursorUtil.getColumnIndexOrThrow(cursor, "pinImg");
            int pinDesc = CursorUtil.getColumnIndexOrThrow(cursor, "pinDesc");
            int updatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            int campaignId = CursorUtil.getColumnIndexOrThrow(cursor, "campaignId");
            ArrayList<DatabaseGate> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                int tmpAssetId = cursor.getInt(assetId);
                String tmpCoordinates;
                if (cursor.isNull(coordinates)) {
                    tmpCoordinates = null;
                } else {
                    tmpCoordinates = cursor.getString(coordinates);
                }
                float tmpRadius = cursor.getFloat(radius);
                int tmpInterval = cursor.getInt(interval);
                String tmpPushHeader;
                if (cursor.isNull(pushHeader)) {
                    tmpPushHeader = null;
                } else {
                    tmpPushHeader = cursor.getString(pushHeader);
                }
                String tmpPushMsg;
                if (cursor.isNull(pushMsg)) {
                    tmpPushMsg = null;
                } else {
                    tmpPushMsg = cursor.getString(pushMsg);
                }
                int tmpLinkTo = cursor.getInt(linkTo);
                String tmpPinImg;
                if (cursor.isNull(pinImg)) {
                    tmpPinImg = null;
                } else {
                    tmpPinImg = cursor.getString(pinImg);
                }
                String tmpPinDesc;
                if (cursor.isNull(pinDesc)) {
                    tmpPinDesc = null;
                } else {
                    tmpPinDesc = cursor.getString(pinDesc);
                }
                final Long _tmpUpdatedAt;
                if (cursor.isNull(updatedAt)) {
                    _tmpUpdatedAt = null;
                } else {
                    _tmpUpdatedAt = cursor.getLong(updatedAt);
                }
                final Integer _tmpCampaignId;
                if (cursor.isNull(campaignId)) {
                    _tmpCampaignId = null;
                } else {
                    _tmpCampaignId = cursor.getInt(campaignId);
                }
                DatabaseGate item = new DatabaseGate(tmpAssetId, tmpCoordinates, tmpRadius, tmpInterval, tmpLinkTo, tmpPushHeader, tmpPushMsg, tmpPinImg, tmpPinDesc, _tmpUpdatedAt, _tmpCampaignId);
                list.add(item);
            }
            return list;
        } finally {
            cursor.close();
            // The query is released here, after the cursor is closed, because no callable keeps it
            // alive.
            query.release();
        }
    }

    @Override
    public void updateUpdatedAt(int assetId, long updatedAt) {
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement updateStatement = this.updateStatement;
        SupportSQLiteStatement stmt = updateStatement.acquire();
        // Bind order follows the SQL: updatedAt fills the first placeholder and assetId the
        // second, so updateUpdatedAt(7, 1000) sets updatedAt to 1000 on the row whose assetId is
        // 7; no matching row means nothing is updated.
        stmt.bindLong(1, updatedAt);
        stmt.bindLong(2, assetId);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateStatement.release(stmt);
        }
    }
}
