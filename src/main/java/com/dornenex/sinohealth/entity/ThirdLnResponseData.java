/*
 * Holds three text fields, id, formattedName and emailAddress, each read by a getter and null when
 * unset.
 */
package com.dornenex.sinohealth.entity;

public class ThirdLnResponseData {

    public String id;
    public String formattedName;
    public String emailAddress;

    public String getId() {
        return id;
    }

    public String getFormattedName() {
        return formattedName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }
}
