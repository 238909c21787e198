/*
 * Holds one drink record: a nullable Long id, a uid, a long timeStamp and an int drinkNum, each
 * with a getter and setter.
 */
package com.dornenex.sinohealth.entity;

public class DrinkEntity {
    public Long id;
    public String uid;
    public long timeStamp;
    public int drinkNum;

    public DrinkEntity() {
    }

    /**
     * Arguments go in the order id, uid, timeStamp, drinkNum; the no-arg constructor instead
     * leaves id and uid null and both numbers 0.
     */
    public DrinkEntity(Long id,
            String uid,
            long timeStamp,
            int drinkNum) {
        this.id = id;
        this.uid = uid;
        this.timeStamp = timeStamp;
        this.drinkNum = drinkNum;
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

    public int getDrinkNum() {
        return drinkNum;
    }

    public void setDrinkNum(int drinkNum) {
        this.drinkNum = drinkNum;
    }
}
