package com.talvotra.sdk.adlibrary;

/**
 * 带返回值的回调适配器。
 */
public abstract class ResultProvider<T> extends BaseAdSdkAdapter {

    /**
     * 根据参数提供结果。
     * @param succ 是否成功
     * @param adSdkSlotId 广位 ID
     * @param ecpm 价格
     * @return 结果
     */
    public abstract T provide(boolean succ, int adSdkSlotId, int ecpm);
}
