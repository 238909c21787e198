package com.dornenex.sinohealth.entity;
public class Boundary {
    public Long id;
    public String uid;
    public long timeStamp;
    public double waistCm;
    public double hipCm;

    public Boundary() {
    }

    public Boundary(Long id,
            String uid,
            long timeStamp,
            double waistCm,
            double hipCm) {
        this.id = id;
        this.uid = uid;
        this.timeStamp = timeStamp;
        this.waistCm = waistCm;
        this.hipCm = hipCm;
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

    public double getWaistCm() {
        return waistCm;
    }

    public void setWaistCm(double waistCm) {
        this.waistCm = waistCm;
    }

    public double getHipCm() {
        return hipCm;
    }

    public void setHipCm(double hipCm) {
        this.hipCm = hipCm;
    }
}
