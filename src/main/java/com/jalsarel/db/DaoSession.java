package com.jalsarel.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Holds one DAO per entity, each on its own copy of the master's DaoConfig with the session's
 * identity scope.
 */
public class DaoSession extends AbstractDaoSession {
    private final List<DaoConfig> daoConfigs = new ArrayList<>();

    private final CourseItemDao courseItemDao;
    private final CourseLearningItemDao courseLearningItemDao;
    private final CourseDetailDao courseDetailDao;
    private final TeacherDao teacherDao;
    private final CourseInfoDao courseInfoDao;
    private final LoginDao loginDao;
    private final CategoryFirstDao categoryFirstDao;
    private final CategorySecondDao categorySecondDao;
    private final KeyValueDao keyValueDao;
    private final CoursePlayDetailDao coursePlayDetailDao;
    private final CourseChapterDao courseChapterDao;
    private final CourseSectionDao courseSectionDao;
    private final SectionDownloadDao sectionDownloadDao;
    private final CommentDao commentDao;
    private final HomePageCateDao homePageCateDao;
    private final HomePageCourseDao homePageCourseDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        courseItemDao = new CourseItemDao(config(daoConfigMap, CourseItemDao.class, type), this);
        courseLearningItemDao = new CourseLearningItemDao(config(daoConfigMap, CourseLearningItemDao.class, type), this);
        courseDetailDao = new CourseDetailDao(config(daoConfigMap, CourseDetailDao.class, type), this);
        teacherDao = new TeacherDao(config(daoConfigMap, TeacherDao.class, type), this);
        courseInfoDao = new CourseInfoDao(config(daoConfigMap, CourseInfoDao.class, type), this);
        loginDao = new LoginDao(config(daoConfigMap, LoginDao.class, type), this);
        categoryFirstDao = new CategoryFirstDao(config(daoConfigMap, CategoryFirstDao.class, type), this);
        categorySecondDao = new CategorySecondDao(config(daoConfigMap, CategorySecondDao.class, type), this);
        keyValueDao = new KeyValueDao(config(daoConfigMap, KeyValueDao.class, type), this);
        coursePlayDetailDao = new CoursePlayDetailDao(config(daoConfigMap, CoursePlayDetailDao.class, type), this);
        courseChapterDao = new CourseChapterDao(config(daoConfigMap, CourseChapterDao.class, type), this);
        courseSectionDao = new CourseSectionDao(config(daoConfigMap, CourseSectionDao.class, type), this);
        sectionDownloadDao = new SectionDownloadDao(config(daoConfigMap, SectionDownloadDao.class, type), this);
        commentDao = new CommentDao(config(daoConfigMap, CommentDao.class, type), this);
        homePageCateDao = new HomePageCateDao(config(daoConfigMap, HomePageCateDao.class, type), this);
        homePageCourseDao = new HomePageCourseDao(config(daoConfigMap, HomePageCourseDao.class, type), this);

        registerDao(CourseItem.class, courseItemDao);
        registerDao(CourseLearningItem.class, courseLearningItemDao);
        registerDao(CourseDetail.class, courseDetailDao);
        registerDao(Teacher.class, teacherDao);
        registerDao(CourseInfo.class, courseInfoDao);
        registerDao(Login.class, loginDao);
        registerDao(CategoryFirst.class, categoryFirstDao);
        registerDao(CategorySecond.class, categorySecondDao);
        registerDao(KeyValue.class, keyValueDao);
        registerDao(CoursePlayDetail.class, coursePlayDetailDao);
        registerDao(CourseChapter.class, courseChapterDao);
        registerDao(CourseSection.class, courseSectionDao);
        registerDao(SectionDownload.class, sectionDownloadDao);
        registerDao(Comment.class, commentDao);
        registerDao(HomePageCate.class, homePageCateDao);
        registerDao(HomePageCourse.class, homePageCourseDao);
    }

    private DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
            Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        daoConfigs.add(config);
        return config;
    }

    /**
     * Empties every DAO's identity scope, so later loads read the rows again.
     */
    public void clear() {
        for (DaoConfig config : daoConfigs) {
            config.getIdentityScope().clear();
        }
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

    public LoginDao getLoginDao() {
        return loginDao;
    }

    public CategoryFirstDao getCategoryFirstDao() {
        return categoryFirstDao;
    }

    public CategorySecondDao getCategorySecondDao() {
        return categorySecondDao;
    }

    public KeyValueDao getKeyValueDao() {
        return keyValueDao;
    }

    public CoursePlayDetailDao getCoursePlayDetailDao() {
        return coursePlayDetailDao;
    }

    public CourseChapterDao getCourseChapterDao() {
        return courseChapterDao;
    }

    public CourseSectionDao getCourseSectionDao() {
        return courseSectionDao;
    }

    public SectionDownloadDao getSectionDownloadDao() {
        return sectionDownloadDao;
    }

    public CommentDao getCommentDao() {
        return commentDao;
    }

    public HomePageCateDao getHomePageCateDao() {
        return homePageCateDao;
    }

    public HomePageCourseDao getHomePageCourseDao() {
        return homePageCourseDao;
    }
}
