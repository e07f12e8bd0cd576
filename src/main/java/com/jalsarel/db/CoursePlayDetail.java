/*
 * Holds one record as a plain mutable bean: a Long id plus seven String fields, with pass-through
 * getters and setters. It implements Serializable, so whole instances can be written to an object
 * stream and read back.
 */
package com.jalsarel.db;

import java.io.Serializable;

/**
 * Serialization works for every field here because each is a Long or a String, and both types are
 * themselves serializable.
 */
public class CoursePlayDetail implements Serializable {
    /**
     * Boxed Long so it can be null, as the no-argument constructor leaves it.
     */
    private Long id;
    private String user_is_signup;
    private String pic;
    private String kvideo_desc;
    private String subject;
    private String course_num;
    /**
     * local_course_id is text; nothing here converts or checks it.
     */
    private String local_course_id;
    private String kvideoid;

    public CoursePlayDetail() {
    }

    public CoursePlayDetail(Long id) {
        this.id = id;
    }

    /**
     * Seven String parameters share one type, so callers must keep their order, which follows the
     * field declarations.
     */
    public CoursePlayDetail(Long id, String user_is_signup, String pic, String kvideo_desc, String subject, String course_num, String local_course_id, String kvideoid) {
        this.id = id;
        this.user_is_signup = user_is_signup;
        this.pic = pic;
        this.kvideo_desc = kvideo_desc;
        this.subject = subject;
        this.course_num = course_num;
        this.local_course_id = local_course_id;
        this.kvideoid = kvideoid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_is_signup() {
        return user_is_signup;
    }

    public void setUser_is_signup(String user_is_signup) {
        this.user_is_signup = user_is_signup;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getKvideo_desc() {
        return kvideo_desc;
    }

    public void setKvideo_desc(String kvideo_desc) {
        this.kvideo_desc = kvideo_desc;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCourse_num() {
        return course_num;
    }

    public void setCourse_num(String course_num) {
        this.course_num = course_num;
    }

    public String getLocal_course_id() {
        return local_course_id;
    }

    public void setLocal_course_id(String local_course_id) {
        this.local_course_id = local_course_id;
    }

    public String getKvideoid() {
        return kvideoid;
    }

    public void setKvideoid(String kvideoid) {
        this.kvideoid = kvideoid;
    }
}
