/*
 * Drives DataManager's requests against the local server, which setUp starts before each test. The
 * first test runs the whole sign-up path: sendCode yields a reqId, the SMS code is read back from
 * /stub/sms, then register and login run. The second test expires the token on the server and
 * waits for the user's token to change to a new one. Each request is turned into a plain value or
 * an AssertionError by get().
 */
package com.beltavo.zhyl.user.data;

import com.beltavo.zhyl.user.AppTestSupport;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.model.my.PersonInfoData;
import com.beltavo.zhyl.user.utils.MD5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;

/** DataManager against the stub server: register, log in and read the profile; an expired token is refreshed. */
@RunWith(RobolectricTestRunner.class)
public class ServerSessionTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void registerLogInAndReadTheProfile() throws Exception {
        // For a non-negative nanoTime the remainder lies in 0..89999998, so the suffix has eight
        // digits: a remainder of 12345 gives 13710012345.
        String phone = "137" + (10000000 + (int) (System.nanoTime() % 89999999));
        String reqId = (String) get(DataManager.get().sendCode(phone, "sign", "1", "register")).respBody;
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("pwd", MD5Utils.encryptMD5("123456"));
        map.put("yzm", AppTestSupport.http("GET", "/stub/sms?phone=" + phone, null));
        map.put("reqId", reqId);
        map.put("type", 1);
        get(DataManager.get().register(map));
        // The login map reuses phone, pwd and type and drops only the SMS fields.
        map.remove("yzm");
        map.remove("reqId");
        PersonInfoData info = new PersonInfoData();
        // The login answer's respBody is the token; installing it as the current account lets
        // getInfo send it.
        info.token = (String) get(DataManager.get().login(map)).respBody;
        UserManager.get().setUser(new UserManager.Account(info));
        assertEquals(phone, get(DataManager.get().getInfo()).phone);
    }

    @Test
    public void anExpiredTokenIsRefreshed() throws Exception {
        String phone = AppTestSupport.login();
        String old = UserManager.get().getToken();
        AppTestSupport.http("POST", "/stub/token/expire", "phone=" + phone);
        // The request goes through the app's MyObserver, so its handling of the expired-token
        // answer is what changes the token awaited below.
        DataManager.get().getInfo().subscribe(new MyObserver<PersonInfoData>(RuntimeEnvironment.getApplication()));
        AppTestSupport.await(() -> !old.equals(UserManager.get().getToken()));
        assertEquals(phone, get(DataManager.get().getInfo()).phone);
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(Observable<T> request) throws Exception {
        // A value and an error land in the same box, so the cast to T is unchecked and an error is
        // told apart by its type.
        AtomicReference<Object> box = new AtomicReference<>();
        request.subscribe(box::set, box::set);
        AppTestSupport.await(() -> box.get() != null);
        if (box.get() instanceof Throwable) throw new AssertionError(box.get());
        return (T) box.get();
    }
}
