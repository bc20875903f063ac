// Stand-in for the downloader's DownloadConfig: holds the settings its Builder was given.
package downloader;

import android.content.Context;

public class DownloadConfig {
    public final String directory;
    public final int threadCount;
    public final int retryCount;
    public final boolean loggingEnabled;
    public final int timeout;

    private DownloadConfig(Builder b) {
        directory = b.directory;
        threadCount = b.threadCount;
        retryCount = b.retryCount;
        loggingEnabled = b.loggingEnabled;
        timeout = b.timeout;
    }

    public static class Builder {
        private String directory;
        private int threadCount;
        private int retryCount;
        private boolean loggingEnabled;
        private int timeout;

        public Builder(Context context) {
        }

        public Builder setDirectory(String directory) {
            this.directory = directory;
            return this;
        }

        public Builder setThreadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setLoggingEnabled(boolean loggingEnabled) {
            this.loggingEnabled = loggingEnabled;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
