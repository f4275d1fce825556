package com.talvotra.sdk.adlibrary;

/**
 * 广告信息。
 */
public class AdMaterial {
    /**
     * Fields are package-private, so code in this package can write them without going through the
     * setters. These ten start as null.
     */
    String adId;
    String appName;
    String packageName;
    String imageUrl;
    String iconUrl;
    String title;
    String description;
    String deeplink;
    String downloadUrl;
    String channelName;


    /** 点击上报 ID */
    String clickId = "";
    /** 上报 Key */
    String reportKey = "";
    /**
     * These three, along with clickId and reportKey, start as empty strings. Their setters accept
     * null, though, so a getter can still return null.
     */
    String sourceTag = "";
    String extraData = "";
    String remark = "";



    /**
     * Accessors store and return the reference as given, with no checks or conversion.
     */
    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 获取 Deeplink。
     *
     * @return Deeplink 地址
     */
    public String getDeeplink() {
        return deeplink;
    }

    /**
     * 设置 Deeplink。
     *
     * @param deeplink Deeplink 地址
     */
    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    /**
     * 获取渠道名称。
     *
     * @return 渠道名称
     */
    public String getChannelName() {
        return channelName;
    }

    /**
     * 设置渠道名称。
     *
     * @param channelName 渠道名称
     */
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * 获取点击上报 ID。
     *
     * @return 点击上报 ID
     */
    public String getClickId() {
        return clickId;
    }

    /**
     * 设置点击上报 ID。
     *
     * @param clickId 点击上报 ID
     */
    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    /**
     * 获取上报 Key。
     *
     * @return 上报 Key
     */
    public String getReportKey() {
        return reportKey;
    }

    /**
     * 设置上报 Key。
     *
     * @param reportKey 上报 Key
     */
    public void setReportKey(String reportKey) {
        this.reportKey = reportKey;
    }

    /**
     * 获取来源标签。
     *
     * @return 来源标签
     */
    public String getSourceTag() {
        return sourceTag;
    }

    /**
     * 设置来源标签。
     *
     * @param sourceTag 来源标签
     */
    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * 获取额外数据。
     *
     * @return 额外数据
     */
    public String getExtraData()
    {
        return extraData;
    }

    /**
     * 获取扩展备注。
     *
     * @return 扩展备注
     */
    public String getRemark() {
        return remark;
    }

    /**
     * 设置额外数据。
     *
     * @param extraData 额外数据
     */
    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /**
     * 设置扩展备注。
     *
     * @param remark 扩展备注
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /*
     * AdSdkManager fills this bean with the device info under the ad field names; ApiRequest reads
     * it back for the request headers under these names.
     */
    public String getAppVersion() {
        return adId;
    }

    public String getAppVersionCode() {
        return downloadUrl;
    }

    public String getBrand() {
        return iconUrl;
    }

    public String getModel() {
        return imageUrl;
    }

    public String getSystemVersion() {
        return title;
    }

    public String getDeviceId() {
        return description;
    }

    public String getSdkVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public String getImei() {
        return channelName;
    }

    public String getBrandIdentifier() {
        return deeplink;
    }

    public String getKernelVersion() {
        return clickId;
    }

    public String getMac() {
        return reportKey;
    }
}
