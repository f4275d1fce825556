/*
 * Reads the advertising id by binding to the Play services service, waiting up to ten seconds on a
 * one-slot queue for its binder, then making one binder transaction and reading the reply string;
 * once the bind succeeds, the binding is undone before the method returns or throws.
 */
package com.talvotra.sdk.adlibrary;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The device's Google advertising id, asked of the Google Play services advertising-id service
 * over its binder interface. Blocks, so it must run off the main thread; throws when the service
 * is absent or gives no id.
 */
public class AdvertisingIdFetcher {
    private static final String GMS_PACKAGE = "com.google.android.gms";
    private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String SERVICE_INTERFACE = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public static String fetch(Context context) throws Exception {
        // The connection callback is delivered on the main thread, so waiting for it there would
        // block that thread until the ten-second timeout without ever receiving the binder.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("advertising id asked on the main thread");
        }
        // Throws NameNotFoundException when the Play services package is not installed, before any
        // binding is tried.
        context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
        // Capacity one: the first binder is kept, and offer drops any later one instead of
        // blocking the callback thread.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(SERVICE_ACTION).setPackage(GMS_PACKAGE);
        // When bindService returns false nothing was bound, so this throw comes before the try
        // whose finally unbinds.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("advertising id service not available");
        }
        try {
            // Waits at most ten seconds; null means the connection never arrived.
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IllegalStateException("advertising id service did not connect");
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The reply begins with an exception header that readException rethrows when the
                // remote call failed; only after it does the id string follow.
                data.writeInterfaceToken(SERVICE_INTERFACE);
                binder.transact(1, data, reply, 0);
                reply.readException();
                String id = reply.readString();
                if (TextUtils.isEmpty(id)) {
                    throw new IllegalStateException("no advertising id");
                }
                return id;
            } finally {
                // The parcels are recycled whether the id was read or an exception was thrown.
                reply.recycle();
                data.recycle();
            }
        } finally {
            // Unbinds after success, timeout or failure alike.
            context.unbindService(connection);
        }
    }
}
