/*
 * Plain data holder pairing a subject string with a kvideoid string, set either through the
 * two-argument constructor, the setters or the public fields directly.
 */
package com.jalsarel.model;

public class Association {
    public String subject;
    public String kvideoid;

    /**
     * The no-argument constructor leaves both fields null.
     */
    public Association(){}

    public Association(String subject, String kvideoid){
        this.subject = subject;
        this.kvideoid = kvideoid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getKvideoid() {
        return kvideoid;
    }

    public void setKvideoid(String kvideoid) {
        this.kvideoid = kvideoid;
    }
}
