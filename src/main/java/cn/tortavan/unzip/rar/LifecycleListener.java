/*
 * Callback with one method each for start, stop, pause and resume notifications.
 */
package cn.tortavan.unzip.rar;

public interface LifecycleListener {

    void onStart();

    void onStop();

    void onPause();

    void onResume();
}
