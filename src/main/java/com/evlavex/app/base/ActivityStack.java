/*
 * Keeps one process-wide stack of open BaseActivity screens, so any code can find the top screen,
 * look one up by class, or close screens. BaseActivity pushes itself in onCreate and removes
 * itself through finishActivity in onDestroy. The stack is static, so the singleton's methods and
 * the static isActivityAlive all share it. Lookups by class compare the exact runtime class with
 * equals, so a subclass of the given class never matches.
 */
package com.evlavex.app.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.calrafen.wxn.commontools.L;

import java.util.Stack;

public class ActivityStack {
    private static ActivityStack instance;
    /**
     * The stack is static and created with the class, so lookups made before any push find it
     * empty.
     */
    private static Stack<BaseActivity> activities = new Stack<BaseActivity>();

    private ActivityStack() {
    }

    /**
     * Creates the single instance on the first call and returns that same instance on every later
     * call.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;

    }

    public void push(BaseActivity activity) {
        // Recreates the stack if the field has been set to null, so a push never fails on a
        // missing stack.
        if (activities == null) {
            activities = new Stack<BaseActivity>();
        }
        activities.add(activity);
        L.d("activityStack",activities.size()+"");
    }

    /**
     * Returns the most recently pushed activity still on the stack, or null when the stack is
     * empty.
     */
    public BaseActivity currentActivity() {
        BaseActivity activity = null;
        if (activities != null && !activities.isEmpty()) {
            activity = activities.lastElement();
        }
        return activity;
    }

    /**
     * Scans from the bottom, so with duplicates the oldest instance of the class is returned;
     * returns null when none matches.
     */
    public BaseActivity getActivity(Class<?> cls) {
        BaseActivity found = null;
        for (BaseActivity ba : activities) {
            if (ba.getClass().equals(cls)) {
                found = ba;
                break;
            }
        }
        return found;
    }
    /**
     * 结束当前的Activity
     */
    public void finishCurrent() {
        if(activities!=null && activities.size()>0){
            finishActivity(currentActivity());
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // The activity is removed before finish() is called, so the stack no longer lists it.
            // When its onDestroy later calls this method again, the remove finds nothing to take
            // out.
            activities.remove(activity);
            activity.finish();
        }
    }


    /**
     * 结束指定类名的Activity
     */
    public void finishActivities(Class<?> cls) {
        // Matches are first gathered into a separate stack and removed afterwards, because
        // removing from activities inside the for-each loop would throw
        // ConcurrentModificationException.
        Stack<BaseActivity> stack = new Stack<BaseActivity>();
        for (BaseActivity activity : activities) {
            if (activity.getClass().equals(cls)) {
                stack.add(activity);
            }
        }
        activities.removeAll(stack);
        for (BaseActivity activity : stack) {
            if (activity != null) {
                activity.finish();
            }
        }
    }
    /*判断某个activity 是否被压在栈中*/
    public static Boolean isActivityAlive(Class<?> cls){
        Boolean isAlive = false;
        Log.i("栈里activitiy 列表",""+activities);
        for(Activity activity : activities){
            if(activity.getClass().equals(cls)){
                isAlive=true;
                break;
            }
        }
        return isAlive;
    }

    // 结束所有的Activity

    public void finishAll() {
        // finish() does not run onDestroy at once, so the stack keeps its size during the loop; it
        // is emptied in one step afterwards.
        int len = activities.size();
        for (int i = 0; i < len; i++) {
            if (activities.get(i) != null) {
                activities.get(i).finish();
            }
        }
        activities.clear();

    }

    /**
     * Finishes every tracked screen, asks ActivityManager to kill this package's background
     * processes, then ends the process; any exception along the way still ends it with exit code
     * 0.
     */
    public void exitApp(Context context) {
        try {
            finishAll();
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.killBackgroundProcesses(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
            System.exit(0);
        }
    }

}
