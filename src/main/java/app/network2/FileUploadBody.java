/*
 * Request body that streams a file and reports upload percentage to a VideoPreviewActivity held by
 * an ActivityHolder. The length comes from the file and the type from the media type string.
 * writeTo copies the bytes and posts an UploadProgressRunnable after each chunk.
 */
package app.network2;

import app.video.callback.ActivityHolder;
import com.prinorix.app.video.callback.UploadProgressRunnable;
import com.prinorix.videorecording.ui.VideoPreviewActivity;

import e.p.a.a.i_2;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Source;

public class FileUploadBody extends RequestBody {

    public final File file;
    public final String mediaType;
    public final ActivityHolder listener;

    public FileUploadBody(File file, String mediaType, ActivityHolder listener) {
        this.file = file;
        this.mediaType = mediaType;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(mediaType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = file.length();
        try (Source in = i_2.v0(file)) {
            long uploaded = 0;
            long read;
            // copy in 32 KiB chunks, reporting progress on the UI thread after each one
            while ((read = in.read(sink.buffer(), 32768L)) != -1) {
                uploaded += read;
                // Flushing after each chunk pushes it out of the sink's buffer before progress is
                // reported.
                sink.flush();
                VideoPreviewActivity activity = listener.activity;
                // The percentage is computed in long arithmetic before the int cast, so 65536 of
                // 131072 bytes gives 50. An empty file ends the loop at once, so a fileLength of 0
                // is never divided by.
                activity.runOnUiThread(new UploadProgressRunnable(activity, (int) (100 * uploaded / fileLength)));
            }
        }
    }
}
