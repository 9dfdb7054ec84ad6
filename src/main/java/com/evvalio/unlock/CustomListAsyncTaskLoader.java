package com.evvalio.unlock;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.List;

/**
 * 在后台线程加载列表数据的Loader, 数据由 LoadListener 提供
 */
@SuppressWarnings("rawtypes")
public class CustomListAsyncTaskLoader extends AsyncTaskLoader<List> {

    public interface LoadListener {
        List loading();
    }

    private LoadListener loadListener;
    private List data;

    public CustomListAsyncTaskLoader(Context context, LoadListener loadListener) {
        super(context);
        this.loadListener = loadListener;
    }

    @Override
    public List loadInBackground() {
        return loadListener == null ? null : loadListener.loading();
    }

    @Override
    public void deliverResult(List data) {
        this.data = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (data != null) {
            deliverResult(data);
        }
        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        data = null;
    }
}
