// Stands in for the LinkedIn SDK's AuthListener.
package unnamed;

public interface LiAuthListener {

    void onAuthSuccess();

    void onAuthError(LinkedInAppError error);
}
