/*
 * Manages one MediaDrm session whose lifetime is reference counted through openCount. openSession2
 * opens the session, builds a MediaCrypto for it, and immediately asks for a streaming key
 * request. Key and provisioning requests are posted as messages to requestHandler, and
 * provisioning is requested at most once until the next full release. Errors are recorded in
 * lastError and posted to eventHandler when one is given. An error moves the state to STATE_ERROR
 * unless keys are already held.
 */
package drm;

import app.action.CompositeHelper;
import common.MenuHolder;
import common.PresenterRef;
import futures.TaskRunnable;

import android.media.MediaCrypto;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.UnsupportedSchemeException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.UUID;

public final class DrmSession {

    /**
     * Message codes sent to requestHandler: provisioning requests use 0 and key requests use 1.
     */
    private static final int MSG_PROVISION = 0;
    private static final int MSG_KEYS = 1;

    /**
     * State codes; a new or fully released session is STATE_RELEASED.
     */
    private static final int STATE_RELEASED = 1;
    private static final int STATE_ERROR = 0;
    private static final int STATE_OPENED = 3;
    private static final int STATE_OPENED_WITH_KEYS = 4;

    public final UUID schemeUuid;
    public final MediaDrmCallback callback;
    public final Handler eventHandler;

    public final MenuHolder mediaDrmWrapper;

    public final DrmEventHandler openHandler;
    public final DrmEventHandler provisionHandler;
    public final DrmEventCallbacks callbacks;

    /**
     * Decremented by release; teardown happens only when the count reaches exactly zero.
     */
    public int openCount;

    public HandlerThread handlerThread;
    public DrmEventHandler requestHandler;

    public PresenterRef mediaCrypto;
    public byte[] sessionId;
    /**
     * Supplies the init data and mime type to getKeyRequest, so it must be set before
     * sendKeyRequest runs.
     */
    public KeyRequestInfo keyRequestInfo;

    public int state;
    public Exception lastError;
    /**
     * Makes repeated provisioning requests no-ops until release resets the flag.
     */
    public boolean provisioningRequested;

    /**
     * @param schemeUuid The crypto scheme UUID.
     * @param looper The looper on which the session's handlers run.
     * @param callback The callback kept by the session.
     * @param eventHandler The handler on which errors are reported, or null.
     * @param eventCallbacks The callbacks errors are reported to, or null.
     * @throws DrmSessionException Thrown when an error is encountered during media drm instantiation.
     */
    public static DrmSession create(
            UUID schemeUuid,
            Looper looper,
            MediaDrmCallback callback,
            Handler eventHandler,
            DrmEventCallbacks eventCallbacks) throws DrmSessionException {
        MenuHolder mediaDrmWrapper;
        try {
            // Building the wrapper may fail; both an unsupported scheme and any other exception
            // are rethrown wrapped in DrmSessionException.
            mediaDrmWrapper = new MenuHolder(schemeUuid);
        } catch (UnsupportedSchemeException e) {
            throw new DrmSessionException(e);
        } catch (Exception e) {
            throw new DrmSessionException(e);
        }
        return new DrmSession(schemeUuid, looper, callback, eventHandler, eventCallbacks,
                mediaDrmWrapper);
    }

    public DrmSession(
            UUID uuid,
            Looper looper,
            MediaDrmCallback callback,
            Handler eventHandler,
            DrmEventCallbacks eventCallbacks,
            MenuHolder mediaDrmWrapper) {
        this.schemeUuid = uuid;
        this.callback = callback;
        this.eventHandler = eventHandler;
        this.callbacks = eventCallbacks;
        this.mediaDrmWrapper = mediaDrmWrapper;
        // Registers the event listener on the underlying MediaDrm.
        CompositeHelper eventTarget = new CompositeHelper(2, this);
        // MediaDrm events are routed to a helper built with code 2 and this session.
        MediaDrmEventListener eventListener = new MediaDrmEventListener(mediaDrmWrapper, eventTarget);
        ((MediaDrm) mediaDrmWrapper.mediaDrm).setOnEventListener(eventListener);
        // Both handlers run on the given looper and are told apart by codes 0 and 2.
        openHandler = new DrmEventHandler(this, looper, 0);
        provisionHandler = new DrmEventHandler(this, looper, 2);
        state = STATE_RELEASED;
    }

    /**
     * Given that a session is reference counted, this call decreases the count by one and releases
     * its resources if the count reaches 0.
     */
    public final void release() {
        // Pre-decrement: a count of 1 becomes 0 and tears down, while a count of 2 becomes 1 and
        // keeps everything.
        if (--openCount == 0) {
            state = STATE_RELEASED;
            provisioningRequested = false;
            // A null token removes every pending callback and message from each handler.
            openHandler.removeCallbacksAndMessages(null);
            provisionHandler.removeCallbacksAndMessages(null);
            requestHandler.removeCallbacksAndMessages(null);
            requestHandler = null;
            handlerThread.quit();
            handlerThread = null;
            keyRequestInfo = null;
            mediaCrypto = null;
            lastError = null;
            // The session is closed only if one was opened.
            if (sessionId != null) {
                ((MediaDrm) mediaDrmWrapper.mediaDrm).closeSession(sessionId);
                sessionId = null;
            }
        }
    }

    public final void onError(final Exception e) {
        lastError = e;
        if (eventHandler != null && callbacks != null) {
            // The error is posted only when both the handler and the callbacks exist; lastError is
            // set either way.
            eventHandler.post(new TaskRunnable(1, this, e, false));
        }
        // A session that already has its keys keeps its state.
        if (state != STATE_OPENED_WITH_KEYS) {
            state = STATE_ERROR;
        }
    }

    public final void openSession2(boolean allowProvisioning) {
        try {
            // The session id feeds both the MediaCrypto and the key request that follows.
            sessionId = ((MediaDrm) mediaDrmWrapper.mediaDrm).openSession();
            mediaCrypto = new PresenterRef(3, new MediaCrypto(schemeUuid, sessionId));
            state = STATE_OPENED;
            sendKeyRequest();
        } catch (NotProvisionedException e) {
            // With provisioning disallowed, a not-provisioned device is treated as an ordinary
            // error.
            if (allowProvisioning) {
                requestProvisioning();
            } else {
                onError(e);
            }
        } catch (Exception e) {
            onError(e);
        }
    }

    public final void sendKeyRequest() {
        try {
            // Requests streaming keys with no optional parameters.
            MediaDrm.KeyRequest keyRequest = ((MediaDrm) mediaDrmWrapper.mediaDrm).getKeyRequest(sessionId,
                keyRequestInfo.data, keyRequestInfo.mimeType, MediaDrm.KEY_TYPE_STREAMING, null);
            KeyRequestMessage based = new KeyRequestMessage(keyRequest);
            requestHandler.obtainMessage(MSG_KEYS, based).sendToTarget();
        } catch (NotProvisionedException e) {
            // Other exceptions propagate; when called from openSession2, they reach its catch and
            // go to onError.
            requestProvisioning();
        }
    }

    public final void requestProvisioning() {
        if (provisioningRequested) {
            return;
        }
        provisioningRequested = true;
        MediaDrm.ProvisionRequest request = ((MediaDrm) mediaDrmWrapper.mediaDrm).getProvisionRequest();

        ProvisionRequestMessage based = new ProvisionRequestMessage(request);
        // Provisioning requests use message code MSG_PROVISION.
        requestHandler.obtainMessage(MSG_PROVISION, based).sendToTarget();
    }

    public static final UUID SCHEME_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);

    static {
        // The instance is created and not kept.
        new UUID(-7348484286925749626L, -6083546864340672619L);
    }
}
