/*
 * Inflates every layout in R.layout that has a generated binding class, then checks by reflection
 * that each public view field and nested-binding field is non-null. bindingClassOf maps a layout
 * name to its class, and assertAllViewsFound walks the fields recursively. The main test collects
 * failures per layout rather than stopping at the first one. A second test covers the landscape
 * variant under the "land" qualifier.
 */
package com.android.steadywork.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.viewbinding.ViewBinding;

import com.android.steadywork.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Inflates data binding and view binding layouts and checks that each binding finds all its views. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

  /** Layouts whose only views are Fresco's SimpleDraweeView: no code binds them, nothing starts Fresco. */
  private static final List<String> FRESCO_ONLY = Arrays.asList("image_layout_image", "image_layout_gallery_menu_item");

  /** A view that only the landscape form of its layout holds. */
  private static final String LAND_ONLY = "ActivityMeetingRoomBindingImpl.otherScreen";

  @Test
  public void everyBindingInflatesItsLayoutWithEveryView() throws Exception {
    // data binding layouts through DataBindingUtil, view binding ones through their inflate methods,
    // under an activity's theme as the app has
    LayoutInflater themed = LayoutInflater.from(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
    // failures gathers one line per broken layout, so a single run reports all of them; checked
    // counts only layouts that passed.
    List<String> failures = new ArrayList<>();
    int checked = 0;
    for (Field layout : R.layout.class.getFields()) {
      Class<?> bindingClass = bindingClassOf(layout.getName());
      // Layouts with no binding class and the Fresco-only ones are skipped and not counted.
      if (bindingClass == null || FRESCO_ONLY.contains(layout.getName())) {
        continue;
      }
      try {
        Object binding;
        // Data binding goes through DataBindingUtil, and the root must map back to this same
        // binding instance. Other bindings use their static inflate(LayoutInflater). A
        // merge-rooted layout's binding has only inflate(LayoutInflater, ViewGroup), so a
        // FrameLayout parent is supplied.
        if (ViewDataBinding.class.isAssignableFrom(bindingClass)) {
          binding = DataBindingUtil.inflate(themed, layout.getInt(null), null, false);
          assertTrue(layout.getName() + " gave " + binding, bindingClass.isInstance(binding));
          assertTrue(DataBindingUtil.getBinding(((ViewDataBinding) binding).getRoot()) == binding);
        } else {
          try {
            binding = bindingClass.getMethod("inflate", LayoutInflater.class).invoke(null, themed);
          } catch (NoSuchMethodException merge) {
            binding = bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                .invoke(null, themed, new FrameLayout(themed.getContext()));
          }
        }
        assertAllViewsFound(binding);
        checked++;
      } catch (InvocationTargetException e) {
        failures.add(layout.getName() + ": " + e.getCause());
      } catch (RuntimeException | AssertionError e) {
        failures.add(layout.getName() + ": " + e);
      }
    }
    // The joined failures form the assertion message. checked > 700 also requires that most
    // layouts were actually inflated, so a name mapping that found few classes fails too.
    assertEquals(String.join("\n", failures), 0, failures.size());
    assertTrue(checked > 700);
  }

  @Test
  @Config(qualifiers = "land")
  public void landscapeLayoutGetsItsOwnBinding() throws Exception {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    ActivityMeetingRoomBinding binding = ActivityMeetingRoomBinding.inflate(LayoutInflater.from(activity));
    // Under "land" the static inflate returns the landscape implementation, which holds
    // otherScreen. Running executePendingBindings with a lifecycle owner then evaluates its
    // binding expressions, which must not throw.
    assertTrue(binding instanceof ActivityMeetingRoomBindingLandImpl);
    assertNotNull(binding.otherScreen);
    assertAllViewsFound(binding);
    binding.setLifecycleOwner(activity);
    binding.executePendingBindings();
  }

  /** The binding class generated for a layout, or null when the layout has none. */
  private static Class<?> bindingClassOf(String layout) {
    // Each underscore-separated part gets its first letter uppercased, empty parts from doubled
    // underscores are dropped, and "Binding" is appended, so activity_meeting_room becomes
    // ActivityMeetingRoomBinding.
    StringBuilder name = new StringBuilder();
    for (String part : layout.split("_")) {
      if (!part.isEmpty()) {
        name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
      }
    }
    // The app's package and the chat kit's package are tried in turn; a class that is found but is
    // not a binding type is passed over.
    for (String pkg : new String[] {"com.android.steadywork.databinding.", "com.tencent.qcloud.tuikit.tuichat.databinding."}) {
      try {
        Class<?> c = Class.forName(pkg + name + "Binding");
        if (ViewDataBinding.class.isAssignableFrom(c) || ViewBinding.class.isAssignableFrom(c)) {
          return c;
        }
      } catch (ClassNotFoundException absent) {
        // not in this package
      }
    }
    return null;
  }

  private static void assertAllViewsFound(Object binding) throws Exception {
    // Only public fields are read. Static fields and the landscape-only field are skipped, and a
    // nested binding from an include is checked recursively, so its views must be found too.
    for (Field field : binding.getClass().getFields()) {
      if (Modifier.isStatic(field.getModifiers())
          || LAND_ONLY.equals(binding.getClass().getSimpleName() + "." + field.getName())) {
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
