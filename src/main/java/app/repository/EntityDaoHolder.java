/*
 * Holds one VitalApiHolder, set once at construction, in the public final field dao.
 */
package app.repository;

import app.remote.VitalApiHolder;

public final class EntityDaoHolder {
    public final VitalApiHolder dao;

    public EntityDaoHolder(VitalApiHolder vitalApiHolder) {
        this.dao = vitalApiHolder;
    }
}
