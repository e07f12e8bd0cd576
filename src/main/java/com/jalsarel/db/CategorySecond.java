package com.jalsarel.db;

/**
 * Holds one CATEGORY_SECOND row for CategorySecondDao: id is the row key, null until an insert
 * writes the row id back, and the remaining four values are text.
 */
public class CategorySecond {
    private Long id;
    private String videoid;
    private String videoname;
    private String app_icon;
    /**
     * Kept as plain text in CATEGORY_FIRST_ID; nothing here looks up a CategoryFirst by it, and it
     * is a String while CategoryFirst's key is a Long.
     */
    private String categoryFirstId;

    public CategorySecond() {
    }

    /**
     * Arguments follow the column order that CategorySecondDao.readEntity reads.
     */
    public CategorySecond(Long id, String videoid, String videoname, String app_icon,
            String categoryFirstId) {
        this.id = id;
        this.videoid = videoid;
        this.videoname = videoname;
        this.app_icon = app_icon;
        this.categoryFirstId = categoryFirstId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getVideoname() {
        return videoname;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public String getCategoryFirstId() {
        return categoryFirstId;
    }

    public void setCategoryFirstId(String categoryFirstId) {
        this.categoryFirstId = categoryFirstId;
    }
}
