// Stand-in for the downloader's DownloadManager: keeps the config and the listeners; nothing asks it to download.
package downloader;

import java.util.ArrayList;
import java.util.List;

import listener.DownloadListener;

public class DownloadManager {
    private static DownloadConfig config;
    private static final List<DownloadListener> listeners = new ArrayList<>();

    public static void init(DownloadConfig downloadConfig) {
        config = downloadConfig;
    }

    public static synchronized void addListener(DownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }
}
