/*
 * Callback that ConfirmClickListener invokes, before saving, when edits are confirmed.
 */
package com.ralnerel.swn.link.dialogs;

public interface RefreshListener {
public void onChanged();
}
