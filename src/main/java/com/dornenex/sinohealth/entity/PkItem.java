package com.dornenex.sinohealth.entity;

/**
 * One row of the comparison list: the index name, its two values and the level icon (type is a
 * drawable id, 0 = none).
 */
public class PkItem {

    public String name;
    public String value;
    public String value2;
    public int type;

    public PkItem(String name, String value, String value2, int type) {
        this.name = name;
        this.value = value;
        this.value2 = value2;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getValue2() {
        return value2;
    }

    public int getType() {
        return type;
    }
}
