/*
 * Combines a list of input futures into one ListenableFuture whose state, listeners, timed get and
 * final result all come from the inner combined future. The constructor reserves one null slot per
 * input in values, counts the inputs in remaining, and registers a CallbackRunnable on each input
 * that carries its index and runs on the caller executor. With no inputs it completes callback at
 * once with an empty list. Untimed get first waits on every input, and cancel reaches every input
 * before cancelling combined.
 */
package futures;

import drm.ErrorCallbackAdapter;

import executor.ExecutorHolder;

import adapter.BaseFuture;

import presenter.PresenterRef;

import app.media.CallbackRunnable;

import completer.ResultCallback;

import sequential.CallbackExecutor;

import listenable.ListenableFuture;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/** Future of the list of results of several input futures. */
public final class CombinedListFuture implements ListenableFuture {
    public final ListenableFuture combined;
    // results of the input futures, by index
    public ArrayList values;
    public ArrayList futures;
    public ResultCallback callback;
    public final AtomicInteger remaining;

    public CombinedListFuture(ArrayList futures, CallbackExecutor caller) {
        this.futures = futures;
        this.values = new ArrayList<>(futures.size());
        // remaining starts at the input count, so three inputs give 3.
        this.remaining = new AtomicInteger(futures.size());

        this.combined = BaseFuture.create(
            new PresenterRef(21, this)
        );

        ErrorCallbackAdapter completionListener = new ErrorCallbackAdapter(21, this);
        addListener(ExecutorHolder.main(), completionListener);

        // nothing to wait for
        if (this.futures.isEmpty()) {
            // values is still empty here, so the result is an empty list copy, and the return
            // skips the input registration below.
            this.callback.set(new ArrayList<>(this.values));
            return;
        }

        // reserve a slot for each result
        for (int i = 0; i < this.futures.size(); i++) {
            // The constructor's capacity leaves size at 0, so index i only exists after these
            // adds; with two inputs values becomes [null, null].
            this.values.add(null);
        }

        ArrayList inputs = this.futures;
        for (int i = 0; i < inputs.size(); i++) {
            final ListenableFuture future = (ListenableFuture) inputs.get(i);
            // Each listener gets the input's position i and the input itself, and runs on caller
            // once that input completes.
            future.addListener(caller, new CallbackRunnable(this, i, future, 4));
        }
    }

    // waits for every input to finish before returning the combined result
    @Override
    public Object get() throws InterruptedException, ExecutionException {
        ArrayList futures = this.futures;
        ListenableFuture outputFuture = this.combined;
        // Waiting is skipped when futures is null or combined is already done.
        if (futures != null && !outputFuture.isDone()) {

            Iterator iterator = futures.iterator();
            while (iterator.hasNext()) {
                ListenableFuture future = (ListenableFuture) iterator.next();

                // A failed or cancelled input makes get throw, so the loop checks isDone again;
                // Error and InterruptedException still propagate to the caller.
                while (!future.isDone()) {
                    try {
                        future.get();
                    } catch (Error e) {
                        throw e;
                    } catch (InterruptedException e) {
                        throw e;
                    } catch (Throwable e) {
                        // failures of single inputs are reported by the combined future
                    }
                }
            }
        }

        return outputFuture.get();
    }

    @Override
    public Object get(long timeout, TimeUnit u) throws InterruptedException, ExecutionException, TimeoutException {
        // Unlike get(), this waits only on combined and not on the inputs; the cast does not
        // change the returned object.
        return (List<Void>) combined.get(timeout, u);
    }

    @Override
    public boolean isDone() {
        return combined.isDone();
    }

    @Override
    public boolean isCancelled() {
        return combined.isCancelled();
    }

    @Override
    public void addListener(Executor executor, Runnable listener) {
        combined.addListener(executor, listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        ArrayList pending = this.futures;
        if (pending != null) {
            Iterator iterator = pending.iterator();

            while(iterator.hasNext()) {
                ListenableFuture future = (ListenableFuture) iterator.next();
                // Every input is cancelled whatever its own cancel returns, and only combined's
                // result is reported.
                future.cancel(mayInterruptIfRunning);
            }
        }

        boolean opResult = this.combined.cancel(mayInterruptIfRunning);
        return opResult;
    }
}
