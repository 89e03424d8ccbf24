/*
 * Sits between an upstream publisher and a downstream subscriber and passes items, errors and
 * completion through while checking two protocol rules. The first onSubscribe hands this object to
 * downstream as its subscription and then attaches the real upstream. Requests made before the
 * upstream arrives are stored in requested and replayed when it does. Signals go out through
 * HalfSerializer, which uses the inherited AtomicInteger as its work counter and errors as the
 * shared terminal error, so onNext cannot overlap a terminal signal.
 */
package app.rx.subscriber;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.internal.util.HalfSerializer;

/**
 * Forwards signals to the downstream subscriber while enforcing the Reactive Streams rules §2.12 and §3.9.
 */
public class ForwardingSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {
    private static final long serialVersionUID = -4945028590049415624L;
    final Subscriber<? super T> downstream;
    final io.reactivex.internal.util.AtomicThrowable errors;
    final AtomicLong requested;
    final AtomicReference<Subscription> upstream;
    /**
     * Guards onSubscribe so that only the first subscription is accepted.
     */
    final AtomicBoolean once;
    volatile boolean done;

    public ForwardingSubscriber(Subscriber<? super T> downstream) {
        this.downstream = downstream;
        this.errors = new io.reactivex.internal.util.AtomicThrowable();
        this.requested = new AtomicLong();
        this.upstream = new AtomicReference<>();
        this.once = new AtomicBoolean();
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        if (once.compareAndSet(false, true)) {
            // Downstream gets this object first, so any request it makes goes through
            // deferredRequest before the upstream is set.
            downstream.onSubscribe(this);
            io.reactivex.internal.subscriptions.SubscriptionHelper.deferredSetOnce(upstream, requested, subscription);
        } else {
            // The duplicate subscription is cancelled, then the current upstream, before the error
            // is reported downstream.
            subscription.cancel();
            cancel();
            onError(new IllegalStateException("§2.12 violated: onSubscribe must be called at most once"));
        }
    }

    @Override
    public void cancel() {
        // After a terminal signal, cancelling the upstream is skipped.
        if (!done) {
            io.reactivex.internal.subscriptions.SubscriptionHelper.cancel(upstream);
        }
    }

    @Override
    public void request(long n) {
        // Zero or negative amounts, for example request(0), cancel the upstream and signal an
        // IllegalArgumentException instead of being forwarded.
        if (n <= 0L) {
            cancel();
            onError(new IllegalArgumentException("§3.9 violated: positive request amount required but it was "
                    + n));
        } else {
            io.reactivex.internal.subscriptions.SubscriptionHelper.deferredRequest(upstream, requested, n);
        }
    }

    @Override
    public void onComplete() {
        done = true;
        HalfSerializer.onComplete(downstream, this, errors);
    }

    @Override
    public void onError(Throwable ex) {
        done = true;
        HalfSerializer.onError(downstream, ex, this, errors);
    }

    @Override
    public void onNext(T t) {
        HalfSerializer.onNext(downstream, t, this, errors);
    }
}
