/** Stand-in for the SmoothRefreshLayout library (me.dkzwm.widget.srl), not served by Maven Central: only the members this app calls. */
package me.dkzwm.widget.srl.extra;

import android.view.View;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * A header or footer of a {@link SmoothRefreshLayout}. The layout places {@link #getView()} above
 * (header) or below (footer) its content; the view's height is the distance to pull before a
 * release starts a refresh.
 */
public interface IRefreshView {
    View getView();

    /** The user is pulling: offset is how far the view is shown, overThreshold whether a release now refreshes. */
    void onRefreshPositionChanged(SmoothRefreshLayout layout, int offset, boolean overThreshold);

    void onRefreshBegin(SmoothRefreshLayout layout);

    void onRefreshComplete(SmoothRefreshLayout layout, boolean isSuccessful);
}
