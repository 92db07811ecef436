package app.model;

/**
 * One video of the video API's lists: its page URL, its title and its thumbnail image URL.
 */
public class VideoItem {
    public String url;
    public String title;
    public String thumbnailUrl;

    public VideoItem(String url, String title, String thumbnailUrl) {
        this.url = url;
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
    }
}
