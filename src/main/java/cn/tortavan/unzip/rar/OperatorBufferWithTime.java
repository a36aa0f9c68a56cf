/*
 * Groups items from an RxJava source into lists, emitted on a timer or as soon as a list reaches
 * count items. call picks one of two subscribers. When timespan equals timeshift, one buffer is
 * swapped out every timespan. Otherwise a new buffer opens every timeshift and each one closes
 * timespan later, so buffers can overlap or leave gaps. Both subscribers share a scheduler worker
 * that runs the timers. They guard their buffers and done flag with synchronized blocks and hand
 * lists to the child outside the lock.
 */
package cn.tortavan.unzip.rar;

import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.observers.SerializedSubscriber;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class OperatorBufferWithTime<T> implements rx.Observable.Operator<List<T>, T> {
    /**
     * Size that triggers an early emit; it is compared with == after an add, so a count of zero or
     * less never triggers one.
     */
    public final int count;
    public final rx.Scheduler scheduler;
    /**
     * Interval between buffer openings in the shifted mode, in unit.
     */
    public final long timeshift;
    /**
     * How long each buffer stays open, in unit.
     */
    public final long timespan;
    public final TimeUnit unit;

    /** Emits one buffer per timespan, or earlier once it holds count items. */
    public final class ExactTimeBufferSubscriber extends Subscriber<T> {
        /**
         * Replaced rather than cleared on each emit, so a list handed to the child is never
         * touched again; set to null once done.
         */
        public List<T> buffer = new ArrayList();
        public final Subscriber<? super List<T>> child;
        /**
         * Set by the first terminal event; every later onNext, timer tick or terminal call then
         * returns early.
         */
        public boolean done;
        public final rx.Scheduler.Worker worker;

        public ExactTimeBufferSubscriber(Subscriber<? super List<T>> child, rx.Scheduler.Worker worker) {
            this.child = child;
            this.worker = worker;
        }

        /**
         * Runs on each timer tick; no emptiness check is made, so a quiet source still yields an
         * empty list every timespan.
         */
        public void emitBuffer() {
            List<T> list;
            synchronized (this) {
                if (this.done) {
                    return;
                }
                list = this.buffer;
                this.buffer = new ArrayList();
            }
            try {
                this.child.onNext(list);
            } catch (Throwable e) {
                // A non-fatal error from the child goes to this subscriber's onError, which marks
                // it done and forwards the error.
                Exceptions.throwOrReport(e, this);
            }
        }

        public void scheduleExact() {
            // The first delay equals the period, so with a timespan of 1 second lists appear at 1,
            // 2, 3 seconds after subscription.
            this.worker.schedulePeriodically(new Action0() {
                @Override
                public void call() {
                    ExactTimeBufferSubscriber.this.emitBuffer();
                }
            }, OperatorBufferWithTime.this.timespan, OperatorBufferWithTime.this.timespan, OperatorBufferWithTime.this.unit);
        }

        @Override
        public void onCompleted() {
            try {
                // Stopping the worker cancels future ticks; the done check under the lock covers a
                // tick that is already running.
                this.worker.unsubscribe();
                List<T> list;
                synchronized (this) {
                    if (this.done) {
                        return;
                    }
                    this.done = true;
                    list = this.buffer;
                    this.buffer = null;
                }
                // The last buffer is emitted even when empty, before onCompleted.
                this.child.onNext(list);
            } catch (Throwable e) {
                // If the child throws here, onCompleted is skipped.
                Exceptions.throwOrReport(e, this.child);
                return;
            }
            this.child.onCompleted();
            unsubscribe();
        }

        @Override
        public void onError(Throwable e) {
            synchronized (this) {
                if (this.done) {
                    return;
                }
                this.done = true;
                // Pending items are dropped on error, so no partial list reaches the child.
                this.buffer = null;
            }
            this.child.onError(e);
            unsubscribe();
        }

        @Override
        public void onNext(T t) {
            List<T> list;
            synchronized (this) {
                if (this.done) {
                    return;
                }
                this.buffer.add(t);
                // With count 3, the third item makes size 3, so that list is handed off and a
                // fresh one replaces it; the timer keeps its own schedule, so the next timed list
                // may hold fewer items.
                list = OperatorBufferWithTime.this.count == this.buffer.size() ? this.buffer : null;
                if (list != null) {
                    this.buffer = new ArrayList();
                }
            }
            if (list != null) {
                this.child.onNext(list);
            }
        }
    }

    /** Opens a new buffer every timeshift; each buffer is emitted after timespan or once it holds count items. */
    public final class ShiftedTimeBufferSubscriber extends Subscriber<T> {
        /**
         * Open buffers in the order they were opened; a list leaves when it fills, when its timer
         * fires, or at termination.
         */
        public final List<List<T>> buffers = new LinkedList();
        public final Subscriber<? super List<T>> child;
        public boolean done;
        public final rx.Scheduler.Worker worker;

        public ShiftedTimeBufferSubscriber(Subscriber<? super List<T>> child, rx.Scheduler.Worker worker) {
            this.child = child;
            this.worker = worker;
        }

        /**
         * Emits only if the list is still open, so a buffer already sent for reaching count is not
         * sent twice.
         */
        public void emitBuffer(List<T> list) {
            boolean found;
            synchronized (this) {
                if (this.done) {
                    return;
                }
                Iterator<List<T>> it = this.buffers.iterator();
                while (true) {
                    if (it.hasNext()) {
                        // Matched by identity so that another list with equal contents cannot be
                        // removed instead.
                        if (it.next() == list) {
                            it.remove();
                            found = true;
                            break;
                        }
                    } else {
                        found = false;
                        break;
                    }
                }
            }
            if (found) {
                try {
                    this.child.onNext(list);
                } catch (Throwable e) {
                    Exceptions.throwOrReport(e, this);
                }
            }
        }

        public void scheduleTimers() {
            // Opens buffers at timeshift, then twice timeshift, and so on; with timespan 3 and
            // timeshift 1 the buffers cover 0–3, 1–4 and 2–5, so one item can land in three lists.
            this.worker.schedulePeriodically(new Action0() {
                @Override
                public void call() {
                    ShiftedTimeBufferSubscriber.this.startNewBuffer();
                }
            }, OperatorBufferWithTime.this.timeshift, OperatorBufferWithTime.this.timeshift, OperatorBufferWithTime.this.unit);
        }

        public void startNewBuffer() {
            final List<T> buffer = new ArrayList<>();
            synchronized (this) {
                if (this.done) {
                    return;
                }
                this.buffers.add(buffer);
            }
            // Each buffer gets its own one-shot timer that closes it timespan after it opened.
            this.worker.schedule(new Action0() {
                @Override
                public void call() {
                    ShiftedTimeBufferSubscriber.this.emitBuffer(buffer);
                }
            }, OperatorBufferWithTime.this.timespan, OperatorBufferWithTime.this.unit);
        }

        @Override
        public void onCompleted() {
            try {
                List<List<T>> linkedList;
                synchronized (this) {
                    if (this.done) {
                        return;
                    }
                    this.done = true;
                    // Copied so the child is called outside the lock; open buffers, empty ones
                    // included, are emitted oldest first.
                    linkedList = new LinkedList<>(this.buffers);
                    this.buffers.clear();
                }
                for (List<T> list : linkedList) {
                    this.child.onNext(list);
                }
            } catch (Throwable e) {
                Exceptions.throwOrReport(e, this.child);
                return;
            }
            this.child.onCompleted();
            unsubscribe();
        }

        @Override
        public void onError(Throwable e) {
            synchronized (this) {
                if (this.done) {
                    return;
                }
                this.done = true;
                this.buffers.clear();
            }
            this.child.onError(e);
            unsubscribe();
        }

        @Override
        public void onNext(T t) {
            final List<List<T>> list;
            synchronized (this) {
                if (this.done) {
                    return;
                }
                Iterator<List<T>> it = this.buffers.iterator();
                List<List<T>> linkedList = null;
                while (it.hasNext()) {
                    List<T> next = it.next();
                    // Every item goes into every open buffer; full ones are collected and emitted
                    // after the lock is released, in opening order.
                    next.add(t);
                    if (OperatorBufferWithTime.this.count == next.size()) {
                        it.remove();
                        if (linkedList == null) {
                            linkedList = new LinkedList<>();
                        }
                        linkedList.add(next);
                    }
                }
                list = linkedList;
            }
            if (list != null) {
                for (List<T> full : list) {
                    this.child.onNext(full);
                }
            }
        }
    }

    public OperatorBufferWithTime(long timespan, long timeshift, TimeUnit unit, int count, rx.Scheduler scheduler) {
        this.timespan = timespan;
        this.timeshift = timeshift;
        this.unit = unit;
        this.count = count;
        this.scheduler = scheduler;
    }

    @Override
    public Subscriber<? super T> call(Subscriber<? super List<T>> child) {
        // One worker per subscription; adding it to the subscriber means unsubscribing cancels all
        // its timers.
        rx.Scheduler.Worker worker = this.scheduler.createWorker();
        // Serializing keeps timer threads and the source thread from calling the child at the same
        // moment.
        SerializedSubscriber serialized = new SerializedSubscriber(child);
        if (this.timespan == this.timeshift) {
            ExactTimeBufferSubscriber exactTimeBufferSubscriber = new ExactTimeBufferSubscriber(serialized, worker);
            exactTimeBufferSubscriber.add(worker);
            // Linking to the child makes the child's unsubscription also stop this subscriber and
            // its timers.
            child.add(exactTimeBufferSubscriber);
            exactTimeBufferSubscriber.scheduleExact();
            return exactTimeBufferSubscriber;
        }
        ShiftedTimeBufferSubscriber shiftedTimeBufferSubscriber = new ShiftedTimeBufferSubscriber(serialized, worker);
        shiftedTimeBufferSubscriber.add(worker);
        child.add(shiftedTimeBufferSubscriber);
        // Opens the first buffer at once, because the periodic timer's first tick comes only after
        // one timeshift.
        shiftedTimeBufferSubscriber.startNewBuffer();
        shiftedTimeBufferSubscriber.scheduleTimers();
        return shiftedTimeBufferSubscriber;
    }
}
