/*
 * Checks that UserManager keeps its account across a fresh init, as after a process restart.
 * Logging in with setUser stores the token, phone and real name, and a later init reads them back.
 * setUser(null) clears the stored account so the next init finds no token.
 */
package com.beltavo.zhyl.user.data;

import android.app.Application;
import android.content.Context;

import com.beltavo.zhyl.user.data.model.my.PersonInfoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A plain Application: the test starts UserManager itself, as MyApplication does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserManagerTest {

    @Test
    public void loginAndLogoutSurviveRestart() {
        Context context = RuntimeEnvironment.getApplication();
        // init must run before get(), since here no application class does it.
        UserManager.init(context);
        PersonInfoData info = new PersonInfoData();
        info.token = "tok-1";
        info.phone = "13800000000";
        info.real_name = "张三";
        UserManager.get().setUser(new UserManager.Account(info));

        UserManager.init(context); // a new process reads the stored account
        assertEquals("tok-1", UserManager.get().getToken());
        assertEquals("13800000000", UserManager.get().getPhone());
        assertEquals("张三", UserManager.get().getRealName());

        // Logging out with null must also erase what is stored, or the re-init below would restore
        // the old token.
        UserManager.get().setUser(null);
        UserManager.init(context);
        assertNull(UserManager.get().getToken());
    }
}
