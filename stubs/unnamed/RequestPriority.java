// Stand-in for the download manager library's request priority: the DownloadManager starts waiting
// requests of higher priority first.
package unnamed;

public enum RequestPriority {
    LOW,
    NORMAL,
    HIGH
}
