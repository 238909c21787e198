// Stands in for the Samsung Health result listener: the result code of a data insert.
package unnamed;

public interface SamsungHealthCallback {
    void onResult(int resultCode);
}
