/*
 * Unit tests for the project's RxJava 1 and RxJava 2 operators, its lock-free queues and its
 * RxBinding-style view observables. They run under Robolectric so Android widgets can be created.
 * Time-based operators run on a TestScheduler, so advanceTimeBy decides exactly when ticks fire
 * and the emitted lists are deterministic. View tests build widgets from the application context,
 * or from a started Activity where layout is needed. They trigger the UI action directly and check
 * what the observer received.
 */
package cn.tortavan.unzip.rar;

import static java.util.Arrays.asList;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toolbar;

import com.jakewharton.rxbinding2.widget.AdapterViewItemClickEvent;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.observers.TestObserver;

import java.io.IOException;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.functions.Action1;
import rx.observables.ConnectableObservable;
import rx.observers.AssertableSubscriber;
import rx.schedulers.TestScheduler;
import rx.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class RxTest {
    // RxJava 1 operators

    @Test
    public void bufferWithTimeClosesOnCountOrTickAndShiftedBuffersOverlap() {
        TestScheduler time = new TestScheduler();
        PublishSubject<Integer> in = PublishSubject.create();
        // These are 1-second buffers capped at 2 items. Items 1 and 2 fill the cap and close as
        // [1,2], and 3 waits for the tick at 1 s, giving [3]. Item 4 goes out at the 2 s tick, and
        // the 3 s tick closes an empty buffer.
        AssertableSubscriber<List<Integer>> exact = in.lift(new OperatorBufferWithTime<Integer>(1, 1, SECONDS, 2, time)).test();
        // Here a buffer opens every second and lives for two seconds, with a cap of 9 that is
        // never reached. The one opened at 0 collects 1 to 4 and closes at 2 s. The one opened at
        // 1 s sees only 4 and closes at 3 s, and the one opened at 2 s is still open.
        AssertableSubscriber<List<Integer>> shifted = in.lift(new OperatorBufferWithTime<Integer>(2, 1, SECONDS, 9, time)).test();
        in.onNext(1);
        in.onNext(2);
        in.onNext(3);
        time.advanceTimeBy(1, SECONDS);
        in.onNext(4);
        time.advanceTimeBy(2, SECONDS);
        exact.assertValues(asList(1, 2), asList(3), asList(4), asList());
        shifted.assertValues(asList(1, 2, 3, 4), asList(4));
    }

    @Test
    public void sampleWithTimeEmitsTheLatestEachPeriodAndFlushesOnCompletion() {
        TestScheduler time = new TestScheduler();
        PublishSubject<Integer> in = PublishSubject.create();
        // The operator ticks every second. The 1 s tick emits the latest value, 2, and the 2 s
        // tick has nothing new. Completion flushes the pending 3.
        AssertableSubscriber<Integer> t = in.lift(new OperatorSampleWithTime<Integer>(1, SECONDS, time)).test();
        in.onNext(1);
        in.onNext(2);
        time.advanceTimeBy(2, SECONDS);
        in.onNext(3);
        in.onCompleted();
        t.assertValues(2, 3).assertCompleted();
    }

    @Test
    public void reduceFoldsWithoutSeedAndFailsWhenEmpty() {
        // With no seed, the first item starts the fold: 1+2+3+4 = 10. An empty source has nothing
        // to start from, so it errors.
        Observable.unsafeCreate(new ReduceOperator<Integer>(Observable.just(1, 2, 3, 4), (a, b) -> a + b)).test().assertValue(10);
        Observable.unsafeCreate(new ReduceOperator<Integer>(Observable.<Integer>empty(), (a, b) -> a + b)).test()
                .assertError(NoSuchElementException.class);
    }

    @Test
    public void reduceSeedOnSubscribeFoldsFromTheSeed() {
        // The fold starts at the seed: 10+1+2+3 = 16.
        Observable.unsafeCreate(new ReduceSeedOnSubscribe<Integer, Integer>(Observable.just(1, 2, 3), 10, (a, b) -> a + b)).test()
                .assertValue(16).assertCompleted();
    }

    @Test
    public void singleOnSubscribeTakesExactlyOneItem() {
        assertEquals(7, (int) Single.create(SingleOnSubscribe.create(Observable.just(7))).toBlocking().value());
        // A second item is reported as an error, not silently dropped.
        Single.create(SingleOnSubscribe.create(Observable.just(1, 2))).test().assertError(IllegalArgumentException.class);
    }

    @Test
    public void keyedObservableCarriesItsKeyAndTheSourceItems() {
        KeyedObservable<String, Integer> g = KeyedObservable.fromObservable("k", Observable.just(1, 2));
        g.test().assertValues(1, 2);
        assertEquals("k", g.getKey());
    }

    @Test
    public void completableTimeoutFailsOrSwitchesToTheFallback() {
        TestScheduler time = new TestScheduler();
        // Both timeouts share one scheduler. After 1 s the one with a null fallback errors with
        // TimeoutException, while the other subscribes to its fallback, which completes.
        AssertableSubscriber<Void> bare = Completable.create(new CompletableTimeout(Completable.never(), 1, SECONDS, time, null)).test();
        AssertableSubscriber<Void> fallback =
                Completable.create(new CompletableTimeout(Completable.never(), 1, SECONDS, time, Completable.complete())).test();
        time.advanceTimeBy(1, SECONDS);
        bare.assertError(TimeoutException.class);
        fallback.assertCompleted();
    }

    @Test
    public void autoConnectStartsTheSourceOnTheFirstSubscriber() {
        ConnectableObservable<Integer> published = Observable.just(1, 2).publish();
        // The on-subscribe function attaches subscribers straight to the published stream, and
        // connectTo forwards to connect. The source therefore starts only when autoConnectOnce
        // asks for it.
        AutoConnectObservable<Integer> source = new AutoConnectObservable<Integer>(published::unsafeSubscribe) {
            @Override
            public void connectTo(Action1<? super Subscription> connection) {
                published.connect(connection);
            }
        };
        // just emits synchronously on connect, so both values arrive only because the subscriber
        // is attached before the connection is made.
        source.autoConnectOnce().test().assertValues(1, 2).assertCompleted();
    }

    @Test
    public void errorRendererFallsBackToTheClassName() {
        ErrorRenderer renderer = new ErrorRenderer() {
            @Override
            public String renderUnsafe(Object object) {
                // Throwing here makes render fall back to the argument's class name plus
                // ".errorRendering".
                throw new IllegalStateException();
            }
        };
        assertEquals("java.lang.Integer.errorRendering", renderer.render(1));
    }

    // RxJava 2

    @Test
    public void errorSourcesSignalTheSuppliedError() {
        // Each supplier builds its error per subscription. The error source emits no items before
        // the error.
        new CompletableError(IOException::new).test().assertError(IOException.class);
        new ErrorSource<Integer>(IOException::new).test().assertNoValues().assertError(IOException.class);
    }

    @Test
    public void parallelFlatMapMergesEachRailsPublishers() {
        // A single rail keeps the order fixed. Each value v becomes v and then v*10, giving 1, 10,
        // 2, 20.
        new FlatMapOperator<Integer, Integer>(Flowable.range(1, 2).parallel(1), v -> Flowable.just(v, v * 10), false, 2, 2)
                .sequential().test().assertResult(1, 10, 2, 20);
    }

    @Test
    public void notificationHoldsAValueAnErrorOrCompletion() {
        IOException e = new IOException();
        // Covers the three kinds: a value, an error that has no value, and the empty notification
        // that marks completion.
        assertEquals(5, (int) Notification.ofValue(5).getValue());
        assertSame(e, Notification.error(e).getError());
        assertFalse(Notification.error(e).hasValue());
        assertTrue(Notification.empty().isOnComplete());
    }

    @Test
    public void resourceObserverDisposesItsResourcesWithItself() {
        Disposable resource = Disposables.empty();
        ResourceObserver<Integer> observer = new ResourceObserver<Integer>() {
            public void onNext(Integer t) { }
            public void onError(Throwable e) { }
            public void onComplete() { }
        };
        observer.addResource(resource);
        // never keeps the observer subscribed, so only dispose ends it, and that dispose must also
        // dispose the added resource.
        io.reactivex.Observable.<Integer>never().subscribe(observer);
        observer.dispose();
        assertTrue(observer.isDisposed() && resource.isDisposed());
    }

    // Queues

    @Test
    public void spscQueueOffersAndPollsInOrderUpToCapacity() {
        // With capacity 4, four offers fit and the fifth is refused. Polls return items in
        // insertion order, then null once the queue is empty.
        SpscQueue<Integer> q = new SpscQueue<>(4);
        for (int i = 1; i <= 4; i++) {
            assertTrue(q.offer(i));
        }
        assertFalse(q.offer(5));
        assertEquals(4, q.size());
        for (int i = 1; i <= 4; i++) {
            assertEquals(i, (int) q.poll());
        }
        assertNull(q.poll());
    }

    @Test
    public void consumerIndexMovesOnlyFromTheExpectedValue() {
        // The abstract queue methods are stubbed; only the consumer-index CAS is under test.
        ConsumerIndexQueue<Object> q = new ConsumerIndexQueue<Object>(2) {
            public boolean offer(Object o) { return false; }
            public Object poll() { return null; }
            public Object peek() { return null; }
            public int size() { return 0; }
        };
        // A CAS succeeds only when the index equals the expected value. 0→5 works, then 0→6 fails
        // because the index is now 5, and it stays 5.
        assertTrue(q.casConsumerIndex(0, 5));
        assertFalse(q.casConsumerIndex(0, 6));
        assertEquals(5, q.lvConsumerIndex());
    }

    // RxBinding

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void searchViewQueryTextRoundTrip() throws Exception {
        SearchView view = new SearchView(context);
        // queryTextChanges first emits the current text, which is "" for a new view, and then each
        // change.
        TestObserver<String> t = RxSearchView.queryTextChanges(view).map(CharSequence::toString).test();
        // Passing false sets the text without submitting it.
        RxSearchView.queryTextConsumer(view, false).accept("abc");
        t.assertValues("", "abc");
        // queryTextEvents also starts with the current query, so blockingFirst sees the text just
        // set.
        assertEquals("abc", RxSearchView.queryTextEvents(view).blockingFirst().queryText().toString());
    }

    @Test
    public void toolbarEmitsItemAndNavigationClicks() {
        Toolbar bar = new Toolbar(context);
        // Setting the icon before calling getMenu makes the navigation button the toolbar's first
        // child, which getChildAt(0) clicks below. getMenu adds its own child view after it.
        bar.setNavigationIcon(new ColorDrawable());
        MenuItem item = bar.getMenu().add(0, 2, 0, "b");
        TestObserver<MenuItem> items = new ToolbarMenuItemObservable(bar).test();
        TestObserver<Object> navigation = new ToolbarNavigationObservable(bar).test();
        // Fires the item with id 2 through the menu, as a click on it would.
        bar.getMenu().performIdentifierAction(2, 0);
        bar.getChildAt(0).performClick();
        items.assertValue(item);
        navigation.assertValueCount(1);
    }

    @Test
    public void adapterViewEmitsClicksAndSelections() throws Exception {
        String[] rows = {"a", "b", "c"};
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
        TestObserver<AdapterViewItemClickEvent> clicks = RxAdapterView.itemClickEvents(list).test();
        // Clicks position 1 with id 1; the emitted event carries the position.
        list.performItemClick(new View(context), 1, 1);
        assertEquals(1, clicks.values().get(0).position());

        // The Spinner is placed in a started Activity and the main looper is idled, so it lays out
        // and reports its initial selection 0.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Spinner spinner = new Spinner(activity);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        activity.setContentView(spinner);
        shadowOf(Looper.getMainLooper()).idle();
        // distinctUntilChanged drops repeated reports of the same position, leaving 0 then 2.
        TestObserver<Integer> selected = RxAdapterView.itemSelections(spinner).distinctUntilChanged().test();
        // The selection of 2 is delivered on the next idle of the main looper.
        RxAdapterView.selection(spinner).accept(2);
        shadowOf(Looper.getMainLooper()).idle();
        selected.assertValues(0, 2);
    }

    @Test
    public void viewEmitsLayoutChanges() {
        View view = new View(context);
        TestObserver<Object> t = new ViewLayoutChangeObservable(view).test();
        // Laying the view out from zero size to 10 by 10 is one layout change, so exactly one
        // event arrives.
        view.layout(0, 0, 10, 10);
        t.assertValueCount(1);
    }

    @Test
    public void eventValuesCompareByTheirFields() {
        RatingBar bar = new RatingBar(context);
        TextView text = new TextView(context);
        SeekBar seek = new SeekBar(context);
        // Events compare as values. They are equal when the view and every field match, and
        // unequal when one field differs (rating 3 vs 2, key code 66 vs 4).
        assertEquals(RatingBarEvent.create(bar, 3f, true), RatingBarEvent.create(bar, 3f, true));
        assertNotEquals(RatingBarEvent.create(bar, 3f, true), RatingBarEvent.create(bar, 2f, true));
        assertEquals(TextViewKeyEvent.create(text, 66, null), TextViewKeyEvent.create(text, 66, null));
        assertNotEquals(TextViewKeyEvent.create(text, 66, null), TextViewKeyEvent.create(text, 4, null));
        assertEquals(new SeekBarStartChangeEvent(seek), new SeekBarStartChangeEvent(seek));
    }
}
