// Stands in for the LinkedIn SDK's Scope: the permissions asked for at sign-in.
package unnamed;

/**
 * Holds permission names, which scopeOf joins with single spaces into one scope.
 */
public class PermissionScope {

    public static final PermissionScope BASIC_PROFILE = new PermissionScope("r_basicprofile");
    public static final PermissionScope EMAIL_ADDRESS = new PermissionScope("r_emailaddress");

    public String value;

    public PermissionScope(String value) {
        this.value = value;
    }

    public static PermissionScope scopeOf(PermissionScope... scopes) {
        StringBuilder sb = new StringBuilder();
        for (PermissionScope scope : scopes) {
            sb.append(sb.length() == 0 ? "" : " ").append(scope.value);
        }
        return new PermissionScope(sb.toString());
    }
}
