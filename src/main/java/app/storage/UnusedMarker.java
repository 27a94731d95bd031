package app.storage;

/**
 * Declares no fields or methods of its own.
 */
public final class UnusedMarker {
}
