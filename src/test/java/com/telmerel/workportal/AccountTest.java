package com.telmerel.workportal;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telmerel.workportal.backend.Backend;
import com.telmerel.workportal.backend.FakeBackend;
import com.telmerel.workportal.module.mycenter.view.InitPasswordActivity;
import com.telmerel.workportal.utils.SharePreferenceUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private Backend backend;

    @BeforeClass
    public static void trust() throws Exception {
        FakeBackend.trust();
    }

    @Before
    public void setUp() throws Exception {
        backend = TestApp.start();
    }

    @Test
    public void firstStartShowsAgreementThenGoesToLogin() {
        new SharePreferenceUtil(RuntimeEnvironment.getApplication()).setBoolean("is_show_agreement", false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new SharePreferenceUtil(welcome).getBoolean("is_show_agreement", false));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginWithRightPasswordOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username_et)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("abc123");
        login.findViewById(R.id.login_btn).performClick();
        TestApp.await(() -> shadowOf(login).getNextStartedActivity() != null || login.isFinishing());
        assertEquals("zhangsan", new SharePreferenceUtil(login).getCurrentUserName());
        assertEquals("张三", MainApp.getApp().getLoginUser().getName());
    }

    @Test
    public void loginWithWrongPasswordShowsUserError() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username_et)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("wrong");
        login.findViewById(R.id.login_btn).performClick();
        TestApp.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.login_user_error), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
