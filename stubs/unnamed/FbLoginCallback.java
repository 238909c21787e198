// Stands in for the Facebook SDK's FacebookCallback.
package unnamed;

import com.facebook.FacebookException;

public interface FbLoginCallback<T> {

    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException e);
}
