/*
 * Holds one record of thirteen values as a plain mutable bean: a Long id and twelve String fields.
 * Each field has its own getter and setter, which pass values through with no checks or
 * conversion. Three constructors set no fields, only the id, or every field.
 */
package com.jalsarel.db;

public class CourseInfo {
    /**
     * Boxed Long rather than long, so it can be null; the no-argument constructor leaves it null.
     */
    private Long id;
    /**
     * Every field from here on is a String, so any number or flag held in it stays text. Callers
     * must parse it themselves and handle null and text that does not parse.
     */
    private String kvideoid;
    private String subject;
    private String visible;
    private String pic;
    private String price;
    private String signup;
    private String credit_score;
    private String certificate_exam;
    private String kvideo_desc;
    private String course_num;
    private String viewnum;
    private String user_is_signup;

    /**
     * Leaves every field null; fill them through the setters.
     */
    public CourseInfo() {
    }

    public CourseInfo(Long id) {
        this.id = id;
    }

    /**
     * All twelve String parameters share one type, so passing two of them in swapped order
     * compiles and silently stores values in the wrong fields; the order here matches the field
     * declarations.
     */
    public CourseInfo(Long id, String kvideoid, String subject, String visible, String pic, String price, String signup, String credit_score, String certificate_exam, String kvideo_desc, String course_num, String viewnum, String user_is_signup) {
        this.id = id;
        this.kvideoid = kvideoid;
        this.subject = subject;
        this.visible = visible;
        this.pic = pic;
        this.price = price;
        this.signup = signup;
        this.credit_score = credit_score;
        this.certificate_exam = certificate_exam;
        this.kvideo_desc = kvideo_desc;
        this.course_num = course_num;
        this.viewnum = viewnum;
        this.user_is_signup = user_is_signup;
    }

    public Long getId() {
        return id;
    }

    /**
     * Like every setter in this class, stores the given reference as is, null included, with no
     * validation.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getKvideoid() {
        return kvideoid;
    }

    public void setKvideoid(String kvideoid) {
        this.kvideoid = kvideoid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSignup() {
        return signup;
    }

    public void setSignup(String signup) {
        this.signup = signup;
    }

    public String getCredit_score() {
        return credit_score;
    }

    public void setCredit_score(String credit_score) {
        this.credit_score = credit_score;
    }

    public String getCertificate_exam() {
        return certificate_exam;
    }

    public void setCertificate_exam(String certificate_exam) {
        this.certificate_exam = certificate_exam;
    }

    public String getKvideo_desc() {
        return kvideo_desc;
    }

    public void setKvideo_desc(String kvideo_desc) {
        this.kvideo_desc = kvideo_desc;
    }

    public String getCourse_num() {
        return course_num;
    }

    public void setCourse_num(String course_num) {
        this.course_num = course_num;
    }

    public String getViewnum() {
        return viewnum;
    }

    public void setViewnum(String viewnum) {
        this.viewnum = viewnum;
    }

    public String getUser_is_signup() {
        return user_is_signup;
    }

    public void setUser_is_signup(String user_is_signup) {
        this.user_is_signup = user_is_signup;
    }
}
