// Stand-in for the downloader's listener: an empty interface (nothing is ever downloaded).
package listener;

public interface DownloadListener {
}
