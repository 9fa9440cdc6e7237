/*
 * Searches one of three personnel lists, picked by the "personnel_type" intent extra being "商家",
 * "工匠" or "代理商", and shows the results in a pageable RecyclerView. onCreate binds the views and
 * calls initView, which reads that type's filter extras, installs the matching adapter and fires
 * the first query. The search button, pull-to-refresh and load-more each adjust the shared page,
 * isRefresh, edit_text and mapSearch state and then call the same per-type fetch method. That
 * method's callbacks fill the backing list, push it to the adapter, close the refresh header or
 * footer and switch between the list and the empty placeholder through reFreshPage.
 */
package com.brivevel.partner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.brivevel.partner.R;
import com.brivevel.partner.adapter.PersonnelAgentListAdapter;
import com.brivevel.partner.adapter.PersonnelCraftsmanListAdapter;
import com.brivevel.partner.adapter.PersonnelShopListAdapter;
import com.brivevel.partner.bean.PersonnelAgentListBean;
import com.brivevel.partner.bean.PersonnelCraftsmanListBean;
import com.brivevel.partner.bean.PersonnelShopListBean;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.util.SystemUtils;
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
 * The activity is its own click, refresh and load-more listener, so the SmartRefreshLayout
 * gestures come back here as onRefresh and onLoadMore.
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_newgraysearch)
    ImageView ivNewgraysearch;
    @BindView(R.id.et_add_search)
    EditText etAddSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.rlv_search)
    RecyclerView rlvSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.img_seize_seat)
    ImageView img_seize_seat;
    @BindView(R.id.tv_seize_seat)
    TextView tv_seize_seat;

    private PersonnelShopListAdapter personnelShopListAdapter;
    private PersonnelCraftsmanListAdapter personnelCraftsmanListAdapter;
    private PersonnelAgentListAdapter personnelAgentListAdapter;
    private ArrayList<PersonnelAgentListBean> listData = new ArrayList<>();
    /**
     * 1-based page number sent as the "page" key; onLoadMore raises it, a search or
     * pull-to-refresh resets it to 1, and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * True for the first load, a search and a pull-to-refresh, false after load-more; the
     * callbacks use it with page to pick replace or append, and onFaild uses it to decide whether
     * to roll page back.
     */
    private boolean isRefresh = true;
    /**
     * If the extra matches none of the three values, no adapter is installed and no request is
     * ever sent.
     */
    private String personnel_type;
    //搜索框输入值
    private String edit_text;
    //筛选传递的参数  商家、工匠
    private String city_code;
    /**
     * These bounds stay as the intent's strings and are parsed only to test for zero before
     * sending; shop and craftsman share them.
     */
    private String max_num;
    private String min_num;
    private String max_money;
    private String min_money;
    /**
     * getIntExtra's default 0 doubles as "no agent filter", so 0 is never sent.
     */
    private int agent_id;
    //代理商
    private String city_code_agent;
    /**
     * Agent-only filters, filled from differently named extras in initView and sent under their
     * own keys by getAgentData.
     */
    private String shop_min_num_agent;
    private String shop_max_num_agent;
    private String max_achievement_num_agent;
    private String min_achievement_num_agent;
    private String min_deal_num_agent;
    private String max_deal_num_agent;
    private HashMap<String, String> mapSearch = new HashMap<>();
    /**
     * Each list backs the adapter of its type; the fetch callbacks clear and refill them on page 1
     * and append to them on later pages.
     */
    private List<PersonnelShopListBean.DataBean> listShopData = new ArrayList<>();
    private ArrayList<PersonnelAgentListBean.DataBean> listAgent = new ArrayList<>();
    private List<PersonnelCraftsmanListBean.DataBean> listCraftsmanData = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtils.SystemVerticalScreen(this);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(SearchActivity.this);
        ImmersionBar
            .with(this)
            .statusBarDarkFont(true, 0.2f)
            .init();
        // Pushes the search bar below the status bar, which ImmersionBar lets the layout draw
        // under; the cast requires rl_search's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlSearch.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        rlSearch.setLayoutParams(layoutParams);
        // Runs after ButterKnife.bind because initView uses the bound views.
        initView();
    }



    /**
     * Shop and craftsman read identical extras; for agents, "max_money"/"min_money" become
     * achievement bounds and "min_num"/"max_num" become deal bounds.
     */
    public void initView() {
        Intent intent = getIntent();
        personnel_type = intent.getStringExtra("personnel_type");
        if ("商家".equals(personnel_type)) {
            city_code = intent.getStringExtra("city_code");
            max_num = intent.getStringExtra("max_num");
            min_num = intent.getStringExtra("min_num");
            max_money = intent.getStringExtra("max_money");
            min_money = intent.getStringExtra("min_money");
            agent_id = intent.getIntExtra("agent_id", 0);
        } else if ("工匠".equals(personnel_type)) {
            city_code = intent.getStringExtra("city_code");
            max_num = intent.getStringExtra("max_num");
            min_num = intent.getStringExtra("min_num");
            max_money = intent.getStringExtra("max_money");
            min_money = intent.getStringExtra("min_money");
            agent_id = intent.getIntExtra("agent_id", 0);
        } else if ("代理商".equals(personnel_type)) {
            city_code_agent = intent.getStringExtra("city_code");
            shop_min_num_agent = intent.getStringExtra("shop_min_num");
            shop_max_num_agent = intent.getStringExtra("shop_max_num");
            max_achievement_num_agent = intent.getStringExtra("max_money");
            min_achievement_num_agent = intent.getStringExtra("min_money");
            min_deal_num_agent = intent.getStringExtra("min_num");
            max_deal_num_agent = intent.getStringExtra("max_num");
        }
        // setAdapter must run before initData: the callbacks call setNewData on the adapter field,
        // which stays null until the type's adapter is created.
        setAdapter();
        setOnClick();
        initData();
    }



    /**
     * The first load runs with the field defaults, page 1, isRefresh true and no keyword, so it
     * lists everything matching the intent filters.
     */
    public void initData() {
        if ("商家".equals(personnel_type)) {
            getShopData();
        } else if ("工匠".equals(personnel_type)) {
            getCraftsManData();
        } else if ("代理商".equals(personnel_type)) {
            getAgentData();
        }
    }



    /**
     * The binding already wires rl_back to onClick; setting this listener afterwards replaces that
     * one, and both end in onClick. The TextWatcher bodies are empty, so the keyword is read only
     * when tv_search is clicked.
     */
    private void setOnClick() {
        rlBack.setOnClickListener(this);
        etAddSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }



    /**
     * Configures SmartRefreshLayout behaviour and creates only the adapter for personnel_type,
     * handing it the list field that the fetch callbacks later fill.
     */
    private void setAdapter() {
        //加载时禁止操作内容
        refreshLayout.setDisableContentWhenLoading(true);
        //越界回弹
        refreshLayout.setEnableOverScrollBounce(true);
        //开启越界拖动（仿苹果效果）
        refreshLayout.setEnableOverScrollDrag(true);
        //设置是否刷新
        refreshLayout.setEnableRefresh(true);
        //内容不满一页时是否可以上拉加载更多
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        //是否自动加载更多
        refreshLayout.setEnableAutoLoadMore(false);
        // The header shows the last refresh time, and the footer scales in as the user drags.
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setEnableLastTime(true));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        rlvSearch.setLayoutManager(new LinearLayoutManager(this));
        // The agent adapter also gets the type label "代理商" plus the activity; the shop and
        // craftsman adapters get only the activity.
        if ("代理商".equals(personnel_type)) {
            personnelAgentListAdapter = new PersonnelAgentListAdapter(R.layout.layout_personnellist_agent, listAgent);
            personnelAgentListAdapter.setDatas("代理商", SearchActivity.this);
            rlvSearch.setAdapter(personnelAgentListAdapter);
        } else if ("商家".equals(personnel_type)) {
            personnelShopListAdapter = new PersonnelShopListAdapter(R.layout.layout_personnellist_shop, listShopData);
            personnelShopListAdapter.setDatas(SearchActivity.this);
            rlvSearch.setAdapter(personnelShopListAdapter);
        } else if ("工匠".equals(personnel_type)) {
            personnelCraftsmanListAdapter = new PersonnelCraftsmanListAdapter(R.layout.layout_personnelist_craftsman, listCraftsmanData);
            personnelCraftsmanListAdapter.setDatas(SearchActivity.this);
            rlvSearch.setAdapter(personnelCraftsmanListAdapter);
        }

    }



    /**
     * 商家搜索数据
     */
    private void getShopData() {
        // mapSearch is shared by all three requests and is cleared in onRefresh and on each search.
        // Keys put here stay in later queries until then, the keyword included.
        mapSearch.put("page", page + "");
        if (city_code != null) {
            mapSearch.put("city_code", city_code);
        }
        if (!TextUtils.isEmpty(edit_text)) {
            mapSearch.put("keyword", edit_text);
        }
        // A non-null count extra must be integer text, or parseInt throws NumberFormatException;
        // amounts may have decimals. A value of 0 means no bound, and that key is not sent.
        if (max_num != null && Integer.parseInt(max_num) != 0) {
            mapSearch.put("max_num", max_num);
        }
        if (min_num != null && Integer.parseInt(min_num) != 0) {
            mapSearch.put("min_num", min_num);
        }
        if (max_money != null && Double.parseDouble(max_money) != 0) {
            mapSearch.put("max_money", max_money);
        }
        if (min_money != null && Double.parseDouble(min_money) != 0) {
            mapSearch.put("min_money", min_money);
        }
        if (agent_id != 0) {
            mapSearch.put("agent_id", agent_id + "");
        }
        Log.i("测试搜索商家筛选传值", mapSearch.toString() + Contacts.url_personnellist_shop + "\n");
        // GET to the shop list endpoint with the accumulated mapSearch; the result arrives in the
        // callbacks below on OkgoRequest's terms.
        OkgoRequest.OkgoGetWay(SearchActivity.this, Contacts.url_personnellist_shop, mapSearch, new OkgoCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                // An empty body skips all handling here, so the footer is not closed and the
                // placeholder is not updated for that response.
                if (response != null && !TextUtils.isEmpty(response)) {
                    Log.i("搜索商家列表json", response);
                    PersonnelShopListBean shopListBean = new Gson().fromJson(response, PersonnelShopListBean.class);
                    if (shopListBean != null) {
                        List<PersonnelShopListBean.DataBean> data = shopListBean.getData();
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        // An empty page marks the footer as having no more data; otherwise
                        // load-more stays available.
                        if (data.size() > 0) {
                            refreshLayout.finishLoadMore(true);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Example: a search's page 1 returns 10 shops, so listShopData is cleared
                        // and holds those 10. Load-more page 2 returns 8, the else branch appends
                        // them, and the adapter is handed listShopData with 18.
                        if (page == 1) {
                            listShopData.clear();
                            listShopData.addAll(data);
                        }
                        if (isRefresh && page == 1) {
                            // On page 1 the shop adapter gets the response list itself rather than
                            // listShopData, which holds the same items.
                            personnelShopListAdapter.setNewData(data);
                        } else {
                            listShopData.addAll(data);
                            personnelShopListAdapter.setNewData(listShopData);
                        }
                    }
                    // Visibility follows the whole accumulated list, so an empty later page keeps
                    // the list shown, while an empty first page shows the placeholder.
                    if (listShopData != null && listShopData.size()>0 ){
                        reFreshPage(false);
                    }else {
                        reFreshPage(true);
                    }
                }
            }

            @Override
            public void onFaild(String err) {
                super.onFaild(err);
                Log.i("测试搜索商家数据onFaild", err);
                // Only the load-more footer is closed here; the pull-to-refresh header is closed
                // in after(). A failed load-more steps the page back, so the next one asks for it
                // again.
                if (!isRefresh) {
                    page--;
                }
                refreshLayout.finishLoadMore();
            }

            @Override
            public void after() {
                super.after();
                refreshLayout.finishRefresh();

            }
        });
    }



    /**
     * 工匠搜索数据
     */
    private void getCraftsManData() {
        // Same query rules as getShopData: non-null counts must be integer text, and 0 means the
        // key is not sent.
        mapSearch.put("page", page + "");
        if (city_code != null) {
            mapSearch.put("city_code", city_code);
        }
        if (!TextUtils.isEmpty(edit_text)) {
            mapSearch.put("keyword", edit_text);
        }
        if (max_num != null && Integer.parseInt(max_num) != 0) {
            mapSearch.put("max_num", max_num);
        }
        if (min_num != null && Integer.parseInt(min_num) != 0) {
            mapSearch.put("min_num", min_num);
        }
        if (max_money != null && Double.parseDouble(max_money) != 0) {
            mapSearch.put("max_money", max_money);
        }
        if (min_money != null && Double.parseDouble(min_money) != 0) {
            mapSearch.put("min_money", min_money);
        }
        if (agent_id != 0) {
            mapSearch.put("agent_id", agent_id + "");
        }
        Log.i("测试搜索工匠筛选传值", mapSearch.toString());
        // Same flow as getShopData against the craftsman endpoint.
        OkgoRequest.OkgoGetWay(SearchActivity.this, Contacts.url_personnellist_craftsman, mapSearch, new OkgoCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                if (response != null && !TextUtils.isEmpty(response)) {
                    Log.i("搜索工匠列表json", response);
                    PersonnelCraftsmanListBean craftsmanListBean = new Gson().fromJson(response, PersonnelCraftsmanListBean.class);
                    if (craftsmanListBean != null) {
                        List<PersonnelCraftsmanListBean.DataBean> data = craftsmanListBean.getData();
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        if (data.size() > 0) {
                            refreshLayout.finishLoadMore(true);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (page == 1) {
                            listCraftsmanData.clear();
                            listCraftsmanData.addAll(data);
                        }
                        if (isRefresh && page == 1) {
                            // Unlike the shop branch, page 1 hands the adapter listCraftsmanData
                            // itself, so the adapter and the field share one list.
                            personnelCraftsmanListAdapter.setNewData(listCraftsmanData);
                        } else {
                            listCraftsmanData.addAll(data);
                            personnelCraftsmanListAdapter.setNewData(listCraftsmanData);
                        }
                    }
                    if (listCraftsmanData != null && listCraftsmanData.size()>0 ){
                        reFreshPage(false);
                    }else {
                        reFreshPage(true);
                    }
                }
            }


            @Override
            public void onFaild(String err) {
                super.onFaild(err);
                // A failed load-more rolls page back, so the next load-more asks for the same
                // page; the footer is closed and the header is closed in after().
                if (!isRefresh) {
                    page--;
                }
                refreshLayout.finishLoadMore();
            }

            @Override
            public void after() {
                super.after();
                refreshLayout.finishRefresh();

            }
        });
    }



    /**
     * 代理商搜索数据
     */
    private void getAgentData() {
        // Agent filters use their own keys: shop_min_num/shop_max_num, min_money/max_money for
        // achievement, and min_num/max_num for deals. Non-null counts must be integer text, and 0
        // is not sent.
        mapSearch.put("page", page + "");
        if (!TextUtils.isEmpty(edit_text)) {
            mapSearch.put("keyword", edit_text);
        }
        if (city_code_agent != null) {
            mapSearch.put("city_code", city_code_agent);
        }
        if (shop_min_num_agent != null && Integer.parseInt(shop_min_num_agent) != 0) {
            mapSearch.put("shop_min_num", shop_min_num_agent);
        }
        if (shop_max_num_agent != null && Integer.parseInt(shop_max_num_agent) != 0) {
            mapSearch.put("shop_max_num", shop_max_num_agent);
        }
        if (min_achievement_num_agent != null && Double.parseDouble(min_achievement_num_agent) != 0) {
            mapSearch.put("min_money", min_achievement_num_agent);
        }
        if (max_achievement_num_agent != null && Double.parseDouble(max_achievement_num_agent) != 0) {
            mapSearch.put("max_money", max_achievement_num_agent);
        }
        if (min_deal_num_agent != null && Integer.parseInt(min_deal_num_agent) != 0) {
            mapSearch.put("min_num", min_deal_num_agent);
        }
        if (max_deal_num_agent != null && Integer.parseInt(max_deal_num_agent) != 0) {
            mapSearch.put("max_num", max_deal_num_agent);
        }
        Log.i("测试搜索代理商筛选传值", mapSearch.toString());
        // Same flow against the agent endpoint; the log tag below reuses the craftsman wording.
        OkgoRequest.OkgoGetWay(SearchActivity.this, Contacts.url_personnellist_agent, mapSearch, new OkgoCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                if (response != null && !TextUtils.isEmpty(response)) {
                    Log.i("搜索工匠列表json", response);
                    PersonnelAgentListBean agentListBean = new Gson().fromJson(response, PersonnelAgentListBean.class);
                    if (agentListBean != null) {
                        List<PersonnelAgentListBean.DataBean> data = agentListBean.getData();
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        if (data.size() > 0) {
                            refreshLayout.finishLoadMore(true);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (page == 1) {
                            listAgent.clear();
                            listAgent.addAll(data);
                        }
                        if (isRefresh && page == 1) {
                            // The adapter is given listAgent itself, so later appends to listAgent
                            // feed the same list the adapter holds.
                            personnelAgentListAdapter.setNewData(listAgent);
                        } else {
                            listAgent.addAll(data);
                            personnelAgentListAdapter.setNewData(listAgent);
                        }
                    }
                    if (listAgent != null && listAgent.size()>0 ){
                        reFreshPage(false);
                    }else {
                        reFreshPage(true);
                    }
                }
            }

            @Override
            public void onFaild(String err) {
                super.onFaild(err);
                if (!isRefresh) {
                    page--;
                }
                refreshLayout.finishLoadMore();
            }

            @Override
            public void after() {
                super.after();
                refreshLayout.finishRefresh();
            }
        });
    }



    @Override
    @OnClick({R.id.rl_back, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.rl_back:
                finish();
                break;
            //搜索
            case R.id.tv_search:
                // The text is trimmed, so a blank field leaves edit_text empty and the "keyword"
                // key is not sent.
                edit_text = etAddSearch.getText().toString().trim();
                // A new search starts again at page 1 with only the current keyword and filters.
                page = 1;
                isRefresh = true;
                // Clearing here stops a previous keyword from lingering when the field is now
                // blank.
                mapSearch.clear();
                if ("商家".equals(personnel_type)) {
                    getShopData();
                } else if ("工匠".equals(personnel_type)) {
                    getCraftsManData();
                } else if ("代理商".equals(personnel_type)) {
                    getAgentData();
                }

                break;
            default:
                break;
        }
    }



    /**
     * Pull-to-refresh also drops the keyword while the EditText keeps its text. Example: after
     * searching "abc", a pull reloads page 1 with only the intent filters, even though "abc" is
     * still shown.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        isRefresh = true;
        edit_text = "";
        mapSearch.clear();
        if ("商家".equals(personnel_type)) {
            getShopData();
        } else if ("工匠".equals(personnel_type)) {
            getCraftsManData();
        } else if ("代理商".equals(personnel_type)) {
            getAgentData();
        }
    }



    /**
     * mapSearch is not cleared, so the current keyword and filters carry over; only "page" is
     * overwritten with the new number.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page += 1;
        isRefresh = false;
        if ("商家".equals(personnel_type)) {
            getShopData();
        } else if ("工匠".equals(personnel_type)) {
            getCraftsManData();
        } else if ("代理商".equals(personnel_type)) {
            getAgentData();
        }
    }
    /**
     * When isEmpty is true, the placeholder image and text show and the whole refresh layout is
     * hidden, so pull-to-refresh is unreachable until a search returns results.
     */
    private void reFreshPage(boolean isEmpty) {
        if (isEmpty) {
            img_seize_seat.setVisibility(View.VISIBLE);
            tv_seize_seat.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            img_seize_seat.setVisibility(View.GONE);
            tv_seize_seat.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }
}
