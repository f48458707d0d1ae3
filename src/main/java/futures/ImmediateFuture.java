/*
 * An already completed ListenableFuture that holds either a result or a failure cause, as chosen
 * by status. It always reports done, can never be cancelled, and runs each listener immediately on
 * the given executor.
 */
package futures;

import listenable.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Implementation of a {@link ListenableFuture} that is already complete. */
public class ImmediateFuture implements ListenableFuture {
    /**
     * A shared successful instance whose get returns null.
     */
    public static final ImmediateFuture NULL_RESULT = new ImmediateFuture(0, null);

    // 0 means success with value as result, anything else failure with value as cause
    public final int status;
    public final Object value;

    /**
     * A nonzero status needs an Exception as value, or the casts in get and toString throw
     * ClassCastException.
     */
    public ImmediateFuture(int status, Object value) {
        this.status = status;
        this.value = value;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // The future is already complete, so cancelling never succeeds.
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Object get() throws ExecutionException {
        switch (status) {
            case 0: return value;
            // With status 1 and an IOException as value, get throws an ExecutionException whose
            // cause is that IOException.
            default: throw new ExecutionException((Exception) value);
        }
    }

    /**
     * Runs the listener right away on the given executor.
     */
    @Override
    public void addListener(Executor executor, Runnable listener) {
        // A null executor fails here with NullPointerException before the listener is touched.
        executor.getClass();
        try {
            executor.execute(listener);
        } catch (RuntimeException e) {
            // a rejected execution is logged
            listener.toString();
            executor.toString();
            // After logging, the exception is not rethrown to the caller of addListener.
            Logger.getLogger(ImmediateFuture.class.getName()).log(Level.SEVERE,
                    "RuntimeException while executing runnable " + listener + " with executor " + executor, e);
        }
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException {
        unit.getClass(); // fast-fail if null
        // The timeout is ignored because get never blocks.
        return get();
    }

    @Override
    public String toString() {
        switch (status) {
            case 0: return super.toString() + "[status=SUCCESS, result=[" + value + "]]";
            default : return super.toString() + "[status=FAILURE, cause=[" + (Exception) value + "]]";
        }
    }
}
