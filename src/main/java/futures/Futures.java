package futures;

import app.action.CompositeHelper;

import drm.ErrorCallbackAdapter;

import executor.ExecutorHolder;

import app.display.ViewUtils;

import app.media.CallbackDispatcher;

import adapter.BaseFuture;

import completer.ResultCallback;

import sequential.CallbackExecutor;

import listenable.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Static helpers for {@link ListenableFuture}s.
 */
public abstract class Futures {

    /**
     * Returns the future itself when it is already done, otherwise a new future created from it.
     */
    public static ListenableFuture asImmediateIfDone(
        ListenableFuture future) {
        // Throws NullPointerException on a null future before isDone is called.
        future.getClass();
        if (future.isDone()) {
            return future;
        }
        // A done future comes back as the same instance. Only a pending one is wrapped.
        return BaseFuture.create(
            new CallbackDispatcher(21, future));
    }

    /**
     * Forwards the outcome of {@code future} to {@code resultCallback}, running on {@code executor}.
     */
    public static void addTimedCallback(boolean onlyFailure,
                                        ListenableFuture future,
                                        ResultCallback resultCallback,
                                        CallbackExecutor executor) {
        future.getClass();
        executor.getClass();
        final CompositeHelper callback = new CompositeHelper(18, resultCallback);
        // Kind 0 reads the value through getDoneValue, so the runnable must not run before future
        // completes.
        TaskRunnable runnable = new TaskRunnable(0, future, callback);
        future.addListener(executor, runnable);

        // Only in this mode is a second listener added, on resultCallback and on the main
        // executor, holding the input future.
        if (onlyFailure) {
            ListenableFuture input = future;
            ErrorCallbackAdapter cancelListener = new ErrorCallbackAdapter(20, input);
            resultCallback.addListener(ExecutorHolder.main(), cancelListener);
        }
    }

    /**
     * Returns a future that is chained to {@code future} and is run on {@code executor} once it completes.
     */
    public static GenericMotionListener catchingTo(ListenableFuture future, DeviceDialogClickListener reason, Executor executor) {
        GenericMotionListener chained = new GenericMotionListener(reason, future);
        future.addListener(executor, chained);
        return chained;
    }

    public static Object getDoneValue(ListenableFuture future) throws ExecutionException {
        boolean done = future.isDone();
        // The message is built on every call, so future.toString() runs even when the future is
        // done.
        ViewUtils.checkState("Future was expected to be done, " + future, done);
        return getUninterruptibly(future);
    }

    /**
     * Waits for the result, retrying on interruption and restoring the interrupt flag afterwards.
     */
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        // Never throws InterruptedException. The flag is restored in finally whether get returns
        // or throws ExecutionException.
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
               Thread.currentThread().interrupt();
            }
        }
    }
}
