/*
 * Wraps one CourseSection as an event object; the constructor and setter store the reference as
 * given, with no checks.
 */
package com.jalsarel.eventbus;

import com.jalsarel.db.CourseSection;

public class CoursePlayEvent {
    CourseSection courseSection;
    
    public CoursePlayEvent(CourseSection courseSection) {
        this.courseSection=courseSection;
    }

    public CourseSection getCourseSection() {
        return courseSection;
    }

    public void setCourseSection(CourseSection courseSection) {
        this.courseSection = courseSection;
    }

}
