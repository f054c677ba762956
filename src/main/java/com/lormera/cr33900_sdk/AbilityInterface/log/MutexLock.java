/*
 * Gives mutual exclusion from a fair one-permit Semaphore, so waiting threads get the permit in
 * arrival order.
 */
package com.lormera.cr33900_sdk.AbilityInterface.log;

import java.util.concurrent.Semaphore;

/**
 * Mutex Lock implementation
 * 
 */
public final class MutexLock {
	/*---------------------------------------------
	 *				Member Variables
	 ---------------------------------------------*/
	public Semaphore semaphore;


	/*---------------------------------------------
	 *				Constructor
	 ---------------------------------------------*/
	public MutexLock() {
		semaphore = new Semaphore(1, true);
	}
	
	
	/*---------------------------------------------
	 *				Public Methods
	 ---------------------------------------------*/
	public final void lock() {
		try {
			this.semaphore.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			// If interrupted while waiting, it still waits for the permit and then sets the
			// interrupt flag again, so lock() always returns holding the permit.
			this.semaphore.acquireUninterruptibly();
			Thread.currentThread().interrupt();
		}
	}
	
	
	/*---------------------------------------------
	 *				Private Methods
	 ---------------------------------------------*/
	@SuppressWarnings("unused")
	private void unlock() {
		this.semaphore.release();
	}
}
