/*
 * Sets up process-wide services when the Android application starts and keeps them in static
 * fields for the rest of the app. onCreate stores the instance, applies the skin library, installs
 * a crash handler that logs the stack and kills the process, and initialises ARouter. If a user id
 * was saved earlier, it then opens that user's Room database. A static block registers the default
 * pull-to-refresh header and footer before onCreate runs. Code that reads the database must
 * tolerate it being absent until setUpDatabase has been called.
 */
package com.rentatro.common;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.room.Room;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.rentatro.common.config.MySkinAppCompatViewInflater;
import com.rentatro.common.dao.AppDatabase;
import com.rentatro.common.dao.UserDao;
import com.rentatro.common.util.SPUtils;

import skin.support.SkinCompatManager;
import skin.support.app.SkinCardViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import skin.support.design.app.SkinMaterialViewInflater;

public class App extends Application {
    /**
     * Set as the first step of onCreate, so it is null only before the Application object is
     * created.
     */
    public static App instance;
    /**
     * Stays null until setUpDatabase runs, and is replaced each time that method is called with a
     * user id.
     */
    public static AppDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initSkin();
        // Installed after initSkin, so an exception thrown during skin setup still reaches the
        // previous default handler.
        Thread.setDefaultUncaughtExceptionHandler(new OwnUncaughtExceptionHandler());


        ARouter.init(this);
        // An empty string means no saved user: no database is opened here and userDao() returns
        // null.
        String userId = SPUtils.getString("userId","");
        if(!TextUtils.isEmpty(userId)){
            instance.setUpDatabase(userId);
        }
    }

    static {
        // Runs when the class is loaded, so each SmartRefreshLayout created afterwards gets a
        // ClassicsHeader and a ClassicsFooter tinted with main_bg unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.main_bg); // 全局设置主题颜色
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.main_bg);
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    private void initSkin() {
        SkinCompatManager.withoutActivity(this)                         // 基础控件换肤初始化
                .addInflater(new MySkinAppCompatViewInflater())         // 基础控件换肤初始化
                .addInflater(new SkinMaterialViewInflater())            // material design 控件换肤初始化[可选]
                .addInflater(new SkinConstraintViewInflater())          // ConstraintLayout 控件换肤初始化[可选]
                .addInflater(new SkinCardViewInflater())                // CardView v7 控件换肤初始化[可选]
                .setSkinStatusBarColorEnable(false)                     // 关闭状态栏换肤，默认打开[可选]
                .setSkinWindowBackgroundEnable(false)                   // 关闭windowBackground换肤，默认打开[可选]
                .loadSkin();
    }

    public void setUpDatabase(String userId){
        // One database file per user, so user id 42 opens "db_42" and accounts never share tables.
        // Main-thread queries are allowed, so Room will not throw when a DAO is called on the UI
        // thread. A schema version change drops and recreates the tables, losing their rows.
        database = Room.databaseBuilder(getApplicationContext(),AppDatabase.class,"db_"+userId).allowMainThreadQueries()
                .fallbackToDestructiveMigration()//不做数据库迁移
                .build();
    }

    public static UserDao userDao(){
        return database == null ? null : database.userDao();
    }


    public class OwnUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            StackTraceElement[] stackTrace = e.getStackTrace();
            final StringBuilder report = new StringBuilder(e.toString());
            final String lineSeparator = "\n";
            if (stackTrace != null) {
                for (StackTraceElement stackTraceElement : stackTrace) {
                    report.append(lineSeparator).append(stackTraceElement.toString());
                }
            }
            Log.e("log",report.toString());
            // 退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
