/*
 * Downloads a file and then starts its install. startDownload moves the work to a new thread;
 * download streams the response into the cache folder in 8 KB chunks and sends a progress message
 * whenever the whole percent changes. On success the install is posted to the handler, and an
 * IOException posts a toast instead, so the handler's thread does all UI work.
 */
package com.dorverel.mygame.dy;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载并安装: downloads the file into the cache folder on a worker thread, sends the progress to the
 * handler as Message{what=1, arg1=100, arg2=percent, obj=packageName}, then starts the install
 * (utilcode's install intent through its file provider).
 */
public class DownloadUtils {
    private static final String TAG = "DownloadUtils";

    public static void startDownload(Context context, String url, String packageName, Handler handler) {
        // The application context is used so the worker thread does not hold the calling screen.
        Context app = context.getApplicationContext();
        new Thread(() -> {
            try {
                File file = download(app, url, packageName, handler);
                handler.post(() -> AppUtils.installApp(file));
            } catch (IOException e) {
                Log.e(TAG, "download failed: " + url, e);
                handler.post(() -> ToastUtils.showShort(app, "下载失败"));
            }
        }).start();
    }

    private static File download(Context context, String url, String packageName, Handler handler) throws IOException {
        // Named after the package, so a later download of the same package replaces the earlier
        // file.
        File file = new File(context.getCacheDir(), (TextUtils.isEmpty(packageName) ? "download" : packageName) + ".apk");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            long total = conn.getContentLengthLong();
            long done = 0;
            int sent = -1;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                // Unknown length gives -1, so progress stays 0 until the end; with 20000 bytes
                // total and 5000 done, percent is 25.
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != sent) {
                    sent = percent;
                    handler.sendMessage(Message.obtain(handler, 1, 100, percent, packageName));
                }
            }
            // Makes sure 100 is always sent, even when the length was unknown.
            if (sent != 100) {
                handler.sendMessage(Message.obtain(handler, 1, 100, 100, packageName));
            }
        } finally {
            conn.disconnect();
        }
        return file;
    }
}
