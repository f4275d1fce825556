package com.talvotra.sdk.adlibrary;

import com.talvotra.sdk.adlibrary.channels.initmodel.TuiAInitModel;

/**
 * 初始化模型注册表
 * 统一管理所有初始化模型的配置信息
 *
 */
public class InitModelRegistry {

    // ========== 初始化模型类常量配置 ==========
    /**
     * 第一个初始化模型类: TuiA (TuiASdkInfo). The repository holds nothing of the other models it
     * listed (F19, F20, F24), so they are left out.
     */
    public static final Class<?> FIRST_INIT_MODEL = TuiAInitModel.class;

    /**
     * 获取初始化模型类列表
     * 
     * @return 初始化模型类列表
     */
    public static java.util.List<Class<?>> getInitModels() {
        // Builds a new mutable list on each call.
        java.util.List<Class<?>> list = new java.util.ArrayList<>();
        list.add(FIRST_INIT_MODEL);
        return list;
    }
}
