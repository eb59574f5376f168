package com.beltavo.zhyl.user.jobs;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.my.PersonFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Db;
import server.StubServer;

import static com.beltavo.zhyl.user.AppTestSupport.await;
import static com.beltavo.zhyl.user.AppTestSupport.login;
import static com.beltavo.zhyl.user.AppTestSupport.startApp;
import static com.beltavo.zhyl.user.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {
    private Activity main;
    private String phone;

    /** Starts the server, logs a new user in, starts the app and opens the My tab. */
    private View myTab() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        startServer();
        phone = login();
        main = startApp();
        main.findViewById(R.id.tab_my).performClick();
        await(() -> my() != null && text(my(), R.id.tv_phone).length() > 0);
        return my();
    }

    private View my() {
        android.support.v4.app.Fragment f = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("my");
        return f == null ? null : f.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void accountOverview() throws Exception {
        View my = myTab();
        Db.User u = StubServer.db().user(phone);
        assertEquals(u.realName, text(my, R.id.tv_phone));
        assertEquals("1", text(my, R.id.tv_msg_count));
    }
}
