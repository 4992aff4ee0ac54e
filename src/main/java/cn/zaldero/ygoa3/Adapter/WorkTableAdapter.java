/*
 * Renders a sectioned work menu: header sections hold a MenuBean and show its group name, and
 * normal sections hold a DataBean and show a name with an icon. The type passed at construction
 * picks the extras: a manage area on headers only in EDIT, and on items a check state in ADD, an
 * unread badge in SHOW or a delete mark in DELETE.
 */
package cn.zaldero.ygoa3.Adapter;

import android.content.Context;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.zaldero.ygoa3.Entry.MySection;
import cn.zaldero.ygoa3.Entry.WorkMenuList;
import cn.zaldero.ygoa3.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class WorkTableAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> implements DraggableModule {

    public final static int ADD = 21;
    public final static int SHOW = 20;
    public final static int DELETE = 22;
    public final static int EDIT = 23;
    private Context mcontext;
    private int type;

    public WorkTableAdapter(List<MySection> data, Context context, int typeManage) {
        super(R.layout.section_work_title, data);
        setNormalLayout(R.layout.item_worktable);
        this.mcontext = context;
        this.type = typeManage;
        // Taps on a header's manage area reach any item child click listener set on this adapter.
        addChildClickViewIds(R.id.managerLayout);
    }

    @Override
    protected void convertHeader(@NotNull BaseViewHolder baseViewHolder, @NotNull MySection mySection) {
        // A header whose object is not a MenuBean is left unbound and keeps whatever a recycled
        // holder last showed.
        if (mySection.getObject() instanceof WorkMenuList.ResultBean.MenuBean) {
            WorkMenuList.ResultBean.MenuBean headerBean = (WorkMenuList.ResultBean.MenuBean) mySection.getObject();
            baseViewHolder.setText(R.id.header, headerBean.getModuleName());
            switch (type) {
                case ADD:
                    baseViewHolder.setVisible(R.id.managerLayout, false);
                    break;
                case SHOW:
                    baseViewHolder.setVisible(R.id.managerLayout, false);
                    break;
                case EDIT:
                    baseViewHolder.setVisible(R.id.managerLayout, true);
                    break;
                case DELETE:
                // DELETE shares the default branch, so the manage area is hidden in every mode
                // except EDIT.
                default:
                    baseViewHolder.setVisible(R.id.managerLayout, false);
                    break;

            }
        }
    }


    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, MySection mySection) {

        // Normal sections must carry a DataBean; any other object fails this cast.
        WorkMenuList.ResultBean.MenuBean.DataBean dataBean = (WorkMenuList.ResultBean.MenuBean.DataBean) mySection.getObject();
        baseViewHolder.setText(R.id.nameText, dataBean.getMenuName());
        BGABadgeImageView imageView = (BGABadgeImageView) baseViewHolder.findView(R.id.item_image);
        switch (type) {
            case ADD:
                baseViewHolder.setVisible(R.id.check_image, true);
                // A null isMine hides the check mark; otherwise "Y" shows it checked and any other
                // value shows it unchecked.
                if (dataBean.getIsMine() != null) {

                    if (dataBean.getIsMine().equals("Y")) {
                        baseViewHolder.setImageResource(R.id.check_image, R.mipmap.menu_check);
                    } else {
                        baseViewHolder.setImageResource(R.id.check_image, R.mipmap.menu_uncheck);
                    }
                } else {
                    baseViewHolder.setVisible(R.id.check_image,false);
                }
                break;
            case SHOW:
                baseViewHolder.setVisible(R.id.check_image, false);
                // The badge shows the count as text, e.g. 3 becomes "3"; zero or a negative count
                // hides it.
                if (dataBean.getSubScriptNum() > 0) {
                    imageView.showTextBadge(dataBean.getSubScriptNum() + "");
                } else {
                    imageView.hiddenBadge();
                }
                break;
            case DELETE:
                baseViewHolder.setVisible(R.id.check_image, true);
                baseViewHolder.setImageResource(R.id.check_image, R.mipmap.menu_delete);
                // Both the delete mark and the icon become child click targets, so a tap on either
                // goes to the child click listener.
                addChildClickViewIds(R.id.check_image);
                addChildClickViewIds(R.id.item_image);
                break;
            case EDIT:
                baseViewHolder.setVisible(R.id.check_image, false);
                break;
        }

        // The "add" entry overrides every mode: no corner image and a local add icon instead of a
        // network image; a null menuId throws here.
        if (dataBean.getMenuId().equals("add")) {
            baseViewHolder.setVisible(R.id.check_image, false);
            baseViewHolder.setImageResource(R.id.item_image, R.mipmap.work_add);
        } else {
            // Glide shows work_error while loading and when loading fails, with no fade animation.
            Glide.with(mcontext)
                    .load(dataBean.getItemImgUrl())
                    .placeholder(R.mipmap.work_error)
                    .error(R.mipmap.work_error)
                    .dontAnimate()
                    .into(imageView);
        }

    }
}
