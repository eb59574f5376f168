package com.beltavo.zhyl.user.tools;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GoogleAuthenticatorTest {

    /**
     * RFC 6238 appendix B, SHA1 key "12345678901234567890" (Base32 below) at T = 59 s: 94287082,
     * whose last six digits are the Google Authenticator code.
     */
    @Test
    public void codeMatchesRfc6238Vector() throws Exception {
        assertEquals(287082L, new GoogleAuthenticator().getCode("GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ", 59000L));
    }
}
