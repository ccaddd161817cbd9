/*
 * Collects an email address for one order and posts it, with that order's id, to the server's
 * UPLOAD_CONTRACT endpoint. newInstance stores the order id in the fragment arguments, onCreate
 * reads it back into orderidStr, and onCreateView binds the views that onClick and sendEmail then
 * use. A submit click trims and checks the address, keeps it in emailStr, and calls sendEmail,
 * which sends a signed form along with the logged-in user's id and uuid. A reply with status 200
 * and result 1 closes the screen; any other reply only shows the server's message.
 */
package com.velnodex.worker.ui.workbench.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.MessageBean;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.RegularUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.ToastUtils;

import java.util.HashMap;

public class SendEmailFragment extends BaseFragment {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.summit_text)
    TextView summitText;
    @BindView(R.id.email_edit)
    EditText emailEdit;
    /**
     * Holds the binding created in onCreateView; onDestroyView releases it, so the view fields are
     * only usable between those two calls.
     */
    Unbinder unbinder;

    /**
     * Null when the fragment has no arguments or lacks the "orderid" key; it is put into the
     * request as it is.
     */
    private String orderidStr;
    /**
     * Rewritten on every submit click, but sendEmail runs only after the value has passed both
     * checks in onClick.
     */
    private String emailStr;

    public static SendEmailFragment newInstance(String orderid) {

        Bundle args = new Bundle();
        SendEmailFragment fragment = new SendEmailFragment();
        // The key must match the one read in onCreate. Arguments are kept by the framework, so the
        // id survives the fragment being recreated.
        args.putString("orderid", orderid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderidStr = getArguments().getString("orderid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sendemail, container, false);
        // Binding has to happen here, before onViewCreated writes to titleText.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("下载合同");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners, so the fragment keeps no references to the
        // destroyed view tree.
        unbinder.unbind();
    }

    @OnClick({R.id.title_back, R.id.summit_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.summit_text:
                emailStr = emailEdit.getText().toString().trim();
                if (TextUtils.isEmpty(emailStr)) {
                    ToastUtils.show(mContext, "请输入电子邮箱地址");
                } else if (!RegularUtils.isEmail(emailStr)) {
                    ToastUtils.show(mContext, "请输入正确的电子邮箱地址");
                }else {
                    sendEmail();
                }
                break;
        }
    }

    private void sendEmail() {
        // The dialog is opened before the request, and both callbacks dismiss it, so it closes on
        // success and on failure alike.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("orderid", orderidStr);
        mHashMap.put("email", emailStr);
        mHashMap.put("platform", "2");
        // The sign is computed from the five entries already in the map, so it has to be added
        // last; any new parameter must be put before this line to be part of the sign's input.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_下载合同接口", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.UPLOAD_CONTRACT, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_下载合同接口", content.toString());
                MessageBean messageBean = new Gson().fromJson(content.toString(), MessageBean.class);
                // Both conditions are required: status 200 with result 0 shows the message but
                // leaves the screen open.
                if (messageBean.getStatus() == 200 && messageBean.getResult() == 1) {
                    ToastUtils.show(mContext, messageBean.getMsg());
                    _mActivity.onBackPressed();
                } else {
                    ToastUtils.show(mContext, messageBean.getMsg());
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A failed request only closes the dialog; the user sees no message.
                dismissDialog();
            }
        });
    }
}
