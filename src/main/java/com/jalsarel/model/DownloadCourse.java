/*
 * Holds the fields describing one downloadable course: a kvideoid, two section counts kept as
 * strings, a course name and a picture. getPic/setPic and getCoursePic/setCoursePic read and write
 * the same coursePic field, so a value stored through either pair is returned by both.
 */
package com.jalsarel.model;

public class DownloadCourse {

    private String kvideoid;
    private String sectionNo;
    private String sectionNoDownloaded;
    private String courseName;
    private String coursePic;

    public String getKvideoid() {
        return kvideoid;
    }

    public void setKvideoid(String kvideoid) {
        this.kvideoid = kvideoid;
    }

    public String getCoursePic() {
        return coursePic;
    }

    public void setCoursePic(String coursePic) {
        this.coursePic = coursePic;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }


    /**
     * Second accessor for coursePic; a value set through setCoursePic is returned here too.
     */
    public String getPic() {
        return coursePic;
    }

    public void setPic(String pic) {
        this.coursePic = pic;
    }


    public String getSectionNo() {
        return sectionNo;
    }

    public void setSectionNo(String sectionNo) {
        this.sectionNo = sectionNo;
    }

    public String getSectionNoDownloaded() {
        return sectionNoDownloaded;
    }

    public void setSectionNoDownloaded(String sectionNoDownloaded) {
        this.sectionNoDownloaded = sectionNoDownloaded;
    }
}
