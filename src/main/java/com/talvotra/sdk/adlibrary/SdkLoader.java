/*
 * Starts the SDK from init. First it starts a daemon scheduler that, every 30 seconds, deletes
 * reported records and uploads pending ones. Then it posts the app id to the init endpoint. On a
 * non-null answer it stores a non-empty Data-Bind-Bytes value in AdConfig. On the main looper it
 * then creates the class registered for each channel number and calls its init with that channel's
 * data. startUploadTask keeps one scheduler across repeated init calls, but each call sends a new
 * request. Every failure is logged through LogUtils and none is thrown to the caller.
 */
package com.talvotra.sdk.adlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talvotra.sdk.adlibrary.databean.ChannelDataBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Asks the server for the app's init config (v5/common/init), takes its Data-Bind-Bytes mode and
 * starts the init model registered (AdSdkManager.initChannelRegistry) for each channel it names,
 * on the main thread. Also starts the timed task that uploads the pending request records and
 * drops the uploaded ones. A failure is logged; ads don't wait on any of this.
 */
public class SdkLoader {
    private static final String TAG = "SdkLoader";
    /** Seconds between two runs of the record upload. */
    private static final long UPLOAD_PERIOD_SECONDS = 30;
    /**
     * Created eagerly with the class, so getInstance always returns the same loader.
     */
    private static final SdkLoader instance = new SdkLoader();
    /**
     * Null until the first init; after that the scheduler, which this class never shuts down.
     */
    private ScheduledExecutorService uploadTask;

    public static SdkLoader getInstance() {
        return instance;
    }

    public void init(final Context context) {
        // The long-lived upload task and the init models get the application context, so an
        // Activity passed in is not held by them.
        final Context appContext = context.getApplicationContext();
        // Started before the request, so uploads run even when the init request fails.
        startUploadTask(appContext);
        Map<String, String> map = new HashMap<>();
        // Precondition: AdConfig.config() is already set, since it is dereferenced here without a
        // check.
        map.put("app_id", AdConfig.config().getAppId());
        // postWithParams always parses into the type; the /v5/ path would put getWithParams in byte mode.
        ApiRequest.postWithParams(ApiEndpoints.buildApiUrl(ApiEndpoints.COMMON_INIT_PATH), ParamEncoder.encode(map),
                new ResponseCallback<InitConfig>() {
                    @Override
                    public void onSuccess(String url, final InitConfig config, String sign) {
                        // A null parsed body logs 107 and starts no channel.
                        if (config == null) {
                            LogUtils.error(TAG, new SdkError(EventCode.EVENT_107, "init config empty"));
                            return;
                        }
                        // A null or empty value keeps the current DataBindBytes mode.
                        if (!TextUtils.isEmpty(config.getDataBindBytes())) {
                            AdConfig.DataBindBytes = config.getDataBindBytes();
                        }
                        // Posting to the main looper runs every channel's init on the main thread,
                        // whatever thread delivers this callback.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                startInitModels(appContext, config.getChannelArr());
                            }
                        });
                    }

                    // Left empty: only the parsed answer is acted on.
                    @Override
                    public void onSuccessBytes(String url, byte[] response, String sign) {
                    }

                    @Override
                    public void onError(String url, int code, String msg) {
                        LogUtils.error(TAG, new SdkError(code, "init config error", msg));
                    }

                    @Override
                    public void onFailure(String url, int code, String msg) {
                        LogUtils.error(TAG, new SdkError(code, "init config failure", msg));
                    }
                });
    }

    private void startInitModels(Context context, List<ChannelDataBean> channels) {
        // A config with no channel list starts nothing.
        if (channels == null) {
            return;
        }
        for (ChannelDataBean channel : channels) {
            // The channel number is the registry key; a channel with no registered class is logged
            // at debug level and skipped.
            Class<?> cls = AdSdkManager.initChannelRegistry.findClass(channel.getChannelNumber());
            if (cls == null) {
                LogUtils.debug(TAG, "no init model for channel " + channel.getChannelNumber());
                continue;
            }
            // newInstance needs an accessible no-argument constructor, and the cast fails unless
            // the class is an AdSdkAdapter. Any exception from these or from init is logged as
            // 106, and the loop goes on with the next channel.
            try {
                ((AdSdkAdapter<?>) cls.newInstance()).init(context, channel);
            } catch (Exception e) {
                LogUtils.error(TAG, new SdkError(EventCode.EVENT_106, "init model " + cls.getName(), String.valueOf(e)));
            }
        }
    }

    /**
     * Synchronized together with the null check, so concurrent init calls create only one
     * executor.
     */
    private synchronized void startUploadTask(final Context context) {
        if (uploadTask != null) {
            return;
        }
        uploadTask = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "sdk-report-upload");
            // A daemon thread, so the scheduler does not keep the process alive.
            thread.setDaemon(true);
            return thread;
        });
        // Fixed delay: the first run is 30 s after start, and each later run starts 30 s after the
        // previous one ends. With 2 s runs, they start at 30, 62 and 94 s.
        uploadTask.scheduleWithFixedDelay(() -> {
            // Catching RuntimeException keeps the schedule going, since an exception escaping a
            // scheduleWithFixedDelay task cancels all later runs.
            try {
                // Records already reported are removed before the pending ones are uploaded.
                ReportDao.deleteReported();
                ReportDao.uploadPendingReports(context);
            } catch (RuntimeException e) {
                LogUtils.error(TAG, new SdkError(-1, "report upload", String.valueOf(e)));
            }
        }, UPLOAD_PERIOD_SECONDS, UPLOAD_PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    /** The init config: the request mode ("0" JSON, "1" protobuf bytes) and the channels to start. */
    public static class InitConfig {
        /**
         * Mode string copied into AdConfig.DataBindBytes when it is non-empty.
         */
        private String dataBindBytes;
        /**
         * Channels whose init models are started; null starts none.
         */
        private List<ChannelDataBean> channelArr;

        public String getDataBindBytes() {
            return dataBindBytes;
        }

        public void setDataBindBytes(String dataBindBytes) {
            this.dataBindBytes = dataBindBytes;
        }

        public List<ChannelDataBean> getChannelArr() {
            return channelArr;
        }

        public void setChannelArr(List<ChannelDataBean> channelArr) {
            this.channelArr = channelArr;
        }
    }
}
