/*
 * Shows one text delivered as a sticky TextPlainEntity event on the default EventBus. Registering
 * in initView makes EventBus hand over the last posted entity at once, so txtText must already be
 * bound at that point. The registration lasts until onDestroy.
 */
package com.quabeza.flashman.view.fragment.function;

import android.widget.TextView;

import butterknife.BindView;

import com.quabeza.flashman.R;
import com.quabeza.flashman.model.entity.TextPlainEntity;
import com.quabeza.flashman.mvp.contract.function.TextPlainContract;
import com.quabeza.flashman.mvp.presenter.function.TextPlainPresenter;
import com.quabeza.flashman.view.base.BaseMvpFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 纯文本页面 (如关于我们): 显示粘性事件 TextPlainEntity 带来的文字
 */
public class TextPlainFragment extends BaseMvpFragment<TextPlainPresenter> implements TextPlainContract.View {

    @BindView(R.id.txt_text)
    TextView txtText;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_text_plain;
    }

    @Override
    public TextPlainPresenter onCreatePresenter() {
        return new TextPlainPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true)
    public void onTextPlain(TextPlainEntity entity) {
        // Runs again for each later TextPlainEntity posted while registered, replacing the shown
        // text.
        txtText.setText(entity.getTextId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops deliveries to the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
