// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), a billing stand-in: WeChat itself cannot answer here. Receives what handleIntent finds.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
