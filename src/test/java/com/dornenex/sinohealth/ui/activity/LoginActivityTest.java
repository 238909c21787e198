/*
 * Robolectric tests of the login screen. setUp starts a TestBackend with one account that holds
 * password secret1, a parent profile u1, a child u2 and a linked third-party identity li-1 of type
 * "0". It then opens LoginActivity with LOGIN_FLAG_FIRST set. Tests type credentials or tap a
 * platform icon, then check toasts, started intents, the AppSettings login state and the users
 * saved locally. ShareSDK.configure sets the account signed in on a platform, openId first and
 * nickname second, so tearDown clears both platforms.
 */
package com.dornenex.sinohealth.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dornenex.sinohealth.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.TestBackend;
import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.linkedin.LinkedIn;
import unnamed.AppSettings;
import unnamed.NationalEnergyDbManager;

/** E-mail login, third-party login through ShareSDK and the login screen's navigation. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    BackendServer server;
    LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start("{accounts:[{email:'ann@example.com',password:'secret1',"
                + "father:{uid:'u1',userName:'Ann',sex:0,heightCm:165,age:30},son:[{uid:'u2',userName:'Kid',sex:1,age:8}],"
                + "thirdParty:[{openId:'li-1',thirdType:'0'}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("LOGIN_FLAG_FIRST", true);
        activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Null details leave neither platform signed in for the next test.
        ShareSDK.configure(Facebook.NAME, null, null);
        ShareSDK.configure(LinkedIn.NAME, null, null);
        TestBackend.stop();
    }

    /**
     * Waits for the network work the click started, so assertions see the finished login.
     */
    void click(View view) {
        view.performClick();
        TestBackend.settle();
    }

    void login(String email, String password) {
        activity.loginEtEmail.setText(email);
        activity.etPassword.setText(password);
        click(activity.tvLoginBtn);
    }

    /**
     * Removes and returns the next intent the screen started, or null if there is none.
     */
    Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void refusesEmptyOrInvalidEmailAndBadPassword() {
        // Each check fires before any request: an empty e-mail, then one without an at sign, then
        // a three-character password, each with its own toast. The server counts zero requests.
        login("", "secret1");
        assertEquals(activity.getString(R.string.emailNotEmpty), ShadowToast.getTextOfLatestToast());
        login("ann.example.com", "secret1");
        assertEquals(activity.getString(R.string.emailNotValid), ShadowToast.getTextOfLatestToast());
        login("ann@example.com", "123");
        assertEquals(activity.getString(R.string.password_length_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.server.getRequestCount());
        assertNull(next());
    }

    @Test
    public void loginStoresUserAndFamilyAndOpensHome() {
        login("ann@example.com", "secret1");
        // A successful login shows a toast, opens MainActivity, finishes the login screen, and
        // stores the login state, the e-mail and the uid.
        assertEquals(activity.getString(R.string.loginSuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, shadowOf(next()).getIntentClass());
        assertTrue(activity.isFinishing());
        AppSettings settings = AppSettings.getInstance();
        assertTrue(settings.isLoginStatus());
        assertEquals("ann@example.com", settings.getEmail());
        assertEquals("u1", settings.getUid());
        // Both the parent and the child from the answer are saved as local users.
        assertEquals("Ann", NationalEnergyDbManager.getUserInfo("u1").getUserName());
        assertEquals("Kid", NationalEnergyDbManager.getUserInfo("u2").getUserName());
    }

    @Test
    public void failedLoginSaysSo() throws Exception {
        login("ann@example.com", "wrong-pass");
        assertEquals(activity.getString(R.string.loginFail), ShadowToast.getTextOfLatestToast());
        assertNull(next());
        assertTrue(!AppSettings.getInstance().isLoginStatus());

        // The backend is restarted to answer 200 with an HTML body; a good status with a non-JSON
        // body still ends in loginFail.
        TestBackend.stop();
        TestBackend.startAnswering(200, "<html>down for maintenance</html>");
        login("ann@example.com", "secret1");
        assertEquals(activity.getString(R.string.loginFail), ShadowToast.getTextOfLatestToast());
        // Clears the earlier toast so the next check cannot pass on the stale message.
        ShadowToast.reset();
        // Even a signed-in platform account whose openId the backend knows fails against the HTML
        // answer.
        ShareSDK.configure(LinkedIn.NAME, "li-1", "Ann L");
        click(activity.iv_linkedin);
        assertEquals(activity.getString(R.string.loginFail), ShadowToast.getTextOfLatestToast());
        assertNull(next());
        assertTrue(!AppSettings.getInstance().isLoginStatus());
    }

    @Test
    public void thirdPartyLoginWithoutClientIsRefused() {
        // With no platform account configured, each icon only shows a toast that the client is
        // missing. No progress dialog is left showing and no request is sent.
        click(activity.iv_facebook);
        assertEquals(activity.getString(R.string.no_facebook_client), ShadowToast.getTextOfLatestToast());
        click(activity.iv_linkedin);
        assertEquals(activity.getString(R.string.no_linkedin_client), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.progressDialog.isShowing());
        assertEquals(0, server.server.getRequestCount());
    }

    @Test
    public void signedInPlatformLogsInOnTheServer() {
        // li-1 matches the account's linked identity, so this tap logs in as u1.
        ShareSDK.configure(LinkedIn.NAME, "li-1", "Ann L");
        click(activity.iv_linkedin);
        assertEquals(MainActivity.class, shadowOf(next()).getIntentClass());
        assertTrue(AppSettings.getInstance().isLoginStatus());
        assertEquals("u1", AppSettings.getInstance().getUid());
    }

    @Test
    public void unknownThirdPartyAccountOpensRegister() {
        // fb-9 is linked to no account, so registration opens with the platform details in a
        // thirdLoginInfo bundle. The bundle carries thirdType "1", while the linked identity uses
        // "0", and the app stays logged out.
        ShareSDK.configure(Facebook.NAME, "fb-9", "Bob F");
        click(activity.iv_facebook);
        Intent register = next();
        assertEquals(RegisterActivity.class, shadowOf(register).getIntentClass());
        Bundle info = register.getBundleExtra("thirdLoginInfo");
        assertEquals("fb-9", info.getString("openId"));
        assertEquals("Bob F", info.getString("nickName"));
        assertEquals("1", info.getString("thirdType"));
        assertTrue(!AppSettings.getInstance().isLoginStatus());
    }

    @Test
    public void navigatesToForgotPasswordRegisterContactAndBack() {
        click(activity.tvAmendPwd);
        Intent forgot = next();
        assertEquals(RegisterActivity.class, shadowOf(forgot).getIntentClass());
        assertTrue(forgot.getBooleanExtra("PARAMS_REPAIR_PASSWORD", false));
        // Building the forgot-password target shows that PARAMS_REPAIR_PASSWORD switches
        // RegisterActivity's title.
        RegisterActivity repair = Robolectric.buildActivity(RegisterActivity.class, forgot).setup().get();
        assertEquals(activity.getString(R.string.forgot_password), ((TextView) repair.findViewById(R.id.tv_title)).getText().toString());

        // Plain registration is opened with PARAMS_LOGIN set to 1.
        click(activity.findViewById(R.id.ll_regist));
        Intent register = next();
        assertEquals(RegisterActivity.class, shadowOf(register).getIntentClass());
        assertEquals(1, register.getIntExtra("PARAMS_LOGIN", 0));

        click(activity.findViewById(R.id.iv_contact_Developer));
        Intent mail = next();
        // Contacting the developer starts a SENDTO intent addressed to the developer_email
        // resource.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + activity.getString(R.string.developer_email), mail.getDataString());

        click(activity.iv_Left);
        assertTrue(activity.isFinishing());
    }
}
