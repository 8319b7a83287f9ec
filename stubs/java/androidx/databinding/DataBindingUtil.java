// Stand-in for androidx.databinding's DataBindingUtil (the data binding runtime isn't served).
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Inflates a layout and returns the binding that the app's registered mappers make for it. */
public class DataBindingUtil {
    private static final DataBinderMapper MAPPER = new DataBinderMapperImpl();

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        boolean attach = attachToParent && parent != null;
        int before = attach ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        return attach ? bindAdded(parent, before, layoutId) : bind(view, layoutId);
    }

    /** Sets the activity's content to the layout and binds the view(s) it added. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        return bindAdded(activity.getWindow().getDecorView().findViewById(android.R.id.content), 0, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        return (T) MAPPER.getDataBinder(null, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bindAdded(ViewGroup parent, int start, int layoutId) {
        int count = parent.getChildCount() - start;
        if (count == 1) return bind(parent.getChildAt(start), layoutId);
        View[] views = new View[count];
        for (int i = 0; i < count; i++) views[i] = parent.getChildAt(start + i);
        return (T) MAPPER.getDataBinderForViews(null, views, layoutId);
    }
}
