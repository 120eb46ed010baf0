/*
 * Keeps discovery jobs and their radios in two tables. getJob reads one job row and attaches its
 * radio rows sorted by position, and getJobs reads the job rows alone. saveJobs deletes both
 * tables and rewrites them from the given list. Readers log SQL failures and return null, while
 * saveJobs logs them and keeps the old content.
 */
package com.zalberex.simpleradip.data;

import android.app.Application;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.database.ISimpleRadioDatabase;
import com.zalberex.simpleradip.database.model.IJobInfo;
import com.zalberex.simpleradip.database.model.Job;
import com.zalberex.simpleradip.database.model.JobRadio;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

/**
 * JobDao over the job and job_radio tables.
 */
public class JobDaoImpl implements JobDao {

    private static final String TAG = JobDaoImpl.class.getCanonicalName();

    /**
     * Held for its connection source, which saveJobs needs to open the transaction.
     */
    private ISimpleRadioDatabase database;
    private Dao<Job, Long> jobDao;
    private Dao<JobRadio, Long> jobRadioDao;

    @Inject RecentsRepository recentsRepository;

    public JobDaoImpl(Application app, ISimpleRadioDatabase database) {
        this.database = database;
        SimpleRadioApplication.getAppComponent(app).inject(this);

        jobDao = database.getJobDao();
        jobRadioDao = database.getJobRadioDao();
    }

    @Override
    public Job getJob(long jobId) {
        Job job = null;
        try {
            // An unknown id makes queryForId return null, so no radio query runs and null is
            // returned.
            job = jobDao.queryForId(jobId);
            if (job != null) {
                job.radios = jobRadioDao.queryBuilder()
                        .orderBy("position", true)
                        .where().eq("job_id", jobId)
                        .query();
            }
        } catch (SQLException e) {
            Log.e(TAG, "getJob", e);
        }
        return job;
    }

    @Override
    public List<? extends IJobInfo> getJobs() {
        List<Job> jobs = null;
        try {
            jobs = jobDao.queryBuilder().orderBy("position", true).query();
        } catch (SQLException e) {
            Log.e(TAG, "getJobs", e);
        }
        return jobs;
    }

    /**
     * Runs in one transaction, so a failure keeps the old jobs. A job radio's position is its index
     * in the job's list.
     */
    @Override
    public synchronized void saveJobs(final List<? extends IJobInfo> jobs) {
        try {
            TransactionManager.callInTransaction(database.getOrmConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    jobRadioDao.deleteBuilder().delete();
                    jobDao.deleteBuilder().delete();
                    for (IJobInfo info : jobs) {
                        Job job = Job.createJob(info);
                        // job.id is read right after create, so each radio row points at the id
                        // this insert gave the job.
                        jobDao.create(job);
                        List<JobRadio> radios = info.getRadios();
                        if (radios != null) {
                            // Positions start at 0 for every job, so radios a, b and c get 0, 1
                            // and 2. A null radio list stores the job with no radios.
                            int position = 0;
                            for (JobRadio radio : radios) {
                                // Only the radio id and description of the given radio are carried
                                // into the new row.
                                jobRadioDao.create(new JobRadio(job.id, radio.radioId, position++, radio.description));
                            }
                        }
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            Log.e(TAG, "saveJobs", e);
        }
    }
}
