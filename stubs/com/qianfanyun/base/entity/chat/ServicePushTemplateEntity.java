// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: a template push.
package com.qianfanyun.base.entity.chat;

import java.util.List;

public class ServicePushTemplateEntity {
    public String title;
    public String date;
    public String content;
    public String url;
    public List<Setting> setting;

    /** One "name: value" line of the template. */
    public static class Setting {
        public String name;
        public String value;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public List<Setting> getSetting() { return setting; }
    public void setSetting(List<Setting> setting) { this.setting = setting; }
}
