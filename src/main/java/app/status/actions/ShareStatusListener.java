/*
 * Shares one status through a system chooser. On click it attaches the status's path as the stream
 * and adds the share message and app link as text. It also derives the MIME type from the status's
 * format.
 */
package app.status.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welnofen.reeldownloader.alldownloader.R;

public class ShareStatusListener implements View.OnClickListener {

    public final WhatsAppFragment.StatusAdapter adapter;
    public final int position;

    public ShareStatusListener(WhatsAppFragment.StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String message = adapter.fragment.getString(R.string.msg_share);
        String appLink = adapter.fragment.getString(R.string.app_link);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(adapter.fragment.statuses.get(position).path));
        intent.putExtra(Intent.EXTRA_TEXT, message + "\n" + appLink);
        intent.setType(adapter.fragment.statuses.get(position).format + "/*");
        adapter.fragment.getActivity().startActivity(Intent.createChooser(intent, "Send Status via:"));
    }
}
