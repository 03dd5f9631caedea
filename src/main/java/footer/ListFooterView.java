package footer;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import app.navigation.ViewUtils;

/**
 * Blank space under the last row of a list.
 */
public class ListFooterView extends View {

    public ListFooterView(Context context) {
        super(context);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(context, 48)));
    }
}
