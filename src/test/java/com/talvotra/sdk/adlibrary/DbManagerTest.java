package com.talvotra.sdk.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import com.dorverel.mygame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    @Test
    public void sharedDatabaseClosesOnlyWhenTheLastUserCloses() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Pastoral Story", app.getString(R.string.app_name));
        DbManager.init(app);
        DbManager manager = DbManager.getInstance();

        SQLiteDatabase first = manager.openDatabase();
        SQLiteDatabase second = manager.openDatabase();
        assertSame(first, second);
        try (Cursor c = first.rawQuery("select name from sqlite_master where type='table' and name=?",
                new String[]{ReportDbHelper.reportTableName})) {
            assertTrue(c.moveToFirst());
        }
        manager.closeDatabase();
        assertTrue(first.isOpen());
        manager.closeDatabase();
        assertFalse(first.isOpen());
    }
}
