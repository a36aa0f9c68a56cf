/*
 * Callback interface that receives a single int each time onStep is called.
 */
package cn.tortavan.unzip.rar;

public interface IntCallback {
    void onStep(int i);
}
