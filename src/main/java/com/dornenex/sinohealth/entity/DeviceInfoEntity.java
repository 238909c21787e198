/*
 * Holds six String device fields (uid, name, address, scaleType, createTime and email), each with
 * a getter and setter. They are the first six fields of DeviceEntity.ObjBean without ssid, sn and
 * tweId, so those three are lost when a device passes through this type. Every field starts null.
 */
package com.dornenex.sinohealth.entity;

public class DeviceInfoEntity {

    public String uid;
    public String name;
    public String address;
    public String scaleType;
    public String createTime;
    public String email;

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
}
