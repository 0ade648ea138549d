package com.dorratro.duipinmall.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the open activities in a stack so that screens can close others by class or by name.
 * Activities are registered with addActivity and taken off again by finishActivity.
 */
public class AppManager {

    private static final String MAIN_ACTIVITY = "com.dorratro.duipinmall.MainActivity";

    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * Takes the activity off the stack and finishes it if it is not finishing already.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            if (activityStack != null) {
                activityStack.remove(activity);
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every registered activity of the given class.
     */
    public void finishActivity(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Finishes every registered activity whose class has the given fully qualified name.
     */
    public void finishActiviyFromName(String className) {
        if (activityStack == null) {
            return;
        }
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().getName().equals(className)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Finishes every registered activity except MainActivity, so the user lands back on it.
     */
    public void finishActiviyOutMain() {
        if (activityStack == null) {
            return;
        }
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().getName().equals(MAIN_ACTIVITY)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        if (activityStack == null) {
            return;
        }
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * True while a MainActivity is registered and not finishing.
     */
    public boolean isHasMainActivity() {
        if (activityStack == null) {
            return false;
        }
        for (Activity activity : activityStack) {
            if (activity.getClass().getName().equals(MAIN_ACTIVITY) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Leaves the app by finishing all its activities. The process is kept: the callers start
     * LoginActivity right after this call.
     */
    public void AppExit(Context context) {
        finishAllActivity();
    }
}
