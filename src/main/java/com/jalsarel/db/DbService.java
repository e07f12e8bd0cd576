/*
 * Static access layer over a greenDAO session that stores and reads the app's course data:
 * home-feed course items tagged hot or all, learning records with a time stamp, course details
 * with their info and teachers, per-user key-value strings, course sections and section downloads.
 * getInstance must run first, because it fills the static DAO fields and the application context
 * that the other methods read. Bulk saves of feed items, learning records, teachers, sections and
 * downloads run in one transaction and insert an item only when no row shares its id column.
 * Single-row lookups return the first match, or null, an empty object or an empty string when
 * nothing matches.
 */
package com.jalsarel.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalsarel.topu.MyApplication;
import com.jalsarel.utils.Trace;
import com.jalsarel.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DbService {
    /**
     * Shared instance, created on the first getInstance call and never replaced.
     */
    private static DbService instance;
    private static DaoSession mDaoSession;
    private static Cursor cursor;
    private static CourseItemDao courseItemDao;
    private static CourseInfoDao courseInfoDao;
    private static CourseDetailDao courseDetailDao;
    private static CourseItemDao.Properties courseItemProperties;
    private static CourseInfoDao.Properties courseInfoProperties;
    private static CourseDetailDao.Properties courseDetailProperties;
    private static SQLiteDatabase db;
    private static TeacherDao teacherDao;
    private static TeacherDao.Properties teacherDaoProperties;
    private static CourseLearningItemDao courseLearningItemDao;
    private static CourseLearningItemDao.Properties courseLearningProperties;
    private static KeyValueDao keyValueDao;
    private static KeyValueDao.Properties keyValueProperties;
    /**
     * Application context captured on the first getInstance call. setStringValue gets the owner
     * uid from it, so it stays null until getInstance has run.
     */
    private static Context appContext = null;
    private static CourseSectionDao courseSectionDao;
    private static CourseSectionDao.Properties courseSectionProperties;
    private static SectionDownloadDao sectionDownloadDao;
    private static SectionDownloadDao.Properties sectionDownloadDaoProperties;
    /**
     * These strings are written to each CourseItem's local_type column to separate the hot list
     * from the all-courses list. getHotCourse and getAllCourse filter on these exact values.
     */
    public static final String HOME_FEED_LOGCAL_TYPE_HOT_COURSE = "HOME_FEED_LOGCAL_TYPE_HOT_COURSE";
    public static final String HOME_FEED_LOGCAL_TYPE_ALL_COURSE = "HOME_FEED_LOGCAL_TYPE_ALL_COURSE";
    public static final String CATEGORY_KEY_VALUE = "category_key_value";

    /**
     * Private, so callers must go through getInstance, which also sets up the static DAO fields.
     */
    private DbService() {
    }

    /**
     * The instance and the application context are set on the first call only. Each DAO field is
     * then fetched from the session only while it is still null, so later calls with another
     * context reuse the same session and DAOs. Every static method below reads these fields, so
     * calling one before this method has run once dereferences a null field.
     */
    public static DbService getInstance(Context context) {
        if (instance == null) {
            instance = new DbService();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
        }
        if (mDaoSession == null)
            mDaoSession = MyApplication.getDaoSession(context);
        if (courseItemDao == null)
            courseItemDao = mDaoSession.getCourseItemDao();
        if (courseDetailDao == null)
            courseDetailDao = mDaoSession.getCourseDetailDao();
        if (teacherDao == null)
            teacherDao = mDaoSession.getTeacherDao();
        if (courseInfoDao == null)
            courseInfoDao = mDaoSession.getCourseInfoDao();
        if (keyValueDao == null)
            keyValueDao = mDaoSession.getKeyValueDao();
        if (courseLearningItemDao == null)
            courseLearningItemDao = mDaoSession.getCourseLearningItemDao();
        if (courseSectionDao == null)
            courseSectionDao = mDaoSession.getCourseSectionDao();
        if (sectionDownloadDao == null)
            sectionDownloadDao = mDaoSession.getSectionDownloadDao();

        return instance;
    }

    /**
     * Clears the section, learning, key-value, info, teacher, detail and item tables.
     * SectionDownload rows are left in place.
     */
    public static void deleteAll() {
        courseSectionDao.deleteAll();
        courseLearningItemDao.deleteAll();
        keyValueDao.deleteAll();
        courseInfoDao.deleteAll();
        teacherDao.deleteAll();
        courseDetailDao.deleteAll();
        courseItemDao.deleteAll();
    }

    public static void saveHotCourse(List<CourseItem> list) {
        saveCourses(list, HOME_FEED_LOGCAL_TYPE_HOT_COURSE);
    }

    public static void saveAllCourse(List<CourseItem> list) {
        saveCourses(list, HOME_FEED_LOGCAL_TYPE_ALL_COURSE);
    }

    /**
     * Every item is tagged with local_type before the transaction, so even skipped items carry the
     * new tag in memory. Inside the transaction, an item is inserted only when no row has its
     * kvideoid, whatever that row's type. So a course already saved as hot is not stored again as
     * all-course, and its stored row keeps the old tag.
     */
    private static void saveCourses(final List<CourseItem> list, String local_type) {
        for (CourseItem item : list) {
            item.setLocal_type(local_type);
        }
        courseItemDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (CourseItem item : list) {
                    if (!isCourseItemSaved(item.getKvideoid())) {
                        courseItemDao.insertOrReplace(item);
                    }
                }
            }
        });
    }

    /**
     * True when at least one CourseItem row has this kvideoid.
     */
    private static boolean isCourseItemSaved(String courseID) {
        List<CourseItem> list = courseItemDao.queryBuilder().where(CourseItemDao.Properties.Kvideoid.eq(courseID)).list();
        return list.size() > 0;
    }

    /**
     * True when at least one learning row has this kvideoid.
     */
    private static boolean isCourseItemLearningSaved(String courseID) {
        List<CourseLearningItem> list = courseLearningItemDao.queryBuilder().where(CourseLearningItemDao.Properties.Kvideoid.eq(courseID)).list();
        return list.size() > 0;
    }

    /**
     * Runs in one transaction. An item whose kvideoid already has a learning row is skipped, so
     * its stored local_time is not changed here. The two update methods below change that field.
     */
    public static void saveCourseLearning(final List<CourseLearningItem> list) {
        courseLearningItemDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (CourseLearningItem item : list) {
                    if (!isCourseItemLearningSaved(item.getKvideoid())) {
                        courseLearningItemDao.insertOrReplace(item);
                    }
                }
            }
        });
    }

    public static List<CourseLearningItem> getAllCourseLeaning() {
        return courseLearningItemDao.queryBuilder().list();
    }

    /**
     * Only rows with a non-null local_time are returned, largest value first. getAllCourseLeaning
     * returns every row, timed or not.
     */
    public static List<CourseLearningItem> getAllCourseLeaningDesc() {
        return courseLearningItemDao.queryBuilder()
                .where(CourseLearningItemDao.Properties.Local_time.isNotNull())
                .orderDesc(CourseLearningItemDao.Properties.Local_time).list();
    }

    /**
     * Runs two queries, the existence check and then the fetch, and replaces the fetched row by
     * its id. With no matching kvideoid, nothing is written. The effect is the same as
     * updateCourseLeaningLocalTime.
     */
    public static void updateLearningCourseTime(String courseID, long local_time) {
        if (isCourseItemLearningSaved(courseID)) {
            CourseLearningItem item = getCourseLearningByID(courseID);
            item.setLocal_time(local_time);
            courseLearningItemDao.insertOrReplace(item);
        }
    }

    /**
     * First row with this kvideoid, or null when there is none.
     */
    public static CourseLearningItem getCourseLearningByID(String kvideoid) {
        CourseLearningItem item = null;
        List<CourseLearningItem> list = courseLearningItemDao.queryBuilder().where(CourseLearningItemDao.Properties.Kvideoid.eq(kvideoid)).list();
        if (list.size() > 0) {
            item = list.get(0);
        }
        return item;
    }

    /**
     * A null check on the lookup replaces a separate existence query. insertOrReplace rewrites the
     * same row because the fetched item keeps its id.
     */
    public static void updateCourseLeaningLocalTime(String kvideoid, long local_time) {
        CourseLearningItem item = getCourseLearningByID(kvideoid);
        if (item != null) {
            item.setLocal_time(local_time);
            courseLearningItemDao.insertOrReplace(item);
        }
    }

    public static List<CourseItem> getHotCourse() {
        return getCourseItemsByType(HOME_FEED_LOGCAL_TYPE_HOT_COURSE);
    }

    public static List<CourseItem> getAllCourse() {
        return getCourseItemsByType(HOME_FEED_LOGCAL_TYPE_ALL_COURSE);
    }

    /**
     * Filters on the local_type tag that saveCourses sets. An unknown type string gives an empty
     * list.
     */
    private static List<CourseItem> getCourseItemsByType(String type) {
        return courseItemDao.queryBuilder().where(CourseItemDao.Properties.Local_type.eq(type)).list();
    }

    /**
     * Plain insert, with no duplicate check and no teachers.
     */
    public static void saveCouresDetail(CourseDetail courseDetail) {
        courseDetailDao.insert(courseDetail);
    }

    /**
     * 保存课程详细信息
     */
    public static void saveCouresDetail(CourseDetail courseDetail, List<Teacher> teacherList) {
        // The insert comes first so that courseDetail has an id when the loop copies it into each
        // teacher's TeacherId. Teachers are saved through the session, which picks the DAO by the
        // entity's class.
        courseDetailDao.insert(courseDetail);
        courseDetailDao.refresh(courseDetail);
        for (Teacher teacher : teacherList) {
            teacher.setTeacherId(courseDetail.getId());
            mDaoSession.insertOrReplace(teacher);
        }
    }

    /**
     * 保存课程信息及教师列表
     */
    public static void saveCouresDetail(CourseDetail courseDetail, List<Teacher> teacherList, CourseInfo courseInfo) {
        // The course info and then the detail are stored first, so that the info link and each
        // teacher's TeacherId are copied from assigned ids.
        courseInfoDao.insertOrReplace(courseInfo);
        courseDetail.setCourseInfo_id(courseInfo.getId());
        courseDetailDao.insertOrReplace(courseDetail);
        saveCourseInfo(courseInfo);
        // The course's teachers are replaced, so a second save does not store them twice.
        teacherDao.queryBuilder().where(TeacherDao.Properties.Kvideoid.eq(courseInfo.getKvideoid())).buildDelete().executeDeleteWithoutDetachingEntities();
        for (Teacher teacher : teacherList) {
            teacher.setTeacherId(courseDetail.getId());
            mDaoSession.insertOrReplace(teacher);
        }
    }

    /**
     * Runs in one transaction. A teacher is skipped only when a row matches both its kvideoid and
     * its TeacherId, so a teacher that differs in either field is inserted.
     */
    public static void saveTeachers(final List<Teacher> teachers) {
        teacherDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (Teacher item : teachers) {
                    if (!isTeacherSaved(item)) {
                        teacherDao.insertOrReplace(item);
                    }
                }
            }
        });
    }

    private static boolean isTeacherSaved(Teacher teacher) {
        List<Teacher> list = teacherDao.queryBuilder().where(TeacherDao.Properties.Kvideoid.eq(teacher.getKvideoid())
                , TeacherDao.Properties.TeacherId.eq(teacher.getTeacherId())).list();
        return list.size() > 0;
    }

    /**
     * Matches the Kvideoid column. The list is empty when no teacher has it.
     */
    public static List<Teacher> getTeachersByCourseID(String courseID) {
        return teacherDao.queryBuilder().where(TeacherDao.Properties.Kvideoid.eq(courseID)).list();
    }

    /**
     * Inserts only when no CourseInfo row has this kvideoid.
     */
    private static void saveCourseInfo(CourseInfo courseInfo) {
        if (!isCourseInfoSaved(courseInfo.getKvideoid())) {
            courseInfoDao.insertOrReplace(courseInfo);
        }
    }

    private static boolean isCourseInfoSaved(String courseID) {
        List<CourseInfo> courseList = courseInfoDao.queryBuilder().where(CourseInfoDao.Properties.Kvideoid.eq(courseID)).list();
        return courseList.size() > 0;
    }

    /**
     * Unlike the other lookups, this never returns null. With no match, the caller gets a new
     * CourseInfo, so a missing course cannot be detected by a null test.
     */
    public static CourseInfo getCourseInfoByID(String courseID) {
        CourseInfo courseInfo = new CourseInfo();
        List<CourseInfo> list = courseInfoDao.queryBuilder().where(CourseInfoDao.Properties.Kvideoid.eq(courseID)).list();
        if (list.size() > 0) {
            courseInfo = list.get(0);
        }
        return courseInfo;
    }

    /**
     * First detail with this kvideoid, or null.
     */
    public static CourseDetail getCourseDetailById(String kvideoid) {
        CourseDetail courseDetail = null;
        List<CourseDetail> list = courseDetailDao.queryBuilder().where(CourseDetailDao.Properties.Kvideoid.eq(kvideoid)).list();
        if (list.size() > 0) {
            courseDetail = list.get(0);
        }
        return courseDetail;
    }

    /**
     * Builds a new KeyValue with a null id, the owner uid, an empty third field, the key and the
     * value. The lookup matches the key alone, not the owner, so there is one stored pair per key.
     * For example, if uid A saved key k and uid B then saves k, A's row is deleted and
     * getStringValue(A, k) returns an empty string. Only the first matching row is deleted before
     * the insert.
     */
    private static void setStringValue(String owner_uid, String mkey, String mvalue, Context context) {
        KeyValue keyValue = new KeyValue(null, owner_uid, "", mkey, mvalue);
        List<KeyValue> list = keyValueDao.queryBuilder().where(KeyValueDao.Properties.Mkey.eq(mkey)).list();
        if (list.size() > 0) {
            keyValueDao.deleteByKey(list.get(0).getId());
            keyValueDao.insert(keyValue);
        } else {
            keyValueDao.insertOrReplace(keyValue);
        }
    }

    /**
     * The owner is the uid taken from the application context that getInstance saved.
     */
    public static void setStringValue(String mkey, String mvalue) {
        setStringValue(Util.getUid(appContext), mkey, mvalue, appContext);
    }

    /**
     * Stores the array's JSON text. getStringValue returns that text, which the caller must parse
     * again.
     */
    public static void setStringValue(String mkey, JSONArray jsonArray) {
        setStringValue(Util.getUid(appContext), mkey, jsonArray.toString(), appContext);
    }

    /**
     * Matches owner and key together and returns the first row's value. When nothing matches it
     * returns an empty string, so a stored empty value and a missing key look the same.
     */
    public static String getStringValue(String owner_uid, String mkey) {
        String mValue = "";
        List<KeyValue> keyValues = keyValueDao.queryBuilder().where(KeyValueDao.Properties.Owner_uid.eq(owner_uid), KeyValueDao.Properties.Mkey.eq(mkey)).list();
        if (keyValues.size() > 0) {
            mValue = keyValues.get(0).getMvalue();
        }
        return mValue;
    }

    /**
     * Runs in one transaction. A section is skipped when a row already has its Course_id.
     */
    public static void saveCourseSections(final List<CourseSection> list) {
        courseSectionDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (CourseSection item : list) {
                    if (!isSectionSaved(item.getCourse_id())) {
                        courseSectionDao.insertOrReplace(item);
                    }
                }
            }
        });
    }

    /**
     * Duplicate check on the Course_id column, which the single-section lookup also uses.
     */
    private static boolean isSectionSaved(String course_id) {
        return courseSectionDao.queryBuilder().where(CourseSectionDao.Properties.Course_id.eq(course_id)).list().size() > 0;
    }

    /**
     * Matches the Kvideoid column with the given id and returns every such section.
     */
    public static List<CourseSection> getCourseSectionsByCourseID(String courseID) {
        return courseSectionDao.queryBuilder().where(CourseSectionDao.Properties.Kvideoid.eq(courseID)).list();
    }

    /**
     * Matches the Course_id column. Returns null when there is no such row.
     */
    public static CourseSection getCourseSectionBySectionID(String sectionID) {
        CourseSection courseSection = null;
        List<CourseSection> list = courseSectionDao.queryBuilder().where(CourseSectionDao.Properties.Course_id.eq(sectionID)).list();
        if (list.size() > 0) {
            courseSection = list.get(0);
        }
        return courseSection;
    }

    /**
     * Does nothing when no section has this Course_id. Otherwise it rewrites that row with the new
     * local_time.
     */
    public static void updateCourseSectionTime(String sectionID, long local_time) {
        CourseSection courseSection = getCourseSectionBySectionID(sectionID);
        if (courseSection != null) {
            courseSection.setLocal_time(local_time);
            courseSectionDao.insertOrReplace(courseSection);
        }
    }

    /**
     * Runs in one transaction. A download is skipped when a row already has its course_id. Unlike
     * the single save, it reports nothing back.
     */
    public static void saveSectionsDownloads(final List<SectionDownload> list) {
        sectionDownloadDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (SectionDownload item : list) {
                    if (!isSectionDownloadSaved(item.getCourse_id())) {
                        sectionDownloadDao.insertOrReplace(item);
                    }
                }
            }
        });
    }

    /**
     * Returns true only when a new row was written. An existing course_id leaves the stored row,
     * with its status and progress, unchanged and returns false. updateSectionDownload is the way
     * to change a stored record.
     */
    public static boolean saveSectionsDownload(SectionDownload item) {
        boolean result = false;
        if (isSectionDownloadSaved(item.getCourse_id())) {
            Trace.i("saveSectionsDownload false");
        } else {
            sectionDownloadDao.insertOrReplace(item);
            result = true;
            Trace.i("saveSectionsDownload true");
        }
        return result;
    }

    /**
     * Deletes the row whose id matches the item's id.
     */
    public static void removeSectionsDownload(SectionDownload item) {
        sectionDownloadDao.delete(item);
    }

    /**
     * Writes without the course_id check and replaces the row with the same id. This is how status
     * and progress changes reach the table.
     */
    public static void updateSectionDownload(SectionDownload sectionDownload) {
        sectionDownloadDao.insertOrReplace(sectionDownload);
    }

    public static boolean isSectionDownloadSaved(String course_id) {
        return sectionDownloadDao.queryBuilder().where(SectionDownloadDao.Properties.Course_id.eq(course_id)).list().size() > 0;
    }

    /**
     * Returns each row whose status is not 2. Rows whose download_status is null are left out too,
     * because an SQL comparison with null is not true.
     */
    public static List<SectionDownload> getDownloadingSections() {
        // status 2 means the download has finished
        return sectionDownloadDao.queryBuilder().where(SectionDownloadDao.Properties.Download_status.notEq(2)).list();
    }

    /**
     * Finished sections (status 2) of one kvideoid.
     */
    public static List<SectionDownload> getDownloadedSectionsByKvideoid(String kvideoid) {
        return sectionDownloadDao
                .queryBuilder()
                .where(SectionDownloadDao.Properties.Kvideoid.eq(kvideoid), SectionDownloadDao.Properties.Download_status.eq(2))
                .list();
    }

    /**
     * Count as a decimal string. For example, three finished rows give "3" and none gives "0".
     */
    public static String getDownloadedSectionsSizeByKvideoid(String kvideoid) {
        return getDownloadedSectionsByKvideoid(kvideoid).size() + "";
    }

    /**
     * Reads the subject field, not course_name, of the first finished section. Returns an empty
     * string when the course has none.
     */
    public static String getDownloadedSectionsNameByKvideoid(String kvideoid) {
        String course_name = "";
        List<SectionDownload> list = getDownloadedSectionsByKvideoid(kvideoid);
        if (list.size() > 0) {
            course_name = list.get(0).getSubject();
        }
        return course_name;
    }

    /**
     * course_pic of the first finished section, or an empty string when there is none.
     */
    public static String getDownloadedSectionsPicByKvideoid(String kvideoid) {
        String course_pic = "";
        List<SectionDownload> list = getDownloadedSectionsByKvideoid(kvideoid);
        if (list.size() > 0) {
            course_pic = list.get(0).getCourse_pic();
        }
        return course_pic;
    }

    /**
     * Raw SQL over the SECTION_DOWNLOAD table. It yields each kvideoid that has at least one
     * finished section, once.
     */
    public static ArrayList<String> getDownloadedCourseIds() {
        final String SQL_DISTINCT_KVIDEOID = "SELECT DISTINCT " + SectionDownloadDao.Properties.Kvideoid.columnName + " FROM SECTION_DOWNLOAD"
                + " WHERE " + SectionDownloadDao.Properties.Download_status.columnName + " = 2";
        ArrayList<String> result = new ArrayList<>();
        // No bind arguments are passed because the status value is part of the SQL text.
        Cursor c = mDaoSession.getDatabase().rawQuery(SQL_DISTINCT_KVIDEOID,null);
        // moveToFirst is false for an empty result, which leaves the list empty. Otherwise column
        // 0, the only selected column, is read from each row.
        if (c.moveToFirst()) {
            do{
                result.add(c.getString(0));
            }while (c.moveToNext());
        }
        c.close();
        return result;
    }

    /**
     * Counts by loading the full list. getDownloadingSections decides which rows count.
     */
    public static int getDownloadingSectionsSize() {
        return getDownloadingSections().size();
    }
}
