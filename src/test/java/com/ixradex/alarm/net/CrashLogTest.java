/*
 * Checks that the default uncaught-exception handler is CrashHandler's instance and that, given an
 * exception, it writes crash.cr to external storage, kills its own process and exits with status
 * 10. A SecurityManager turns the exit call into a SecurityException so the test JVM keeps
 * running, and the finally block removes that manager again.
 */
package com.ixradex.alarm.net;

import android.os.Environment;
import android.os.Process;

import com.ixradex.alarm.base.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

    @Test
    public void uncaughtExceptionIsWrittenToCrashFileOnExternalStorage() throws Exception {
        // External storage is reported as mounted so the handler can write there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(CrashHandler.getInstance(), handler); // installed by the application
        System.setSecurityManager(new SecurityManager() { // the handler ends the process: keep this JVM
            // Left empty so every check other than exit passes.
            @Override public void checkPermission(Permission perm) {
            }

            @Override public void checkExit(int status) {
                // The status goes into the message so the catch can check that it is 10.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            // Reached only if the handler returns without calling exit.
            fail("the process should end");
        } catch (SecurityException exit) {
            assertEquals("exit 10", exit.getMessage());
        } finally {
            // Removing the manager keeps exit blocked for this test only.
            System.setSecurityManager(null);
        }
        // The kill of the process's own pid is recorded by ShadowProcess rather than carried out.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        String report = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "crash.cr").toPath()));
        assertTrue(report, report.startsWith("STACK_TRACE=java.lang.IllegalStateException: boom"));
    }
}
