package cn.tortavan.unzip.rar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import cn.daltaro.zld.zip.zipcommonlib.core.event.auth.LoginEvent;
import cn.daltaro.zld.zip.zipcommonlib.core.event.auth.LogoutEvent;

/**
 * Stand-in for the sign-in service's screen (sign-in can't be had): its one button signs in on
 * this phone, with no server; deleteAccount signs out again. Both tell the app over RxBus.
 */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.login);
        Button button = new Button(this);
        button.setText(R.string.login);
        button.setOnClickListener(v -> {
            SpUtils.put("is_login", true);
            RxBus.getDefault().post(new LoginEvent());
            finish();
        });
        setContentView(button);
    }

    public static void deleteAccount() {
        SpUtils.put("is_login", false);
        RxBus.getDefault().post(new LogoutEvent());
    }
}
