/*
 * Serializable holder for a list of DownloadItem entries, starting empty.
 */
package app.storage;

import e.k.a.a.download.DownloadItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadList implements Serializable {

    public List<DownloadItem> items = new ArrayList<>();
}
