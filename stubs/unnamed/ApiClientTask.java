// Stands in for Play services' task queued for a GoogleApiClient's handler.
package unnamed;

public interface ApiClientTask {
    void execute(ApiClientImpl client);
}
