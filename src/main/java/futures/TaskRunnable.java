/*
 * Runs one of many unrelated actions, chosen by kind in run(). Each kind reads payload and target
 * through fixed casts, so pairing a kind with the wrong objects fails with ClassCastException. The
 * cases include forwarding a done future's outcome to a callback, applying a list diff as batched
 * calls, animating view changes, resuming a coroutine from a future, chaining work futures, and
 * forwarding errors or events to listeners. trackConstrainedWork serves kind 18, and any kind
 * without its own case is handled as a LoadTask error.
 */
package futures;

import tracking.ActivityTracker;

import drm.DrmSession;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.camera2.CameraDevice;
import android.view.Surface;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;

import androidx.fragment.app.p1_2;
import androidx.lifecycle.f0_2;
import androidx.recyclerview.widget.d2_2;
import androidx.recyclerview.widget.o_2;
import androidx.recyclerview.widget.q_2;
import androidx.recyclerview.widget.s_2;
import androidx.recyclerview.widget.v_2;

import audio.AudioTrackInitException;

import camera.CameraAvailabilityForwarder;
import camera.CameraStateForwarder;

import capture.CameraResult;

import core.CallbackList;
import core.StreamPlayerController;
import core.SubjectHolder;

import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;

import constraints.JobFactory;

import draw.DrawTracker;

import engine.CallbackEntry;
import engine.CallbackException;
import engine.ResourceJob;

import eventbus.EventBus;
import eventbus.PendingPost;

import foreground.ForegroundDispatcher;

import function.ValueConsumer;

import listenable.ListenableFuture;

import loading.LoadListener;
import loading.LoadTask;

import model.CameraSource;
import model.CaptureConfig;
import model.StringListener;
import model.WorkSpec;

import render.RenderView;
import render.SurfaceListener;

import renderer.AudioRenderer;
import renderer.DecoderInitException;
import renderer.VideoRenderer;
import renderer.VideoSurfaceRenderer;

import request.ResourceRequest;

import settable.AbsentMarker;
import settable.SettableFuture;

import source.LoaderHolder;

import util.CallbackExecutors;
import util.ThreadChecks;

import video.GlViewHolder;

import work.ForegroundInfo;
import work.Logger;

import worker.WorkProcessor;
import worker.WorkStarter;

import worktasks.ForegroundTask;
import worktasks.ForegroundUpdateTask;
import worktasks.ForegroundUpdater;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import kotlin.Result;
import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CompletableJob;

/** Runnable whose action is selected by {@link #kind}. */
public final class TaskRunnable implements Runnable {

    /**
     * Selects the case in run(): values 0 to 24 have their own case, and every other value falls
     * to default.
     */
    public final int kind;
    public final Object payload;
    public final Object target;

    /**
     * payload and target hold whatever the chosen kind casts them to; nothing is checked here.
     */
    public TaskRunnable(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    // Same as above, with the two objects given in the opposite order.
    public TaskRunnable(int kind, Object target, Object payload, boolean targetFirst) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes kind 16, so each run polls one pending post from the CaptureConfig held in payload and
     * hands it to bus.
     */
    public TaskRunnable(EventBus bus) {
        this.kind = 16;
        this.target = bus;
        this.payload = new CaptureConfig(13, false);
    }

    // Starts tracking the constraints of a running work spec, if it has any.
    private final void trackConstrainedWork() {
        ForegroundDispatcher dispatcher = (ForegroundDispatcher) this.target;
        WorkProcessor processor = dispatcher.workManager.processor;
        String workSpecId = (String) this.payload;
        Object lock;
        // processor.lock guards only the worker lookup, and dispatcher.lock is taken afterwards,
        // so the two locks are never held together here.
        lock = processor.lock;
        WorkSpec workSpec;
        synchronized (lock) {
            WorkStarter starter = processor.getWorker(workSpecId);
            if (starter != null) {
                workSpec = starter.workSpec;
            } else {
                workSpec = null;
            }
        }
        // Nothing is tracked when no worker exists for the id or its spec has no constraints.
        if (workSpec != null && workSpec.hasConstraints()) {
            synchronized (dispatcher.lock) {
                // Both maps are keyed by the same value computed from workSpec, so the spec and
                // its job are stored under one key.
                dispatcher.trackedSpecs.put(com.blankj.utilcode.util.g_2.h(workSpec), workSpec);
                // The job is launched while dispatcher.lock is held, so other holders of that lock
                // see both map entries added together.
                CompletableJob job = JobFactory.launch(dispatcher.constraintsTracker, workSpec,
                        dispatcher.taskExecutor.dispatcher, dispatcher);
                dispatcher.trackedJobs.put(com.blankj.utilcode.util.g_2.h(workSpec), job);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // Expects a done input, as it is when this runs as the input's listener;
                // getDoneValue checks that state and then reads the value without being
                // interrupted.
                ListenableFuture input = (ListenableFuture) this.payload;
                FutureCallback callback = (FutureCallback) this.target;
                Object result;
                try {
                    result = Futures.getDoneValue(input);
                } catch (ExecutionException e) {
                    // The ExecutionException wrapper is dropped, so the callback receives the
                    // input's own failure.
                    callback.onFailure(e.getCause());
                    return;
                } catch (RuntimeException | Error e) {
                    // Unchecked failures, such as CancellationException from a cancelled input, go
                    // to the callback unwrapped.
                    callback.onFailure(e);
                    return;
                }
                // onSuccess is called outside the try, so an exception thrown by onSuccess
                // propagates instead of reaching onFailure.
                callback.onSuccess(result);
            }
            break;
            case 1: {
                DrmSession drmSession = (DrmSession) this.target;
                Exception error = (Exception) this.payload;
                // Hands the payload error to the session's callbacks on whatever thread runs this.
                drmSession.callbacks.onDrmSessionManagerError(error);
            }
            break;
            case 2: {
                Application application = (Application) this.payload;
                // Removes target, cast to f_2, from the application's activity lifecycle
                // callbacks.
                application.unregisterActivityLifecycleCallbacks(
                    (androidx.core.app.f_2) this.target
                );
            }
            break;
            case 3: {
                p1_2 payloadWrapper = (p1_2) this.target;
                androidx.recyclerview.widget.g_2 differ = (androidx.recyclerview.widget.g_2) payloadWrapper.f;
                // only apply the result of the latest submitted list
                if (differ.g == payloadWrapper.b) {
                    // previousList keeps the old f so that differ.a can receive it, together with
                    // payloadWrapper.e, after all updates are dispatched.
                    List previousList = differ.f;
                    // e receives payloadWrapper.d and f gets an unmodifiable view of that same
                    // list, so f follows e but cannot be changed through f.
                    differ.f = Collections.unmodifiableList(differ.e = payloadWrapper.d);
                    androidx.recyclerview.widget.t_2 diffTask = (androidx.recyclerview.widget.t_2) this.payload;
                    androidx.recyclerview.widget.c_2 receiver = differ.a;
                    androidx.recyclerview.widget.h_2 batchingCallback = new androidx.recyclerview.widget.h_2(receiver);
                    ArrayDeque postponedUpdates = new ArrayDeque<>();
                    ArrayList diagonalsList = (ArrayList) diffTask.d;
                    // oldItemStatuses holds a running item count here: it starts at diffTask.b,
                    // drops by one per removal and rises by one per insertion, and the index
                    // arithmetic below reads it.
                    int oldItemStatuses = diffTask.b;
                    int newPos = diffTask.c;
                    // oldPos and newPos start at the ends of the old and new ranges, diffTask.b
                    // and diffTask.c, and step down toward each snake.
                    int oldPos = oldItemStatuses;
                    // This is going to be a bottom-up traversal, so positions before the
                    // current snake stay valid while updates are dispatched.
                    for (int snakeIndex = diagonalsList.size() - 1; snakeIndex >= 0; snakeIndex--) {
                        // As used here, a is the snake's old start, b its new start and c its
                        // length, so a snake with a 5, b 7 and c 3 ends at old 8 and new 10.
                        s_2 snake = (s_2) diagonalsList.get(snakeIndex);
                        int snakeSize = snake.c;
                        int snakeOldEnd = snake.a + snakeSize;
                        int snakeNewStart = snake.b;
                        int snakeNewEnd = snakeNewStart + snakeSize;
                        int[] oldStatuses = (int[]) diffTask.e;
                        androidx.recyclerview.widget.c_2 diffCallback = (androidx.recyclerview.widget.c_2) diffTask.g;
                        // first, remove / move old items until we reach the end of the snake
                        while (oldPos > snakeOldEnd) {
                            // The decrement comes first, so with oldPos 10 and snakeOldEnd 8 the
                            // loop visits old positions 9 and then 8.
                            oldPos--;
                            int status = oldStatuses[oldPos];
                            if ((status & 0xc) != 0) { // if the item is moved or changed
                                // status >> 4 is used as the matching position in the other list;
                                // a status of 0x34 gives 3 and has bit 4 set.
                                int changeFlag = status >> 4;
                                // false marks this lookup as coming from the removal side; the
                                // insertion side below passes true.
                                v_2 result = androidx.recyclerview.widget.t_2.b(postponedUpdates, changeFlag, false);
                                // When no match is found yet, the item is saved with its index
                                // counted from the end (count minus oldPos minus 1) for the other
                                // side to find later.
                                if (result != null) {
                                    // With a count of 6 and result.b of 2, updateOldIndex is 6
                                    // minus 2 minus 1, which is 3, and it is passed with oldPos to
                                    // c.
                                    int updateOldIndex = oldItemStatuses - result.b - 1;
                                    batchingCallback.c(oldPos, updateOldIndex);
                                    if ((status & 4) != 0) { // dispatch a change
                                        batchingCallback.b(updateOldIndex, 1, diffCallback.c(oldPos, changeFlag));
                                    }
                                } else {
                                    // just save as an update
                                    postponedUpdates.add(new v_2(oldPos, oldItemStatuses - oldPos - 1, true));
                                }
                            } else {
                                // a removal, merged into the pending batch when adjacent
                                if (batchingCallback.b == 2 && batchingCallback.c >= oldPos
                                        && batchingCallback.c <= oldPos + 1) {
                                    // A removal merges only when a removal is pending (b is 2) and
                                    // its start c is oldPos or oldPos+1; a pending removal at 4 of
                                    // length 1, followed by one at 3, becomes start 3 with length
                                    // 2.
                                    batchingCallback.d++;
                                    batchingCallback.c = oldPos;
                                } else {
                                    // a() is called before b, c and d are overwritten, so the
                                    // earlier batch reaches it before being replaced.
                                    batchingCallback.a();
                                    batchingCallback.c = oldPos;
                                    batchingCallback.d = 1;
                                    batchingCallback.b = 2;
                                }
                                // Only removals lower the count; moved or changed items leave it
                                // as it is.
                                oldItemStatuses--;
                            }
                        }
                        // now add / move new items until we reach the end of the snake
                        while (newPos > snakeNewEnd) {
                            newPos--;
                            // New-side statuses come from diffTask.f, while old-side ones come
                            // from diffTask.e.
                            int status = ((int[]) diffTask.f)[newPos];
                            if ((status & 0xc) != 0) { // if the item is moved or changed
                                int changeFlag = status >> 4;
                                v_2 result = androidx.recyclerview.widget.t_2.b(postponedUpdates, changeFlag, true);
                                if (result == null) {
                                    // The saved index, count minus oldPos, uses the count at this
                                    // moment, because later steps change it.
                                    postponedUpdates.add(new v_2(newPos, oldItemStatuses - oldPos, false));
                                } else {
                                    // For a match saved from the removal side, its saved index is
                                    // turned back into a position and passed with oldPos to c.
                                    batchingCallback.c(oldItemStatuses - result.b - 1, oldPos);
                                    if ((status & 4) != 0) { // dispatch an update
                                        batchingCallback.b(oldPos, 1, diffCallback.c(changeFlag, newPos));
                                    }
                                }
                            } else {
                                // an insertion, merged into the pending batch when adjacent
                                if (batchingCallback.b == 1 && oldPos >= batchingCallback.c
                                        && oldPos <= batchingCallback.c + batchingCallback.d) {
                                    // An insertion merges when an insertion is pending (b is 1)
                                    // and oldPos lies between c and c+d; a pending start of 4 with
                                    // length 2 accepts positions 4 to 6.
                                    batchingCallback.d++;
                                    batchingCallback.c = Math.min(oldPos, batchingCallback.c);
                                } else {
                                    batchingCallback.a();
                                    batchingCallback.c = oldPos;
                                    batchingCallback.d = 1;
                                    batchingCallback.b = 1;
                                }
                                // Insertions raise the count that the saved-index arithmetic
                                // reads.
                                oldItemStatuses++;
                            }
                        }
                        // now dispatch content changes inside the snake
                        oldPos = snake.a;
                        // Inside the snake, old and new positions advance together, and only items
                        // whose low four bits equal 2 get a single-item call to b.
                        int oldIndex = oldPos;
                        int newIndex = snakeNewStart;
                        for (int i = 0; i < snakeSize; i++) {
                            if ((oldStatuses[oldIndex] & 0xf) == 2) {
                                batchingCallback.b(oldIndex, 1, diffCallback.c(oldIndex, newIndex));
                            }
                            oldIndex++;
                            newIndex++;
                        }
                        // Resetting oldPos and newPos to the snake's starts makes the loops for
                        // the next, earlier snake run down from here.
                        newPos = snakeNewStart;
                    }
                    // Called once after all snakes so that the last recorded batch also reaches
                    // a().
                    batchingCallback.a();
                    // differ.a receives the f that was held before this update, along with
                    // payloadWrapper.e as a Runnable.
                    differ.a(previousList, (Runnable) payloadWrapper.e);
                }
            }
            break;
            case 4: {
                // For each change in payload, the old holder's view slides by the position
                // difference while fading to alpha 0, and the new holder's view returns to zero
                // translation while fading to 1, both over item.f.
                q_2 item = (q_2) this.target;
                ArrayList<o_2> changes = (ArrayList) this.payload;

                for (o_2 change : changes) {
                    d2_2 oldHolder = change.a_5;
                    View newView = null;
                    View oldView;
                    if (oldHolder == null) {
                        oldView = null;
                    } else {
                        oldView = oldHolder.itemView;
                    }
                    d2_2 newHolder = change.b;
                    if (newHolder != null) {
                        newView = newHolder.itemView;
                    }
                    // Each holder is added to item.r before its animation starts; the n_2
                    // listeners receive the change and the view, with 0 passed for the old view
                    // and 1 for the new one.
                    ArrayList changeAnimations = item.r;
                    long duration = item.f;
                    // fade the old view out towards the new position
                    if (oldView != null) {
                        ViewPropertyAnimator oldViewAnimation = oldView.animate().setDuration(duration);
                        changeAnimations.add(change.a_5);
                        // For a change with c 0, d 10, e 0 and f 50, the old view translates by 0
                        // across and 40 down.
                        oldViewAnimation.translationX(change.e - change.c);
                        oldViewAnimation.translationY(change.f - change.d);
                        oldViewAnimation.alpha(0.0F)
                                .setListener(new androidx.recyclerview.widget.n_2(item, change, oldViewAnimation, oldView, 0))
                                .start();
                    }
                    // fade the new view in at its own position
                    if (newView != null) {
                        ViewPropertyAnimator newViewAnimation = newView.animate();
                        changeAnimations.add(change.b);
                        newViewAnimation.translationX(0.0F).translationY(0.0F).setDuration(duration).alpha(1.0F)
                                .setListener(new androidx.recyclerview.widget.n_2(item, change, newViewAnimation, newView, 1))
                                .start();
                    }
                }
                // The list is cleared only after every animation has started, and each listener
                // keeps its own change object rather than the list.
                changes.clear();
                item.n.remove(changes);
            }
            break;
            case 5: {
                // Passes the payload result to item.liveData through its i method, cast as f0_2.
                CameraSource item = (CameraSource) this.target;
                ((f0_2) item.liveData).i(
                    (CameraResult) this.payload
                );
            }
            break;
            case 6: {
                LoaderHolder item = (LoaderHolder) this.target;
                // Reports the payload IOException to the listener, with 0 as the first argument.
                item.loadListener.onLoadError(
                    0,
                    (IOException) this.payload
                );
            }
            break;
            case 7: {
                StreamPlayerController item = (StreamPlayerController) this.target;
                // The removal runs under item's monitor, but listeners are notified after that
                // monitor is released.
                synchronized (item) {
                    item.pendingRemovals.remove(
                        (Collection<?>)
                            this.payload
                    );
                }
                item.notifyRemoved(
                    (Collection<?>)
                        this.payload,
                    item.listeners
                );
            }
            break;
            case 8: {
                SubjectHolder item = (SubjectHolder) this.target;
                // Emits the payload as the next value of item.subject.
                item.subject.onNext(this.payload);
            }
            break;
            case 9: {
                // target must be an Integer soft input mode; a missing window is skipped, and any
                // exception, including a failed cast, is ignored.
                try {
                    Activity activity = (Activity) this.payload;
                    Window window = activity.getWindow();
                    if (window != null) {
                        window.setSoftInputMode((Integer) this.target);
                    }
                } catch (Exception ignored) {
                }
            }
            break;
            case 10: {
                GlViewHolder item = (GlViewHolder) this.target;
                RenderView view = item.renderView;
                // Each step is null-checked, so a holder without a view, or a view without a
                // surface listener, does nothing.
                if (view != null) {
                    SurfaceListener listener = ((GSYVideoGLView) view).f;
                    if (listener != null) {
                        listener.onSurfaceAvailable(
                            (Surface) this.payload
                        );
                    }
                }
            }
            break;
            case 11: {
                ActivityTracker tracker = ActivityTracker.getInstance();
                ThreadChecks.assertMainThread();
                // Marks drawing on both the shared tracker and the target's state, then detaches
                // the payload as a draw listener so this observer stops calling it, and drops any
                // remaining callbacks.
                tracker.drawn.set(true);
                ((DrawTracker) this.target).state.drawn = true;
                // stop listening for further draws
                ((DrawTracker) this.target).view.getViewTreeObserver().removeOnDrawListener((DrawTracker) this.payload);
                ((DrawTracker) this.target).state.callbacks.clear();
            }
            break;
            case 12: {
                StringListener item = (StringListener) this.target;
                item.deliver((String) this.payload);
            }
            break;
            case 13: {
                CancellableContinuationImpl cont = (CancellableContinuationImpl) this.target;
                ListenableFuture future = (ListenableFuture) this.payload;
                try {
                    // On success the continuation resumes with the future's value; get blocks if
                    // the future is not yet done.
                    Result.Companion companion = Result.Companion;
                    cont.resumeWith(Result.constructor_impl(future.get()));
                } catch (Throwable t) {
                    // A throwable from get is unwrapped to its cause when it has one, so an
                    // ExecutionException resumes with the underlying failure, and a throwable
                    // without a cause is used as it is.
                    Throwable cause = t.getCause();
                    if (cause == null) {
                        cause = t;
                    }
                    // A cancelled future cancels the continuation instead of resuming it with a
                    // failure.
                    if (t instanceof CancellationException) {
                        cont.cancel(cause);
                    } else {
                        Result.Companion companion = Result.Companion;
                        cont.resumeWith(Result.constructor_impl(ResultKt.createFailure(cause)));
                    }
                }
            }
            break;
            case 14: {
                WorkStarter item = (WorkStarter) this.target;
                // Work proceeds only while resultFuture.value is not an AbsentMarker; otherwise
                // nothing happens.
                if (!(item.resultFuture.value instanceof AbsentMarker)) {
                    try {
                        ((SettableFuture) this.payload).get();
                        // The payload future's get above throws on failure, which skips startWork
                        // and sends that failure to the catch.
                        Logger.get();
                        // resultFuture then follows the future returned by startWork.
                        item.resultFuture.setFuture(
                            item.worker.startWork()
                        );
                    } catch (Throwable exception) {
                        // Any throwable, whether from the payload or from startWork, becomes
                        // resultFuture's exception.
                        item.resultFuture.setException(exception);
                    }
                }
            }
            break;
            case 15: {
                ValueConsumer callback = (ValueConsumer) this.payload;
                // The target object is the value handed to the consumer.
                callback.accept(this.target);
            }
            break;
            case 16: {
                CaptureConfig config = (CaptureConfig) this.payload;
                // Each run consumes exactly one post, and an empty queue is treated as an error
                // rather than a no-op.
                PendingPost post = config.poll();
                if (post == null) {
                    throw new IllegalStateException("No pending post available");
                }
                EventBus item = (EventBus) this.target;
                item.invokeSubscriber(post);
            }
            break;
            case 17: {
                ResourceRequest request = (ResourceRequest) this.payload;
                // verify runs before any lock is taken.
                request.verifier.verify();
                // Both monitors are held, request.lock first and then the job, while registration
                // is checked, the result is delivered and the pending count is decremented.
                synchronized (request.lock) {
                    synchronized ((ResourceJob) this.target) {
                        CallbackList callbacks = ((ResourceJob) this.target).callbacks;
                        ResourceRequest observable = (ResourceRequest) this.payload;
                        // The lookup entry pairs the request with CallbackExecutors.direct, so
                        // contains finds it only if a registered entry equals it.
                        CallbackEntry entry = new CallbackEntry(observable, CallbackExecutors.direct);
                        // deliver only if the request is still registered
                        if (((ArrayList) callbacks.entries).contains(entry)) {
                            ResourceJob job = (ResourceJob) this.target;
                            try {
                                observable.deliverResult(
                                    job.resource, 5
                                );
                            } catch (Throwable e) {
                                // Any delivery failure is rethrown wrapped in a CallbackException.
                                throw new CallbackException(e);
                            }
                        }
                        ((ResourceJob) this.target).decrementPending();
                    }
                }
            }
            break;
            case 18: {
                trackConstrainedWork();
            }
            break;
            case 19: {
                // Cases 19 to 23 each cast target to a forwarder or renderer and pass the payload,
                // cast to that event's type, to a single callback method.
                CameraStateForwarder item = (CameraStateForwarder) this.target;
                item.callback.onDisconnected(
                    (CameraDevice) this.payload
                );
            }
            break;
            case 20: {
                CameraAvailabilityForwarder item = (CameraAvailabilityForwarder) this.target;
                item.callback.onCameraAvailable(
                    (String) this.payload
                );
            }
            break;
            case 21: {
                AudioRenderer item = (AudioRenderer) this.target;
                item.eventListener.onAudioTrackInitializationError(
                    (AudioTrackInitException) this.payload
                );
            }
            break;
            case 22: {
                VideoRenderer item = (VideoRenderer) this.target;
                item.eventListener.onDecoderInitializationError(
                    (DecoderInitException) this.payload
                );
            }
            break;
            case 23: {
                VideoSurfaceRenderer item = (VideoSurfaceRenderer) this.target;
                item.eventListener.onDrawnToSurface(
                    (Surface) this.payload
                );
            }
            break;
            case 24: {
                ForegroundTask task = (ForegroundTask) this.target;
                // As in case 14, work proceeds only while task.future.value is not an
                // AbsentMarker.
                if (!(task.future.value instanceof AbsentMarker)) {
                    try {
                        ForegroundInfo foregroundInfo = (ForegroundInfo) ((SettableFuture) this.payload).get();
                        // A null ForegroundInfo becomes an IllegalStateException naming the worker
                        // class, and the catch below sets it on task.future.
                        if (foregroundInfo == null) {
                            String message =
                                "Worker was marked important ("
                                    + ((ForegroundTask) this.target).workSpec.workerClassName
                                    + ") but did not provide ForegroundInfo";
                            throw new IllegalStateException(message);
                        }
                        Logger.get();
                        ForegroundTask item = (ForegroundTask) this.target;
                        SettableFuture future = item.future;
                        ForegroundUpdater updater = item.foregroundUpdater;
                        Context context = item.context;
                        UUID id = item.worker.getId();
                        // A new updateFuture is created for this update and given to the
                        // ForegroundUpdateTask, which runs on the updater's task executor.
                        SettableFuture updateFuture = new SettableFuture();
                        ForegroundUpdateTask updateTask = new ForegroundUpdateTask(updater, updateFuture, id, foregroundInfo, context);
                        updater.taskExecutor.execute(updateTask);
                        // task.future is set to follow updateFuture.
                        future.setFuture(updateFuture);
                    } catch (Throwable throwable) {
                        task.future.setException(throwable);
                    }
                }
            }
            break;
            default: {
                // Every kind not matched above, including negative values, reaches this case, and
                // target is cast to LoadTask.
                LoadTask item = (LoadTask) this.target;
                LoadListener listener = item.listener;
                // Unlike case 6, which passes 0, this reports the error with the task's loaderId.
                listener.onLoadError(
                    item.loaderId,
                    (IOException) this.payload
                );
            }
        }
    }
    
    @Override
    public String toString() {
        switch (kind) {
            case 0:
                // Kind 0 shows the FutureCallback target, while other kinds use Object's default
                // form.
                return TaskRunnable.class.getSimpleName() + "," + (FutureCallback) this.target;
            default: return super.toString();
        }
    }
}
