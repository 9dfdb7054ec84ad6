package com.obvelia.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class DESCoderTest {

    @Test
    public void whatIsEncryptedDecryptsToTheSameBytes() throws Exception {
        byte[] plain = "{\"uid\":\"42\",\"name\":\"雨夜\"}".getBytes("UTF-8");
        byte[] secret = DESCoder.encrypt(plain);

        assertFalse(new String(secret, "ISO-8859-1").contains("uid"));
        assertEquals(0, secret.length % 8);
        assertArrayEquals(plain, DESCoder.decrypt(secret));
    }

    @Test(expected = IllegalArgumentException.class)
    public void bytesThatAreNoCipherTextAreRefused() {
        DESCoder.decrypt("not a cipher".getBytes());
    }
}
