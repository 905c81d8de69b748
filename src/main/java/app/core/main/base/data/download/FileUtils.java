package app.core.main.base.data.download;

/**
 * The size of the file being downloaded, looked up apart from the download itself.
 */
public class FileUtils {
    /**
     * volatile so threads reading the size see the value the lookup thread wrote.
     */
    public static class Stats {
        /**
         * The url's content length in bytes, 0 while unknown.
         */
        public static volatile long totalSize = 0;
    }
}
