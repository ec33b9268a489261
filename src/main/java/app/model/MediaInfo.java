/*
 * A plain mutable record for one media entry. It carries optional audio, photo and basic info
 * entities, plus a name, count, type code, description and selection flag, each with a getter and
 * setter. Nothing here checks that the fields agree with each other, so callers decide which
 * entity is filled for a given type.
 */
package app.model;

import com.qianfanyun.base.entity.my.AudioInfoEntity;
import com.qianfanyun.base.entity.my.PhotoInfoEntity;

import net.duohuo.magapp.hq0564lt.entity.my.BasicInfoEntity;

/**
 * 媒体信息
 */
public  class MediaInfo {
    public AudioInfoEntity audioInfo;
    public BasicInfoEntity basicInfo;
    public String name;
    public int count;
    public PhotoInfoEntity photoInfo;
    /**
     * This is an int code whose values come from callers; the class does not restrict it.
     */
    public int mediaType;
    /**
     * This is false until set, so a new entry starts unselected.
     */
    public boolean selected;
    public String desc;


    public AudioInfoEntity getAudioInfo() {
        return this.audioInfo;
    }

    public BasicInfoEntity getBasicInfo() {
        return this.basicInfo;
    }

    public String getName() {
        return this.name;
    }

    public int getCount() {
        return this.count;
    }

    public PhotoInfoEntity getPhotoInfo() {
        return this.photoInfo;
    }

    public int getMediaType() {
        return this.mediaType;
    }
    public String getDesc() {
        return desc;
    }

    public boolean isSelected() {
        return this.selected;
    }


    public void setAudioInfo(AudioInfoEntity audioInfo) {
        this.audioInfo = audioInfo;
    }

    public void setBasicInfo(BasicInfoEntity basicInfo) {
        this.basicInfo = basicInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPhotoInfo(PhotoInfoEntity photoInfo) {
        this.photoInfo = photoInfo;
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
