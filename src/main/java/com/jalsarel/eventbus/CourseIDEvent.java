/*
 * Carries one mutable course ID string as an event; CoursePlayCommentFragment receives it and
 * loads that course's comments.
 */
package com.jalsarel.eventbus;

public class CourseIDEvent {

    private  String courseID;
    
    public CourseIDEvent(String courseID) {
        this.courseID=courseID;
    }
    
    public void setCourseID(String courseID){
        this.courseID=courseID;
    }
    
    public String getCourseID(){
        return courseID;
    }
}
