/*
 * Queues Algolia radio searches on the application's job manager and reports each outcome on the
 * default EventBus. Its injected fields are filled in the constructor, before any job can run.
 * Each run creates a SearchJob that holds the query and page. The job logs the query to analytics,
 * calls the Algolia API, tags the first result with the query, records the result count and posts
 * the result. If anything throws, shouldReRunOnThrowable posts an error response for the same
 * query instead.
 */
package com.zalberex.simpleradip.api.job;

import android.content.Context;
import android.util.Log;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.api.AlgoliaApiImpl;
import com.zalberex.simpleradip.api.response.AlgoliaMultiResponse;
import com.zalberex.simpleradip.api.response.AlgoliaResponse;
import com.zalberex.simpleradip.api.response.ISearchResponse;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;

/**
 * Radio search on the Algolia index for one screen (from names it in the analytics). Each run
 * queues a search job; its result is posted as an ISearchResponse carrying the query, or with its
 * error set when the search failed.
 */
public class AlgoliaSearch {

    private static final String TAG = AlgoliaSearch.class.getCanonicalName();
    @Inject
    protected AnalyticsTracker mAnalytics;
    @Inject
    protected RemoteConfig mAdsExperiment;
    /**
     * The screen name that is passed to every analytics call made by this searcher's jobs.
     */
    private final String mFrom;

    public AlgoliaSearch(Context context, String from) {
        SimpleRadioApplication.getAppComponent(context).inject(this);
        mFrom = from;
    }

    /**
     * Searches the first page.
     */
    public void run(String query) {
        run(query, 0);
    }

    /**
     * Searches one page; pages are zero-based.
     */
    public void run(String query, int page) {
        // Returns at once; the search runs later on the job manager's own thread.
        SimpleRadioApplication.getInstance().getJobManager().addJobInBackground(new SearchJob(query, page));
    }

    /**
     * Runs in the "SearchJob" group, so searches and radio updates run one at a time, in order.
     */
    private class SearchJob extends Job {

        private static final long serialVersionUID = 1L;
        private final String query;
        private final int page;

        SearchJob(String query, int page) {
            super(new Params(500).groupBy("SearchJob"));
            this.query = query;
            this.page = page;
        }

        @Override
        public void onAdded() {
        }

        @Override
        public void onRun() throws Throwable {
            Log.d(TAG, "AlgoliaSearch -> " + query + " page " + page);
            // Only the first page counts as a new query, so loading more pages does not log the
            // query again.
            if (page == 0) {
                mAnalytics.trackSearchQuery(query, mFrom);
            }
            AlgoliaMultiResponse multiResponse = AlgoliaApiImpl.get().search(AlgoliaApiImpl
                    .getAlgoliaSearchPost(query, page, RemoteConfig.getAlgoliaSearchMaxResults(),
                            RemoteConfig.getAlgoliaIndexName()));
            // Only the first result of the multi-query response is used. An empty results list
            // throws here, and the failure then goes through shouldReRunOnThrowable.
            ISearchResponse response = multiResponse.getResults().get(0);
            // Tags the result with its query so listeners can tell which search a posted response
            // answers.
            response.setQuery(query);
            // Logs the result count together with the page and the screen, for every page,
            // including pages after the first.
            mAnalytics.trackSearchResult(query, response.getResponseLenght(), page, mFrom);
            EventBus.getDefault().post(response);
        }

        @Override
        protected void onCancel() {
        }

        /**
         * A failed search is posted as an empty response with the error set. Not retried.
         */
        @Override
        protected boolean shouldReRunOnThrowable(Throwable throwable) {
            Log.e(TAG, "AlgoliaSearch -> search failed", throwable);
            mAnalytics.trackSearchError();
            ISearchResponse response = new AlgoliaResponse();
            response.setQuery(query);
            response.setError(throwable);
            EventBus.getDefault().post(response);
            return false;
        }
    }
}
