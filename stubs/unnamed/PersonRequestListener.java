// Stands in for the LinkedIn SDK's ApiListener.
package unnamed;

import com.linkedin.platform.errors.LIApiError;

public interface PersonRequestListener {

    void onSuccess(ApiResponse result);

    void onError(LIApiError error);
}
