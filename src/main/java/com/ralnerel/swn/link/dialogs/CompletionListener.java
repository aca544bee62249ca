/*
 * Callback the call-notification dialog invokes on save, before storing the item.
 */
package com.ralnerel.swn.link.dialogs;

public interface CompletionListener {
  void onComplete();
}
