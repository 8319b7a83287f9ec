// Stand-in for androidx.databinding's DataBinderMapper (the data binding runtime isn't served).
package androidx.databinding;

import android.view.View;
import java.util.Collections;
import java.util.List;

/** Makes the binding for an inflated layout; returns null for layouts it does not know. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinderForViews(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /** Mappers of the modules this one depends on; MergedDataBinderMapper adds them too. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
