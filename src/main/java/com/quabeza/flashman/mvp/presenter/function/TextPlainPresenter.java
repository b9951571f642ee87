/*
 * Wires a TextPlainContract view to a new TextPlainModel; the presenter keeps both and adds no
 * behaviour of its own.
 */
package com.quabeza.flashman.mvp.presenter.function;

import com.quabeza.flashman.mvp.contract.function.TextPlainContract;
import com.quabeza.flashman.mvp.model.function.TextPlainModel;

public class TextPlainPresenter  extends TextPlainContract.Presenter{

    public TextPlainPresenter(TextPlainContract.View view){
        this.mView = view;
        mModel     = new TextPlainModel();
    }


}
