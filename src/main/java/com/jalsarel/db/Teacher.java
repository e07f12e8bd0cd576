/*
 * Holds one teacher record in eight mutable fields, each with a plain getter and setter that store
 * and return the value unchanged, so nulls pass straight through. Three constructors give an empty
 * object, one with only id set, or one filling every field.
 */
package com.jalsarel.db;

public class Teacher {
    
    private Long id;	
    private String uid;	
    private String title;	
    private String teacher_realname;	
    private String school;	
    private String avatar_file;	
    private String kvideoid;	
    private Long teacherId;	
    
    public Teacher() {
    }

    /**
     * Every field other than id stays null.
     */
    public Teacher(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned in field declaration order; because six of them are Strings, swapping
     * two such as title and school still compiles and stores each in the other's field.
     */
    public Teacher(Long id, String uid, String title, String teacher_realname,
            String school, String avatar_file, String kvideoid, Long teacherId) {
        this.id = id;
        this.uid = uid;
        this.title = title;
        this.teacher_realname = teacher_realname;
        this.school = school;
        this.avatar_file = avatar_file;
        this.kvideoid = kvideoid;
        this.teacherId = teacherId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeacher_realname() {
        return teacher_realname;
    }

    public void setTeacher_realname(String teacher_realname) {
        this.teacher_realname = teacher_realname;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getAvatar_file() {
        return avatar_file;
    }

    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }

    public String getKvideoid() {
        return kvideoid;
    }

    public void setKvideoid(String kvideoid) {
        this.kvideoid = kvideoid;
    }

    public Long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Long teacherId) {
        this.teacherId = teacherId;
    }
    
    
}
