/*
 * Groups a map's header, body, key list, value list and comparator.
 */
package app.codec2;

public final class MapHolder {
    public Header header;
    public Body body;
    public EntryListBase keys;
    public EntryListBase values;
    public Comparator2 comparator;
}
