/*
 * Base for tab fragments that show jobs in a grid. Dependencies are injected and the adapter is
 * created in onCreateView, the grid is bound and given the adapter in onViewCreated, and
 * subclasses push lists through setJobs. The fragment is on the event bus only between onResume
 * and onPause, so subclass event handlers run only while it is resumed. Taps go to the
 * JobSelectListener, which setMainActivity sets to the activity, and are tracked under "explore".
 */
package com.zalberex.simpleradip.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalberex.simpleradip.MainActivity;
import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.data.JobDao;
import com.zalberex.simpleradip.database.model.IJobInfo;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;
import com.zalberex.simpleradip.view.JobItemView;

import java.util.List;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;

public abstract class JobGridFragment extends TabFragment implements AdapterView.OnItemClickListener {
    @Inject
    RemoteConfig settings;
    @Inject
    AnalyticsTracker analytics;
    protected JobAdapter adapter;
    protected JobSelectListener selectListener;
    protected LayoutInflater inflater;
    @InjectView(R.id.job_grid_view)
    GridView mJobGrid;
    protected int lastPosition = 0;

    @Inject
    protected JobDao jobDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection happens here rather than in onCreate, so subclasses that read jobDao earlier,
        // as DiscoveryFragment does, must inject again themselves.
        SimpleRadioApplication.getAppComponent(getActivity()).inject(this);
        // The adapter must exist before onViewCreated attaches it and before any setJobs call,
        // which dereferences it.
        adapter = new JobAdapter();
        return inflater.inflate(R.layout.fragment_job_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before the listener and adapter calls below, which need mJobGrid.
        ButterKnife.inject(this, view);

        // The adapter's getView inflates rows with this field, so rows can only be built after
        // this point.
        inflater = LayoutInflater.from(getActivity());
        mJobGrid.setOnItemClickListener(this);

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("extra_last_pos")) {
                // Restores the first visible row saved by onSaveInstanceState; without saved
                // state, lastPosition keeps 0.
                lastPosition = savedInstanceState.getInt("extra_last_pos", 0);
            }
        }
        mJobGrid.setAdapter(adapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The grid is null if the view was never created, and then nothing is saved.
        if (mJobGrid != null) {
            outState.putInt("extra_last_pos", mJobGrid.getFirstVisiblePosition());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // registerSticky also hands over the latest sticky event of each subscribed type, so a
        // response posted sticky while the fragment was paused is still delivered.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

    /**
     * adapter.setJobs already notifies, so this adds one more refresh; a null list gives zero
     * items.
     */
    public void setJobs(List<? extends IJobInfo> jobs) {
        adapter.setJobs(jobs);
        adapter.notifyDataSetChanged();
    }

    public void setSelectListener(JobSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * The activity takes this grid's job taps.
     */
    @Override
    public void setMainActivity(MainActivity mainActivity) {
        setSelectListener(mainActivity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectListener != null) {
            // Positions outside the list give null, which skips both the listener and the tap
            // tracking.
            IJobInfo info = adapter.getJobAt(position);

            if (info != null) {
                selectListener.onJobSelect(info, view);
                analytics.trackTaps("explore", "job", info.getJobId(), position);
            }
        }
    }

    public interface JobSelectListener {
        void onJobSelect(IJobInfo job, View v);
    }

    protected class JobAdapter extends BaseAdapter {
        private List<? extends IJobInfo> jobs;

        @Override
        public Object getItem(int position) {
            return findJobAt(position);
        }

        public int getJobCount() {
            return jobs != null ? jobs.size() : 0;
        }

        @Override
        public int getCount() {
            return getJobCount();
        }

        public IJobInfo getJobAt(int position) {
            return findJobAt(position);
        }

        /**
         * A null list, or a position outside 0..size-1, yields null instead of throwing; for
         * example, size 3 and position 3 give null.
         */
        public IJobInfo findJobAt(int position) {
            IJobInfo jobInfo = null;

            if (jobs != null && position < jobs.size() && position >= 0) {
                jobInfo = jobs.get(position);
            }

            return jobInfo;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            JobItemView view = (JobItemView) convertView;

            if (view == null) {
                view = (JobItemView) inflater.inflate(R.layout.job_item_view, parent, false);
            }

            IJobInfo info = getJobAt(position);

            // The background is chosen from the position, so a recycled row is recolored for its
            // new slot.
            view.setBackgroundColorAt(position);
            view.bindJob(info);

            return view;
        }

        public void setJobs(List<? extends IJobInfo> jobs) {
            this.jobs = jobs;
            this.notifyDataSetChanged();
        }
    }
}
