/*
 * Inflates single data-bound item layouts with the app theme, sets their variables and checks the
 * text the views end up showing. The date test also gives the binding a resumed lifecycle owner.
 * The picked date then reaches the view as an update that the binding observes and applies when
 * the main looper runs. firstTextView locates the checked view among the root's direct children.
 */
package com.dorvolor.databinding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.dorvolor.R;
import com.midatia.data.check.check_dto.CashbackStickerDTO;
import com.midatia.data.check.ui.input_data.DateInputData;
import com.midatia.data.check.ui.input_data.InputData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;

/** The app's bindings show their data on the views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoundViewsTest {

    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void couponTitleSectionShowsItsTitle() {
        ItemCouponTitleSectionLayoutBinding binding = ItemCouponTitleSectionLayoutBinding.inflate(inflater);
        TextView title = firstTextView((ViewGroup) binding.getRoot());

        binding.setTitle("Active");
        // executePendingBindings applies the title now instead of waiting for the next frame, so
        // the text can be read right away.
        binding.executePendingBindings();
        assertEquals("Active", title.getText().toString());
    }

    @Test
    public void manualInputDateShowsThePickedDate() {
        EditTextWithButtonNotEditableBinding binding = EditTextWithButtonNotEditableBinding.inflate(inflater);
        TextView text = firstTextView((ViewGroup) binding.getRoot());
        // The first callback and the handler ignore every update and help click, so only the
        // binding reacts to the date.
        DateInputData date = new DateInputData(data -> { }, "Date", DateInputData.Type.DATE,
                new InputData.InputHandler<Date>() {
                    @Override
                    public void dataUpdated(Date data) {
                    }

                    @Override
                    public void helpClicked() {
                    }
                });
        // Runs whatever is queued on the main looper so the binding starts from a settled model.
        shadowOf(Looper.getMainLooper()).idle();
        binding.setModel(date);
        binding.executePendingBindings();
        // Before a date is picked, the field shows the model's label, "Date".
        assertEquals("Date", text.getText().toString());

        LifecycleOwner owner = new LifecycleOwner() {
            private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return lifecycle;
            }
        };
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
        binding.setLifecycleOwner(owner);
        // GregorianCalendar months count from 0, so month 2 is March and the view shows 13 March
        // 2024 as 13.03.2024.
        date.updateData(new GregorianCalendar(2024, 2, 13).getTime());
        // The observed change is applied on the main looper, which is why the looper is idled
        // before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13.03.2024", text.getText().toString());
    }

    @Test
    public void cashbackStickerWithAnEmptyDescriptionShowsItsTitle() {
        CheckCashbackStickerItemBinding binding = CheckCashbackStickerItemBinding.inflate(inflater);
        binding.setCashback(new CashbackStickerDTO(Collections.emptyList(), "sticker", null, 1, null));
        binding.executePendingBindings();
        // The title is the root's third child (index 2), so this check depends on the layout's
        // child order.
        TextView title = (TextView) ((ViewGroup) binding.getRoot()).getChildAt(2);
        assertEquals(title.getResources().getString(R.string.check_sticker_title), title.getText().toString());
    }

    /**
     * Returns the first direct child that is a TextView, scanning by index; nested views are not
     * searched.
     */
    private static TextView firstTextView(ViewGroup group) {
        for (int i = 0; ; i++) {
            if (group.getChildAt(i) instanceof TextView) {
                return (TextView) group.getChildAt(i);
            }
        }
    }
}
