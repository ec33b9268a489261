// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: red packet targets.
package com.qianfanyun.base.entity.packet;

public class SendPacketEntity {
    public enum RedPacketTargetType {
        RED_PACKET_TARGET_TYPE_CHAT, RED_PACKET_TARGET_TYPE_GROUP
    }
}
