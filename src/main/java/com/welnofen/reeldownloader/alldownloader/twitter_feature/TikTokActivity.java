/*
 * Shows a link-entry screen for one outside app, whose name, icon and package come from three
 * overridable methods, so a subclass reuses the whole screen by replacing them. onCreate binds the
 * already-inflated layout and sends clicks from all four controls to onClick. Paste copies the
 * clipboard's first item into the text field. The download button passes the trimmed text to
 * queueLink, which appends a DownloadItem to the saved DownloadStore and starts the download
 * service. The open-app button launches the package, or shows a toast when it has no launch
 * intent.
 */
package com.welnofen.reeldownloader.alldownloader.twitter_feature;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welnofen.reeldownloader.alldownloader.R;
import com.welnofen.reeldownloader.alldownloader.VDApp;

import app.storage.DownloadStore;
import app.ui.AppDataBinderMapper;
import app.video.download.ui.ads.AdsHelper;
import app.databinding.MainLayoutBinding;
import e.k.a.a.download.DownloadItem;

/**
 * The TikTok link screen (layout_global_ui through MainLayoutBinding): paste a link, queue it for
 * the download service, open the app, or go back. TwitterActivity is the same screen for Twitter.
 */
public class TikTokActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Public so code outside the class, such as DownloadTest, can read the labels and the link
     * field.
     */
    public MainLayoutBinding binding;

    /**
     * This and the next two methods hold the only per-app values; TwitterActivity overrides all
     * three and inherits everything else.
     */
    public String appName() {
        return "TikTok";
    }

    public int appIcon() {
        return R.drawable.tiktok;
    }

    public String appPackage() {
        return "com.zhiliaoapp.musically";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_global_ui);
        // The first child of the content frame is the root that setContentView just inflated, so
        // the binding refers to the views actually on screen.
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        binding = (MainLayoutBinding) new AppDataBinderMapper().getDataBinder(null, root, R.layout.layout_global_ui);
        binding.tvAppName.setText(appName());
        binding.imAppIcon.setImageResource(appIcon());
        binding.imBack.setOnClickListener(this);
        binding.tv_paste.setOnClickListener(this);
        binding.loginBtn1.setOnClickListener(this);
        binding.LLOpenApp.setOnClickListener(this);
        AdsHelper.loadBanner(this, binding.bannerContainer);
    }

    @Override
    public void onClick(View view) {
        // Only the four ids registered in onCreate are handled; any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.imBack:
                finish();
                break;
            case R.id.tv_paste:
                // getPrimaryClip is null when the clipboard is empty, and the item count guards
                // getItemAt(0). coerceToText also turns non-text items, such as a URI, into text.
                ClipData clip = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    binding.etText.setText(clip.getItemAt(0).coerceToText(this));
                }
                break;
            case R.id.login_btn1:
                // Trimming makes a field of spaces count as empty, so queueLink refuses it.
                queueLink(binding.etText.getText().toString().trim());
                break;
            case R.id.LLOpenApp:
                // getLaunchIntentForPackage returns null when the package is missing or has no
                // launcher activity; the toast then formats app_not_installed with the app name.
                Intent launch = getPackageManager().getLaunchIntentForPackage(appPackage());
                if (launch != null) {
                    startActivity(launch);
                } else {
                    Toast.makeText(this, getString(R.string.app_not_installed, appName()), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Appends the link to the saved download queue, named after its last path segment, and starts
     * the download service.
     */
    public void queueLink(String link) {
        // An empty link stores nothing and starts no service; only the enter_link toast appears.
        if (link.isEmpty()) {
            Toast.makeText(this, R.string.enter_link, Toast.LENGTH_SHORT).show();
            return;
        }
        DownloadItem item = new DownloadItem();
        item.url = link;
        // getFileExtensionFromUrl gives an empty string when the URL has no extension, and mp4 is
        // used instead; for ".../files/clip.mp4" it gives "mp4", which maps to "video/mp4".
        String extension = MimeTypeMap.getFileExtensionFromUrl(link);
        item.extension = extension.isEmpty() ? "mp4" : extension;
        // getMimeTypeFromExtension returns null for extensions it does not know, so the type falls
        // back to video/mp4.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(item.extension);
        item.mimeType = mimeType == null ? "video/mp4" : mimeType;
        // getLastPathSegment is null for a link with no path, and the title then falls back to
        // appName().
        String name = Uri.parse(link).getLastPathSegment();
        // Load, add and save run under a lock on DownloadStore.class. Callers that take the same
        // lock therefore cannot read the same old queue and overwrite each other's additions.
        synchronized (DownloadStore.class) {
            DownloadStore store = DownloadStore.load(this);
            // The regex drops the last dot and everything after it, so "clip.mp4" becomes "clip".
            // uniqueFileName then adds " 1", " 2" and so on while the name is taken; DownloadTest
            // shows this gives "clip", "clip 1", "clip 2".
            item.title = store.uniqueFileName(name == null ? appName() : name.replaceFirst("\\.[^.]*$", ""), item.extension);
            store.downloads.add(item);
            store.save(this);
        }
        // The service is started on every queued link, whether or not it is already running.
        startService(VDApp.instance.downloadManagerIntent);
        Toast.makeText(this, R.string.download_queued, Toast.LENGTH_SHORT).show();
    }
}
