/*
 * Tests the Mine tab of MainActivity and the nickname and email screens reached from it. mine()
 * starts MainActivity, switches the TabHost to index 3 and fetches the view of the fragment tagged
 * with the tab's name. It stores the activity in main so opened() can read the next intent it
 * started. The logged-out test expects rows to route to login. The logged-in tests first call
 * login(), then check the profile text, where each row leads, refresh, cache clearing and logout,
 * and confirm edits by reading the backend's users data.
 */
package com.rf.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import com.rf.magazine.activity.AddressListActivity;
import com.rf.magazine.activity.ForgetPwdActivity;
import com.rf.magazine.activity.InvoiceListActivity;
import com.rf.magazine.activity.LoginActivity;
import com.rf.magazine.activity.MainActivity;
import com.rf.magazine.activity.SetEmailActivity;
import com.rf.magazine.activity.SetUserInfoActivity;
import com.rf.magazine.utils.ConfigManager;

import org.junit.Test;

/**
 * The 我的 tab, nickname and email.
 */
public class MineTest extends AppTestCase {

    /**
     * Set by mine(); opened() reads started intents from it, so mine() must run before opened().
     */
    private MainActivity main;

    private View mine() {
        main = start(MainActivity.class);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        idle();
        return main.getSupportFragmentManager().findFragmentByTag("我的").getView();
    }

    /**
     * Clicks a row in the tab, idles, and returns the class name of the activity that click
     * started.
     */
    private String opened(View mine, int id) {
        mine.findViewById(id).performClick();
        idle();
        return nextStarted(main).getComponent().getClassName();
    }

    @Test
    public void loggedOutShowsLogin() {
        View mine = mine();
        // When logged out, the login prompt shows and the logout button is hidden.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.btn_logout).getVisibility());
        assertEquals(LoginActivity.class.getName(), opened(mine, R.id.tv_login));
        // The address row needs a login, so when logged out it too opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), opened(mine, R.id.rl_adress));
    }

    @Test
    public void loggedInShowsTheUserAndItsRows() {
        login();
        View mine = mine();
        // The profile arrives asynchronously, so the test waits for the name before checking the
        // phone and the email ConfigManager stored.
        waitFor("the user", () -> "读者小王".equals(text(mine, R.id.tv_name)));
        assertEquals("13800000001", text(mine, R.id.tv_phone));
        assertEquals("reader@example.com", ConfigManager.instance().getUserEmail());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_login).getVisibility());

        assertEquals(SetUserInfoActivity.class.getName(), opened(mine, R.id.iv_edit_name));
        assertEquals(AddressListActivity.class.getName(), opened(mine, R.id.rl_adress));
        assertEquals(SetEmailActivity.class.getName(), opened(mine, R.id.rl_email));
        assertEquals(InvoiceListActivity.class.getName(), opened(mine, R.id.rl_invoice));
        // The password row opens ForgetPwdActivity with no TYPE extra, which gives its
        // password-management form.
        mine.findViewById(R.id.rl_pwd).performClick();
        Intent pwd = nextStarted(main);
        assertEquals(ForgetPwdActivity.class.getName(), pwd.getComponent().getClassName());
        assertEquals(null, pwd.getStringExtra("TYPE"));

        // Renames the user directly in the backend; only a reload can bring the new name into the
        // tab, so the wait below proves that pull-to-refresh fetches the profile again.
        backend.data().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("nickName", "改名了");
        pullToRefresh((SwipeRefreshLayout) mine.findViewById(R.id.refresh_layout));
        waitFor("the refreshed name", () -> "改名了".equals(text(mine, R.id.tv_name)));

        // After clearing, the size label must read zero megabytes.
        mine.findViewById(R.id.rl_clear).performClick();
        waitForToast("清除成功");
        assertEquals("0.0MB", text(mine, R.id.tv_cache));

        // Logout clears the login state and brings the login prompt back in the same view, with no
        // restart.
        mine.findViewById(R.id.btn_logout).performClick();
        idle();
        assertFalse(MyApplication.getInstance().isLogin());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_login).getVisibility());
    }

    @Test
    public void nicknameNeedsText() {
        login();
        SetUserInfoActivity activity = start(SetUserInfoActivity.class);
        // An empty nickname is refused on the spot with a toast. Once text is entered, the save
        // goes to the backend and the screen closes.
        click(activity, R.id.btn_submit);
        assertEquals("请输入昵称", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_content)).setText("新昵称");
        click(activity, R.id.btn_submit);
        waitForToast("操作成功");
        assertTrue(activity.isFinishing());
        // users[0] is the account login() uses, so its nickName holds the saved text.
        assertEquals("新昵称", backend.data().getAsJsonArray("users").get(0).getAsJsonObject().get("nickName").getAsString());
    }

    @Test
    public void emailIsPrefilledCheckedAndSaved() {
        login();
        SetEmailActivity activity = start(SetEmailActivity.class);
        EditText email = activity.findViewById(R.id.et_email);
        // The field is prefilled from the profile once it loads, so the test waits for the stored
        // address first.
        waitFor("the email", () -> "reader@example.com".equals(email.getText().toString()));
        // An address with nothing after the @ is refused with a toast before any request.
        email.setText("reader@");
        click(activity, R.id.btn_submit);
        assertEquals("请输入正确的邮箱地址", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        email.setText("new@example.com");
        click(activity, R.id.btn_submit);
        waitForToast("操作成功");
        // A saved address switches the screen to its success panel showing the address, and the
        // edit icon switches back to the form.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_success).getVisibility());
        assertEquals("new@example.com", text(activity, R.id.tv_email));
        assertEquals("new@example.com", backend.data().getAsJsonArray("users").get(0).getAsJsonObject().get("email").getAsString());
        click(activity, R.id.iv_edit_email);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_set).getVisibility());
    }
}
