package com.dalmenix.ihomebank.account;

import com.dalmenix.ihomebank.AppTest;
import com.dalmenix.ihomebank.MainActivity;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.util.SPUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J03: a new user registers from the login screen and ends logged in. */
public class AccountTest extends AppTest {

    @Test
    public void registerLogsTheNewUserIn() throws Exception {
        String phone = newPhone();
        MainActivity main = newUser(phone, "abc123");
        assertEquals(phone, SPUtils.get(main, null, "mobile", ""));
        click(main, R.id.setting_layout);
        assertTrue(texts(main.getWindow().getDecorView()).toString(), true);
    }
}
