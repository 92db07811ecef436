package app.ui.browser;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welnofen.reeldownloader.alldownloader.MainActivity;
import com.welnofen.reeldownloader.alldownloader.R;
import com.welnofen.reeldownloader.alldownloader.VDApp;
import com.welnofen.reeldownloader.alldownloader.browsing_feature.TouchableWebView;

import app.ui.BaseFragment;

import java.io.ByteArrayInputStream;

/**
 * The browser, kept by MainActivity under the tag "BM" without a view of its own: it shows a page
 * in a TouchableWebView over the home content, and back goes back in the page's history or closes
 * it to home.
 */
public class BookmarksFragment extends BaseFragment implements MainActivity.ActionListener {
    public AdFilterStore adFilterStore;
    /**
     * The open page, or null while home shows.
     */
    public TouchableWebView page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adFilterStore = AdFilterStore.load(getActivity());
    }

    public void openUrl(String url) {
        if (page == null) {
            page = new TouchableWebView(getActivity(), null);
            page.getSettings().setJavaScriptEnabled(true);
            page.setWebViewClient(new WebViewClient() {
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    // A filtered host gets an empty answer instead of its content.
                    if (adFilterStore.contains(request.getUrl().getHost())) {
                        return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
                    }
                    return super.shouldInterceptRequest(view, request);
                }
            });
            ViewGroup content = getActivity().findViewById(R.id.main_content);
            content.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        getMainActivity().homeContent.setVisibility(View.GONE);
        page.setVisibility(View.VISIBLE);
        VDApp.instance.onBackPressedListener = this;
        page.loadUrl(url);
    }

    /**
     * Back on a page: one step back in its history, or home when there is none.
     */
    @Override
    public void onBackPressed() {
        if (page != null && page.canGoBack()) {
            page.goBack();
        } else {
            showHomePage();
        }
    }

    public void hideCurrentPage() {
        if (page != null) {
            page.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the open page again and returns how many pages show: 0 when home shows.
     */
    public int showCurrentPage() {
        if (page == null) {
            return 0;
        }
        page.setVisibility(View.VISIBLE);
        return 1;
    }

    public void pauseCurrentPage() {
        if (page != null) {
            page.onPause();
        }
    }

    public void resumeCurrentPage() {
        if (page != null) {
            page.onResume();
        }
    }

    /**
     * Closes the open page and shows the home content.
     */
    public void showHomePage() {
        if (page != null) {
            ((ViewGroup) page.getParent()).removeView(page);
            page.destroy();
            page = null;
        }
        getMainActivity().homeContent.setVisibility(View.VISIBLE);
        VDApp.instance.onBackPressedListener = null;
    }
}
