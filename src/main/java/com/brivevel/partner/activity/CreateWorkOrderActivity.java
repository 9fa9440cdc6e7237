/*
 * Collects a work-order form (severity, problem text, contact phone and email, reply time and up
 * to five pictures) and posts it to the create-workorder endpoint. Each batch of gallery picks is
 * added to selectList, and the same number of empty placeholders is added to key_img. A Qiniu
 * upload token is then fetched, and every picture is compressed and uploaded. Each upload callback
 * writes its returned key at that picture's current position in selectList. Grid removals and
 * drags edit key_img by the same positions, so the two lists stay index-aligned. Submission
 * validates fields in a fixed order and waits until the latest batch has finished uploading. It
 * then joins the keys with commas and posts; on success it broadcasts an event and shows a dialog
 * that closes the screen.
 */
package com.brivevel.partner.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.CategorySelectBean;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.net.DialogCallBack;
import com.brivevel.partner.util.Compress;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.DialogHelper;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.util.PreferencesUtil;
import com.brivevel.partner.util.RequestPermissionsUtil;
import com.brivevel.partner.util.ToastHelper;
import com.brivevel.partner.util.ToastUtils;
import com.brivevel.partner.widget.RecyclerTouch.ItemTouchHelperCallback;
import com.brivevel.partner.widget.pictureselector.GridImageAdapter;
import com.brivevel.partner.widget.pictureselector.PictureSelectorHelper;
import com.brivevel.partner.event.EventNumber;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the click listener for the two severity labels and the submit button. It is also the
 * grid adapter's close and move listener, which lets key_img follow edits made in the grid.
 */
public class CreateWorkOrderActivity extends BaseUtilsActivity implements View.OnClickListener, GridImageAdapter.OnItemCloseListener, GridImageAdapter.OnItemMoveListener {

    @BindView(R.id.tv_important)
    TextView tvImportant;//重要
    @BindView(R.id.tv_commonly)
    TextView tvCommonly;//一般
    @BindView(R.id.edit_problem_content)
    EditText editProblemContent;//问题内容
    @BindView(R.id.et_phone)
    EditText etPhone;//联系人手机号
    @BindView(R.id.tv_mailbox)
    TextView tvMailbox;//联系人邮箱
    @BindView(R.id.tv_time)
    TextView tvTime;//回复时间
    @BindView(R.id.rlv_img)
    RecyclerView rlv_img;//图片列表
    @BindView(R.id.img_add)
    ImageView img_add;//添加图片
    @BindView(R.id.tv_commit_workorder)
    TextView tvCommitWorkorder;//提交工单
    /**
     * Holds the ButterKnife binding made in initView; it is released in onDestroy.
     */
    private Unbinder bind;
    /**
     * Picked pictures in grid order. It is handed to the adapter by setList in setImgRlvAdapter
     * and again when a batch finishes uploading, and key_img indexes follow it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Caps the grid through setSelectMax and bounds each gallery pick to the remaining room. For
     * example, with 2 pictures already chosen the gallery allows 5 - 2 = 3 more.
     */
    private int maxSelectNum = 5;//默认5
    private GridImageAdapter goodsAdapter;
    /**
     * Passed to PictureSelectorHelper.setCategory together with the remaining picture count each
     * time the gallery opens.
     */
    private CategorySelectBean categoryBean = new CategorySelectBean();//图库分类参数
    private ItemTouchHelper itemTouchHelper;
    /**
     * Reused across submissions; each createWorkOrder puts the same six keys, overwriting the
     * previous values.
     */
    private HashMap<String, String> mapWorkOrder = new HashMap<>();//创建工单参数
    /**
     * Overwritten by every token fetch, and all uploads of a batch use the token of that batch's
     * fetch.
     */
    private String qiNiuToken = "";//七牛云token
    private String mobile;
    /**
     * Sent as the string "0" or "1"; it stays 0 unless the important label is tapped.
     */
    private int severity = 0;//严重性 0一般 1重要

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_work_order;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Fills the @BindView fields, so etPhone can be prefilled with the saved mobile on the
        // next lines.
        bind = ButterKnife.bind(this);
        mobile = PreferencesUtil.getMobile(this);
        etPhone.setText(mobile);
        setTitle("创建工单");
        img_add = findViewById(R.id.img_add);
        rlv_img = findViewById(R.id.rlv_img);
        // Must run after binding, since it wires listeners onto the bound views.
        setImgRlvAdapter();


    }

    /**
     * 设置图片列表
     */
    private void setImgRlvAdapter() {
        // Three pictures per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rlv_img.setLayoutManager(layoutManager);
        goodsAdapter = new GridImageAdapter(this, onAddPicClickListener, 1);
        goodsAdapter.setList(selectList);
        goodsAdapter.setSelectMax(maxSelectNum);
        rlv_img.setAdapter(goodsAdapter);
        // Drag gestures on the grid go through this helper; reorders reported by the adapter
        // arrive in onMove so that key_img can be swapped to match.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(0, goodsAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rlv_img);
        goodsAdapter.setOnItemCloseListener(this);
        goodsAdapter.setOnItemMoveListener(this);

        goodsAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                // position indexes selectList directly, so taps are ignored while the list is
                // empty.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // Case 1 opens the image previewer at this position over the whole list, and
                    // case 2 plays the video path. Any other media type does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(CreateWorkOrderActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(CreateWorkOrderActivity.this).externalPictureVideo(media.getPath());
                            break;
                    }
                }
            }
        });

        //添加图片
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tvCommonly.setOnClickListener(this);
        tvImportant.setOnClickListener(this);
        tvCommitWorkorder.setOnClickListener(this);

    }

    /**
     * Invoked from the adapter's add tile; it opens the gallery sized to the pictures that can
     * still be added.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Treats a null list as empty when computing the remaining room.
            int size = selectList == null ? 0 : selectList.size();
            //设置图库参数
            PictureSelectorHelper.getInstance().setMaxSelectNum(9)
                    .setCropWay(true).setWithAspectRatio(3, 2)
                    .setCategory(categoryBean,maxSelectNum-size);
            // Single-pick mode applies only when the cap is 1; with the cap of 5 the gallery opens
            // in multiple mode.
            int mode = maxSelectNum == 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE;
            // The result comes back to onActivityResult under CHOOSE_REQUEST. Camera capture and
            // compression are enabled, and at least one picture must be picked.
            PictureSelector.create(CreateWorkOrderActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(mode)
                    .maxSelectNum(maxSelectNum - size)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .previewImage(true)
                    .isCamera(true)
                    .compress(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    //删除事件监听
    StringBuilder sb_img_key = new StringBuilder();
    /**
     * Qiniu keys by grid position: a new pick adds an empty key that its upload callback fills in.
     * Removal and drag edits are applied by the same positions as the grid.
     */
    ArrayList<String> key_img = new ArrayList<>();

    @Override
    public void onItemClose(int position) {
        // Every picture has a key entry (empty while its upload runs); a position past the end is
        // ignored rather than throwing IndexOutOfBoundsException.
        if (position >= key_img.size()) {
            return;
        }
        // Only the key entry is removed here; selectList is not touched by this method.
        key_img.remove(position);

    }

    //移动事件监听
    @Override
    public void onMove(int fromPosition, int toPosition) {
        // If either index is past the end, the swap is skipped, because Collections.swap would
        // otherwise throw.
        if (fromPosition >= key_img.size() || toPosition >= key_img.size()) {
            return;
        }

        // Exchanges the two keys, so moving a picture between positions 0 and 2 exchanges keys 0
        // and 2.
        Collections.swap(key_img, fromPosition, toPosition);

    }

    //根据选取照片存储
    boolean isUpload = false;

    /**
     * Only a RESULT_OK from the CHOOSE_REQUEST gallery acts; a cancelled pick leaves both lists
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
// 图片选择结果回调
                        List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                        // Pictures and their placeholders are appended together, which keeps
                        // indexes aligned. For example, 2 uploaded pictures plus 3 new ones give
                        // key_img [k0, k1, "", "", ""].
                        selectList.addAll(images);
                        key_img.addAll(Collections.nCopies(images.size(), ""));
                        ToastHelper.showToast(this, "正在上传。。。");
                        //获取七牛云token
                        RequestPermissionsUtil.getUpToken(this, 1, new RequestPermissionsUtil.GetuptokenCall() {
                            @Override
                            public void getuptoken(String qiniutoken) {
                                qiNiuToken = qiniutoken;
                                // Reset for the new batch, so submitting waits again until every
                                // picked picture's upload returns.
                                isUpload = false;
                                // With nothing returned from the picker, no upload starts and
                                // isUpload stays false.
                                if (images != null && images.size() > 0) {
                                    for (int i = 0; i < images.size(); i++) {
                                        // The compressed file, not the original path, is what gets
                                        // uploaded.
                                        File img_file = Compress.compressImageToSD(images.get(i).getPath(), 1000);
                                        String fileName = img_file.getName();
                                        // Captured so the callback can look up its own picture
                                        // even when uploads finish out of order.
                                        final int imageIndex = i;
                                        RequestPermissionsUtil.getQiNiuUpFile(qiNiuToken, img_file, new RequestPermissionsUtil.GetqiniuupfileCall() {
                                            @Override
                                            public void getqiniuupfile(String imageKey) {
                                                //7牛云回调的下载图片key
                                                Log.i("七牛token", imageKey + "====");
                                                // Stored at the picture's current grid position; a
                                                // picture removed meanwhile has none.
                                                int at = selectList.indexOf(images.get(imageIndex));
                                                if (at >= 0) key_img.set(at, imageKey);

                                                // Completion is when no picture still waits for its
                                                // key, whichever upload returns last.
                                                if (!key_img.contains("")) {
                                                    isUpload = true;
                                                    // Refreshes the grid with the full list once the
                                                    // last pending key has arrived.
                                                    goodsAdapter.setList(selectList);
                                                    ToastUtils.showShortToast(CreateWorkOrderActivity.this, "图片上传成功");
                                                }

                                            }
                                        });

                                    }

                                }

                            }
                        });

                        break;

                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_important://重要
                // The chosen label gets the red text and outline while the other is greyed out;
                // severity follows the choice.
                tvImportant.setTextColor(getColor(R.color.color_FF3E1E));
                tvImportant.setBackgroundResource(R.drawable.new_3_ff3e1e_line);
                tvCommonly.setTextColor(getColor(R.color.color_999999));
                tvCommonly.setBackgroundResource(R.drawable.new_3_bfbfbf_line);
                severity = 1;
                break;
            case R.id.tv_commonly://一般
                severity = 0;
                tvCommonly.setTextColor(getColor(R.color.color_FF3E1E));
                tvCommonly.setBackgroundResource(R.drawable.new_3_ff3e1e_line);
                tvImportant.setTextColor(getColor(R.color.color_999999));
                tvImportant.setBackgroundResource(R.drawable.new_3_bfbfbf_line);
                break;
            case R.id.tv_commit_workorder://提交工单
                // Checks run in order: problem text, reply time, phone present, phone format,
                // email present, email format, uploads done. The first failure toasts and stops.
                if (TextUtils.isEmpty(editProblemContent.getText().toString())) {
                    ToastHelper.showToast(this, "请填写工单问题");
                    return;
                }

                if (TextUtils.isEmpty(tvTime.getText().toString())) {
                    ToastHelper.showToast(this, "请选择时间");
                    return;
                }

                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastHelper.showToast(this, "请输入手机号");
                    return;
                }
                // The phone text is checked as typed, so embedded spaces make it fail.
                if (!isCheckPhoneNumber(etPhone.getText().toString())) {
                    ToastHelper.showToast(this, "请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(tvMailbox.getText().toString())) {
                    ToastHelper.showToast(this, "请输入邮箱");
                    return;
                }
                if (!isEmail(tvMailbox.getText().toString().trim())) {
                    ToastHelper.showToast(this, "请输入正确的邮箱");
                    return;
                }
                // With no pictures this check passes, but createWorkOrder then stops on the empty
                // key string.
                if (!isUpload && selectList.size() > 0) {
                    ToastHelper.showToast(this, "正在上传。。。");
                    return;
                }
                createWorkOrder();
                break;

        }
    }

    private void createWorkOrder() {
        // 每次提交重新拼接图片key
        sb_img_key.setLength(0);
        // Joins the keys with commas and no trailing comma. For example, keys a, b and c give
        // "a,b,c".
        if (key_img.size() > 0) {
            for (int i = 0; i < key_img.size(); i++) {
                if (i == key_img.size() - 1) {
                    sb_img_key.append(key_img.get(i));
                } else {
                    sb_img_key.append(key_img.get(i) + ",");
                }
            }
        }

        Log.i("查看图片", sb_img_key + "");
        // Empty when no picture has been picked, so a work order is never posted without images.
        if (TextUtils.isEmpty(sb_img_key)) {
            ToastHelper.showToast(this, "请选择图片");
            return;
        }

        // Severity is sent as "0" or "1", and the email is trimmed just as it was for validation.
        mapWorkOrder.put("severity", severity + "");
        mapWorkOrder.put("problem", editProblemContent.getText().toString());
        mapWorkOrder.put("mobile", etPhone.getText().toString());
        mapWorkOrder.put("email", tvMailbox.getText().toString().trim());
        mapWorkOrder.put("sms_time", tvTime.getText().toString());
        mapWorkOrder.put("files_image", sb_img_key + "");

        Log.i("创建工单参数", mapWorkOrder.toString());
        // The success callback broadcasts and shows the success dialog; the failure callback shows
        // the failure dialog and toasts the server message.
        OkgoRequest.OkgoPostWay(this, Contacts.url_create_workorder, mapWorkOrder, new OkgoCallback() {
            @Override
            public void onSuccess(String s, String msg) {
                Log.i("创建工单成功", s + msg);
                // Listeners for event_number18 are told that a work order was created.
                EventBusUtil.sendEvent(new EventBusUtil.MessageEvent(EventNumber.event_number18));
                dialogSucess(rlv_img);
            }

            @Override
            public void onFaild(String message) {
                super.onFaild(message);
                dialogOnFaild(rlv_img);
                ToastHelper.showToast(CreateWorkOrderActivity.this, message);
            }
        }, 0);
    }


    /**
     * 验证邮箱输入是否合法
     */
    public static boolean isEmail(String email) {
        // Null or empty input is rejected before the regex runs.
        if (null == email || "".equals(email)) return false;
        String regex = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"; //复杂匹配
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 判断手机号码是否正确
     *
     * @param num 传入手机号
     * @return 是否正确
     */
    private boolean isCheckPhoneNumber(String num) {
        // matches() requires the whole string: a 1, then one digit from 3 to 9, then nine more
        // digits, 11 in all. For example, 13800000000 passes and 12800000000 fails.
        String phoneRegex = "[1][3456789]\\d{9}";
        return num.matches(phoneRegex);
    }

    /**
     * Confirming the success dialog closes this screen.
     */
    private void dialogSucess(View view) {
        DialogHelper.showConfirmImageCustomDialog(this, view,
                R.mipmap.workorder_commit_sucess,
                "工单提交成功",
                "您的工单已提交成功，等待回复",
                "完成",
                false,
                new DialogCallBack() {
                    @Override
                    public void Confirm() {
                        finish();
                    }
                });

    }

    /**
     * Confirming the failure dialog does nothing, so the form stays filled for another attempt.
     */
    private void dialogOnFaild(View view) {
        DialogHelper.showConfirmImageCustomDialog(this, view,
                R.mipmap.workorder_commit_faild,
                "工单提交失败",
                "您的工单提交失败，问题请咨询客服",
                "完成",
                false,
                new DialogCallBack() {
                    @Override
                    public void Confirm() {

                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding after the base class has run its own destroy.
        bind.unbind();
    }
}
