/*
 * Holds one user profile (identity, email and name, sex, age, height and target weight, times,
 * head image, user type and a flag), each field with a getter and setter. It gathers what
 * HomeDataEntity.UserBean and UserLoginBean carry, but some names and types differ, so copying
 * from those is done field by field. The no-arg constructor leaves object fields null and numbers
 * 0.
 */
package com.dornenex.sinohealth.entity;

public class UserInfo {
    /**
     * A boxed Long, so a record can exist without an id; it is null after the no-arg constructor.
     */
    public Long id;
    public String uid;
    public String email;
    public String userName;
    public int sex;
    public double heightCm;
    public double targetWeightKg;
    public int age;
    /**
     * createTime is text while birthdayTimeStampMs is a long, so the two cannot be compared
     * without parsing createTime first.
     */
    public String createTime;
    public long birthdayTimeStampMs;
    public String userHeadImage;
    public int userType;
    public int flag;

    public UserInfo() {
    }

    /**
     * Thirteen parameters with runs of the same type (three Strings, then later two doubles), so
     * misordered arguments compile silently; keep the order id, uid, email, userName, sex,
     * heightCm, targetWeightKg, age, createTime, birthdayTimeStampMs, userHeadImage, userType,
     * flag.
     */
    public UserInfo(Long id,
            String uid,
            String email,
            String userName,
            int sex,
            double heightCm,
            double targetWeightKg,
            int age,
            String createTime,
            long birthdayTimeStampMs,
            String userHeadImage,
            int userType,
            int flag) {
        this.id = id;
        this.uid = uid;
        this.email = email;
        this.userName = userName;
        this.sex = sex;
        this.heightCm = heightCm;
        this.targetWeightKg = targetWeightKg;
        this.age = age;
        this.createTime = createTime;
        this.birthdayTimeStampMs = birthdayTimeStampMs;
        this.userHeadImage = userHeadImage;
        this.userType = userType;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public double getHeightCm() {
        return heightCm;
    }

    public void setHeightCm(double heightCm) {
        this.heightCm = heightCm;
    }

    public double getTargetWeightKg() {
        return targetWeightKg;
    }

    public void setTargetWeightKg(double targetWeightKg) {
        this.targetWeightKg = targetWeightKg;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getBirthdayTimeStampMs() {
        return birthdayTimeStampMs;
    }

    public void setBirthdayTimeStampMs(long birthdayTimeStampMs) {
        this.birthdayTimeStampMs = birthdayTimeStampMs;
    }

    public String getUserHeadImage() {
        return userHeadImage;
    }

    public void setUserHeadImage(String userHeadImage) {
        this.userHeadImage = userHeadImage;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
