/*
 * Lists installed applications in a RecyclerView, each row with an icon, a label and an uninstall
 * button. The holder sizes rows with TTApplication.getScale, and getItemHeight exposes the same
 * 100-unit height to callers. Tapping uninstall hands the package name to the system uninstall
 * screen. The adapter does not update its own list afterwards, so callers refresh it through
 * setDataList.
 */
package com.evvalio.unlock.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.TTApplication;

import java.util.List;

public class ManagerLockContentAdapter extends RecyclerView.Adapter<ManagerLockContentAdapter.ManagerLockContentViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private List<ApplicationInfo> dataList;
    private PackageManager packageManager;
    /**
     * Same scaled height that the holder gives each row.
     */
    private int itemHeight;

    public int getItemHeight() {
        return itemHeight;
    }

    public ManagerLockContentAdapter(Context context, List<ApplicationInfo> dataList) {
        itemHeight = TTApplication.getScale(100);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        packageManager = context.getPackageManager();
        this.dataList = dataList;
    }

    /**
     * Replaces the list reference and redraws every row; a null list shows no rows.
     */
    public void setDataList(List<ApplicationInfo> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ManagerLockContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ManagerLockContentViewHolder(mLayoutInflater.inflate(R.layout.item_manager_lock_content, parent, false));
    }

    @Override
    public void onBindViewHolder(final ManagerLockContentAdapter.ManagerLockContentViewHolder holder,
                                 int position) {
        final ApplicationInfo applicationInfo = dataList.get(position);
        // Icon and label are loaded from PackageManager on every bind, not cached.
        holder.image_icon.setImageDrawable(applicationInfo.loadIcon(packageManager));
        holder.txt_name.setText(applicationInfo.loadLabel(packageManager));
        holder.btn_uninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uninstallAPK(mContext, applicationInfo.packageName);
            }
        });
    }

    /**
     * Opens the system ACTION_DELETE screen for a "package:" URI, where the user confirms removal;
     * the context must be able to start activities.
     */
    public static void uninstallAPK(Context context, String packageName) {
        Uri uri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
        context.startActivity(intent);
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    public static class ManagerLockContentViewHolder extends RecyclerView.ViewHolder {
        ImageView image_icon;
        Button btn_uninstall;
        TextView txt_name;

        ManagerLockContentViewHolder(View view) {
            super(view);
            view.getLayoutParams().height = TTApplication.getScale(100);
            image_icon = (ImageView) view.findViewById(R.id.image_icon);
            image_icon.getLayoutParams().width = TTApplication.getScale(80);
            image_icon.getLayoutParams().height = TTApplication.getScale(80);

            btn_uninstall = (Button) view.findViewById(R.id.btn_uninstall);
            btn_uninstall.getLayoutParams().width = TTApplication.getScale(140);
            btn_uninstall.getLayoutParams().height = TTApplication.getScale(70);
            txt_name = (TextView) view.findViewById(R.id.txt_name);
            txt_name.setTextSize(TTApplication.getPhoneUtils().getScaleTextSize(32));
        }
    }
}
