/*
 * Holds one device record with the same nine String fields as DeviceEntity.ObjBean, plus a
 * nullable Long id and an int flag, and a getter and setter for each field. Copying a server
 * device into it means moving each String across by hand. id and flag have no counterpart in that
 * reply and stay null and 0 unless set.
 */
package com.dornenex.sinohealth.entity;

public class DeviceInfo {
    /**
     * Boxed so it can be null, which it is after the no-arg constructor.
     */
    public Long id;
    public String uid;
    public String name;
    public String address;
    public String scaleType;
    public String createTime;
    public String email;
    public String ssid;
    public String sn;
    public String tweId;
    public int flag;

    public DeviceInfo() {
    }

    /**
     * Nine String parameters sit in a row, so swapping two of them still compiles and silently
     * stores, say, the address in name; keep the argument order id, uid, name, address, scaleType,
     * createTime, email, ssid, sn, tweId, flag.
     */
    public DeviceInfo(Long id,
            String uid,
            String name,
            String address,
            String scaleType,
            String createTime,
            String email,
            String ssid,
            String sn,
            String tweId,
            int flag) {
        this.id = id;
        this.uid = uid;
        this.name = name;
        this.address = address;
        this.scaleType = scaleType;
        this.createTime = createTime;
        this.email = email;
        this.ssid = ssid;
        this.sn = sn;
        this.tweId = tweId;
        this.flag = flag;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getScaleType() {
        return scaleType;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getTweId() {
        return tweId;
    }

    public void setTweId(String tweId) {
        this.tweId = tweId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
