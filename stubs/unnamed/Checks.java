// Stands in for Play services' Preconditions.
package unnamed;

/**
 * Throws when an argument check or null check fails.
 */
public final class Checks {

    public static void checkArgument(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
