/*
 * Empty fragment type whose only member is a Uri callback interface for its host.
 */
package com.norvivo.sash.loudsound;

import android.app.Fragment;
import android.net.Uri;

public class HomeFragment extends Fragment {

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }
}
