/*
 * Declares a raw-typed contract to clear, read back and insert whole ArrayList values.
 */
package app.dao;

import java.util.ArrayList;

public interface ArrayListDao {
    void deleteAll();

    ArrayList getAll();

    void insert(ArrayList arrayList);
}
