package com.jalsarel.db;

/**
 * Holds one CATEGORY_FIRST row for CategoryFirstDao: id is the row key, null until the DAO inserts
 * the row and writes the row id back, and the other four values are text.
 */
public class CategoryFirst {
    /**
     * Boxed so that a new, unsaved instance can have no key.
     */
    private Long id;
    private String videoid;
    private String videoname;
    private String app_icon;
    private String app_class_bg;

    public CategoryFirst() {
    }

    /**
     * Arguments follow the column order, which is the order CategoryFirstDao.readEntity reads them
     * from the cursor.
     */
    public CategoryFirst(Long id, String videoid, String videoname, String app_icon,
            String app_class_bg) {
        this.id = id;
        this.videoid = videoid;
        this.videoname = videoname;
        this.app_icon = app_icon;
        this.app_class_bg = app_class_bg;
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

    public String getApp_class_bg() {
        return app_class_bg;
    }

    public void setApp_class_bg(String app_class_bg) {
        this.app_class_bg = app_class_bg;
    }
}
