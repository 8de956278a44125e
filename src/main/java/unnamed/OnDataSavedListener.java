package unnamed;

/**
 * Told when a participant's card was filled in and saved.
 */
public interface OnDataSavedListener {
    void onDataSaved(RecordData data, String label);
}
