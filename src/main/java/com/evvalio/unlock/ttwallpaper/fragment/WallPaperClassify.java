/*
 * Shows a two-column grid of wallpaper categories built from 26 local sample entries, each with
 * the same drawable and label; no request is made. onCreateView inflates the layout, sets the grid
 * margins, builds the list and only then creates the adapter from it.
 */
package com.evvalio.unlock.ttwallpaper.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evvalio.unlock.R;
import com.evvalio.unlock.ttwallpaper.adapter.WallPaperClassifyAdapter;
import com.evvalio.unlock.ttwallpaper.obj.WallPaperClassifyBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WallPaperClassify extends Fragment{

    private XRecyclerView xRecyclerView;
    private WallPaperClassifyAdapter adapter;
    private List<WallPaperClassifyBean>list;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_wallpaperclassify,null);
        xRecyclerView=(XRecyclerView)view.findViewById(R.id.xrecycler_type);
        initsize();
        // The list must be built before the adapter is constructed on the next line, since the
        // adapter receives it.
        initlist();
        adapter=new WallPaperClassifyAdapter(getActivity(),list);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2);
        xRecyclerView.setLayoutManager(gridLayoutManager);
        xRecyclerView.setAdapter(adapter);
        return view;
    }

    private void initsize() {
        LinearLayout.LayoutParams xr_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // setMargins takes raw pixels, so these 55-pixel side margins do not scale with screen
        // width.
        xr_params.setMargins(55,0,55,0);
        xRecyclerView.setLayoutParams(xr_params);
    }

    private void initlist() {
        list=new ArrayList<>();
        // Each of the 26 entries gets the same drawable and label.
        for (int i = 0; i <26 ; i++) {
            WallPaperClassifyBean bean=new WallPaperClassifyBean();
            bean.setDrawable(R.drawable.ceshiwall);
            bean.setTvname("镁铝");
            list.add(bean);
        }
    }
}
