package com.zalberex.simpleradip.data;

/**
 * The recently listened radios. Nothing is read or written through this type: RadioRepository
 * keeps that list (updateRecentlyListened, getRecentlyListened, clearRecentlyListened), and the
 * object graph only hands this one to JobDaoImpl.
 */
public interface RecentsRepository {
}
