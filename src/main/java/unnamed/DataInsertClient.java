package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;

/**
 * Client interface for inserting data into Google Fit.
 */
public interface DataInsertClient {
    /**
     * Inserts a {@link DataSet}.
     *
     * @param client  The client used to make the request.
     * @param dataSet The {@link DataSet} to insert.
     * @return The pending result of the request.
     */
    PendingCall<Status> insertDataSet(PlayServicesClient client, DataSet dataSet);
}
