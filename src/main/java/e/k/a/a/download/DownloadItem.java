package e.k.a.a.download;

import java.io.Serializable;

/**
 * Serializable record of one download: source URL, title, file and thumbnail paths, extension,
 * MIME type and completion flag.
 */
public class DownloadItem implements Serializable {
    public String url;
    public String title;
    public String filePath;
    public String thumbnailPath;
    public String extension;
    public String mimeType;
    public boolean completed;
}
