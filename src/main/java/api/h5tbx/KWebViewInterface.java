package api.h5tbx;

/**
 * The type of the H5 box's embeddable view (com.dt.h5toolbox.KWebView), which a host screen adds to
 * its own layout.
 */
public interface KWebViewInterface {
}
