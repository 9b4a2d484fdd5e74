/*
 * Shows the user's saved favorites in a list, reading them once from the local database when the
 * view is built. onCreateView obtains a BaseValues instance, queries the favorites and switches
 * between the list and an empty-state layout. A non-empty result goes to setRecycleView, which
 * configures the RecyclerView and hands a new adapter to loadDatas. loadDatas attaches the adapter
 * only when a network is connected. Otherwise it shows a non-cancelable dialog whose retry button
 * repeats the check until it succeeds.
 */
package com.ixnonor.crafts.fragment.favorite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnonor.crafts.BaseValues;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.others.EffectObject;

import java.util.ArrayList;

public class Favorite extends Fragment {
    private View rootView;
    private RecyclerView recyclerView;
    BaseValues mBaseValues;
    private ConstraintLayout noDataLayout;

    public Favorite() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_favorite, container, false);
        noDataLayout = rootView.findViewById(R.id.noDataLayout);
        recyclerView = rootView.findViewById(R.id.favoriteRecyclerView);
        // Reuses the host activity's BaseValues when the host is MainActivity and that field is
        // set. A null field, a different host class (the cast fails) or a missing activity all
        // fall back to a fresh instance.
        try {
            if (((MainActivity) getActivity()).mBaseValues != null)
                mBaseValues = ((MainActivity) getActivity()).mBaseValues;
            else
                mBaseValues = new BaseValues(getActivity(), null, null);
        } catch (Exception e) {
            mBaseValues = new BaseValues(getActivity(), null, null);
        }
        // Any failure while querying or laying out is only logged, and the fragment still returns
        // its root view.
        try {
            ArrayList<EffectObject> favorites = mBaseValues.db_sqlite_operations_clearables.selectfavs();
            if (favorites != null)
                favorites.size();
            // Only one of the list and the empty-state layout is made visible. A null or empty
            // query result shows the empty state and never builds an adapter.
            if (favorites != null && favorites.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                setRecycleView(favorites);
            } else {
                recyclerView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.d("thearticleadapter", "from error " + e.getMessage());
            e.printStackTrace();
        }
        return rootView;
    }

    public void setRecycleView(final ArrayList<EffectObject> finaldataobj) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Only called with at least one item, so a single favorite gets a one-column linear list
        // and two or more get a two-column grid. For example, 5 favorites fill three grid rows.
        if (finaldataobj.size() <= 1)
            recyclerView.setLayoutManager(linearLayoutManager);
        else
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        final FavoriteAdapter mRecyclerAdapter = new FavoriteAdapter(getContext(), finaldataobj);
        loadDatas(getContext(), recyclerView, mRecyclerAdapter);
    }

    /**
     * The adapter is attached only after a connectivity check, so with no network the list stays
     * empty behind the retry dialog even though the data came from the local database.
     */
    public void loadDatas(Context context, RecyclerView mRecyclerView, FavoriteAdapter mRecyclerAdapter) {
        try {
            if (isOnline(context)) {
                mRecyclerView.setAdapter(mRecyclerAdapter);
            } else {
                makeAndShowDialogBox(context, mRecyclerView, mRecyclerAdapter).show();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts at true, so if the connectivity lookup throws, the device counts as online. Only a
     * null active network or one that is not connected yields false.
     */
    public boolean isOnline(Context context) {
        boolean isConnected = true;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null || !ni.isConnected()) {
                isConnected = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }

    //to make and prompt dialog box
    private AlertDialog makeAndShowDialogBox(final Context mContext, final RecyclerView mRecyclerView, final FavoriteAdapter mRecyclerAdapter) {
        AlertDialog alertDialog = null;
        try {
            alertDialog = new AlertDialog.Builder(mContext)
                    .setCancelable(false)
                    .setTitle(getString(R.string.no_connection))
                    .setMessage(getString(R.string.no_internet))
                    .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                        // Retry re-checks connectivity on each press. While still offline it
                        // builds and shows a new dialog, because the pressed one has been
                        // dismissed.
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                if (isOnline(mContext)) {
                                    mRecyclerView.setAdapter(mRecyclerAdapter);
                                } else {
                                    makeAndShowDialogBox(mContext, mRecyclerView, mRecyclerAdapter).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        // Cancel finishes the activity behind the given context, leaving the
                        // screen instead of showing an empty list.
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                ((Activity) mContext).finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .create();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alertDialog;
    }
}
