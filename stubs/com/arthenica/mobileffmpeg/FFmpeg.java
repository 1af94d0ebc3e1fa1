/*
 * Stand-in for mobile-ffmpeg, which no registry here serves (see README): the members the app
 * calls, handing the work to the ffmpeg program (Debian package ffmpeg) on this machine.
 */
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {

    private static final AtomicLong lastExecutionId = new AtomicLong();
    private static volatile Process running;
    private static volatile boolean cancelled;

    /**
     * Runs ffmpeg with these arguments on a background thread. Each line it writes to stderr
     * (split on CR and LF) goes to the log callback; its exit code goes to the callback on the
     * main thread, RETURN_CODE_CANCEL after cancel().
     */
    public static long executeAsync(final String[] arguments, final ExecuteCallback executeCallback) {
        final long executionId = lastExecutionId.incrementAndGet();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                // The library runs ffmpeg in-process. Here the ffmpeg program is started, so the
                // name is prepended, and -nostdin keeps it from reading standard input.
                List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin"));
                command.addAll(Arrays.asList(arguments));
                int code;
                try {
                    cancelled = false;
                    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    running = process;
                    Reader output = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8);
                    StringBuilder line = new StringBuilder();
                    for (int c = output.read(); c != -1; c = output.read()) {
                        if (c != '\r' && c != '\n') {
                            line.append((char) c);
                        } else if (line.length() > 0) {
                            Config.log(line.toString());
                            line.setLength(0);
                        }
                    }
                    if (line.length() > 0) {
                        Config.log(line.toString());
                    }
                    code = process.waitFor();
                } catch (IOException | InterruptedException e) {
                    // also how reading ends when cancel() destroys the process
                    Config.log(e.toString());
                    code = 1;
                }
                running = null;
                final int returnCode = cancelled ? Config.RETURN_CODE_CANCEL : code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        executeCallback.apply(executionId, returnCode);
                    }
                });
            }
        }.start();
        return executionId;
    }

    /** Ends the running ffmpeg process, if any. */
    public static void cancel() {
        Process process = running;
        if (process != null) {
            cancelled = true;
            process.destroy();
        }
    }
}
