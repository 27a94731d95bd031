/*
 * A String-to-String HashMap that screens containsKey, containsValue and remove(key, value),
 * returning false for any non-null non-String. Remove needs both key and value to pass, so
 * remove("a", 5) is false even when a is mapped.
 */
package app.storage;

import java.util.HashMap;

public final class NullSafeStringMapE extends HashMap<String, String> {
    @Override
    public final boolean containsKey(Object key) {
        if(key != null && !(key instanceof String)) {
            return false;
        }

        return super.containsKey(key);
    }

    @Override
    public final boolean containsValue(Object value) {
        if(value != null && !(value instanceof String)) {
            return false;
        }

        return super.containsValue(value);
    }

    @Override
    public final boolean remove(Object key, Object value) {
        if(key != null && !(key instanceof String)) {
            return false;
        }

        if(value != null && !(value instanceof String)) {
            return false;
        }

        return super.remove(key, value);
    }
}
