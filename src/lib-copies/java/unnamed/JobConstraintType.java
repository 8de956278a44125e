/*
 * Enumerates three job constraints: unmetered network, device idle and device charging.
 */
package unnamed;

public enum JobConstraintType {
        NETWORK_UNMETERED,
        DEVICE_IDLE,
        DEVICE_CHARGING
    }
