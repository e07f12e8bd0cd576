/*
 * Holds one record of eleven values as a plain mutable bean: a Long id plus ten String fields,
 * each with a getter and setter that pass values through unchanged. Its first ten fields match
 * CourseLearningItem's, and test takes the place of that class's signup and local_time.
 */
package com.jalsarel.db;

public class CourseItem {
    /**
     * Boxed Long, so it may be null; the no-argument constructor leaves it so.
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
    /**
     * local_type is plain text like the rest; nothing in this class limits its values.
     */
    private String local_type;
    private String test;

    public CourseItem() {
    }

    public CourseItem(Long id) {
        this.id = id;
    }

    /**
     * Ten String parameters in a row: the compiler cannot catch two swapped arguments, so callers
     * must follow this order, which matches the field declarations.
     */
    public CourseItem(Long id, String kvideoid, String subject, String viewnum, String pic, String price, String course_num, String credit_score, String certificate_exam, String local_type, String test) {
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
        this.test = test;
    }

    public Long getId() {
        return id;
    }

    /**
     * Like every setter here, stores the argument as given, null included.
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

    public String getTest() {
        return test;
    }

    public void setTest(String test) {
        this.test = test;
    }
}
