// Stand-in for the maker's db-model library (com.wangjing.dbhelper), which no registry serves: a local song.
package com.wangjing.dbhelper.model;

public class SongEntity {
    public String fileName;
    public String title;
    public String duration;
    public String singer;
    public String album;
    public String year;
    public String type;
    public String filePath;

    public void setFileName(String fileName) { this.fileName = fileName; }
    public void setTitle(String title) { this.title = title; }
    public void setDuration(String duration) { this.duration = duration; }
    public void setSinger(String singer) { this.singer = singer; }
    public void setAlbum(String album) { this.album = album; }
    public void setYear(String year) { this.year = year; }
    public void setType(String type) { this.type = type; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
}
