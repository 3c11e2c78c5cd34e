package stars;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/** The five star views of the rating dialog, in rating order; a tap fills the stars up to it. */
public final class StarRatingGroup {
    public ClickHandler clickHandler;
    public int selectedIndex;
    public boolean hasSelection;
    public ArrayList<ImageView> stars;

    public static final class ClickHandler implements View.OnClickListener {
        private final StarRatingGroup group;

        public ClickHandler(StarRatingGroup group) {
            this.group = group;
        }

        @Override
        public void onClick(View view) {
            group.selectedIndex = group.stars.indexOf(view);
            group.hasSelection = true;
            for (int i = 0; i < group.stars.size(); i++) {
                group.stars.get(i).setImageResource(i <= group.selectedIndex ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
            }
        }
    }
}
