/*
 * Holds the title, thumbnail URL and link that RSSParser.getVideos reads from one feed entry;
 * values are fixed by the constructor, and any may be null when the entry lacked it.
 */
package it.raf.notiziebianconere.model;

/**
 * A video of the club's channel feed.
 */
public class YouTubeVideo {
    private String title;
    private String thumbnail;
    private String url;

    public YouTubeVideo(String title, String thumbnail, String url) {
        this.title = title;
        this.thumbnail = thumbnail;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }
}
