/*
 * Event object that carries one target fragment in a public, reassignable field to whatever code
 * handles the event.
 */
package com.quabeza.flashman.controller.event;

import android.support.v4.app.Fragment;

public class StartBrotherEvent {
    public Fragment targetFragment;
    public StartBrotherEvent(Fragment targetFragment){
        this.targetFragment = targetFragment;
    }
}
