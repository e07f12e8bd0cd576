package com.jalsarel.db;

import java.util.List;

import de.greenrobot.dao.DaoException;

/**
 * A cached course detail: its kvideoid, a to-one CourseInfo (courseInfo_id) and a to-many list of
 * teachers (Teacher.teacherId = id). Both relations load lazily through the DaoSession that
 * attached the entity.
 */
public class CourseDetail {
    private Long id;
    private String kvideoid;
    private Long courseInfo_id;

    private transient DaoSession daoSession;
    private CourseInfo courseInfo;
    private Long courseInfo__resolvedKey;
    private List<Teacher> teachers;

    public CourseDetail() {
    }

    public CourseDetail(Long id, String kvideoid, Long courseInfo_id) {
        this.id = id;
        this.kvideoid = kvideoid;
        this.courseInfo_id = courseInfo_id;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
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

    public Long getCourseInfo_id() {
        return courseInfo_id;
    }

    public void setCourseInfo_id(Long courseInfo_id) {
        this.courseInfo_id = courseInfo_id;
    }

    /** To-one: loaded on first access and again whenever courseInfo_id changed. */
    public synchronized CourseInfo getCourseInfo() {
        if (courseInfo__resolvedKey == null || !courseInfo__resolvedKey.equals(courseInfo_id)) {
            courseInfo = session().getCourseInfoDao().load(courseInfo_id);
            courseInfo__resolvedKey = courseInfo_id;
        }
        return courseInfo;
    }

    public synchronized void setCourseInfo(CourseInfo courseInfo) {
        this.courseInfo = courseInfo;
        courseInfo_id = courseInfo == null ? null : courseInfo.getId();
        courseInfo__resolvedKey = courseInfo_id;
    }

    /** To-many: loaded on first access, then kept. */
    public synchronized List<Teacher> getTeachers() {
        if (teachers == null) {
            teachers = session().getTeacherDao()._queryCourseDetail_Teachers(id);
        }
        return teachers;
    }

    private DaoSession session() {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        return daoSession;
    }
}
