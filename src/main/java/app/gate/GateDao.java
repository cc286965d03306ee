package app.gate;

import java.util.ArrayList;

import s9.o_2;

import smrt.media.wink.models.WINKGateAssetInfo;

/**
 * Access to the databasegate table; insert skips rows that hit a constraint conflict.
 */
public interface GateDao {

    ArrayList<DatabaseGate> getAll();

    void insert(ArrayList<DatabaseGate> gates);

    void deleteAll();

    o_2<ArrayList<DatabaseGate>> observeAll();

    o_2<ArrayList<WINKGateAssetInfo>> observeCampaignGates();

    o_2<WINKGateAssetInfo> observeGateByAssetId(int assetId);

    void updateUpdatedAt(int assetId, long updatedAt);

}
