// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: the red packet (payment)
// flow is not rebuilt; a packet to open is only logged.
package com.qianfanyun.base.util;

import android.util.Log;

import com.qianfanyun.base.entity.chat.ChatRedPacketEntity;

public class RedPacketUtil {

    public static void send(ChatRedPacketEntity entity) {
        Log.i("RedPacketUtil", "open red packet " + entity.pid + " of " + entity.uid);
    }
}
