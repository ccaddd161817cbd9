/*
 * Confirmation screen shown after a withdrawal request. The title-bar back arrow, the finish text
 * and the system back key all go through onBackPressedSupport, which pops the stack back to
 * TempIncomeFragment.
 */
package com.velnodex.worker.ui.income.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.ui.fragment.TempIncomeFragment;

/**
 * 提现申请已提交：完成或返回都回到钱包（不回到已提交的提现表单）。
 */
public class DrawmoneySuccessFragment extends BaseFragment {

    public static DrawmoneySuccessFragment newInstance() {
        Bundle args = new Bundle();
        DrawmoneySuccessFragment fragment = new DrawmoneySuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drawmoney_success, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.title_text)).setText("提现");
        view.findViewById(R.id.title_back).setOnClickListener(v -> onBackPressedSupport());
        view.findViewById(R.id.finish_text).setOnClickListener(v -> onBackPressedSupport());
    }

    @Override
    public boolean onBackPressedSupport() {
        // The false flag leaves TempIncomeFragment on the stack and removes only the fragments
        // above it, including the submitted form.
        popTo(TempIncomeFragment.class, false);
        // Returning true marks the back press as handled, so the activity does not pop anything
        // further itself.
        return true;
    }
}
