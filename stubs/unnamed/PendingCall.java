// Stands in for Play services' PendingResult: the result of a call, ready when await returns.
package unnamed;

public class PendingCall<R> {
    public final R result;

    public PendingCall(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }
}
