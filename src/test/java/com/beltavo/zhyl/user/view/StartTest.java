/*
 * Starts the test server and the app through AppTestSupport, then checks that the app ends on
 * MainActivity with a visible HomeFragment in its fragment container.
 */
package com.beltavo.zhyl.user.view;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.beltavo.zhyl.user.AppTestSupport;
import com.beltavo.zhyl.user.view.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashRunsOutIntoMainWithHomeTab() throws Exception {
        AppTestSupport.startServer();
        AppCompatActivity main = (AppCompatActivity) AppTestSupport.startApp();
        assertEquals(MainActivity.class, main.getClass());
        // findFragmentById gives the fragment now attached to that container, or null when none
        // was added.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(com.beltavo.zhyl.user.R.id.fragment_container);
        assertTrue(shown instanceof HomeFragment);
        assertTrue(shown.isVisible());
    }
}
