package cn.tortavan.unzip.rar;

import rx.Subscriber;
import rx.Subscription;
import rx.annotations.Experimental;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.internal.operators.OnSubscribeAutoConnect;
import rx.internal.operators.OnSubscribeRefCount;
import rx.observables.ConnectableObservable;

/**
 * Represents an {@code Observable} that starts its upstream only once it is connected.
 * 
 * @param <T>
 *            the type of the items emitted by the {@code AutoConnectObservable}
 */
public abstract class AutoConnectObservable<T> extends rx.Observable<T> {

	/**
	 * Creates a new instance of the {@link AutoConnectObservable} class with the
	 * specified {@code onSubscribe} function.
	 * 
	 * @param onSubscribe
	 *            the function called when a subscriber subscribes to the
	 *            {@code AutoConnectObservable}
	 */
	public AutoConnectObservable(rx.Observable.OnSubscribe<T> onSubscribe){
		super(onSubscribe);			
	}
	
	/**
	 * Connects to the source and passes the resulting connection handle
	 * to the given action.
	 * 
	 * @param connection
	 *            the action receiving the connection handle
	 */
	public abstract void connectTo(Action1<? super Subscription> connection);
		

	/**
	 * @return the actual connection to a source observable.
	 */
    public final Subscription connect() {
        // A one-element array lets the callback hand back the handle. res[0] stays null unless
        // connectTo calls the callback before returning.
        final Subscription[] res = new Subscription[1];
        connectTo(new Action1<Subscription>() {
            @Override
            public void call(Subscription connection) {
                res[0] = connection;
            }
        });
        return res[0];
    }

    /**
     * Returns a observable that stays connected to this observable as long as there
     * is at least one subscription to this observable.
     *
     * @return an rx.Observable that stays connected to this observable as long as there
     *         is at least one subscription to this observable
     */
    public rx.Observable<T> refCount() {
        // Each subscription goes through OnSubscribeRefCount over this source.
        return rx.Observable.unsafeCreate(new OnSubscribeRefCount<T>(asConnectable()));
    }
    
    /**
     * Connects to this observable after the given number of Subscribers subscribe to it.
     * @param numberOfSubscribers the number of subscribers to await
     * @return the Observable reference that will auto-connect once the specified number of Subscribers subscribed
     */
    @Experimental
    public rx.Observable<T> autoConnect(int numberOfSubscribers) {
        // Actions.empty() receives the handle; use autoConnectWith to keep it.
        return autoConnectWith(numberOfSubscribers, Actions.empty());
    }

    @Experimental
    public rx.Observable<T> autoConnectWith(int numberOfSubscribers, Action1<? super Subscription> connection) {
        // A count of zero or less connects at once and returns this observable itself, not a
        // wrapper.
        if (numberOfSubscribers <= 0) {
            connectTo(connection);
            return this;
        }
        // Otherwise connection waits until numberOfSubscribers have subscribed, and the handle
        // then goes to connection.
        return rx.Observable.unsafeCreate(new OnSubscribeAutoConnect<T>(asConnectable(), numberOfSubscribers, connection));
    }

    /**
     * Connects when the first Subscriber subscribes.
     * @return the Observable instance that will auto connect once the first Subscriber subscribes
     */
    @Experimental
    public rx.Observable<T> autoConnectOnce() {
        return autoConnect(1);
    }

    /** This observable as the RxJava ConnectableObservable that the refCount and auto-connect operators take. */
    private ConnectableObservable<T> asConnectable() {
        final AutoConnectObservable<T> self = this;
        return new ConnectableObservable<T>(new OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                self.unsafeSubscribe(subscriber);
            }
        }) {
            @Override
            public void connect(Action1<? super Subscription> connection) {
                self.connectTo(connection);
            }
        };
    }
}
