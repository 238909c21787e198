// Stands in for Play services' ObjectWrapper: wraps an object in an ObjectHandle and back.
package unnamed;

public final class ObjectHandles implements ObjectHandle {
    public final Object wrapped;

    public ObjectHandles(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static ObjectHandle wrap(Object obj) {
        return new ObjectHandles(obj);
    }

    public static Object unwrap(ObjectHandle handle) {
        return ((ObjectHandles) handle).wrapped;
    }
}
