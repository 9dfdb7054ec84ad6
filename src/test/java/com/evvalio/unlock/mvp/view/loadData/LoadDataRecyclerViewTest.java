package com.evvalio.unlock.mvp.view.loadData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvalio.unlock.mvp.model.Callback;
import com.evvalio.unlock.mvp.model.LoadDataModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadDataRecyclerViewTest {

    @Test
    public void loadsTheNextPageAtTheFooterUntilTheModelIsOver() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PagedModel model = new PagedModel(activity);
        TextList list = new TextList(activity, model);
        View view = LayoutInflater.from(activity).inflate(list.getContentView(), null);
        list.findViews(view);
        list.initViews(view);

        LoadDataRecyclerViewAdapter<String> adapter = list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertTrue(adapter.isFooter(2));

        list.loadMore();
        assertEquals(Arrays.asList("a", "b", "c"), adapter.getDataList());
        assertFalse(adapter.isShowFooter());

        list.loadMore();
        assertEquals(Arrays.asList("/p1", "/p2"), model.requested);
    }

    @Test
    public void anEmptyPageEndsThePaging() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PagedModel model = new PagedModel(activity);
        model.pages = new String[]{"a,b", ""};
        TextList list = new TextList(activity, model);
        View view = LayoutInflater.from(activity).inflate(list.getContentView(), null);
        list.findViews(view);
        list.initViews(view);

        list.loadMore();
        list.loadMore();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("/p1", "/p2"), model.requested);
    }

    /** Pages of comma-separated titles; the last one says it is the last. */
    private static class PagedModel extends LoadDataModel<String> {
        String[] pages = {"a,b", "c;last"};
        final List<String> requested = new ArrayList<>();

        PagedModel(Activity activity) {
            super(activity, "");
        }

        @Override
        public String getUrl(int pageIndex) {
            return "/p" + pageIndex;
        }

        @Override
        public void loadData(Context context, String url, Callback callback) {
            requested.add(url);
            callback.onComplete(Callback.STATUS_SUCCESS, pages[Integer.parseInt(url.substring(2)) - 1]);
        }

        @Override
        public List<String> analysisData(String jsonData) {
            if (jsonData.endsWith(";last")) {
                setLoadOver(true);
                jsonData = jsonData.substring(0, jsonData.length() - 5);
            }
            return jsonData.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(jsonData.split(",")));
        }

        @Override
        public void itemClick(String data) {
        }
    }

    private static class TextList extends LoadDataRecyclerView<String> {
        TextList(Activity activity, LoadDataModel<String> model) {
            super(activity, model);
        }

        @Override
        protected LoadDataRecyclerViewAdapter<String> createAdapter(Activity activity) {
            return new LoadDataRecyclerViewAdapter<String>() {
                @Override
                protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
                    return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                    };
                }

                @Override
                protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ((TextView) holder.itemView).setText(getItem(position));
                }
            };
        }
    }
}
