/*
 * Builds one session's set of DAOs over a single SQLiteDatabase. For each of the eight DAO classes
 * it copies the prepared DaoConfig from the supplied map and attaches an identity scope of the
 * requested type to the copy. It then constructs the DAO with that copy and this session, and
 * registers it under its entity class so the base session's entity-typed operations can find it.
 * The getters only hand out these instances.
 */
package com.jalsarel.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Holds a DAO for each entity that the app reads or writes, each on its own copy of the master's DaoConfig with the session's
 * identity scope.
 */
public class DaoSession extends AbstractDaoSession {
    /**
     * Final and set once in the constructor, so every getter call on a session returns the same
     * DAO instance.
     */
    private final CourseItemDao courseItemDao;
    private final CourseLearningItemDao courseLearningItemDao;
    private final CourseDetailDao courseDetailDao;
    private final TeacherDao teacherDao;
    private final CourseInfoDao courseInfoDao;
    private final KeyValueDao keyValueDao;
    private final CourseSectionDao courseSectionDao;
    private final SectionDownloadDao sectionDownloadDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        courseItemDao = new CourseItemDao(config(daoConfigMap, CourseItemDao.class, type), this);
        courseLearningItemDao = new CourseLearningItemDao(config(daoConfigMap, CourseLearningItemDao.class, type), this);
        courseDetailDao = new CourseDetailDao(config(daoConfigMap, CourseDetailDao.class, type), this);
        teacherDao = new TeacherDao(config(daoConfigMap, TeacherDao.class, type), this);
        courseInfoDao = new CourseInfoDao(config(daoConfigMap, CourseInfoDao.class, type), this);
        keyValueDao = new KeyValueDao(config(daoConfigMap, KeyValueDao.class, type), this);
        courseSectionDao = new CourseSectionDao(config(daoConfigMap, CourseSectionDao.class, type), this);
        sectionDownloadDao = new SectionDownloadDao(config(daoConfigMap, SectionDownloadDao.class, type), this);

        // Registration comes after all DAOs exist and keys each DAO by its entity class; only
        // classes registered here can be resolved by the session's entity-based calls.
        registerDao(CourseItem.class, courseItemDao);
        registerDao(CourseLearningItem.class, courseLearningItemDao);
        registerDao(CourseDetail.class, courseDetailDao);
        registerDao(Teacher.class, teacherDao);
        registerDao(CourseInfo.class, courseInfoDao);
        registerDao(KeyValue.class, keyValueDao);
        registerDao(CourseSection.class, courseSectionDao);
        registerDao(SectionDownload.class, sectionDownloadDao);
    }

    private DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
            Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // The map's DaoConfig is copied before initIdentityScope, so the scope lives only in this
        // session's copy and the map's entry is left unchanged. A DAO class missing from the map
        // makes get return null, and the clone call then throws.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public CourseItemDao getCourseItemDao() {
        return courseItemDao;
    }

    public CourseLearningItemDao getCourseLearningItemDao() {
        return courseLearningItemDao;
    }

    public CourseDetailDao getCourseDetailDao() {
        return courseDetailDao;
    }

    public TeacherDao getTeacherDao() {
        return teacherDao;
    }

    public CourseInfoDao getCourseInfoDao() {
        return courseInfoDao;
    }

    public KeyValueDao getKeyValueDao() {
        return keyValueDao;
    }

    public CourseSectionDao getCourseSectionDao() {
        return courseSectionDao;
    }

    public SectionDownloadDao getSectionDownloadDao() {
        return sectionDownloadDao;
    }
}
