/*
 * Lets a worker attach certificate photos to a service category and upload them. getData reads a
 * mode from the nested bundle. Mode 1 carries category fields plus service fields for addServes,
 * and mode 2 carries category fields only. Any other case carries a serialized category object
 * whose existing certificates are shown. Tapping a row or the add button opens a guide popup and
 * then a photo source popup, and onActivityResult either appends the picked compressed path as a
 * new row or writes it into the row held in dataBean. Submit sends one multipart upload per
 * qualifying row, and the isUpSize and isSuccess counters decide when every reply is in so the
 * page can post EventBus events and leave.
 */
package com.velnodex.worker.ui.mine.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.bean.MessageBean;
import com.velnodex.worker.bean.QuadataBean;
import com.velnodex.worker.event.CurremtItemEvent;
import com.velnodex.worker.event.EditServiceEvent;
import com.velnodex.worker.event.FreshServiceListEvent;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.http.JsonResponseHandler;
import com.velnodex.worker.http.MyOKHttpclient;
import com.velnodex.worker.ui.fragment.MainFragment;
import com.velnodex.worker.ui.mine.adapter.CertificateAdapter;
import com.velnodex.worker.utils.DialogUtils;
import com.velnodex.worker.utils.FastClick;
import com.velnodex.worker.utils.LogUtils;
import com.velnodex.worker.utils.NetworkUtils;
import com.velnodex.worker.utils.SignUtil;
import com.velnodex.worker.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Views are bound by ButterKnife in onCreateView and released in onDestroyView, so network
 * callbacks that fire later check submitText for null before touching it.
 */
public class CertificateFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.catename_text)
    TextView catenameText;
    @BindView(R.id.catename_explain_text)
    TextView catenameExplainText;
    @BindView(R.id.prompt_text)
    TextView promptText;
    @BindView(R.id.prompt_two_text)
    TextView promptTwoText;
    @BindView(R.id.prompt_three_text)
    TextView promptThreeText;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.add_text)
    TextView addText;
    @BindView(R.id.skip_submit_text)
    TextView skipSubmitText;
    @BindView(R.id.skip_submit_view)
    View skipSubmitView;
    @BindView(R.id.submit_text)
    TextView submitText;
    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, which clears
     * the bound view fields.
     */
    Unbinder unbinder;
    //传过来的商家的实体类
    private QuadataBean.DataBeanX bean;

    /**
     * The nested bundle unpacked in onCreate from the "bundle" key that newInstance writes;
     * getData reads every mode field from it.
     */
    private Bundle bundle;

    /**
     * Created in initRecycle and fed dataBeanList through setNewData, so the adapter and the
     * submit loop both read the same rows.
     */
    private CertificateAdapter mAdapter;
    // 已选照片
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Holds only the photo source popup; the guide popup is a local in showDialogForm.
     * closePopupWindow sets this to null after dismissing it.
     */
    private PopupWindow mPopupWindow;
    /**
     * The certificate rows shown and submitted. It is created in initRecycle, which has to run
     * before getData, because getData and setData add rows to it.
     */
    private List<QuadataBean.DataBeanX.DataBean> dataBeanList;
    //判断是添加还是修改
    private boolean isAdd = false;

    /**
     * The row that onActivityResult changes in place when isAdd is false. A row tap sets it, and
     * getData and setData also point it at the blank row they add.
     */
    private QuadataBean.DataBeanX.DataBean dataBean;

    //用来判断修改几个图片
    private int isUpSize = 0;
    //用来判断修改图片修改成功的个数
    private int isSuccess = 0;
    //判断是否有没有修改图片的情况
    private boolean isUpdatePhoto = false;
    //判断是哪里来
    private int isfrom;
    //判断是否是从添加服务点过来的
    private String isEditServiceStr;
    //判断分类名
    private String catename;
    //上传资质证明的cateid
    private String cateid;
    //添加服务的id
    private String id;
    //添加服务的uuid
    private String uuid;
    //添加服务的sid
    private String sid;
    //是否推荐
    private String isrecom;
    //添加服务的价格
    private String price;
    //添加服务的单位
    private String units;
    //添加服务的服务属性
    private String attrdata;

    /**
     * A tap on a row's image goes through a confirm dialog first if the row already has a url, or
     * straight to the guide popup if it is empty. Either way, isAdd is cleared and the row is
     * remembered before the picker returns, so onActivityResult overwrites this row instead of
     * appending a new one.
     */
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            QuadataBean.DataBeanX.DataBean bean = (QuadataBean.DataBeanX.DataBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.certificate_default_image:
                    if (!TextUtils.isEmpty(bean.getUrl())) {
                        showSelectDialog();
                    } else {
                        showDialogForm();
                    }
                    isAdd = false;
                    dataBean = bean;
                    break;
            }
        }
    };

    /**
     * Wraps the caller's bundle under the key "bundle" inside the fragment arguments; onCreate
     * unwraps it again.
     */
    public static CertificateFragment newInstance(Bundle bundle) {

        Bundle args = new Bundle();

        CertificateFragment fragment = new CertificateFragment();
        args.putBundle("bundle", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, bundle stays null; only the nested bundle is kept from the arguments.
        if (getArguments() != null)
            bundle = getArguments().getBundle("bundle");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_certificate, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("证书上传");
        // initRecycle has to come first, because getData adds to dataBeanList and calls
        // mAdapter.setNewData, and both are created there.
        initRecycle();
        getData();
    }

    @OnClick({R.id.title_back, R.id.add_text, R.id.skip_submit_text, R.id.submit_text})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.add_text://添加证书
                // Setting isAdd makes the next picked photo become a new row instead of replacing
                // dataBean.
                isAdd = true;
                showDialogForm();
                break;
            case R.id.skip_submit_text://跳过并提交
                // In mode 1, skipping still creates the service through addServes, just with no
                // certificate upload. The page then navigates away without waiting for that reply,
                // whose only visible effect is a toast on failure.
                if (isfrom == 1) {//跳过并添加服务
                    addServes();
                }

                // An iseditservice value of "1" selects EditServiceEvent, and any other value
                // selects FreshServiceListEvent. Both paths then post CurremtItemEvent(2) and pop
                // back to MainFragment, which stays on the stack because the flag is false.
                if (isEditServiceStr.equals("1")) {//如果是编辑服务过来的
                    EventBus.getDefault().post(new EditServiceEvent());
                } else {//添加成功 刷新数据
                    EventBus.getDefault().post(new FreshServiceListEvent());
                }
                EventBus.getDefault().post(new CurremtItemEvent(2));
                popTo(MainFragment.class, false);
                break;
            case R.id.submit_text://修改提交
                //上传修改的资质认证
                if (FastClick.isFastClick())
                    return;

                // The counters restart for each submit, so the replies from this tap are compared
                // only against the number of rows this tap counted.
                isUpSize = 0;
                isSuccess = 0;

                // In modes 1 and 2, every row increments isUpSize whether or not it has a photo,
                // but only rows with a url start an upload, and all of them use the cateid field
                // from the bundle.
                if (isfrom == 1 || isfrom == 2) {//1 从编辑服务页过来的  2 栏目服务的资质认证过来的
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        isUpSize++;
                        HashMap<String, String> mHashMap = new HashMap<>();
                        mHashMap.put("id", mLoginBean.getData().getId());
                        mHashMap.put("uuid", mLoginBean.getData().getUuid());
                        mHashMap.put("cateid", cateid);
                        // The sign is computed over the map after id, uuid and cateid are in and
                        // before sign itself is added, so any field put after this line is not
                        // covered by it.
                        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
                        LogUtils.e("mHashMap", mHashMap.toString());
                        if (!TextUtils.isEmpty(dataBeanList.get(i).getUrl())) {
                            //提交到接口
                            uploadFormPictore(mHashMap, new File(dataBeanList.get(i).getUrl()));
                        } else {
                            // The no-change toast only appears when the list holds exactly one
                            // row, so a lone blank row gives the message while a longer list with
                            // blank rows stays silent.
                            if (dataBeanList.size() == 1)//防止文本框为空别他没有做任何修改
                                ToastUtils.show(mContext, "您未做任何修改");
                        }
                        LogUtils.e("上传资质证明", dataBeanList.get(i).toString() + "  cateid" + cateid);
                    }
                } else {
                    // In category mode, rows with no server id are new certificates. Rows that
                    // have an id and an isEdit of 1 were re-picked in onActivityResult. Rows that
                    // have an id but were not edited are neither counted nor sent.
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        if (TextUtils.isEmpty(dataBeanList.get(i).getId())) {//添加提交
                            //让提交的总数累加
                            isUpSize++;
                            HashMap<String, String> mHashMap = new HashMap<>();
                            mHashMap.put("id", mLoginBean.getData().getId());
                            mHashMap.put("uuid", mLoginBean.getData().getUuid());
                            // The cateid here comes from the serialized category object, because
                            // the cateid field is only filled in modes 1 and 2.
                            mHashMap.put("cateid", bean.getId());
                            mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
                            LogUtils.e("mHashMap", mHashMap.toString());
                            if (!TextUtils.isEmpty(dataBeanList.get(i).getUrl())) {
                                //提交到接口
                                uploadFormPictore(mHashMap, new File(dataBeanList.get(i).getUrl()));
                            } else {
                                if (dataBeanList.size() == 1)//防止文本框为空别他没有做任何修改
                                    ToastUtils.show(mContext, "您未做任何修改");
                            }
                            // isUpdatePhoto is only ever set to true in this code, so once a
                            // submit qualifies a row, the no-change toast below stays off for the
                            // rest of the fragment's life.
                            isUpdatePhoto = true;
                        } else if (1 == dataBeanList.get(i).getIsEdit()) {//添加修改或者重新上传
                            isUpSize++;
                            HashMap<String, String> mHashMap = new HashMap<>();
                            mHashMap.put("id", mLoginBean.getData().getId());
                            mHashMap.put("uuid", mLoginBean.getData().getUuid());
                            mHashMap.put("cateid", bean.getId());
                            // cert_id is taken from the category's own list at the same index.
                            // setData copies that list into dataBeanList in order and new rows are
                            // only appended after it, so for existing rows index i names the same
                            // certificate in both lists.
                            mHashMap.put("cert_id", bean.getData().get(i).getId());
                            mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
                            LogUtils.e("mHashMap", mHashMap.toString());
                            if (!TextUtils.isEmpty(dataBeanList.get(i).getUrl())) {
                                //提交到接口
                                uploadFormPictore(mHashMap, new File(dataBeanList.get(i).getUrl()));
                            }
                            isUpdatePhoto = true;
                        }
                    }
                    if (!isUpdatePhoto)
                        ToastUtils.show(mContext, "您未做任何修改");
                }
                break;
        }
    }

    private void getData() {
        // If the "isfrom" key is absent, isfrom keeps its default of 0, and the page takes the
        // serialized category path instead.
        if (bundle != null && bundle.containsKey("isfrom")) {
            isfrom = bundle.getInt("isfrom");
            switch (isfrom) {
                case 1://编辑服务
                    //拿到从编辑服务过来的sid和cateid

                    id = bundle.getString("id");
                    uuid = bundle.getString("uuid");
                    cateid = bundle.getString("cateid");
                    isrecom = bundle.getString("isrecom");
                    price = bundle.getString("price");
                    units = bundle.getString("units");
                    attrdata = bundle.getString("attrdata");
                    catename = bundle.getString("catename");
                    isEditServiceStr = bundle.getString("iseditservice");
                    sid = bundle.getString("sid");
                    catenameText.setText("上传" + catename + "资格证");//名字
                    // Modes 1 and 2 start with a single blank row so the list shows one slot to
                    // tap; the add button stays hidden until a photo fills it.
                    dataBean = new QuadataBean.DataBeanX.DataBean();
                    dataBeanList.add(dataBean);
                    mAdapter.setNewData(dataBeanList);
                    break;
                case 2://栏目服务
                    cateid = bundle.getString("cateid");
                    catename = bundle.getString("catename");
                    isEditServiceStr = bundle.getString("iseditservice");
                    catenameText.setText("上传" + catename + "资格证");//名字
                    dataBean = new QuadataBean.DataBeanX.DataBean();
                    dataBeanList.add(dataBean);
                    mAdapter.setNewData(dataBeanList);
                    break;
            }

        } else {
            //拿到商家的实体类
            bean = (QuadataBean.DataBeanX) bundle.getSerializable("data");
            // If the category or its name is missing, no rows are added and catename stays null,
            // so none of the category branches below match and the prompts stay as laid out.
            if (bean != null && bean.getName() != null) {
                catenameText.setText("上传" + bean.getName());//名字
                catename = bean.getName();
                setData();
            }
        }

        //对不同的分类进行不同的操作
        if ("保姆".equals(catename) || "保姆资格证".equals(catename)) {
            // Only this first category branch, and only in modes 1 and 2, shows the skip button
            // and its divider, and only here is the explanation text hidden.
            if (isfrom == 1 || isfrom == 2) {
                skipSubmitText.setVisibility(View.VISIBLE);
                skipSubmitView.setVisibility(View.VISIBLE);
            }
            catenameExplainText.setVisibility(View.GONE);//说明
            promptText.setText("1、上传相关资质证书可以增加高薪订单几率，并且在雇主选择中取得更多优势。");
            promptTwoText.setVisibility(View.VISIBLE);
            promptTwoText.setText("2、推荐证书种类：家政服务员（初级、中级、高级）");
            promptThreeText.setVisibility(View.VISIBLE);
            promptThreeText.setText("3、请勿上传与资质证书无关图片（如健康证、身份证、形象照以及其他非证书图片）");
        } else if ("月嫂".equals(catename) || "月嫂资格证".equals(catename)) {
            // The remaining category branches differ only in the second prompt line; each makes
            // the second and third prompts visible and sets the first to the same shared sentence.
            promptText.setText("1、上传相关资质证书可以增加高薪订单几率，并且在雇主选择中取得更多优势。");
            promptTwoText.setVisibility(View.VISIBLE);
            promptTwoText.setText("2、推荐证书种类：母婴护理师、育婴师、催乳师、营养师、产后恢复师等");
            promptThreeText.setVisibility(View.VISIBLE);
            promptThreeText.setText("3、请勿上传与资质证书无关图片（如健康证、身份证、形象照以及其他非证书图片）");
        } else if ("催乳师".equals(catename) || "催乳师资格证".equals(catename)) {
            promptText.setText("1、上传相关资质证书可以增加高薪订单几率，并且在雇主选择中取得更多优势。");
            promptTwoText.setVisibility(View.VISIBLE);
            promptTwoText.setText("2、推荐证书种类：催乳师、营养师、产后恢复师等。");
            promptThreeText.setVisibility(View.VISIBLE);
            promptThreeText.setText("3、请勿上传与资质证书无关图片（如健康证、身份证、形象照以及其他非证书图片）");
        } else if ("育儿嫂".equals(catename) || "育儿嫂资格证".equals(catename)) {
            promptText.setText("1、上传相关资质证书可以增加高薪订单几率，并且在雇主选择中取得更多优势。");
            promptTwoText.setVisibility(View.VISIBLE);
            promptTwoText.setText("2、推荐证书种类：育婴师、母婴护理师、营养师等。");
            promptThreeText.setVisibility(View.VISIBLE);
            promptThreeText.setText("3、请勿上传与资质证书无关图片（如健康证、身份证、形象照以及其他非证书图片）");
        } else if ("护工".equals(catename) || "护工资格证".equals(catename)) {
            promptText.setText("1、上传相关资质证书可以增加高薪订单几率，并且在雇主选择中取得更多优势。");
            promptTwoText.setVisibility(View.VISIBLE);
            promptTwoText.setText("2、推荐证书种类：护工证、养老护理员、护士执业证书、护士资格证书。");
            promptThreeText.setVisibility(View.VISIBLE);
            promptThreeText.setText("3、请勿上传与资质证书无关图片（如健康证、身份证、形象照以及其他非证书图片）");
        }
    }

    /**
     * 如果data里面的数据回显
     */
    private void setData() {
        // The category's certificate list falls into three cases. An empty list or a null list
        // gets one blank row. A non-empty list is copied in order and the add button is shown,
        // because there are already filled rows to add to.
        LogUtils.e("来看看", bean.toString());
        if (bean.getData() != null && bean.getData().size() == 0) {
            dataBean = new QuadataBean.DataBeanX.DataBean();
            dataBeanList.add(dataBean);
        } else if (bean.getData() != null) {
            addText.setVisibility(View.VISIBLE);
            for (int i = 0; i < bean.getData().size(); i++) {
                dataBeanList.add(bean.getData().get(i));
            }
        } else {
            dataBean = new QuadataBean.DataBeanX.DataBean();
            dataBeanList.add(dataBean);
        }
        mAdapter.setNewData(dataBeanList);
    }

    /**
     * 显示是否需要修改的弹窗
     */
    private void showSelectDialog() {
        // The caller has already set isAdd and dataBean, so this dialog only gates the flow.
        // Cancel leaves the page unchanged, and confirm continues to the guide popup.
        new DialogUtils(mContext).builder()
                .setTitle("修改")
                .setMsg("修改会影响审核，确认修改？")
                .setCancleButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setMakesureButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDialogForm();
                    }
                }).show();
    }

    /**
     * 显示引导图片的弹窗
     */
    public void showDialogForm() {
        // The guide layout is inflated with no parent and shown full screen over a translucent
        // dark backdrop; it is the step before the photo source popup.
        View contentView = ((LayoutInflater) _mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_certificate_prompt, null);
        // The parsed color is almost transparent, so the popup's semi-transparent background
        // drawable decides how dark the backdrop looks.
        contentView.setBackgroundColor(Color.parseColor("#10FFFFFF"));

        /**
         * 创建PopupWindow对象，指定宽度和高度
         */
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置可以获得焦点
        window.setFocusable(true);
        // 允许弹窗超出屏幕范围
        window.setClippingEnabled(false);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹窗车frame Drawable
        window.setBackgroundDrawable(dw);
        // 设置弹窗出现的位置
        window.showAtLocation(_mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // 点击引导图后关闭并弹出选择图片的弹窗
        LinearLayout allPop = (LinearLayout) contentView.findViewById(R.id.all_pop);
        // Tapping anywhere in the guide's root layout closes the guide and opens the photo source
        // popup; this is the only path from the guide to the picker.
        allPop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                window.dismiss();
                showPhotoPopup();
            }
        });
    }

    /**
     * 显示选择图片的弹窗
     */
    private void showPhotoPopup() {
        // The bottom sheet offers album, camera and cancel, and each choice is wired to the one
        // listener below.
        View contentView = View.inflate(mContext, R.layout.layout_bottom_dialog, null);
        TextView tv_album = (TextView) contentView
                .findViewById(R.id.tv_album);
        TextView tv_camera = (TextView) contentView
                .findViewById(R.id.tv_camera);
        TextView tv_cancel = (TextView) contentView
                .findViewById(R.id.tv_cancel);

        /**
         * 创建PopupWindow对象，指定宽度和高度
         */
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹窗车frame Drawable
        mPopupWindow.setBackgroundDrawable(dw);
        //设置popup可点击
        mPopupWindow.setOutsideTouchable(true);
        //设置弹窗获取焦点，不然返回按键不被SpopupWindow消耗
        mPopupWindow.setFocusable(true);

        // The window is dimmed to half alpha while the sheet shows; onDismiss sets it back to 1,
        // and that covers an outside touch, the back key and closePopupWindow alike.
        WindowManager.LayoutParams params = _mActivity.getWindow().getAttributes();
        params.alpha = 0.5f;
        _mActivity.getWindow().setAttributes(params);

        // SpopupWindow消失监听方法
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = _mActivity.getWindow().getAttributes();
                params.alpha = 1f;
                _mActivity.getWindow().setAttributes(params);
            }
        });
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        // 设置弹窗出现的位置
        mPopupWindow.showAtLocation(_mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // Each branch falls through to the closePopupWindow call after the switch. For cancel it
        // runs twice, and the second call does nothing because the first one set mPopupWindow to
        // null.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Request code 2000 has to match the check in onActivityResult. Exactly one
                    // image is picked and compression is on, so a compressed path is available.
                    case R.id.tv_album:        //从相册选择
                        // 进入相册 以下是例子：用不到的api可以不写
                        PictureSelector.create(CertificateFragment.this)
                                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .maxSelectNum(1)// 最大图片选择数量
                                .minSelectNum(1)// 最小选择数量
                                .imageSpanCount(4)// 每行显示个数
                                .compress(true)// 是否压缩
                                .synOrAsy(false) // 同步true或异步false 压缩 默认同步
                                .cropCompressQuality(60)// 压缩质量
                                .selectionMode(1)// 单选
                                .forResult(2000);// 结果回调onActivityResult code
                        break;
                    case R.id.tv_camera:        //拍一张照片
                        // The camera path uses the same request code and compression, so
                        // onActivityResult handles both sources in the same way.
                        PictureSelector.create(CertificateFragment.this)
                                .openCamera(PictureMimeType.ofImage())//只能拍照，可裁剪，压缩
                                .compress(true)// 是否压缩true or false
                                .synOrAsy(false) // 同步true或异步false 压缩 默认同步
                                .cropCompressQuality(60)// 压缩质量
                                .forResult(2000);// 结果回调onActivityResult code

                        break;
                    case R.id.tv_cancel:        //取消
                        closePopupWindow();
                        break;
                    default:
                        break;
                }
                closePopupWindow();
            }
        };
        tv_album.setOnClickListener(listener);
        tv_camera.setOnClickListener(listener);
        tv_cancel.setOnClickListener(listener);
    }

    //关闭弹窗
    public void closePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    //选择完拍照或者选择照片后得到的图片的地址，（修改与添加）
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 2000 is handled; a cancelled picker leaves
        // the rows untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 2000) {
            // 图片选择结果回调
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // selectList is replaced on each result, so index 0 is always the photo just picked.
            if (selectList.size() > 0) {
                selectList.clear();
            }
            selectList.addAll(result);
            LogUtils.e("照片路径bean", dataBeanList.toString());
            // The compressed path is read because both picker calls request compression.
            LogUtils.e("照片路径", selectList.get(0).getCompressPath());

            // When adding, the new row has no server id, so in category mode submit treats it as a
            // new certificate. When editing, dataBean keeps its id and gets an isEdit of 1, which
            // marks it for re-upload with cert_id, and the add button becomes visible.
            if (isAdd) {
                dataBean = new QuadataBean.DataBeanX.DataBean();
                dataBean.setUrl(selectList.get(0).getCompressPath());
                dataBeanList.add(dataBean);
                mAdapter.setNewData(dataBeanList);
            } else {
                dataBean.setUrl(selectList.get(0).getCompressPath());
                dataBean.setIsEdit(1);
                mAdapter.notifyDataSetChanged();
                addText.setVisibility(View.VISIBLE);
            }
            // 例如 LocalMedia 里面返回三种path
            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true  注意：音视频除外
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true  注意：音视频除外
            // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
        }
    }

    /**
     * 提交到接口
     */
    private void uploadFormPictore(HashMap<String, String> mHashMap, File file) {

        // Without a network connection the method returns before any request is made, so no reply
        // for this row ever reaches the counters.
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            ToastUtils.show(getContext(), "网络连接异常");
            return;
        }

        // The progress dialog is shown once for each upload, and it is dismissed once the replies
        // have all been counted, or on a failure.
        showDialog();
        // The submit button stays disabled while an upload is in flight, so it cannot be tapped
        // again. It is re-enabled once every upload of the submit has answered, or on a failure.
        submitText.setEnabled(false);
        // Sends the file as the multipart field "cert_pic" to SET_QUAAUTH, with the signed map as
        // form fields.
        MyOKHttpclient.uploadFile(HttpUtils.SET_QUAAUTH, "cert_pic", file,
                mHashMap, new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        LogUtils.e("content_资格认证接口", content.toString());
                        MessageBean bean = new Gson().fromJson(content.toString(), MessageBean.class);
                        // An upload counts as accepted only when both the status is 200 and the
                        // result is 1.
                        if (bean.getStatus() == 200 && bean.getResult() == 1) {
                            isSuccess++;
                            LogUtils.e("资格认证", "isSuccess" + isSuccess + " isUpSize" + isUpSize);
                            // With two uploads, the first accepted reply makes isSuccess 1, which
                            // is less than 2, so nothing happens yet. The second makes it 2 and
                            // triggers completion. Mode 1 then creates the service, modes 1 and 2
                            // post events and pop to MainFragment, and any other mode returns
                            // RESULT_OK so the previous page refreshes.
                            if (isSuccess >= isUpSize) {
                                dismissDialog();
                                if (isfrom == 1) {//添加服务
                                    addServes();
                                }
                                ToastUtils.show(mContext, "添加成功");
                                if (isfrom == 1 || isfrom == 2) {
                                    if (isEditServiceStr.equals("1")) {//如果是编辑服务过来的
                                        EventBus.getDefault().post(new EditServiceEvent());
                                    } else {//添加成功 刷新数据
                                        EventBus.getDefault().post(new FreshServiceListEvent());
                                    }
                                    EventBus.getDefault().post(new CurremtItemEvent(2));
                                    popTo(MainFragment.class, false);
                                } else {
                                    setFragmentResult(Activity.RESULT_OK, new Bundle());//用来刷新数据
                                    _mActivity.onBackPressed();
                                }
                            }
                        } else {
                            // A rejected upload still counts toward the total, so one refused
                            // certificate cannot keep the page waiting forever. Its server message
                            // is shown and the page stays open.
                            isSuccess++;
                            ToastUtils.show(mContext, bean.getMsg());
                        }
                        // Released only when every upload of this submit has answered; the view
                        // may already be unbound by then.
                        if (isSuccess >= isUpSize) {
                            if (submitText != null) {
                                submitText.setEnabled(true);
                            }
                            dismissDialog();
                        }
                    }


                    @Override
                    public void onFailure(Throwable e) {
                        // A failure re-enables the button and dismisses the dialog straight away
                        // without incrementing isSuccess, and any other uploads from the same
                        // submit keep running.
                        super.onFailure(e);

                        if (submitText != null) {
                            submitText.setEnabled(true);
                        }
                        dismissDialog();
                    }
                });
    }

    //添加服务接口
    private void addServes() {
        // The service fields here are read from the bundle only in mode 1. sid is sent only when
        // it is non-empty, and the sign is added after every other key so it covers all of them.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", id);
        mHashMap.put("uuid", uuid);
        mHashMap.put("cateid", cateid);
        mHashMap.put("isrecom", isrecom);
        mHashMap.put("price", price);
        mHashMap.put("units", units);
        mHashMap.put("attrdata", attrdata);
        if (!TextUtils.isEmpty(sid))
            mHashMap.put("sid", sid);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());

        MyOKHttpclient.post(mContext, HttpUtils.ADD_SERVE, mHashMap, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_添加服务", content.toString());
                MessageBean bean = new Gson().fromJson(content.toString(), MessageBean.class);
                // A successful reply is silent and only a rejection shows the server message. Both
                // callers move on without waiting for this reply.
                if (bean.getStatus() != 200 || bean.getResult() != 1) {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }


            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // A transport failure shows the fixed network-error toast instead of a server
                // message.
                ToastUtils.show(mContext, "网络连接异常");
            }
        });
    }

    /**
     * 初始化RV
     */
    private void initRecycle() {

        // A vertical layout with auto-measure and nested scrolling turned off lets the list size
        // itself inside the enclosing layout instead of scrolling on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        recycleview.setHasFixedSize(true);
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setLayoutManager(layoutManager);

        // The adapter gets the item layout here and rows later through setNewData; row image taps
        // reach onItemChildClickListener.
        mAdapter = new CertificateAdapter(R.layout.item_certificate);
        recycleview.setAdapter(mAdapter);

        //listener
        mAdapter.setOnItemChildClickListener(onItemChildClickListener);

        //data
        dataBeanList = new ArrayList<>();
    }


    @Override
    public void onDestroyView() {
        // The picture library's cache directory is cleared before unbinding. After unbind, the
        // ButterKnife fields are null, which is why the upload callbacks check submitText before
        // using it.
        super.onDestroyView();
        //清理裁剪图片的缓存
        PictureFileUtils.deleteCacheDirFile(mContext);
        unbinder.unbind();
    }
}
