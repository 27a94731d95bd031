/*
 * Declares a final class with no fields or methods of its own.
 */
package app.storage;

public final class EmptyMarker {
}
