/*
 * Empty model for the plain-text screen, holding no state and issuing no requests.
 */
package com.quabeza.flashman.mvp.model.function;

import com.quabeza.flashman.mvp.contract.function.TextPlainContract;

public class TextPlainModel implements TextPlainContract.Model {
    public TextPlainModel(){}
}
