// Stands in for the service-builder library's base factory (a.b.frameworks); apps give it the
// client and the converter.
package a.b.frameworks;

public abstract class HttpFactoryDefault implements IHttpFactory {
}
