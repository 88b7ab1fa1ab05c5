/*
 * Checks that the test run's application is ZAZXApplication, that AppContext's context shares its
 * package name, and that PrefsUtils returns a string it has just stored.
 */
package com.sytalor.zazx;

import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsThroughItsApplicationLike() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZAZXApplication);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), AppContext.getContext().getPackageName());
        // The value is written and read back through the same PrefsUtils singleton.
        PrefsUtils.getInstance().putString("TAG_LAST_MOBILE", "13900000000");
        assertEquals("13900000000", PrefsUtils.getInstance().getString("TAG_LAST_MOBILE"));
    }
}
