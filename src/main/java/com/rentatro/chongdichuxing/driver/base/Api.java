/*
 * Keeps a process-wide list of live activities and a soft reference to the Application.
 * getApiInstance creates the single Api lazily. pushActivityObj appends to its LinkedList and
 * qiutActivityObj takes entries out. finishAll and finishOtherActivity finish entries and drop
 * them in bulk. isHasActivity matches by fully qualified class name. init must run first, or
 * Instance() returns null and getInstance cannot resolve a context.
 */
package com.rentatro.chongdichuxing.driver.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.List;

public class Api {

    protected List<Activity> activity_list = new LinkedList<Activity>();
    private static Api apiInstance;

    /**
     * Held softly, so Instance() reports null both before init and after the reference has been
     * cleared.
     */
    protected static SoftReference<Application> Instance;

    public static Application Instance() {
        if (null == Instance || null == Instance.get()) {
            return null;
        }
        return Instance.get();
    }

    private Api() {

    }

    public static Api getApiInstance() {
        if (apiInstance == null) {
            synchronized (Api.class) {
                // The second null check, made inside the lock, stops two racing threads from each
                // creating an instance.
                if (apiInstance == null) {
                    apiInstance = new Api();
                }
            }
        }
        return apiInstance;
    }

    /**
     * 关闭所有打开的Activity
     */
    public Api finishAll() {
        if (null != activity_list) {
            // 倒序遍历：finish() 可能会把 activity 从列表中移除
            for (int i = activity_list.size() - 1; i >= 0; i--) {
                activity_list.get(i).finish();
            }
            // Clearing after the loop empties the list even of entries that finish() did not
            // remove.
            activity_list.clear();
        }
        return this;
    }

    /**
     * 将activity推入到堆栈中
     *
     * @param activity
     */
    public Api pushActivityObj(Activity activity) {
        if (null == activity_list) {
            activity_list = new LinkedList<Activity>();
        }
        activity_list.add(activity);
        return this;
    }

    /**
     * 将activity从堆栈中移除,并可选择finish掉
     *
     * @param activity
     * @param isFinish true:finish掉activity
     */
    public Api qiutActivityObj(Activity activity, boolean isFinish) {
        if (null == activity_list) {
            activity_list = new LinkedList<Activity>();
        }
        // Only a registered activity is finished, so an unknown one is left alone even when
        // isFinish is true.
        if (activity_list.contains(activity)) {
            activity_list.remove(activity);
            if (isFinish) {
                activity.finish();
            }
        }
        return this;
    }

    /**
     * 关闭其他打开的Activity
     *
     * @param keepClass 该类型的activity除外
     */
    public Api finishOtherActivity(Class keepClass) {
        if (null != activity_list) {
            for (int i = 0; i < activity_list.size(); i++) {
                Activity activity = activity_list.get(i);
                // The match is by simple name, so keepClass also spares same-named classes from
                // other packages. Activities that are already finishing are skipped and stay in
                // the list.
                if (activity != null && !activity.isFinishing() && (!activity.getClass().getSimpleName().equals(keepClass.getSimpleName()))) {
                    //将activity移除堆栈
                    activity_list.remove(i);
                    activity.finish();
                    // Stepping back one index re-examines the element that shifted into slot i
                    // after the removal.
                    i--;
                }
            }
        }
        return this;
    }

    /**
     * 判断是否存在该Activity
     *
     * @param ActivityCls Activity的Class对象
     */
    public boolean isHasActivity(Class ActivityCls) {
        if (null == activity_list) {
            return false;
        }
        // Unlike finishOtherActivity, this uses the fully qualified name, so only that exact class
        // matches.
        String className = ActivityCls.getName();
        for (int i = 0; i < activity_list.size(); i++) {
            Activity act = activity_list.get(i);
            String name = act.getClass().getName();
            if (name.equals(className))
                return true;
        }
        return false;
    }

    public static void init(Application context) {
        // A null context leaves any earlier reference in place.
        if (context == null)
            return;
        Instance = new SoftReference<Application>(context);
    }

    public static Context getInstance() {
        return Instance.get().getApplicationContext();
    }
}
