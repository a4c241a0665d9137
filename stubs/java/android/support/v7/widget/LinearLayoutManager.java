package android.support.v7.widget;

import android.content.Context;

/** Stand-in for the Android support library's LinearLayoutManager (not served by any registry): the stand-in RecyclerView always lays its rows out vertically. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
