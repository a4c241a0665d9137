package android.support.v7.widget;

/** Stand-in for the Android support library's DefaultItemAnimator (not served by any registry): the stand-in RecyclerView does not animate rows. */
public class DefaultItemAnimator extends RecyclerView.ItemAnimator {

    public DefaultItemAnimator() {
    }
}
