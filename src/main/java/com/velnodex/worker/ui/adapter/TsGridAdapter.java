/*
 * Backs a grid of complaint pictures in which each entry is either an add tile or an uploaded
 * picture. Rows reuse a holder stored in the view tag, and taps go to a GridListener: the add tile
 * calls add, and each picture's delete badge calls del with its position. The host owns the list
 * and swaps it through setData, which redraws the grid.
 */
package com.velnodex.worker.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.TousuImg;

import java.util.List;

public class TsGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<TousuImg> datas;
    /**
     * Set through setListener; the tap handlers call it directly, so it has to be set before the
     * grid can be tapped.
     */
    private GridListener listener;

    public void setListener(GridListener listener) {
        this.listener = listener;
    }

    public TsGridAdapter(Context context, List<TousuImg> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0, so the grid draws nothing and never reads the list.
        if (null != datas && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    public void setData(List<TousuImg> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the picture entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        // A fresh row inflates the layout and stores its holder in the tag; a recycled row reads
        // the holder back instead of looking up the views again.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_tousu_grid, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_img = (ImageView) view.findViewById(R.id.iv_img);
            viewHolder.iv_del = (ImageView) view.findViewById(R.id.iv_del);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        TousuImg tousuImg = datas.get(position);
        if (tousuImg.isAdd) {
            Glide.with(mContext).load(R.mipmap.icon_tousu_add).into(viewHolder.iv_img);
            viewHolder.iv_del.setVisibility(View.GONE);
            viewHolder.iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.add();
                }
            });
        } else {
            viewHolder.iv_del.setVisibility(View.VISIBLE);
            viewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured for each bind, so a recycled view deletes the entry it
                    // currently shows.
                    listener.del(position);
                }
            });
            Glide.with(mContext).load(tousuImg.pic).into(viewHolder.iv_img);
            // This clears any add handler left over from when this recycled view showed the add
            // tile.
            viewHolder.iv_img.setOnClickListener(null);
        }

        return view;
    }


    static class ViewHolder {
        ImageView iv_img;
        ImageView iv_del;
    }

    public interface GridListener {
        public void del(int position);

        public void add();
    }
}
