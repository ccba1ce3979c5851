/*
 * Checks the generated data binding setup under Robolectric with the app theme. Every layout that
 * DataBinderMapperImpl knows is inflated and must come out as its own BindingImpl class. A second
 * test shows one two-way binding writing a checkbox change back into its fragment. Both tests
 * share one themed inflater, so views that read theme attributes inflate as they do in the app.
 */
package com.dorvolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.databinding.FragmentScanHelpBinding;
import com.midatia.ui.scancheck.ScanHelpFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The mapped layouts inflate into their BindingImpls, and their bindings reach the code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MappedLayoutsTest {

    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void everyMappedLayoutInflatesIntoItsBindingImpl() throws Exception {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        int mapped = 0;
        for (Field field : R.layout.class.getFields()) {
            String name = field.getName();
            // The mapper answers 0 for a tag it does not know, so only layouts with a
            // "layout/<name>_0" entry are inflated and plain layouts are skipped.
            if (mapper.getLayoutId("layout/" + name + "_0") == 0) {
                continue;
            }
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, field.getInt(null), null, false);
            assertNotNull(name, binding);
            StringBuilder impl = new StringBuilder("com.dorvolor.databinding.");
            // The class name is built from the layout name by capitalising each
            // underscore-separated part: fragment_scan_help gives
            // com.dorvolor.databinding.FragmentScanHelpBindingImpl.
            for (String part : name.split("_")) {
                impl.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            assertEquals(name, impl + "BindingImpl", binding.getClass().getName());
            // Running the pending bindings with no variables set evaluates each layout's
            // expressions against default (unset) variables.
            binding.executePendingBindings();
            mapped++;
        }
        // The total pins how many layouts are mapped, so adding or removing a data-bound layout
        // changes this number.
        assertEquals(65, mapped);
    }

    @Test
    public void scanHelpCheckBoxWritesNotShowMoreBackToTheFragment() {
        FragmentScanHelpBinding binding = FragmentScanHelpBinding.inflate(inflater);
        ScanHelpFragment fragment = new ScanHelpFragment();
        binding.setFragment(fragment);
        binding.executePendingBindings();
        CheckBox checkBox = null;
        ViewGroup root = (ViewGroup) binding.getRoot();
        // Only direct children of the root are searched, and with several checkboxes the last one
        // found is kept.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof CheckBox) {
                checkBox = (CheckBox) root.getChildAt(i);
            }
        }

        // The checkbox shows checked once the bindings have run; the click unchecks it, and the
        // two-way binding must carry false back into the fragment's isNotShowMore.
        assertTrue(checkBox.isChecked());
        checkBox.performClick();
        assertFalse(fragment.isNotShowMore);
    }
}
