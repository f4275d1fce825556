package com.talvotra.sdk.adlibrary;

import com.talvotra.sdk.adlibrary.channels.initmodel.F19;
import com.talvotra.sdk.adlibrary.channels.initmodel.F20;
import com.talvotra.sdk.adlibrary.channels.initmodel.F24;

/**
 * 初始化模型注册表
 * 统一管理所有初始化模型的配置信息
 *
 */
public class InitModelRegistry {

    // ========== 初始化模型类常量配置 ==========
    /**
     * 第一个初始化模型类
     */
    public static final Class<?> FIRST_INIT_MODEL = F19.class;

    /**
     * 第二个初始化模型类
     */
    public static final Class<?> SECOND_INIT_MODEL = F20.class;

    /**
     * 第三个初始化模型类
     */
    public static final Class<?> THIRD_INIT_MODEL = F24.class;

    /**
     * 获取初始化模型类列表（仅包含前两个）
     * 
     * @return 初始化模型类列表
     */
    public static java.util.List<Class<?>> getInitModels() {
        // Builds a new mutable list on each call, in the order FIRST then SECOND. THIRD_INIT_MODEL
        // is not added here, so it never appears in this list.
        java.util.List<Class<?>> list = new java.util.ArrayList<>();
        list.add(FIRST_INIT_MODEL);
        list.add(SECOND_INIT_MODEL);
        return list;
    }
}
