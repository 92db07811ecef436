/*
 * On perform it asks the owning fragment to refresh, handing the activity on to the ActivityAction
 * superclass.
 */
package app.status.actions;

import android.app.Activity;
import e.k.a.a.download.ActivityAction;

public class StatusOpenHandler extends ActivityAction {

    public final WhatsAppFragment owner;

    public StatusOpenHandler(WhatsAppFragment owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void perform() {
        owner.refresh();
    }

}
