package com.dranomex.leader.eventreg;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CrashFiles;
import unnamed.CrashHandler;

// The application's crash handler: an exception that no code catches is written to a crash file.
@RunWith(RobolectricTestRunner.class)
public class DranomexApplicationTest {
    // The handler is installed once per process: a test run earlier in this process installed it
    // for its own application.
    @BeforeClass
    public static void noHandlerYet() {
        CrashHandler.instance = null;
    }

    @Test
    public void anUncaughtExceptionIsWrittenToACrashFile() throws Exception {
        // The start's report thread sends (or, on a first start, clears) the earlier crash files first.
        for (Thread started : Thread.getAllStackTraces().keySet()) {
            if (started.getName().equals("CrashLogReport")) started.join();
        }
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("Badge printer out of paper");
        });
        crashing.start();
        crashing.join();

        boolean written = false;
        for (File crash : new File(CrashFiles.getCrashDirectory(CrashHandler.instance.context)).listFiles()) {
            written |= Files.readString(crash.toPath()).contains("Badge printer out of paper");
        }
        assertTrue(written);
    }
}
