// Stands in for the LinkedIn SDK's ApiResponse; no profile request is ever answered here.
package unnamed;

public class ApiResponse {
}
