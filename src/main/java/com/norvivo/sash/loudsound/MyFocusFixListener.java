/*
 * Callback that fragments register with the host so they can give up input focus.
 */
package com.norvivo.sash.loudsound;

public interface MyFocusFixListener {
    void forseLostFocus();
}
