package e.k.a.a.download;

/**
 * Declares no methods, so it serves only as a type to implement or refer to.
 */
public interface DownloadCallback {
}
