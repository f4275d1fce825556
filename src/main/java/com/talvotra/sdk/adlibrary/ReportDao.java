/*
 * Keeps a local SQLite record of ad requests and uploads it. insertReport stores one row per
 * AdBean in state 1. uploadPendingReports reads state-1 rows on a worker thread and sends them as
 * a JSON list through ReportUploadClient; on a reply whose state is "4" it marks them state 2 with
 * a report time, and deleteReported later removes state-2 rows. On their normal path, all methods
 * pair an openDatabase with a closeDatabase so the shared count stays balanced.
 */
package com.talvotra.sdk.adlibrary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.talvotra.sdk.adlibrary.databean.AdBean;
import com.talvotra.sdk.adlibrary.databean.BaseDataResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 请求上报数据库
 */

public class ReportDao {

    /**
     * Runs insertReport on a new thread and drops its result.
     */
    public static void insertReportAsync(final AdBean bean){
        new Thread(new Runnable() {
            @Override
            public void run() {
                insertReport(bean);
            }
        }).start();
    }

    /**
     * Time of the last upload the server accepted; it starts at 0, so the first call goes ahead.
     */
    private static long lastUploadTime;
    public static void uploadPendingReports(final Context context){
        // Calls within 10 seconds of the last accepted upload return at once: 8,000 ms after it
        // nothing happens, 12,000 ms after it the upload runs. A rejected or failed upload leaves
        // the time unchanged, so the next call tries again.
        long sinceLastUpload=System.currentTimeMillis()-lastUploadTime;
        if (sinceLastUpload<=1000*10){
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only rows still in state 1 are sent; an empty result makes no request.
                    final List<ReportRecord> list= queryReportsByState(1);
                    if (list!=null&&list.size()>0){
                        String uploadList= JSON.toJSONString(list);
                        ReportUploadClient.uploadReports(context, uploadList, new ResponseCallback<BaseDataResponse>() {
                            @Override
                            public void onSuccess(String retString, BaseDataResponse data, String extend) {
                                // Only a reply state of "4" stamps the time and marks the sent
                                // rows; any other state leaves them at 1 for a later call.
                                if (!TextUtils.isEmpty(data.getState())&&data.getState().equals("4")){
                                    lastUploadTime=System.currentTimeMillis();
                                    //上报成功,将上报状态改为上报
                                    markReported(list);
                                }
                            }

                            @Override
                            public void onSuccessBytes(String url, byte[] response, String extend) {

                            }

                            @Override
                            public void onFailure(String retString, int code, String message) {

                            }

                            @Override
                            public void onError(String errUrl, int errCode, String errInfo) {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 插入上报数据：上报状态默认
     * @return 是否插入成功
     */
    public static boolean insertReport(AdBean bean){
        boolean insert=false;
        try {
            // A null bean, or one with no order id, is not stored and gives false.
            if (bean==null||TextUtils.isEmpty(bean.orderId)){
                return false;
            }
            ContentValues values=new ContentValues();
            SQLiteDatabase database = DbManager.getInstance().openDatabase();
            database.beginTransaction();//手动设置开始事务

            values.put(ReportDbHelper.orderIdColumn,bean.getOrderId());
            values.put(ReportDbHelper.channelIdColumn,bean.getChannelNumber());
            values.put(ReportDbHelper.fnAppIdColumn,bean.getAppId());
            values.put(ReportDbHelper.fnAdsIdColumn,bean.getAdsId());
            values.put(ReportDbHelper.thAppIdColumn,bean.getThirdAppId());
            values.put(ReportDbHelper.thAdsIdColumn,bean.getThirdAdsId());
            // New rows start in state 1, the state uploadPendingReports reads.
            values.put(ReportDbHelper.reportStateColumn,"1");
            values.put(ReportDbHelper.createTimeColumn,formatTime(new Date()));

            // insert returns -1 on failure instead of throwing, which the check below reads.
            long result= database.insert(ReportDbHelper.reportTableName, null, values);
            values.clear();

            database.setTransactionSuccessful();//设置事务处理成功，不设置回自动回滚不提交
            database.endTransaction(); //处理完成
            DbManager.getInstance().closeDatabase();

            // True only when a row id came back; any exception is caught and gives false.
            if (result!=-1){
                return true;
            }
        }catch (Exception e){

        }
        return insert;
    }

    public static List<ReportRecord> queryReportsByState(int state){
        List<ReportRecord> list=new ArrayList<>();
        SQLiteDatabase database = DbManager.getInstance().openDatabase();
        // The state is matched as quoted text because the column holds strings such as "1".
        Cursor cursor = database.rawQuery("select *from "+ReportDbHelper.reportTableName+" where "+ReportDbHelper.reportStateColumn+"='"+state+"'", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ReportRecord record=new ReportRecord();
                int idIndex= cursor.getColumnIndex("id");
                int orderIndex = cursor.getColumnIndex(ReportDbHelper.orderIdColumn);
                int channelIndex = cursor.getColumnIndex(ReportDbHelper.channelIdColumn);
                int fnAppIndex = cursor.getColumnIndex(ReportDbHelper.fnAppIdColumn);
                int fnAdsIndex = cursor.getColumnIndex(ReportDbHelper.fnAdsIdColumn);
                int thAppIndex = cursor.getColumnIndex(ReportDbHelper.thAppIdColumn);
                int thAdsIndex = cursor.getColumnIndex(ReportDbHelper.thAdsIdColumn);
                int stateIndex = cursor.getColumnIndex(ReportDbHelper.reportStateColumn);
                int reportIndex = cursor.getColumnIndex(ReportDbHelper.reportTimeColumn);
                int createIndex = cursor.getColumnIndex(ReportDbHelper.createTimeColumn);

                // The id comes from the table's autoincrement key and is what markReported matches
                // on later.
                record.setId(cursor.getInt(idIndex));
                record.setOrderId(cursor.getString(orderIndex));
                record.setChannelId(cursor.getString(channelIndex));
                record.setFnAppId(cursor.getString(fnAppIndex));
                record.setFnAdsId(cursor.getString(fnAdsIndex));
                record.setThAppId(cursor.getString(thAppIndex));
                record.setThAdsId(cursor.getString(thAdsIndex));
                record.setReportState(cursor.getString(stateIndex));
                // reportTime is set to the time of the query, not read from the row.
                record.setReportTime(formatTime(new Date()));
                record.setCreateTime(cursor.getString(createIndex));
                // Rows with an empty order id are left out of the list but stay in the table.
                if (!TextUtils.isEmpty(record.getOrderId())){
                    list.add(record);
                }

            }
            cursor.close();
        }
        // The database is released here whether or not a cursor came back.
        DbManager.getInstance().closeDatabase();
        return list;
    }

    public static void markReported(List<ReportRecord> list) {
        SQLiteDatabase database = DbManager.getInstance().openDatabase();
        database.beginTransaction();//手动设置开始事务
        try {
            // Each row is matched by its own id, so only the rows that were sent change, even if
            // new state-1 rows arrived during the upload.
            for (int i = 0; i < list.size(); i++) {
                database.execSQL("update " + ReportDbHelper.reportTableName + " set "+ReportDbHelper.reportStateColumn+"='2'" +
                        ", "+ReportDbHelper.reportTimeColumn+"='"+formatTime(new Date())+"' where id='" + list.get(i).getId() + "'");
            }

        } catch (Exception e) {
            Log.e("report", "更新失败:" + e.getMessage());
        } finally {
            // The commit sits in finally, so rows updated before an exception stay updated.
            database.setTransactionSuccessful();//设置事务处理成功，不设置回自动回滚不提交
            database.endTransaction(); //处理完成
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * Removes rows in state 2, those already uploaded, and closes the database even if the delete
     * fails.
     */
    public static void deleteReported(){
        SQLiteDatabase database=DbManager.getInstance().openDatabase();
        try {
            database.execSQL("delete from "+ReportDbHelper.reportTableName+" where "+ReportDbHelper.reportStateColumn+"=2");
        } catch (Exception e) {
            Log.e("Zed2", "students删除失败原因:" + e.getMessage());
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * Returns whole seconds since the epoch as text, or an empty string for null; integer division
     * drops the milliseconds, so 12,345 ms gives "12".
     */
    public static String formatTime(Date date){
        if (date==null){
            return "";
        }
        return String.valueOf(date.getTime()/1000);
    }
}
