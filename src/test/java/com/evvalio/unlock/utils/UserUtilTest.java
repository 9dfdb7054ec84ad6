package com.evvalio.unlock.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvalio.unlock.obj.User;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserUtilTest {

    @Test
    public void keepsTheLocalUserUntilLogout() {
        assertFalse(UserUtil.isCompleteUser());
        User user = UserUtil.getUserFromLocal(RuntimeEnvironment.getApplication());
        assertNull(user.getId());

        UserUtil.setUserToLocal(new Gson().fromJson(
                "{\"id\":\"42\",\"token\":\"t-42\",\"nickname\":\"snow\",\"gender\":1}", User.class));

        User stored = UserUtil.getUserFromLocal(RuntimeEnvironment.getApplication());
        assertEquals("snow", stored.getNickname());
        assertEquals("男", UserUtil.getGenderString(stored.getGender()));
        assertEquals("42", UserUtil.getUid());
        assertEquals("t-42", UserUtil.getToken());
        assertTrue(UserUtil.isCompleteUser());

        UserUtil.EmptyLocalSettingValue();
        assertFalse(UserUtil.isCompleteUser());
        assertNull(UserUtil.getUserFromLocal(RuntimeEnvironment.getApplication()).getNickname());
    }
}
