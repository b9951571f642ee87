/*
 * Callback reporting whether input matched a regular expression, typed as a marker-listener
 * subtype.
 */
package com.quabeza.flashman.controller.listener.extendeditview;

import com.quabeza.flashman.listener.MarkerListener;

public interface RegexCorrectListener extends MarkerListener {
    void isRegexCorrect(boolean correct);
}
