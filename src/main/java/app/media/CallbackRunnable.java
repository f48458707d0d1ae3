/*
 * Runs one deferred callback, chosen by a type code, using two stored objects and an int. The
 * callbacks move a bottom sheet, deliver or fail an activity result, set a typeface, record a
 * finished input future, launch an intent, post a notification, or forward camera events. The int
 * is a request code, style, slot index, notification id, sequence id or error code, depending on
 * the case. The three constructors fill the same fields. Only the one with the trailing boolean
 * swaps which object lands in obj and which in obj2.
 */
package app.media;

import android.app.Notification;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.view.View;
import android.widget.TextView;

import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import concurrent.ListenableFuture;

import result.ResultRegistry;
import result.CallbackHolder;
import result.ResultCallback;
import intents.IntentLauncher;
import capture.CaptureCallbackHolder;
import camera.CameraDeviceHolder;

import futures.CombinedListFuture;
import futures.Futures;
import util.Preconditions;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public final class CallbackRunnable implements Runnable {
    public final int type;


    /**
     * Stores obj, obj2 and the int in argument order; the last int is the type code.
     */
    public CallbackRunnable(Object obj, Object object, int i, int i1) {
        this.type = i1;
        this.obj = obj;
        this.obj2 = object;
        this.i = i;
    }

    /**
     * Same field assignment as the first constructor; only the parameter order differs.
     */
    public CallbackRunnable(Object obj, int i, Object object, int i1) {
        this.type = i1;
        this.obj = obj; this.obj2 = object; this.i = i;
    }

    /**
     * The first argument becomes obj2 and the second becomes obj; the boolean exists only to
     * select this overload.
     */
    public CallbackRunnable(Object obj, Object obj2, int i, int i1, boolean unused) {
        this.type = i1;
        this.obj2 = obj;
        this.obj = obj2;
        this.i = i;
    }

    public final Object obj;
    public final int i;
    public final Object obj2;



    @Override // java.lang.Runnable
    public final void run() {
        int i1 = this.i;
        Object obj = this.obj;
        Object object = obj2;
        switch (type) {
            case 0:
                int ignored = BottomSheetBehavior.f0;
                BottomSheetBehavior behavior = (BottomSheetBehavior) obj;
                // Passes the stored view and int to the behavior, with false as the third
                // argument.
                behavior.F((View) object, i1, false);
                return;
            case 1:
                com.bumptech.glide.g_2 result = (com.bumptech.glide.g_2) object;
                ResultRegistry registry = (androidx.activity.g_2) obj;
                // The int is a request code mapped to a key; an unknown code ends the run with
                // nothing done.
                String str = (String) registry.keys.get(i1);
                if (str == null) {
                    return;
                }
                CallbackHolder callbackHolder = (CallbackHolder) registry.callbacks.get(str);
                Map data = result.a;
                // Without a live callback, the key leaves pending and the result data is parked in
                // results under that key.
                if (callbackHolder == null || callbackHolder.callback == null) {
                    registry.pending.remove(str);
                    registry.results.put(str, data);
                    return;
                }
                ResultCallback resultCallback = callbackHolder.callback;
                // The data is delivered only if the key was in triggered. The removal clears that
                // mark, so a second run with the same key delivers nothing.
                if (registry.triggered.remove(str)) {
                    resultCallback.onActivityResult(data);
                    return;
                }
                return;
            case 2:
                androidx.activity.g_2 activityResultRegistry = (androidx.activity.g_2) obj;
                IntentSender.SendIntentException sendIntentException = (IntentSender.SendIntentException) object;
                // Reports the failure as result code 0 for request i1, with an intent carrying the
                // exception under the send-exception extra.
                activityResultRegistry.a(i1, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", sendIntentException));
                return;
            case 3:
                ((TextView) object).setTypeface((Typeface) obj, i1);
                return;
            case 4:
                Future listenableFuture = (ListenableFuture) object;
                CombinedListFuture combinedListFuture = (CombinedListFuture) obj;

                AtomicInteger atomicInteger = combinedListFuture.remaining;
                ArrayList arrayList = combinedListFuture.values;
                Future combined = combinedListFuture.combined;
                // A value is recorded only while the combined future is unfinished and its values
                // list still exists.
                if (!combined.isDone() && arrayList != null) {
                    try {
                        Preconditions.checkState("Tried to set value from future which is not done",
                                listenableFuture.isDone());
                        // i1 is this input's slot, so the third input writes index 2 and the list
                        // keeps input order.
                        arrayList.set(i1, Futures.getDone(listenableFuture));
                    } catch (CancellationException e) {
                        // A cancelled future leaves its slot unset.
                    } catch (ExecutionException e) {
                        // A failed future leaves its slot unset.
                    } catch (RuntimeException e) {
                        // Runtime failures leave the slot unset as well.
                    } catch (Error error) {
                        // An Error goes to the failure callback, and the finally block still
                        // counts this input down.
                        combinedListFuture.callback.onFailure(error);
                    } finally {
                        // The finally block decrements once for every outcome. With 3 inputs the
                        // counter goes 3, 2, 1, 0, and only the run that reaches 0 reports
                        // success.
                        int remaining = atomicInteger.decrementAndGet();
                        Preconditions.checkState("Less than 0 remaining futures", remaining >= 0);
                        if (remaining == 0) {
                            ArrayList list = combinedListFuture.values;
                            if (list != null) {
                                // The success callback receives a new list, so later writes to
                                // values do not reach it.
                                combinedListFuture.callback.onSuccess(new ArrayList<>(list));
                            } else {
                                // If values was cleared, the combined future must already be done.
                                Preconditions.checkState(null, combined.isDone());
                            }
                        }
                    }
                } else {
                    // Reaching here, with the combined future done or values null, fails the state
                    // check.
                    Preconditions.checkState("Future was done before all dependencies completed", false);
                }
                return;
            case 5:
                ((IntentLauncher) object).launch((Intent) obj, i1);
                return;
            case 6:
                ((SystemForegroundService) obj).e.notify(i1, (Notification) object);
                return;
            case 7:
                ((CameraCaptureSession.CaptureCallback) ((CaptureCallbackHolder) obj).callback).onCaptureSequenceAborted((CameraCaptureSession) object, i1);
                return;
            default:
                CameraDeviceHolder cameraDeviceHolder = (CameraDeviceHolder) obj;
                // Covers every type code above 7; i1 is the camera error code.
                cameraDeviceHolder.callback.onError((CameraDevice) object, i1);
                return;
        }
    }
}
