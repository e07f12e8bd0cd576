package com.jalsarel.db;

/**
 * Holds one COURSE_CHAPTER row: a Long key that stays null until an insert writes the row id back,
 * plus two text values.
 */
public class CourseChapter {
    private Long id;
    private String chapter_id;
    private String chapter_name;

    public CourseChapter() {
    }

    /**
     * Arguments follow the column order that CourseChapterDao.readEntity reads.
     */
    public CourseChapter(Long id, String chapter_id, String chapter_name) {
        this.id = id;
        this.chapter_id = chapter_id;
        this.chapter_name = chapter_name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }
}
