/*
 * Mutable holder of a nullable Long id and six String fields, built either all at once through the
 * seven-argument constructor or empty and then filled with setters.
 */
package com.jalsarel.db;

public class Login {
    private Long id;
    private String uid;
    private String token;
    private String username;
    private String sex;
    private String intro;
    private String avatar_file;

    /**
     * Leaves every field null, including id, until setters run.
     */
    public Login() {
    }

    /**
     * Parameters follow field declaration order. Since all six after id are Strings, a swapped
     * pair compiles and quietly stores values in the wrong fields.
     */
    public Login(Long id, String uid, String token, String username, String sex, String intro,
            String avatar_file) {
        this.id = id;
        this.uid = uid;
        this.token = token;
        this.username = username;
        this.sex = sex;
        this.intro = intro;
        this.avatar_file = avatar_file;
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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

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

    public String getAvatar_file() {
        return avatar_file;
    }

    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }
}
