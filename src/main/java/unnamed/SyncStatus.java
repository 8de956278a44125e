/*
 * Turns a state id into text: 0 reads IN_PROGRESS, and any other value, negatives included, reads
 * SUCCESS.
 */
package unnamed;

public final class SyncStatus {
    public final int stateId;

    public SyncStatus(int stateId) {
        this.stateId = stateId;
    }

    @Override
    public final String toString() {
        return this.stateId != 0 ? "SUCCESS" : "IN_PROGRESS";
    }
}
