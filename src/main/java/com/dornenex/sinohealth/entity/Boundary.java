/*
 * Holds a uid paired with a long timeStamp and a nullable Long id; the no-arg constructor leaves
 * id and uid null and timeStamp 0, while the three-argument one sets all fields in the order id,
 * uid, timeStamp.
 */
package com.dornenex.sinohealth.entity;

public class Boundary {
    public Long id;
    public String uid;
    public long timeStamp;

    public Boundary() {
    }

    public Boundary(Long id,
            String uid,
            long timeStamp) {
        this.id = id;
        this.uid = uid;
        this.timeStamp = timeStamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
