/*
 * A java.util.function.Function whose behavior is fixed by the kind given at construction. Kind 0
 * reads a Boolean value from an immutable entry, 1 returns a field's name, 2 returns a method's
 * string form, 3 returns a map entry's value, and any other kind returns the entry's key.
 */
package com.ixtania.pushnotifications;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.Map;
import java.util.function.Function;

public final class PropertyExtractor implements Function {
    public final int kind;

    public PropertyExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return (Boolean) ((AbstractMap.SimpleImmutableEntry) obj).getValue();
            case 1:
                return ((Field) obj).getName();
            case 2:
                return ((Method) obj).toString();
            case 3:
                Map.Entry entry = (Map.Entry) obj;
                return (CharSequence) entry.getValue();
            // Negative kinds and kinds 4 and up take the key. A key that is not a CharSequence
            // throws ClassCastException.
            default:
                Map.Entry entry2 = (Map.Entry) obj;
                return (CharSequence) entry2.getKey();
        }
    }
}
