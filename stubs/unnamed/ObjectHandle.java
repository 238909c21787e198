// Stands in for Play services' IObjectWrapper: an object handed across a Binder.
package unnamed;

public interface ObjectHandle {
}
