/*
 * Turns the package names in Some.favouritePackages into RecyclerView rows. Each row looks up its
 * package in the PackageManager to show an icon and a label. A tap launches the package, and a
 * long press removes the entry, saves the shortened list through SharedPreferencesUtil, redraws,
 * and then calls the OnFinishListener. Entries are added elsewhere, and addNewItem only redraws
 * after that.
 */
package com.example.zjsc.myapplication.adapter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zjsc.myapplication.R;
import com.example.zjsc.myapplication.getcontext.MyApplication;
import com.example.zjsc.myapplication.util.SharedPreferencesUtil;
import com.example.zjsc.myapplication.util.Some;

/**
 * Shows the package names held in Some.favouritePackages as icon and label rows; the list is
 * shared, so removals here change what every other reader of Some.favouritePackages sees.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    /**
     * Taken once, in the instance initializer below, and reused for every bind and every click.
     */
    PackageManager pm;

    /**
     * Called after each long-press removal without a null check, so it must be set through
     * setFinishListener before any row is long-pressed.
     */
    private OnFinishListener listener;


    public void setFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        public void OnFinished();
    }


    {
        // Runs at construction, before any bind, so pm is ready when onBindViewHolder first uses
        // it.
        pm = MyApplication.getContext().getPackageManager();
    }

    @Override
    public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_rv_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(MyAdapter.ViewHolder holder, final int position) {
        try {
            // A package that is no longer installed throws here, and its row is cleared of what
            // the recycled holder last showed.
            PackageInfo appinfo = pm.getPackageInfo(Some.favouritePackages.get(position), 0);
            holder.mImageView.setImageDrawable(appinfo.applicationInfo.loadIcon(pm));
            holder.mTv.setText(appinfo.applicationInfo.loadLabel(pm).toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            holder.mImageView.setImageDrawable(null);
            holder.mTv.setText("");
        }

        // The list is read again at the bound position when the row is tapped, so the tap launches
        // whatever entry sits there at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getLaunchIntentForPackage returns null for a package with no launcher entry;
                    // whatever startActivity then throws is caught and only logged.
                    MyApplication.getContext().startActivity(pm.getLaunchIntentForPackage(Some.favouritePackages.get(position)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The entry is removed before the listener runs, so the listener sees the
                // shortened list; returning true marks the long press handled, so no click follows
                // it.
                deleteItem(position);
                listener.OnFinished();
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows.
        return Some.favouritePackages == null ? 0 : Some.favouritePackages.size();
    }

    /**
     * Finds the label and icon views once per inflated row, so binding a recycled row skips the
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTv;
        ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTv = (TextView) itemView.findViewById(R.id.item_tv);
            mImageView = (ImageView) itemView.findViewById(R.id.item_imageview);
        }
    }

    /**
     * Only logs the current list and refreshes; the new entry must already have been added to
     * Some.favouritePackages by the caller.
     */
    public void addNewItem() {
        for (String tmp : Some.favouritePackages) {
            System.out.println(tmp);
        }
        notifyDataSetChanged();
    }


    /**
     * A null or empty list returns with nothing changed; a position outside the list makes remove
     * throw IndexOutOfBoundsException.
     */
    public void deleteItem(int position) {
        if (Some.favouritePackages == null || Some.favouritePackages.isEmpty()) {
            return;
        } else {
            // remove(int) shifts each later entry down by one, and the full redraw rebinds every
            // row so the positions captured in their listeners match the list again.
            Some.favouritePackages.remove(position);
            SharedPreferencesUtil.savaArrayListToSharedPreferences(Some.favouritePackages);
            notifyDataSetChanged();
        }
    }

}
