package com.telmerel.workportal;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.telmerel.workportal.backend.Backend;
import com.telmerel.workportal.backend.FakeBackend;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.bean.ResultInfo;
import com.telmerel.workportal.common.CommonPostView;
import com.telmerel.workportal.module.contacts.bean.LoginInfoBean;
import com.telmerel.workportal.module.mycenter.presenter.UserPresenter;
import com.telmerel.workportal.utils.SharePreferenceUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' one helper and base class: the backend stand-in (fresh for each test), waiting for its
 * answers, and a signed-in user.
 */
public abstract class TestApp {

    /** The backend stand-in's state for the running test. */
    protected Backend backend;

    /**
     * Runs once per test class, before any test's backend starts.
     */
    @BeforeClass
    public static void trust() throws Exception {
        FakeBackend.trust();
    }

    @Before
    public void startBackend() throws Exception {
        // Subclass @Before methods run after this one and can rely on this state.
        backend = start();
    }

    /** Fresh backend state; permissions granted and the agreement already accepted, as after a first start. */
    public static Backend start() throws Exception {
        Backend backend = FakeBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION);
        new SharePreferenceUtil(RuntimeEnvironment.getApplication()).setBoolean("is_show_agreement", true);
        // ButterKnife takes the next click only after a posted runnable re-enables it; a test that
        // ended right after a click leaves it off for the rest of the run.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, hence the null receiver.
        enabled.setBoolean(null, true);
        // A fresh EventBus, so screens left from an earlier test no longer receive this test's events.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // getDefault() builds a new bus the next time it is called. Anything registered before
        // this point stays on the old bus.
        bus.set(null, null);
        return backend;
    }

    /** Runs the main looper until the condition holds (network answers arrive from OkHttp's threads). */
    public static void await(BooleanSupplier condition) {
        // Ten seconds of wall-clock time, not Robolectric's fake clock.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs main-looper callbacks before each check, because network answers are handed to
            // the main looper before they show.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                // Leaves the background threads time to answer between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Clicks the view and runs what the click posted on the main looper. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every view of the type under root, root included, in tree order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root itself comes first, then its children depth-first.
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** Signs the staff member in through the app's own login calls, as LoginActivity does. */
    public static LoginUser signIn(String userName, String password) {
        UserPresenter presenter = new UserPresenter(MainApp.getApp());
        LoginUser[] token = new LoginUser[1];
        boolean[] done = new boolean[1];
        // The user info request starts only after the token arrives. done is set only when both
        // have succeeded.
        presenter.loginToken(userName, password, 1, new CommonPostView<LoginUser>() {
            @Override
            public void postSuccess(ResultInfo<LoginUser> resultInfo) {
                token[0] = resultInfo.getResult();
                token[0].setUsername(userName);
                presenter.getUserInfo(token[0], 1, new CommonPostView<LoginInfoBean>() {
                    @Override
                    public void postSuccess(ResultInfo<LoginInfoBean> info) {
                        done[0] = true;
                    }

                    @Override
                    public void postError(String error) {
                        throw new AssertionError(error);
                    }
                });
            }

            @Override
            public void postError(String error) {
                throw new AssertionError(error);
            }
        });
        await(() -> done[0]);
        // Returns the app's stored login user, not the token object from the callback.
        return MainApp.getApp().getLoginUser();
    }
}
