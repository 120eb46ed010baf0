/*
 * Holder for one empty nested interface for the table list and one for each model's columns; none
 * of them declares a member.
 */
package com.zalberex.simpleradip.database;

public class SimpleRadioDBContract{
	
	public interface Table{
		
	}
	
	public interface RadioColumn{      
	}
		
	public interface StreamColumn{
	}	
	
	public interface FavoriteColumn{
	}

	public interface ClariceEventColumn{
	}
	
	public interface RecommendColumn{
	}

	public interface JobColumn{
	}

	public interface JobRadioColumn{
	}

	public interface RecentlyListenedRadioColumn {

	}
}
