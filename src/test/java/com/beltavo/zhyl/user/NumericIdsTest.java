package com.beltavo.zhyl.user;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * PayPswDialog and RelationPhoneDialog name two ids by number in @OnClick; res/values/public.xml
 * pins them, and this keeps the pin in force.
 */
public class NumericIdsTest {

    @Test
    public void numericOnClickIdsAreTheNamedIds() {
        assertEquals(2131296319, R.id.btn_cancel);
        assertEquals(2131296320, R.id.btn_close);
    }
}
