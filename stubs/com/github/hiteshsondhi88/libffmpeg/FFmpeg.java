// Stand-in for the FFmpegAndroid wrapper, whose bundled binaries only run on Android devices:
// execute hands the same arguments to the host's ffmpeg program in a background process and
// reports through the handler on the main thread; kill stops that process, which then reports nothing.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Process process;

    /**
     * The context is ignored, whereas the library uses it to find its own installed binary.
     */
    FFmpeg(Context context) {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg(context);
        }
        return instance;
    }

    /** The program is the host's own, so loading only checks that it is there. */
    public void loadBinary(final LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        // Only PATH is searched for an executable named ffmpeg, while the library installs its
        // bundled binary and throws FFmpegNotSupportedException for a device whose CPU it does not
        // support.
        final boolean found = findProgram() != null;
        if (!found) {
            throw new FFmpegNotSupportedException("ffmpeg is not installed on this host");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
                handler.onSuccess();
                handler.onFinish();
            }
        });
    }

    public synchronized void execute(String[] command, final ExecuteBinaryResponseHandler handler)
            throws FFmpegCommandAlreadyRunningException {
        if (isFFmpegCommandRunning()) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running, you are only allowed to run single command at a time");
        }
        final List<String> arguments = new ArrayList<>();
        arguments.add(findProgram() == null ? "ffmpeg" : findProgram());
        for (String argument : command) {
            arguments.add(argument);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        final Process started;
        try {
            started = new ProcessBuilder(arguments).redirectErrorStream(true).start();
            started.getOutputStream().close();
        } catch (final IOException e) {
            report(handler, false, e.toString());
            return;
        }
        process = started;
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder output = new StringBuilder();
                boolean success = false;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(started.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                        final String progress = line;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onProgress(progress);
                            }
                        });
                    }
                    success = started.waitFor() == 0;
                } catch (IOException | InterruptedException e) {
                    success = false;
                }
                synchronized (FFmpeg.this) {
                    if (process != started) {
                        // Killed: the wrapper reports nothing for a command it stopped.
                        return;
                    }
                    process = null;
                }
                report(handler, success, output.toString());
            }
        }, "ffmpeg").start();
    }

    public synchronized boolean isFFmpegCommandRunning() {
        return process != null && process.isAlive();
    }

    public synchronized boolean killRunningProcesses() {
        if (process == null) {
            return false;
        }
        process.destroy();
        process = null;
        return true;
    }

    private void report(final ExecuteBinaryResponseHandler handler, final boolean success, final String output) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    handler.onSuccess(output);
                } else {
                    handler.onFailure(output);
                }
                handler.onFinish();
            }
        });
    }

    private static String findProgram() {
        String path = System.getenv("PATH");
        if (path == null) {
            return null;
        }
        for (String folder : path.split(File.pathSeparator)) {
            File program = new File(folder, "ffmpeg");
            if (program.canExecute()) {
                return program.getAbsolutePath();
            }
        }
        return null;
    }
}
