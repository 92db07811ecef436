package app.fragments;

import e.b.b.p;
import e.b.b.t;
import e.b.b.u;

/**
 * Only logs the error; the grid stays empty.
 */
public class FunErrorListener implements p.a {
    public FunErrorListener(FunFragment funFragment) {
    }

    @Override
    public void a(t error) {
        u.b("TAG", "Error: " + error.getMessage());
    }
}
