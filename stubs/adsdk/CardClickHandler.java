// Stand-in for a myTarget ads SDK internal (its native card list's click handler, filed under the
// adsdk package; not served): the card list that app.location.SearchClickListener kind 3 reads.
package adsdk;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public final class CardClickHandler {
    public CardListener cardListener;

    public static final class CardListener {
        public CardRecyclerView this$0;
    }

    public static final class CardRecyclerView extends RecyclerView {
        public boolean M0;
        public RecyclerView.LayoutManager J0;
        public Object N0;

        public CardRecyclerView(Context context) {
            super(context);
        }
    }
}
