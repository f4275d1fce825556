package com.qq.e.comm.pi;

import java.util.Map;

/** Stand-in for the GDT ad SDK (com.qq.e): an ad that takes part in bidding and hears its result. */
public interface IBidding {
    void sendWinNotification(Map<String, Object> map);

    void sendLossNotification(Map<String, Object> map);
}
