/*
 * Computes item offsets for a GridLayoutManager list that is split into sections by items spanning
 * the whole row. For a cell, it finds the first and last cell of its section and works out the
 * cell's column and row within that section. The left and right insets always add up to the same
 * total in every column, so cells stay equal width while the gaps and edges follow the dp values.
 * Full-width items, unknown positions and non-grid layout managers get no offset.
 */
package cn.zaldero.ygoa3.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分组网格的间距：同一分组中的格子等宽，格子之间留 gapH/gapV，分组左右留 sectionEdgeH、上下留 sectionEdgeV（单位 dp）；
 * 占满一行的项（分组标题、页脚）不留间距
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {
    private final float gapHorizontalDp;
    private final float gapVerticalDp;
    private final float sectionEdgeHPaddingDp;
    private final float sectionEdgeVPaddingDp;

    public GridSectionAverageGapItemDecoration(float gapHorizontalDp, float gapVerticalDp, float sectionEdgeHPaddingDp, float sectionEdgeVPaddingDp) {
        this.gapHorizontalDp = gapHorizontalDp;
        this.gapVerticalDp = gapVerticalDp;
        this.sectionEdgeHPaddingDp = sectionEdgeHPaddingDp;
        this.sectionEdgeVPaddingDp = sectionEdgeVPaddingDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Reset first so each early return leaves zero offsets.
        outRect.set(0, 0, 0, 0);
        if (!(parent.getLayoutManager() instanceof GridLayoutManager) || parent.getAdapter() == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
        int spanCount = manager.getSpanCount();
        int count = parent.getAdapter().getItemCount();
        if (lookup.getSpanSize(position) >= spanCount) {
            return;
        }
        // 本分组的第一个格子和格子数：前后到占满一行的项为止
        int first = position;
        // Walks back to the cell just after the nearest full-width item, or to position 0.
        while (first > 0 && lookup.getSpanSize(first - 1) < spanCount) {
            first--;
        }
        int end = position;
        while (end + 1 < count && lookup.getSpanSize(end + 1) < spanCount) {
            end++;
        }
        int index = position - first;
        // Column and row are counted from the section start, with one span per cell.
        int column = index % spanCount;
        int row = index / spanCount;
        int lastRow = (end - first) / spanCount;

        float density = parent.getResources().getDisplayMetrics().density;
        float gapH = gapHorizontalDp * density;
        float edgeH = sectionEdgeHPaddingDp * density;
        // 每个格子左右间距之和相同，格子就一样宽
        float each = (2 * edgeH + (spanCount - 1) * gapH) / spanCount;
        float left = edgeH + column * (gapH - each);
        outRect.left = Math.round(left);
        outRect.right = Math.round(each - left);
        // The first row gets the section's top edge and later rows get the vertical gap; only the
        // last row gets a bottom edge.
        outRect.top = Math.round((row == 0 ? sectionEdgeVPaddingDp : gapVerticalDp) * density);
        outRect.bottom = row == lastRow ? Math.round(sectionEdgeVPaddingDp * density) : 0;
    }
}
