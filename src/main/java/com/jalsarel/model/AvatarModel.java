/*
 * Holds one string, middle, in a public field with getter and setter.
 */
package com.jalsarel.model;

public class AvatarModel {
    public   String  middle;

    public String getMiddle() {
        return middle;
    }

    public void setMiddle(String middle) {
        this.middle = middle;
    }
}
