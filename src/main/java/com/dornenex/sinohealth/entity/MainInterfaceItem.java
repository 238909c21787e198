/*
 * Holds one layout entry with a getter and setter per field and only the default constructor, so
 * every field starts at 0 or null until it is set.
 */
package com.dornenex.sinohealth.entity;

/**
 * One entry of the home layout: saved as a list under "obj_" + user id; tag 0 = shown.
 */
public class MainInterfaceItem {

    public int id;
    public String name;
    public int imgId;
    public int bodyId;
    /**
     * Apart from tag, the fields match BodyItem except that there is no value text, so building a
     * BodyItem from an entry needs the value supplied separately.
     */
    public int tag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public int getBodyId() {
        return bodyId;
    }

    public void setBodyId(int bodyId) {
        this.bodyId = bodyId;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
