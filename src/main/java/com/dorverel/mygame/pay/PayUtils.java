/*
 * Keeps payment state in mutable static fields shared across the process and checks whether any
 * installed app can open an alipays URI. The static fields keep their values until code assigns
 * them again.
 */
package com.dorverel.mygame.pay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PayUtils {

    /**
     * o2o中转扫码
     */
    public static boolean IS_O2O_PAY = false;

    /**
     * o2o支付单号
     */
    public static String O2O_PAY_ORDER_NO = "";

    /**
     * o2o离开时微信支付参数
     */
    public static String WX_PAY_MONEY = "" ;

    public static int ERR_CODE = -10;

    public static String TYPE = "";

    /**
     * 方法描述：检查是否安装支付宝
     * */
    public static boolean isAliPayInstalled(Context context){
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        // resolveActivity returns null when no installed activity can handle the alipays intent,
        // so a null result means false.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }
}
