/*
 * Loads at most one gate, as WINKGateAssetInfo, for the LiveData from
 * GateDaoImpl.observeGateByAssetId; the query arrives with its assetId already bound. Room's
 * invalidation tracker reruns call after each change to databasegate, so the same bound query
 * serves every run and is released only in finalize.
 */
package app.gate;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import smrt.media.wink.models.WINKGateAssetInfo;

public final class GateAssetCallable implements Callable<WINKGateAssetInfo> {

    /**
     * Owned by this callable once passed in; the assetId binding made by GateDaoImpl stays in
     * place for every rerun.
     */
    public final RoomSQLiteQuery statement;
    public final GateDaoImpl dao;

    public GateAssetCallable(GateDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public WINKGateAssetInfo call() throws Exception {
        Cursor cursor = DBUtil.query(dao.database, statement, false);
        try {
            // Each lookup throws if the named column is absent, so a schema change surfaces before
            // any row is read.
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
            // Stays null when the query matches no row, and that null becomes the LiveData value.
            WINKGateAssetInfo result = null;
            // moveToFirst reads only the first row; any later rows are not read.
            if (cursor.moveToFirst()) {
                int tmpAssetId = cursor.getInt(assetId);
                String tmpCoordinates;
                // Nullable columns go through isNull so SQL NULL maps to Java null, including the
                // boxed updatedAt and campaignId.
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
                // Argument order puts linkTo before pushHeader, unlike the column order read
                // above.
                result = new WINKGateAssetInfo(tmpAssetId, tmpCoordinates, tmpRadius, tmpInterval, tmpLinkTo, tmpPushHeader, tmpPushMsg, tmpPinImg, tmpPinDesc, _tmpUpdatedAt, _tmpCampaignId);
            }
            return result;
        } finally {
            // Closed on every path, including when a column lookup throws.
            cursor.close();
        }
    }

    /**
     * Returns the query to Room once this callable is collected, since call may be invoked again
     * while observers remain.
     */
    @Override
    public final void finalize() {
        statement.release();
    }

}
