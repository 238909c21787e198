// Stands in for Play services' GoogleApiClient implementation.
package unnamed;

public class ApiClientImpl extends PlayServicesClient {
}
