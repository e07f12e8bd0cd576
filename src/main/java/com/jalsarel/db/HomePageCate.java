/*
 * Serializable data holder with a nullable Long id and the string fields column_name, classid and
 * kvideos, read and written through plain getters and setters. Constructors build an empty object,
 * one with only an id, or one with every field; nothing checks or converts the values.
 */
package com.jalsarel.db;

import java.io.Serializable;

public class HomePageCate implements Serializable {
    private Long id;
    private String column_name;
    private String classid;
    private String kvideos;
    public HomePageCate() {
    }

    public HomePageCate(Long id) {
        this.id = id;
    }

    public HomePageCate(Long id, String column_name, String classid, String kvideos) {
        this.id = id;
        this.column_name = column_name;
        this.classid = classid;
        this.kvideos = kvideos;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getKvideos() {
        return kvideos;
    }

    public void setKvideos(String kvideos) {
        this.kvideos = kvideos;
    }

}
