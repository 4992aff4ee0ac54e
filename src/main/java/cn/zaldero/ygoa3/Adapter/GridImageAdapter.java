/*
 * Drives a RecyclerView grid of picked media. Each LocalMedia in list gets a tile with a delete
 * badge, and while fewer than selectMax items are picked, one extra add tile is appended. A
 * position's view type depends only on whether it equals list.size(), so the add tile always comes
 * last. Taps go to three caller-supplied listeners: the add tile calls onAddPicClick, a picture
 * tile reports its adapter position, and a long press reports the holder, position and view.
 * Deleting removes the item from the shared list in place and sends the matching change
 * notifications.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.main.work.gas.OnItemLongClickListener;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的格子：每张图一格（右上角删除），没选满时最后一格是“添加”，点它由页面打开相册
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View types returned by getItemViewType. TYPE_CAMERA marks the add tile and TYPE_PICTURE
     * marks a picked image.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private LayoutInflater mInflater;
    /**
     * Shared by reference with whatever was passed to setList, and getData returns it as it is.
     * Removals made by the delete badge therefore change the caller's list too.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Upper limit on picked items. Once the list holds this many, the add tile disappears.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    /**
     * 点“添加”
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * 点一张图
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Null becomes an empty list, so getItemCount never dereferences null. No notification is sent
     * here, so the caller must refresh the adapter.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    public void setItemLongClickListener(OnItemLongClickListener l) {
        this.mItemLongClickListener = l;
    }

    @Override
    public int getItemCount() {
        // Example with selectMax 9: three picked items give four tiles (three pictures plus the
        // add tile), and nine picked items give exactly nine.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    private boolean isShowAddItem(int position) {
        // With three items, positions 0 to 2 are pictures and position 3 is the add tile. When the
        // list is full, no position reaches list.size(), so no add tile is bound.
        return position == list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        // The add tile clears any long-click listener and hides the delete badge. The holder may
        // have shown a picture before it was recycled.
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.drawable.grid_image_add);
            viewHolder.mImg.setOnClickListener(v -> {
                if (mOnAddPicClickListener != null) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            viewHolder.mImg.setOnLongClickListener(null);
            viewHolder.mIvDel.setVisibility(View.INVISIBLE);
            return;
        }
        viewHolder.mIvDel.setVisibility(View.VISIBLE);
        viewHolder.mIvDel.setOnClickListener(view -> {
            // The position is read at click time rather than bind time, because earlier deletions
            // may have shifted this tile. NO_POSITION, or an index that is now past the end, is
            // ignored.
            int index = viewHolder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && list.size() > index) {
                list.remove(index);
                notifyItemRemoved(index);
                // Items after the removed one move up a slot, so their tiles are rebound from
                // index onward with their new positions.
                notifyItemRangeChanged(index, list.size());
                // Example with selectMax 9: a full grid had nine tiles and no add tile. After one
                // removal, getItemCount returns 8 + 1 = 9, while notifyItemRemoved alone would
                // leave the view expecting 8. The insert at position 8 brings the two counts back
                // into agreement.
                if (list.size() == selectMax - 1) {
                    // 满格时删一张，“添加”格回到最后
                    notifyItemInserted(list.size());
                }
            }
        });
        // An empty compress path falls back to the original path even when isCompressed is true.
        LocalMedia media = list.get(position);
        // 压缩过的用压缩图，否则用原图
        String path = media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())
                ? media.getCompressPath() : media.getPath();
        // centerCrop fills the tile and crops whatever overflows it.
        Glide.with(viewHolder.itemView.getContext()).load(path).centerCrop().into(viewHolder.mImg);
        viewHolder.mImg.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, viewHolder.getAdapterPosition());
            }
        });
        viewHolder.mImg.setOnLongClickListener(v -> {
            if (mItemLongClickListener != null) {
                mItemLongClickListener.onItemLongClick(viewHolder, viewHolder.getAdapterPosition(), v);
            }
            // Returning true consumes the long press even when no listener is set, so the same
            // touch does not also fire a click.
            return true;
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView mIvDel;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mIvDel = view.findViewById(R.id.iv_del);
        }
    }
}
