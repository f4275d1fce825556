package com.talvotra.sdk.adlibrary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Static helpers that fetch a bitmap on a new thread for each call and report through
 * ImageCallback. The callbacks run on that worker thread, not the main thread.
 */
public class ImageLoader {

    /**
     * Follows one redirect hop by hand, then decodes the image. Scaling runs when either size is
     * positive; a non-positive size is passed on to scaleBitmap, which keeps the aspect ratio.
     */
    public static void loadBitmap(final URL url, final int dstWidth, final int dstHeight,
                                  final ImageCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String location = null;
                    try {
                        // If the redirect lookup throws, the original URL is fetched directly
                        // instead.
                        location = resolveRedirect(url.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                        location = url.toString();
                    }

                    // A missing or empty Location header means there was no redirect, so the
                    // original URL is used.
                    if (TextUtils.isEmpty(location)) {
                        location = url.toString();
                    }
                    URL urlAfterResolveRedirect = new URL(location);
                    InputStream iStream = urlAfterResolveRedirect.openStream();

                    // decodeStream returns null when the bytes are not a decodable image; a null
                    // bitmap is passed on unscaled.
                    Bitmap bitmap = BitmapFactory.decodeStream(iStream);
                    iStream.close();
                    if (bitmap != null && (dstWidth > 0 || dstHeight > 0)) {
                        bitmap = scaleBitmap(bitmap, dstWidth, dstHeight);
                    }
                    if (callback != null) {
                        callback.onSuccess(bitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                }
            }
        }).start();
    }

    /**
     * 解析重定向的url
     *
     * @throws IOException
     */
    public static String resolveRedirect(String str) throws IOException {

        // Redirects are turned off so the first response's Location header can be read rather than
        // followed. Returns null when that response has no Location header.
        URL url = new URL(str);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setInstanceFollowRedirects(false);
        conn.setConnectTimeout(5000);
        // getHeaderField opens the connection itself; the 5000 ms timeout limits only the connect
        // phase.
        String location = conn.getHeaderField("Location");
        conn.disconnect();
        return location;
    }

    /**
     * Reads the whole body into a byte array, up to Content-Length when one is given, then decodes
     * it.
     */
    public static void loadBitmapBytes(final URL url, final int dstWidth, final int dstHeight,
                                       final ImageCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = null;
                    String location = null;
                    try {
                        location = resolveRedirect(url.toString());
                        Log.e("--------", "$$$" + location);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Without a redirect the original URL is fetched, as in loadBitmap.
                    if (TextUtils.isEmpty(location)) {
                        location = url.toString();
                    }
                    URL u = new URL(location);
                    HttpURLConnection c = (HttpURLConnection) u.openConnection();
                    c.setDoInput(true);
                    c.setUseCaches(false);
                    // 请求方式为GET
                    c.setRequestMethod("GET");
                    InputStream in = c.getInputStream();
                    // 获取内容长度
                    int count = c.getContentLength();
                    // 定义一个字节数组，该数组里面保存的是bitmap文件的字节信息
                    byte[] mBitmapBty = null;
                    // An empty body (0) is not read. Without a Content-Length (-1) the body is read
                    // to its end.
                    if (count != 0) {
                        //构造byte数组
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        byte[] temp = new byte[512];
                        int readCount = 0;
                        int readTotal = 0;
                        // Never reads past count bytes. For example, count 1300 reads 512, 512,
                        // then 276. A read that returns 0 or -1 ends the loop early, and whatever
                        // has arrived is decoded.
                        while ((count == -1 || readTotal < count)
                                && (readCount = in.read(temp, 0, count == -1 ? temp.length : Math.min(temp.length, count - readTotal))) > 0) {
                            buffer.write(temp, 0, readCount);
                            readTotal += readCount;
                        }
                        in.close();
                        mBitmapBty = buffer.toByteArray();
                        bitmap = BitmapFactory.decodeByteArray(mBitmapBty, 0, mBitmapBty.length); // 对字节数组进行二进制解析，将其转化为Bitmap图片
                    }
                    if (bitmap != null && (dstWidth > 0 || dstHeight > 0)) {
                        bitmap = scaleBitmap(bitmap, dstWidth, dstHeight);
                    }
                    if (callback != null) {
                        callback.onSuccess(bitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                }
            }
        }).start();
    }

    /**
     * Receives the result of loadBitmap and loadBitmapBytes on the loading thread.
     */
    public interface ImageCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure(String errorMsg);
    }

    /**
     * Runs on the caller's thread and blocks until the response is read. The body is decoded only
     * on status 200, and the result is discarded. Every exception is logged and swallowed.
     */
    public static void preloadImage(final URL uri) {

        InputStream instr = null;
        try {

            HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
            // 50000 ms applies to connecting only, not to reading.
            conn.setConnectTimeout(50000);
            conn.setRequestMethod("GET");

            if (conn.getResponseCode() == ResponseCode.HTTP_OK) {
                instr = conn.getInputStream();
                BitmapFactory.decodeStream(instr);

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {

            // Closed in finally so the stream is released on both the success path and the
            // exception path.
            if (instr != null) {
                try {
                    instr.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
    }

    /**
     * Stretches the bitmap to exactly newWidth by newHeight, so the aspect ratio changes unless
     * the two ratios match. For example, 200x100 to 100x50 gives scale factors of 0.5 and 0.5. A
     * size that is not positive takes the other one's factor, so 200x100 to 100x0 gives 100x50.
     * The last argument enables filtering for smoother results.
     */
    public static Bitmap scaleBitmap(Bitmap sourceBitmap, double newWidth, double newHeight) {
        float wid = sourceBitmap.getWidth();
        float hgt = sourceBitmap.getHeight();

        float scaleWidth = ((float) newWidth) / wid;
        float scaleHeight = ((float) newHeight) / hgt;
        if (newWidth <= 0) {
            scaleWidth = scaleHeight;
        } else if (newHeight <= 0) {
            scaleHeight = scaleWidth;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例
        return Bitmap.createBitmap(sourceBitmap, 0, 0, (int) wid, (int) hgt, matrix, true);
    }


}
