/*
 * Holds one record as a plain mutable bean: a Long id, seven String fields and a Long local_time,
 * each with a getter and setter that pass values through. It implements Serializable, and since
 * every field is a String or a Long, the whole object can be written to an object stream and read
 * back.
 */
package com.jalsarel.db;

import java.io.Serializable;

public class CourseSection implements Serializable {
    private Long id;
    private String course_name;
    private String playtime_string;
    private String course_id;
    /**
     * is_watched is a String, not a boolean, so callers compare its text and must allow for null.
     */
    private String is_watched;
    private String mp4_url;
    private String kvideoid;
    private String chapter_id;
    /**
     * Boxed Long that may be null; unboxing null throws NullPointerException.
     */
    private Long local_time;

    public CourseSection() {
    }

    public CourseSection(Long id) {
        this.id = id;
    }

    /**
     * Seven String arguments lie between the two Longs, so a swapped pair among them compiles;
     * keep the field order.
     */
    public CourseSection(Long id, String course_name, String playtime_string, String course_id, String is_watched, String mp4_url, String kvideoid, String chapter_id, Long local_time) {
        this.id = id;
        this.course_name = course_name;
        this.playtime_string = playtime_string;
        this.course_id = course_id;
        this.is_watched = is_watched;
        this.mp4_url = mp4_url;
        this.kvideoid = kvideoid;
        this.chapter_id = chapter_id;
        this.local_time = local_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getPlaytime_string() {
        return playtime_string;
    }

    public void setPlaytime_string(String playtime_string) {
        this.playtime_string = playtime_string;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getIs_watched() {
        return is_watched;
    }

    public void setIs_watched(String is_watched) {
        this.is_watched = is_watched;
    }

    public String getMp4_url() {
        return mp4_url;
    }

    /**
     * Stores the given text as is; nothing here checks that it is a URL.
     */
    public void setMp4_url(String mp4_url) {
        this.mp4_url = mp4_url;
    }

    public String getKvideoid() {
        return kvideoid;
    }

    public void setKvideoid(String kvideoid) {
        this.kvideoid = kvideoid;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public Long getLocal_time() {
        return local_time;
    }

    public void setLocal_time(Long local_time) {
        this.local_time = local_time;
    }
}
