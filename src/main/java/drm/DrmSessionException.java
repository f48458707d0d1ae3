/*
 * Checked exception thrown by DrmSession.create, wrapping the cause of a failed MediaDrm setup.
 */
package drm;

public final class DrmSessionException extends Exception {
    public DrmSessionException() {
    }

    public DrmSessionException(Throwable cause) {
        super(cause);
    }
}
