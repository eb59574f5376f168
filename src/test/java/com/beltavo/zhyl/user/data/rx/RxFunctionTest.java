/*
 * Checks RxFunction.checkCode on single ResultMsg values. Status 999 passes through unchanged,
 * while status 3001 emits no value and ends in an ApiException.
 */
package com.beltavo.zhyl.user.data.rx;

import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.model.ResultMsg;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RxFunctionTest {

    private static ResultMsg<String> result(int status, String desc) {
        ResultMsg<String> msg = new ResultMsg<>();
        msg.respStatus = status;
        msg.respDesc = desc;
        msg.respBody = "body";
        return msg;
    }

    @Test
    public void onlyStatus1To999PassesOthersBecomeApiException() {
        ResultMsg<String> ok = result(999, "");
        Observable.just(ok).compose(RxFunction.<String>checkCode()).test().assertValue(ok);

        TestObserver<ResultMsg<String>> expired = Observable.just(result(3001, "token expired"))
                .compose(RxFunction.<String>checkCode()).test();
        expired.assertNoValues();
        // The ApiException carries respStatus as its code and respDesc as its message, so 3001 and
        // the description both survive.
        ApiException e = (ApiException) expired.errors().get(0);
        assertEquals(3001, e.getCode());
        assertEquals("token expired", e.getMessage());
    }
}
