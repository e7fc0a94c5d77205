/*
 * Replacement for the FFmpeg Android library, which is not served here: instead of a bundled
 * binary it runs the machine's own ffmpeg program (Debian's package ffmpeg).
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static FFmpeg sInstance;
    private volatile Process mProcess;

    public static synchronized FFmpeg getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FFmpeg();
        }
        return sInstance;
    }

    /**
     * Checks that ffmpeg runs. The handler may be null.
     */
    public void loadBinary(FFmpegLoadBinaryResponseHandler handler) {
        if (handler == null) {
            return;
        }
        handler.onStart();
        boolean loaded;
        try {
            loaded = new ProcessBuilder("ffmpeg", "-version")
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start().waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            loaded = false;
        }
        if (loaded) {
            handler.onSuccess();
        } else {
            handler.onFailure();
        }
        handler.onFinish();
    }

    /**
     * Starts ffmpeg with the arguments and answers the handler from a background thread. -nostdin
     * keeps ffmpeg from waiting for keyboard input.
     */
    public void execute(String[] cmd, final FFmpegExecuteResponseHandler handler) throws IOException {
        // No check for an already running command, unlike the library, which throws
        // FFmpegCommandAlreadyRunningException then.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin"));
        command.addAll(Arrays.asList(cmd));
        final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        mProcess = process;
        // Every handler call, onStart included, comes from this new thread, unlike the library,
        // whose AsyncTask answers on the main thread.
        new Thread(() -> {
            handler.onStart();
            StringBuilder output = new StringBuilder();
            int status;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    output.append(line).append('\n');
                    handler.onProgress(line);
                }
                status = process.waitFor();
            } catch (IOException | InterruptedException e) {
                output.append(e);
                status = -1;
            }
            if (status == 0) {
                handler.onSuccess(output.toString());
            } else {
                handler.onFailure(output.toString());
            }
            handler.onFinish();
        }).start();
    }

    public boolean isFFmpegCommandRunning() {
        Process process = mProcess;
        return process != null && process.isAlive();
    }

    public void killRunningProcesses() {
        Process process = mProcess;
        if (process != null) {
            process.destroy();
        }
    }
}
