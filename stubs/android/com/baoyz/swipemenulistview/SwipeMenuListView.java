// Stand-in for baoyz SwipeMenuListView: a ListView whose long-pressed row shows its menu in a dialog.
package com.baoyz.swipemenulistview;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.List;

public class SwipeMenuListView extends ListView {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator creator;
    private OnMenuItemClickListener listener;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener((parent, view, position, id) -> {
            if (creator == null) return false;
            final int row = position - getHeaderViewsCount();
            final SwipeMenu menu = new SwipeMenu(getContext());
            creator.create(menu);
            List<SwipeMenuItem> items = menu.getMenuItems();
            String[] titles = new String[items.size()];
            for (int i = 0; i < titles.length; i++) titles[i] = items.get(i).getTitle();
            new AlertDialog.Builder(getContext()).setItems(titles, (d, index) -> {
                // The listener's return value is ignored and the dialog always closes, while the
                // library keeps the menu open when the listener returns true.
                if (listener != null) listener.onMenuItemClick(row, menu, index);
            }).show();
            return true;
        });
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }
}
