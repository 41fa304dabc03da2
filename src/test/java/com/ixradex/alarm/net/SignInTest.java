package com.ixradex.alarm.net;

import com.ixradex.alarm.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void remoteLoginReachesMainScreen() {
        assertEquals(1, TestSupport.online().linkCount());
    }
}
