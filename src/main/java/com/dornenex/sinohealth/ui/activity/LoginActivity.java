/*
 * Runs the sign-in screen, which offers email and password login and third-party login through
 * ShareSDK platforms. ShareSDK results go to this activity's PlatformActionListener methods, which
 * post Messages to handler, and the handler's callbacks send the platform user id to the server
 * through thirdLogin. On a successful login the local database is wiped, session flags and
 * credentials are written to settingManager, and the parent and family users are saved through
 * loadUserInfo. Intent extras read in initView then decide whether the activity returns a result,
 * opens MainActivity or simply finishes. There are also direct LinkedIn and Facebook SDK flows,
 * which finish through onActivityResult by request code.
 */
package com.dornenex.sinohealth.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.linkedin.LinkedIn;

import com.alibaba.fastjson.JSON;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.base.BaseActivity;
import com.dornenex.sinohealth.business.wifi.WifiBindStartActivity;
import com.dornenex.sinohealth.entity.ThirdLnErrorCode;
import com.dornenex.sinohealth.entity.ThirdLnGetPersonBean;
import com.dornenex.sinohealth.entity.ThirdLnResponseData;
import com.dornenex.sinohealth.entity.UserInfo;
import com.dornenex.sinohealth.entity.UserLoginBean;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.errors.LIAppErrorCode;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ApiResult;
import unnamed.AppSessionManager;
import unnamed.ContactDeveloperHelper;
import unnamed.DialogHelper;
import unnamed.InputValidator;
import unnamed.JsonUtils;
import unnamed.LiAuthListener;
import unnamed.LinkedInAppError;
import unnamed.LinkedInApiClient;
import unnamed.LinkedInClientChecker;
import unnamed.LinkedInSessionManager;
import unnamed.LiSession;
import unnamed.Logger;
import unnamed.NationalEnergyDbManager;
import unnamed.NetCallback;
import unnamed.PermissionScope;
import unnamed.PersonRequestListener;
import unnamed.PrefsHelper;
import unnamed.ResourceProvider;
import unnamed.ScaleDataHelper;
import unnamed.ToastUtils;

/**
 * ShareSDK reports Facebook and LinkedIn results straight to this activity through
 * PlatformActionListener, and each callback is turned into a Message for handler instead of being
 * handled inline.
 */
public class LoginActivity extends BaseActivity implements PlatformActionListener {

    /**
     * This row is hidden in initView together with both platform icons, so the third-party buttons
     * never show unless that code changes.
     */
    @BindView(R.id.ly3rdLogin)
    public LinearLayout ly3rdLogin;

    @BindView(R.id.login_et_email)
    public EditText loginEtEmail;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.tv_amendPwd)
    public TextView tvAmendPwd;
    @BindView(R.id.mCbShowPsw)
    public CheckBox mCbShowPsw;
    @BindView(R.id.tv_login_btn)
    public TextView tvLoginBtn;
    @BindView(R.id.iv_Left)
    public ImageView iv_Left;

    @BindView(R.id.iv_linkedin)
    public ImageView iv_linkedin;
    @BindView(R.id.iv_facebook)
    public ImageView iv_facebook;

    /**
     * Copied from the PARAMS_LOGIN extra, default 0. A value of 2 hides the back arrow, and 0 or 2
     * makes a successful login open MainActivity; any other value only finishes the activity.
     */
    public int fromFlag;
    /**
     * Self reference set in initView and passed as the Activity argument to the LinkedIn and
     * Facebook SDK calls; it is null before initView runs.
     */
    public LoginActivity loginActivity;
    /**
     * Assigned only when srcLnUpdateState finds a valid session; otherwise the earlier value
     * stays.
     */
    public com.linkedin.platform.AccessToken linkedInAccessToken;
    /**
     * Copied from PERSON_LOGIN_TO_MAIN. A value of 1 forces the back arrow visible and sets
     * MainActivity.flagPerson2Main after login.
     */
    public int flagPerson2Main = 0;
    public int firstLaunchFlag = 0;
    /**
     * Value 1 changes the register intent, sets flags on MainActivity after login, and makes
     * onBackPressed clear AppSessionManager.
     */
    public int flagLogoutFromMyFragment = 0;
    /**
     * When true, a password login returns RESULT_OK to the caller instead of opening MainActivity,
     * and a third-party login opens WifiBindStartActivity.
     */
    public boolean flagWifiScaleTypeLogin = false;

    /**
     * Filled by the LinkedIn and Facebook flows before thirdLogin is called; only the LinkedIn
     * profile path sets userEmail, which is passed on in the registration bundle.
     */
    public String userOpenId;
    public String userNickName;
    public String userEmail;
    /**
     * Both values are read from the input fields on every click. mPassword is also saved after a
     * third-party login, so whatever is in the field at that point, even an empty string, gets
     * stored.
     */
    public String mEmail;
    public String mPassword;


    public LinkedInSessionManager liSessionManager;

    /**
     * Base context set in initView; used for toasts and to obtain the LinkedIn singletons.
     */
    public Context context;
    public boolean accessTokenValid;
    public AccessToken fbAccessToken;

    public CallbackManager fbCallbackManager;

    /**
     * Created with the activity instance, so its messages are handled on the main thread's Looper.
     */
    public LoginHandler handler = new LoginHandler(this);


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        mCbShowPsw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box shows the password as visible text; an unchecked box masks it
                // again.
                etPassword.setInputType(isChecked ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT));
                // Puts the cursor back after the last character once the type has changed; for
                // example, 8 characters give position 8.
                etPassword.setSelection(etPassword.getText().length());
            }
        });
    }

    @Override
    public void initView() {

        // The visibility checks below run in order, and each one can override the one before; for
        // example, a first launch hides the arrow but PERSON_LOGIN_TO_MAIN = 1 shows it again.
        iv_Left.setVisibility(View.VISIBLE);
        //标记从人员信息界面进入登录与注册
        flagPerson2Main = getIntent().getIntExtra("PERSON_LOGIN_TO_MAIN", 0);
        flagLogoutFromMyFragment = getIntent().getIntExtra("LOGOUT_FROM_MY_FRAGMENT_TO_MAIN", 0);

        flagWifiScaleTypeLogin = getIntent().getBooleanExtra("FLAG_WIFI_SCALE_TYPE_LOGIN",false);

        ResourceProvider.getInstance(this).applyThemeColor(
                tvLoginBtn
        );

        // Hidden when the app is launched for the first time or when the splash screen sets
        // PARAMS_SPLASH.
        if (settingManager.isFirstLaunch() || getIntent().getBooleanExtra("PARAMS_SPLASH",false)) {
            iv_Left.setVisibility(View.GONE);
        } else {
            iv_Left.setVisibility(View.VISIBLE);
        }
        fromFlag = getIntent().getIntExtra("PARAMS_LOGIN", 0);

        if (fromFlag == 2) {
            iv_Left.setVisibility(View.GONE);
        }

        firstLaunchFlag = getIntent().getIntExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0);

        if(firstLaunchFlag == 1){//假如是第一次启动则不设置箭头返回
            iv_Left.setVisibility(View.GONE);
        }

        // Checked last, so it wins over every earlier rule that hides the arrow.
        if (flagPerson2Main == 1) {
            iv_Left.setVisibility(View.VISIBLE);
        }

        context = this.getBaseContext();
        loginActivity = this;

        // Hidden whatever the intent extras say.
        ly3rdLogin.setVisibility(View.GONE);
        iv_facebook.setVisibility(View.GONE);
        iv_linkedin.setVisibility(View.GONE);

    }


    /**
     * Stores the logged-in main user and the family members from the login response locally.
     *
     * @param loginBean
     */
    public void loadUserInfo(UserLoginBean loginBean) {
        // A null bean leaves stored users untouched. The bean is unpacked with no code check, so
        // callers must verify the code first.
        if (loginBean == null)
            return;

        UserLoginBean.ObjBean objBean = loginBean.getObj();
        if (objBean != null) {
            // MAIN_USER_ID is reset to 0 before the new account's users are written.
            PrefsHelper.put(this, "MAIN_USER_ID", 0);
            UserLoginBean.ObjBean.FatherBean father = objBean.getFather();
            UserInfo parent = ScaleDataHelper.toUserInfo(father);
            // The father's uid becomes the session uid, and his profile fields are copied into
            // settingManager before he is saved to the database.
            settingManager.setUid(father.getUid());
            ScaleDataHelper.applyUserInfo(settingManager, parent);
            NationalEnergyDbManager.saveUserInfo(parent);

            List<UserLoginBean.ObjBean.SonBean> sons = objBean.getSon();
            List<UserInfo> familyUsers = ScaleDataHelper.toUserInfoList(sons);
            NationalEnergyDbManager.saveUserInfos(familyUsers);

            // The first guest user loaded after saving becomes the main user. If none load, the
            // main user id keeps its earlier value.
            List<UserInfo> userInfos = NationalEnergyDbManager.loadGuestUsers();
            if (userInfos != null && !userInfos.isEmpty()) {
                settingManager.setMainUserId(userInfos.get(0).getUid());
            }
        }
    }

    private void mobFacebookLogin() {
        try {
            Platform fb = ShareSDK.getPlatform(Facebook.NAME);
            //if the client is not installed.
            if (!fb.isClientValid()) {
                String no_facebook = getResources().getString(R.string.no_facebook_client);
                Toast.makeText(LoginActivity.this, no_facebook, Toast.LENGTH_SHORT).show();
                closeLoadingDialog();
                return;
            }
            // An existing authorisation is removed so that showUser asks the user to authorise
            // again instead of reusing the old account.
            if (fb.isAuthValid()) {
                fb.removeAccount(true);
            }
            fb.SSOSetting(false);

            // Results come back through onComplete, onError or onCancel below, and those hand them
            // to handler.
            fb.showUser(null);
            fb.setPlatformActionListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void mobLinkedinLogin() {
        Platform linkedin = ShareSDK.getPlatform(LinkedIn.NAME);
        if (!linkedin.isClientValid()) {
            String no_linkedin = getResources().getString(R.string.no_linkedin_client);
            Toast.makeText(LoginActivity.this, no_linkedin, Toast.LENGTH_SHORT).show();
            closeLoadingDialog();
            return;
        }
        linkedin.setPlatformActionListener(this);
        linkedin.SSOSetting(false);
        // Same order as the Facebook path, but here the listener is registered before the account
        // is cleared and showUser is called.
        if (linkedin.isAuthValid()) {
            linkedin.removeAccount(true);
        }
        linkedin.showUser(null);
    }

    @OnClick({R.id.iv_Left, R.id.ll_regist, R.id.tv_login_btn, R.id.tv_amendPwd, R.id.iv_facebook, R.id.iv_linkedin, R.id.iv_contact_Developer})
    public void onViewClicked(View view) {
        // Captured before the switch so that checkInfo and the delayed dialog callback both see
        // the text as it was at click time.
        mEmail = loginEtEmail.getText().toString().trim();
        mPassword = etPassword.getText().toString().trim();

        switch (view.getId()) {
            case R.id.iv_contact_Developer://联系开发者
                ContactDeveloperHelper.contactDeveloper(this);
                // Each branch reports its own event code through clickEventCallBack after doing
                // its action.
                clickEventCallBack("ST10");
                break;
            case R.id.iv_linkedin:
                this.showLoadingDialog(getString(R.string.linkedinloginIng));
                linkedInLogin();
                clickEventCallBack("ST07");
                break;
            case R.id.iv_facebook:
                this.showLoadingDialog(getString(R.string.facebookloginIng));
                facebookInLogin();
                clickEventCallBack("ST08");
                break;
            case R.id.tv_amendPwd: // 忘记密码
                Intent amendPwdIntent = new Intent(this, RegisterActivity.class);
                amendPwdIntent.putExtra("PARAMS_REPAIR_PASSWORD", true);
                startActivity(amendPwdIntent);
                clickEventCallBack("ST09");
                break;

            case R.id.iv_Left: // 左上
                ActivityNavigator.back(this);
                /**
                 * 如果是在个人用户信息编辑中跳转过来的界面中跳转过来的，则需要注册事件
                 */
                if (getIntent().getIntExtra("FLAG_HEELO_PAGER_TO_USER_INFO_EDIT",-1) == 1){
                    clickEventCallBack("ST06");
                }
                break;
            case R.id.tv_login_btn:  // 登录按钮
                //如果信息有问题，则返回
                if (!checkInfo()) {
                    return;
                }

                // The warning appears only if it has not been shown before and LOGIN_FLAG_FIRST is
                // absent or false. In the dialog, login starts only on confirm; cancel just
                // dismisses it.
                if(!settingManager.isLoginWarnShown() && !getIntent().getBooleanExtra("LOGIN_FLAG_FIRST",false)){
                    showDialog(getString(R.string.loginWarn), new DialogHelper.OnDialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean isConfirm) {
                            if (isConfirm) {
                                showLoadingDialog(getString(R.string.loginIng));
                                login(mEmail, mPassword);
                            }
                            dialog.dismiss();
                        }
                    });
                }else {
                    showLoadingDialog(getString(R.string.loginIng));
                    login(mEmail, mPassword);
                }
                /**
                 * 如果是在个人用户信息编辑中跳转过来的界面中跳转过来的，则需要注册事件
                 */
                if (getIntent().getIntExtra("FLAG_HEELO_PAGER_TO_USER_INFO_EDIT",-1) == 1){
                    clickEventCallBack("ST05");
                }
                break;
            case R.id.ll_regist: // 注册按钮
                // Started with request code 1; onActivityResult passes a RESULT_OK from the
                // register screen back to this activity's caller.
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("PARAMS_LOGIN", 1);
                // When flagLogoutFromMyFragment is not 1 and FLAG_HEELO_PAGER_TO_USER_INFO_EDIT is
                // 1, ST04 is reported twice, once here and once below.
                if (flagLogoutFromMyFragment == 1) {
                    MainActivity.flagPerson2Main = true;
                    intent.putExtra("LOGOUT_FROM_MY_FRAGMENT_TO_MAIN", 1);
                }else{
                    clickEventCallBack("ST04");
                }
                intent.putExtra("FLAG_WIFI_SCALE_TYPE_LOGIN",flagWifiScaleTypeLogin);
                ActivityNavigator.startForResult(this, RegisterActivity.class, intent, 1, false);
                /**
                 * 如果是在个人用户信息编辑中跳转过来的界面中跳转过来的，则需要注册事件
                 */
                if (getIntent().getIntExtra("FLAG_HEELO_PAGER_TO_USER_INFO_EDIT",-1) == 1){
                    clickEventCallBack("ST04");
                }
                break;

        }
    }

    /**
     * 检查用户的ID和密码
     */
    private boolean checkInfo() {
        // Reads the email again but uses the mPassword captured in onViewClicked. The checks run
        // in order: empty email, then email format, then the password rule, and the first failure
        // returns false.
        mEmail = loginEtEmail.getText().toString().trim();

        if (TextUtils.isEmpty(mEmail)) {
            ToastUtils.show(this, R.string.emailNotEmpty);
            return false;
        } else if (!InputValidator.isValidEmail(mEmail)) {
            ToastUtils.show(this, R.string.emailNotValid);
            return false;

        } else {
            return InputValidator.isValidPassword(mPassword, LoginActivity.this);
        }
    }

    /**
     * Any transport failure logs the code and message, shows netError and closes the loading
     * dialog.
     */
    private void login(final String email, final String password) {
        ApiClient.getInstance().login(email, password, this, new NetCallback() {
            @Override
            public void onFailure(ApiResult<String> result) {
                Logger.error("net  code = "+result.getCode()+result.getMessage());
                ToastUtils.show(LoginActivity.this, R.string.netError);
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(ApiResult<String> result) {
                UserLoginBean loginBean = JsonUtils.fromJson(result.getData(), UserLoginBean.class);
                // Only a bean that parses and has code 200 counts as success; an unparseable body
                // or any other code shows loginFail.
                if (loginBean != null && loginBean.getCode() == 200) {

                    // The old account's rows are cleared, and cached DAO identities are dropped
                    // and detached so stale entities are not served after the wipe.
                    if (NationalEnergyDbManager.getDaoSession() != null) {
                        NationalEnergyDbManager.clearAllData();
                        NationalEnergyDbManager.getDaoSession().clearAllIdentityScopes();
                        NationalEnergyDbManager.getDaoSession().getUserInfoDao().detachAll();
                    }
                    settingManager.setLoginStatus(true);
                    ToastUtils.show(LoginActivity.this, getString(R.string.loginSuccess));

                    settingManager.setEmail(email);
                    // The trimmed password is stored as typed.
                    settingManager.setPassword(password);

                    loadUserInfo(loginBean);

                    settingManager.setAutoLogin(false);


                    // Routing order: the WiFi scale flag wins first, then fromFlag 0 or 2 opens
                    // MainActivity as a new task; for other fromFlag values the activity only
                    // finishes.
                    if(flagWifiScaleTypeLogin){
                        LoginActivity.this.setResult(Activity.RESULT_OK);
                        ActivityNavigator.back(LoginActivity.this);
                    }else if (fromFlag == 0 || fromFlag == 2) {
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        if (flagPerson2Main == 1) {
                            MainActivity.flagPerson2Main = true;
                        }
                        //从我设置的页面进入到首页
                        if (flagLogoutFromMyFragment == 1) {
                            MainActivity.flagLogoutFromMyFragment = 1;
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LoginActivity.this.startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }

                    // Runs for every successful login, and closeLoadingDialog below still runs
                    // after it.
                    finish();
                } else {
                    ToastUtils.show(LoginActivity.this, R.string.loginFail);
                }
                closeLoadingDialog();
            }
        });
    }


    private void linkedInLogin() {
        mobLinkedinLogin();
    }

    /**
     * Logs out of the LinkedIn session and refreshes accessTokenValid and linkedInAccessToken to
     * match.
     */
    private void srcLnClearSession() {
        LinkedInSessionManager.getInstance(getApplicationContext()).logout();
        srcLnUpdateState();
    }

    private void srcLnUpdateState() {
        // Sets the shared accessTokenValid flag that srcLinkinLogin's callback reads right after
        // calling this method.
        liSessionManager = LinkedInSessionManager.getInstance(context);
        LiSession session = liSessionManager.getSession();

        accessTokenValid = session.isValid();

        if (accessTokenValid) {
            linkedInAccessToken = session.getAccessToken();
        }
    }

    /**
     * Asks for the basic profile and email permissions, which the profile request in
     * srcLnGetPersonMsg reads.
     */
    public static PermissionScope buildScope() {
        return PermissionScope.scopeOf(PermissionScope.BASIC_PROFILE, PermissionScope.EMAIL_ADDRESS);
    }


    private void srcLinkinLogin() {
        if (!checkLinkInClient()) {
            this.closeLoadingDialog();
        }
        // A successful auth refreshes the session state and, when the token is valid, fetches the
        // profile; anything else ends with a toast and a closed dialog.
        LinkedInSessionManager.getInstance(context).login(loginActivity,
                buildScope(), new LiAuthListener() {
                    @Override
                    public void onAuthSuccess() {
                        srcLnUpdateState();

                        if (accessTokenValid) {
                            srcLnGetPersonMsg();
                        } else {
                            ToastUtils.show(context, getString(R.string.authFail));
                            closeLoadingDialog();
                        }
                    }

                    @Override
                    public void onAuthError(LinkedInAppError error) {

                        srcLnUpdateState();

                        // The error's text form is parsed as JSON into ThirdLnErrorCode so that
                        // its code can be mapped to LIAppErrorCode; only USER_CANCELLED gets the
                        // cancel message.
                        String json = error.toString();
                        ThirdLnErrorCode tlErrorCode = JSON.parseObject(json, ThirdLnErrorCode.class);
                        LIAppErrorCode errorCode = LIAppErrorCode.findErrorCode(tlErrorCode.getErrorCode());

                        if (errorCode.equals(LIAppErrorCode.USER_CANCELLED)) {
                            ToastUtils.show(context, getString(R.string.login_cancelled));
                        } else {
                            ToastUtils.show(context, getString(R.string.netError));
                        }

                        Logger.warn("srcLinkinLogin()->onAuthError():error=" + error.toString());
                        closeLoadingDialog();
                    }
                }, false);
    }

    private void srcLnGetPersonMsg() {
        // The profile fields requested include id, formatted name and email address, which are the
        // three read on success.
        LinkedInApiClient.getInstance(getApplicationContext()).requestPersonInfo(loginActivity,
                "https://api.linkedin.com/v1/people/~:(id,first-name,last-name,formatted-name,num-connections,email-address,picture-url)",
                new PersonRequestListener() {
                    @Override
                    public void onSuccess(ApiResponse result) {
                        // Success needs every layer: a non-null response, an outer bean with
                        // status 200, and an inner responseData that parses. Any gap falls through
                        // to authFail.
                        if (result != null) {
                            ThirdLnGetPersonBean getPersonBean = JsonUtils.fromJson(result.toString(), ThirdLnGetPersonBean.class);
                            if (getPersonBean != null && getPersonBean.getStatusCode() == 200) {
                                ThirdLnResponseData responseData = JsonUtils.fromJson(getPersonBean.getResponseData(), ThirdLnResponseData.class);
                                if (responseData != null) {
                                    userOpenId = responseData.getId();
                                    userNickName = responseData.getFormattedName();
                                    userEmail = responseData.getEmailAddress();
                                    // Type 0 marks LinkedIn, the same value mob3rdLogin uses for
                                    // handler case 1. The early return stops the authFail toast
                                    // below from running.
                                    thirdLogin(userOpenId, userNickName, 0);
                                    return;
                                }
                            }
                        }
                        ToastUtils.show(context, getString(R.string.authFail));
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(LIApiError error) {
                        ToastUtils.show(context, getString(R.string.netError));
                        Logger.warn("srcLinkinLogin()->onAuthError():error=" + error.toString());
                        closeLoadingDialog();
                    }
                });
    }

    private boolean checkLinkInClient() {
        // Returns whether LinkedInClientChecker reports the client as installed.
        boolean flag = LinkedInClientChecker.isInstalled(context);
        if (!flag) {
            return false;
        } else {
            return true;
        }
    }

    private void srcFacebookLogin() {
        // A new CallbackManager is made for each attempt; onActivityResult forwards request code
        // 64206 to it, so that request code needs this method to have run first.
        fbCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(fbCallbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                Logger.debug("LoginActivity onViewClicked(): facebook login success!");

                fbAccessToken = loginResult.getAccessToken();

                if (fbAccessToken != null) {
                    // The token's user id is the first value stored as the open id.
                    userOpenId = fbAccessToken.getUserId();
                    GraphRequest.newMeRequest(
                            fbAccessToken,
                            new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(
                                        JSONObject object, GraphResponse response) {
                                    if (object != null) {
                                        String openId = object.optString("id");
                                        if (!openId.equals(userOpenId)) {
                                            userOpenId = openId;
                                        }
                                        userNickName = object.optString("name");
                                    }
                                }
                            });
                    // Called right away with the token's user id and whatever userNickName holds
                    // at this point; type 1 marks Facebook, matching handler case 17.
                    thirdLogin(userOpenId, userNickName, 1);
                }
            }

            @Override
            public void onCancel() {
                Logger.debug("LoginActivity onViewClicked(): facebook login cancelled!");
                String login_cancelled = getBaseContext().getResources().getString(R.string.login_cancelled);
                Toast.makeText(getBaseContext(), login_cancelled, Toast.LENGTH_SHORT).show();
                closeLoadingDialog();

            }

            @Override
            public void onError(FacebookException e) {
                Logger.debug("LoginActivity onViewClicked(): facebook login error!" + e);
                ToastUtils.show(context, getString(R.string.netError));
                closeLoadingDialog();
            }
        });

        // Starts the Facebook login with the public_profile permission only.
        LoginManager.getInstance().logInWithReadPermissions(loginActivity, Arrays.asList("public_profile"));
    }

    private void facebookInLogin() {
        mobFacebookLogin();
    }


    private void mob3rdLogin(Message msg,int type) {
        // Does nothing when settingManager is null.
        if (settingManager == null) return;
        // msg.obj carries the Platform posted by onComplete, and its stored user id and user name
        // are sent with the given type.
        Platform platform = (Platform) msg.obj;
        thirdLogin(platform.getDb().getUserId(), platform.getDb().getUserName(), type);
    }

    private void thirdLogin(final String openId, final String nickName, final int thirdType) {
        // The server matches the open id and thirdType; connection failure shows netError and
        // closes the dialog.
        ApiClient.getInstance().loginByThirdParty(openId, thirdType, LoginActivity.this, new NetCallback() {
            @Override
            public void onFailure(ApiResult<String> result) {
                ToastUtils.show(LoginActivity.this, R.string.netError);
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(ApiResult<String> result) {
                UserLoginBean loginBean = JsonUtils.fromJson(result.getData(), UserLoginBean.class);
                if (loginBean != null && loginBean.getCode() == 200) {

                    // Same local wipe as the password login before the new account is stored.
                    if (NationalEnergyDbManager.getDaoSession() != null) {
                        NationalEnergyDbManager.clearAllData();
                        NationalEnergyDbManager.getDaoSession().clearAllIdentityScopes();
                        NationalEnergyDbManager.getDaoSession().getUserInfoDao().detachAll();
                    }

                    settingManager.setThirdPartyLogin(true);
                    settingManager.setLoginStatus(true);

                    ToastUtils.show(LoginActivity.this, getString(R.string.loginSuccess));

                    UserLoginBean.ObjBean bean = loginBean.getObj();
                    if (bean != null) {
                        // The email comes from the server's father record rather than the input
                        // field.
                        settingManager.setEmail(bean.getFather().getEmail());
                        settingManager.setPassword(mPassword);

                        loadUserInfo(loginBean);
                        settingManager.setAutoLogin(false);

                        // Unlike the password path, the WiFi flag opens WifiBindStartActivity here
                        // instead of returning a result. The MainActivity intent gets no NEW_TASK
                        // flag, and either flag sets flagPerson2Main.
                        if(flagWifiScaleTypeLogin){
                            Intent intent = new Intent(getApplicationContext(), WifiBindStartActivity.class);
                            startActivity(intent);
                        }else if (fromFlag == 0 || fromFlag == 2) {
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            if (flagPerson2Main == 1 || flagLogoutFromMyFragment == 1) {
                                MainActivity.flagPerson2Main = true;
                            }
                            LoginActivity.this.startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                    }
                    // Runs for code 200 even when obj is null; in that case no user data or
                    // navigation happens first.
                    finish();
                } else if (loginBean != null && (loginBean.getCode() == 4047 || loginBean.getCode() == 4048)) {
                    Intent register = new Intent(LoginActivity.this, RegisterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("openId", openId);
                    bundle.putString("nickName", nickName);
                    // The type is stored as a string; for example, 1 becomes "1".
                    bundle.putString("thirdType", thirdType + "");
                    bundle.putString("Email", userEmail);
                    register.putExtra("thirdLoginInfo", bundle);
                    //如果是登录注册
                    LoginActivity.this.startActivity(register);
                } else {
                    ToastUtils.show(LoginActivity.this, R.string.loginFail);
                }
                closeLoadingDialog();
            }
        });

    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        t.printStackTrace();
        // what = 2 carries the action and the throwable; the handler only shows authFail for it.
        Message message = handler.obtainMessage();
        message.what = 2;//失败标志位
        message.arg1 = action;
        message.obj = t;
        handler.sendMessage(message);

        // The loading dialog closes here right away instead of in the handler.
        closeLoadingDialog();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // LinkedIn maps to what = 1 and Facebook to what = 17. Other platform names post nothing,
        // and the dialog stays open until a thirdLogin callback closes it.
        if(platform.getName().equals(LinkedIn.NAME)){
            Message message = handler.obtainMessage();
            message.what = 1;//成功标志位
            message.obj = platform;
            handler.sendMessage(message);
        }else if(platform.getName().equals(Facebook.NAME)){
            Message message = handler.obtainMessage();
            message.what = 17;//成功标志位
            message.obj = platform;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // what = 3 makes the handler show authCancel.
        Message message = handler.obtainMessage();
        message.what = 3;//取消
        message.arg1 = action;
        message.obj = platform;
        handler.sendMessage(message);

        closeLoadingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3672 goes to the LinkedIn session manager, 64206 to the Facebook callback
        // manager, and 1 is the register screen started from ll_regist.
        if (requestCode == 3672) {
            LinkedInSessionManager.getInstance(context).handleActivityResult(loginActivity, requestCode, resultCode, data);
        }else if(requestCode == 64206){
            fbCallbackManager.onActivityResult(requestCode, resultCode, data);
        }else if (requestCode == 1){

            // A successful registration is passed through to this activity's caller, and this
            // screen closes.
            if(resultCode == Activity.RESULT_OK){
                this.setResult(Activity.RESULT_OK);
                ActivityNavigator.back(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Reports ST06 for the user-info-edit entry, and clears the app session after a logout,
        // before the normal back handling.
        if (getIntent().getIntExtra("FLAG_HEELO_PAGER_TO_USER_INFO_EDIT", -1) == 1) {
            clickEventCallBack("ST06");
        }
        if (flagLogoutFromMyFragment == 1) {
            AppSessionManager.getInstance().clearAll();
        }
        super.onBackPressed();
    }


    // Handles third-party login results on the main thread.
    public class LoginHandler extends Handler {

        /**
         * Held weakly, and looked up again for each message so that messages can be dropped once
         * the activity is gone.
         */
        public WeakReference<LoginActivity> activityRef;

            public LoginHandler(LoginActivity activity) {
                activityRef = new WeakReference<>(activity);
            }

        @Override
            public void handleMessage(Message msg) {

            LoginActivity activity = activityRef.get();

            if (null == activity) {
                return;
            }

            // Messages that arrive while the activity is finishing are ignored.
            if (activity.isFinishing()) {
                return;
            }

        // Cases 1 and 17 map to thirdType 0 and 1. Cases 2 and 3 only show a toast because their
        // senders already closed the dialog. Cases -1 and 1006 close the dialog.
        switch (msg.what) {
            //领英登录成功
            case 1:   //成功
                mob3rdLogin(msg,0);
                break;
             //Facebook登录成功
            case 17:
                mob3rdLogin(msg,1);
                break;
            //错误标志位
            case 2:
                ToastUtils.show(LoginActivity.this, getString(R.string.authFail));
                break;
            case 3:
                ToastUtils.show(LoginActivity.this, getString(R.string.authCancel));
                break;

            case -1:
            case 1006:
                closeLoadingDialog();
                break;
        }
    }
    }

}
