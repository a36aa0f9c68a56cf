/*
 * Builds a list of recently changed files on external storage and shows it in an expandable
 * adapter. initEventAndData wires the adapter, the edit toggle and the share button, then runs
 * loadRecent inside an Observable whose result replaces the adapter's data. loadRecent walks all
 * of storage, keeps files changed within RECENT_MILLIS of now and groups them by calendar day. The
 * adapter's edit mode is the shared state: it decides whether a child tap toggles selection or
 * opens the file, and share reads the selected paths from the adapter.
 */
package cn.misatix.file.manager.ui.fragment;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.daltaro.zld.zip.zipcommonlib.base.BaseActivity;
import cn.daltaro.zld.zip.zipcommonlib.base.BaseFragment;
import cn.daltaro.zld.zip.zipcommonlib.core.localbean.FileBean;
import cn.daltaro.zld.zip.zipcommonlib.mvp.ui.adapter.NearestExpandlAdapter;
import cn.misatix.file.manager.ui.activity.FileListActivity;
import cn.tortavan.unzip.rar.RxPresenter;
import cn.tortavan.unzip.rar.ExpandableItem;
import cn.tortavan.unzip.rar.FileNavigator;
import cn.tortavan.unzip.rar.MainContract;
import cn.tortavan.unzip.rar.R;
import cn.tortavan.unzip.rar.RxUtils;
import io.reactivex.Observable;

/**
 * Files changed in the last seven days, grouped by day, newest first. In edit mode taps select
 * files, each day has a select-all button, and the selection can be shared.
 */
public class NearestFragment extends BaseFragment<RxPresenter> {
    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000. The window is measured
     * back from the current time, not from midnight, so it can touch eight calendar days: at 10:00
     * on a Wednesday the cutoff is 10:00 the previous Wednesday, and that day's later files make
     * an eighth group.
     */
    public static final long RECENT_MILLIS = 7L * 24 * 60 * 60 * 1000;
    public NearestExpandlAdapter adapter;

    public static Fragment getInstance() {
        return new NearestFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearest;
    }

    @Override
    public void initEventAndData() {
        View view = getView();
        // Starts empty; loadRecent's groups arrive later through setDataList.
        adapter = new NearestExpandlAdapter(getContext(), new ArrayList<>());
        ((RecyclerView) view.findViewById(R.id.rv_nearest)).setAdapter(adapter);
        adapter.setOnChildClickListener((group, position, child) -> {
            if (adapter.isEditMode()) {
                // In edit mode a tap flips the child's own flag and refresh redraws, so the
                // selection lives on the FileBean objects themselves.
                child.setSelect(!child.isSelect());
                adapter.refresh();
            } else {
                FileNavigator.openFile((BaseActivity) getActivity(), child.getPath());
            }
        });
        TextView edit = view.findViewById(R.id.tv_edit);
        View share = view.findViewById(R.id.tv_share);
        edit.setOnClickListener(v -> {
            boolean editMode = !adapter.isEditMode();
            // Clearing on every toggle means both entering and leaving edit mode start with
            // nothing selected, so share never sends a selection left over from an earlier
            // session.
            adapter.clearSelection();
            adapter.setEditMode(editMode);
            edit.setText(editMode ? R.string.done : R.string.edit);
            share.setVisibility(editMode ? View.VISIBLE : View.GONE);
        });
        // The main screen, which opened this page's screen, shares for the pages (signed-in users only).
        share.setOnClickListener(v -> MainContract.shareSelected((BaseActivity) getActivity(), adapter.getSelectedPaths()));
        // Errors from the storage walk are only printed; the list then stays empty.
        Observable.fromCallable(NearestFragment::loadRecent).compose(RxUtils.applySchedulers())
                .subscribe(adapter::setDataList, Throwable::printStackTrace);
    }

    /** One expanded group per day; the group bean's name is the day as yyyy-MM-dd. */
    public static List<ExpandableItem> loadRecent() {
        List<FileBean> files = new ArrayList<>();
        FileListActivity.collect(Environment.getExternalStorageDirectory(), null, files);
        // Sorting newest first before grouping makes the LinkedHashMap receive days in
        // newest-first order and fill each day's list newest-first, so no second sort is needed.
        Collections.sort(files, (a, b) -> Long.compare(b.getUpdataTime(), a.getUpdataTime()));
        // The day key uses the device's default time zone; Locale.ROOT only fixes the digits and
        // separators.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        Map<String, List<FileBean>> days = new LinkedHashMap<>();
        for (FileBean file : files) {
            // The cutoff is recomputed for every file, so it moves forward slightly during a long
            // walk.
            if (file.getUpdataTime() >= System.currentTimeMillis() - RECENT_MILLIS) {
                String day = format.format(file.getUpdataTime());
                if (!days.containsKey(day)) {
                    days.put(day, new ArrayList<>());
                }
                days.get(day).add(file);
            }
        }
        List<ExpandableItem> items = new ArrayList<>();
        for (Map.Entry<String, List<FileBean>> day : days.entrySet()) {
            // Each group header is a FileBean built from the day key and the number of files on
            // that day, followed by that day's files.
            items.add(new ExpandableItem(new FileBean(day.getKey(), "", "date", 0, 0, day.getValue().size(), 0), day.getValue(), true));
        }
        return items;
    }
}
