// Stand-in for the IM SDK (com.qianfan.qfim), which no registry serves: a voice message's content (length in seconds).
package com.qianfan.qfim.db.dbhelper.model.im.content;

public class QfVoiceMessageContent {
    public String url;
    public String local_path;
    public int length;
    public boolean listened;
    /** 0 not downloaded, 1 downloading, 2 downloaded, 3 failed */
    public int download_status;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getLocal_path() { return local_path; }
    public void setLocal_path(String local_path) { this.local_path = local_path; }
    public int getLength() { return length; }
    public void setLength(int length) { this.length = length; }
    public boolean getListened() { return listened; }
    public void setListened(boolean listened) { this.listened = listened; }
    public int getDownload_status() { return download_status; }
    public void setDownload_status(int download_status) { this.download_status = download_status; }
}
