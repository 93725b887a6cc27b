package com.rentatro.common.dao;

import androidx.room.RoomDatabase;

/**
 * 业务数据库
 */
public abstract class AppDatabase extends RoomDatabase {
    // 用户表
    public abstract UserDao userDao();
}
