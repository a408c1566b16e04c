/*
 * Shows a menu whose items are icon resource ids, each paired by list position with a fixed title;
 * the last row's icon instead reflects a notification flag held in the adapter.
 */
package com.jaldetor.jiaocheng.bof.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vedio.bianjiqi.bof.R;

import java.util.List;

public class MineMenuAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Titles match rows by index, so the icon ids passed in must follow this order, with no more
     * than five entries.
     */
    private static final String[] TITLES = {"我的剪辑", "意见反馈", "隐私政策", "用户协议", "消息通知"};
    private boolean checked = false;

    public MineMenuAdapter(List<Integer> data) {
        super(R.layout.item_mine, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item,item);
        // getItemPosition looks the item up by value, so two equal icon ids would both get the
        // first one's title.
        helper.setText(R.id.tv_item, TITLES[getItemPosition(item)]);
        helper.setGone(R.id.v_item,getItemPosition(item) == getDefItemCount() -1);

        // 最后一项显示通知开关的状态
        if (getItemPosition(item) == getDefItemCount() - 1) {
            // Overrides the icon set above, so the last row never shows its own id.
            helper.setImageResource(R.id.iv_item, checked ? R.mipmap.icon_set_notice_open : R.mipmap.icon_set_notice_close);
        }
    }
    /**
     * Both setters redraw every row so the last row shows the new state.
     */
    public void toggleChecked() {
        this.checked = !checked;
        notifyDataSetChanged();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        notifyDataSetChanged();
    }
}
