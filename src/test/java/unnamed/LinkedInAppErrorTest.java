/*
 * Checks that LinkedInAppError's toString is JSON with errorCode and errorMessage, that the code
 * name maps back to its LIAppErrorCode, and that an unknown name falls back to UNKNOWN_ERROR.
 */
package unnamed;

import static org.junit.Assert.*;

import com.linkedin.platform.errors.LIAppErrorCode;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkedInAppErrorTest {

    @Test
    public void codeFoundByNameAndWrittenAsJson() throws Exception {
        LinkedInAppError cancelled = new LinkedInAppError("USER_CANCELLED", "user cancelled");
        JSONObject json = new JSONObject(cancelled.toString());
        assertEquals("USER_CANCELLED", json.getString("errorCode"));
        assertEquals("user cancelled", json.getString("errorMessage"));
        assertEquals(LIAppErrorCode.USER_CANCELLED, LIAppErrorCode.findErrorCode(json.getString("errorCode")));
        // The constructor looks the name up, so a name with no matching code yields UNKNOWN_ERROR
        // rather than an error.
        assertEquals(LIAppErrorCode.UNKNOWN_ERROR, new LinkedInAppError("NO_SUCH_CODE", "x").errorCode);
    }
}
