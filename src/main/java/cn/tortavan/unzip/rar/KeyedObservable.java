package cn.tortavan.unzip.rar;

/**
 * A stream tagged with a key; getKey returns the key given at construction.
 */
public class KeyedObservable<K, T> extends rx.OooO0OO<T> {

    public final K key;

    public KeyedObservable(K key, rx.OooO0OO.OooO00o<T> onSubscribe) {
        super(onSubscribe);
        this.key = key;
    }

    /**
     * Each subscriber is handed to observable.o00ooOO0 on subscription; the key is only carried
     * along.
     */
    public static <K, T> KeyedObservable<K, T> fromObservable(final K key, final rx.OooO0OO<T> observable) {
        return new KeyedObservable<K, T>(key, new rx.OooO0OO.OooO00o<T>() {

            @Override
            public void call(RxSubscriber<? super T> t1) {
                observable.o00ooOO0(t1);
            }
        });
    }
    public static <K, T> KeyedObservable<K, T> fromOnSubscribe(final K key, rx.OooO0OO.OooO00o<T> onSubscribe) {
        return new KeyedObservable<K, T>(key, onSubscribe);
    }

    public K getKey() {
        return key;
    }
}
