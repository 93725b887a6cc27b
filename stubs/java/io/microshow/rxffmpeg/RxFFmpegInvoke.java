// Stand-in for RxFFmpeg (native FFmpeg): a command "copies" its input (after -i) to its output
// (last argument) on a background thread, then reports to the subscriber on the main thread.
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() { return INSTANCE; }

    public Command runCommandRxJava(String[] command) { return new Command(command); }

    public static class Command {
        private final String[] args;

        Command(String[] args) { this.args = args; }

        public void subscribe(RxFFmpegSubscriber subscriber) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                int i = Arrays.asList(args).indexOf("-i");
                File in = i >= 0 && i + 1 < args.length ? new File(args[i + 1]) : null;
                if (in == null || !in.isFile()) {
                    main.post(() -> subscriber.onError("input not found"));
                    return;
                }
                try {
                    // Copies the input file unchanged to the last argument instead of running
                    // FFmpeg, so unlike RxFFmpeg no encoding or filtering is applied.
                    Files.copy(in.toPath(), new File(args[args.length - 1]).toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (Exception e) {
                    main.post(() -> subscriber.onError(String.valueOf(e.getMessage())));
                    return;
                }
                main.post(() -> {
                    subscriber.onProgress(100, 0);
                    subscriber.onFinish();
                });
            }).start();
        }
    }
}
