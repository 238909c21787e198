/*
 * Carries one home-list card and can cross Android component boundaries as a Parcelable;
 * writeToParcel and the Parcel constructor must handle the five fields in the same order and with
 * the same types, or values land in the wrong field.
 */
package com.dornenex.sinohealth.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One card of the home list (weight, BMI, fat, ...): id as in MainInterfaceItem, the shown name
 * and value text, the icon and the level badge (bodyId, 0 = none).
 */
public class BodyItem implements Parcelable {

    public int id;
    public String name;
    public String value;
    public int imgId;
    public int bodyId;

    public BodyItem(int id, String name, String value, int imgId, int bodyId) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.imgId = imgId;
        this.bodyId = bodyId;
    }

    /**
     * Reads back id, name, value, imgId and bodyId in exactly the write order; a null name or
     * value written with writeString comes back as null.
     */
    protected BodyItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        value = in.readString();
        imgId = in.readInt();
        bodyId = in.readInt();
    }

    /**
     * Android finds this field by its name CREATOR when it rebuilds the object from a Parcel;
     * newArray returns an array of the requested size filled with nulls.
     */
    public static final Creator<BodyItem> CREATOR = new Creator<BodyItem>() {
        @Override
        public BodyItem createFromParcel(Parcel in) {
            return new BodyItem(in);
        }

        @Override
        public BodyItem[] newArray(int size) {
            return new BodyItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(value);
        dest.writeInt(imgId);
        dest.writeInt(bodyId);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getImgId() {
        return imgId;
    }

    public int getBodyId() {
        return bodyId;
    }
}
