package unnamed;

/**
 * Told when a weight record has been stored locally.
 */
public interface SaveCallback {
    void onSaved();
}
