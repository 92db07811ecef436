/*
 * Opens one status in MediaPreviewActivity on click, passing that status's format and path as the
 * two extras the activity reads.
 */
package app.status.actions;

import android.content.Intent;
import android.view.View;

public class OpenStatusListener implements View.OnClickListener {

    public final WhatsAppFragment.StatusAdapter adapter;
    public final int position;

    public OpenStatusListener(WhatsAppFragment.StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.fragment.getActivity(), MediaPreviewActivity.class);
        // The status is looked up by position at click time, so it reflects the fragment's list as
        // it stands then.
        intent.putExtra("format", adapter.fragment.statuses.get(position).format);
        intent.putExtra("path", adapter.fragment.statuses.get(position).path);
        adapter.fragment.getActivity().startActivity(intent);
    }

}
