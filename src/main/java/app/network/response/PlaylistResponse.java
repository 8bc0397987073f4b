/*
 * Response with a playlist, its videos and result counts. getObjects wraps the video list with t.h
 * and passes Collections.emptyList() to j.
 */
package app.network.response;

import app.content.model.Playlist;
import app.content.model.Video;

import com.google.gson.annotations.SerializedName;

import h.a.t;

import java.util.Collections;
import java.util.List;

public class PlaylistResponse extends BaseResponse {
    @SerializedName("num_results")
    private int resultsNumber;
    private int totalResults;
    private int startIndex;
    private Playlist playlist;
    private List<Video> objects;
    private String userPermission;

    public List<Video> getObjects() {
        return t.h(objects).j( Collections.emptyList() );
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    public int getTotalResults() {
        return totalResults;
    }
}
