/*
 * Adds the java.util.Map interface on top of the array-backed SimpleArrayMap. Entry, key and value
 * views all come from one lazily created ArrayMapCollections, which reads and writes this map's
 * own storage.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap extends SimpleArrayMap implements Map {
    MapCollections collections;

    /**
     * The helper is created on first use and reused, so every view call shares it.
     */
    private MapCollections getCollections() {
        if (this.collections == null) {
            this.collections = new ArrayMapCollections(this);
        }
        return this.collections;
    }

    public void putAll(Map map) {
        // Grows storage once for the worst case, where no key of map is already present, before
        // inserting.
        ensureCapacity(this.size + map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public boolean containsAllHelper(Collection collection) {
        return MapCollections.containsAllHelper(this, collection);
    }

    public Set entrySet() {
        return getCollections().getEntrySet();
    }

    public Set keySet() {
        return getCollections().getKeySet();
    }

    public Collection values() {
        return getCollections().getValues();
    }
}
