// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: a red packet to open.
package com.qianfanyun.base.entity.chat;

import com.qianfanyun.base.entity.packet.SendPacketEntity;

public class ChatRedPacketEntity {
    public String emMessageId;
    public String eid;
    public SendPacketEntity.RedPacketTargetType targetType;
    public int uid;
    public String userName;
    public String userAvatar;
    public int pid;
    public int status;
    public String msg;
    public String failureMsg;

    public void setEmMessageId(String emMessageId) { this.emMessageId = emMessageId; }
    public void setEid(String eid) { this.eid = eid; }
    public void setTargetType(SendPacketEntity.RedPacketTargetType targetType) { this.targetType = targetType; }
    public void setUid(int uid) { this.uid = uid; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setUserAvatar(String userAvatar) { this.userAvatar = userAvatar; }
    public void setPid(int pid) { this.pid = pid; }
    public void setStatus(int status) { this.status = status; }
    public void setMsg(String msg) { this.msg = msg; }
    public void setFailureMsg(String failureMsg) { this.failureMsg = failureMsg; }
}
