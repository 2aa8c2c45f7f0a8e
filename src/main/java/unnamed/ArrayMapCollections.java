/*
 * Binds the generic MapCollections views to an ArrayMap by forwarding size, lookup, put, set,
 * remove and clear straight to the map.
 */
package unnamed;

import java.util.Map;

class ArrayMapCollections extends MapCollections {
    final ArrayMap map;

    ArrayMapCollections(ArrayMap map) {
        this.map = map;
    }

    protected int colGetSize() {
        return this.map.size;
    }

    /**
     * Keys and values are interleaved in one array, with the key at 2*index and the value at
     * 2*index+1, so offset 0 reads the key and 1 the value. For example, index 3 with offset 1
     * reads slot 7.
     */
    protected Object colGetEntry(int index, int offset) {
        return this.map.array[(index << 1) + offset];
    }

    protected int colIndexOfKey(Object key) {
        return this.map.indexOfKey(key);
    }

    protected int colIndexOfValue(Object value) {
        return this.map.indexOfValue(value);
    }

    protected Map colGetMap() {
        return this.map;
    }

    protected void colPut(Object key, Object value) {
        this.map.put(key, value);
    }

    /**
     * The argument is passed to setValueAt as the entry index.
     */
    protected Object colSetValue(int offset, Object value) {
        return this.map.setValueAt(offset, value);
    }

    protected void colRemoveAt(int offset) {
        this.map.removeAt(offset);
    }

    protected void colClear() {
        this.map.clear();
    }
}
