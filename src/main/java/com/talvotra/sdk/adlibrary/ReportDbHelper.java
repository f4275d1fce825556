/*
 * Creates the local report database with one table of text columns plus an autoincrement id. The
 * column name constants are shared with ReportDao for inserts, queries and updates, so a name
 * changed here changes every statement built from it.
 */
package com.talvotra.sdk.adlibrary;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库操作工具
 */

public class ReportDbHelper extends SQLiteOpenHelper {
    /**
     * 数据库名称
     */
    public static final String databaseFileName = "fn_report.db";
    /**
     * 数据库版本
     */
    public static final int databaseVersion = 1;
    /**
     * 表名
     */
    public static final String reportTableName = "请求上报";
    /**
     * 字段:订单id
     */
    public static final String orderIdColumn = "order_id";
    /**
     * 字段:渠道ID
     */
    public static final String channelIdColumn = "channel_id";
    /**
     * 字段:联盟应用id
     */
    public static final String fnAppIdColumn = "fn_appid";
    /**
     * 字段:联盟广告id
     */
    public static final String fnAdsIdColumn = "fn_adsid";
    /**
     * 字段:第三方应用id
     */
    public static final String thAppIdColumn = "th_appid";
    /**
     * 字段:第三方广告id
     */
    public static final String thAdsIdColumn = "th_adsid";
    /**
     * 字段:上报状态
     */
    public static final String reportStateColumn = "report_state";
    /**
     * 字段:创建时间
     */
    public static final String createTimeColumn = "create_time";
    /**
     * 字段:上报时间
     */
    public static final String reportTimeColumn = "report_time";

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public ReportDbHelper(Context context) {
        // SQLiteOpenHelper opens the file only when a database is first requested, which
        // DbManager.openDatabase does through getWritableDatabase.
        super(context, databaseFileName, null, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database is first created. Every column, including report_state, is
        // varchar, so states and times are stored as strings.
        db.execSQL("create table " + reportTableName + "(id integer primary key autoincrement, "
                + orderIdColumn + " varchar, "
                + channelIdColumn + " varchar, "
                + fnAppIdColumn + " varchar, "
                + fnAdsIdColumn + " varchar, "
                + thAppIdColumn + " varchar, "
                + thAdsIdColumn + " varchar, "
                + reportStateColumn + " varchar, "
                + createTimeColumn + " varchar, "
                + reportTimeColumn + " varchar)");
    }

    /**
     * An empty body means that raising databaseVersion keeps the existing table and its rows as
     * they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
