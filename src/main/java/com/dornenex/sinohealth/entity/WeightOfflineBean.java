package com.dornenex.sinohealth.entity;

import unnamed.PeopleMeasurement;

/**
 * A history reading of the scale matched to one user: the reading, its time
 * ("yyyy-MM-dd HH:mm:ss") and the uid it goes to.
 */
public class WeightOfflineBean {

    public PeopleMeasurement peopleGeneral;
    public String date;
    public String matchUid;

    public WeightOfflineBean(PeopleMeasurement peopleGeneral, String date, String matchUid) {
        this.peopleGeneral = peopleGeneral;
        this.date = date;
        this.matchUid = matchUid;
    }

    public PeopleMeasurement getPeopleGeneral() {
        return peopleGeneral;
    }

    public String getDate() {
        return date;
    }

    public String getMatchUid() {
        return matchUid;
    }
}
