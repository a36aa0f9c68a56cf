package cn.tortavan.unzip.rar;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open screens; BaseActivity adds and removes each one.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void exitApp() {
        while (!activities.isEmpty()) {
            activities.pop().finish();
        }
    }
}
