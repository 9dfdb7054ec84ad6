package com.evvalio.unlock.mvp.view.loadData;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.evvalio.unlock.R;
import com.evvalio.unlock.mvp.model.Callback;
import com.evvalio.unlock.mvp.model.LoadDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表: 下拉刷新第一页, 滑到底部加载下一页, 数据和点击交给 LoadDataModel
 */
public abstract class LoadDataRecyclerView<T> {

    private Activity activity;
    private LoadDataModel<T> model;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LoadDataRecyclerViewAdapter<T> adapter;
    private List<T> dataList = new ArrayList<>();
    private int pageIndex = 0;
    private boolean loading;

    public LoadDataRecyclerView(Activity activity, LoadDataModel<T> model) {
        this.activity = activity;
        this.model = model;
    }

    protected abstract LoadDataRecyclerViewAdapter<T> createAdapter(Activity activity);

    /**
     * @return 每行的列数
     */
    protected int getSpanCount() {
        return 1;
    }

    public int getContentView() {
        return R.layout.layout_load_data_recycler_view;
    }

    public void findViews(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.load_data_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.load_data_recycler_view);
    }

    public void initViews(View view) {
        adapter = createAdapter(activity);
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, getSpanCount());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isFooter(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new LoadDataRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (model != null && position >= 0 && position < dataList.size()) {
                    model.itemClick(dataList.get(position));
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        refresh();
    }

    public void setLoadDataPresenterModel(LoadDataModel<T> model) {
        this.model = model;
    }

    public LoadDataModel<T> getLoadDataPresenterModel() {
        return model;
    }

    /**
     * 重新加载第一页, 先显示缓存
     */
    public void refresh() {
        if (model == null || adapter == null) {
            return;
        }
        model.setLoadOver(false);
        String cache = model.getJsonDataFromCache();
        if (!TextUtils.isEmpty(cache)) {
            showPage(1, model.analysisData(cache));
        }
        loading = false;
        loadPage(1);
    }

    /**
     * 加载下一页, 正在加载或已全部加载时不做处理
     */
    public void loadMore() {
        if (model == null || loading || model.isLoadOver()) {
            return;
        }
        loadPage(pageIndex + 1);
    }

    private void loadPage(final int page) {
        final LoadDataModel<T> pageModel = model;
        loading = true;
        pageModel.loadData(activity, pageModel.getUrl(page), new Callback() {
            @Override
            public void onComplete(int status, String data) {
                if (pageModel != model) {
                    return;
                }
                loading = false;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (status != Callback.STATUS_SUCCESS) {
                    adapter.setShowFooter(false);
                    return;
                }
                List<T> list = pageModel.analysisData(data);
                if (page == 1 && list.size() > 0) {
                    pageModel.saveJsonDataToCache(data);
                }
                if (list.isEmpty()) {
                    // 没有更多数据了
                    pageModel.setLoadOver(true);
                }
                showPage(page, list);
            }
        });
    }

    private void showPage(int page, List<T> list) {
        if (page == 1) {
            dataList.clear();
        }
        dataList.addAll(list);
        pageIndex = page;
        adapter.setDataList(dataList);
        adapter.setShowFooter(!model.isLoadOver() && !dataList.isEmpty());
    }

    public Activity getActivity() {
        return activity;
    }

    public LoadDataRecyclerViewAdapter<T> getAdapter() {
        return adapter;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean isLoading() {
        return loading;
    }
}
