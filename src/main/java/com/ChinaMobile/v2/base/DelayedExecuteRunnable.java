/*
 * Posted by BaseAppCompatFragment.createDelayedTask with a 10 ms delay, it calls execute on the
 * held HttpRequestTask when the Handler runs it.
 */
package com.ChinaMobile.v2.base;

import com.ChinaMobile.v2.utility.http.HttpRequestTask;

class DelayedExecuteRunnable implements Runnable {
  final BaseAppCompatFragment fragment;
  final HttpRequestTask task;

  DelayedExecuteRunnable(BaseAppCompatFragment fragment, HttpRequestTask task) {
    this.fragment = fragment;
    this.task = task;
  }

  @Override
  public void run() {
    task.execute();
  }
}
