/*
 * Shows the server's work orders as a paged list with pull-down refresh and pull-up load-more,
 * deletes a row after a confirm dialog, and opens the create screen from the title button.
 * onRefresh and onLoadMore set the shared page and isRefresh fields and then call
 * getWorkOrderDatas, whose callback reads those same fields to replace or extend listWorkOrder and
 * to choose list or placeholder through reFreshPage. A delete removes the row at once and sends
 * the request; a failed delete, or event code 18 or 15, reloads from page 1.
 */
package com.brivevel.partner.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.R;
import com.brivevel.partner.adapter.WorkOrderListAdapter;
import com.brivevel.partner.bean.WorkOrderBean;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.net.DialogSelectCallBack;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.DialogHelper;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.util.ToastHelper;
import com.brivevel.partner.util.UIHelperUtils;
import com.brivevel.partner.event.EventNumber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own refresh and load-more listener; setAdapter hands this instance to the refresh
 * layout.
 */
public class WorkOrderActivity extends BaseUtilsActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rlv_work_order)
    RecyclerView rlvWorkOrder;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Placeholder image and text shown instead of the list when it has no rows; reFreshPage
     * toggles them.
     */
    @BindView(R.id.img_seize_seat)
    ImageView img_seize_seat;
    @BindView(R.id.tv_seize_seat)
    TextView tv_seize_seat;
    private Unbinder bind;
    private WorkOrderListAdapter workOrderListAdapter;
    /**
     * Rows loaded so far, in page order. Positions from the adapter's click listener index into
     * it, so it must hold the same rows the adapter shows.
     */
    private List<WorkOrderBean.DataBean> listWorkOrder = new ArrayList<>();
    /**
     * Reused for every list request; only the "page" key is written, so each put overwrites the
     * last value.
     */
    private HashMap<String, String> mapWorkOrder = new HashMap<>();
    /**
     * Reused for every delete; "worker_id" is overwritten with the id of the order being deleted.
     */
    private HashMap<String, String> mapWorkOrderDelete = new HashMap<>();
    /**
     * The 1-based page number sent as "page". Refresh resets it to 1 and each load-more adds one
     * (taken back when it fails), so after two load-mores it is 3.
     */
    private int page = 1;
    /**
     * True after a pull-down refresh, false after a load-more. The list callback uses it to choose
     * between replacing and appending rows, and onFaild uses it to decide whether to take back the
     * page step.
     */
    private boolean isRefresh = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_order;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Views are bound first because setAdapter below uses refreshLayout and rlvWorkOrder; the
        // Unbinder is kept for onDestroy.
        bind = ButterKnife.bind(this);
        // Registration lets receiveEvent hear the reload codes; it is undone in onDestroy.
        EventBusUtil.register(this);
        setTitle("工单");
        setRightButton("创建工单", R.color.color_FF3E1E);
        setAdapter();
        tv_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelperUtils.showCreateWorkOrderActivity(WorkOrderActivity.this);
            }
        });
    }

    private void setAdapter() {
        // Blocks touches on the list while a load-more is running.
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setEnableOverScrollBounce(true);        //是否启用越界回弹
        refreshLayout.setEnableOverScrollDrag(true);        //仿苹果越界效果开关
        refreshLayout.setEnableRefresh(true);            //是否启用下拉刷新功能
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);            //是否在列表不满一页时候开启上拉加载功能
        refreshLayout.setEnableAutoLoadMore(false);                   //是否启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setEnableLastTime(true));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Starts the first load: autoRefresh leads to onRefresh, which requests page 1.
        refreshLayout.autoRefresh();

        rlvWorkOrder.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on listWorkOrder itself; later setNewData calls may hand it another
        // list.
        workOrderListAdapter = new WorkOrderListAdapter(R.layout.item_work_order, listWorkOrder);
        workOrderListAdapter.setContext(WorkOrderActivity.this);

        rlvWorkOrder.setAdapter(workOrderListAdapter);
        workOrderListAdapter.setOnClickListener(new WorkOrderListAdapter.OnClickListener() {
            @Override
            public void onClickItem(int position, View view) {
                // The tapped row's view anchors the dialog and its position selects the order to
                // delete.
                showDeleteDialog(view, position);
            }
        });

    }


    /**
     * 获取工单列表数据
     */
    private void getWorkOrderDatas() {
        // Sends the current page as text, e.g. page 3 becomes "3".
        mapWorkOrder.put("page", page + "");
        OkgoRequest.OkgoPostWay(this,
                Contacts.url_workorder_list,
                mapWorkOrder,
                new OkgoCallback() {
                    @Override
                    public void onSuccess(String s, String msg) {
                        // A null or empty body leaves the rows and placeholder as they were.
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Gson gson = new Gson();
                            WorkOrderBean workOrderBean = gson.fromJson(s, WorkOrderBean.class);
                            if (workOrderBean != null) {
                                List<WorkOrderBean.DataBean> data = workOrderBean.getData();
                                // A missing list counts as an empty page.
                                if (data == null) data = new ArrayList<>();
                                // A non-empty page closes the footer normally; an empty one marks
                                // no more data, e.g. page 4 returning [] stops further pull-up
                                // loads.
                                if (data.size() > 0) {
                                    refreshLayout.finishLoadMore(true);
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                                // Page 1 replaces every earlier row with the new ones.
                                if (page == 1) {
                                    listWorkOrder.clear();
                                    listWorkOrder.addAll(data);
                                }
                                // A refresh gives the adapter the new page as is; a load-more
                                // appends to listWorkOrder and gives it that. Example: 10 rows on
                                // page 1 and 10 on page 2 leave listWorkOrder and the adapter with
                                // 20.
                                if (isRefresh && page == 1) {//刷新
                                    workOrderListAdapter.setNewData(data);
                                } else {//加载
                                    listWorkOrder.addAll(data);//在先前的基础上添加
                                    workOrderListAdapter.setNewData(listWorkOrder);
                                }
                            }

                            // The placeholder follows listWorkOrder: a refresh that returns no
                            // rows empties it, so the image and text show and the list is hidden.
                            if (listWorkOrder != null && listWorkOrder.size() > 0) {
                                reFreshPage(false);
                            } else {
                                reFreshPage(true);
                            }
                        }
                    }

                    @Override
                    public void onFaild(String err_msg) {
                        super.onFaild(err_msg);
                        // Closes the load-more footer so another pull-up can start.
                        refreshLayout.finishLoadMore();
                        // A failed load-more is asked for again on the next pull-up.
                        if (!isRefresh) page -= 1;
                    }

                    @Override
                    public void after() {
                        super.after();
                        // The refresh header is closed here, not in onSuccess or onFaild.
                        refreshLayout.finishRefresh();
                    }
                }, 0);
    }


    /**
     * 删除工单
     */
    private void deleteWokOrder(int id) {
        mapWorkOrderDelete.put("worker_id", id + "");
        OkgoRequest.OkgoPostWay(this,
                Contacts.url_delete_workorder,
                mapWorkOrderDelete,
                new OkgoCallback() {
                    @Override
                    public void onSuccess(String s, String msg) {
                        // Broadcasts code 19 after a delete. This screen itself does not react to
                        // it.
                        EventBusUtil.sendEvent(new EventBusUtil.MessageEvent<>(EventNumber.event_number19));
                        ToastHelper.showToast(WorkOrderActivity.this, msg);
                        // Confirm has already removed the row, so deleting the last one leaves 0
                        // rows and shows the placeholder.
                        if (workOrderListAdapter.getData().size() == 0) {
                            reFreshPage(true);
                        }
                    }

                    @Override
                    public void onFaild(String err_msg) {
                        super.onFaild(err_msg);
                        // The row was already removed in Confirm; reload so the list matches the
                        // server again.
                        refreshLayout.autoRefresh();
                    }
                }, 0);
    }

    /**
     * 删除提示
     */
    private void showDeleteDialog(View view, int position) {
        // Reads the id before the dialog opens; position must be a valid index into listWorkOrder.
        int id = listWorkOrder.get(position).getId();

        DialogHelper.showFixedFormatTextDialog(WorkOrderActivity.this, view, "删除提醒", "是否删除该工单，删除后将无法找回， 请谨慎删除", "不删除", "删除", new DialogSelectCallBack() {
            @Override
            public void Confirm() {
                // The request goes out and the row is removed locally without waiting for the
                // answer. Handing listWorkOrder back to the adapter matters after a refresh, when
                // the adapter holds the page list rather than listWorkOrder and would not show the
                // removal otherwise.
                deleteWokOrder(id);
                listWorkOrder.remove(position);
                workOrderListAdapter.setNewData(listWorkOrder);
            }

            @Override
            public void Cancel() {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and ends event registration, pairing with initView.
        bind.unbind();
        EventBusUtil.unregister(this);
    }

    private void reFreshPage(boolean isEmpty) {
        // Passing true shows the placeholder image and text and hides the refresh layout with the
        // list; false does the opposite.
        img_seize_seat.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        tv_seize_seat.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void receiveEvent(EventBusUtil.MessageEvent event) {
        super.receiveEvent(event);
        // Code 18 is sent after an order is deleted or created, 15 after a reply is sent. Both
        // trigger a reload from page 1.
        if (event.getCode() == EventNumber.event_number18 || event.getCode() == EventNumber.event_number15) {
            refreshLayout.autoRefresh();
        }
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Steps to the next page before the request; onFaild takes the step back. E.g. from page 2
        // a load-more asks for 3, and a failure returns it to 2.
        page += 1;
        isRefresh = false;
        getWorkOrderDatas();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarts at page 1 so the callback replaces all rows.
        page = 1;
        isRefresh = true;
        getWorkOrderDatas();
    }
}
