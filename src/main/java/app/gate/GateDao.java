/*
 * Room contract for the gates table: blocking reads and writes, plus three LiveData queries that
 * refresh whenever the table changes.
 */
package app.gate;

import java.util.ArrayList;

import androidx.lifecycle.LiveData;

import smrt.media.wink.models.WINKGateAssetInfo;

public interface GateDao {

    ArrayList<DatabaseGate> getAll();

    void insert(ArrayList<DatabaseGate> gates);

    void deleteAll();

    LiveData<ArrayList<DatabaseGate>> observeAll();

    LiveData<ArrayList<WINKGateAssetInfo>> observeCampaignGates();

    LiveData<WINKGateAssetInfo> observeGateByAssetId(int assetId);

    void updateUpdatedAt(int assetId, long updatedAt);

}
