/*
 * One process-wide stack of screens, used to find a screen by type or to close them all.
 */
package cn.tortavan.unzip.rar;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open screens; BaseActivity adds and removes each one.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    /**
     * The newest screen is on top; remove drops the first equal entry found.
     */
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

    /** The newest open screen of the type (a class, or an interface a screen implements), or null. */
    public <T> T find(Class<T> type) {
        // Walks from the top, so the most recently added match wins.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (type.isInstance(activities.get(i))) {
                return type.cast(activities.get(i));
            }
        }
        return null;
    }

    public void exitApp() {
        while (!activities.isEmpty()) {
            // Pops and finishes from newest to oldest until the stack is empty.
            activities.pop().finish();
        }
    }
}
