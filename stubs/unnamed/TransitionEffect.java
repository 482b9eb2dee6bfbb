// Stand-in for the animated view pager library's transition effect type (the code names it
// TransitionEffect, in this package): how CustomViewPager turns its pages while they scroll.
package unnamed;

public enum TransitionEffect {
    Standard,
    Tablet,
    RotateUp
}
