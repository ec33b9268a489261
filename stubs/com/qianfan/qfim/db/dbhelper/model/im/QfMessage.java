// Stand-in for the IM SDK (com.qianfan.qfim), which no registry serves: a chat message. ext is a JSON object
// string; content is the text of a text message, and a JSON object of the typed content otherwise.
package com.qianfan.qfim.db.dbhelper.model.im;

import com.alibaba.fastjson.JSON;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfImageMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfLocationMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfTextMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVideoMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVoiceMessageContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QfMessage {
    /** type: 1 text, 2 image, 3 voice, 4 video, 5 location, -1 recalled */
    public static final int TYPE_TEXT = 1, TYPE_IMAGE = 2, TYPE_VOICE = 3, TYPE_VIDEO = 4, TYPE_LOCATION = 5, TYPE_RECALL = -1;
    /** direct: 0 received, 1 sent */
    public static final int DIRECT_RECEIVE = 0, DIRECT_SEND = 1;
    /** send_status: 1 sending, 2 sent, 3 failed */
    public static final int SEND_SENDING = 1, SEND_SUCCESS = 2, SEND_FAIL = 3;

    public String id;
    public int type = TYPE_TEXT;
    public int direct;
    /** 1 single chat, 2 group chat */
    public int chat_type = 1;
    public String from;
    public String to;
    public String content;
    public String ext;
    public long send_time;
    public int send_status;
    /** 1 unread, 2 read */
    public int status = 1;
    public String imConversationId;
    public int imagePosition;
    public long service_message_id;
    private transient MessageSendStatusListener sendStatusListener;

    public interface MessageSendStatusListener {
        void onError(int errorCode, String errorMessage);

        void onProgress(int progress);

        void onSuccess();
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getDirect() { return direct; }
    public void setDirect(int direct) { this.direct = direct; }
    public int getChat_type() { return chat_type; }
    public void setChat_type(int chat_type) { this.chat_type = chat_type; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getTo() { return to; }
    public void setTo(String to) { this.to = to; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getExt() { return ext; }
    public void setExt(String ext) { this.ext = ext; }
    public long getSend_time() { return send_time; }
    public void setSend_time(long send_time) { this.send_time = send_time; }
    public int getSend_status() { return send_status; }
    public void setSend_status(int send_status) { this.send_status = send_status; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getImConversationId() { return imConversationId; }
    public void setImConversationId(String imConversationId) { this.imConversationId = imConversationId; }
    public int getImagePosition() { return imagePosition; }
    public void setImagePosition(int imagePosition) { this.imagePosition = imagePosition; }
    public long getService_message_id() { return service_message_id; }

    public MessageSendStatusListener getMessageSendStatusListener() {
        return sendStatusListener;
    }

    public void setMessageSendStatusListener(MessageSendStatusListener listener) {
        this.sendStatusListener = listener;
    }

    private JSONObject extObject() {
        try {
            return new JSONObject(ext == null || ext.isEmpty() ? "{}" : ext);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public boolean containsKey(String key) {
        return extObject().has(key);
    }

    public String getStringExt(String key) {
        JSONObject object = extObject();
        return object.isNull(key) ? null : object.optString(key);
    }

    public int getIntExt(String key) {
        return extObject().optInt(key);
    }

    public boolean getBoolExt(String key) {
        return extObject().optBoolean(key);
    }

    /** The ext value as a JSON object; a string holding one is parsed. Null when there is none. */
    public JSONObject getJsonObjectExt(String key) {
        Object value = extObject().opt(key);
        if (value instanceof String) {
            try {
                return new JSONObject((String) value);
            } catch (JSONException e) {
                return null;
            }
        }
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public com.alibaba.fastjson.JSONObject getFastJsonObjectExt(String key) {
        JSONObject value = getJsonObjectExt(key);
        return value == null ? null : JSON.parseObject(value.toString());
    }

    public JSONArray getJsonArrayExt(String key) {
        Object value = extObject().opt(key);
        if (value instanceof String) {
            try {
                return new JSONArray((String) value);
            } catch (JSONException e) {
                return null;
            }
        }
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    /** The typed content of this message's type. */
    public Object getContentObject() {
        switch (type) {
            case TYPE_TEXT:
                return new QfTextMessageContent(content);
            case TYPE_IMAGE:
                return JSON.parseObject(content, QfImageMessageContent.class);
            case TYPE_VOICE:
                return JSON.parseObject(content, QfVoiceMessageContent.class);
            case TYPE_VIDEO:
                return JSON.parseObject(content, QfVideoMessageContent.class);
            case TYPE_LOCATION:
                return JSON.parseObject(content, QfLocationMessageContent.class);
            default:
                return null;
        }
    }
}
