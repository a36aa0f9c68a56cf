/*
 * An RxJava Observable that also carries a key, which getKey returns and which plays no part in
 * emission. Instances are built either from an existing Observable, to which each subscriber is
 * forwarded, or directly from an OnSubscribe function.
 */
package cn.tortavan.unzip.rar;

import rx.Subscriber;

public class KeyedObservable<K, T> extends rx.Observable<T> {

    public final K key;

    public KeyedObservable(K key, rx.Observable.OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
        this.key = key;
    }

    /**
     * Each subscriber is handed to observable.unsafeSubscribe on subscription; the key is only carried
     * along.
     */
    public static <K, T> KeyedObservable<K, T> fromObservable(final K key, final rx.Observable<T> observable) {
        return new KeyedObservable<K, T>(key, new rx.Observable.OnSubscribe<T>() {

            @Override
            public void call(Subscriber<? super T> subscriber) {
                // unsafeSubscribe skips the SafeSubscriber wrapping that subscribe adds, so a
                // subscriber passed through the outer observable's subscribe is wrapped only once.
                observable.unsafeSubscribe(subscriber);
            }
        });
    }
    /**
     * The OnSubscribe is used as given, with no forwarding layer in between.
     */
    public static <K, T> KeyedObservable<K, T> fromOnSubscribe(final K key, rx.Observable.OnSubscribe<T> onSubscribe) {
        return new KeyedObservable<K, T>(key, onSubscribe);
    }

    public K getKey() {
        return key;
    }
}
