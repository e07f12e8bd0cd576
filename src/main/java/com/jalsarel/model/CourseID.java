/*
 * Wraps one private kvideoid string behind a getter and a setter.
 */
package com.jalsarel.model;

public class CourseID {
    private String kvideoid;

    public String getKvideoid() {
        return kvideoid;
    }

    public void setKvideoid(String kvideoid) {
        this.kvideoid = kvideoid;
    }
}
