package app.fragments;

import e.b.b.p;
import e.b.b.t;
import e.b.b.u;

/**
 * Only logs the failure; the grid stays empty.
 */
public class SportsErrorListener implements p.a {
    public SportsErrorListener(SportsFragment sportsFragment) {
    }

    @Override
    public void a(t error) {
        u.b("TAG", "Error: " + error.getMessage());
    }
}
