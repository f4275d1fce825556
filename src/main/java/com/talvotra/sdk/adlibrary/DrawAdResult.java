/*
 * Carries one draw-ad event from the loader callback to the handler, together with its AdBean. The
 * list constructor fills dataList and the single-item constructor fills data, and the other field
 * stays null. Handler cases therefore read only the getter matching how the result was built.
 */
package com.talvotra.sdk.adlibrary;

import com.talvotra.sdk.adlibrary.api.draw.DrawData;
import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.util.List;

public class DrawAdResult {
    // 数据列表
    private List<DrawData> dataList;
    //广告信息包装类
    private AdBean adBean;

    private DrawData data;

    public DrawAdResult(List<DrawData> dataList, AdBean bean) {
        this.dataList = dataList;
        this.adBean = bean;
    }

    public DrawAdResult(DrawData data, AdBean bean) {
        this.data = data;
        this.adBean = bean;
    }

    public List<DrawData> getDataList() {
        return dataList;
    }

    public void setDataList(List<DrawData> dataList) {
        this.dataList = dataList;
    }

    public AdBean getAdBean() {
        return adBean;
    }

    public void setAdBean(AdBean adBean) {
        this.adBean = adBean;
    }

    public DrawData getData() {
        return data;
    }

    public void setData(DrawData data) {
        this.data = data;
    }
}
