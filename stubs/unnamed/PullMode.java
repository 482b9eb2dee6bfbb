// Stand-in for the pull-to-refresh library's mode type (the code names it PullMode, in this package):
// whether a PullToRefreshBase reacts to a pull from its top.
package unnamed;

public enum PullMode {
    PULL_FROM_START,
    DISABLED
}
