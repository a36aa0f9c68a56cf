/*
 * Collects a main text and a minor text and shows them as one long toast.
 */
package cn.tortavan.unzip.rar;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** The app's two-line hint toast: a main text and a minor text under it. */
public class HintToast {

    public final Context context;
    public String mainText = "";
    public String minorText = "";

    public HintToast(Context context) {
        this.context = context;
    }

    public void setMainText(String text) {
        mainText = text;
    }

    public void setMinorText(String text) {
        minorText = text;
    }

    public void show() {
        // With no minor text only the main text shows; otherwise a newline joins the two.
        Toast.makeText(context, TextUtils.isEmpty(minorText) ? mainText : mainText + "\n" + minorText, Toast.LENGTH_LONG).show();
    }
}
