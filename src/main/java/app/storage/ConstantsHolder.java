/*
 * Loading the class constructs one instance, which the static block does not store.
 */
package app.storage;

public final class ConstantsHolder {

    static {
        new ConstantsHolder();
    }
}
