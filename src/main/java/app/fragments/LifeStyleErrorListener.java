package app.fragments;

import e.b.b.p;
import e.b.b.t;
import e.b.b.u;

/**
 * Logs failures only; nothing is shown to the user.
 */
public class LifeStyleErrorListener implements p.a {
    public LifeStyleErrorListener(LifeStyleFragment lifeStyleFragment) {
    }

    @Override
    public void a(t error) {
        u.b("TAG", "Error: " + error.getMessage());
    }
}
