/*
 * Resolves a layout resource id and its inflated root view to the matching binding class for three
 * layouts, checking the root's layout tag first. Layout ids are first turned into small local
 * codes through INTERNAL_LAYOUT_IDS, so the switch in getDataBinder can pick a binding. Ids not in
 * the table fall through to null, and collectDependencies adds one further mapper for layouts this
 * class does not handle.
 */
package api.box;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.binding.views.ActivityViewBoxBinding;
import app.binding.views.AddBoxViewBinding;
import app.binding.views.AddSubTaskViewBinding;

import java.util.ArrayList;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Maps each layout resource id to a local code from 1 to 3. SparseIntArray.get returns 0 for any
   * missing key, which is why callers test for a value above 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_IDS = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_IDS.put(com.elrivio.timebox.R.layout.activity_view_box, 1);
    INTERNAL_LAYOUT_IDS.put(com.elrivio.timebox.R.layout.add_box_view, 2);
    INTERNAL_LAYOUT_IDS.put(com.elrivio.timebox.R.layout.add_sub_task_view, 3);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: the id of add_box_view yields 2, so only a root tagged layout/add_box_view_0 builds
    // an AddBoxViewBinding. Any other tag throws IllegalArgumentException, and an unknown id skips
    // the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_view_box_0".equals(tag)) {
            return new ActivityViewBoxBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_view_box is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/add_box_view_0".equals(tag)) {
            return new AddBoxViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for add_box_view is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/add_sub_task_view_0".equals(tag)) {
            return new AddSubTaskViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for add_sub_task_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinderForViews(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty arrays return null. For a known layout, only the first view's tag is checked:
    // an untagged view throws, and otherwise null is returned.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new DataBinderMapperImpl());
    return result;
  }
}
