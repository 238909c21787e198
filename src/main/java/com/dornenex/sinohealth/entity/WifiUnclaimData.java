/*
 * Mutable holder for one unclaimed scale reading, with the same fields as the socket and list
 * beans plus a Long id and a numeric timestamp. It can be built empty and filled through setters,
 * or filled at once by the twelve-argument constructor, and every field is also public. id is a
 * boxed Long and stays null after the empty constructor, while the primitive fields start at 0.
 */
package com.dornenex.sinohealth.entity;

public class WifiUnclaimData {
    public Long id;
    public String uid;
    public String infoId;
    public String claimKey;
    public String email;
    public String mac;
    public String sn;
    public double weight;
    public int impedance;
    public int heartRate;
    public double charge;
    /**
     * Numeric here, unlike the text timestamp in WifiSocketAbnormalDataBean and
     * WifiUnclaimDataBean.ObjBean.
     */
    public long timestamp;

    /**
     * Leaves id and every String null and every number at 0.
     */
    public WifiUnclaimData() {
    }

    /**
     * Parameters follow the declaration order. weight and charge are both doubles, and impedance
     * and heartRate are both ints, so swapping either pair still compiles.
     */
    public WifiUnclaimData(Long id,
            String uid,
            String infoId,
            String claimKey,
            String email,
            String mac,
            String sn,
            double weight,
            int impedance,
            int heartRate,
            double charge,
            long timestamp) {
        this.id = id;
        this.uid = uid;
        this.infoId = infoId;
        this.claimKey = claimKey;
        this.email = email;
        this.mac = mac;
        this.sn = sn;
        this.weight = weight;
        this.impedance = impedance;
        this.heartRate = heartRate;
        this.charge = charge;
        this.timestamp = timestamp;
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

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getClaimKey() {
        return claimKey;
    }

    public void setClaimKey(String claimKey) {
        this.claimKey = claimKey;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getImpedance() {
        return impedance;
    }

    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public double getCharge() {
        return charge;
    }

    public void setCharge(double charge) {
        this.charge = charge;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
