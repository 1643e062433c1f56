/*
 * Runs the navigation drawer's list: it inflates a ListView of six section titles, keeps the
 * checked row in mCurrentSelectedPosition and, on a tap, closes the drawer and passes the position
 * to the host through NavigationDrawerCallbacks. The host must implement that interface and call
 * setUp with the drawer panel's id and the DrawerLayout. Before setUp, closing is skipped and
 * isDrawerOpen reports false. Back navigation calls backSelectItem, which moves the check mark
 * without notifying the host again.
 */
package com.norvivo.sash.loudsound;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Drawer list of the six sections. A tap marks the row, closes the drawer and passes the position
 * to the host.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Set in onAttach and null after onDetach; selectItem checks it before calling.
     */
    private NavigationDrawerCallbacks mCallbacks;

    private DrawerLayout mDrawerLayout;
    /**
     * The drawer panel found in setUp; DrawerLayout takes it to close or query this panel.
     */
    private View mFragmentContainerView;
    private ListView mDrawerListView;

    /**
     * Kept apart from the ListView because a selection can happen before the list exists;
     * onCreateView applies it.
     */
    private int mCurrentSelectedPosition = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement NavigationDrawerCallbacks");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first section is chosen as a tap would choose it; a restored drawer keeps its state.
        if (savedInstanceState == null) {
            // mCallbacks is already set by onAttach, so the host is told of position 0. The list
            // does not exist yet, so only the field changes and onCreateView checks the row.
            selectItem(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout's root is the ListView itself, so the cast holds and the list is the
        // fragment's whole view.
        mDrawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        // The array order fixes the positions sent to the host: row 0 is title_section1 and row 5
        // is title_section6. The activated row layout lets setItemChecked highlight the chosen
        // row.
        mDrawerListView.setAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_activated_1,
                new String[] {
                        getString(R.string.title_section1),
                        getString(R.string.title_section2),
                        getString(R.string.title_section3),
                        getString(R.string.title_section4),
                        getString(R.string.title_section5),
                        getString(R.string.title_section6),
                }));
        // Restores the mark for a selection made before this view existed, such as row 0 from
        // onCreate.
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
        return mDrawerListView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    /**
     * The host's title is redrawn from onCreateOptionsMenu, so the menu is rebuilt each time the
     * drawer opens or closes.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // Reads getActivity(), so this must run while the fragment is attached.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // setDrawerListener keeps a single listener, so this replaces any set before.
        mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                getActivity().invalidateOptionsMenu();
            }
        });
    }

    public boolean isDrawerOpen() {
        // False before setUp, so callers may ask at any time.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Marks the row that back navigation returned to, without telling the host.
     */
    public void backSelectItem(int position) {
        // The field is updated even without a list, so a list created later picks up the position
        // in onCreateView.
        mCurrentSelectedPosition = position;
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(position, true);
        }
    }

    private void selectItem(int position) {
        backSelectItem(position);
        // The drawer and host steps are each skipped when not yet available, which lets onCreate
        // select row 0 before setUp and before the view exists.
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }

    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }
}
