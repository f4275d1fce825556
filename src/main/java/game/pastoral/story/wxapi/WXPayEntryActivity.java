/*
 * Receives the pay result that the WeChat SDK sends back to the app. onCreate and onNewIntent both
 * hand the incoming intent to the IWXAPI, which calls back onReq or onResp. onResp stores the
 * error code in the shared static PayUtils.ERR_CODE before posting the event, so a subscriber can
 * read the code when the event arrives. The activity then closes.
 */
package game.pastoral.story.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorverel.mygame.MyApplication;
import com.dorverel.mygame.databinding.ActivityWxpayEntryBinding;
import com.dorverel.mygame.eventbus.EventBusUtils;
import com.dorverel.mygame.eventbus.EventCode;
import com.dorverel.mygame.eventbus.EventMessage;
import com.dorverel.mygame.pay.PayUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果: WeChat delivers the pay result here (<applicationId>.wxapi.WXPayEntryActivity). The
 * result goes to PayUtils.ERR_CODE (0 paid, -1 error, -2 cancelled) and out as EventMessage 6001.
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityWxpayEntryBinding.inflate(getLayoutInflater()).getRoot());
        // api is created here with MyApplication.wxAppId; onNewIntent relies on it already
        // existing.
        api = WXAPIFactory.createWXAPI(this, MyApplication.wxAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest result when the activity is reused
        // rather than recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayUtils.ERR_CODE = resp.errCode;
            EventBusUtils.post(new EventMessage<>(EventCode.EVENT_H5_WX_PAY));
        }
        // finish runs for every response type, so a non-pay response also closes the activity,
        // without storing a code.
        finish();
    }
}
