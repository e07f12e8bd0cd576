package com.jalsarel.db;

/**
 * Holds one COMMENT row for CommentDao: a Long key that stays null until an insert writes the row
 * id back, plus six text values, dateline included, which is kept as a String and not parsed here.
 */
public class Comment {
    /**
     * Boxed so a new comment can exist without a key before it is saved.
     */
    private Long id;
    private String tid;
    private String pid;
    private String up_name;
    private String avatar_file;
    private String message;
    private String dateline;

    public Comment() {
    }

    /**
     * The seven arguments follow the column order that CommentDao.readEntity reads, from id
     * through dateline.
     */
    public Comment(Long id, String tid, String pid, String up_name, String avatar_file,
            String message, String dateline) {
        this.id = id;
        this.tid = tid;
        this.pid = pid;
        this.up_name = up_name;
        this.avatar_file = avatar_file;
        this.message = message;
        this.dateline = dateline;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUp_name() {
        return up_name;
    }

    public void setUp_name(String up_name) {
        this.up_name = up_name;
    }

    public String getAvatar_file() {
        return avatar_file;
    }

    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }
}
