/*
 * Sends one status to a single app package. It builds the same send intent as ShareStatusListener,
 * with the status's path as the stream, the message plus app link as text and a type derived from
 * the format, but narrowed with setPackage.
 */
package app.status.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welnofen.reeldownloader.alldownloader.R;

public class ShareToWhatsappListener implements View.OnClickListener {

    public final WhatsAppFragment.StatusAdapter adapter;
    public final int position;

    public ShareToWhatsappListener(WhatsAppFragment.StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String message = adapter.fragment.getString(R.string.msg_share);
        String appLink = adapter.fragment.getString(R.string.app_link);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // Setting the package limits the chooser's targets to activities in that one package.
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(adapter.fragment.statuses.get(position).path));
        intent.putExtra(Intent.EXTRA_TEXT, message + "\n" + appLink);
        intent.setType(adapter.fragment.statuses.get(position).format + "/*");
        adapter.fragment.getActivity().startActivity(Intent.createChooser(intent, "Send Status via:"));
    }
}
