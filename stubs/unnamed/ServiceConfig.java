// Stands in for the configuration a Play services Binder service returns.
package unnamed;

public class ServiceConfig {
}
