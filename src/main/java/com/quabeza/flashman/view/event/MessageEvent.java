/*
 * Carries a target fragment, an integer type and a show flag as public, mutable fields.
 */
package com.quabeza.flashman.view.event;

import android.support.v4.app.Fragment;

public class MessageEvent {

    public Fragment targetFragment;

    public int type;
    public boolean isshow;

    public MessageEvent(Fragment targetFragment, int type, boolean isshow) {
        this.targetFragment = targetFragment;
        this.type = type;
        this.isshow = isshow;
    }
}
