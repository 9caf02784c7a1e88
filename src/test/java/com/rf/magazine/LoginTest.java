/*
 * Drives the login screens through the AppTestCase helpers. Each test starts an activity, fills
 * its fields and taps buttons, checking the toast each tap yields. It then checks what ended up in
 * ConfigManager, in MyApplication's login flag or in the backend's JSON data. The password test
 * walks the checks in order (phone, then password length, then the agreement box), so each later
 * toast appears only once the earlier field is valid. The SMS test reads the code the backend
 * recorded for the number and hands the Intent the SMS screen fired on to SetPwdActivity, so the
 * new password is set with that same code.
 */
package com.rf.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;

import com.rf.magazine.activity.ForgetPwdActivity;
import com.rf.magazine.activity.LoginActivity;
import com.rf.magazine.activity.SetPwdActivity;
import com.rf.magazine.activity.VcodeLoginActivity;
import com.rf.magazine.activity.WebViewActivity;
import com.rf.magazine.utils.ConfigManager;

import org.junit.Test;

/**
 * Password login, SMS login with setting a first password, forget password.
 */
public class LoginTest extends AppTestCase {

    /** What the eye icon turns a filled password field into. */
    private static final int VISIBLE_TEXT = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;

    /**
     * Reads the code the backend stored for this number in its sms object. If no code was sent for
     * the number, get returns null and getAsString then throws, so call this only after the send
     * button's success toast.
     */
    private String smsCode(String telno) {
        return backend.data().getAsJsonObject("sms").get(telno).getAsString();
    }

    @Test
    public void passwordLoginChecksItsFieldsAndStoresTheLogin() {
        LoginActivity activity = start(LoginActivity.class);
        // A ten-digit number fails the phone check, so this first tap is refused before the
        // password is looked at.
        type(activity, R.id.et_phone, "1380000000");
        tapExpectingToast(activity, R.id.btn_login, "请输入正确的手机号");
        type(activity, R.id.et_phone, "13800000001");
        // Five characters is one short of the six-character minimum that the expected toast names.
        type(activity, R.id.et_pwd, "abc12");
        tapExpectingToast(activity, R.id.btn_login, "请输入6-18位密码");
        // This password has a valid length but the agreement box is still unchecked, so the
        // refusal comes from the agreement check, which therefore runs after the length check.
        type(activity, R.id.et_pwd, "wrong1");
        tapExpectingToast(activity, R.id.btn_login, "请同意用户协议");
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        // With the box ticked the request reaches the backend, which rejects the password, and the
        // app must stay logged out.
        tapExpectingToast(activity, R.id.btn_login, "手机号或密码错误");
        assertFalse(MyApplication.getInstance().isLogin());

        type(activity, R.id.et_pwd, "abc123");
        // The eye icon is toggled on a filled field, so the assertion sees the visible-password
        // input type instead of the field's default.
        click(activity, R.id.iv_hide_pwd);
        assertEquals(VISIBLE_TEXT, ((EditText) activity.findViewById(R.id.et_pwd)).getInputType());
        tapExpectingToast(activity, R.id.btn_login, "登录成功");
        assertTrue(MyApplication.getInstance().isLogin());
        // The stored ID, name and password come from the backend's account for this number, and
        // the name is the phone number itself.
        assertEquals("U1001", ConfigManager.instance().getUserID());
        assertEquals("13800000001", ConfigManager.instance().getUserName());
        assertEquals("abc123", ConfigManager.instance().getUserPwd());
        // A successful login closes the login screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginLinksOpenTheirScreens() {
        LoginActivity activity = start(LoginActivity.class);
        // Each link's intent is read right after its own click, so every check is tied to the link
        // that fired it.
        click(activity, R.id.tv_forget_password);
        Intent forget = nextStarted(activity);
        assertEquals(ForgetPwdActivity.class.getName(), forget.getComponent().getClassName());
        // TYPE "1" makes ForgetPwdActivity show its forgotten-password title; started without it,
        // the same screen shows the password-management title, as the forget-password test checks.
        assertEquals("1", forget.getStringExtra("TYPE"));
        click(activity, R.id.tv_policy);
        assertEquals(WebViewActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity, R.id.tv_vcode_login);
        assertEquals(VcodeLoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Switching to SMS login finishes this screen rather than leaving it under the new one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void smsLoginOfAnAccountWithoutPasswordGoesOnToSetOne() {
        VcodeLoginActivity activity = start(VcodeLoginActivity.class);
        type(activity, R.id.et_phone, "13800000002");
        // Sending the code disables the button and starts a countdown. After one idled second, the
        // label reads 58 seconds until a resend is allowed.
        tapExpectingToast(activity, R.id.tv_vcode, "短信发送成功");
        assertFalse(activity.findViewById(R.id.tv_vcode).isEnabled());
        idleFor(1000);
        assertEquals("58秒后可重发", text(activity, R.id.tv_vcode));

        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        // Types a code certain to differ from the real one: if the backend's code happens to be
        // 000000, it types 111111 instead, so the wrong-code toast can never come from a chance
        // match.
        type(activity, R.id.et_vcode, "000000".equals(smsCode("13800000002")) ? "111111" : "000000");
        tapExpectingToast(activity, R.id.btn_login, "验证码错误");
        type(activity, R.id.et_vcode, smsCode("13800000002"));
        tapExpectingToast(activity, R.id.btn_login, "登录成功");
        assertEquals("U1002", ConfigManager.instance().getUserID());
        // This account has no password, so after the login toast the screen starts SetPwdActivity
        // and passes the same SMS code along as V_CODE.
        Intent setPwd = nextStarted(activity);
        assertEquals(SetPwdActivity.class.getName(), setPwd.getComponent().getClassName());
        assertEquals(smsCode("13800000002"), setPwd.getStringExtra("V_CODE"));

        // Starting SetPwdActivity with the very intent the SMS screen fired gives it the code as
        // the real flow would.
        SetPwdActivity set = start(SetPwdActivity.class, setPwd);
        // Mismatched entries come first. Each field's eye icon is toggled, and each field is
        // checked on its own for visible text.
        type(set, R.id.et_pwd, "newpass1");
        type(set, R.id.et_pwd1, "newpass2");
        click(set, R.id.iv_hide_pwd);
        click(set, R.id.iv_hide_pwd1);
        assertEquals(VISIBLE_TEXT, ((EditText) set.findViewById(R.id.et_pwd)).getInputType());
        assertEquals(VISIBLE_TEXT, ((EditText) set.findViewById(R.id.et_pwd1)).getInputType());
        tapExpectingToast(set, R.id.btn_submit, "两次密码输入不一致");
        type(set, R.id.et_pwd1, "newpass1");
        tapExpectingToast(set, R.id.btn_submit, "设置成功");
        assertTrue(set.isFinishing());
        // users[1] is the account logged in here (U1002); its stored password must now be the new
        // one.
        assertEquals("newpass1", backend.data().getAsJsonArray("users").get(1).getAsJsonObject().get("password").getAsString());
    }

    @Test
    public void forgetPasswordSetsANewOneWithTheCode() {
        // TYPE "1" selects the forgotten-password title.
        ForgetPwdActivity activity = start(ForgetPwdActivity.class, new Intent().putExtra("TYPE", "1"));
        assertEquals("忘记密码", text(activity, R.id.tv_title));
        type(activity, R.id.et_phone, "13800000001");
        tapExpectingToast(activity, R.id.tv_vcode, "短信发送成功");
        // A one-character code with matching passwords isolates the code check, so the backend's
        // refusal is the wrong-code toast.
        type(activity, R.id.et_vcode, "x");
        type(activity, R.id.et_pwd, "secret9");
        type(activity, R.id.et_pwd1, "secret9");
        tapExpectingToast(activity, R.id.btn_submit, "验证码错误");
        type(activity, R.id.et_vcode, smsCode("13800000001"));
        tapExpectingToast(activity, R.id.btn_submit, "操作成功");
        assertTrue(activity.isFinishing());
        // users[0] is the account the password-login test uses; its password is replaced by the
        // one just typed.
        assertEquals("secret9", backend.data().getAsJsonArray("users").get(0).getAsJsonObject().get("password").getAsString());

        // Started without TYPE, the same activity shows the password-management title, the form
        // the Mine tab opens.
        assertEquals("密码管理", text(start(ForgetPwdActivity.class), R.id.tv_title));
    }
}
