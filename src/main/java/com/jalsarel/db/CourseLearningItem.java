/*
 * Holds one record as a plain mutable bean: a Long id, ten String fields and a Long local_time,
 * each reached through a getter and setter with no checks. LearningAdapter takes a list of these
 * as the rows it adapts.
 */
package com.jalsarel.db;

public class CourseLearningItem {
    /**
     * Boxed, so null is allowed, and null is what the no-argument constructor leaves here.
     */
    private Long id;
    private String kvideoid;
    private String subject;
    private String viewnum;
    private String pic;
    private String price;
    private String course_num;
    private String credit_score;
    private String certificate_exam;
    private String local_type;
    /**
     * signup is kept as text; this class gives it no fixed set of values.
     */
    private String signup;
    /**
     * Boxed Long, unlike the String fields, so it may be null. Unboxing a null value into a long
     * throws NullPointerException, so callers comparing or sorting on it must check first.
     */
    private Long local_time;

    public CourseLearningItem() {
    }

    public CourseLearningItem(Long id) {
        this.id = id;
    }

    /**
     * The ten String arguments cannot be told apart by type, so a swapped pair compiles; the two
     * Long arguments come first and last, id and local_time.
     */
    public CourseLearningItem(Long id, String kvideoid, String subject, String viewnum, String pic, String price, String course_num, String credit_score, String certificate_exam, String local_type, String signup, Long local_time) {
        this.id = id;
        this.kvideoid = kvideoid;
        this.subject = subject;
        this.viewnum = viewnum;
        this.pic = pic;
        this.price = price;
        this.course_num = course_num;
        this.credit_score = credit_score;
        this.certificate_exam = certificate_exam;
        this.local_type = local_type;
        this.signup = signup;
        this.local_time = local_time;
    }

    public Long getId() {
        return id;
    }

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

    public String getViewnum() {
        return viewnum;
    }

    public void setViewnum(String viewnum) {
        this.viewnum = viewnum;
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

    public String getCourse_num() {
        return course_num;
    }

    public void setCourse_num(String course_num) {
        this.course_num = course_num;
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

    public String getLocal_type() {
        return local_type;
    }

    public void setLocal_type(String local_type) {
        this.local_type = local_type;
    }

    public String getSignup() {
        return signup;
    }

    public void setSignup(String signup) {
        this.signup = signup;
    }

    public Long getLocal_time() {
        return local_time;
    }

    /**
     * Accepts null, which any later unboxing must guard against.
     */
    public void setLocal_time(Long local_time) {
        this.local_time = local_time;
    }
}
