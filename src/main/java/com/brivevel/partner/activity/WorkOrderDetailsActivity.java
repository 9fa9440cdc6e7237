/*
 * Shows one work order received in the intent: status, problem, serial, creation time and its
 * reply list, with actions to delete it, mark it done, reply, or open the reply details. setData
 * fills the views once from the extras and stores the order and its id, which setOnClick's
 * handlers then use for every request. A successful delete broadcasts code 18 and closes the
 * screen; event code 15 closes it too. getWorkOrderDatas reloads the replies from page 1 of the
 * list, picking the entry at the saved position.
 */
package com.brivevel.partner.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.R;
import com.brivevel.partner.adapter.WorkOrderDetailCommentAdapter;
import com.brivevel.partner.bean.WorkOrderBean;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.net.DialogSelectCallBack;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.DialogHelper;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.util.ToastHelper;
import com.brivevel.partner.util.UIHelperUtils;
import com.brivevel.partner.util.utils;
import com.brivevel.partner.event.EventNumber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorkOrderDetailsActivity extends BaseUtilsActivity {


    @BindView(R.id.tv_workorder_status)
    TextView tvWorkorderStatus;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_sn)
    TextView tvSn;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.img_workorder_status)
    ImageView imgWorkorderStatus;
    @BindView(R.id.item)
    LinearLayout item;
    @BindView(R.id.llyt_sucess_reply)
    LinearLayout llyt_sucess_reply;
    @BindView(R.id.tv_workOrder_sucess)
    TextView tv_workOrder_sucess;
    @BindView(R.id.tv_reply)
    TextView tv_reply;
    @BindView(R.id.rlv_comment)
    RecyclerView rlv_comment;
    /**
     * The order passed as "workerorder"; its status is set to 1 once it is marked done.
     */
    private WorkOrderBean.DataBean workerorder;
    /**
     * Id sent as "worker_id" for delete and done, and passed to the reply screen.
     */
    private int work_order_id;
    /**
     * Row index from the "position" extra, 0 if absent; getWorkOrderDatas reads this entry from
     * the list response.
     */
    private int position;
    private Unbinder bind;

    private WorkOrderDetailCommentAdapter workOrderDetailCommentAdapter;
    /**
     * Each request map is reused; every call overwrites its single key.
     */
    private HashMap<String, String> mapWorkOrderDelete = new HashMap<>();
    private HashMap<String, String> mapWorkOrderSucess = new HashMap<>();
    private HashMap<String, String> mapWorkOrder = new HashMap<>();
    List<WorkOrderBean.DataBean.ChildBean> list_child = new ArrayList<>();
    /**
     * Stays 1; nothing here changes it.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_order_details;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {
        // Views must be bound before setData writes into them.
        bind = ButterKnife.bind(this);
        EventBusUtil.register(this);
        setTitle("工单详情");
        setRightButton("删除工单", R.color.color_FF3E1E);
        setData();
        setOnClick();
    }

    private void setData() {
        Intent intent = getIntent();
        // The extra must be present: its getters are called without a null check.
        workerorder = (WorkOrderBean.DataBean) intent.getSerializableExtra("workerorder");
        position = intent.getIntExtra("position", 0);

        // Status 0 (pending) shows the done button; 1 (finished) hides done and reply. Any other
        // value leaves the layout's default text and visibility.
        if (workerorder.getStatus() == 0) {
            tvWorkorderStatus.setText("待解决");
            imgWorkorderStatus.setImageResource(R.mipmap.ic_red_status);
            tv_workOrder_sucess.setVisibility(View.VISIBLE);
        } else if (workerorder.getStatus() == 1) {
            tvWorkorderStatus.setText("已完成");
            imgWorkorderStatus.setImageResource(R.mipmap.ic_green_status);
            tv_workOrder_sucess.setVisibility(View.GONE);
            tv_reply.setVisibility(View.GONE);
        }
        tvContent.setText(workerorder.getProblem());
        tvSn.setText(workerorder.getSn());
        work_order_id = workerorder.getId();

        tvTime.setText(utils.transForDate2(workerorder.getCreated_at()));

        List<WorkOrderBean.DataBean.ChildBean> child = workerorder.getChild();

        rlv_comment.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the order's reply list directly.
        workOrderDetailCommentAdapter = new WorkOrderDetailCommentAdapter(R.layout.item_work_order_details, child);
        workOrderDetailCommentAdapter.setDatas(this);
        rlv_comment.setAdapter(workOrderDetailCommentAdapter);

        // With no replies the block holding them is hidden.
        if (child.size() <= 0) {
            llyt_sucess_reply.setVisibility(View.GONE);
        }


    }

    private void setOnClick() {
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the order header opens ReplyDetailsActivity with the whole order and
                // title "parent".
                Intent intent = new Intent(WorkOrderDetailsActivity.this, ReplyDetailsActivity.class);
                intent.putExtra("commentDetail", workerorder);
                intent.putExtra("title", "parent");
                startActivity(intent);
            }
        });
        // The title's right button is looked up by id rather than bound.
        findViewById(R.id.tv_right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tvSn anchors the dialog; the id is the one saved in setData.
                showDeleteDialog(tvSn, work_order_id);
            }
        });
        tv_workOrder_sucess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sucessWorkOrder();
            }
        });
        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelperUtils.showReplyMessageActivity(WorkOrderDetailsActivity.this, work_order_id);
            }
        });
    }


    /**
     * 获取详情页面刷新的工单数据
     */
    private void getWorkOrderDatas() {
        mapWorkOrder.put("page", page + "");
        OkgoRequest.OkgoPostWay(this,
                Contacts.url_workorder_list,
                mapWorkOrder,
                new OkgoCallback() {
                    @Override
                    public void onSuccess(String s, String msg) {
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Gson gson = new Gson();
                            WorkOrderBean workOrderBean = gson.fromJson(s, WorkOrderBean.class);
                            if (workOrderBean != null) {
                                List<WorkOrderBean.DataBean> data = workOrderBean.getData();
                                // Takes the replies of the entry at the saved position in the
                                // page-1 response, e.g. position 2 reads data.get(2).
                                List<WorkOrderBean.DataBean.ChildBean> child = data.get(position).getChild();
                                workOrderDetailCommentAdapter.setNewData(child);
                            }
                        }
                    }

                    @Override
                    public void onFaild(String err_msg) {
                        super.onFaild(err_msg);
                    }

                    @Override
                    public void after() {
                        super.after();

                    }
                });
    }


    private void showDeleteDialog(View view, int work_order_id) {

        DialogHelper.showFixedFormatTextDialog(WorkOrderDetailsActivity.this, view,
                "删除提醒",
                "是否删除该工单，删除后将无法找回， 请谨慎删除",
                "不删除", "删除",
                new DialogSelectCallBack() {
                    @Override
                    public void Confirm() {
                        // Only Confirm deletes; Cancel leaves the order as it is.
                        deleteWokOrder(work_order_id);

                    }

                    @Override
                    public void Cancel() {

                    }
                });

    }


    private void deleteWokOrder(int id) {
        mapWorkOrderDelete.put("worker_id", id + "");
        OkgoRequest.OkgoPostWay(this,
                Contacts.url_delete_workorder,
                mapWorkOrderDelete,
                new OkgoCallback() {
                    @Override
                    public void onSuccess(String s, String msg) {
                        ToastHelper.showToast(WorkOrderDetailsActivity.this, msg);
                        // 通知工单列表刷新
                        EventBusUtil.sendEvent(new EventBusUtil.MessageEvent<>(EventNumber.event_number18));
                        // The screen closes after broadcasting, and the list screen answers code
                        // 18 with a reload from page 1.
                        finish();
                    }

                    @Override
                    public void onFaild(String err_msg) {
                        super.onFaild(err_msg);
                    }

                    @Override
                    public void after() {
                        super.after();
                    }
                });
    }

    private void sucessWorkOrder() {
        // Marks this order done on the server by its id.
        mapWorkOrderSucess.put("worker_id", work_order_id + "");
        OkgoRequest.OkgoPostWay(this,
                Contacts.url_sucess_workorder,
                mapWorkOrderSucess,
                new OkgoCallback() {
                    @Override
                    public void onSuccess(String s, String msg) {
                        ToastHelper.showToast(WorkOrderDetailsActivity.this, msg);
                        finish();
                        // The local copy and views switch to the finished state, as status 1 does
                        // in setData.
                        workerorder.setStatus(1);
                        tvWorkorderStatus.setText("已完成");
                        imgWorkorderStatus.setImageResource(R.mipmap.ic_green_status);
                        tv_workOrder_sucess.setVisibility(View.GONE);
                        tv_reply.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFaild(String err_msg) {
                        super.onFaild(err_msg);
                    }

                    @Override
                    public void after() {
                        super.after();
                    }
                }, 0);
    }


    @Override
    protected void receiveEvent(EventBusUtil.MessageEvent event) {
        // Code 15 closes this screen; the list screen reloads on the same code.
        if (event.getCode() == EventNumber.event_number15) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds the views and stops receiving events, pairing with initView.
        super.onDestroy();
        bind.unbind();
        EventBusUtil.unregister(this);
    }

}
