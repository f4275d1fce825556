/*
 * Keeps one process-wide bidding result in a static field and reports it to an IBidding host as
 * either a win or a loss notification, each built as a map. Callers set the result first with
 * setBiddingStatus. Until then, or for any value that matches no case, sendBiddingNotification
 * sends nothing.
 */
package com.talvotra.sdk.adlibrary;

import com.qq.e.comm.pi.IBidding;

import java.util.HashMap;
import java.util.Map;

/**
 * 竞价结果上报
 */
public class BiddingResultReporter {

    /**
     * 竞胜
     */
    public static final int WIN = 0;

    /**
     * Loss codes: each of the four loss constants sends a loss notification that carries the code
     * itself as lossReason.
     */
    public static final int LOSS_LOWER_PRICE = 1;

    public static final int LOSS_NOT_ACCEPTED = 2;

    public static final int LOSS_BID_REJECTED = 101;

    public static final int LOSS_NOT_FILLED = 10001;

    /**
     * 未设置竞价结果
     */
    public static final int NO_RESULT = -1;

    /**
     * 广告竞价结果
     */
    private static int currentStatus = NO_RESULT;

    /**
     * Accepts any int. A value outside the named constants is stored but later matches no case, so
     * nothing is sent.
     */
    public static void setBiddingStatus(int code) {
        currentStatus = code;
    }

    /**
     * 带有竞败 adnId 的结果回传
     */
    public static void sendBiddingNotification(IBidding host) {
        // The status is read but never cleared, so repeated calls resend the same result until
        // setBiddingStatus changes it.
        switch (currentStatus) {
            case WIN:
                Map<String, Object> expectCostPrice = new HashMap<>();
                expectCostPrice.put("expectCostPrice", 200);
                expectCostPrice.put("highestLossPrice", 199);
                host.sendWinNotification(expectCostPrice);
                break;
            case LOSS_LOWER_PRICE:
            case LOSS_NOT_ACCEPTED:
            case LOSS_BID_REJECTED:
            case LOSS_NOT_FILLED:
                Map<String, Object> lossReason = new HashMap<>();
                lossReason.put("winPrice", 300);
                lossReason.put("lossReason", currentStatus);
                lossReason.put("adnId", "WinAdnID");
                host.sendLossNotification(lossReason);
                break;
        }
    }

}
