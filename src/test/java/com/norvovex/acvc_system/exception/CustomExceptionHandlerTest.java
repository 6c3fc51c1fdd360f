/*
 * Checks the crash handler. Given a log folder and a user id, it writes the stack trace to a log
 * file, sends the file to the server, moves it into a Sent subfolder, and then hands the exception
 * to the default handler that was set before it was built. The test installs its own default
 * handler, which records what is passed on and how many logs were in Sent at that moment. The
 * earlier handler is put back at the end.
 */
package com.norvovex.acvc_system.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvovex.acvc_system.TestSupport;
import com.norvovex.acvc_system.utils.Constants;

import backend.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomExceptionHandlerTest {

    @Rule
    public final TestRule settle = TestSupport.settleBackgroundLoopers();

    @Test
    public void aCrashLogIsWrittenUploadedAndMovedToSentThenPassedOn() throws Exception {
        BackendServer server = BackendServer.start();
        TestSupport.session("101", "2");
        File logs = new File(Constants.APP_ROOT, "Logs");
        // The Sent folder is created beforehand, so the recording handler can count its files
        // directly.
        new File(logs, "Sent").mkdirs();
        List<Throwable> passedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler earlier = Thread.getDefaultUncaughtExceptionHandler();
        // The earlier handler ends the process, so the log must be sent by the time it runs.
        List<Integer> sentWhenPassedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            passedOn.add(e);
            sentWhenPassedOn.add(new File(logs, "Sent").list().length);
        });
        try {
            RuntimeException crash = new RuntimeException("boom");
            new CustomExceptionHandler(logs.getPath(), null, "101").uncaughtException(Thread.currentThread(), crash);
            assertEquals(crash, passedOn.get(0));
            // One log already in Sent when the passed-on handler runs shows that the upload and
            // the move finish first.
            assertEquals(1, (int) sentWhenPassedOn.get(0));

            String name = new File(logs, "Sent").list()[0];
            // The name has a fixed prefix, the user id, fourteen digits and a _stacktrace.log
            // suffix.
            assertTrue(name.matches("3\\.1\\.4_101_\\d{14}_stacktrace\\.log"));
            // The Logs folder holds only Sent afterwards, so the log was moved rather than copied.
            assertEquals(1, logs.list().length);
            assertTrue(new String(server.files().get("stacktrace/" + name)).contains("java.lang.RuntimeException: boom"));

            // With no log path, nothing is written or sent, yet the exception is still passed on.
            new CustomExceptionHandler(null, null, "101").uncaughtException(Thread.currentThread(), crash);
            assertEquals(2, passedOn.size());
            assertEquals(1, server.files().size());
        } finally {
            // The earlier default handler comes back even if an assertion fails, so later tests
            // run with it.
            Thread.setDefaultUncaughtExceptionHandler(earlier);
        }
    }
}
