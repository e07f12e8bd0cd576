/*
 * Serializable data holder with a nullable Long id and the string fields subject, kvideoid and
 * pic, read and written through plain getters and setters. Constructors build an empty object, one
 * with only an id, or one with all four fields, stored unchecked.
 */
package com.jalsarel.db;

import java.io.Serializable;

public class HomePageCourse implements Serializable {
    private Long id;
    private String subject;
    private String kvideoid;
    private String pic;
    public HomePageCourse() {
    }

    public HomePageCourse(Long id) {
        this.id = id;
    }

    public HomePageCourse(Long id, String subject, String kvideoid, String pic) {
        this.id = id;
        this.subject = subject;
        this.kvideoid = kvideoid;
        this.pic = pic;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getKvideoid() {
        return kvideoid;
    }

    public void setKvideoid(String kvideoid) {
        this.kvideoid = kvideoid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
