/*
 * Mutable holder of a nullable Long id and four String fields; KeyValueDao reads these objects
 * from and writes them to its KEY_VALUE table.
 */
package com.jalsarel.db;

public class KeyValue {
    private Long id;
    private String owner_uid;
    private String mtype;
    private String mkey;
    private String mvalue;

    public KeyValue() {
    }

    /**
     * Argument order matches the column order KeyValueDao reads: id first, then owner_uid, mtype,
     * mkey and mvalue. The four Strings would swap without a compile error if callers reordered
     * them.
     */
    public KeyValue(Long id, String owner_uid, String mtype, String mkey, String mvalue) {
        this.id = id;
        this.owner_uid = owner_uid;
        this.mtype = mtype;
        this.mkey = mkey;
        this.mvalue = mvalue;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOwner_uid() {
        return owner_uid;
    }

    public void setOwner_uid(String owner_uid) {
        this.owner_uid = owner_uid;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getMkey() {
        return mkey;
    }

    public void setMkey(String mkey) {
        this.mkey = mkey;
    }

    public String getMvalue() {
        return mvalue;
    }

    public void setMvalue(String mvalue) {
        this.mvalue = mvalue;
    }
}
