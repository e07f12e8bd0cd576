/*
 * Serializable record of one section download: identifiers, display text, a media address, a local
 * path, a status code and two progress counters, all with nullable types and plain getters and
 * setters. DbService stores these rows and treats course_id as the key for its duplicate checks.
 * It counts a download_status of 2 as finished and groups finished rows by kvideoid, reading
 * subject and course_pic as the course's name and picture. Nothing in this class validates its
 * values.
 */
package com.jalsarel.db;

import java.io.Serializable;

public class SectionDownload implements Serializable {
    private Long id;
    private String course_name;
    private String playtime_string;
    /**
     * DbService's save methods skip a record when a row with the same course_id already exists.
     */
    private String course_id;
    private String is_watched;
    private String mp4_url;
    private String kvideoid;
    private String chapter_id;
    private String logcal_path;
    /**
     * getDownloadedSectionsNameByKvideoid returns this field of a course's first finished row as
     * the course name.
     */
    private String subject;
    /**
     * An Integer, so it may be null. DbService counts 2 as finished, and a null status appears
     * neither in the finished queries nor in getDownloadingSections.
     */
    private Integer download_status;
    /**
     * Read from a course's first finished row as the course picture.
     */
    private String course_pic;
    private Integer max_progress;
    private Integer current_progress;
    public SectionDownload() {
    }

    public SectionDownload(Long id) {
        this.id = id;
    }

    /**
     * Assigns each argument to the field of the same name, with no checks.
     */
    public SectionDownload(Long id, String course_name, String playtime_string, String course_id, String is_watched, String mp4_url, String kvideoid, String chapter_id, String logcal_path, String subject, Integer download_status, String course_pic, Integer max_progress, Integer current_progress) {
        this.id = id;
        this.course_name = course_name;
        this.playtime_string = playtime_string;
        this.course_id = course_id;
        this.is_watched = is_watched;
        this.mp4_url = mp4_url;
        this.kvideoid = kvideoid;
        this.chapter_id = chapter_id;
        this.logcal_path = logcal_path;
        this.subject = subject;
        this.download_status = download_status;
        this.course_pic = course_pic;
        this.max_progress = max_progress;
        this.current_progress = current_progress;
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

    public String getLogcal_path() {
        return logcal_path;
    }

    public void setLogcal_path(String logcal_path) {
        this.logcal_path = logcal_path;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Integer getDownload_status() {
        return download_status;
    }

    public void setDownload_status(Integer download_status) {
        this.download_status = download_status;
    }

    public String getCourse_pic() {
        return course_pic;
    }

    public void setCourse_pic(String course_pic) {
        this.course_pic = course_pic;
    }

    public Integer getMax_progress() {
        return max_progress;
    }

    public void setMax_progress(Integer max_progress) {
        this.max_progress = max_progress;
    }

    public Integer getCurrent_progress() {
        return current_progress;
    }

    public void setCurrent_progress(Integer current_progress) {
        this.current_progress = current_progress;
    }
}
