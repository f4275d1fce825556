/*
 * Builds the adapter registries and a device profile at startup. The constructor takes the adapter
 * class lists from ChannelRegistry and InitModelRegistry and replaces the four static
 * ClassRegistry fields with empty ones. init must then run: it fills AdConfig.deviceInfo and
 * registers each class by instantiating it and reading its name, version, package and channel.
 * Activity adapters go into sdkNameRegistry and channelRegistry, Context adapters into the two
 * init registries, and other code reads those static fields. Every constructor call resets the
 * registries, so a new instance empties what an earlier one registered.
 */
package com.talvotra.sdk.adlibrary;

import android.content.Context;
import android.text.TextUtils;

import com.talvotra.sdk.adlibrary.deviceid.DevicesHelper;

import java.util.ArrayList;
import java.util.List;

public class AdSdkManager {
    private static final String tag="com.talvotra.sdk.adlibrary.bf";
    private List<Class<?>> adSdkClasses;
    private List<Class<?>> initSdkClasses;
    private Context context;
    private static AdSdkManager instance;
    public static ClassRegistry sdkNameRegistry;
    public static ClassRegistry channelRegistry;
    public static ClassRegistry initSdkNameRegistry;
    public static ClassRegistry initChannelRegistry;

    /**
     * Creates the shared instance on the first call; that call also resets the static registries
     * through the constructor.
     */
    public static AdSdkManager getInstance() {
        if (instance == null) {
            instance = new AdSdkManager();
        }

        return instance;
    }

    public AdSdkManager() {
        // These empty lists are replaced two lines later by the lists from the registries.
        adSdkClasses = new ArrayList<>();
        initSdkClasses = new ArrayList<>();

        adSdkClasses = ChannelRegistry.getChannelClasses();
        initSdkClasses = InitModelRegistry.getInitModels();
        sdkNameRegistry = new ClassRegistry();
        channelRegistry = new ClassRegistry();

        //统一渠道注册
        initSdkNameRegistry = new ClassRegistry();
        initChannelRegistry = new ClassRegistry();
    }

    /**
     * The context is stored first because both steps read it; device info is gathered before
     * registration.
     */
    public void init(Context context) {
        this.context = context;
        initDeviceInfo();
        registerSdkClasses();
    }

    private void initDeviceInfo() {
        // Runs once per process: once AdConfig.deviceInfo is set, the whole block is skipped, even
        // for a new instance.
        if(AdConfig.deviceInfo==null){
            DevicesHelper devicesHelper=new DevicesHelper();
            DeviceInfo deviceInfo=new DeviceInfo(context);
            String id =  devicesHelper.getId(context);

            // An empty id gets one retry after blocking the calling thread for 50 ms; if it is
            // still empty, DevicesHelper makes a UUID. If the sleep is interrupted, the id stays
            // empty.
            if (TextUtils.isEmpty(id)){
                try {
                    Thread.sleep(50);
                    if (!TextUtils.isEmpty(devicesHelper.getId(context))){
                        id =  devicesHelper.getId(context);
                    }else {
                        id =  devicesHelper.createUuId();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // AdMaterial carries the device fields, each under a setter named for something else:
            // version name in adId, version code as text in downloadUrl, brand in iconUrl, model
            // in imageUrl, OS version in title, ROM type in deeplink, kernel version in clickId,
            // IMEI in channelName and Android ID in remark. Readers of AdConfig.deviceInfo must
            // use the same mapping.
            AdMaterial adInfo2=new AdMaterial();
            adInfo2.setAdId(DeviceUtils.getVersionName(context));
            adInfo2.setAppName(DeviceUtils.getAppName(context));
            adInfo2.setPackageName(DeviceUtils.getPackageName(context));
            adInfo2.setDownloadUrl(String.valueOf(DeviceUtils.getVersionCode(context)));
            adInfo2.setIconUrl(SystemInfo.getBrand());
            adInfo2.setImageUrl(SystemInfo.getModel());
            adInfo2.setTitle(SystemInfo.getOsVersion());
            adInfo2.setDescription(id);//deviceId
            adInfo2.setDeeplink(DeviceUtils.getRomType());
            adInfo2.setClickId(DeviceUtils.getKernelVersion());
            //MAC
            adInfo2.setReportKey(devicesHelper.getWLANMAC(context));
            adInfo2.setChannelName(deviceInfo.getImei());
            adInfo2.setRemark(deviceInfo.getAndroidId());
            AdConfig.deviceInfo=adInfo2;
        }
    }

    /**
     * Each list is walked in order; a class that fails to register is logged with EVENT_106 and
     * skipped, so later ones still register.
     */
    private void registerSdkClasses() {
        if (adSdkClasses != null && adSdkClasses.size() > 0) {
            for (int i = 0; i < adSdkClasses.size(); i++) {
                registerAdSdk(adSdkClasses.get(i));
            }
        }
        if (initSdkClasses != null && initSdkClasses.size() > 0) {
            for (int i = 0; i < initSdkClasses.size(); i++) {
                registerInitSdk(initSdkClasses.get(i));
            }
        }
    }

    private void registerAdSdk(Class<?> className) {
        try {
            // Resolves the class again by its name through this class's loader, then builds it
            // with its public no-argument constructor.
            Class<?> cl = Class.forName(className.getName());
            // A ClassCastException from this cast is not among the caught exceptions and leaves
            // the method.
            ActivityAdSdkAdapter adSdkAdapter = (ActivityAdSdkAdapter) cl.newInstance();
            String sdkName = adSdkAdapter.getSdkName();
            String sdkVersion = adSdkAdapter.getVersion();
            String sdkPackage = adSdkAdapter.getPackageName();
            String channel = adSdkAdapter.getChannel();
            // Name, version and package must all be non-empty. Channel is not checked here;
            // registerClass itself drops an empty channel.
            if (TextUtils.isEmpty(sdkName) || TextUtils.isEmpty(sdkVersion) || TextUtils.isEmpty(sdkPackage)) {
                LogUtils.error( new SdkError(EventCode.EVENT_106, String.format("sdk:%s, sdkName:%s, sdkVersion:%s, sdkPackage:%s", cl, sdkName, sdkVersion, sdkPackage)));
                return;
            }

            // registerClass keeps the first class under a name, so when two adapters share a name
            // or channel, the earlier one in the list wins.
            sdkNameRegistry.registerClass(sdkName, adSdkAdapter.getClass());
            channelRegistry.registerClass(channel, adSdkAdapter.getClass());
        } catch (ClassNotFoundException e) {
            LogUtils.error(new SdkError(EventCode.EVENT_106, e.getMessage()));
        } catch (IllegalAccessException e) {
            LogUtils.error(new SdkError(EventCode.EVENT_106, e.getMessage()));
        } catch (InstantiationException e) {
            LogUtils.error(new SdkError(EventCode.EVENT_106, e.getMessage()));
        }
    }

    /**
     * Same steps as registerAdSdk for AdSdkAdapter classes, writing to the init registries.
     */
    private void registerInitSdk(Class<?> className) {
        try {
            Class<?> cl = Class.forName(className.getName());
            AdSdkAdapter initSdkAdapter = (AdSdkAdapter) cl.newInstance();
            String sdkName = initSdkAdapter.getSdkName();
            String sdkVersion = initSdkAdapter.getVersion();
            String sdkPackage = initSdkAdapter.getPackageName();
            String channel = initSdkAdapter.getChannel();
            if (TextUtils.isEmpty(sdkName) || TextUtils.isEmpty(sdkVersion) || TextUtils.isEmpty(sdkPackage)) {
                LogUtils.error( new SdkError(EventCode.EVENT_106, String.format("initsdk sdk:%s, sdkName:%s, sdkVersion:%s, sdkPackage:%s", cl, sdkName, sdkVersion, sdkPackage)));
                return;
            }

            initSdkNameRegistry.registerClass(sdkName, initSdkAdapter.getClass());
            initChannelRegistry.registerClass(channel, initSdkAdapter.getClass());
        } catch (ClassNotFoundException e) {
            LogUtils.error(new SdkError(EventCode.EVENT_106, e.getMessage()));
        } catch (IllegalAccessException e) {
            LogUtils.error(new SdkError(EventCode.EVENT_106, e.getMessage()));
        } catch (InstantiationException e) {
            LogUtils.error(new SdkError(EventCode.EVENT_106, e.getMessage()));
        }
    }

}
