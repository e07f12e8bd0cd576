package com.jalsarel.model;

/**
 * The profile fields the server returns after an edit.
 */
public class EditProfile {
    private String sex;
    private String intro;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
