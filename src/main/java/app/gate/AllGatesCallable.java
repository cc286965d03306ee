/*
 * Runs the select-all query on databasegate and maps each row to a DatabaseGate for the LiveData
 * from GateDaoImpl.observeAll. Room's invalidation tracker calls call again after every change to
 * the table, so one query object serves all runs and is released only when this callable is
 * finalized. Column indexes are resolved by name on each run before any row is read.
 */
package app.gate;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class AllGatesCallable implements Callable<ArrayList<DatabaseGate>> {

    /**
     * Acquired by GateDaoImpl and owned here from then on; it must stay valid for repeated calls.
     */
    public final RoomSQLiteQuery statement;
    public final GateDaoImpl dao;

    public AllGatesCallable(GateDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public ArrayList<DatabaseGate> call() throws Exception {
        // The false argument tells DBUtil not to copy the cursor before returning it.
        Cursor cursor = DBUtil.query(dao.database, statement, false);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so a
            // renamed column fails here instead of mapping the wrong field.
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
            // Sized from the row count; an empty table yields an empty list, never null.
            ArrayList<DatabaseGate> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                int tmpAssetId = cursor.getInt(assetId);
                String tmpCoordinates;
                // Nullable columns are tested with isNull first, so SQL NULL becomes Java null;
                // for the boxed updatedAt and campaignId this avoids a default 0.
                if (cursor.isNull(coordinates)) {
                    tmpCoordinates = null;
                } else {
                    tmpCoordinates = cursor.getString(coordinates);
                }
                // radius, interval, linkTo and assetId are read into primitives with no null
                // check.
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
                // Arguments follow the DatabaseGate constructor, which takes linkTo fifth, ahead
                // of pushHeader and pushMsg, not the column order.
                DatabaseGate item = new DatabaseGate(tmpAssetId, tmpCoordinates, tmpRadius, tmpInterval, tmpLinkTo, tmpPushHeader, tmpPushMsg, tmpPinImg, tmpPinDesc, _tmpUpdatedAt, _tmpCampaignId);
                list.add(item);
            }
            return list;
        } finally {
            // Closed even when a lookup or mapping throws.
            cursor.close();
        }
    }

    /**
     * Releases the query once the callable is garbage collected; call cannot release it because
     * the tracker may rerun it.
     */
    @Override
    public final void finalize() {
        statement.release();
    }

}
