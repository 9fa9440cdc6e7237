/*
 * Shows a paged list of shops with pull-to-refresh and load-more. The list can be narrowed by a
 * city chosen in a grid popup, and by order-count, order-amount and agent filters that arrive as
 * bus events. Every fetch goes through getShopData, which rebuilds the mapShop query from page,
 * city_code and the filter fields, then replaces or extends listShopData according to page and
 * isRefresh. onRefresh, onLoadMore, a city pick and incoming events set page and isRefresh before
 * fetching, because the response handler reads both. The search tab forwards the same city and
 * filter values to the search screen as Intent extras.
 */
package com.brivevel.partner.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.R;
import com.brivevel.partner.adapter.PersonnelShopListAdapter;
import com.brivevel.partner.adapter.PersonnellistCityPopAdapter;
import com.brivevel.partner.bean.CityBean;
import com.brivevel.partner.bean.PersonnelAgentListBean;
import com.brivevel.partner.bean.PersonnelShopListBean;
import com.brivevel.partner.bean.ScreenEditTextBean;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.widget.PopupAnmiaView;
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
 * Acts as its own click, refresh and load-more listener; the bus registration made in initView is
 * released in onDestroy.
 */
public class PersonnelListShopActivity extends BaseUtilsActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.llyt_city)
    LinearLayout llytCity;
    @BindView(R.id.tv_screen)
    TextView tvScreen;
    @BindView(R.id.llyt_screen)
    LinearLayout llytScreen;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.llyt_search)
    LinearLayout llytSearch;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.img_city)
    ImageView img_city;
    @BindView(R.id.img_screen)
    ImageView img_screen;

    @BindView(R.id.pop_city)
    PopupAnmiaView popCity;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_seize_seat)
    ImageView img_seize_seat;
    @BindView(R.id.tv_seize_seat)
    TextView tv_seize_seat;



    private ArrayList<PersonnelAgentListBean> listData = new ArrayList<>();
    /**
     * Backing list of the shop adapter: it is replaced on page 1 and appended to on later pages.
     */
    private List<PersonnelShopListBean.DataBean> listShopData = new ArrayList<>();
    /**
     * City options passed to the popup adapter; it is cleared before each city fetch because
     * getPoupCityData only appends.
     */
    private ArrayList<CityBean.DataBean> listCity = new ArrayList<>();
    private SharedPreferences preferences;
    /**
     * Query map for the shop request, cleared and rebuilt on every getShopData call.
     */
    HashMap<String, String> mapShop = new HashMap<>();
    private PersonnelShopListAdapter personnelShopListAdapter;
    /**
     * Selected city code; null until a city is picked, and only then sent as city_code.
     */
    private String city_code;
    private String personnel_type;
    private String screenType = "";
    /**
     * Filter bounds are kept as strings from the filter event; the two count bounds are parsed as
     * integers before use.
     */
    private String screenMax_OrderNum = "";
    private String screenMin_OrderNum = "";
    private String screenMax_OrderMoney = "";
    private String screenMin_OrderMoney = "";
    private int screenPop;//筛选类型，1 表示按条件筛选
    private ArrayList<String> screenAgentList = new ArrayList<>();
    /**
     * One-based page sent with the next request; load-more raises it, while refresh, a city pick
     * and events reset it to 1.
     */
    private int page = 1;
    /**
     * True when the pending shop response should replace the list rather than extend it.
     */
    private boolean isRefresh = true;
    private PersonnellistCityPopAdapter personnellistCityPopAdapter;
    private PopupAnmiaView popupAnmiaView;
    /**
     * Agent filter; 0 means no agent is selected, and then no agent_id is sent.
     */
    private int agnetId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personnel_list;
    }

    @Override
    protected void initView() {
        // Registers for bus events first so that filter results reach receiveEvent; unregistered
        // again in onDestroy.
        EventBusUtil.register(this);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        // The list type passed by the caller becomes the title and is forwarded to the search
        // screen.
        personnel_type = getIntent().getStringExtra("personnel_type");
        // The list ignores touches while a refresh or load is running.
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        refreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//列表不满一页时是否允许上拉加载
        refreshLayout.setEnableAutoLoadMore(false);//是否开启自动加载
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setEnableLastTime(true));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        setTitle(personnel_type);
        // The adapter and popup must exist before initData runs, because both response handlers
        // call setNewData on them.
        setAdapter();
        setPopwindowCity();
        setOnClick();
    }

    @Override
    protected void initData() {
        // Starts the first shop page, with no city or filter yet, alongside the city list request.
        getShopData();
        getPoupCityData();
    }


    private void setOnClick() {
        llytCity.setOnClickListener(this);
        llytScreen.setOnClickListener(this);
        llytSearch.setOnClickListener(this);
    }


    private void setAdapter() {
        rlv.setLayoutManager(new LinearLayoutManager(this));
        personnelShopListAdapter = new PersonnelShopListAdapter(R.layout.layout_personnellist_shop, listShopData);
        personnelShopListAdapter.setDatas(this);
        rlv.setAdapter(personnelShopListAdapter);
    }

    //城市弹窗
    private void setPopwindowCity() {
        listCity.clear();
        // The popup is inflated into the popCity host, and it is toggled with showPopun and
        // closePopun.
        popupAnmiaView = popCity.addPopupView(this, R.layout.popupwindow_personnelist_city);
        popupAnmiaView.setAnimation(null);//设置动画为null
        RecyclerView rlv_city = popupAnmiaView.findViewById(R.id.rlv_city);
        // Cities are shown four per row.
        rlv_city.setLayoutManager(new GridLayoutManager(this, 4));
        personnellistCityPopAdapter = new PersonnellistCityPopAdapter(R.layout.layout_city_pop, listCity);
        personnellistCityPopAdapter.setDatas(this);
        rlv_city.setAdapter(personnellistCityPopAdapter);
        // A pick marks that city as selected, closes the popup and stores its code. autoRefresh
        // then reaches onRefresh, so the new city applies from page 1.
        personnellistCityPopAdapter.setOnClickListenerItem(new PersonnellistCityPopAdapter.onClickListenerItem() {
            @Override
            public void onClickItem(int position) {
                personnellistCityPopAdapter.setIndex(position);
                personnellistCityPopAdapter.notifyDataSetChanged();
                popupAnmiaView.closePopun();
                city_code = listCity.get(position).getCity_code();
                refreshLayout.autoRefresh();
            }
        });
    }


    //商家列表
    private void getShopData() {
        // Rebuilt from scratch so that a parameter dropped since the last request, such as a
        // cleared filter or city, is not resent.
        mapShop.clear();
        mapShop.put("page", page + "");

        if (city_code != null) {
            mapShop.put("city_code", city_code);
        }
        // Filters are added only while screenPop is 1. Counts are sent only when they parse to a
        // non-zero integer: min "0" with max "50" sends only max_num=50. Money bounds are sent
        // whenever they are non-null.
        if (screenPop == 1) {
            if (screenMax_OrderNum != null && Integer.parseInt(screenMax_OrderNum) != 0) {
                mapShop.put("max_num", screenMax_OrderNum);
            }
            if (screenMin_OrderNum != null && Integer.parseInt(screenMin_OrderNum) != 0) {
                mapShop.put("min_num", screenMin_OrderNum);
            }
            if (screenMax_OrderMoney != null) {
                mapShop.put("max_money", screenMax_OrderMoney);
            }
            if (screenMin_OrderMoney != null) {
                mapShop.put("min_money", screenMin_OrderMoney);
            }
            if (agnetId != 0) {
                mapShop.put("agent_id",agnetId+"");
            }
        }


        Log.i("测试筛选传值", mapShop.toString() + Contacts.url_personnellist_shop);
        OkgoRequest.OkgoGetWay(this, Contacts.url_personnellist_shop, mapShop, new OkgoCallback() {
            @Override
            public void onSuccess(String str, String message) {
                if (str != null && !TextUtils.isEmpty(str)) {
                    Log.i("商家列表json", str);
                    Gson gson = new Gson();
                    PersonnelShopListBean personnelListShopBean = gson.fromJson(str, PersonnelShopListBean.class);
                    if (personnelListShopBean != null) {
                        // A missing data array is treated as an empty page.
                        List<PersonnelShopListBean.DataBean> datas = personnelListShopBean.getData();
                        if (datas == null) {
                            datas = new ArrayList<>();
                        }
                        // An empty page puts the footer into its no-more-data state, so further
                        // pull-ups stop requesting.
                        if (datas.size() > 0) {
                            refreshLayout.finishLoadMore(true);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();//没有更多数据
                        }
                        // Page 1 always starts the list over with the new results.
                        if (page == 1) {
                            listShopData.clear();
                            listShopData.addAll(datas);
                        }
                        // A refresh hands the response list straight to the adapter. For a later
                        // page, for example page 3, its rows are appended to listShopData and the
                        // whole list is handed over.
                        if (isRefresh && page == 1) {
                            personnelShopListAdapter.setNewData(datas);//刷新适配器
                        } else {
                            listShopData.addAll(datas);
                            personnelShopListAdapter.setNewData(listShopData);
                        }
                    }
                    // The placeholder follows the accumulated list, not this page. An empty later
                    // page keeps the list shown, while an empty first page hides the refresh
                    // layout and shows the placeholder.
                    if (listShopData!=null&&listShopData.size() > 0) {
                        reFreshPage(false);
                    } else {
                        reFreshPage(true);
                    }
                }
            }

            @Override
            public void onFaild(String str) {
                super.onFaild(str);
                Log.i("测试商家数据onFaild", str);
                // A failure still ends the footer's loading state, so the user can try loading
                // again; a failed load-more steps the page back so that try asks for it again.
                if (!isRefresh) {
                    page--;
                }
                refreshLayout.finishLoadMore();//加载更多完成
            }

            @Override
            public void after() {
                super.after();
                refreshLayout.finishRefresh();//下拉刷新完成
            }
        }, 1);
    }


    /**
     * Loads the city options and appends them to listCity. setPopwindowCity at start-up and
     * onRefresh later clear the list first, so repeated fetches do not duplicate cities.
     */
    private void getPoupCityData() {
        HashMap<String, String> mapCity = new HashMap<>();
        OkgoRequest.OkgoGetWay(this, Contacts.url_personnellist_city, mapCity, new OkgoCallback() {
            @Override
            public void onSuccess(String str, String message) {
                if (str != null && !TextUtils.isEmpty(str)) {
                    Log.i("城市弹框列表json", str);
                    Gson gson = new Gson();
                    CityBean cityBean = gson.fromJson(str, CityBean.class);
                    if (cityBean != null) {
                        List<CityBean.DataBean> dataBeans = cityBean.getData();
                        listCity.addAll(dataBeans);
                        personnellistCityPopAdapter.setNewData(listCity);
                    }
                }
            }

            @Override
            public void onFaild(String str) {
                super.onFaild(str);
                // This request runs alongside the shop request in onRefresh, and its handlers also
                // end the list's load-more and refresh states.
                refreshLayout.finishLoadMore();//加载更多完成
            }

            @Override
            public void after() {
                super.after();
                refreshLayout.finishRefresh();//下拉刷新完成
            }
        }, 0);
    }


    @Override
    public void onClick(View v) {
        // The chosen tab's text and icon turn red and the other tab's turn grey.
        int selectColor = getResources().getColor(R.color.color_FF3E1E);
        int otherColor = getResources().getColor(R.color.color_999999);
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.llyt_city://城市
                tvCity.setTextColor(selectColor);
                tvScreen.setTextColor(otherColor);
                img_screen.setImageResource(R.mipmap.personnellist_screen_gray);
                img_city.setImageResource(R.mipmap.personnellist_city_red);
                // The city tab toggles the popup open or shut.
                if (popupAnmiaView.isShown()) {
                    popupAnmiaView.closePopun();
                } else {
                    popupAnmiaView.showPopun();
                }
                break;
            case R.id.llyt_screen://筛选
                tvCity.setTextColor(otherColor);
                tvScreen.setTextColor(selectColor);
                img_screen.setImageResource(R.mipmap.personnellist_screen_red);
                img_city.setImageResource(R.mipmap.personnellist_city_gray);
                // Filters take effect only when an event_number20 event reaches receiveEvent; this
                // class has no handling for returning from that screen.
                startActivity(new Intent(this, ScreenPopActivity.class));
                if (popupAnmiaView.isShown()) {
                    popupAnmiaView.closePopun();
                }
                break;
            case R.id.llyt_search://搜索
                Intent intentSearch = new Intent(this, SearchActivity.class);
                intentSearch.putExtra("personnel_type", personnel_type);
                if (city_code != null) {
                    intentSearch.putExtra("city_code", city_code);
                }
                // Uses the same filter rules as getShopData, except that the money bounds must
                // also parse to non-zero here, and agent_id is passed as an int extra rather than
                // a string.
                if (screenPop == 1) {
                    if (screenMax_OrderNum != null && Integer.parseInt(screenMax_OrderNum) != 0) {
                        intentSearch.putExtra("max_num", screenMax_OrderNum);
                    }
                    if (screenMin_OrderNum != null && Integer.parseInt(screenMin_OrderNum) != 0) {
                        intentSearch.putExtra("min_num", screenMin_OrderNum);
                    }
                    if (screenMax_OrderMoney != null && Double.parseDouble(screenMax_OrderMoney)!=0) {
                        intentSearch.putExtra("max_money", screenMax_OrderMoney);
                    }
                    if (screenMin_OrderMoney != null && Double.parseDouble(screenMin_OrderMoney)!=0) {
                        intentSearch.putExtra("min_money", screenMin_OrderMoney);
                    }
                    if (agnetId!=0) {
                        intentSearch.putExtra("agent_id",agnetId);
                    }
                }
                Log.i("跳转搜索", city_code + "=====" + screenMax_OrderNum + "=====" + screenMin_OrderNum + "=====" + screenMax_OrderMoney + "=====" + screenMin_OrderMoney);
                startActivity(intentSearch);
                if (popupAnmiaView.isShown()) {
                    popupAnmiaView.closePopun();
                }

                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshable) {
        // Resets to page 1 and clears the shop list, query, agent list and cities. The city list
        // is refetched as well, so the popup is refilled from the new response.
        this.page = 1;
        this.isRefresh = true;
        listShopData.clear();
        mapShop.clear();
        screenAgentList.clear();
        listCity.clear();
        getShopData();
        getPoupCityData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshable) {
        // Moves to the next page before fetching; if the request fails, onFaild steps it back.
        this.page++;
        this.isRefresh = false;
        getShopData();
    }

    @Override
    protected void receiveEvent(EventBusUtil.MessageEvent event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            // Reloads from page 1 with the current filters.
            case EventNumber.event_number1:
                page = 1;
                isRefresh = true;
                getShopData();
                break;
            case EventNumber.event_number20://筛选
                // The cast relies on event_number20 always carrying a ScreenEditTextBean.
                ScreenEditTextBean screenEditTextBean = (ScreenEditTextBean) event.getData();
                screenMax_OrderMoney = screenEditTextBean.getMax_order_money();
                screenMin_OrderMoney = screenEditTextBean.getMin_order_money();
                screenMax_OrderNum = screenEditTextBean.getMax_order_num();
                screenMin_OrderNum = screenEditTextBean.getMin_order_num();
                screenPop = screenEditTextBean.getScreenType();//1 表示按条件筛选
                screenAgentList = screenEditTextBean.getList();//筛选的代理列表数据
                agnetId=screenEditTextBean.getAgnetId();//选中的代理的id
                // A screen type of 2 means clear: the bounds become empty and agnetId becomes 0.
                // Because screenPop is then not 1, getShopData sends no filter parameters at all.
                if (screenPop == 2) {//清空筛选条件
                    screenMax_OrderMoney = "";
                    screenMin_OrderMoney = "";
                    screenMax_OrderNum = "";
                    screenMin_OrderNum = "";
                    agnetId=0;
                }
                Log.i("测试EventBus", screenMax_OrderMoney + "=====" + screenMin_OrderMoney + "=====" + screenMax_OrderNum + "=====" + screenMin_OrderNum + "=====" + agnetId);
                // Requests the first page with the new filters.
                page = 1;
                isRefresh = true;
                getShopData();
                break;
        }
    }

    //设置缺省页
    private void reFreshPage(boolean isEmpty) {
        // When isEmpty is true, the placeholder image and text are shown in place of the refresh
        // layout; otherwise the list is shown and the placeholder hidden.
        img_seize_seat.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        tv_seize_seat.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that no further bus events reach this destroyed activity.
        EventBusUtil.unregister(this);
    }

}
