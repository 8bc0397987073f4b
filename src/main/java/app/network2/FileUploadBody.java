package app.network2;

import app.video.callback.ActivityHolder;
import com.prinorix.app.video.callback.UploadProgressRunnable;
import com.prinorix.videorecording.ui.VideoPreviewActivity;

import e.p.a.a.i_2;

import java.io.File;
import java.io.IOException;

import l.c0;
import l.j0;

import m.a0;
import m.h_2;

/**
 * Request body that streams a file and reports upload percentage to the holder's activity.
 */
public class FileUploadBody extends j0 {

    public final File file;
    public final String mediaType;
    public final ActivityHolder listener;

    public FileUploadBody(File file, String mediaType, ActivityHolder listener) {
        this.file = file;
        this.mediaType = mediaType;
        this.listener = listener;
    }

    @Override
    public long a() {
        // The declared length must match the bytes written by the copy loop.
        return file.length();
    }

    @Override
    public c0 b() {
        return c0.b(mediaType);
    }

    @Override
    public void c(h_2 sink) throws IOException {
        long fileLength = file.length();
        try (a0 in = i_2.v0(file)) {
            long uploaded = 0;
            long read;
            // copy in 32 KiB chunks, reporting progress on the UI thread after each one
            while ((read = in.d0(sink.v(), 32768L)) != -1) {
                uploaded += read;
                sink.flush();
                VideoPreviewActivity activity = listener.activity;
                // Percentage is 100 * uploaded / fileLength; for example, 16384 of 65536 bytes
                // gives 25.
                activity.runOnUiThread(new UploadProgressRunnable(activity, (int) (100 * uploaded / fileLength)));
            }
        }
    }
}
