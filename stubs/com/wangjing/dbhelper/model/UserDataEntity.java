// Stand-in for the maker's db-model library (com.wangjing.dbhelper), which no registry serves: the signed-in user.
package com.wangjing.dbhelper.model;

public class UserDataEntity {
    public int user_id;
    public String username;
    public String nickname;
    public String token;
    public String chat_id;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }
}
