/*
 * Builds a single-choice list of every SupportedLocale in enum order, so a row's position equals
 * the locale's ordinal. A click on a different locale stores it through LocaleHelper and fires the
 * LanguageViewModel event shared on the activity.
 */
package com.midatia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.midatia.common.localisation.LocaleHelper;
import com.midatia.common.localisation.SupportedLocale;
import com.midatia.data.language.LanguageViewModel;

/**
 * The UI languages, the current one checked. Picking another stores it and tells ActivityMain,
 * which restarts itself in the new language.
 */
public class FragmentLanguage extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final SupportedLocale[] locales = SupportedLocale.values();
        String[] names = new String[locales.length];
        for (int i = 0; i < locales.length; i++) {
            // The names are resolved here, so they appear in the language currently applied.
            names[i] = getString(locales[i].getResourceName());
        }
        ListView listView = new ListView(getActivity());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, names));
        SupportedLocale current = LocaleHelper.getCurrentLocale();
        if (current != null) {
            // Checking by ordinal works only because the list holds all values in declaration
            // order, as built above.
            listView.setItemChecked(current.ordinal(), true);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping the language already selected does nothing, so the host is not restarted for
            // no reason.
            if (locales[position] != LocaleHelper.getCurrentLocale()) {
                LocaleHelper.setLocale(getActivity(), locales[position]);
                // The view model is scoped to the activity, so observers on that activity receive
                // the event.
                ViewModelProviders.of(getActivity()).get(LanguageViewModel.class).languageChangedLiveData.call();
            }
        });
        return listView;
    }
}
