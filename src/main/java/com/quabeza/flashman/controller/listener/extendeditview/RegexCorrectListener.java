package com.quabeza.flashman.controller.listener.extendeditview;

public interface RegexCorrectListener {
    void isRegexCorrect(boolean correct);
}
