/*
 * Gets a device id from the SDK's DevicesHelper on the calling thread and passes it straight to
 * the listener; with a null listener the id is fetched and dropped.
 */
package com.dorverel.mygame.dy;

import android.content.Context;

import com.talvotra.sdk.adlibrary.deviceid.DevicesHelper;

/**
 * 获取OAID: the device id from the SDK's DevicesHelper, handed to the listener.
 */
public class MiitHelper {
    private final AppIdsUpdater appIdsUpdater;

    public interface AppIdsUpdater {
        void onIdsValid(String ids);
    }

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        String id = new DevicesHelper().getId(context);
        if (appIdsUpdater != null) {
            appIdsUpdater.onIdsValid(id);
        }
    }
}
