package app.fragments;

import e.b.b.p;
import e.b.b.t;
import e.b.b.u;

/**
 * Logs the error; the list stays empty.
 */
public class MusicErrorListener implements p.a {
    public MusicErrorListener(MusicFragment musicFragment) {
    }

    @Override
    public void a(t error) {
        u.b("TAG", "Error: " + error.getMessage());
    }
}
