/*
 * Shows one job entry as a name and a logo image filled by bindJob from an IJobInfo, while
 * setBackgroundColorAt colors the image background from the job_colors resource list by row
 * position. Both methods use child views found in onFinishInflate, so they need an inflated view.
 */
package com.zalberex.simpleradip.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.database.model.IJobInfo;
import com.zalberex.simpleradip.util.AppUtils;

public class JobItemView extends LinearLayout implements View.OnClickListener {

	private Context context;
	private ImageView image;
	private TextView name;
	private IJobInfo job;
	
	public JobItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		image = (ImageView)findViewById(R.id.job_item_image);
		name = (TextView)findViewById(R.id.job_item_name);
	}

	/**
	 * Requires a position of zero or more and a non-empty color array; a negative remainder or a
	 * zero length would make the lookup throw.
	 */
	public void setBackgroundColorAt(int position) {
		Resources res = context.getResources();
		int[] colorArray = res.getIntArray(R.array.job_colors);
		
		// Wraps the position into the color array. With 5 colors, position 7 gives 7 % 5 = 2.
		int pos = position % colorArray.length;
		
		image.setBackgroundColor(colorArray[pos]);
	}
	
	public void bindJob(IJobInfo job) {
		this.job = job;
		
		name.setText(job.getName());
		
		// The job's image URL is loaded into the same view whose background color
		// setBackgroundColorAt sets.
		AppUtils.loadLogoUrl(context, job.getImage(), image);
		
	}
	
	@Override
	public void onClick(View v) {
		Log.d(JobItemView.class.getSimpleName(), "MILO click on job item!");
	}
}
