/*
 * Shares one writable SQLite database among callers by counting opens. init must run before
 * getInstance, which throws otherwise. Each openDatabase must be matched by one closeDatabase, and
 * the database is closed when the count returns to zero.
 */
package com.talvotra.sdk.adlibrary;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public class DbManager {
    private static DbManager instance;
    private ReportDbHelper reportHelper;
    private static SQLiteDatabase database;
    private AtomicInteger openCount = new AtomicInteger(0);

    private DbManager(Context context) {
        reportHelper = new ReportDbHelper(context);
    }

    public static void init(Context context) {
        if (instance ==null) {
            instance = new DbManager(context);
        }
    }

    public synchronized static DbManager getInstance() {
        if (instance ==null) {
            throw new IllegalStateException("DbManager is not init in application");
        }
        return instance;
    }

    /**
     * Only the first of nested opens gets a database from the helper; later opens return the same
     * handle. Three opens followed by three closes close it once, on the third close.
     */
    public synchronized SQLiteDatabase openDatabase() {
        if(openCount.incrementAndGet()== 1) {
            // Opening new database
            database = reportHelper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if(openCount.decrementAndGet()== 0) {
            // Closing database
            database.close();

        }
    }
}
