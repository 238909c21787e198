// Stands in for Google Fit's DataSet: timed values of one data type, written by one app.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public final class DataSet {
    public static final String TYPE_WEIGHT = "com.google.weight";

    public final String appPackageName;
    public final String dataType;
    public final List<Point> points = new ArrayList<>();

    public DataSet(String appPackageName, String dataType) {
        this.appPackageName = appPackageName;
        this.dataType = dataType;
    }

    /**
     * Google Fit's DataSet.add takes a DataPoint, while this stub takes a bare time and value with
     * no checks.
     */
    public void add(long timeMillis, float value) {
        points.add(new Point(timeMillis, value));
    }

    public static final class Point {
        public final long timeMillis;
        public final float value;

        public Point(long timeMillis, float value) {
            this.timeMillis = timeMillis;
            this.value = value;
        }
    }
}
