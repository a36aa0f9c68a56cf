/*
 * Callback contract that builds a Dialog on demand for the given Context.
 */
package cn.tortavan.unzip.rar;

import android.app.Dialog;
import android.content.Context;

public interface DialogFactory {
    /**
     * 创建一个Dialog
     */
    Dialog createDialog(Context context);
}
