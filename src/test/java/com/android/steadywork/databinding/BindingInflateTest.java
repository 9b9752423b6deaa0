package com.android.steadywork.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.viewbinding.ViewBinding;

import com.android.steadywork.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Inflates data binding and view binding layouts and checks that each binding finds all its views. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

  private final LayoutInflater inflater =
      LayoutInflater.from(RuntimeEnvironment.getApplication());

  @Test
  public void dataBindingUtilMapsLayoutsToTheirBindings() throws Exception {
    // ids and tags, an include of a data binding layout, and a root that is itself a field
    int[] layouts = {R.layout.activity_join_meet, R.layout.fragment_set_calendar_member_permission,
        R.layout.adapter_pin_text, R.layout.dialog_meet_pass};
    Class<?>[] bindings = {ActivityJoinMeetBinding.class, FragmentSetCalendarMemberPermissionBinding.class,
        AdapterPinTextBinding.class, DialogMeetPassBinding.class};
    for (int i = 0; i < layouts.length; i++) {
      ViewDataBinding binding = DataBindingUtil.inflate(inflater, layouts[i], null, false);
      assertTrue(bindings[i].isInstance(binding));
      assertAllViewsFound(binding);
      assertTrue(DataBindingUtil.getBinding(binding.getRoot()) == binding);
    }
  }

  @Test
  public void generatedInflateMethodsFindEveryView() throws Exception {
    assertAllViewsFound(DialogMeetPassBinding.inflate(inflater));
    assertAllViewsFound(ActivityFileReadTxtBinding.inflate(inflater));
    assertAllViewsFound(LayoutEmptyBinding.inflate(inflater));
  }

  private static void assertAllViewsFound(Object binding) throws Exception {
    for (Field field : binding.getClass().getFields()) {
      if (Modifier.isStatic(field.getModifiers())) {
        continue;
      }
      Class<?> type = field.getType();
      if (View.class.isAssignableFrom(type) || ViewDataBinding.class.isAssignableFrom(type)
          || ViewBinding.class.isAssignableFrom(type)) {
        Object value = field.get(binding);
        assertNotNull(binding.getClass().getSimpleName() + "." + field.getName(), value);
        if (value instanceof ViewDataBinding || value instanceof ViewBinding) {
          assertAllViewsFound(value);
        }
      }
    }
  }
}
