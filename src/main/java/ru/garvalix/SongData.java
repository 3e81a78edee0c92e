package ru.garvalix;

/**
 * One favourite song: its video id, title and thumbnail address.
 */
public class SongData {

    String videoId;
    String videoTitle;
    String videoThumbnail;

    /**
     * Arguments go in the order id, title, thumbnail, the order in which DataBaseHandler reads its
     * columns.
     */
    public SongData(String videoId, String videoTitle, String videoThumbnail) {
        this.videoId = videoId;
        this.videoTitle = videoTitle;
        this.videoThumbnail = videoThumbnail;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    /**
     * The picture shown in the song's row until its thumbnail loads, or when it has none.
     */
    public int getImage() {
        // Every song gets the same placeholder, whatever its fields hold.
        return R.drawable.thumb;
    }
}
