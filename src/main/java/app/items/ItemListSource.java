package app.items;

import source.Source;

import java.util.ArrayList;

/**
 * A {@link Source} that exposes its items as an {@link ArrayList}.
 */
public interface ItemListSource extends Source {

    /**
     * This is a raw ArrayList, so element types are not checked at compile time.
     */
    public ArrayList getItems();
}
