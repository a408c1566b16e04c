/*
 * Shows three lists of DataModel items, two scrolling horizontally and one vertically, plus a
 * "more" link. An item click stores a type (1 to 3, one per list) and the clicked position, a
 * click on "more" stores type 4, and each handler then calls triggerAction. onViewReady posts a
 * task that reads the same type and position fields and either plays that item in SimplePlayer by
 * its name and path or opens JclistActivity2. Those two fields are the only state passed from the
 * click handlers and setters to the posted task.
 */
package com.jaldetor.jiaocheng.bof.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.jiaocheng.bof.ViewIds;
import com.jaldetor.jiaocheng.bof.activity.JclistActivity2;
import com.jaldetor.jiaocheng.bof.activity.SimplePlayer;
import com.jaldetor.jiaocheng.bof.adapter.DataListAdapterA;
import com.jaldetor.jiaocheng.bof.adapter.DataListAdapterB;
import com.jaldetor.jiaocheng.bof.adapter.DataListAdapterC;
import com.jaldetor.jiaocheng.bof.base.BaseFragment;
import com.jaldetor.jiaocheng.bof.entity.DataModel;
import com.vedio.bianjiqi.bof.R;

import org.jetbrains.anko.internals.AnkoInternals;

import kotlin.Pair;

public final class Tab2Fragment extends BaseFragment {

    public DataListAdapterA madatrer;
    public DataListAdapterB madatrer1;
    public DataListAdapterC madatrer2;
    // Pending action: 1-3 play the clicked item of the matching list, 4 opens the full list
    private int type = -1;
    /**
     * Index into the adapter that type selects; it is read only for types 1 to 3 and must be a
     * valid index in that adapter's data when the posted task runs.
     */
    private int position = -1;

    public final void setMadatrer(DataListAdapterA adapter) {
        madatrer = adapter;
    }

    public final void setMadatrer1(DataListAdapterB adapter) {
        madatrer1 = adapter;
    }

    public final void setMadatrer2(DataListAdapterC adapter) {
        madatrer2 = adapter;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setType(int type) {
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    public final int getType() {
        return type;
    }

    @Override
    protected void initViews() {
        // All views below are looked up from this root, so it must exist when initViews is called;
        // a null root gives null views and the setLayoutManager calls throw.
        View root = getView();
        RecyclerView recyclerView = (RecyclerView) (root == null ? null : root.findViewById(ViewIds.recyclerView));
        RecyclerView recyclerView1 = (RecyclerView) (root == null ? null : root.findViewById(ViewIds.recyclerView1));
        RecyclerView recyclerView2 = (RecyclerView) (root == null ? null : root.findViewById(ViewIds.recyclerView2));
        TextView more = (TextView) (root == null ? null : root.findViewById(ViewIds.more));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        madatrer = new DataListAdapterA();
        recyclerView.setAdapter(madatrer);
        // The lambda's position parameter shadows the field, hence this.position for the
        // assignment.
        madatrer.setOnItemClickListener((adapter, view, position) -> {
            type = 1;
            this.position = position;
            triggerAction();
        });
        recyclerView1.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        madatrer1 = new DataListAdapterB();
        recyclerView1.setAdapter(madatrer1);
        madatrer1.setOnItemClickListener((adapter, view, position) -> {
            type = 2;
            this.position = position;
            triggerAction();
        });
        // No orientation is given, so this list lays out vertically.
        recyclerView2.setLayoutManager(new LinearLayoutManager(activity));
        madatrer2 = new DataListAdapterC();
        recyclerView2.setAdapter(madatrer2);
        madatrer2.setOnItemClickListener((adapter, view, position) -> {
            type = 3;
            this.position = position;
            triggerAction();
        });
        // subList(0, 6) takes items 0 to 5 and throws if getlist3 returns fewer than six; the
        // result is a view over that list, not a copy.
        madatrer2.setList(DataModel.getlist3().subList(0, 6));
        // No position is stored here, because type 4 does not use it.
        more.setOnClickListener(v -> {
            type = 4;
            triggerAction();
        });
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        View root = getView();
        RecyclerView recyclerView = (RecyclerView) (root == null ? null : root.findViewById(ViewIds.recyclerView));
        // post defers the switch to the view's message queue, so it uses type and position as they
        // are when it runs; with the default type -1 or any value outside 1 to 4, nothing happens.
        recyclerView.post(() -> {
            switch (type) {
                case 1:
                    SimplePlayer.start(activity, madatrer.getItem(position).name, madatrer.getItem(position).path);
                    break;
                case 2:
                    SimplePlayer.start(activity, madatrer1.getItem(position).name, madatrer1.getItem(position).path);
                    break;
                case 3:
                    SimplePlayer.start(activity, madatrer2.getItem(position).name, madatrer2.getItem(position).path);
                    break;
                case 4:
                    // The empty Pair array starts the activity with no extras.
                    AnkoInternals.internalStartActivity(requireActivity(), JclistActivity2.class, new Pair[0]);
                    break;
            }
        });
    }

    public final DataListAdapterA getMadatrer() {
        return madatrer;
    }

    public final DataListAdapterB getMadatrer1() {
        return madatrer1;
    }

    public final DataListAdapterC getMadatrer2() {
        return madatrer2;
    }

    public final int getPosition() {
        return position;
    }
}
