package cn.tortavan.unzip.rar;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** The app's two-line hint toast: a main text and a minor text under it. */
public class om4 {

    public final Context context;
    public String mainText = "";
    public String minorText = "";

    public om4(Context context) {
        this.context = context;
    }

    public void OooO0o(String text) {
        mainText = text;
    }

    public void OooO0oO(String text) {
        minorText = text;
    }

    public void OooOO0() {
        Toast.makeText(context, TextUtils.isEmpty(minorText) ? mainText : mainText + "\n" + minorText, Toast.LENGTH_LONG).show();
    }
}
