// Stands in for Google Fit (a host service): its history API keeps every data set inserted into it.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataInsertClient;
import unnamed.PendingCall;
import unnamed.PlayServicesClient;

public final class Fitness {
    public static final List<DataSet> history = new ArrayList<>();

    public static final DataInsertClient HistoryApi = new DataInsertClient() {
        @Override
        public PendingCall<Status> insertDataSet(PlayServicesClient client, DataSet dataSet) {
            synchronized (history) {
                history.add(dataSet);
            }
            return new PendingCall<>(new Status(Status.SUCCESS));
        }
    };
}
