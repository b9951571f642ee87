/*
 * Marker type that bounds a presenter's view parameter in BasePresenter.
 */
package com.quabeza.flashman.base;

public interface BaseView {
}
