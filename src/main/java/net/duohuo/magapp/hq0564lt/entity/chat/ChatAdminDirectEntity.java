/*
 * Carries the display name and URL of a link in an admin chat message, read through plain getters
 * on public fields.
 */
package net.duohuo.magapp.hq0564lt.entity.chat;

/**
 * 管理员消息中的跳转链接
 */
public class ChatAdminDirectEntity {
    public String redirect_name;
    public String redirct_url;

    public String getRedirect_name() {
        return redirect_name;
    }

    public String getRedirct_url() {
        return redirct_url;
    }
}
